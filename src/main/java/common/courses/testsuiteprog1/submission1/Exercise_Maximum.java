/*
 * Grades the maximum and negative-count exercise. Main must first declare int variables x, y and
 * z. The output is then checked once in its general shape with the student's own values, and twice
 * after the grader overwrites x, y and z, to verify the printed maximum and count of negatives.
 */
package common.courses.testsuiteprog1.submission1;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

/**
 * Testuite Programmierung 1: Maximum und Anzahl negativer Zahlen
 */
public class Exercise_Maximum extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        packageOfMainClass = "maximum";
        nameOfMainClass = "Maximum";
        executionTime = 1;
    }

    @Override
    public void automaticStyleChecks() {
        javadocCheck = false;
        visibilityModifierCheck = false;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {

        String snippet = "int x = [...];\n" +
                "int y = [...];\n" +
                "int z = [...];";
        assertThatMethod("main").inFile(nameOfMainClass)
                .containsSnippetInCode(snippet);
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {

        outputContainsSnippetAssertion("x ist [...]\n" +
                "y ist [...]\n" +
                "z ist [...]\n" +
                "(1) Das Maximum ist [...]\n" +
                "(2) Die Anzahl der negativen Zahlen ist [...]");

        // Trace: 100, -200 and 300 give a maximum of 300 and one negative value, -200.
        setVariablesInMain("x", "y", "z")
                .to("100", "-200", "300");
        outputContainsSnippetAssertion("(1) Das Maximum ist 300\n" +
                "(2) Die Anzahl der negativen Zahlen ist 1");

        // Tie case: x and y both hold 10, so the maximum must be reported once as 10. No value is
        // negative, so the count is 0.
        setVariablesInMain("x", "y", "z")
                .to("10", "10", "5");
        outputContainsSnippetAssertion("(1) Das Maximum ist 10\n" +
                "(2) Die Anzahl der negativen Zahlen ist 0");
    }
}
