/*
 * Grades the XMasTree exercise with one loop-header check and two runs of the program, one with
 * height 10 and one with height 15. The output of each run is compared against an exact tree
 * drawing.
 */
package common.courses.testsuiteprog1.submission4;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_XMasTree extends AssertionDescriptor {
    @Override
    public void generalExerciseInformation() {
        packageOfMainClass = "xmastree";
        nameOfMainClass = "XMasTree";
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
        // Only one counting loop with a <= condition is required here.
        String snippet = " for (int [...] = [...]; [...] <= [...]; [...]) {\n";
        String message = "Bitte konfigurieren Sie die Schleifen so, wie in der Vorlesung besprochen.";
        assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet, message);
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        // For height h, the drawing has a "+" tip and a "V" trunk, each preceded by h - 1 spaces.
        // Between them are h star rows, where row k has h - k leading spaces and 2k - 1 stars.
        setVariablesInMain("height").to("10");
        // With h = 10, the tip has 9 spaces before it, and the last row has no spaces and 19
        // stars, so the tip sits above its middle star.
        String snippet =
                "         +\n" +
                "         *\n" +
                "        ***\n" +
                "       *****\n" +
                "      *******\n" +
                "     *********\n" +
                "    ***********\n" +
                "   *************\n" +
                "  ***************\n" +
                " *****************\n" +
                "*******************\n" +
                "         V";
        outputContainsSnippetAssertion(snippet);
        setVariablesInMain("height").to("15");
        // With h = 15, the tip has 14 spaces before it and the widest row has 29 stars.
        snippet =
                "              +\n" +
                "              *\n" +
                "             ***\n" +
                "            *****\n" +
                "           *******\n" +
                "          *********\n" +
                "         ***********\n" +
                "        *************\n" +
                "       ***************\n" +
                "      *****************\n" +
                "     *******************\n" +
                "    *********************\n" +
                "   ***********************\n" +
                "  *************************\n" +
                " ***************************\n" +
                "*****************************\n" +
                "              V";
        outputContainsSnippetAssertion(snippet);
    }
}
