/*
 * Renders student reports as a semicolon-separated table: a title row with the lecture name, a
 * header row, one row per report for active students, then rows for listed students without any
 * report. The configuration's selectedSubmissionIndex fixes how many submission columns the header
 * and the inactive rows carry.
 */
package mivolix.main;

import common.configuration.Configuration;
import common.configuration.Settings;
import common.students.StudentInfo;

import java.util.ArrayList;

import mivolix.evaluation.Discussion;
import mivolix.evaluation.StudentReport;

public class CSVPlotter {
	
	Configuration config;
	
	public CSVPlotter(Configuration config) {
		this.config = config;
	}
	
	
	public String plotCSVTable(ArrayList<StudentReport> studentReports, ArrayList<StudentInfo> studentInfos) {
		StringBuilder plot = new StringBuilder();
		
		plot.append(";;"+ Settings.LECTURE_NAME + ";").append("\n\n");
		plot.append("Nr.").     append(";");
		plot.append("Nachname").append(";");
		plot.append("Vorname"). append(";");
		plot.append("Mail").    append(";");
		plot.append("Kurs").    append(";");
		plot.append("Aktivität").append(";");
		plot.append("Besprechung").append(";");
		// Inclusive bound: an index of 2 yields columns A1, A2 and A3.
		for(int i = 0; i <= this.config.selectedSubmissionIndex; i++) {
			plot.append("A").append(i+1).append(";");
		}
		plot.append("Fehlend").append(";");
		plot.append("Zulassung").append("\n");

		// Shared by both loops, so inactive rows continue the numbering after the active ones.
		int counter = 0;
		// Starts as a copy of all listed students; each one whose full name matches a report is
		// removed, leaving only those with no report.
		ArrayList<StudentInfo> inactiveStudents = new ArrayList<>(studentInfos);
		for(StudentReport studentReport : studentReports) {
			
			for(StudentInfo studentInfo : studentInfos) {
				if(studentInfo.retrieveFullName().equals(studentReport.studentInfo.retrieveFullName())){
					inactiveStudents.remove(studentInfo);
				}
			}
			
			counter++;
			plot.append(counter).append(";");
			plot.append(studentReport.studentInfo.lastName).append(";");
			plot.append(studentReport.studentInfo.firstName).append(";");
			plot.append(studentReport.studentInfo.mail).append(";");
			plot.append(studentReport.studentInfo.studyProgram).append(";");
			plot.append("JA").append(";");
			String discussion;
			// Any other discussion value, including null, is written as FEHLT.
			if(studentReport.discussion == Discussion.OK) {
				discussion = "JA";
			}else if(studentReport.discussion == Discussion.NOT_OK) {
				discussion = "NEIN";
			}else if(studentReport.discussion == Discussion.REPEAT) {
				discussion = "WDH";
			} else {
				discussion = "FEHLT";
			}
			plot.append(discussion).append(";");
			for(boolean submissionAvailable:studentReport.submissionsUpToSubmissionIndex) {
				plot.append(submissionAvailable ? "JA" : "NEIN").append(";");		
			}
			plot.append(studentReport.missingSubmissions).append(";");
			plot.append(studentReport.admissionOK ? " Ja" : "Nein").append("\n");
		}
		
		for(StudentInfo studentInfo : inactiveStudents) {
			// One hard-coded full name is never listed as inactive.
			if(studentInfo.retrieveFullName().equals("Erika Muster")) {
				continue;
			}
			counter ++;
			plot.append(counter).append(";");
			plot.append(studentInfo.lastName).append(";");
			plot.append(studentInfo.firstName).append(";");
			plot.append(studentInfo.mail).append(";");
			plot.append(studentInfo.studyProgram).append(";");
			plot.append("NEIN").append(";");  //Aktivität
			plot.append(";");                 //Besprechung = leer
			// Leaves one empty cell per submission column, e.g. 3 for index 2; Math.max keeps a
			// negative index from producing a negative repeat count, which would throw.
			plot.append(";".repeat(Math.max(0, this.config.selectedSubmissionIndex + 1))); //alle Abgaben leer
			plot.append(";");  //Fehlend = leer
			plot.append("Nein").append("\n");
		}
		
		return plot.toString();
	}

}
