/*
 * Checks the exercise's implementations of the Object methods toString, hashCode, equals and clone
 * against expected signatures and code patterns, adding an Issue per deviation. Methods are
 * selected purely by name, so every method with one of these names is checked, overloads included.
 * Matching is done through the inherited containsSnippet. The hashCode, equals and clone checks
 * also require their companion methods in the same file.
 */
package telnetro.analysis.parser.automatic;

import common.configuration.Configuration;
import common.courses.AssertionDescriptor;

import java.io.IOException;
import java.util.ArrayList;

import telnetro.analysis.Asserter;
import telnetro.analysis.Issue;
import telnetro.analysis.Slides;
import telnetro.analysis.StrictAssertionFailedException;
import telnetro.analysis.parser.elements.JavaFile;
import telnetro.analysis.parser.elements.Method;

public class ObjectMethodsAssertions extends Asserter {

    public ObjectMethodsAssertions(Configuration config) {
        super(config);
    }

    public void assertExercise(ArrayList<JavaFile> javaFilesOfExercise, AssertionDescriptor assertionDescriptor)
            throws IOException, StrictAssertionFailedException {
        super.setAssertionDescriptor(assertionDescriptor);

        for (JavaFile javaFile : javaFilesOfExercise) {
            for (Method method : javaFile.getMethods()) {
                if (method.getName().equals("toString")) {
                    assertToString(method);
                } else if (method.getName().equals("hashCode")) {
                    assertHashCode(method);
                } else if (method.getName().equals("equals")) {
                    assertEquals(method);
                } else if (method.getName().equals("clone")) {
                    assertClone(method);
                }
            }
        }
    }

    private void assertToString(Method method) {
        checkSignatureAndOverride(method, "public String toString()");
    }

    private void assertHashCode(Method method) {
        checkSignatureAndOverride(method, "public int hashCode()");

        // hashCode must use Objects.hash or Objects.hashCode. The pattern, with its [...] and [OR]
        // markers, is handed to containsSnippet.
        if (!containsSnippet(method.getCode(), "Objects.hash([...],[...]);[OR]Objects.hashCode([...]);")) {
            addIssue(new Issue(method.javaFile, method, "Die Implementierung der hashCode-Methode ist nicht wie vorgegeben." + Slides.methodsFromObject));
        }

        // hashCode without an equals method in the same file is reported. A null from getMethod is
        // taken as absent.
        if (method.javaFile.getMethod("equals") == null) {
            addIssue(new Issue(method.javaFile, method, "Wenn die Methode hashCode() implementiert wurde, muss noch eine weitere Methode implementiert werden" + Slides.methodsFromObject));
        }
    }

    private void assertEquals(Method method) {
        // The signature pattern leaves the parameter name open with [...].
        checkSignatureAndOverride(method, "public boolean equals(Object [...])");

        if (method.javaFile.getMethod("hashCode") == null) {
            addIssue(new Issue(method.javaFile, method, "Wenn die Methode equals(...) implementiert wurde, muss noch eine weitere Methode implementiert werden." + Slides.methodsFromObject));
        }

        // The first required block is an identity check returning true, accepted with the operands
        // in either order.
        assertContentsOfEquals(method, "if ([...] == this) {\n" +
                "      return true;\n" +
                "}\n" +
                "[OR]\n" +
                "if (this == [...]) {\n" +
                "      return true;\n" +
                "}");

        // The second required block returns false for null or for a different runtime class,
        // accepted with the getClass calls in either order.
        assertContentsOfEquals(method, "if ([...] == null || getClass() != [...].getClass()) {\n" +
                "      return false;\n" +
                "}\n" +
                "[OR]\n" +
                "if ([...] == null || [...].getClass() != getClass()) {\n" +
                "      return false;\n" +
                "}");
    }

    private void assertContentsOfEquals(Method method, String snippet) {
        if (!containsSnippet(method.getCode(), snippet)) {
            // On a mismatch, the expected snippet is appended to the message, indented by two
            // spaces.
            addIssue(new Issue(method.javaFile, method, "Die Implementierung der equals-Methode ist nicht wie vorgegeben.\n" +
                    snippet.indent(2).stripTrailing()));
        }
    }

    private void assertClone(Method method) {
        // The expected return type is the file's own name, e.g. a file Point expects public Point
        // clone().
        String className = method.javaFile.getName();
        checkSignatureAndOverride(method, "public " + className + " clone()");
        // A signature containing Exception, such as a throws clause, is reported as well.
        if (method.getSignature().contains("Exception")) {
            addIssue(new Issue(method.javaFile, method, "Die Signatur dieser Object-Methode ist falsch." + Slides.methodsFromObject));
        }

        // clone requires both hashCode and equals in the same file.
        if (method.javaFile.getMethod("hashCode") == null || method.javaFile.getMethod("equals") == null) {
            addIssue(new Issue(method.javaFile, method, "Wenn die Methode clone() implementiert wurde, müssen noch weitere Methoden implementiert werden." + Slides.methodsFromObject));
        }

        // The file must list Cloneable among its implemented types.
        if (!method.javaFile.implementedDataTypesAsStrings().contains("Cloneable")) {
            addIssue(new Issue(method.javaFile, method, "Nicht alle voraussetzungen für clone() sind erfüllt." + Slides.methodsFromObject));
        }

        if (!containsSnippet(method.getCode(), "super.clone();")) {
            addIssue(new Issue(method.javaFile, method, "Die Implementierung der clone-Methode ist nicht wie vorgegeben.\n" + Slides.methodsFromObject));
        }

    }

    /**
     * Signature and annotation are checked independently, so one method can receive both issues.
     */
    private void checkSignatureAndOverride(Method method, String signature) {
        if (!containsSnippet(method.getSignature(), signature)) {
            addIssue(new Issue(method.javaFile, method, "Die Signatur dieser Object-Methode ist falsch." + Slides.methodsFromObject));
        }

        if (!method.hasOverrideAnnotation()) {
            addIssue(new Issue(method.javaFile, method, "Die @Override-Annotation der Object-Methode fehlt."));
        }
    }
}
