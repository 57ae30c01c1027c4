/*
 * Checks the arithmetic-printing exercise. Main must print four labelled results, each computed
 * inline after its label string, and the run's output must show the expected values.
 */
package common.courses.testsuiteprog1.submission1;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

/**
 * Testuite Programmierung 1: Berechnungen
 */
public class Exercise_Berechnungen extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        packageOfMainClass = "berechnungen";
        nameOfMainClass = "Berechnungen";
        executionTime = 1;
    }

    @Override
    public void automaticStyleChecks() {
        javadocCheck = false;
        visibilityModifierCheck = false;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {

        String snippet = "System.out.println(\"3 - 1 = \" + [...] - [...]);\n" +
                "System.out.println(\"5 * 2 = \" + [...] * [...]);\n" +
                "System.out.println(\"5 + 2 = \" + [...] + [...]);\n" +
                "System.out.println(\"5 / 2 = \" + [...] / [...]);";

        // Passed with the snippet as the text shown when it is missing. It tells the student that
        // each label must be followed by a computation.
        String message = "Bitte führen Sie jeweils nach den Strings auf der rechten Seite Berechnungen durch.\n" +
                "z.B. System.out.println(\"3 - 1 = \" + <Berechnung>);";

        assertThatMethod("main").inFile(nameOfMainClass)
                .containsSnippetInCode(snippet, message);
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {

        // The expected output fixes the results: 2, 10, 7 and 2.5. The division must therefore
        // give a fractional value, since whole-number 5 / 2 would print 2.
        outputContainsSnippetAssertion("3 - 1 = 2\n" +
                "5 * 2 = 10\n" +
                "5 + 2 = 7\n" +
                "5 / 2 = 2.5");
    }
}
