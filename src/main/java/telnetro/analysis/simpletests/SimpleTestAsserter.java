/*
 * Tests a program's robustness by rewriting the initial values of chosen variables in its main
 * method, then recompiling and running the edited copy. assertStandardOutput resets the per-run
 * state, hands this asserter to the descriptor and runs the descriptor's output assertions.
 * replaceVariablesInMethod prepares the edited source, and
 * compileAndExecuteIfVariablesHaveBeenReplaced builds and runs it, writing results into the
 * descriptor's compilationAndExecutionResult. The compiled flag and newJavaFileContent link the
 * two public methods: a replacement must come before compilation, and each replacement allows one
 * run. Timeouts, compiler errors and crashes of the edited program become strict issues.
 */
package telnetro.analysis.simpletests;

import common.configuration.Configuration;
import common.courses.AssertionDescriptor;
import common.fileaccess.PathResolver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import telnetro.analysis.Asserter;
import telnetro.analysis.Issue;
import telnetro.analysis.StrictAssertionFailedException;
import telnetro.analysis.parser.elements.Method;
import telnetro.analysis.processrunner.ProcessRunner;

public class SimpleTestAsserter extends Asserter {

    private Method main;
    /**
     * Parallel arrays: variables[i] receives newValues[i], so newValues needs at least as many
     * entries.
     */
    private String[] variables;
	private String[] newValues;
	private String newJavaFileContent;
    private boolean compiled;

    public SimpleTestAsserter(Configuration config) {
        super(config);
    }

    public void assertStandardOutput(AssertionDescriptor assertionDescriptor, Method main) throws IOException, StrictAssertionFailedException {
		super.setAssertionDescriptor(assertionDescriptor);

        this.main = main;
        // The descriptor gets this asserter before standardOutputAssertions runs. Clearing
        // compiled and newJavaFileContent first stops an edited source from an earlier call from
        // being compiled for this one.
        assertionDescriptor.setSimpleTestAsserter(this);
        compiled = false;
        newJavaFileContent = null;
        assertionDescriptor.standardOutputAssertions();
    }


	public void replaceVariablesInMethod(String[] variables, String[] newValues) throws StrictAssertionFailedException {
        // Any new replacement invalidates the previous build.
        compiled = false;
		this.variables = variables;
		this.newValues = newValues;

		String oldJavaFileContent = main.javaFile.getCodeWithComments();
		// The slice runs from the signature to the end of the file, so declarations after the
		// method are edited too.
		String oldMethodCode = oldJavaFileContent.substring(oldJavaFileContent.indexOf(main.getSignature()));  // modify only code from the method signature onward
		String newMethodCode = replaceOldVariablesInMethod(oldMethodCode);

		// Quoting both sides makes the old text match literally and keeps $ or \ in the new code
		// from being read as group references.
		newJavaFileContent = oldJavaFileContent.replaceFirst(Pattern.quote(oldMethodCode), Matcher.quoteReplacement(newMethodCode));
	}

    private String replaceOldVariablesInMethod(String oldMethodCode) throws StrictAssertionFailedException {
        String newMethodCode = oldMethodCode;
        for (int i = 0; i < variables.length; i++) {
            String variable = variables[i];
            String newValue = newValues[i];
            // The old value is looked up in the unmodified code, while the edits build up in
            // newMethodCode. Example: variables {"n"}, newValues {"10"} and " int n = 5;" give the
            // old value "5", and the first " n = 5" becomes " n = 10". A match needs exactly one
            // space on each side of =.
            String oldValue = findOldVariableValue(oldMethodCode, variable);
            newMethodCode = newMethodCode.replaceFirst(Pattern.quote(" " + variable + " = " + oldValue), Matcher.quoteReplacement(" " + variable + " = " + newValue));
        }
        return newMethodCode;
    }

    private String findOldVariableValue(String code, String variableName) throws StrictAssertionFailedException {
		String stringBeginsWithValue;
		String oldVariableValue;
		try {
			// The value is the text after the first " name = " up to the first ';', e.g. " x = 3 +
			// y;" gives "3 + y". If the name is absent, index 1 throws, which signals not found.
			stringBeginsWithValue = code.split(Pattern.quote(" " + variableName + " = "), 2)[1];
			oldVariableValue = stringBeginsWithValue.split(";", 2)[0];
		} catch (ArrayIndexOutOfBoundsException e) {
			Issue issue = new Issue(main.javaFile, main, "Die Variable \"" + variableName + "\" wurde nicht gefunden!");
			addStrictIssue(issue);
			return null;
        }

        return oldVariableValue;
    }


	public String compileAndExecuteIfVariablesHaveBeenReplaced() throws StrictAssertionFailedException {
        // Runs only when a replacement is pending and not yet built; otherwise it returns an empty
        // string and starts no process.
        if (!compiled && newJavaFileContent != null) {
            assertionDescriptor.compilationAndExecutionResult.clear();

            // write new file contents to tmp source path (modified copy of file, since main method has been changed)
            Path fileName = PathResolver.getPathToCompilerTmpDirectory().resolve(main.javaFile.getRelativePath());
            try {
                Files.writeString(fileName, newJavaFileContent);
            } catch (IOException e) {
                throw new UncheckedIOException("SimpleTest: Replacing of variables failed!", e);
            }

            // compile
            ProcessRunner processRunner = new ProcessRunner();
            try {
                processRunner.compileExercise(assertionDescriptor);
                // execute
                processRunner.executeExercise(assertionDescriptor);
            } catch (IOException e) {
                throw new UncheckedIOException("SimpleTest: Running process failed!", e);
            }

            // Set before the checks so a repeated call returns "" instead of recompiling.
            compiled = true;

            assertCompilerProblems();
            return getChanges();
		}
		return "";
	}

	private void assertCompilerProblems() throws StrictAssertionFailedException {
		// Only the first problem found is reported, in the order timeout, compiler errors, runtime
		// errors; a null or empty output counts as no problem.
		if (assertionDescriptor.compilationAndExecutionResult.executionTimedOut) {
			Issue issue = new Issue(main.javaFile, main, "Ein veränderter Eingabeparameter bringt das Programm in eine Endlosschleife.\n" + getChanges().indent(2));
			addStrictIssue(issue);

		} else if (assertionDescriptor.compilationAndExecutionResult.compilerErrorOutput != null && !assertionDescriptor.compilationAndExecutionResult.compilerErrorOutput.isEmpty()) {
			Issue issue = new Issue(main.javaFile, main, "Ein veränderter Eingabeparameter führt dazu, dass das Programm nicht mehr kompiliert.\n" + (getChanges() + "\n" + assertionDescriptor.compilationAndExecutionResult.compilerErrorOutput).indent(2).stripTrailing());
			addStrictIssue(issue);

		} else if (assertionDescriptor.compilationAndExecutionResult.executionErrorOutput != null && !assertionDescriptor.compilationAndExecutionResult.executionErrorOutput.isEmpty()) {
			Issue issue = new Issue(main.javaFile, main, "Ein Eingabeparameter bringt das Programm zum Absturz.\n" + (getChanges() + "\n" + assertionDescriptor.compilationAndExecutionResult.executionErrorOutput).indent(2).stripTrailing());
			addStrictIssue(issue);
        }
	}

	private String getChanges() {
        StringBuilder changes = new StringBuilder();
        changes.append("Folgende Variable wurde ersetzt:\n");
		for (String variable : variables) {
			// Only names are listed and values are shown as [...], e.g. n yields "n = [...];".
			changes.append(variable).append(" = [...];\n");
		}
        return changes.toString().stripTrailing();
    }

}
