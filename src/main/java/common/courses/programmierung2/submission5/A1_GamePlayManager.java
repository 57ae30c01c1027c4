/*
 * Defines the checks for the exercise titled "Der GamePlayManager" for a student game project.
 * Each overridden hook sets fields or records assertions inherited from AssertionDescriptor: fixed
 * exercise data and sample statistics, five style flags, static code assertions, and expectations
 * generated from JUnit tests. staticCodeAssertions requires GamePlayManager to be wired between
 * GameView, GameObjectManager, GameLoopManager and GameObject. It then uses findGameObjects to
 * collect every concrete game object by its addToCanvas method and checks that each one passes
 * gameView and gamePlayManager on to its superclass.
 */
package common.courses.programmierung2.submission5;

import common.courses.AssertionDescriptor;

import java.util.ArrayList;
import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class A1_GamePlayManager extends AssertionDescriptor {

    /**
     * Fixed values for this exercise. The sample statistics give a longest method of 21 lines, a
     * longest file of 76 lines, and 20 classes in 6 packages with 572 lines of code, 104 of them
     * Javadoc. The main class is Start in thd.game.bin, one JUnit test is listed, and the GameView
     * file is excluded by name.
     */
    @Override
    public void generalExerciseInformation() {
        this.sampleFileStatistics.longestMethod = 21;
        this.sampleFileStatistics.longestMethodName = "thd.gameobjects.movable.UFO::void updatePosition()";
        this.sampleFileStatistics.longestFile = 76;
        this.sampleFileStatistics.longestFileName = "thd.gameobjects.movable.UFO";
        this.sampleFileStatistics.numberOfClasses = 20;
        this.sampleFileStatistics.numberOfPackages = 6;
        this.sampleFileStatistics.linesOfJavadoc = 104;
        this.sampleFileStatistics.linesOfCode = 572;
        this.titleOfExercise = "Der GamePlayManager";
        this.packageOfMainClass = "thd.game.bin";
        this.nameOfMainClass = "Start";
        // executionTime is set to the largest int value, 2147483647.
        this.executionTime = Integer.MAX_VALUE;
        this.excludedFileNames = List.of("GameView");
        this.junitTests = List.of("Start_WichtelTest_1");
    }

    /**
     * Turns on all five style checks that this hook sets; the other two descriptors in this
     * package set the same five flags.
     */
    @Override
    public void automaticStyleChecks() {
        this.staticModifierCheck = true;
        this.visibilityModifierCheck = true;
        this.javadocCheck = true;
        this.unusedElementsCheck = true;
        this.forbiddenThreadsCheck = true;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        // Assertions run in this order: the blank-output check comes first, then the fields,
        // constructors and methods that link GamePlayManager to the other managers and to
        // GameObject.
        this.outputIsBlankAssertion();
        this.assertThatFile("GamePlayManager").hasConstructorWithParameters("GameView");
        this.assertThatFile("GamePlayManager").hasAttributeWithSignatureSnippet("GameObjectManager gameObjectManager");
        this.assertThatFile("GamePlayManager").hasMethodWithSignatureSnippet("void updateGamePlay()");
        this.assertThatFile("GamePlayManager").hasMethod("setGameObjectManager");
        this.assertThatFile("GamePlayManager").hasMethodWithSignatureSnippet("void spawn(GameObject gameObject)");
        this.assertThatFile("GameObjectManager").hasConstructorWithParameters("GameView", "GamePlayManager");
        this.assertThatFile("GameLoopManager").hasAttributeWithSignatureSnippet("private final GamePlayManager gamePlayManager");
        // The snippet contains a newline, so startGame must open its loop with while (true) and
        // have the updateGamePlay call on the next line.
        this.assertThatMethod("startGame").inFile("GameLoopManager").containsSnippetInCode("while (true) {\ngamePlayManager.updateGamePlay();");
        this.assertThatFile("GameObject").hasAttributeWithSignatureSnippet("protected final GamePlayManager gamePlayManager");
        this.assertThatFile("GameObject").hasConstructorWithParameters("GameView", "GamePlayManager");
        // The list holds only the subclass files found by findGameObjects. Three entries, for
        // example, are fewer than four and lead to strictFailure.
        ArrayList<String> gameObjects = this.findGameObjects();
        if (gameObjects.size() < 4) {
            this.strictFailure("Es wurde keine 4 Spielobjekte mit einer Methode \"addToCanvas()\" gefunden.");
        }
        // Each game object must have constructors with GameView and GamePlayManager among their
        // parameters, and must pass both on through super(gameView, gamePlayManager).
        for (String gameObject : gameObjects) {
            this.assertThatFile(gameObject).hasConstructorsContainingParameters("GameView", "GamePlayManager");
            this.assertThatFile(gameObject).containsSnippetInCode("super(gameView, gamePlayManager)");
        }
    }

    /**
     * Every file that declares addToCanvas counts as a game object. GameObject is dropped because
     * it is the base class, which also declares addToCanvas. ArrayList.remove(Object) removes only
     * the first matching entry and leaves the list unchanged when GameObject is absent.
     */
    private ArrayList<String> findGameObjects() {
        ArrayList<String> gameObjects = this.findFilesContainingMethod("addToCanvas");
        gameObjects.remove("GameObject");
        return gameObjects;
    }

    /**
     * Left empty: this exercise checks standard output only through outputIsBlankAssertion.
     */
    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {

    }

    /**
     * Each entry describes one expected element in six fields, with none marking an unused field.
     * The first twelve require a public Position file with a no-argument constructor and a
     * (double, double) constructor, distance(Position), and up, down, left and right, each with a
     * no-argument and a double overload. The last six require the six thd packages, matching
     * numberOfPackages = 6.
     */
    @Override
    public void generatedAssertionsFromJunitTests() {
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
        generatedAssertions.add("Package:thd.game.utilities File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.base File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.movable File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.unmovable File:none Node:none ElementName:none Parameters:none Visibility:none");
    }

}
