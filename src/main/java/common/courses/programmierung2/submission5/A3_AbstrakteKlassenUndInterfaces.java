/*
 * Defines the checks for the exercise on abstract classes and interfaces. It shares its metadata,
 * style flags and generated Position and package expectations with the other two descriptors of
 * this package. Its static checks are plain content assertions on two files named directly.
 * GameObject and two of its methods must be abstract, and AutoMovable must declare updatePosition
 * without the word default. After the blank-output check, these assertions do not depend on each
 * other and need no search for files by their methods.
 */
package common.courses.programmierung2.submission5;

import common.courses.AssertionDescriptor;

import java.util.ArrayList;
import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class A3_AbstrakteKlassenUndInterfaces extends AssertionDescriptor {

    /**
     * Same statistics, main class, excluded GameView file and JUnit test as the other two
     * descriptors; only the title differs.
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
        this.titleOfExercise = "Abstrakte Klassen und Interfaces";
        this.packageOfMainClass = "thd.game.bin";
        this.nameOfMainClass = "Start";
        this.executionTime = Integer.MAX_VALUE;
        this.excludedFileNames = List.of("GameView");
        this.junitTests = List.of("Start_WichtelTest_1");
    }

    /**
     * Same five style flags as the other two descriptors, all switched on.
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
        this.outputIsBlankAssertion();
        // GameObject must be abstract and must declare updateStatus and addToCanvas as abstract.
        // By the Java rules for abstract methods, every concrete game object then has to implement
        // both. This is why the other descriptors can find game objects by addToCanvas once
        // GameObject is removed from the list.
        this.assertThatFile("GameObject").isAbstract();
        this.assertThatMethod("updateStatus").inFile("GameObject").isAbstract();
        this.assertThatMethod("addToCanvas").inFile("GameObject").isAbstract();

        // AutoMovable must declare void updatePosition() and must not contain the text default in
        // its code, which rules out a default method body.
        this.assertThatFile("AutoMovable").hasMethodWithSignatureSnippet("void updatePosition()");
        this.assertThatFile("AutoMovable").notContainsSnippetInCode("default");
    }

    private ArrayList<String> findGameObjects() {
        ArrayList<String> gameObjects = this.findFilesContainingMethod("addToCanvas");
        gameObjects.remove("GameObject");
        return gameObjects;
    }

    private String findMainGameObject() throws StrictAssertionFailedException {
        ArrayList<String> gameObjects = this.findGameObjects();

        // filter by method left and right
        ArrayList<String> left = this.findFilesContainingMethod("left");
        ArrayList<String> right = this.findFilesContainingMethod("right");
        gameObjects.retainAll(left);
        gameObjects.retainAll(right);

        if (gameObjects.size() != 1) {
            this.strictFailure(
                "Die Hauptspielfigur konnte nicht eindeutig identifiziert werden. Sie sollte das einzige " +
                    "Spielobjekt sein, dass folgende drei Methoden enthält:\n" +
                    "- addToCanvas()\n- left()\n- right()"
            );
        }
        return gameObjects.get(0);
    }

    /**
     * Left empty: this exercise adds no standard output checks beyond outputIsBlankAssertion in
     * staticCodeAssertions.
     */
    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {

    }

    /**
     * Same expectations as the other two descriptors. The twelve entries before the package
     * entries require the public Position constructors, distance, and the four direction methods
     * with and without a double step. The last six require each package under thd.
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
