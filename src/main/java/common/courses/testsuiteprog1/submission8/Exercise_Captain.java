/*
 * Describes how a boat-copying exercise is checked. The main class is Captain in package boats.
 * The descriptor sets exercise settings, then asserts on the source text, then compares console
 * output. The source checks require a Boat constructor taking two Strings, a clone() method, three
 * boats declared in main, a RepairShop used with the colour "schwarz", and a print helper called
 * once for each boat.
 */
package common.courses.testsuiteprog1.submission8;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_Captain extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        packageOfMainClass = "boats";
        nameOfMainClass = "Captain";
        executionTime = 1;
    }

    @Override
    public void automaticStyleChecks() {
        // Static modifiers are not checked here, unlike the other exercises, which set this to
        // true.
        staticModifierCheck = false;
        visibilityModifierCheck = true;
        javadocCheck = false;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        assertThatFile("Boat").
                hasConstructorWithParameters("String", "String");
        assertThatFile("Boat").
                hasMethodWithSignatureSnippet("clone()");
        assertThatMethod("main").inFile(nameOfMainClass).
                containsSnippetInCode("Boat boat1[...]\nBoat boat2[...]\nBoat boat3[...]");
        assertThatFile(nameOfMainClass).
                hasMethodWithSignatureSnippet("static void print(int boatNumber, Boat boat)");
        assertThatMethod("main").inFile(nameOfMainClass).
                containsSnippetInCode("RepairShop repairShop = new RepairShop();");
        assertThatMethod("main").inFile(nameOfMainClass).
                containsSnippetInCode("repairShop.[...]\"schwarz\"[...]");
        assertThatMethod("main").inFile(nameOfMainClass).
                containsSnippetInCode("print(1, boat1);\nprint(2, boat2);\nprint(3, boat3);");
        // The submitted main must not contain the text "throws CloneNotSupportedException".
        assertThatMethod("main").inFile(nameOfMainClass).
                notContainsSnippetInCode("throws CloneNotSupportedException");
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        // The full output must show four lines: boat 1 as red, then boat 1 again after repainting,
        // then boats 2 and 3. Boats 1 and 2 end up "schwarz", while boat 3 keeps "grün".
        outputEqualsAssertion(
                "Boot Nr: 1 Name: Titanic, Farbe: rot\n" +
                        "Boot Nr: 1 Name: Titanic, Farbe: schwarz\n" +
                        "Boot Nr: 2 Name: Titanic, Farbe: schwarz\n" +
                        "Boot Nr: 3 Name: Titanic, Farbe: grün"
        );
        // The looser snippet fixes only the first line and the boat numbers 1, 2 and 3. Names and
        // colours on the later lines are written as [...].
        outputContainsSnippetAssertion(
                "Boot Nr: 1 Name: Titanic, Farbe: rot\n" +
                        "Boot Nr: 1 Name: [...], Farbe: [...]\n" +
                        "Boot Nr: 2 Name: [...], Farbe: [...]\n" +
                        "Boot Nr: 3 Name: [...], Farbe: [...]"
        );
    }

    @Override
    public void generatedAssertionsFromJunitTests() {
    }
}
