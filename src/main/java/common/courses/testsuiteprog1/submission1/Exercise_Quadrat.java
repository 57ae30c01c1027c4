/*
 * Checks the square-area exercise. Main must use double, with float rejected, declare seitenLaenge
 * first and keep the result in a variable. The output is verified both for its shape and for a
 * side length the grader sets.
 */
package common.courses.testsuiteprog1.submission1;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

/**
 * Testuite Programmierung 1: Flächenberechnung eines Quadrats
 */
public class Exercise_Quadrat extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        packageOfMainClass = "quadrat";
        nameOfMainClass = "Quadrat";
        executionTime = 1;
    }

    @Override
    public void automaticStyleChecks() {
        javadocCheck = false;
        visibilityModifierCheck = false;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {

        // The mirror of the fuel exercise: here float is forbidden and the snippet below requires
        // double.
        assertThatMethod("main").inFile(nameOfMainClass).notContainsSnippetInCode("float ");

        String snippet = "double seitenLaenge = [...];\n" +
                "double [...] = [...];\n" +
                "double [...] = [...];\n" +
                "System.out.print[...]";

        String message = "Bitte deklarieren und initialisieren Sie zuerst die Variablen und machen am Ende eine Ausgabe.\n" +
                "Speichern Sie auch das Ergebnis in einer Variable.";
        assertThatMethod("main").inFile(nameOfMainClass)
                .containsSnippetInCode(snippet, message);
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {

        outputContainsSnippetAssertion("Seitenlänge des Quadrats: [...]\n" +
                "Fläche des Quadrats: [...]\n" +
                "Diagonale des Quadrats: [...]");

        // Trace: 30.0 gives an area of 30.0 * 30.0 = 900.0 and a diagonal of 30.0 * sqrt(2) =
        // 42.42640687119285. The diagonal must therefore print at full double precision.
        setVariablesInMain("seitenLaenge").to("30.0");
        outputContainsSnippetAssertion("Fläche des Quadrats: 900.0\n" +
                "Diagonale des Quadrats: 42.42640687119285");
    }
}
