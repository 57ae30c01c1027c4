package telnetro.main;

import common.configuration.Configuration;
import common.courses.AssertionDescriptor;
import common.courses.Course;
import common.courses.Submission;
import common.fileaccess.ToolBox;
import common.main.CommonReportPlotter;
import common.students.StudentInfo;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import telnetro.analysis.AssertionReport;
import telnetro.analysis.CodeStatistics;
import telnetro.analysis.Issue;
import telnetro.analysis.parser.elements.JavaFile;

/**
 * This class is responsible for printing the assertion reports.
 */
public class WichtelReportPlotter extends CommonReportPlotter {

    /**
     * Per-call state, set by plotReportForStudent. The private helpers read it, so they are only
     * meaningful during that call.
     */
    private Submission submission;
    private boolean showStudentReports;

    private final Configuration config;
    private final Course course;

    /**
     * Constructor.
     *
     * @param config       Configuration
     * @param studentInfos Infos of the students
     * @param course       Current course
     */
    public WichtelReportPlotter(Configuration config, ArrayList<StudentInfo> studentInfos, Course course) {

        super(studentInfos);

        this.config = config;
        this.course = course;
    }

    /**
     * Returns a string containing the report for the student.
     * <p>
     * 1. student registration details and source code directory information
     * </p>
     * <p>
     * 2. if the submission checker has not yet been applied, only this base information is
     * returned
     * </p>
     * <p>
     * 3. the general issues of the submission, or otherwise a report line for each exercise
     * </p>
     * <p>
     * 4. statistics of the sample solution and of the submission as to number of packages, classes, lines
     * of code, lines of javadoc, implemented packages and classes and the inheritance tree
     * </p>
     *
     * @param submission         Submission to report on
     * @param showStudentReports false if the submission checker has either not been run yet or was not yet successfully called<br>
     *                           true if the submission checker has already been run and results are available
     * @return report of the submission
     */
    public String plotReportForStudent(Submission submission, boolean showStudentReports) {

        this.submission = submission;
        this.showStudentReports = showStudentReports;

        // Clears the plot first, so each call returns a fresh report and not one appended to the
        // last.
        clearAndPlotHeader();

        createReportForStudents();

        return plot.toString();
    }

    /**
     * Clears the plot and prints the upper part of the report.
     */
    private void clearAndPlotHeader() {

        super.clearAndPlotHeader(config.selectedSubmissionIndex, course);

        // A path that does not pass the check is shown as not selected and not printed.
        boolean srcDirectorySelected = ToolBox.isValidDirectory(Paths.get(config.srcDirectory), "src");
        if (srcDirectorySelected) {
            line(addSpacesOrCut("src-Ordner:", gapForHeader) + config.srcDirectory);
        } else {
            line(addSpacesOrCut("src-Ordner:", gapForHeader) + "Nicht ausgewählt");
        }

        // A missing mail address is what marks a student as unregistered.
        if (config.studentInfo.mail == null) {
            line(addSpacesOrCut("Registrierung:", gapForHeader) + "Noch nicht registriert");
        } else {
            // The last name (with a trailing comma) and the mail address are passed as separate
            // parts after the padded label.
            line(addSpacesOrCut("Registrierung:", gapForHeader) + config.studentInfo.firstName, config.studentInfo.lastName + ",",
                    config.studentInfo.mail);
        }
    }

    /**
     * Creates an overview about important parts of the submission, like number of packages, classes, lines of code,
     * lines of javadoc, longest file and longest method.
     * Can create overview of the submission or the sample solution.
     * @param sampleSolution true if overview of sample solution should be created
     */
    private void createCodeOverview(boolean sampleSolution) {
        /* collect statistical information */

        if (sampleSolution) {
            printHeadline("Statistische Auswertungen der Musterlösung");
        } else {
            printHeadline("Statistische Auswertungen der Abgabe");
        }

        ArrayList<String> basePackages = new ArrayList<>();
        int numberOfClasses = 0;
        int numberOfPackages = 0;
        int linesOfJavadoc = 0;
        int linesOfCode = 0;
        int longestFile = 0;
        String longestFileName = "";
        int longestMethod = 0;
        String longestMethodName = "";
        String numberOfPackagesString = "(";
        String numberOfClassesString = "(";
        String linesOfCodeString = "(";
        String linesOfJavadocString = "(";
        CodeStatistics codeStatistics;

        // Several exercises can share a base package. Only the first descriptor per base package
        // is counted, so one package's statistics are not added twice.
        for (AssertionDescriptor assertionDescriptor : submission.assertionDescriptors) {
            if (!basePackages.contains(assertionDescriptor.basePackage)) {
                basePackages.add(assertionDescriptor.basePackage);

                if (sampleSolution) {
                    codeStatistics = assertionDescriptor.sampleFileStatistics;
                } else {
                    codeStatistics = assertionDescriptor.studentFileStatistics;
                }

                numberOfClasses += codeStatistics.numberOfClasses;
                numberOfPackages += codeStatistics.numberOfPackages;
                linesOfCode += codeStatistics.linesOfCode;
                linesOfJavadoc += codeStatistics.linesOfJavadoc;

                // The strict comparison keeps the first maximum on ties. If every value is 0, the
                // name stays "" and the count stays 0.
                if (codeStatistics.longestFile > longestFile) {
                    longestFile = codeStatistics.longestFile;
                    longestFileName = codeStatistics.longestFileName;
                }

                if (codeStatistics.longestMethod > longestMethod) {
                    longestMethod = codeStatistics.longestMethod;
                    longestMethodName = codeStatistics.longestMethodName;
                }

                // Common width for this package's four numbers, so its breakdown entries line up
                // with each other.
                int maxDigits = retrieveDigitsOfHighestNumber(
                        codeStatistics.numberOfClasses,
                        codeStatistics.numberOfPackages,
                        codeStatistics.linesOfCode,
                        codeStatistics.linesOfJavadoc
                );

                numberOfPackagesString =
                        numberOfPackagesString + assertionDescriptor.basePackage + ": " + formatNumber(codeStatistics.numberOfPackages, maxDigits) + ", ";
                numberOfClassesString =
                        numberOfClassesString + assertionDescriptor.basePackage + ": " + formatNumber(codeStatistics.numberOfClasses, maxDigits) + ", ";
                linesOfCodeString = linesOfCodeString + assertionDescriptor.basePackage + ": " + formatNumber(codeStatistics.linesOfCode, maxDigits) + ", ";
                linesOfJavadocString =
                        linesOfJavadocString + assertionDescriptor.basePackage + ": " + formatNumber(codeStatistics.linesOfJavadoc, maxDigits) + ", ";
            }
        }

        // Drops the trailing ", " and closes the parenthesis, e.g. "(a: 3, b: 5, " becomes "(a: 3,
        // b: 5)". This needs at least one descriptor: a bare "(" is shorter than the two
        // characters removed.
        numberOfPackagesString = numberOfPackagesString.substring(0, numberOfPackagesString.length() - 2) + ")";
        numberOfClassesString = numberOfClassesString.substring(0, numberOfClassesString.length() - 2) + ")";
        linesOfCodeString = linesOfCodeString.substring(0, linesOfCodeString.length() - 2) + ")";
        linesOfJavadocString = linesOfJavadocString.substring(0, linesOfJavadocString.length() - 2) + ")";

        // With a single base package the breakdown would only repeat the total, so it is left out.
        if (basePackages.size() == 1) {
            numberOfPackagesString = "";
            numberOfClassesString = "";
            linesOfCodeString = "";
            linesOfJavadocString = "";
        }

        /* create lines for statistical information */
        int maxDigits = retrieveDigitsOfHighestNumber(
                numberOfClasses,
                numberOfPackages,
                linesOfCode,
                linesOfJavadoc
        );

        createStatistic("Anzahl Packages", numberOfPackages, numberOfPackagesString, maxDigits);
        createStatistic("Anzahl Klassen", numberOfClasses, numberOfClassesString, maxDigits);
        createStatistic("Anzahl Code-Zeilen", linesOfCode, linesOfCodeString, maxDigits);
        createStatistic("Anzahl Javadoc-Zeilen", linesOfJavadoc, linesOfJavadocString, maxDigits);

        line("Längstes Java-File:    " + longestFileName + " mit " + longestFile + " Zeilen.");
        line("Längste Methode:       " + longestMethodName + " mit " + longestMethod + " Zeilen.");
    }

    /**
     * Creates a statistic with a given name, number, parts of the number and writes it.
     *
     * @param name     Name of the statistic
     * @param number   Number, that the statistics should show
     * @param parts    Parts of the number (only used for multiple base packages)
     * @param maxDigits Maximum digits in the statistics
     */
    private void createStatistic(String name, int number, String parts, int maxDigits) {
        // Label padded or cut to 23 characters, so all numbers start in the same column.
        line(addSpacesOrCut(name + ":", 23) + formatNumber(number, maxDigits), parts);
    }

    /**
     * Appends the reports into the plot.
     */
    private void createReportForStudents() {
        // Before a successful run only the header is shown. Analysis and statistics would be empty
        // or stale.
        if (showStudentReports) {
            createReports();
            createStatistics();
        }
    }

    /**
     * Appends the reports for each AssertionDescriptor or the general issues that occurred
     * (if the analyzer couldn't start at all) in the submission.
     */
    private void createReports() {
        printHeadline("Analyse der Abgabe");

        // Submission-level issues mean the analysis could not start, so per-exercise reports are
        // replaced by them.
        if (submission.hasSubmissionIssues()) {
            createSubmissionReports();
        } else {
            createExerciseReports();
        }
    }

    /**
     * Appends the reports for the submission.
     */
    private void createSubmissionReports() {
        AssertionReport assertionReport = submission.assertionReport;
        for (Issue issue : assertionReport.issues) {
            iLine(issue.toString());
        }
    }

    /**
     * Appends the reports for each exercise.
     */
    private void createExerciseReports() {
        AssertionReport assertionReport;
        for (AssertionDescriptor assertionDescriptor : submission.assertionDescriptors) {
            assertionReport = assertionDescriptor.assertionReport;

            line("#Aufgabe:", assertionDescriptor.titleOfExercise);
            // An exercise without issues still gets a line, so every exercise appears in the
            // report.
            if (assertionReport.issues.isEmpty()) {
                iLine("ok");
            }
            for (Issue issue : assertionReport.issues) {
                iLine(issue.toString());
            }
        }
    }

    /**
     * Appends the statistics.
     */
    private void createStatistics() {
        // Sample solution first, then the submission, so the two can be compared block by block.
        createCodeOverview(true);
        createCodeOverview(false);

        ArrayList<String> basePackages = new ArrayList<>();
        StringBuilder packageList = new StringBuilder("\nImplementierte Packages: \n");
        StringBuilder classList = new StringBuilder("\nImplementierte Klassen: \n");
        StringBuilder inheritance = new StringBuilder("\nVererbungsbaum: \n");

        CodeStatistics codeStatistics;

        for (AssertionDescriptor assertionDescriptor : submission.assertionDescriptors) {
            // Same per-base-package deduplication as in createCodeOverview.
            if (!basePackages.contains(assertionDescriptor.basePackage)) {
                basePackages.add(assertionDescriptor.basePackage);
                codeStatistics = assertionDescriptor.studentFileStatistics;

                for (String packge : codeStatistics.packages) {
                    // indent(2) prefixes two spaces and ends each entry with a newline.
                    packageList.append(("-" + packge).indent(2));
                }

                for (JavaFile clazz : codeStatistics.javaFiles) {
                    classList.append(("-" + clazz.getNameWithExtension()).indent(2));
                }

                for (String inheritanceChain : codeStatistics.inheritanceTree) {
                    // replaceAll takes a regex, so "." is quoted; otherwise it would match every
                    // character. The replacement is quoted as well. "B.A" becomes "B <- A".
                    inheritance.append(inheritanceChain.replaceAll(Pattern.quote("."), Matcher.quoteReplacement(" <- "))
                            .indent(2));
                }
            }
        }

        // Removes the newline left by the last indent() call.
        line(packageList.toString().stripTrailing());
        line(classList.toString().stripTrailing());
        // The header alone splits into two lines ("" and the title), so the tree is printed only
        // when at least one entry was added. Package and class lists are always printed.
        if (inheritance.toString().split("\\R").length > 2) {
            line(inheritance.toString().stripTrailing());
        }
    }
}
