/*
 * Describes the movement-pattern exercise: its hooks set the sample statistics and run settings,
 * switch on four style checks, require exact code snippets in RandomBall, FollowerBall and
 * GameObjectManager, and register the expected Position members. staticCodeAssertions ends by
 * counting the files that contain addToCanvas and reports a strict failure when the count is below
 * three.
 */
package common.courses.programmierung2.submission3;

import common.courses.AssertionDescriptor;

import java.util.ArrayList;
import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class A1_Bewegungsmuster extends AssertionDescriptor {
    @Override
    public void generalExerciseInformation() {
        // These values equal those in A2_BeziehungenUndExtends, so both exercises of submission 3
        // compare against the same sample figures.
        sampleFileStatistics.longestMethod = 21;
        sampleFileStatistics.longestMethodName = "thd.gameobjects.movable.UFO::void updatePosition()";
        sampleFileStatistics.longestFile = 56;
        sampleFileStatistics.longestFileName = "thd.gameobjects.movable.UFO";
        sampleFileStatistics.numberOfClasses = 14;
        sampleFileStatistics.numberOfPackages = 5;
        sampleFileStatistics.linesOfJavadoc = 69;
        sampleFileStatistics.linesOfCode = 378;

        titleOfExercise = "Bewegungsmuster";
        packageOfMainClass = "thd.game.bin";
        nameOfMainClass = "Start";
        executionTime = Integer.MAX_VALUE;
        excludedFileNames = List.of("GameView");
        junitTests = List.of("Start_WichtelTest_1");
        // RandomBall and FollowerBall are excluded from Javadoc here, yet staticCodeAssertions
        // still checks their attributes and method bodies.
        excludeFromJavaDoc = List.of("RandomBall", "FollowerBall");
        forbiddenThreadsCheck = true;
    }
    @Override
    public void automaticStyleChecks() {
        staticModifierCheck = true;
        visibilityModifierCheck = true;
        javadocCheck = true;
        unusedElementsCheck = true;
    }
    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        outputIsBlankAssertion();
        // The RandomBall checks hang together: the attribute targetPosition must exist,
        // updatePosition must measure the distance to it, and addToCanvas must hold one
        // addOvalToCanvas call at targetPosition and another at position.
        assertThatFile("RandomBall").hasAttributeWithSignatureSnippet("Position targetPosition");
        assertThatMethod("updatePosition").inFile("RandomBall").containsSnippetInCode("double distance = position.distance(targetPosition)");
        assertThatMethod("addToCanvas").inFile("RandomBall").containsSnippetInCode("gameView.addOvalToCanvas(targetPosition.x, targetPosition.y,");
        assertThatMethod("addToCanvas").inFile("RandomBall").containsSnippetInCode("gameView.addOvalToCanvas(position.x, position.y,");
        assertThatMethod("updateGameObjects").inFile("GameObjectManager").containsSnippetInCode("randomBall.addToCanvas();");

        // FollowerBall must hold a RandomBall reference, copy its x into targetPosition inside
        // updatePosition and compute the same distance as RandomBall; the snippets spell out
        // followMe and targetPosition literally.
        assertThatFile("FollowerBall").hasAttributeWithSignatureSnippet("RandomBall followMe");
        assertThatMethod("updatePosition").inFile("FollowerBall").containsSnippetInCode("double distance = position.distance(targetPosition)"); // Analyse FollowerBall
        assertThatMethod("updatePosition").inFile("FollowerBall").containsSnippetInCode("targetPosition.x = followMe.getPosition().x;"); // Analyse FollowerBall
        assertThatMethod("addToCanvas").inFile("FollowerBall").containsSnippetInCode("gameView.addOvalToCanvas(position.x, position.y,"); // Analyse FollowerBall
        assertThatMethod("updateGameObjects").inFile("GameObjectManager").containsSnippetInCode("followerBall.addToCanvas();"); // Analyse GameObjectManager
        // The GameObjectManager constructor that takes a GameView must pass that gameView and the
        // existing randomBall to FollowerBall, so the follower is built on the same randomBall
        // whose addToCanvas call updateGameObjects must contain.
        assertThatConstructorWithParameters("GameView").inFile("GameObjectManager").containsSnippetInCode("followerBall = new FollowerBall(gameView, randomBall);");

        // Example: if only RandomBall and FollowerBall declare addToCanvas, the list has size 2, 2
        // < 3 holds and strictFailure reports that three game objects with addToCanvas were not
        // found; a third such file raises the size to 3 and passes.
        ArrayList<String> gameObjects = findFilesContainingMethod("addToCanvas");
        if(gameObjects.size() < 3) {
            strictFailure("Es wurde keine 3 Spielobjekte mit einer Methode \"addToCanvas()\" gefunden.");
        }

    }
    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
    }
    @Override
    public void generatedAssertionsFromJunitTests() {
        // Compared with the Javadoc exercise, this list adds one entry, distance with parameter
        // [Position], the method that the updatePosition snippets above call on position.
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
    }
}
