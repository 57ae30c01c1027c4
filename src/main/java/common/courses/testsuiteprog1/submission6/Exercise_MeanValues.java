/*
 * Sets up checks for the mean value exercise. main must declare three int variables a, b and c.
 * The main class must declare static methods mean, median and modal that take int parameters: mean
 * returns a double, the other two return int. The output is matched against a pattern first, then
 * again after a, b and c are replaced by two fixed triples.
 */
package common.courses.testsuiteprog1.submission6;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_MeanValues extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        // (Funktion: Setzen von allgemeinen Parametern für die Verarbeitung der Abgabe)
        packageOfMainClass = "meanvalues";
        nameOfMainClass = "MeanValues";
        executionTime = 1;
    }

    @Override
    public void automaticStyleChecks() {
        // (Funktion: Setzen von Schalter um Style Checks ein- oder auszuschalten)
        javadocCheck = false;
        visibilityModifierCheck = false;
        staticModifierCheck = false;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        // Main method
        String snippet = "" +
                "int a = [...];\n" +
                "int b = [...];\n" +
                "int c = [...];";
        assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet);

        // Methods signatures
        assertThatFile(nameOfMainClass).hasMethodWithSignatureSnippet("static double mean(int", "Die Signatur von \"mean\" passt nicht");
        assertThatFile(nameOfMainClass).hasMethodWithSignatureSnippet("static int median(int", "Die Signatur von \"median\" passt nicht");
        assertThatFile(nameOfMainClass).hasMethodWithSignatureSnippet("static int modal(int", "Die Signatur von \"modal\" passt nicht");
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        outputContainsSnippetAssertion("a = [...]\n" +
                "b = [...]\n" +
                "c = [...]\n" +
                "Mean: [...]\n" +
                "Median: [...]\n" +
                "Modal: [...]");

        // Here the mean is (20 − 23 − 23) / 3 = −26 / 3 ≈ −8.67, printed as −8.7. Sorted, the
        // values are −23, −23, 20, so the median is −23. The same −23 occurs twice, which makes it
        // the modal value.
        setVariablesInMain("a", "b", "c").to("20", "-23", "-23");
        outputContainsSnippetAssertion("a = 20\n" +
                "b = -23\n" +
                "c = -23\n" +
                "Mean: -8.7\n" +
                "Median: -23\n" +
                "Modal: -23");

        // The mean 7 / 3 ≈ 2.33 is printed with one decimal as 2.3. The median and the modal value
        // are both 2.
        setVariablesInMain("a", "b", "c").to("2", "2", "3");
        outputContainsSnippetAssertion("a = 2\n" +
                "b = 2\n" +
                "c = 3\n" +
                "Mean: 2.3\n" +
                "Median: 2\n" +
                "Modal: 2");
    }
}
