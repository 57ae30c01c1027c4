/*
 * Base for assertions about one parsed node. setJavaNode selects the node, then each check reads
 * the node's code text or one of its modifier flags. When an expectation fails, the check records
 * an Issue through addIssue. Snippet checks search or count matches in the node's code using
 * helpers inherited from Asserter. createIssue ties every issue to the node's file and, for any
 * node other than the file itself, to the node too. Subclasses add checks for specific node kinds
 * and expose setExercise to set the descriptor.
 */
package telnetro.analysis.parser;

import common.configuration.Configuration;
import common.courses.AssertionDescriptor;

import java.io.IOException;

import telnetro.analysis.Asserter;
import telnetro.analysis.Issue;
import telnetro.analysis.StrictAssertionFailedException;
import telnetro.analysis.parser.elements.JavaFile;
import telnetro.analysis.parser.elements.JavaNode;

public class JavaNodeAsserter extends Asserter {

    /**
     * The node under test. It stays null until setJavaNode is called, and every check here
     * dereferences it, so running a check first throws NullPointerException.
     */
    JavaNode javaNode;

    JavaNodeAsserter(Configuration config) {
        super(config);
    }

    @Override
    protected void setAssertionDescriptor(AssertionDescriptor assertionDescriptor) throws IOException, StrictAssertionFailedException {
        super.setAssertionDescriptor(assertionDescriptor);
    }

    public void setJavaNode(JavaNode javaNode) {
        this.javaNode = javaNode;
    }

    public void exists() {
    }

    public void containsSnippetInCode(String snippet) {
        containsSnippetInCode(snippet, null);
    }

    /**
     * The default message puts the snippet on its own lines, each indented four spaces, and
     * removes the trailing newline that indent adds. A non-null message replaces this default.
     */
    public void containsSnippetInCode(String snippet, String message) {
        if (!containsSnippet(javaNode.getCode(), snippet)) {
            addIssue(message != null ? message
                    :
                    "Programmstück sollte im Code vorkommen." + ("\n" + snippet).indent(4).stripTrailing()
            );
        }
    }

    /**
     * Fails only when the count is below the minimum, so a minimum of 0 never fails.
     * hasMaximumOccurrencesOfCodeSnippet is the mirror check and uses the same message layout.
     */
    public void hasMinimumOccurrencesOfCodeSnippet(String snippet, int minimumNumberOfOccurrences) {
        int occurrences = countOccurrencesOfSnippetInString(javaNode.getCode(), snippet);
        if (occurrences < minimumNumberOfOccurrences) {
            addIssue("Programmstück sollte mindestens " + minimumNumberOfOccurrences + " mal im Code vorkommen." +
                    ("\n" + snippet).indent(4).stripTrailing());
        }
    }

    public void hasMaximumOccurrencesOfCodeSnippet(String snippet, int maximumNumberOfOccurrences) {
        int occurrences = countOccurrencesOfSnippetInString(javaNode.getCode(), snippet);
        if (occurrences > maximumNumberOfOccurrences) {
            addIssue("Programmstück darf nur " + maximumNumberOfOccurrences + " mal im Code vorkommen." +
                    ("\n" + snippet).indent(4).stripTrailing());
        }
    }

    public void notContainsSnippetInCode(String snippet) {
        notContainsSnippetInCode(snippet, null);
    }

    public void notContainsSnippetInCode(String snippet, String message) {
        if (containsSnippet(javaNode.getCode(), snippet)) {
            addIssue(message != null ? message
                    : "Programmstück darf nicht im Code vorkommen." + ("\n" + snippet).indent(4).stripTrailing()
            );
        }
    }

    /**
     * Only limit is compared, and strictly: with limit 20, 20 lines pass and 21 fail.
     * linesOfCodeInOriginalSolution only appears in the message, beside the node's count and the
     * limit, each on its own line indented two spaces.
     */
    public void notExceedsLinesOfCodeLimit(int linesOfCodeInOriginalSolution, int limit) {
        if (javaNode.countLinesOfCode() > limit) {
            addIssue(
                    "Ihr Code hat zu viele Code-Zeilen.\n"
                            + ("Ihr Code: " + javaNode.countLinesOfCode()).indent(2)
                            + ("Musterlösung: " + linesOfCodeInOriginalSolution).indent(2)
                            + ("Limit: " + limit).indent(2).stripTrailing()
            );
        }
    }

    public void isPrivate() {
        if (!javaNode.isPrivate()) {
            addIssue("Das Element sollte \"private\" sein.");
        }
    }

    public void isNotPrivate() {
        if (javaNode.isPrivate()) {
            addIssue("Das Element sollte nicht \"private\" sein.");
        }
    }

    public void isNotPrivate(String message) {
        if (javaNode.isPrivate()) {
            addIssue(message);
        }
    }

    public void isPackagePrivate() {
        if (!javaNode.isPackagePrivate()) {
            addIssue("Das Element sollte \"package-private\" sein.");
        }
    }

    public void isPackagePrivate(String message) {
        if (!javaNode.isPackagePrivate()) {
            addIssue(message);
        }
    }

    public void isProtected() {
        if (!javaNode.isProtected()) {
            addIssue("Das Element sollte \"protected\" sein.");
        }
    }

    public void isPublic() {
        if (!javaNode.isPublic()) {
            addIssue("Das Element sollte \"public\" sein.");
        }
    }

    public void isPublic(String message) {
        if (!javaNode.isPublic()) {
            addIssue(message);
        }
    }

    public void isStatic() {
        if (!javaNode.isStatic()) {
            addIssue("Das Element muss \"static\" sein.");
        }
    }

    public void isNotStatic() {
        if (javaNode.isStatic()) {
            addIssue("Das Element darf nicht \"static\" sein.");
        }
    }

    public void isFinal() {
        if (!javaNode.isFinal()) {
            addIssue("Das Element muss als \"final\" deklariert sein.");
        }
    }

    public void isAbstract() {
        if (!javaNode.isAbstract()) {
            addIssue("Das Element muss als \"abstract\" deklariert sein.");
        }
    }

    /**
     * Both variants wrap the message through createIssue and pass it to their Asserter
     * counterparts. Only the strict variant declares StrictAssertionFailedException.
     */
    protected void addStrictIssue(String message) throws StrictAssertionFailedException {
        super.addStrictIssue(createIssue(message));
    }

    protected void addIssue(String message) {
        super.addIssue(createIssue(message));
    }

    /**
     * A JavaFile node gives a null element, so the issue refers to the file as a whole. Any other
     * node, such as a method, is named as the element within its file.
     */
    private Issue createIssue(String message) {
        return new Issue(javaNode.javaFile, javaNode instanceof JavaFile ? null : javaNode, message);
    }
}
