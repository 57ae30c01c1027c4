/*
 * Grades the Methods exercise. Static checks require main to declare a, b and c in that order, six
 * methods with set signature beginnings, and a fixed sequence of calls. The output is checked
 * twice: once with the program's own values, and once with a, b and c set to -3, 7 and 100.
 */
package common.courses.testsuiteprog1.submission5;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_Methods extends AssertionDescriptor {
    @Override
    public void generalExerciseInformation() {
        packageOfMainClass = "methods";
        nameOfMainClass = "Methods";
        executionTime = 1;
    }

    @Override
    public void automaticStyleChecks() {
        javadocCheck = false;
        visibilityModifierCheck = false;
        staticModifierCheck = false;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        String snippet = "" +
                "int a = [...];\n" +
                "int b = [...];\n" +
                "int c = [...];";
        assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet);
        // Each snippet ends at the first parameter type, so it fixes the modifiers, return type,
        // name and first parameter. The printVariable snippet leaves out static and the return
        // type.
        assertThatFile(nameOfMainClass).hasMethodWithSignatureSnippet(
                "static boolean even(int",
                "Die Signatur von \"even\" ist nicht richtig.");
        assertThatFile(nameOfMainClass).hasMethodWithSignatureSnippet(
                "static double pythagoras(int",
                "Die Signatur von \"pythagoras\" ist nicht richtig.");
        assertThatFile(nameOfMainClass).hasMethodWithSignatureSnippet(
                "static int minimum(int",
                "Die Signatur von \"minimum\" ist nicht richtig.");
        assertThatFile(nameOfMainClass).hasMethodWithSignatureSnippet(
                "static void printInfo()",
                "Die Signatur von \"printInfo\" ist nicht richtig.");
        assertThatFile(nameOfMainClass).hasMethodWithSignatureSnippet(
                "printVariable(String",
                "Die Signatur von \"printVariable\" ist nicht richtig.");
        assertThatFile(nameOfMainClass).hasMethodWithSignatureSnippet(
                "static void printDouble(String",
                "Die Signatur von \"printDouble\" ist nicht richtig.");
        // printDouble is the one method whose whole parameter list is checked: a String followed
        // by a double.
        assertThatFile(nameOfMainClass).hasMethodWithParameters("printDouble", "String", "double");
        // The calls must appear consecutively in this order, with printInfo first and last.
        // printBoolean and printInt are called here, but their signatures are not checked above.
        snippet = "" +
                "printInfo();\n" +
                "printVariable([...]);\n" +
                "printVariable([...]);\n" +
                "printVariable([...]);\n" +
                "printBoolean(\"[...]\", [...]);\n" +
                "printDouble(\"[...]\", [...]);\n" +
                "printInt(\"[...]\", [...]);\n" +
                "printInfo();";
        assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet);
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        outputContainsSnippetAssertion("" +
                "--- Abgabe 5 ---\n" +
                "Initialisierung: a = [...]\n" +
                "Initialisierung: b = [...]\n" +
                "Initialisierung: c = [...]\n" +
                "Die Aussage even(a) ist [...]\n" +
                "pythagoras(a, b) = [...].[...] (gerundet)\n" +
                "minimum(a, b, c) = [...]\n" +
                "--- Abgabe 5 ---");
        // Worked case: even(-3) is false. pythagoras gives sqrt(9 + 49) = sqrt(58) ≈ 7.6158,
        // printed rounded to 7.62. The minimum of -3, 7 and 100 is -3.
        setVariablesInMain("a", "b", "c").to("-3", "7", "100");
        outputContainsSnippetAssertion("" +
                "--- Abgabe 5 ---\n" +
                "Initialisierung: a = -3\n" +
                "Initialisierung: b = 7\n" +
                "Initialisierung: c = 100\n" +
                "Die Aussage even(a) ist false\n" +
                "pythagoras(a, b) = 7.62 (gerundet)\n" +
                "minimum(a, b, c) = -3\n" +
                "--- Abgabe 5 ---");
    }
}
