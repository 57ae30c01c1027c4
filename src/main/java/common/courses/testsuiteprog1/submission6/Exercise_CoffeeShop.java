/*
 * Sets up the grading checks for the cake exercise. General settings name the main class and its
 * package, and the style switches choose which automatic checks run. The static assertions require
 * fields, a constructor and methods in Cake, plus two print calls in main. The output assertions
 * then compare printed text twice, with main's two cakes replaced in between.
 */
package common.courses.testsuiteprog1.submission6;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_CoffeeShop extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        packageOfMainClass = "cake";
        nameOfMainClass = "CoffeeShop";
        executionTime = 1;
    }

    @Override
    public void automaticStyleChecks() {
        javadocCheck = false;
        visibilityModifierCheck = false;
        staticModifierCheck = true;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        assertThatFile("Cake").hasAttributesOfType(1, "String");
        assertThatFile("Cake").hasAttributesOfType(1, "int");
        assertThatFile("Cake").hasAttributesOfType(1, "double");

        assertThatFile("Cake").hasConstructorWithParameters("String", "int", "double");
        assertThatFile("Cake").hasMethodWithSignatureSnippet("void takePiece()", "Die Methode \"takePiece\" hat nicht die richtige Signatur");
        // The pattern is a set of alternatives: an if, a conditional operator or Math.max. Any one
        // of these can keep the piece count from going below zero.
        assertThatMethod("takePiece").inFile("Cake").containsSnippetInCode("if (\n[OR]\n?\n[OR]\nMath.max(", "Man kann nur solange Stücke nehmen, bis keine mehr da sind.");
        assertThatFile("Cake").hasMethodWithSignatureSnippet("void print()");

        assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode("applePie.print();\ncheeseCake.print();");

        assertThatFile("Cake").hasMethodsWithReturnTypeAndParameters(1, "double");
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        outputContainsSnippetAssertion("Apfelkuchen mit 11 Stücken. Restwert: 30.8 Euro.\nKäsekuchen mit 7 Stücken. Restwert: 22.4 Euro.");
        // Each replacement starts a cake and one piece is then taken. For example, 20 pieces at
        // 2.9 gives 19 × 2.9 = 55.1, and 10 pieces at 3.3 gives 9 × 3.3 = 29.7, which is what the
        // next expected text shows.
        setVariablesInMain("applePie", "cheeseCake").to("new Cake(\"Apfel-Kirsch-Kuchen\", 20, 2.9)", "new Cake(\"KäseSahne\", 10, 3.3)");
        outputContainsSnippetAssertion("Apfel-Kirsch-Kuchen mit 19 Stücken. Restwert: 55.1 Euro.\nKäseSahne mit 9 Stücken. Restwert: 29.7 Euro.");
    }
}
