/*
 * Unpacks the selected submission zip and walks one directory per student and one per submission,
 * checking each submission's info file, directory name and hash. Problems become at most one
 * message per submission index, and the Java files of accepted submissions become CodeFile entries
 * added both to the student's report and to the shared Submissions list. Per-student state lives
 * in fields that initializeNextStudent replaces before a student's submissions are analyzed, so
 * those steps must run in that order. Unpacking and evaluation happen only on the first call;
 * later calls only update every report for the selected submission index.
 */
package mivolix.evaluation;

import common.configuration.Configuration;
import common.fileaccess.DiskAccess;
import common.fileaccess.FileManager;
import common.fileaccess.PathResolver;
import common.students.StudentInfo;
import common.students.SubmissionInfoFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mivolix.gui.TeacherWindowController;

public class JxwfSubmissionEvaluator {
    private final ArrayList<StudentInfo> studentInfos;
    private final Configuration config;
    private File studentDirectory;
    private StudentReport studentReport;
    private String[] errorMessages;
    boolean[] submissionsAvailable;
    private Submissions submissions;
    private ArrayList<StudentReport> studentReports;
    /**
     * One list per submission index of file names without the ".java" suffix that are not turned
     * into code files.
     */
    private final List<List<String>> excludedFilenames;
    private final int numberOfAvailableSubmissions;
    private final int submissionIndexOfZipFile;
    private final Path pathToSampleSolution;

    public JxwfSubmissionEvaluator(
        int submissionIndexOfZipFile,
        ArrayList<StudentInfo> studentInfos,
        Configuration config,
        List<List<String>> excludedFilenames,
        int numberOfAvailableSubmissions,
        Path pathToSampleSolution
    ) {
        this.submissionIndexOfZipFile = submissionIndexOfZipFile;
        this.studentInfos    = studentInfos;
        this.config          = config;
        this.excludedFilenames = excludedFilenames;
        this.numberOfAvailableSubmissions = numberOfAvailableSubmissions;
        this.pathToSampleSolution         = pathToSampleSolution;
    }

    public Submissions getSubmissions() {
        return submissions;
    }

    public ArrayList<StudentReport> getStudentReports() {
        return studentReports;
    }

    public void evaluateStudentsSubmissions(TeacherWindowController controller) throws IOException, InterruptedException {
        // submissions doubles as a marker that evaluation is done; the 1 and 80 are progress
        // percentages for the two phases.
        if (submissions == null) {
            controller.setProgress(1, "Entpacken");
            FileManager.unzipSubmissionZipFileAndIncludedJxwfFilesToTmpDirectory(Paths.get(config.selectedZipFile), controller);
            controller.setProgress(80, "Evaluieren");
            submissions    = new Submissions();
            studentReports = new ArrayList<>();
            // requireNonNull turns a missing or unreadable temporary directory into a
            // NullPointerException.
            File[] studentsDirectories = Objects.requireNonNull(PathResolver.getPathToSubmissionsTmpDirectory().toFile().listFiles());
            for (File studentDirectory : studentsDirectories) {
                evaluateStudentSubmissionDirectory(studentDirectory);
            }
        }
        for (StudentReport studentReport : studentReports) {
            studentReport.updateReportForSelectedSubmissionIndex(submissionIndexOfZipFile);
        }
    }

    private void evaluateStudentSubmissionDirectory(File studentDirectory) throws IOException {
        this.studentDirectory = studentDirectory;
        // Everything before the first underscore is the student name: "First Last_42_x" gives
        // "First Last".
        String studentNameFromILearnDirectory = studentDirectory.getName().split("_", 2)[0];
        initializeNextStudent(studentNameFromILearnDirectory);
        File[] submissionsOfStudentDirectories = Objects.requireNonNull(studentDirectory.listFiles());
        for (File submissionDirectory : submissionsOfStudentDirectories) {
            // Each submission directory must contain a src directory; the info file and the Java
            // files are read from there.
            analyzeSubmission(submissionDirectory.toPath().resolve("src").toFile());      //    the src directory of each submission
        }
        // Passes the availability flags and messages only after every submission of this student
        // has been analyzed.
        studentReport.setAvailableSubmissions(submissionsAvailable, errorMessages);
    }

    /**
     * Matches by exact full name; an unknown student throws, which ends the whole evaluation
     * because the caller lets the IOException propagate. The arrays are fresh for each student.
     */
    private void initializeNextStudent(String studentNameFromILearnDirectory) throws IOException {
        for (StudentInfo foundStudentInfo : studentInfos) {
            if (foundStudentInfo.retrieveFullName().equals(studentNameFromILearnDirectory)) {
                studentReport = new StudentReport(foundStudentInfo);
                studentReports.add(studentReport);
                errorMessages = new String[numberOfAvailableSubmissions];
                submissionsAvailable = new boolean[numberOfAvailableSubmissions];
                return;
            }
        }
        throw new IOException("Student nicht in Tabelle gefunden: " + studentDirectory.getName());
    }

    private void analyzeSubmission(File submissionSrcDirectory) {
        SubmissionInfoFile submissionInfoFile = null;
        try {
            submissionInfoFile = FileManager.readSubmissionInfoFromDisc(submissionSrcDirectory.toPath());
            checkSubmissionInfoFile(submissionInfoFile);
            checkSubmissionFileName(submissionSrcDirectory, submissionInfoFile);
            checkHash(submissionInfoFile, submissionSrcDirectory);
            //  check for multiple submissions with the same number
            if (submissionInfoFile.submissionNumber < numberOfAvailableSubmissions && errorMessages[submissionInfoFile.submissionNumber] == null) {
                // A second submission with the same number records a duplicate error and clears
                // the availability flag.
                if (submissionsAvailable[submissionInfoFile.submissionNumber]) {//    duplicate submission
                        addError("Es gibt eine doppelte Abgabe " + (submissionInfoFile.submissionNumber + 1) + ": ", submissionSrcDirectory.getParentFile().getName(), submissionInfoFile.submissionNumber);
                        submissionsAvailable[submissionInfoFile.submissionNumber] = false;
                } else {
                    submissionsAvailable[submissionInfoFile.submissionNumber] = true;
                    addCodeFile(submissionSrcDirectory.toPath(), submissionInfoFile.submissionNumber);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.err.println("Problem mit .jxwf-Datei oder der Musterlösung:" + submissionSrcDirectory.getParentFile().getName() + " in " + submissionSrcDirectory);
            // If the info file could not be read, the real number is unknown and the error is
            // filed under index 0.
            int submissionNumber = submissionInfoFile == null ? 0 : submissionInfoFile.submissionNumber;
            submissionsAvailable[submissionNumber] = false;
            addError("Die .jxwf-Datei ist ungültig.", submissionSrcDirectory.getParentFile().getName(), submissionNumber);
        }
    }

    /**
     * Pairs every non-excluded Java file of the submission with the file of the same name found in
     * the sample solution's src for that index. Similarity starts at -1.0 until computed, and the
     * student file itself is the main file.
     */
    private void addCodeFile(Path submissionsSrc, int submissionIndex) throws IOException {
        Path sampleSrc = PathResolver.getPathToSubmissionSrcDirectory(pathToSampleSolution, submissionIndex);
        ArrayList<Path> javaFiles = new ArrayList<>(DiskAccess.findAllJavaFilesRecursivelyInPath(submissionsSrc));
        for (Path studentFile : javaFiles) {
            {//  check exclusion list
                String name = studentFile.getFileName().toString();
                // Drops the five-character ".java" suffix so the name can be compared with the
                // exclusion list.
                String nameWithoutExtension = name.substring(0, name.length() - ".java".length());
                if (excludedFilenames.get(submissionIndex).contains(nameWithoutExtension)) {
                    continue;
                }
            }
            Path sampleFile = DiskAccess.findFileInDirectoryRecursively(sampleSrc, studentFile.getFileName().toString());
            // With src "/t/src" and file "/t/src/ex1/Main.java", the relative path is
            // "ex1/Main.java", the qualified name "ex1.Main" and the exercise "ex1".
            String relativePathToExercise = studentFile.toString().replaceAll(Pattern.quote(submissionsSrc.toString() + File.separator), "");
            String qualifiedNameOfMainClass = relativePathToExercise
                .replaceAll(Pattern.quote(File.separator), Matcher.quoteReplacement("."))
                .replaceAll(Pattern.quote(".java") + "$", Matcher.quoteReplacement(""));
            String exerciseName = relativePathToExercise.split(Pattern.quote(File.separator), 2)[0];
            var  codeFile = new CodeFile(sampleFile, studentFile, exerciseName, studentReport.studentInfo.retrieveFullName(), -1.0d, submissionIndex, submissionsSrc, studentFile, qualifiedNameOfMainClass);
            studentReport.codeFiles.add(codeFile);
            submissions.add(codeFile);
        }
        // Sorting after each submission keeps the shared list in alphabetical order for later
        // runs.
        submissions.sortCodeFiles();//  sorting code files alphabetically
    }

    private void checkSubmissionInfoFile(SubmissionInfoFile submissionInfoFile) throws IOException {
        // A mismatch only records an error; the submission is still checked further.
        if (!studentReport.studentInfo.equals(submissionInfoFile.studentInfo)) {
            addError("Der Name in der Info-Datei passt nicht zum iLearn-Verzeichnisnamen.", submissionInfoFile.studentInfo.firstName + " " + submissionInfoFile.studentInfo.lastName + " != " + studentReport.studentInfo.retrieveFullName(), submissionInfoFile.submissionNumber);
        }
    }

    /**
     * Expects the directory name "Abgabe N - Full Name - rest", split at " - " into exactly three
     * parts, with N one more than the submission number and "Abgabe_N" also accepted; number 0
     * needs "Abgabe 1".
     */
    private void checkSubmissionFileName(File submissionSrcDirectory, SubmissionInfoFile submissionInfoFile) {
        boolean failed = false;
        File    submissionDirectory = submissionSrcDirectory.getParentFile(); //  parent of src
        String[] split = submissionDirectory.getName().split(Pattern.quote(" - "));
        if (split.length != 3) {
            failed = true;
        } else {
            String abgabe = split[0];
            String name   = split[1];
            if (!abgabe.equals("Abgabe " + (submissionInfoFile.submissionNumber + 1))//    handle wrong submission number
            &&  !abgabe.equals("Abgabe_" + (submissionInfoFile.submissionNumber + 1))) {//    handle wrong submission number
                failed = true;
            }
            if (!studentReport.studentInfo.retrieveFullName().equals(name)) {
                failed = true;
            }
        }
        if (failed) {
            addError("Der Name der Abgabe-Datei wurde verändert.", submissionDirectory.getName(), submissionInfoFile.submissionNumber);
        }
    }

    private void checkHash(SubmissionInfoFile submissionInfoFile, File submissionSrcDirectory) {
        try {
            // A mismatch and an IOException from verifyHash both end in the same catch block and
            // are recorded as a hash error rather than thrown.
            if (!FileManager.verifyHash(submissionInfoFile, submissionSrcDirectory.toPath())) {
                System.out.println("Hash stimmt nicht!");
                throw new IOException("Hash verification failed!");
            } else {
                System.out.println("Hash stimmt!");
            }
        } catch (IOException e) {
            addError("Der Hash-Wert der Abgabe stimmt nicht.", submissionSrcDirectory.getParentFile().getName(), submissionInfoFile.submissionNumber);
        }
    }

    private void addError(String message, String example, int submissionNumber) {
        String name = studentReport.studentInfo.retrieveFullName();
        // One message per submission index; a later error replaces an earlier one. Index 1 is
        // shown as "Abgabe 2". A number beyond the course is left out, as its submission is.
        if (submissionNumber >= numberOfAvailableSubmissions) {
            return;
        }
        // The message has three lines: the message text, the quoted offending value, and the
        // student with the submission shown.
        errorMessages[submissionNumber] = message + "\n  --> \"" + example + "\"\n  von " + name + " in Abgabe " + (submissionNumber + 1) + "\n";
    }
}
