/*
 * Grades the Triplets exercise, a dice program built around an endless loop. Main must contain
 * while (true), die rolls from 1 to 6, a "Pasch!" print, a 10 ms sleep that ignores
 * InterruptedException, and a three-part condition that prints the closing message. The output
 * must begin with numbered throws.
 */
package common.courses.testsuiteprog1.submission4;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_Triplets extends AssertionDescriptor {
    @Override
    public void generalExerciseInformation() {
        packageOfMainClass = "triplets";
        nameOfMainClass = "Triplets";
        // The run time is set to the largest int because the required while (true) loop has no
        // fixed number of rounds.
        executionTime = Integer.MAX_VALUE;
    }

    @Override
    public void automaticStyleChecks() {
        javadocCheck = false;
        visibilityModifierCheck = false;
        staticModifierCheck = false;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(
                " while (true) {");
        assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(
                " = 1 + (int) (Math.random() * 6)");
        assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(
                "System.out.println(\"Pasch!\");");
        assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(
                "try {\n" +
                "    Thread.sleep(10);\n" +
                "} catch (InterruptedException ignored) {\n" +
                "}");
        assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(
                "if ([...] && [...] && [...]) {\n" +
                "    [...]\n" +
                "    System.out.println(\"\\nEinser-, Zweier-, und Dreier - Pasch waren dabei!\");\n" +
                "    [...]\n" +
                "}");
        assertThatFile(nameOfMainClass).notExceedsLinesOfCodeLimit(43, 75);
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        outputContainsSnippetAssertion("Wurf 1: [...]\nWurf 2: [...]\nWurf 3: [...]");
    }
}
