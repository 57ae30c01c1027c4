package telnetro.analysis.junit;

import common.configuration.Configuration;
import common.courses.AssertionDescriptor;
import common.fileaccess.FileManager;
import common.fileaccess.PathResolver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import telnetro.analysis.Asserter;
import telnetro.analysis.Issue;
import telnetro.analysis.Slides;
import telnetro.analysis.StrictAssertionFailedException;
import telnetro.analysis.processrunner.ProcessRunner;

/**
 * Asserts whether all junit tests are ran successfully.
 */
public class JunitTestAsserter extends Asserter {

    /**
     * The processRunner executes the code of a student in the command line.
     */
    private final ProcessRunner processRunner;

    /**
     * Creates a new instance of JunitTestAsserter.
     *
     * @param config Configuration, which stores a lot of important values.
     */
    public JunitTestAsserter(final Configuration config) {
        super(config);
        this.processRunner = new ProcessRunner();
    }

    /**
     * Asserts Junit tests.
     *
     * @param assertionDescriptor Description of the exercise to check.
     * @throws IOException                    Reading / writing errors.
     * @throws StrictAssertionFailedException Strict tests failed.
     */
    public void assertJunitTests(final AssertionDescriptor assertionDescriptor)
        throws IOException, StrictAssertionFailedException {
        super.setAssertionDescriptor(assertionDescriptor);
        // The test files must be copied before getJunitPaths searches the compiler tmp directory,
        // or none would be found.
        FileManager.copyJunitTestFilesOfExerciseToTmpDirectory(assertionDescriptor, config.selectedSubmissionIndex);
        final ArrayList<Path> junitPaths = getJunitPaths(assertionDescriptor);
        // With no configured tests, compiling and running are skipped. The report check below
        // still applies.
        if (junitPaths.size() > 0) {
            // Compile.
            processRunner.compileJunitTests(assertionDescriptor, junitPaths);
            checkTestCompilationResult();

            // Run tests.
            runAllJunitTests(junitPaths);
        }
        // Checks the descriptor's whole report, so issues added there before this asserter ran
        // also trigger the exception.
        if (assertionDescriptor.assertionReport.hasIssues()) {
            throw new StrictAssertionFailedException();
        }
    }

    /**
     * Checks whether the junit tests are compiling.
     *
     * @throws StrictAssertionFailedException Strict tests failed.
     */
    private void checkTestCompilationResult() throws StrictAssertionFailedException {
        // Any compiler output aborts with a RuntimeException. A strict issue may be added first
        // for unreported exceptions.
        if (!assertionDescriptor.compilationAndExecutionResult.junitTestCompilerErrorOutput.isEmpty()) {
            checkUnexpectedException(assertionDescriptor.compilationAndExecutionResult.junitTestCompilerErrorOutput);
            System.err.println("Junit error: \n" + assertionDescriptor.compilationAndExecutionResult.junitTestCompilerErrorOutput);
            System.err.println("Junit standard: \n" + assertionDescriptor.compilationAndExecutionResult.junitTestExecutionStandardOutput);

            throw new RuntimeException("Ein Junit-Test kompiliert nicht.\n" + assertionDescriptor.compilationAndExecutionResult.junitTestCompilerErrorOutput);
        }
    }

    private void checkUnexpectedException(String error) throws StrictAssertionFailedException {
        // This is javac's message for a checked exception that is neither caught nor declared.
        if (error.contains("error: unreported exception")) {
            addStrictIssue(new Issue("Eine unerwartete \"throws\"-Klausel verhindert das Ausführen eines Tests.\n" +
                    "Bitte finden Sie die Klausel und entfernen Sie sie.\n" + error.indent(2).stripTrailing() + Slides.exceptions));
        }
    }

    /**
     * Run all junit tests of a student and check the results.
     *
     * @param junitPaths List of all junit files.
     * @throws IOException             Reading / writing errors.
     * @throws StrictAssertionFailedException Strict tests failed.
     */
    private void runAllJunitTests(ArrayList<Path> junitPaths) throws IOException, StrictAssertionFailedException {
        final Path tmpDir = PathResolver.getPathToCompilerTmpDirectory();
        // Sorted by file name so the tests run in a fixed order.
        junitPaths.sort(Comparator.comparing(javaFile -> javaFile.getFileName().toString()));

        for (final Path path : junitPaths) {
            // Turns a path into a class name: the tmp prefix is removed, then the leading
            // separator, separators become dots and ".java" is dropped. "<tmp>/pkg/FooTest.java"
            // gives "pkg.FooTest".
            String packageString = path.toString().replaceAll(Pattern.quote(tmpDir.toString()), "");
            packageString =
                packageString.substring(1).replaceAll(Pattern.quote(File.separator), Matcher.quoteReplacement("."));
            final String junitTest = packageString.substring(0, packageString.length() - 5);

            processRunner.executeJunitTest(assertionDescriptor, junitTest);

            // Each test's output is checked before the next test runs.
            checkTestResults();
        }
    }

    /**
     * Returns the Paths of all Junit-Tests in exercise folder.
     *
     * @param assertionDescriptor Description of the exercise to check.
     * @return a list of all Junit-Tests of a solution.
     * @throws IOException Reading / writing errors.
     */
    private ArrayList<Path> getJunitPaths(final AssertionDescriptor assertionDescriptor) throws IOException {
        final Set<Path> allJavaFiles = FileManager.findAllJavaFilesOfExerciseInCompilerTmp(assertionDescriptor);
        final ArrayList<Path> junitPaths = new ArrayList<>();

        for (final Path path : allJavaFiles) {
            final String fileNameWithoutExtension =
                path.getFileName().toString().substring(0, path.getFileName().toString().length() - 5);

            if (assertionDescriptor.junitTests.contains(fileNameWithoutExtension)) {
                junitPaths.add(path);
            }
        }

        return junitPaths;
    }

    /**
     * Checks the results of Junit tests.
     *
     * @throws StrictAssertionFailedException If a test fails fatally.
     * @throws IOException                    Reading / writing errors.
     */
    private void checkTestResults() throws StrictAssertionFailedException, IOException {
        String output = assertionDescriptor.compilationAndExecutionResult.junitTestExecutionStandardOutput;
        String error = assertionDescriptor.compilationAndExecutionResult.junitTestExecutionErrorOutput;
        String exception = "Not found.";

        // The marker is removed so it does not show up in the reported output.
        boolean allTestsExecuted = output.contains("[ALL_TESTS_EXECUTED]");
        output = output.replaceAll(Pattern.quote("[ALL_TESTS_EXECUTED]"), "");

        final String assertionMessage = getAssertionMessage(output);

        boolean junitTestLeadsToExceptionInExercise;
        try {
            final String[] split =
                output.split(Pattern.quote("Failures ("), 2)[1].split(Pattern.quote("):"), 2);
            final String failures = split[0];
            // Any failure count other than exactly 1 is reported as a crash, with the text up to
            // the first "[...]".
            junitTestLeadsToExceptionInExercise = Integer.parseInt(failures) != 1;
            if (junitTestLeadsToExceptionInExercise) {
                exception = split[1].split(Pattern.quote("[...]"))[0];
            }
        } catch (Exception e) {
            // On unparseable output, up to 11 frames of the parse exception are appended. The run
            // then counts as not fully executed, so this output is reported below.
            output = output + "\n";
            StackTraceElement[] trace = e.getStackTrace();
            for (int i = 0; i < Math.min(11, trace.length); i++) {
                StackTraceElement element = trace[i];
                output = output + (element.toString() + "\n");
            }
            junitTestLeadsToExceptionInExercise = false;
            allTestsExecuted = false;
        }

        if (assertionDescriptor.compilationAndExecutionResult.junitTestExecutionTimedOut) {
            final String issueMessage = "Das Programm reagierte auf einen Junit-Test mit einer Endlosschleife.";
            addStrictIssue(new Issue(issueMessage));
        }

        if (!assertionMessage.isBlank()) {
            final String issueMessage = assertionMessage.indent(2);
            addStrictIssue(new Issue(issueMessage));
        }

        // Error output aborts with an IOException after the timeout and assertion issues were
        // added. The remaining checks are skipped.
        if (!error.isBlank()) {
            final String issueMessage = "Ein Fehler ist in einem JUnit-Test aufgetreten.\n" + error.indent(2);
            throw new IOException(issueMessage);
        }
        if (junitTestLeadsToExceptionInExercise) {
            final String issueMessage = "Das Programm ist beim Test abgestürzt." + exception;
            addStrictIssue(new Issue(issueMessage));
        }
        if (!allTestsExecuted) {
            final String errorMessage = error.isBlank() ? "" : ("\nJunit error message: " + error);
            final String outputMessage = output.isBlank() ? "" : ("\nJunit standard output: " + output);
            final String issueMessage =
                "Es wurden nicht alle Junit-Tests ausgeführt." + errorMessage + outputMessage;
            addStrictIssue(new Issue(issueMessage));
        }
    }

    /**
     * Extracts the text between the message markers of the test output, or an empty string.
     */
    private String getAssertionMessage(final String output) {
        String result;
        // If the end marker is missing, the whole rest of the output after the start marker is
        // returned.
        if (output.contains("[startofmessage]")) {
            result = output.split(Pattern.quote("[startofmessage]"), 2)[1]
                .split(Pattern.quote("[endofmessage]"), 2)[0];
        } else {
            result = "";
        }

        return result;
    }
}
