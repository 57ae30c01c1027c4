package telnetro.analysis.jars;

import common.configuration.Configuration;
import common.courses.AssertionDescriptor;
import common.fileaccess.PathResolver;

import java.io.IOException;
import java.nio.file.Path;

import telnetro.analysis.Asserter;
import telnetro.analysis.Issue;
import telnetro.analysis.StrictAssertionFailedException;
import telnetro.analysis.processrunner.ProcessRunner;

/**
 * JarAsserter is an asserter which runs a student generated jar-File.<br>
 */
public class JarAsserter extends Asserter {
    /**
     * Creates a new instance of JarAsserter.
     *
     * @param config Configuration, which stores a lot of important values.
     */
    public JarAsserter(final Configuration config) {
        super(config);
    }


    /**
     * Runs a Jar-file if one is configured.<br>
     * It adds an issue if the jar isn't running properly.
     *
     * @param assertionDescriptor Descriptions of the rules which are needed to be checked.
     * @throws IOException                    Reading / writing errors.
     * @throws StrictAssertionFailedException Strict tests failed.
     */
    public void assertJar(final AssertionDescriptor assertionDescriptor)
        throws IOException, StrictAssertionFailedException {

        super.setAssertionDescriptor(assertionDescriptor);
        // Without a configured jar file name, nothing runs and no issue is added.
        if (assertionDescriptor.jarFileName != null) {
            executeJar();
            assertExecution();
        }
    }

    /**
     * This method runs the Jarfile.
     *
     * @throws IOException Reading / writing errors.
     */
    private void executeJar() throws IOException {
        final ProcessRunner processRunner = new ProcessRunner();
        // The jar is expected in the basePackage directory under the compiler tmp directory.
        final Path pathToJar = PathResolver.getPathToCompilerTmpDirectory()
            .resolve(assertionDescriptor.basePackage)
            .resolve(assertionDescriptor.jarFileName);
        processRunner.executeStudentJar(assertionDescriptor, pathToJar);
    }

    /**
     * Adds an issue if the jar execution produced error output.
     */
    private void assertExecution() {
        // Any error output that is not blank counts as a failed jar run. It is indented two spaces
        // in the issue text.
        if (!assertionDescriptor.compilationAndExecutionResult.junitTestExecutionErrorOutput.isBlank()) {
            addIssue(new Issue(
                """
                    Das Jar-File ist nicht in Ordnung. Es ist folgender Fehler aufgetreten:
                    """
                    + assertionDescriptor.compilationAndExecutionResult.junitTestExecutionErrorOutput.indent(
                    2).stripTrailing()));
        }
    }
}
