/*
 * Sets up checks for the Game of Life exercise. main must create a GameOfLife and call startGame.
 * PetriDish must hold width, height and a two-dimensional Cell array, with a print method that
 * uses a single print call. Cell must declare applyRules, an alive flag and an int field. The
 * exercise also names a JUnit test class to run, excludes GameView from the checked files and
 * expects no plain text output. The strings added in generatedAssertionsFromJunitTests list the
 * package, constructors and methods the tests rely on.
 */
package common.courses.testsuiteprog1.submission7;

import common.courses.AssertionDescriptor;

import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_GameOfLife extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        // (Funktion: Setzen von allgemeinen Parametern für die Verarbeitung der Abgabe)
        packageOfMainClass = "gameoflife";
        nameOfMainClass = "GameOfLife";
        // executionTime is set to the largest int value, while the other exercises here use 1.
        executionTime = Integer.MAX_VALUE;

        junitTests = List.of("WichtelTest_GameOfLife_1");

        excludedFileNames = List.of("GameView");
    }

    @Override
    public void automaticStyleChecks() {
        // (Funktion: Setzen von Schalter um Style Checks ein- oder auszuschalten)
        javadocCheck = false;
        visibilityModifierCheck = true;
        staticModifierCheck = true;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode("new GameOfLife()");
        assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(".startGame()");
        assertThatFile(nameOfMainClass).hasMethodWithSignatureSnippet("void startGame()");

        assertThatFile("PetriDish").hasMethodWithSignatureSnippet("void print()");
        // Only one print call is allowed inside print, so the whole grid has to be built into a
        // single text before it is written.
        assertThatMethod("print").inFile("PetriDish").hasMaximumOccurrencesOfCodeSnippet("System.out.print", 1);
        assertThatFile("PetriDish").hasAttributeWithSignatureSnippet("int width");
        assertThatFile("PetriDish").hasAttributeWithSignatureSnippet("int height");
        assertThatFile("PetriDish").hasAttributeWithSignatureSnippet("Cell[][] cells");

        assertThatFile("Cell").hasMethodWithSignatureSnippet("void applyRules()");
        assertThatFile("Cell").hasAttributeWithSignatureSnippet("boolean alive");
        // The snippet "int " with a trailing space only requires some int field in Cell, whatever
        // its name.
        assertThatFile("Cell").hasAttributeWithSignatureSnippet("int ");

        assertThatFile(nameOfMainClass).hasConstantOfType("int");

        // height is taken from cells.length and width from cells[0].length. This means the array
        // is read as rows of cells, indexed [row][column], and it needs at least one row.
        assertThatMethod("setCells").inFile("PetriDish").containsSnippetInCode("height = cells.length;", "Bitte Höhe und Breite in setCells(...) richtig setzen.");
        assertThatMethod("setCells").inFile("PetriDish").containsSnippetInCode("width = cells[0].length;", "Bitte Höhe und Breite in setCells(...) richtig setzen.");

    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        // (Funktion: Hinzufügen von Anforderungen an den rein textuellen Output)
        outputIsBlankAssertion();
    }

    @Override
    public void generatedAssertionsFromJunitTests() {
        // Each entry gives package, file, node kind, element name, parameter types and required
        // visibility, and none leaves a field open. This first entry, with only the package set,
        // checks the package itself.
        generatedAssertions.add("Package:gameoflife File:none Node:none ElementName:none Parameters:none Visibility:none");

        generatedAssertions.add("Package:none File:Cell Node:Constructor ElementName:none Parameters:[boolean] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Cell Node:Method ElementName:isAlive Parameters:[] Visibility:notPrivate");

        // The PetriDish constructor the tests use takes two ints and a double, unlike a
        // constructor that would take a Cell array.
        generatedAssertions.add("Package:none File:PetriDish Node:Constructor ElementName:none Parameters:[int int double] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:PetriDish Node:Method ElementName:calculateNextGeneration Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:PetriDish Node:Method ElementName:getCells Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:PetriDish Node:Method ElementName:setCells Parameters:[Cell[][]] Visibility:notPrivate");
    }
}
