/*
 * Describes a "CleanCode" exercise whose metadata, sample statistics, exclusions and style flags
 * match the Level exercise, but which attaches only one JUnit test. Its static checks are just two
 * size limits: 40 per method and 25 per class. The generated assertions repeat the LevelManager,
 * NoMoreLevelsAvailableException, Position and package expectations, so the level structure is
 * still checked here. The standard-output hook is empty.
 */
package common.courses.programmierung2.submission8;

import common.courses.AssertionDescriptor;

import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class A2_CleanCode extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        // Same sample figures as the Level exercise: longest method 21 in UFO.updatePosition,
        // longest file 128 in Tank, 30 classes, 7 packages, 169 Javadoc lines and 1150 lines of
        // code.
        sampleFileStatistics.longestMethod = 21;
        sampleFileStatistics.longestMethodName = "thd.gameobjects.movable.UFO::void updatePosition()";
        sampleFileStatistics.longestFile = 128;
        sampleFileStatistics.longestFileName = "thd.gameobjects.movable.Tank";
        sampleFileStatistics.numberOfClasses = 30;
        sampleFileStatistics.numberOfPackages = 7;
        sampleFileStatistics.linesOfJavadoc = 169;
        sampleFileStatistics.linesOfCode = 1150;

        // Title, main class thd.game.bin.Start and the GameView exclusion are the same as for the
        // Level exercise.
        titleOfExercise = "CleanCode";
        packageOfMainClass = "thd.game.bin";
        nameOfMainClass = "Start";
        // Integer.MAX_VALUE is the largest int value, the highest the time setting can go.
        executionTime = Integer.MAX_VALUE;
        excludedFileNames = List.of(
                "GameView"
        );
        // Only the first Wichtel test is attached, where the Level exercise lists two.
        junitTests = List.of(
                "Start_WichtelTest_1"
        );
    }

    /**
     * All four style flags are on, as in the Level exercise, so the Javadoc, visibility, static
     * and unused-element checks apply here too.
     */
    @Override
    public void automaticStyleChecks() {
        staticModifierCheck = true;
        visibilityModifierCheck = true;
        javadocCheck = true;
        unusedElementsCheck = true;
    }

    /**
     * Only size limits are asserted: there is no blank-output check and no file-specific
     * structural check in this exercise.
     */
    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        // Any method longer than 40 fails this assertion.
        assertMaximumMethodLength(40);

        // Class size is capped separately at 25.
        assertMaximumClassSize(25);
    }

    /**
     * Empty: standard output is not checked.
     */
    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
    }

    /**
     * Same entries as in the Level exercise. Each string gives package, file, node kind, element
     * name, parameter types and visibility, with none in the fields it does not use.
     */
    @Override
    public void generatedAssertionsFromJunitTests() {
        // LevelManager needs a non-private Level.Difficulty constructor plus hasNextLevel and
        // nextLevel, and NoMoreLevelsAvailableException must exist as a file.
        generatedAssertions.add("Package:none File:LevelManager Node:Constructor ElementName:none Parameters:[Level.Difficulty] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:LevelManager Node:Method ElementName:hasNextLevel Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:LevelManager Node:Method ElementName:nextLevel Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:NoMoreLevelsAvailableException Node:File ElementName:None Parameters:none Visibility:notPrivate");
        // Position must be public, with public constructors taking no arguments and (double,
        // double), distance(Position), and each direction method both without an argument and with
        // a double.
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
        // The seven package-only entries cover thd.game and thd.gameobjects.
        generatedAssertions.add("Package:thd.game.bin File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.game.level File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.game.managers File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.game.utilities File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.base File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.movable File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.unmovable File:none Node:none ElementName:none Parameters:none Visibility:none");
    }

}
