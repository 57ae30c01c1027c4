/*
 * Grades the frog-race exercise through static checks on Frog, RaceTrack and Race, a named JUnit
 * test and a list of required members. The program must print nothing. A private helper applies
 * the same four toString rules to Frog and to RaceTrack. Both must build their text with a single
 * StringBuilder rather than string literals joined by = or +.
 */
package common.courses.testsuiteprog1.submission10;

import common.courses.AssertionDescriptor;

import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

/**
 * Testuite Programmierung 1: Frogmanager
 */
public class Exercise_FrogManager extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        titleOfExercise = "FrogRace";
        packageOfMainClass = "frograce";
        nameOfMainClass = "FrogManager";
        executionTime = Integer.MAX_VALUE;
        junitTests = List.of("WichtelTest_FrogManager_1");
        excludedFileNames = List.of("GameView");
    }

    @Override
    public void automaticStyleChecks() {
        staticModifierCheck = true;
        visibilityModifierCheck = true;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {

        // Frog's (String) constructor must contain the literal assignment "= 50" somewhere in its
        // body.
        assertThatConstructorWithParameters("String").inFile("Frog")
                .containsSnippetInCode("= 50");
        checkStringBuilder("Frog");
        // createEdgeLine must take a StringBuilder as a parameter, so RaceTrack's toString can
        // hand its one builder along instead of creating another.
        assertThatFile("RaceTrack")
                .hasMethodWithSignatureSnippet("void createEdgeLine(StringBuilder display)");
        checkStringBuilder("RaceTrack");
        assertThatFile("Race")
                .hasMethodWithSignatureSnippet("void round()");

    }

    /**
     * If an assertion here throws StrictAssertionFailedException, it propagates out of
     * staticCodeAssertions, so the checks after the call are not reached.
     */
    private void checkStringBuilder(String fileName) throws StrictAssertionFailedException {

        assertThatMethod("toString").inFile(fileName)
                .containsSnippetInCode("StringBuilder display");
        // A limit of one builder per toString: a second new StringBuilder() in the method fails
        // this check.
        assertThatMethod("toString").inFile(fileName)
                .hasMaximumOccurrencesOfCodeSnippet("new StringBuilder()", 1);
        // These two patterns reject assigning a string literal and appending one with +, the ways
        // of building text without the builder.
        assertThatMethod("toString").inFile(fileName)
                .notContainsSnippetInCode(" = \"[...]\"");
        assertThatMethod("toString").inFile(fileName)
                .notContainsSnippetInCode(" + \"[...]\"");
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        outputIsBlankAssertion();
    }

    /**
     * The same as the Exception exercise's list, except that Frog.jump,
     * Race.repeatLastRaceInSlowMotion and the RaceLengthException file are not required here.
     */
    @Override
    public void generatedAssertionsFromJunitTests() {
        generatedAssertions.add("Package:frograce File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:none File:Frog Node:Constructor ElementName:none Parameters:[String] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Frog Node:Method ElementName:getCurrentDistanceInCm Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Frog Node:Method ElementName:getName Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Frog Node:Method ElementName:toString Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Race Node:Constructor ElementName:none Parameters:[RaceTrack Frog[]] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Race Node:Method ElementName:getWinningFrogIndex Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Race Node:Method ElementName:startRace Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Race Node:Method ElementName:toString Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:RaceTrack Node:Constructor ElementName:none Parameters:[String int] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:RaceTrack Node:Method ElementName:getLengthInCm Parameters:[] Visibility:notPrivate");
    }
}
