/*
 * Describes one exercise for the assertion framework by filling settings inherited from
 * AssertionDescriptor and listing the checks run against a submitted game. staticCodeAssertions
 * first requires blank output, then counts game objects and picks out the one main figure. That
 * figure's file name then drives the later file, method and constructor assertions, alongside
 * fixed checks on InputManager and GameLoopManager. findMainGameObject builds on findGameObjects,
 * so both start from the same search for files with an addToCanvas method. The JUnit-derived
 * strings at the end describe the expected Position class and package layout.
 */
package common.courses.programmierung2.submission4;

import common.courses.AssertionDescriptor;

import java.util.ArrayList;
import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class A1_Hauptspielfigur extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        // Fixed sample statistics; UFO is named as holding both the longest method (21 lines) and
        // the longest file (56 lines).
        sampleFileStatistics.longestMethod = 21;
        sampleFileStatistics.longestMethodName = "thd.gameobjects.movable.UFO::void updatePosition()";
        sampleFileStatistics.longestFile = 56;
        sampleFileStatistics.longestFileName = "thd.gameobjects.movable.UFO";
        sampleFileStatistics.numberOfClasses = 15;
        sampleFileStatistics.numberOfPackages = 5;
        sampleFileStatistics.linesOfJavadoc = 74;
        sampleFileStatistics.linesOfCode = 438;

        titleOfExercise = "Die Haupt-Spielfigur";
        packageOfMainClass = "thd.game.bin";
        nameOfMainClass = "Start";
        executionTime = Integer.MAX_VALUE;
        // GameView files are left out of the analysis, and the one JUnit test class named below is
        // attached to the exercise.
        excludedFileNames = List.of("GameView");
        junitTests = List.of("Start_WichtelTest_1");
    }

    @Override
    public void automaticStyleChecks() {
        staticModifierCheck = true;
        visibilityModifierCheck = true;
        // Javadoc checking is off for this exercise, while the other four style checks are on.
        javadocCheck = false;
        unusedElementsCheck = true;
        forbiddenThreadsCheck = true;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {

        outputIsBlankAssertion();

        // The count excludes the GameObject base file, so a submission needs at least four
        // concrete files with addToCanvas; three such files trigger the failure message.
        var gameObjects = findGameObjects();
        if (gameObjects.size() < 4)
            strictFailure("Es wurde keine 4 Spielobjekte mit einer Methode \"addToCanvas()\" gefunden.");

        // The main figure's name is resolved once here and reused as the file name in every
        // assertion below that refers to gameObject.
        var gameObject = findMainGameObject();

        assertThatFile(gameObject)
            .hasAttributeWithSignatureSnippet("boolean shooting");
        assertThatMethod("addToCanvas")
            .inFile(gameObject)
            .containsSnippetInCode("if ([...]shooting) {");

        assertThatFile("InputManager")
            .hasAttributeWithSignatureSnippet("GameView gameView");
        // The InputManager constructor must take a GameView followed by the main figure's type, so
        // the same name found above appears as a parameter type.
        assertThatFile("InputManager")
            .hasConstructorWithParameters("GameView", gameObject);
        assertThatMethod("updateUserInputs")
            .inFile("InputManager")
            .containsSnippetInCode("Integer[] pressedKeys = gameView.getKeyCodesOfCurrentlyPressedKeys();");

        assertThatFile("GameLoopManager")
            .hasAttributeWithSignatureSnippet("InputManager inputManager");
        assertThatMethod("startGame")
            .inFile("GameLoopManager")
            .containsSnippetInCode("while (true) {[...]inputManager.updateUserInputs();");

        assertThatFile("InputManager")
            .hasConstantOfType("boolean");
        assertThatConstructorWithParameters("GameView")
            .inFile(gameObject)
            .containsSnippetInCode("speedInPixel = 5;");
        assertThatFile("InputManager")
            .hasAttributeWithSignatureSnippet("DIAGONAL_MOVEMENT_ALLOWED = false", "Bitte setzen Sie DIAGONAL_MOVEMENT_ALLOWED auf false");
        // The updateStatus method of the main figure must contain a comparison on position.y.
        assertThatMethod("updateStatus")
            .inFile(gameObject)
            .containsSnippetInCode("if (position.y > ");
    }

    /**
     * Lists files that define addToCanvas and drops the entry "GameObject", which removes its
     * first occurrence and leaves the list unchanged when it is absent.
     */
    private ArrayList<String> findGameObjects() {

        var gameObjects = findFilesContainingMethod("addToCanvas");
        gameObjects.remove("GameObject");
        return gameObjects;
    }

    /**
     * Intersects the game objects with the files defining left and with those defining right. For
     * example, [UFO, Ship, Tree] with left in [Ship, Position] and right in [Ship, Position]
     * leaves [Ship], because Position has no addToCanvas. Any result other than exactly one name
     * calls strictFailure with a message naming the three required methods.
     */
    private String findMainGameObject() throws StrictAssertionFailedException {

        var gameObjects = findGameObjects();
        var left = findFilesContainingMethod("left");
        var right = findFilesContainingMethod("right");
        gameObjects.retainAll(left);
        gameObjects.retainAll(right);
        if (gameObjects.size() != 1)
            strictFailure("Die Hauptspielfigur konnte nicht eindeutig identifiziert werden. Sie sollte das einzige Spielobjekt sein, dass folgende drei Methoden enthält:\n" +
                "- addToCanvas()\n" +
                "- left()\n" +
                "- right()");
        return gameObjects.get(0);
    }

    /**
     * No output checks are made here beyond the blank-output assertion in staticCodeAssertions.
     */
    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {

    }

    @Override
    public void generatedAssertionsFromJunitTests() {
        // These entries require a public Position file with a no-argument constructor and one
        // taking two doubles, plus distance(Position) and up, down, left and right, each both
        // without arguments and with a double. The last five entries name the five packages, which
        // matches numberOfPackages.
        generatedAssertions.add("Package:none File:Position Node:Constructor ElementName:none Parameters:[] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Constructor ElementName:none Parameters:[double double] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:File ElementName:none Parameters:none Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:distance Parameters:[Position] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:down Parameters:[] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:down Parameters:[double] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:left Parameters:[] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:left Parameters:[double] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:right Parameters:[] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:right Parameters:[double] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:up Parameters:[] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:up Parameters:[double] Visibility:public");
        generatedAssertions.add("Package:thd.game.bin File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.game.managers File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.base File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.movable File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.unmovable File:none Node:none ElementName:none Parameters:none Visibility:none");
    }
}
