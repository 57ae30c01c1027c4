/*
 * Describes the "Level" exercise to the assertion framework by overriding its hooks: each one
 * fills inherited fields or runs inherited checks. generalExerciseInformation sets metadata and
 * sample statistics, and automaticStyleChecks turns on four style flags. staticCodeAssertions
 * requires a thd.game.level package, Level, Level1 and Level2 classes built from a Difficulty, and
 * a LevelManager that GamePlayManager holds and uses. generatedAssertionsFromJunitTests adds
 * structural expectations as formatted strings. The standard-output hook stays empty.
 */
package common.courses.programmierung2.submission8;

import common.courses.AssertionDescriptor;

import java.util.ArrayList;
import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class A1_Level extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        // Sample statistics: longest method 21, in UFO.updatePosition; longest file 128, Tank; 30
        // classes in 7 packages; 169 Javadoc lines and 1150 lines of code.
        sampleFileStatistics.longestMethod = 21;
        sampleFileStatistics.longestMethodName = "thd.gameobjects.movable.UFO::void updatePosition()";
        sampleFileStatistics.longestFile = 128;
        sampleFileStatistics.longestFileName = "thd.gameobjects.movable.Tank";
        sampleFileStatistics.numberOfClasses = 30;
        sampleFileStatistics.numberOfPackages = 7;
        sampleFileStatistics.linesOfJavadoc = 169;
        sampleFileStatistics.linesOfCode = 1150;

        // The main class is expected to be thd.game.bin.Start. Files named GameView are excluded,
        // and both listed Wichtel JUnit tests are attached to this exercise.
        titleOfExercise = "Level";
        packageOfMainClass = "thd.game.bin";
        nameOfMainClass = "Start";
        // Integer.MAX_VALUE is the largest int value, so the time setting is as high as an int
        // allows.
        executionTime = Integer.MAX_VALUE;
        excludedFileNames = List.of(
                "GameView"
        );
        junitTests = List.of(
                "Start_WichtelTest_1",
                "Start_WichtelTest_2"
        );
    }

    @Override
    public void automaticStyleChecks() {
        staticModifierCheck = true;
        visibilityModifierCheck = true;
        javadocCheck = true;
        unusedElementsCheck = true;
    }

    /**
     * Each check names a file or method by its simple name and then demands an attribute,
     * constructor, method or code snippet inside it; the calls run in the order written.
     */
    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        outputIsBlankAssertion();

        // Position must be a final attribute of GameObject, and the German text is the message
        // tied to this check.
        assertThatFile("GameObject")
                .hasAttributeWithSignatureSnippet("final Position position", "Position muss final sein um Referenzfehler zu vermeiden.");

        assertThatPackageExists("thd.game.level");

        // Level must take a Difficulty in its constructor and declare enum Difficulty itself,
        // which is why the LevelManager constructor parameter is named Level.Difficulty further
        // down.
        assertThatFile("Level")
                .hasConstructorWithParameters("Difficulty");
        assertThatFile("Level")
                .containsSnippetInCode("enum Difficulty");

        assertThatFile("Level1")
                .hasConstructorWithParameters("Difficulty");

        // The LevelManager constructor must build Level1 from the difficulty it receives, so the
        // chosen difficulty reaches the first level.
        assertThatConstructorWithParameters("Level.Difficulty")
                .inFile("LevelManager")
                .containsSnippetInCode("new Level1(difficulty)");

        // LevelManager must keep its levels in a List<Level> and offer hasNextLevel and nextLevel
        // for moving through them.
        assertThatFile("LevelManager")
                .hasAttributeWithSignatureSnippet("List<Level> levels");
        assertThatFile("LevelManager")
                .hasMethodWithSignatureSnippet("boolean hasNextLevel()");
        assertThatFile("LevelManager")
                .hasMethodWithSignatureSnippet("Level nextLevel()");

        // GamePlayManager must hold the LevelManager in a final field, keep a non-final
        // currentLevel and define initializeLevel.
        assertThatFile("GamePlayManager")
                .hasAttributeWithSignatureSnippet("final LevelManager levelManager");
        assertThatFile("GamePlayManager")
                .hasAttributeWithSignatureSnippet("Level currentLevel");
        assertThatFile("GamePlayManager")
                .hasMethod("initializeLevel");

        assertThatFile("Level2")
                .hasConstructorWithParameters("Difficulty");

        // updateGamePlay must call levelManager.resetLevelCounter(), so the counter is reset from
        // inside the game-play update.
        assertThatMethod("updateGamePlay")
                .inFile("GamePlayManager")
                .containsSnippetInCode("levelManager.resetLevelCounter()");
    }

    private ArrayList<String> findGameObjects() {
        var gameObjects = findFilesContainingMethod("addToCanvas");
        gameObjects.remove("GameObject");
        return gameObjects;
    }

    private String findMainGameObject() throws StrictAssertionFailedException {
        var gameObjects = findGameObjects();
        var left = findFilesContainingMethod("left");
        var right = findFilesContainingMethod("right");
        gameObjects.retainAll(left);
        gameObjects.retainAll(right);
        if (gameObjects.size() != 1) {
            strictFailure("Die Hauptspielfigur konnte nicht eindeutig identifiziert werden. Sie sollte das einzige Spielobjekt sein, dass folgende drei Methoden enthält:\n" +
                    "- addToCanvas()\n" +
                    "- left()\n" +
                    "- right()");
        }
        return gameObjects.get(0);
    }

    /**
     * No standard-output assertions exist for this exercise.
     */
    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
    }

    /**
     * Each string has six key:value fields: package, file, node kind, element name, parameter
     * types and visibility. Fields an entry does not use are set to none.
     */
    @Override
    public void generatedAssertionsFromJunitTests() {
        // LevelManager needs a non-private Level.Difficulty constructor and non-private
        // hasNextLevel and nextLevel, the same members the static checks demand.
        // NoMoreLevelsAvailableException only has to exist as a file.
        generatedAssertions.add("Package:none File:LevelManager Node:Constructor ElementName:none Parameters:[Level.Difficulty] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:LevelManager Node:Method ElementName:hasNextLevel Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:LevelManager Node:Method ElementName:nextLevel Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:NoMoreLevelsAvailableException Node:File ElementName:None Parameters:none Visibility:notPrivate");
        // Position must be public. It needs public constructors taking no arguments and (double,
        // double), a public distance(Position), and public up, down, left and right, each both
        // without an argument and with one double.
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
        // The remaining seven entries name only packages: bin, level, managers and utilities under
        // thd.game, and base, movable and unmovable under thd.gameobjects.
        generatedAssertions.add("Package:thd.game.bin File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.game.level File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.game.managers File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.game.utilities File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.base File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.movable File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.unmovable File:none Node:none ElementName:none Parameters:none Visibility:none");
    }

}
