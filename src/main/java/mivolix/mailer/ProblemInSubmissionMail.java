/*
 * Builds a mail telling a student that a submission was accepted but a file in it has problems,
 * filling a fixed template with the student's names, the lecture name, the submission number, the
 * exercise name and the problem text.
 */
package mivolix.mailer;

import common.configuration.Settings;
import common.students.StudentInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProblemInSubmissionMail extends Mail {

	private static final String SUBJECT = "$lecturename: Problem in $submission";
	private static final String BODY = """
			Hallo liebe/r $firstname $lastname,
		
			es gab bei Ihrer $submission in der Datei "$assertionDescriptor" noch Probleme. Die Abgabe ist gültig, aber bitte beheben Sie die genannten Probleme zeitnah um zukünftige Schwierigkeiten zu vermeiden.
						
			$problems
			
			Bitte löschen Sie bis spätestes nächsten Dienstag die bereits eingereichte $submission in iLearn. Beheben Sie die Probleme und reichen Sie sie noch mal ein.
			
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
	 * submissionIndex is zero-based and rendered as "Abgabe " plus index+1, e.g. 0 becomes "Abgabe
	 * 1"; replaceAll substitutes that label at every $submission in the subject and in the body.
	 */
	public ProblemInSubmissionMail(StudentInfo studentInfo, String problems, int submissionIndex, String exerciseName) {
		this.to = studentInfo.mail;
		this.subject = SUBJECT.replaceAll(Pattern.quote("$lecturename"), Settings.LECTURE_NAME);
		this.subject = this.subject.replaceAll(Pattern.quote("$submission"), "Abgabe " + (submissionIndex+1));
		this.body = BODY ;
		this.body = this.body.replaceAll(Pattern.quote("$firstname"), studentInfo.firstName);
		this.body = this.body.replaceAll(Pattern.quote("$lastname"), studentInfo.lastName);
		this.body = this.body.replaceAll(Pattern.quote("$lecturename"), Settings.LECTURE_NAME);
		this.body = this.body.replaceAll(Pattern.quote("$submission"), "Abgabe " + (submissionIndex+1));
		// The exercise name fills the $assertionDescriptor slot, the quoted file name in the text.
		this.body = this.body.replaceAll(Pattern.quote("$assertionDescriptor"), exerciseName);
		// quoteReplacement makes '$' and backslashes in the problem text appear literally rather
		// than as regex group references.
		this.body = this.body.replaceAll(Pattern.quote("$problems"), Matcher.quoteReplacement(problems));
	}
	

}
