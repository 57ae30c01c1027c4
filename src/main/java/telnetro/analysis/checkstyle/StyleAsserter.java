package telnetro.analysis.checkstyle;

import common.configuration.Configuration;
import common.courses.AssertionDescriptor;
import common.fileaccess.FileManager;
import common.fileaccess.JavaFileAccess;
import common.fileaccess.PathResolver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import telnetro.analysis.Asserter;
import telnetro.analysis.Issue;
import telnetro.analysis.StrictAssertionFailedException;

/**
 * Checkstyle asserter assesses the style of a student submission.<br>
 * It collects all style issues found by Checkstyle.<br>
 * Additionally the following is checked:
 * <ul>
 *     <li>Classes named Object, Cloneable, Comparable, Comparator, Map, List, Collection, or Random</li>
 *     <li>Packagenames (cause a strict assertion failed exception)</li>
 * </ul>
 */
public class StyleAsserter extends Asserter {
    /**
     * JavaFiles is a list of all java files.
     */
    private ArrayList<Path> javaFiles;

    /**
     * Creates a new instance of StyleAsserter.
     *
     * @param config Configuration, which stores a lot of important values.
     */
    public StyleAsserter(final Configuration config) {
        super(config);
    }

    /**
     * Asserts the style of the code of a student.<br>
     *
     * @param assertionDescriptor Description of the exercise to check.
     * @throws IOException                    Reading / writing errors.
     * @throws StrictAssertionFailedException Strict style issues found.
     */
    public void assertStyle(final AssertionDescriptor assertionDescriptor)
        throws IOException, StrictAssertionFailedException {
        super.setAssertionDescriptor(assertionDescriptor);
        // Copies the found set into a list, which is shared by the checks below.
        this.javaFiles = new ArrayList<>(
            FileManager.findAllJavaFilesOfExerciseInCompilerTmp(assertionDescriptor));

        // Javadoc exclusions are applied last so they also cover issues added before this call.
        // They are reached only if the earlier steps return normally.
        runStyleCheckerOnAllJavaFiles(assertionDescriptor);
        checkForbiddenClassNames();
        checkWrongPackageNames();
        removeExcludedJavadocIssues();
    }

    /**
     * Removes missing-javadoc issues of classes excluded from the javadoc check.
     */
    private void removeExcludedJavadocIssues() {
        ArrayList<Issue> toDelete = new ArrayList<>();
        // An empty exclusion list removes nothing.
        if (!assertionDescriptor.excludeFromJavaDoc.isEmpty()) {
            for (Issue issue : assertionDescriptor.assertionReport.issues) {
                if (issue.message.contains("[MissingJavadocMethodCheck]") || issue.message.contains("[MissingJavadocTypeCheck]")) {
                    for (String excluded : assertionDescriptor.excludeFromJavaDoc) {
                        // Issue class names are file names with extension, so ".java" is appended
                        // to the excluded names.
                        if (issue.className.equals(excluded + ".java")) {
                            toDelete.add(issue);
                            break;
                        }
                    }
                }
            }
        }
        // Removal is done after the loop, because removing while iterating the list would throw
        // ConcurrentModificationException.
        assertionDescriptor.assertionReport.issues.removeAll(toDelete);
    }

    /**
     * Runs the StyleChecker on all java-Files.
     *
     * @param assertionDescriptor Description of the exercise to check.
     * @throws IOException Reading / writing errors.
     */
    private void runStyleCheckerOnAllJavaFiles(final AssertionDescriptor assertionDescriptor)
        throws IOException {

        // A new list per run, since StyleFilter appends its always-ignored modules to the list it
        // receives.
        final StyleFilter styleFilter = new StyleFilter(resolveIgnoredModules());
        final CheckStyle checkStyle = new CheckStyle(styleFilter);

        final ArrayList<Issue> issues;
        try {
            issues = checkStyle.runStyleChecker(javaFiles, assertionDescriptor.excludedFileNames);
        } catch (IOException e) {
            throw new IOException("Der StyleChecker hat eine Ausnahme produziert!", e);
        }

        for (final Issue issue : issues) {
            addIssue(issue);
        }
    }

    /**
     * Resolves manually ignored modules.
     */
    private ArrayList<Module> resolveIgnoredModules() {
        final ArrayList<Module> ignoredModules = new ArrayList<>();
        if (!assertionDescriptor.javadocCheck) {
            ignoredModules.add(Module.Javadoc);
        }

        return ignoredModules;
    }

    /**
     * Checks whether class names are equal to forbidden ones.
     */
    private void checkForbiddenClassNames() {
        final LinkedList<String> forbiddenNames =
                new LinkedList<>(List.of("Object.java", "Cloneable.java", "Comparable.java",
                    "Comparator.java", "List.java", "Map.java", "Collection.java", "Random.java"));

        for (final String forbiddenName : forbiddenNames) {
            for (final Path javaFile : javaFiles) {
                // Compares only the file name, case-sensitively, in any directory.
                if (javaFile.getFileName().toString().equals(forbiddenName)) {
                    final Issue issue = new Issue(javaFile.getFileName() + ": Dieser Klassenname wird bereits von der Java-Laufzeitumgebung genutzt und sollte nicht als Klassenname verwendet werden.");

                    addIssue(issue);
                }
            }
        }
    }

    /**
     * This check compares package name with java-file Path.
     *
     * @throws IOException Reading / writing errors.
     */
    private void checkWrongPackageNames() throws IOException, StrictAssertionFailedException {
        for (final Path javaFile : javaFiles) {
            final String pckge = JavaFileAccess.retrievePackageFromJavaFile(javaFile);
            final String[] pckgeParts = pckge.split(Pattern.quote("."));
            // Package parts are compared with path parts from the end. Package "a.b" matches a
            // parent directory ".../x/a/b".
            final String[] pathParts = javaFile.getParent().toString().split(Pattern.quote(File.separator));

            for (int i = 0; i < pckgeParts.length; i++) {
                if (!pckgeParts[pckgeParts.length - 1 - i].equals(pathParts[pathParts.length - 1 - i])) {
                    final Path compilerTmpDirectory = PathResolver.getPathToCompilerTmpDirectory();
                    // The path is shown relative to the compiler tmp directory.
                    addStrictIssue(new Issue(
                        """
                            Der Packagename passt nicht zum Pfad:\s
                            """
                            + ("Packagename: " + pckge + "\n").indent(2) + ("Pfadname: " + javaFile.toString()
                            .split(Pattern.quote(compilerTmpDirectory.toString() + File.separator), 2)[1]).indent(2)
                            .stripTrailing()
                    ));
                    // Stops at the first mismatch, so at most one package issue is reported per
                    // run.
                    return;
                }
            }
        }
    }
}
