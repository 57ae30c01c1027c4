/*
 * Turns the compiler output stored on an assertion descriptor into a report issue for the first
 * failure found: a missing main file, an unsupported Java source level, or any compiler error
 * output. Each check that matches records an issue and then throws, so the later checks are
 * skipped.
 */
package telnetro.analysis.processrunner;

import common.configuration.Configuration;
import common.courses.AssertionDescriptor;

import java.util.regex.Pattern;

import telnetro.analysis.Asserter;
import telnetro.analysis.AssertionReport;
import telnetro.analysis.Issue;
import telnetro.analysis.Slides;
import telnetro.analysis.StrictAssertionFailedException;

public class CompilationAsserter extends Asserter {
    private CompilationAndExecutionResult result;
    private AssertionReport assertionReport;
    private AssertionDescriptor assertionDescriptor;

    public CompilationAsserter(Configuration config) {
        super(config);
    }

    /**
     * The descriptor's result and report are cached in fields because the private checks read
     * them. The order matters: the sentinel text for a missing file is non-empty and would
     * otherwise also be reported as a compile error. compilerErrorOutput must be non-null before
     * this is called.
     */
    public void assertCompilation(AssertionDescriptor assertionDescriptor) throws StrictAssertionFailedException {
        this.assertionDescriptor = assertionDescriptor;
        this.result = assertionDescriptor.compilationAndExecutionResult;
        this.assertionReport = assertionDescriptor.assertionReport;
        mainFileExists();
        codeHasCompatibleJavaVersion();
        codeCompiles();
    }

    private void mainFileExists() throws StrictAssertionFailedException {
        if(result.compilerErrorOutput.contains("File with main-Method not found.")) {
            // Builds a path from the package and class name, e.g. package a.b and class Main give
            // /a/b/Main.java.
            String name = "/" + (assertionDescriptor.packageOfMainClass + "." + assertionDescriptor.nameOfMainClass).replaceAll(Pattern.quote("."), "/") + ".java";
            addStrictIssue("Aufgabe wurde noch nicht implementiert: \"" + name + "\" nicht gefunden.");
        }
    }

    private void codeHasCompatibleJavaVersion() throws StrictAssertionFailedException {
        // Matches the javac message that names source level 13.
        if(result.compilerErrorOutput.contains("not supported in -source 13")) {
            addStrictIssue("Der Code in \""+ assertionDescriptor + "\" ist nicht zu Java 13 kompatibel.\n" +
                    "Stellen Sie das Kompatibilitätslevel von IntelliJ auf Java 13." +
                    Slides.installation);
        }
    }

    private void codeCompiles() throws StrictAssertionFailedException {
        if(!result.compilerErrorOutput.isEmpty()) {
            addStrictIssue("Der Code in \"" + assertionDescriptor + "\" kompiliert nicht:\n" + result.compilerErrorOutput.stripTrailing());
        }
    }

    private void addStrictIssue(String issue) throws StrictAssertionFailedException {
        assertionReport.addIssue(new Issue(issue));
        throw new StrictAssertionFailedException();
    }
}
