/*
 * Checks the run output stored on the assertion descriptor and reports a missing class, a crash
 * shown by any error output, or a timeout. Each finding is passed to the inherited strict-issue
 * method.
 */
package telnetro.analysis.processrunner;

import common.configuration.Configuration;
import common.courses.AssertionDescriptor;

import java.io.IOException;

import telnetro.analysis.Asserter;
import telnetro.analysis.Issue;
import telnetro.analysis.StrictAssertionFailedException;

public class ExecutionAsserter extends Asserter {

    public ExecutionAsserter(Configuration config) {
        super(config);
    }

    public void assertExecution(AssertionDescriptor assertionDescriptor) throws IOException, StrictAssertionFailedException {
        // Hands the descriptor to the inherited setter; the three checks then read the inherited
        // assertionDescriptor field.
        super.setAssertionDescriptor(assertionDescriptor);
        classExists();
        codeRunsWithoutExceptions();
        codeRunsWithoutInfinityLoop();
    }

    /**
     * Runs before the generic crash check, which would also match these exceptions, so the more
     * specific message is tried first.
     */
    private void classExists() throws StrictAssertionFailedException {
        if(assertionDescriptor.compilationAndExecutionResult.executionErrorOutput.contains("java.lang.ClassNotFoundException") ||
                assertionDescriptor.compilationAndExecutionResult.executionErrorOutput.contains("java.lang.NoClassDefFoundError")) {
            addStrictIssue(new Issue("Klasse oder Package wurde nicht gefunden: \"" + assertionDescriptor.nameOfMainClass + "\""));
        }
    }

    private void codeRunsWithoutExceptions() throws StrictAssertionFailedException {
        if(!assertionDescriptor.compilationAndExecutionResult.executionErrorOutput.isEmpty()) {
            // Trims the error text and indents each line by two spaces, so a stack trace appears
            // as an indented block under the heading.
            addStrictIssue(new Issue("Das Programm stürzt ab:\n" + assertionDescriptor.compilationAndExecutionResult.executionErrorOutput.strip().indent(2).stripTrailing()));
        }
    }

    private void codeRunsWithoutInfinityLoop() throws StrictAssertionFailedException {
        // An execution time of Integer.MAX_VALUE disables this report; for that value
        // ProcessRunner waits only the standard one second.
        if((assertionDescriptor.executionTime != Integer.MAX_VALUE) && assertionDescriptor.compilationAndExecutionResult.executionTimedOut) {
            addStrictIssue(new Issue("Das Programm hängt in einer Endlosschleife."));
        }
    }

}
