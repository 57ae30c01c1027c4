/*
 * Grades the Temperatures exercise. Static checks require two double arrays that are filled with
 * Math.random inside one for loop. The program then runs with its default day count and again with
 * numberOfDays set to 17. The output of the 17-day run is passed to checkIfSorted, which confirms
 * that no day's minimum exceeds its maximum.
 */
package common.courses.testsuiteprog1.submission4;

import common.courses.AssertionDescriptor;

import java.io.IOException;
import java.util.regex.Pattern;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_Temperatures extends AssertionDescriptor {
    @Override
    public void generalExerciseInformation() {
        packageOfMainClass = "temperatures";
        nameOfMainClass = "Temperatures";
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
        String snippet = "double[] [...] = new double[[...]];\n" +
                "double[] [...] = new double[[...]];";
        String message = "Legen Sie zwei double-Arrays an.";
        assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet, message);
        // Both random assignments must sit in the same loop body, one per line.
        snippet = "for ([...]; [...]; [...]) {\n" +
                "    [...]Math.random() [...];\n" +
                "    [...]Math.random() [...];\n" +
                "}";
        message = "Füllen Sie beide Arrays in einer for-Schleife mit Zufallszahlen.";
        assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet, message);
        assertThatFile(nameOfMainClass).notExceedsLinesOfCodeLimit(29, 50);
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        outputContainsSnippetAssertion("" +
                "Unsortiert:\n" +
                "Tag 1: Minimum = [...], Maximum = [...]\n" +
                "Tag 2: Minimum = [...], Maximum = [...]\n" +
                "Tag 3: Minimum = [...], Maximum = [...]\n" +
                "[...]\n" +
                "Tag 10: Minimum = [...], Maximum = [...]");
        // From here on, the expected output covers 17 days and contains both an unsorted and a
        // sorted block.
        setVariablesInMain("numberOfDays").to("17");
        outputContainsSnippetAssertion("" +
                "Unsortiert:\n" +
                "Tag 1: Minimum = [...], Maximum = [...]\n" +
                "Tag 17: Minimum = [...], Maximum = [...]\n" +
                "[...]\n" +
                "Sortiert:\n" +
                "Tag 1: Minimum = [...], Maximum = [...]\n" +
                "Tag 17: Minimum = [...], Maximum = [...]");
        outputFulfillsAssertion(this::checkIfSorted,
                "Testfall mit 17 Tagen: Ein Minimum eines Tages ist größer als das Maximum.");
    }

    /**
     * Reads only the text after the first "Sortiert:", and the match is case-sensitive, so the
     * heading "Unsortiert:" is skipped. Everything up to the first "=" is dropped, and the rest is
     * split on "=". Each piece is cut at its first comma or line break, which leaves minima at
     * even indexes and maxima at odd ones. For example, "Minimum = 3.5, Maximum = 7.0" yields "
     * 3.5" and " 7.0", and parseDouble ignores the spaces. Any split, index or number failure is
     * rethrown as an IOException with a format hint.
     */
    private boolean checkIfSorted(String output) throws IOException {
        try {
            String paragraphSortiert = output.split(Pattern.quote("Sortiert:"), 2)[1].strip();
            String[] values = paragraphSortiert.split("=", 2)[1].split("=");
            for (int i = 0; i < values.length; i++) {
                values[i] = values[i].split(",|\\R")[0];
            }
            for (int i = 0; i < values.length - 1; i+=2) {
                if (Double.parseDouble(values[i]) > Double.parseDouble(values[i+1]))
                    return false;
            }
            return true;
        } catch (Exception e) {
            throw new IOException("Das Ausgabeformat stimmt nicht. Passt die Formatierung? Handelt es sich um Doubles?");
        }
    }
}
