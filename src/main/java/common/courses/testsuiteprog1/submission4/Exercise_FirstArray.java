/*
 * Describes how the FirstArray exercise is graded. It names the entry point in package firstarray
 * and gives a run time of one. Style checks are switched off. It lists the source snippets that
 * main must contain and the console output the program must produce.
 */
package common.courses.testsuiteprog1.submission4;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_FirstArray extends AssertionDescriptor {
    @Override
    public void generalExerciseInformation() {
        packageOfMainClass = "firstarray";
        nameOfMainClass = "FirstArray";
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
        // The assignment of "Mitte" must appear literally, so an array or index variable with
        // another name fails this check.
        assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode("strings[i] = \"Mitte\";");
        String snippet = "for (String [...] : [...]) {";
        assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(
                snippet,
                "Bitte verwenden Sie für die Ausgabe eine sogenannte foreach-Schleife.");
        assertThatFile(nameOfMainClass).notExceedsLinesOfCodeLimit(14, 22);
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        // The output must start with the lines Anfang and Mitte and end with the lines Mitte and
        // Ende, with any lines in between.
        outputContainsSnippetAssertion("Anfang\nMitte\n[...]\nMitte\nEnde");
    }
}
