/*
 * Grades a quiz submission by comparing the student's response file, line by line, with a stored
 * solution file. assertQuiz runs the steps in order: read and check the response, load the
 * solution from the submission's package, split both into lines, then judge each pair. The steps
 * pass their results through the instance fields, so they must run in that order. Problems with
 * either file are reported as strict issues, while a wrong or unreadable single answer is added
 * through addIssue and the remaining answers are still checked.
 */
package telnetro.analysis.questions;

import common.configuration.Configuration;
import common.courses.AssertionDescriptor;
import common.fileaccess.PathResolver;
import common.fileaccess.ToolBox;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Pattern;

import telnetro.analysis.Asserter;
import telnetro.analysis.Issue;
import telnetro.analysis.StrictAssertionFailedException;

public class QuizAsserter extends Asserter {

    /**
     * Kept as a field so the line-count check can name the file in its message.
     */
    Path responseFile;
	private String responseString;
	private String solutionString;
	private List<String> responses;
	private List<String> solutions;


	public QuizAsserter(Configuration config) {
        super(config);
    }

	public void assertQuiz(AssertionDescriptor assertionDescriptor) throws IOException, StrictAssertionFailedException {
		super.setAssertionDescriptor(assertionDescriptor);

		// If the descriptor names no response file, the whole quiz check is skipped.
		if (assertionDescriptor.quizResponse != null) {
			readResponse();
            readSolution();

			extractResponsesAndSolutions();

			assertAnswers();
		}
	}

	private void readResponse() throws StrictAssertionFailedException {
		// The response path is resolved relative to the configured source directory.
		responseFile = Paths.get(config.srcDirectory).resolve(assertionDescriptor.quizResponse);
		if (!Files.exists(responseFile) || Files.isDirectory(responseFile) || !Files.isRegularFile(responseFile)) {
			addStrictIssue(new Issue("Die Datei \"Antworten.txt\" wurde nicht gefunden.\n" + responseFile.toString().indent(2).stripTrailing()));
		}

		try {
			responseString = Files.readString(responseFile).strip();
		} catch (IOException e) {
			addStrictIssue(new Issue("Die Datei \"Antworten.txt\" konnte nicht gelesen werden.\n" + responseFile.toString().indent(2).stripTrailing()));
		}

		if (responseString == null || responseString.isBlank()) {
			addStrictIssue(new Issue("Die Datei \"Antworten.txt\" ist leer.\n" + responseFile.toString().indent(2).stripTrailing()));
		}
	}

	private void readSolution() throws IOException {
        // The solution package is numbered from one, e.g. selectedSubmissionIndex 0 gives the base
        // package plus ".submission1".
        String packge = ToolBox.getSubmissionsBasePackage() + ".submission" + (config.selectedSubmissionIndex + 1);
        Path solutionFile = PathResolver.getPathOfQualifiedFileInsideOrOutsideOfJar(packge, "Solution.jxwq");
		solutionString = Files.readString(solutionFile).strip();
		// A blank solution is thrown as an IOException out of assertQuiz instead of being recorded
		// as an issue.
		if (solutionString.isBlank()) {
			throw new IOException("Die Datei \"Antworten.jxwq\" ist leer.\n" + solutionString.indent(2).stripTrailing());
		}
	}

	private void extractResponsesAndSolutions() throws StrictAssertionFailedException {
        // \\R matches any line break, including \r\n, and the earlier strip removed leading and
        // trailing empty lines, so line i of each file is answer i.
        responses = List.of(responseString.split("\\R"));
        solutions = List.of(solutionString.split("\\R"));

		if (responses.size() != solutions.size()) {
			addStrictIssue(new Issue("Die Anzahl der Zeilen in \"Antworten.txt\" passt nicht zur Anzahl der Fragen.\n" + responseFile.toString().indent(2).stripTrailing()));
		}
	}

	private void assertAnswers() {
        // Each pair is judged on its own, and a wrong answer is added through addIssue, so every
        // line gets reported.
        for (int i = 0; i < responses.size(); i++) {
            String response = responses.get(i).strip();
            String solution = solutions.get(i).strip();

			try {
				if (!assertAnswer(response, solution)) {
					addIssue(new Issue("Antwort " + (i + 1) + " ist nicht richtig:\n" + response.indent(2).stripTrailing()));
				}
			} catch (Exception e) {
				e.printStackTrace();
				addIssue(new Issue("Antwort " + (i + 1) + " konnte nicht richtig interpretiert werden. Bitte keine Anführungszeichen, Prozent oder ähnliches verwenden.\n" + response.indent(2).stripTrailing()));
			}
		}
	}

	private boolean assertAnswer(String response, String solution) {
		if (response.equals(solution)) {
			return true;
		}
		// numeric bounds can be specified using pattern [<] <max> or [>] <min>
		if (solution.startsWith("[<]")) {
			// The space after the marker is required: "[<] 3.5" splits into "" and "3.5", giving
			// max 3.5, so a response of 3 passes while 3.5 itself fails because the bound is
			// exclusive. "[<]3.5" yields only one part, so index 1 throws and assertAnswers
			// reports it.
			double max = Double.parseDouble(solution.split(Pattern.quote("[<] "), 2)[1]);
			return Double.parseDouble(response) < max;
		}
		if (solution.startsWith("[>]")) {
			double min = Double.parseDouble(solution.split(Pattern.quote("[>] "), 2)[1]);
			return Double.parseDouble(response) > min;
		}

		// alternative snippets can be specified using [OR]
		if (solution.contains("[OR]")) {
			return containsSnippet(response, solution);
		}
		// A solution without a marker accepts only the exact match already tested above.
		return false;
	}
}
