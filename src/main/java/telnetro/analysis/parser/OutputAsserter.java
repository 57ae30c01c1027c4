/*
 * Checks the standard output of the executed program, read from
 * assertionDescriptor.compilationAndExecutionResult, so setExercise must supply the descriptor
 * before any check runs. Failures become Issues with no file attached and are recorded through
 * addIssue. Snippet and equality mismatches share one report layout that lists the changes, the
 * expected output and the actual output.
 */
package telnetro.analysis.parser;

import common.configuration.Configuration;
import common.courses.AssertionDescriptor;

import java.io.IOException;
import java.io.UncheckedIOException;

import telnetro.analysis.Asserter;
import telnetro.analysis.Assertion;
import telnetro.analysis.Issue;
import telnetro.analysis.StrictAssertionFailedException;

public class OutputAsserter extends Asserter {

    public OutputAsserter(Configuration config) {
        super(config);
    }

    void setExercise(AssertionDescriptor assertionDescriptor) throws IOException, StrictAssertionFailedException {
        super.setAssertionDescriptor(assertionDescriptor);
    }

    public void assertThatOutputContainsSnippet(String snippet, String changes) {
        String output = assertionDescriptor.compilationAndExecutionResult.executionStandardOutput;
        if (!containsSnippet(output, snippet)) {
            createOutputIssue(snippet, output, changes);
        }
    }

    public void assertThatOutputEquals(String expectedOutput, String changes) {
        String output = assertionDescriptor.compilationAndExecutionResult.executionStandardOutput;
        if (!cleanEquals(output, expectedOutput)) {
            createOutputIssue(expectedOutput, output, changes);
        }
    }

    private void createOutputIssue(String snippet, String output, String changes) {
        changes = changes.strip();
        if (!changes.equals("")) {
            changes = changes.indent(2);
        }
        Issue issue = new Issue(
                "Die Ausgabe weicht von der erwarteten Ausgabe ab.\n"
                        + changes
                        + "Erwartete Ausgabe:\n"
                        + snippet.indent(2)
                        + "Tatsächliche Ausgabe:\n"
                        + output.indent(2).stripTrailing());
        addIssue(issue);
    }

    /**
     * Output that contains only whitespace counts as blank and passes.
     */
    public void assertThatOutputIsBlank() {
        if (!assertionDescriptor.compilationAndExecutionResult.executionStandardOutput.isBlank()) {
            addIssue(
                    new Issue("Es wurde eine leere Ausgabe erwartet. Es gab aber folgende Ausgabe des Programms:\n"
                            + assertionDescriptor.compilationAndExecutionResult.executionStandardOutput.indent(4).stripTrailing()
                    ));
        }
    }

    /**
     * The Assertion decides on the whole output. An IOException from it is rethrown as an
     * UncheckedIOException, so this method declares no checked exception.
     */
    public void assertOutput(Assertion assertion, String message) {
        try {
            if (!assertion.assertString(assertionDescriptor.compilationAndExecutionResult.executionStandardOutput)) {
                Issue issue = new Issue(message);
                addIssue(issue);
            }

        } catch (IOException e) {
            throw new UncheckedIOException("Output assertion failed. ", e);
        }
    }
}
