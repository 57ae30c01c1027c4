/*
 * Grades the Tableau exercise. Main must contain two nested counting for loops, the source file
 * must stay within a size limit, and standard output must show a nine-by-nine number table.
 */
package common.courses.testsuiteprog1.submission4;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_Tableau extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        packageOfMainClass = "tableau";
        nameOfMainClass = "Tableau";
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
        // The two headers must be on consecutive lines, with the inner one indented four spaces
        // further. Each loop condition must use <=, so a loop written with < fails this check.
        String snippet = " for (int [...] = [...]; [...] <= [...]; [...]) {\n" +
                "     for (int [...] = [...]; [...] <= [...]; [...]) {\n";
        String message = "Bitte konfigurieren Sie die Schleifen so, wie in der Vorlesung besprochen.";
        assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet, message);
        assertThatFile(nameOfMainClass).notExceedsLinesOfCodeLimit(11, 15);
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        // Each entry is row plus column minus one, for rows and columns 1 to 9. For example, row
        // 3, column 4 gives 6, and row 9, column 9 gives 17.
        outputContainsSnippetAssertion(
                "1 2 3 4 5 6 7 8 9\n" +
                "2 3 4 5 6 7 8 9 10\n" +
                "3 4 5 6 7 8 9 10 11\n" +
                "4 5 6 7 8 9 10 11 12\n" +
                "5 6 7 8 9 10 11 12 13\n" +
                "6 7 8 9 10 11 12 13 14\n" +
                "7 8 9 10 11 12 13 14 15\n" +
                "8 9 10 11 12 13 14 15 16\n" +
                "9 10 11 12 13 14 15 16 17");
    }
}
