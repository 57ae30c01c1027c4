/*
 * Describes the exercise on relationships and extends: its general settings and four style checks
 * match A1_Bewegungsmuster, while staticCodeAssertions inspects only the GameObject file. It
 * requires six attributes, three methods and a constructor taking GameView there, and the
 * generated strings repeat the Position and package structure of A1_Bewegungsmuster.
 */
package common.courses.programmierung2.submission3;

import common.courses.AssertionDescriptor;

import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class A2_BeziehungenUndExtends extends AssertionDescriptor {
    @Override
    public void generalExerciseInformation() {
        // Statistics, main class, tests and exclusions equal those of A1_Bewegungsmuster, so both
        // exercises of submission 3 compare against the same sample figures.
        sampleFileStatistics.longestMethod = 21;
        sampleFileStatistics.longestMethodName = "thd.gameobjects.movable.UFO::void updatePosition()";
        sampleFileStatistics.longestFile = 56;
        sampleFileStatistics.longestFileName = "thd.gameobjects.movable.UFO";
        sampleFileStatistics.numberOfClasses = 14;
        sampleFileStatistics.numberOfPackages = 5;
        sampleFileStatistics.linesOfJavadoc = 69;
        sampleFileStatistics.linesOfCode = 378;

        titleOfExercise = "Beziehungen und \"extends\"";
        packageOfMainClass = "thd.game.bin";
        nameOfMainClass = "Start";
        executionTime = Integer.MAX_VALUE;
        excludedFileNames = List.of("GameView");
        junitTests = List.of("Start_WichtelTest_1");
        // RandomBall and FollowerBall stay excluded from Javadoc here too, although this exercise
        // asserts nothing about them.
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
        // Gesamtanalyse
        assertThatFile("GameObject").hasAttributeWithSignatureSnippet("Position position");
        // Like the Position check just above, each attribute snippet joins type and name, so a
        // position field declared with another type would not contain the snippet Position
        // position.
        assertThatFile("GameObject").hasAttributeWithSignatureSnippet("double size");
        assertThatFile("GameObject").hasAttributeWithSignatureSnippet("double width");
        assertThatFile("GameObject").hasAttributeWithSignatureSnippet("double height");
        assertThatFile("GameObject").hasAttributeWithSignatureSnippet("double rotation");
        assertThatFile("GameObject").hasAttributeWithSignatureSnippet("double speedInPixel");
        // hasMethod receives only a name here, with no parameter list or body snippet, unlike the
        // containsSnippetInCode checks of A1_Bewegungsmuster.
        assertThatFile("GameObject").hasMethod("updatePosition");
        assertThatFile("GameObject").hasMethod("addToCanvas");
        assertThatFile("GameObject").hasMethod("getPosition");
        // The constructor check names the single parameter type GameView, the same type that the
        // GameObjectManager constructor is checked with in A1_Bewegungsmuster.
        assertThatFile("GameObject").hasConstructorWithParameters("GameView");
    }
    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
    }
    @Override
    public void generatedAssertionsFromJunitTests() {
        // The list is identical to that of A1_Bewegungsmuster, including distance with [Position],
        // which the Javadoc exercise of submission 2 lacks.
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
