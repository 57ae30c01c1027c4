/*
 * Builds a reminder mail for a student whose report shows missing submissions, filling a fixed
 * text template from the report and the configured lecture name. The constructor sets the
 * recipient, replaces each placeholder in turn, then builds a per-submission status block that
 * replaces $results; addSpacesOrCut only aligns the labels in that block.
 */
package mivolix.mailer;

import common.configuration.Settings;
import common.students.StudentInfo;

import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import mivolix.evaluation.StudentReport;

public class MissingSubmissionMail extends Mail {

	private static final String SUBJECT = "$lecturename: Fehlende Abgaben!";
	private static final String BODY = """
			Hallo liebe/r $firstname $lastname,
		
			leider fehlen von Ihnen in der Vorlesung "$lecturename" noch Abgaben. Der Abgabe-Zeitpunkt ist immer Dienstags um 23:59 Uhr. Die erfolgreiche Teilnahme am Praktikum ist notwendig, um zur Klausur zugelassen zu werden. Sie müssen die vom JExerciseWichtel geprüften (und unveränderten) ".jxwf"-Dateien in iLearn abgeben. Alle anderen Abgaben können leider nicht akzeptiert werden.
			$errorMessage
			$results
			
			Bitte reichen Sie die fehlenden Abgaben mit der nächsten Abgabe nach.
			
			Sie dürfen bis zu 2 Abgaben verspätet einreichen. Bisher haben Sie $delayedsubmissions Abgaben verspätet eingereicht.
			
			Viele Grüße,
			Erika Muster
					
			--
			Prof. Dr. Erika Muster
			Studiengangskoordinator des Masterstudiengangs Artificial Intelligence and Data Science
			Mitglied der Prüfungskommission Angewandte Informatik / Interaktive Systeme / Cyber Security, Life Science Informatics
			Mitglied des Fakultätsrats der Fakultät für Angewandte Informatik
			Fachstudienberater des Bachelorstudiengangs Angewandte Informatik
			
			Fakultät für Angewandte Informatik
			Technische Hochschule Musterstadt
			Raum: A, 1.01 (Eingang Beispielweg)
			Beispielweg 1
			12345 Musterstadt
			
			Email:    erika.muster@hochschule.example
			Web:      www.erika-muster.example
			
			Tel. +49-(0)-000-0000-000""";
	
	/**
	 * Reads every value from the report and its studentInfo, so both must be populated; each
	 * placeholder is searched with Pattern.quote because '$' is a regex anchor and would otherwise
	 * never match literally.
	 */
	public MissingSubmissionMail(StudentReport studentReport) {
		StudentInfo studentInfo = studentReport.studentInfo;
		this.to = studentInfo.mail;
		this.subject = SUBJECT.replaceAll(Pattern.quote("$lecturename"), Settings.LECTURE_NAME);
		this.body = BODY;
		this.body = this.body.replaceAll(Pattern.quote("$firstname"), studentInfo.firstName);
		this.body = this.body.replaceAll(Pattern.quote("$lastname"), studentInfo.lastName);
		this.body = this.body.replaceAll(Pattern.quote("$lecturename"), Settings.LECTURE_NAME);
		this.body = this.body.replaceAll(Pattern.quote("$missing"), String.valueOf(studentReport.missingSubmissions));
		// The delayed count is the number of delayed indices minus the missing submissions, e.g. 3
		// indices and 1 missing submission give 2.
		this.body = this.body.replaceAll(Pattern.quote("$delayedsubmissions"), String.valueOf(studentReport.delayedSubmissionsIndices.size()-studentReport.missingSubmissions));
		// A null array yields an empty string, null entries are skipped and the rest are joined
		// with no separator.
		String errorMessages = studentReport.errorMessages == null ? "" : Arrays.stream(studentReport.errorMessages).filter(Objects::nonNull).collect(Collectors.joining());
		if(!errorMessages.isEmpty()) {
			String errorMessage = "\nBei Ihnen ist folgender Fehler aufgetreten:\n" + errorMessages + "\n";
			// quoteReplacement keeps any '$' or backslash in the error text literal instead of
			// reading it as a group reference.
			this.body = this.body.replaceAll(Pattern.quote("$errorMessage"), Matcher.quoteReplacement(errorMessage));
		}else {
			// Without errors the placeholder becomes a single space, so the line stays but carries
			// no text.
			this.body = this.body.replaceAll(Pattern.quote("$errorMessage"), " ");
		}
		
		StringBuilder resultsSB = new StringBuilder();  
		resultsSB.append("Übersicht ").append(studentInfo.lastName).append(" ").append(studentInfo.firstName).append(":\n");
		boolean[] availableSubmissions = studentReport.submissionsUpToSubmissionIndex;
		// One line per entry of submissionsUpToSubmissionIndex, numbered from 1.
		for(int i = 0; i < availableSubmissions.length; i++) {
			resultsSB.append(addSpacesOrCut("Abgabe " + (i+1) + ": ", 11));
			resultsSB.append(availableSubmissions[i] ? "Ok\n" : "Nicht abgegeben\n");
		}
		resultsSB.append("\nFehlende Abgaben: ").append(studentReport.missingSubmissions);
		resultsSB.append("\nVerspätete Abgaben: ").append(studentReport.delayedSubmissionsIndices.size()-studentReport.missingSubmissions);
		resultsSB.append("\nZulassung möglich: ");
		// The first true flag decides the label; if none is set the line ends right after the
		// colon.
		if(studentReport.admissionOK)      resultsSB.append("Ja");
		else if(studentReport.admissionEndangered) resultsSB.append("Stark gefährdet");
		else if(studentReport.admissionDenied)      resultsSB.append("Nein");
		this.body = this.body.replaceAll(Pattern.quote("$results"), resultsSB.toString());

	}

	
	/**
	 * Pads with spaces to desiredLength or truncates to it: "Abgabe 1: " (10 chars) gains one
	 * space, "Abgabe 10: " (11) comes back unchanged through substring(0, 11), and "Abgabe 100: "
	 * (12) loses its trailing space.
	 */
	private String addSpacesOrCut(String text, int desiredLength) {
		int missingLength = desiredLength - text.length();
		if(missingLength > 0) {
			text += " ".repeat(missingLength);
		} else {
			text = text.substring(0, desiredLength);
		}
		return text;
	}
	

}
