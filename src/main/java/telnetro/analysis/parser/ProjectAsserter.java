/*
 * Checks a parsed student project against expected files, packages, methods, attributes and code
 * snippets, and against limits on method length and class size. setExercise must run before any
 * other method, because every check reads the javaProject field it stores, and it also passes the
 * descriptor to the base class. The existence checks report through addStrictIssue, the two size
 * checks through addIssue, and the find methods record nothing and only return matching file names
 * for the caller to judge.
 */
package telnetro.analysis.parser;

import common.configuration.Configuration;
import common.courses.AssertionDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import telnetro.analysis.Asserter;
import telnetro.analysis.Issue;
import telnetro.analysis.StrictAssertionFailedException;
import telnetro.analysis.parser.elements.JavaFile;
import telnetro.analysis.parser.elements.JavaProject;
import telnetro.analysis.parser.elements.Method;

public class ProjectAsserter extends Asserter {

    /**
     * Assigned only in setExercise and null until then, so a check called earlier dereferences
     * null and throws NullPointerException.
     */
    private JavaProject javaProject;

    public ProjectAsserter(Configuration config) {
        super(config);
    }

    /**
     * The base call runs before the project is stored, and the declared checked exceptions can
     * only come from that call.
     */
    void setExercise(AssertionDescriptor assertionDescriptor, JavaProject javaProject)
            throws IOException, StrictAssertionFailedException {
        super.setAssertionDescriptor(assertionDescriptor);
        this.javaProject = javaProject;
    }

    /**
     * Lets callers report a failure with their own message when no dedicated check fits.
     */
    public void strictFailure(String message) throws StrictAssertionFailedException {
        addStrictIssue(new Issue(message));
    }

    public JavaFile assertThatJavaFileExistsAndGet(String filename)
            throws StrictAssertionFailedException {
        // Looks the file up by name; when it is missing a strict issue is recorded, and if that
        // call returns normally the null result is passed back, so callers must check for null.
        JavaFile javaFile = javaProject.getJavaFile(filename);
        if (javaFile == null) {
            addStrictIssue(
                    new Issue("Klasse wurde nicht gefunden: \"" + filename + "\"."));
        }
        return javaFile;
    }

    public void assertThatPackageExists(String packge) throws StrictAssertionFailedException {

        // Requires an exact match in the project's package list, and the message tells the student
        // that a package without classes also counts as not found.
        if (!javaProject.getPackages().contains(packge)) {
            addStrictIssue(
                    new Issue("Package wurde nicht gefunden: \"" + packge
                            + "\" oder es enthält keine Klassen."));
        }
    }

    /**
     * Adds each file at most once, however many overloads it has, in the project's file order; an
     * empty list means no file declares the method.
     */
    public ArrayList<String> findFilesContainingMethod(String methodName) {
        ArrayList<String> fileNames = new ArrayList<>();
        for (JavaFile javaFile : javaProject.getJavaFiles()) {
            if (javaFile.getMethodsWithName(methodName).size() > 0) {
                fileNames.add(javaFile.getName());
            }
        }
        return fileNames;
    }

    public ArrayList<String> findFilesContainingCodeSnippet(String snippet) {
        ArrayList<String> fileNames = new ArrayList<>();
        // Matching is delegated to the inherited containsSnippet and applied to each file's full
        // source text.
        for (JavaFile javaFile : javaProject.getJavaFiles()) {
            if (containsSnippet(javaFile.getCode(), snippet)) {
                fileNames.add(javaFile.getName());
            }
        }
        return fileNames;
    }

    public ArrayList<String> findFilesContainingAttribute(String attributeName) {
        ArrayList<String> fileNames = new ArrayList<>();
        for (JavaFile javaFile : javaProject.getJavaFiles()) {
            // A file qualifies when getAttribute returns non-null for the name.
            if (javaFile.getAttribute(attributeName) != null) {
                fileNames.add(javaFile.getName());
            }
        }
        return fileNames;
    }

    public void assertThatPackageWithSnippetExists(String snippet) throws StrictAssertionFailedException {

        // Returns at the first package name that contains the snippet according to
        // containsSnippet; only when none matches, including an empty package list, is a strict
        // issue added.
        for (String packge : javaProject.getPackages()) {
            if (containsSnippet(packge, snippet)) {
                return;
            }
        }
        addStrictIssue(
                new Issue("Package wurde nicht gefunden: \"" + snippet
                        + "\" oder es enthält keine Klassen."));
    }

    /**
     * prüft, ob es im Projekt Methoden mit zu vielen Codezeilen gibt
     *
     * @param maximumLinesOfCode maximale Anzahl an Zeilen
     */
    public void assertMaximumMethodLength(int maximumLinesOfCode) {
        // The project does the counting; every offending method adds one entry with its name,
        // class and line count, and all entries go into one non-strict issue, so a limit of 20
        // with methods of 25 and 30 lines yields one issue with two entries.
        List<Method> methods = javaProject.retrieveMethodsLongerThan(maximumLinesOfCode);
        if (methods.size() > 0) {
            StringBuilder message = new StringBuilder();
            for (Method method : methods) {
                message.append("    ").append("\nMethode \"").append(method.getName()).append("\" in " +
                        "Klasse \"").append(method.getJavaFile().getName()).append("\": ").append(method.countLinesOfCode()).append(" Zeilen.");
            }
            addIssue(new Issue("Clean Code Problem - Methoden haben zu viele Code-Zeilen:" + message));
        }
    }

    /**
     * Prüft, ob Klassen mit zu vielen Methoden existieren
     */
    public void assertMaximumClassSize(int maximumNumberOfMethods) {
        // Classes over the limit are gathered into a single non-strict issue, each entry showing
        // the class name and its getMethods().size() count.
        List<JavaFile> classes = javaProject.retrieveClassesLargerThan(maximumNumberOfMethods);
        if (classes.size() > 0) {
            StringBuilder message = new StringBuilder();
            for (JavaFile javaFile : classes) {
                message.append("    ").append("\nKlasse \"").append(javaFile.getName()).append("\": ").append(javaFile.getMethods().size()).append(" Methoden.");
            }
            addIssue(new Issue("Clean Code Problem - Klassen haben zu viele Methoden:" + message));
        }

    }

}
