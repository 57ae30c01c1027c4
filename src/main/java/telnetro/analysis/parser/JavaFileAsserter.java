/*
 * Checks the structure of the Java file that holds the current node: its Javadoc, package,
 * constructors, attributes, constants, methods and supertypes. Every check asks
 * this.javaNode.javaFile for a match and records an issue when there is none. Missing Javadoc,
 * constructors, attributes and methods go through addStrictIssue, which declares
 * StrictAssertionFailedException. Package, constant and supertype checks use addIssue, which
 * declares no checked exception. setJavaNode must be called first, because each check dereferences
 * javaNode. Overloads that take a message use it in place of the default text when it is non-null.
 */
package telnetro.analysis.parser;

import common.configuration.Configuration;
import common.courses.AssertionDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import telnetro.analysis.Issue;
import telnetro.analysis.Slides;
import telnetro.analysis.StrictAssertionFailedException;
import telnetro.analysis.parser.elements.Attribute;
import telnetro.analysis.parser.elements.Constructor;
import telnetro.analysis.parser.elements.Method;

public class JavaFileAsserter extends JavaNodeAsserter {

    public JavaFileAsserter(Configuration config) {
        super(config);
    }

    void setExercise(AssertionDescriptor assertionDescriptor) throws IOException, StrictAssertionFailedException {
        super.setAssertionDescriptor(assertionDescriptor);
    }

    /**
     * Uses the String overload of addStrictIssue, so the issue names the current node unless that
     * node is the JavaFile itself.
     */
    public void hasJavaDocWithSnippet(String snippet) throws StrictAssertionFailedException {
        String javaDoc = this.javaNode.javaFile.getJavadoc();
        if (!containsSnippet(javaDoc, snippet)) {
            addStrictIssue("Javadoc-Inhalt wurde nicht gefunden: \"" + snippet + "\"");
        }
    }

    /**
     * The issue is built with a null element, so it refers to the file as a whole, whichever node
     * is current.
     */
    public void isInPackageWithSnippet(String snippet) {
        if (!containsSnippet(this.javaNode.javaFile.getPackageName(), snippet)) {
            this.addIssue(new Issue(this.javaNode.javaFile, null,
                    "Package wurde nicht gefunden: \"" + snippet + "\""
            ));
        }
    }

    /**
     * The message lists the types through Arrays.deepToString, for example [int, String], followed
     * by the Slides.methodsAndConstructors text. Unlike most checks here, the issue carries the
     * current node as its element.
     */
    public void hasConstructorWithParameters(String... parameterTypes) throws StrictAssertionFailedException {
        Constructor constructor = this.javaNode.javaFile.getConstructor(parameterTypes);
        if (constructor == null) {
            addStrictIssue(new Issue(this.javaNode.javaFile, this.javaNode,
                    "Konstruktor wurde nicht gefunden: " + Arrays.deepToString(parameterTypes) + Slides.methodsAndConstructors
            ));
        }
    }

    /**
     * Passes when getConstructorsContainingParameters returns at least one constructor. An empty
     * list records a strict issue.
     */
    public void hasConstructorsContainingParameters(String... parameterTypes) throws StrictAssertionFailedException {
        ArrayList<Constructor> constructors = this.javaNode.javaFile.getConstructorsContainingParameters(parameterTypes);
        if (constructors.size() == 0) {
            addStrictIssue(new Issue(this.javaNode.javaFile, this.javaNode,
                    "Konstruktoren mit Parametern wurde nicht gefunden: " + Arrays.deepToString(parameterTypes) + Slides.methodsAndConstructors
            ));
        }
    }

    public void hasAttribute(String name) throws StrictAssertionFailedException {
        Attribute attribute = this.javaNode.javaFile.getAttribute(name);
        if (attribute == null) {
            addStrictIssue("Variable wurde nicht gefunden: \"" + name + "\"");
        }
    }

    public void hasAttributeWithSignatureSnippet(String snippet) throws StrictAssertionFailedException {
        this.hasAttributeWithSignatureSnippet(snippet, null);
    }

    /**
     * A null message falls back to the default text naming the snippet. Any other message is used
     * as it is, even an empty one.
     */
    public void hasAttributeWithSignatureSnippet(String snippet, String message) throws StrictAssertionFailedException {
        Attribute attribute = this.javaNode.javaFile.getAttributeWithSignatureSnippet(snippet);
        if (attribute == null) {
            addStrictIssue(message == null ? ("Variable wurde nicht gefunden: \"" + snippet + "\"") : message);
        }
    }

    /**
     * One attribute of the type is enough. hasAttributesOfType instead requires an exact count.
     */
    public void hasAttributeOfType(String type) throws StrictAssertionFailedException {
        ArrayList<Attribute> attributes = this.javaNode.javaFile.getAttributesOfType(type);
        if (attributes.size() == 0) {
            addStrictIssue("Es sollte ein Attribut vom Typ " + type + " geben.");
        }
    }

    /**
     * Requires exactly expectedNumberOfAttributes matches. With 2 expected, finding 1 or 3 both
     * fail, and expecting 0 asserts that no attribute of the type exists.
     */
    public void hasAttributesOfType(int expectedNumberOfAttributes, String type) throws StrictAssertionFailedException {
        ArrayList<Attribute> attributes = this.javaNode.javaFile.getAttributesOfType(type);
        if (attributes.size() != expectedNumberOfAttributes) {
            addStrictIssue("Es sollte " + expectedNumberOfAttributes + " Attribute vom Typ " + type + " geben.");
        }
    }

    /**
     * Non-strict: the issue is recorded without a checked exception, and its message ends with the
     * Slides.staticElements text.
     */
    public void hasConstantOfType(String type) {
        if (!this.javaNode.javaFile.hasConstantOfType(type)) {
            this.addIssue(new Issue(this.javaNode.javaFile, null,
                    "Konstante vom Typ \"" + type + "\" wurde nicht gefunden." + Slides.staticElements
            ));
        }
    }

    public void hasMethod(String name) throws StrictAssertionFailedException {
        this.hasMethod(name, null);
    }

    /**
     * The lookup uses the name alone. A non-null message replaces the default text.
     */
    public void hasMethod(String name, String message) throws StrictAssertionFailedException {
        Method m = this.javaNode.javaFile.getMethod(name);
        if (m == null) {
            this.addStrictIssue(new Issue(this.javaNode.javaFile, null,
                    message != null ? message : "Methode wurde nicht gefunden: \"" + name + "\""
            ));
        }
    }

    public String hasMethodWithSignatureSnippet(String snippet) throws StrictAssertionFailedException {
        return hasMethodWithSignatureSnippet(snippet, null);
    }

    /**
     * Returns the found method's name so callers can use it in later checks. If no method matches,
     * it returns null after recording the strict issue.
     */
    public String hasMethodWithSignatureSnippet(String snippet, String message) throws StrictAssertionFailedException {
        Method m = this.javaNode.javaFile.getMethodWithSignatureSnippet(snippet);
        if (m == null) {
            addStrictIssue(new Issue(this.javaNode.javaFile, null,
                    message != null ? message : "Methode wurde nicht gefunden: \"" + snippet + "\""
            ));
            return null;
        }

        return m.getName();
    }

    /**
     * Follows the same contract as hasMethodWithSignatureSnippet, but the lookup uses the name
     * plus the parameter types. The message shows those types, for example [int, int].
     */
    public String hasMethodWithParameters(String name, String... parameters) throws StrictAssertionFailedException {
        Method m = this.javaNode.javaFile.getMethodWithParameters(name, parameters);
        if (m == null) {
            addStrictIssue(new Issue(this.javaNode.javaFile, null,
                    "Methode wurde nicht gefunden: \"" + name + "\" Parameter: " + Arrays.deepToString(parameters)
            ));
            return null;
        }
        return m.getName();
    }

    /**
     * Demands an exact count of methods with this return type and these parameters: expecting 1
     * while two methods match fails. With no parameters, the message prints None instead of the []
     * that deepToString would give.
     */
    public void hasMethodsWithReturnTypeAndParameters(
            int expectedNumberOfMethods, String returnType, String... parameters
    ) throws StrictAssertionFailedException {
        ArrayList<Method> methods = this.javaNode.javaFile.getMethodsWithReturnTypeAndParameters(returnType, parameters);
        if (methods.size() != expectedNumberOfMethods) {
            addStrictIssue(new Issue(this.javaNode.javaFile, null,
                    "Folgende Methode sollte es " + expectedNumberOfMethods + " mal geben. \nReturn-Type: \""
                            + returnType + "\" Parameters: " + (parameters.length == 0 ? "None" : Arrays.deepToString(parameters))
            ));
        }
    }

    public void directlyExtendsType(String type) {
        this.directlyExtendsType(type, null);
    }

    /**
     * Passes only if directlyExtends accepts the type. A failure is non-strict, and the default
     * text ends with Slides.inheritance unless a message is given.
     */
    public void directlyExtendsType(String type, String message) {
        if (!this.javaNode.javaFile.directlyExtends(type)) {
            this.addIssue(
                    new Issue(this.javaNode.javaFile, null,
                            message != null ? message : "Diese Klasse muss direkt von \"" + type + "\" erben." + Slides.inheritance
                    ));
        }
    }

    public void hasType(String type) {
        this.hasType(type, null);
    }

    /**
     * Checks hasDataType instead of directlyExtends, with the same non-strict reporting and
     * default inheritance message.
     */
    public void hasType(String type, String message) {
        if (!this.javaNode.javaFile.hasDataType(type)) {
            this.addIssue(new Issue(this.javaNode.javaFile, null,
                    message != null ? message : "Diese Klasse muss von \"" + type + "\" erben." + Slides.inheritance
            ));
        }
    }
}
