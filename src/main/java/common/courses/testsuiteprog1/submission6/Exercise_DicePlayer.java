/*
 * Sets up checks for the dice exercise. Dice needs one int field and one String field, a
 * constructor taking a String, two void methods, an int getter, a String getter, and a print
 * method that writes to standard output. The output is matched twice: once as main stands, and
 * once after dice1 and dice2 are replaced with dice of other colours. In both, [...] stands in
 * place of the rolled values and averages.
 */
package common.courses.testsuiteprog1.submission6;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_DicePlayer extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        // (Funktion: Setzen von allgemeinen Parametern für die Verarbeitung der Abgabe)
        packageOfMainClass = "games.bin";
        nameOfMainClass = "DicePlayer";
        executionTime = 1;
    }

    @Override
    public void automaticStyleChecks() {
        // (Funktion: Setzen von Schalter um Style Checks ein- oder auszuschalten)
        javadocCheck = false;
        // The visibility modifier check is switched on for this exercise, together with the static
        // modifier check.
        visibilityModifierCheck = true;
        staticModifierCheck = true;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        assertThatFile("Dice").hasAttributesOfType(1, "int");
        assertThatFile("Dice").hasAttributesOfType(1, "String");

        assertThatFile("Dice").hasConstructorWithParameters("String");
        // Exactly two void methods are expected, and print, checked below, is one of them.
        assertThatFile("Dice").hasMethodsWithReturnTypeAndParameters(2, "void");

        // Both getter checks match only the start of a signature, "int get" and "String get". Any
        // getter name passes as long as its return type fits.
        assertThatFile("Dice").hasMethodWithSignatureSnippet("int get", "Eine der Getter-Methoden wurde nicht gefunden.");
        assertThatFile("Dice").hasMethodWithSignatureSnippet("String get", "Eine der Getter-Methoden wurde nicht gefunden.");

        assertThatMethod("print").inFile("Dice").containsSnippetInCode("System.out.print");
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        outputContainsSnippetAssertion("Würfel rot: [...]\n" +
                "Würfel grün: [...]\n" +
                "Würfel rot: [...]\n" +
                "Würfel grün: [...]\n" +
                "Würfel rot: [...]\n" +
                "Würfel grün: [...]\n" +
                "Würfel rot: [...]\n" +
                "Würfel grün: [...]\n" +
                "Würfel rot: [...]\n" +
                "Würfel grün: [...]\n" +
                "Mittelwert Würfel rot: [...]\n" +
                "Mittelwert Würfel grün: [...]");

        // The new colours appear after "Würfel" in the next expected text. This means each printed
        // label must come from the String given to the Dice constructor. Each die gets five roll
        // lines and then one average line.
        setVariablesInMain("dice1", "dice2").to("new Dice(\"lila\")", "new Dice(\"braun\")");

        outputContainsSnippetAssertion("Würfel lila: [...]\n" +
                "Würfel braun: [...]\n" +
                "Würfel lila: [...]\n" +
                "Würfel braun: [...]\n" +
                "Würfel lila: [...]\n" +
                "Würfel braun: [...]\n" +
                "Würfel lila: [...]\n" +
                "Würfel braun: [...]\n" +
                "Würfel lila: [...]\n" +
                "Würfel braun: [...]\n" +
                "Mittelwert Würfel lila: [...]\n" +
                "Mittelwert Würfel braun: [...]");
    }
}
