/*
 * Computes course-wide counts from a list of student reports once, inside the constructor: active
 * students, students with at least one submission error, students whose admission flag is set, and
 * per submission number how many students submitted it correctly.
 */
package mivolix.evaluation;

import java.util.ArrayList;

public class EvaluationStatistics {
    private final ArrayList<StudentReport> studentReports;
    public int[] studentsWithCorrectSubmission;
    public int studentsWithSubmissionErrors;
    public int studentsThatCanAchieveAdmission;
    public int numberOfActiveStudents;
    private int visibleSubmissions;

    public EvaluationStatistics(ArrayList<StudentReport> studentReports, int visibleSubmissions) {
        this.studentReports         = studentReports;
        // One counter per visible submission; each report's submissions array must hold at least
        // visibleSubmissions entries, or the loop below throws.
        studentsWithCorrectSubmission = new int[visibleSubmissions];
        this.visibleSubmissions     = visibleSubmissions;
        createEvaluationReport();
    }

    private void createEvaluationReport() {
        for (StudentReport studentReport : studentReports) {
            // Every report counts as an active student, whatever it contains.
            numberOfActiveStudents++;
            // count each student with at least one error once
            for (String error : studentReport.errorMessages) {
                if (error != null) {
                    studentsWithSubmissionErrors++;
                    break;
                }
            }
            // count correct submissions per submission number
            for (int submissionNr = 0; submissionNr < visibleSubmissions; submissionNr++) {
                if (studentReport.submissions[submissionNr]) {
                    studentsWithCorrectSubmission[submissionNr]++;
                }
            }
            // count students that can achieve admission
            if (studentReport.admissionOK) {
                studentsThatCanAchieveAdmission++;
            }
        }
    }
}
