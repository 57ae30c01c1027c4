/*
 * Grades the slow-motion extension of the frog race. Race must hold one attribute of type Random
 * and offer repeatLastRaceInSlowMotion, that method must contain an assignment of -1, and
 * manageFrogs must call it. A JUnit test and a list of required members complete the checks, and
 * the program must print nothing.
 */
package common.courses.testsuiteprog1.submission10;

import common.courses.AssertionDescriptor;

import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

/**
 * Testuite Programmierung 1: SlowMotion
 */
public class Exercise_SlowMotion extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        titleOfExercise = "SlowMotion";
        packageOfMainClass = "frograce";
        nameOfMainClass = "FrogManager";
        executionTime = Integer.MAX_VALUE;
        junitTests = List.of("WichtelTest_SlowMotion_1");
        excludedFileNames = List.of("GameView");
    }

    @Override
    public void automaticStyleChecks() {
        staticModifierCheck = true;
        visibilityModifierCheck = true;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {

        // The required-member list below also has Frog.jump taking a Random parameter.
        assertThatFile("Race")
                .hasAttributesOfType(1, "Random");
        assertThatFile("Race")
                .hasMethodWithSignatureSnippet("void repeatLastRaceInSlowMotion()");
        // Only the literal "= -1" is required; which variable receives it is left to the student.
        assertThatMethod("repeatLastRaceInSlowMotion").inFile("Race")
                .containsSnippetInCode("= -1");
        // The call must appear in manageFrogs; a call that appears only in main does not satisfy
        // this check.
        assertThatMethod("manageFrogs").inFile("FrogManager")
                .containsSnippetInCode(".repeatLastRaceInSlowMotion()");
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        outputIsBlankAssertion();
    }

    @Override
    public void generatedAssertionsFromJunitTests() {
        // The Exception exercise's list without the RaceLengthException entry. Compared with the
        // FrogManager list, jump and repeatLastRaceInSlowMotion are now required.
        generatedAssertions.add("Package:frograce File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:none File:Frog Node:Constructor ElementName:none Parameters:[String] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Frog Node:Method ElementName:getCurrentDistanceInCm Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Frog Node:Method ElementName:getName Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Frog Node:Method ElementName:jump Parameters:[Random] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Frog Node:Method ElementName:toString Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Race Node:Constructor ElementName:none Parameters:[RaceTrack Frog[]] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Race Node:Method ElementName:getWinningFrogIndex Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Race Node:Method ElementName:repeatLastRaceInSlowMotion Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Race Node:Method ElementName:startRace Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Race Node:Method ElementName:toString Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:RaceTrack Node:Constructor ElementName:none Parameters:[String int] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:RaceTrack Node:Method ElementName:getLengthInCm Parameters:[] Visibility:notPrivate");
    }
}
