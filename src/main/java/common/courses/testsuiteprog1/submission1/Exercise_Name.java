/*
 * Checks the string-concatenation exercise. Main must declare two strings, then zeile and ausgabe,
 * and print ausgabe. The output must be three lines, each with three dash-separated parts.
 */
package common.courses.testsuiteprog1.submission1;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

/**
 * Testuite Programmierung 1: Verkettung von Strings
 */
public class Exercise_Name extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        packageOfMainClass = "name";
        nameOfMainClass = "Name";
        executionTime = 1;
    }

    @Override
    public void automaticStyleChecks() {
        javadocCheck = false;
        visibilityModifierCheck = false;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {

        String snippet = "String [...] = [...];\n" +
                "String [...] = [...];\n" +
                "String zeile = [...];\n" +
                "String ausgabe = [...];\n" +
                "System.out.println(ausgabe);";
        assertThatMethod("main").inFile(nameOfMainClass)
                .containsSnippetInCode(snippet);
        // Repeats the last line of the snippet above as its own assertion. Because it is shorter,
        // it can pass where the full sequence fails.
        assertThatMethod("main").inFile(nameOfMainClass)
                .containsSnippetInCode("System.out.println(ausgabe);");
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        // Nine open slots spread over three lines; only the " - " separators and the line breaks
        // are fixed.
        outputContainsSnippetAssertion("[...] - [...] - [...]\n" +
                "[...] - [...] - [...]\n" +
                "[...] - [...] - [...]");
    }
}
