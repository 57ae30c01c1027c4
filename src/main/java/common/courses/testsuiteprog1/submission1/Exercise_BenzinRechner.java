/*
 * Describes the fuel-consumption exercise to the grader: where the main class lives, which style
 * checks are off, what main's source must and must not contain, and what the run must print.
 */
package common.courses.testsuiteprog1.submission1;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

/**
 * Testuite Programmierung 1: Berechnen Sie den Benzinverbrauch eines Autos
 */
public class Exercise_BenzinRechner extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        packageOfMainClass = "benzinrechner";
        nameOfMainClass = "BenzinRechner";
        executionTime = 1;
    }

    @Override
    public void automaticStyleChecks() {
        javadocCheck = false;
        visibilityModifierCheck = false;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {

        // Forbids the text "double " in main. Together with the three float declarations required
        // next, this pushes the calculation into float.
        assertThatMethod("main").inFile(nameOfMainClass).notContainsSnippetInCode("double ");

        String snippet = "float [...] = [...];\n" +
                "float [...] = [...];\n" +
                "float [...] = [...];\n" +
                "System.out.print[...]";
        assertThatMethod("main").inFile(nameOfMainClass)
                .containsSnippetInCode(snippet);
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {

        // The run passes if its output contains this sentence, whatever figures fill the kilometre
        // and litre slots.
        outputContainsSnippetAssertion("Ihr Auto hat auf [...] Kilometer [...] Liter Benzin verbraucht.");
    }
}
