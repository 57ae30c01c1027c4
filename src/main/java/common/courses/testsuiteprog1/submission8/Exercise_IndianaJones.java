/*
 * Describes the Indiana Jones game exercise. Its main class IndianaJones lives in package
 * indianajones.bin, and it is linked to one named JUnit test. The source checks cover the game
 * pieces and the Canvas grid. They also require a GameLogic with a gameLoop that runs while
 * (!gameOver) and fills the canvas with 'J', and a bounds check on line in Jones.move. The game
 * must write nothing to standard output. A list of generated assertions fixes the packages,
 * constructors, methods and attributes with their parameter types and visibility.
 */
package common.courses.testsuiteprog1.submission8;

import common.courses.AssertionDescriptor;

import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_IndianaJones extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        packageOfMainClass = "indianajones.bin";
        nameOfMainClass = "IndianaJones";
        // Unlike the exercises that use 1, this one sets the largest int value. The checked
        // program runs a while (!gameOver) loop.
        executionTime = Integer.MAX_VALUE;
        junitTests = List.of("WichtelTest_IndianaJones_1");
        // GameView is listed as excluded. The generated assertions still expect the Jones
        // constructor to take a GameView.
        excludedFileNames = List.of("GameView");
    }

    @Override
    public void automaticStyleChecks() {
        // Both static and visibility modifiers are checked for this exercise.
        staticModifierCheck = true;
        visibilityModifierCheck = true;
        javadocCheck = false;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        assertThatFile("GamePiece").
                hasConstructorWithParameters("int", "int");
        assertThatFile("Exit").
                hasConstructorWithParameters("int", "int");
        // Jones needs an attribute whose signature contains "boolean", and Snake needs one of type
        // Jones.
        assertThatFile("Jones").
                hasAttributeWithSignatureSnippet("boolean");
        assertThatFile("Snake").
                hasAttributeWithSignatureSnippet("Jones");
        assertThatFile("Canvas").
                hasAttributeWithSignatureSnippet("char[][] canvas");
        assertThatFile("GameLogic").
                hasMethodWithSignatureSnippet("boolean jonesIsOnTheSameSpotAs(GamePiece gamePiece)");
        assertThatFile("GameLogic").
                hasMethodWithSignatureSnippet("void gameLoop()");
        assertThatMethod("gameLoop").inFile("GameLogic").
                containsSnippetInCode("while (!gameOver) {");
        assertThatMethod("gameLoop").inFile("GameLogic").
                containsSnippetInCode("while (!gameOver) {");
        assertThatMethod("gameLoop").inFile("GameLogic").
                containsSnippetInCode("canvas.fill('J');");
        assertThatMethod("main").inFile(nameOfMainClass).
                containsSnippetInCode("new GameLogic([...], [...], [...])");
        assertThatMethod("main").inFile(nameOfMainClass).
                containsSnippetInCode("[...].gameLoop();");
        // Any one of four spellings of a lower bound on line passes; the alternatives are joined
        // with [OR]. The second argument is the German message used for this check.
        assertThatMethod("move").inFile("Jones").
                containsSnippetInCode("line > 0[OR]line >= 0[OR]0 < line[OR]0 <= line", "Jones soll das Spielfeld nicht verlassen!");
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        // The expected output is blank, so any console output from the game fails this check.
        outputIsBlankAssertion();
    }

    @Override
    public void generatedAssertionsFromJunitTests() {
        // Each string names a package, file, node kind, element name, parameter types and
        // visibility, with "none" where that part is open. These first three entries give only a
        // package: indianajones.bin, gamelogic and gamepieces.
        generatedAssertions.add("Package:indianajones.bin File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:indianajones.gamelogic File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:indianajones.gamepieces File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:none File:Canvas Node:Constructor ElementName:none Parameters:[int int] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Canvas Node:Method ElementName:asString Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Canvas Node:Method ElementName:fill Parameters:[char] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Canvas Node:Method ElementName:paint Parameters:[int int char] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Exit Node:Constructor ElementName:none Parameters:[int int] Visibility:notPrivate");
        // GameLogic, its constructor taking three ints, and its gameLoop, getGamePieces and
        // isGameOver methods must be public. Most other entries only require notPrivate.
        generatedAssertions.add("Package:none File:GameLogic Node:Constructor ElementName:none Parameters:[int int int] Visibility:public");
        generatedAssertions.add("Package:none File:GameLogic Node:File ElementName:none Parameters:none Visibility:public");
        generatedAssertions.add("Package:none File:GameLogic Node:Method ElementName:gameLoop Parameters:[] Visibility:public");
        generatedAssertions.add("Package:none File:GameLogic Node:Method ElementName:getGamePieces Parameters:[] Visibility:public");
        generatedAssertions.add("Package:none File:GameLogic Node:Method ElementName:isGameOver Parameters:[] Visibility:public");
        // GamePiece must expose line, column, lines, columns and display as non-private
        // attributes.
        generatedAssertions.add("Package:none File:GamePiece Node:Attribute ElementName:column Parameters:none Visibility:notPrivate");
        generatedAssertions.add("Package:none File:GamePiece Node:Attribute ElementName:columns Parameters:none Visibility:notPrivate");
        generatedAssertions.add("Package:none File:GamePiece Node:Attribute ElementName:display Parameters:none Visibility:notPrivate");
        generatedAssertions.add("Package:none File:GamePiece Node:Attribute ElementName:line Parameters:none Visibility:notPrivate");
        generatedAssertions.add("Package:none File:GamePiece Node:Attribute ElementName:lines Parameters:none Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Grail Node:Constructor ElementName:none Parameters:[int int] Visibility:notPrivate");
        // Jones is built from two ints and a GameView, and Snake from two ints and a Jones.
        generatedAssertions.add("Package:none File:Jones Node:Constructor ElementName:none Parameters:[int int GameView] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Snake Node:Constructor ElementName:none Parameters:[int int Jones] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Snake Node:Method ElementName:move Parameters:[] Visibility:notPrivate");
    }
}
