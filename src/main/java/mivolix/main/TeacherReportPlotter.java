/*
 * Builds the teacher-mode text reports in the plot buffer inherited from CommonReportPlotter. Each
 * public plot method first clears the buffer and writes a shared header: the course header, the
 * sample-solution path, the zip path and a mode line. It then appends its own section and returns
 * the buffer as a string, so output never accumulates across calls. The sections are similarity to
 * the sample solution, a per-student table with statistics and error listings, and statistics
 * alone.
 */
package mivolix.main;

import common.configuration.Configuration;
import common.configuration.Settings;
import common.courses.Course;
import common.fileaccess.ToolBox;
import common.main.CommonReportPlotter;
import common.students.StudentInfo;

import java.util.ArrayList;

import mivolix.evaluation.CodeFile;
import mivolix.evaluation.Discussion;
import mivolix.evaluation.EvaluationStatistics;
import mivolix.evaluation.StudentReport;
import mivolix.evaluation.Submissions;

public class TeacherReportPlotter extends CommonReportPlotter {

    private final Configuration config;
    private final Course course;

    public TeacherReportPlotter(Configuration config, ArrayList<StudentInfo> studentInfos, Course course) {
        super(studentInfos);
        this.config = config;
        this.course = course;
    }

    /**
     * Statistics only; it dereferences evaluationStatistics unconditionally.
     */
    public String plotEvaluationStatisticsForTeacher(int submissionIndexOfZipFile, EvaluationStatistics evaluationStatistics) {

        clearAndPlotHeader(submissionIndexOfZipFile);
        plotEvaluationStatistics(submissionIndexOfZipFile, evaluationStatistics);
        return plot.toString();
    }

    public String plotEvaluationReportForTeacher(int submissionIndexOfZipFile, EvaluationStatistics evaluationStatistics, ArrayList<StudentReport> studentReports) {

        clearAndPlotHeader(submissionIndexOfZipFile);
        createEvaluationReports(submissionIndexOfZipFile, evaluationStatistics, studentReports);
        return plot.toString();
    }

    /**
     * Reads the submissions passed in directly, with no null check of its own.
     */
    public String plotSimilaritiesReportForTeacher(int submissionIndexOfZipFile, Submissions submissions) {

        clearAndPlotHeader(submissionIndexOfZipFile);
        createSimilarities(submissions);
        return plot.toString();
    }

    /**
     * Pads every label to 16 characters so the values line up. The sample path is printed only
     * when ToolBox accepts it as a valid directory for Settings.LECTURE_NAME; otherwise the line
     * reads "Nicht ausgewählt".
     */
    protected void clearAndPlotHeader(int submissionIndexOfZipFile) {
        super.clearAndPlotHeader(submissionIndexOfZipFile, course);

        final boolean sampleDirectorySelected = ToolBox.isValidDirectory(course.pathToSampleSolution, Settings.LECTURE_NAME);
        if (sampleDirectorySelected)
            line(addSpacesOrCut("Musterlösung:", 16) + course.pathToSampleSolution);
        else
            line(addSpacesOrCut("Musterlösung:", 16) + "Nicht ausgewählt");

        line(addSpacesOrCut("zip-Datei:", 16) + config.selectedZipFile);

        line("--> Teacher Mode");
    }

    /**
     * Works in two passes. The first finds the widest "name: " label and the widest sample file
     * name among the resolved similarities, and the second pads both columns to those widths.
     */
    private void createSimilarities(Submissions submissions) {

        printHeadline("Ähnlichkeit zur Musterlösung");

        int longestFileName = 0;
        int longestStudentName = 0;

        ArrayList<CodeFile> similarities = submissions.resolveSimilarities(config.selectedSubmissionIndex, 15);

        for (CodeFile codeFile : similarities) {
            final String fileName = codeFile.sampleFile.getFileName().toString();
            if (fileName.length() > longestFileName)
                longestFileName = fileName.length();

            final String studentName = codeFile.studentName + ": ";
            if (studentName.length() > longestStudentName)
                longestStudentName = studentName.length();
        }

        for (CodeFile codeFile : similarities) {

            final String studentName = codeFile.studentName + ": ";
            final String fileName = codeFile.sampleFile.getFileName().toString();

            // Scales by 100 and rounds, then pads values 0–9 with a leading space so the column
            // stays aligned: 0.07 → 7 → "( 7 %)", and 0.456 → 46 → "(46 %)".
            long roundedSimilarity = Math.round(codeFile.similarity * 100);
            String formattedSimilarity = (roundedSimilarity <= 9 ? ' ' + "" + roundedSimilarity : roundedSimilarity + "") + " %";
            String similarity = '(' + formattedSimilarity + ')';

            line(addSpacesOrCut(studentName, longestStudentName)
                    + addSpacesOrCut(fileName, longestFileName)
                    + "  Ähnlichkeit  " + similarity + "  [Lösung]");
        }
    }

    private void createEvaluationReports(int submissionIndexOfZipFile, EvaluationStatistics evaluationStatistics, ArrayList<StudentReport> studentReports) {
        // When statistics are null, nothing follows the header.
        if (evaluationStatistics != null) {

            printHeadline("Auswertung der Abgaben");

            plotStudentTable(studentReports);
            plotEvaluationStatistics(submissionIndexOfZipFile, evaluationStatistics);

            printHeadline("Fehler in Abgaben");
            plotErrors(studentReports);
        }
    }

    /**
     * Writes one line per report, with the name padded to the longest student name plus one,
     * followed by fixed-width columns.
     */
    private void plotStudentTable(ArrayList<StudentReport> studentReports) {

        int longestNameLength = findLongestName(studentInfos);

        for (StudentReport studentReport : studentReports) {

            StringBuilder result = new StringBuilder();
            final String discussion;
            // Any other discussion value, including null, is shown as "[NotYet]".
            if (studentReport.discussion == Discussion.OK)
                discussion = "[Passed]";
            else if (studentReport.discussion == Discussion.NOT_OK)
                discussion = "[Failed]";
            else if (studentReport.discussion == Discussion.REPEAT)
                discussion = "[Repeat]";
            else
                discussion = "[NotYet]";

            final int colWidth = 9;
            final String txtDiscussion = addSpacesOrCut(discussion, colWidth);
            result.append("Gespräch ").append(txtDiscussion);

            final int flagColWidth = 5;
            final String ok = addSpacesOrCut(studentReport.admissionOK ? " Ja" : "Nein", flagColWidth);
            result.append("Zulassung ").append(ok);

            // Each submission gets a 5-wide flag: "[DE]" when delivered and its index is in
            // delayedSubmissionsIndices, "[OK]" when delivered otherwise, and "[NA]" when absent.
            boolean[] submissions = studentReport.submissions;
            for (int i = 0; i < submissions.length; i++) {
                if (submissions[i]) {
                    if (studentReport.delayedSubmissionsIndices.contains(i))
                        result.append(addSpacesOrCut("[DE]", flagColWidth));
                    else
                        result.append(addSpacesOrCut("[OK]", flagColWidth));
                } else
                    result.append(addSpacesOrCut("[NA]", flagColWidth));
            }

            final int countColWidth = 3;
            result.append("Fehlend ").append(addSpacesOrCut(String.valueOf(studentReport.missingSubmissions), countColWidth));

            final int delayed;
            // Subtracts the missing count from the size of the delayed-index set; 3 delayed
            // indices and 1 missing give 2.
            delayed = studentReport.delayedSubmissionsIndices.size() - studentReport.missingSubmissions;

            result.append("Verspätet ").append(addSpacesOrCut(String.valueOf(delayed), countColWidth));

            String name = studentReport.studentInfo.retrieveFullName();
            String problems = "Nein";
            int problemCounter = 0;
            // Counts only code files flagged as a problem and not solved; a count of zero prints
            // "Nein".
            for (CodeFile codeFile : studentReport.codeFiles) {
                if (codeFile.problem && !codeFile.solved)
                    problemCounter++;
            }

            if (problemCounter > 0) {
                problems = String.valueOf(problemCounter);
            }

            result.append("Probleme ").append(problems);
            line(addSpacesOrCut(name + ": ", longestNameLength + 1), result.toString());
        }
    }

    /**
     * Writes three aligned rows with one column per submission. Columns start 7 wide and narrow to
     * 6 from the selected index on, and a "|  " separator comes before the column after it. With
     * index 1: Nr 1 at 7, Nr 2 at 6, "|  ", then Nr 3 at 6. Index -1 puts the separator first and
     * keeps every column at 7.
     */
    public void plotEvaluationStatistics(int submissionIndexOfZipFile, EvaluationStatistics evaluationStatistics) {

        printHeadline("Statistiken");

        int numberOfActiveStudents = evaluationStatistics.numberOfActiveStudents;

        final StringBuilder submissionNr = new StringBuilder();
        final StringBuilder submissions = new StringBuilder();
        final StringBuilder percent = new StringBuilder();

        int desiredLength = 7;

        for (int i = 0; i < evaluationStatistics.studentsWithCorrectSubmission.length; i++) {

            if (i == submissionIndexOfZipFile + 1) {
                submissionNr.append("|  ");
                submissions.append("|  ");
                percent.append("|  ");
            } else if (i == submissionIndexOfZipFile) {
                desiredLength--;
            }

            submissionNr.append(addSpacesOrCut("Nr " + (i + 1), desiredLength));
            submissions.append(addSpacesOrCut(String.valueOf(evaluationStatistics.studentsWithCorrectSubmission[i]), desiredLength));
            // Uses integer division, so percentages truncate: 7 correct of 9 active gives 700 / 9
            // = 77 %.
            percent.append(addSpacesOrCut((evaluationStatistics.studentsWithCorrectSubmission[i] * 100) / numberOfActiveStudents + " %", desiredLength));
        }

        line("Abgabe:     " + submissionNr);
        line("Korrekt:    " + submissions);
        line("Quote:      " + percent);
        line(" ");

        line("Studierende in iLearn:   " + (studentInfos.size() - 1));
        line("Aktive Studierende:      " + numberOfActiveStudents);
        line("Fehlerhafte Abgaben:     " + evaluationStatistics.studentsWithSubmissionErrors);
        line("Zugelassen bisher:       " + evaluationStatistics.studentsThatCanAchieveAdmission);
        // Not admitted is derived as active students minus those who can still be admitted; the
        // rates below truncate the same way.
        line("Nicht zugelassen bisher: " + (numberOfActiveStudents - evaluationStatistics.studentsThatCanAchieveAdmission));
        line(" ");
        line("Zulassungsquote:         " + (evaluationStatistics.studentsThatCanAchieveAdmission * 100) / numberOfActiveStudents + " %");
        line("Ablehnungsqote:          " + ((numberOfActiveStudents - evaluationStatistics.studentsThatCanAchieveAdmission) * 100) / numberOfActiveStudents + " %");
    }

    /**
     * For each report, every non-null error message is listed under the student's name and
     * indented two spaces by String.indent, which also ends it with a newline. Reports without
     * errors add no line.
     */
    private void plotErrors(ArrayList<StudentReport> studentReports) {

        for (StudentReport studentReport : studentReports) {

            StringBuilder result = new StringBuilder();
            for (int i = 0; i < studentReport.errorMessages.length; i++) {
                if (studentReport.errorMessages[i] != null) {
                    result.append(studentReport.studentInfo.retrieveFullName()).append("\n");
                    result.append(studentReport.errorMessages[i].indent(2));
                }
            }
            if (!result.isEmpty())
                line(result.toString());
        }
    }

}
