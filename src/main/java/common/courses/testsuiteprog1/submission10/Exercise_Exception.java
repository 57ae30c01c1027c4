/*
 * Describes the exception variant of the frog-race exercise. RaceTrack's (String, int) constructor
 * must throw RaceLengthException with a message, and both main and manageFrogs must declare it.
 * manageFrogs must also catch it and fall back to a fixed track. The exercise also lists the
 * members generated from JUnit tests and expects the program to print nothing.
 */
package common.courses.testsuiteprog1.submission10;

import common.courses.AssertionDescriptor;

import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

/**
 * Testuite Programmierung 1: Exception
 */
public class Exercise_Exception extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        titleOfExercise = "Exception";
        packageOfMainClass = "frograce";
        nameOfMainClass = "FrogManager";
        // The simpler exercises use 1 here, this one Integer.MAX_VALUE. GameView is named as an
        // excluded file.
        executionTime = Integer.MAX_VALUE;
        excludedFileNames = List.of("GameView");
    }

    @Override
    public void automaticStyleChecks() {
        staticModifierCheck = true;
        visibilityModifierCheck = true;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {

        // The snippet ends at the opening quote, so the throw must pass a string literal as its
        // message.
        assertThatConstructorWithParameters("String", "int")
                .inFile("RaceTrack")
                .containsSnippetInCode("throw new RaceLengthException(\"",
                        "Es muss eine RaceLengthException mit Nachricht ausgelöst werden.");
        // manageFrogs must declare the exception even though it also catches it, so its signature
        // is checked separately from the try/catch below.
        assertThatFile(nameOfMainClass)
                .hasMethodWithSignatureSnippet("main[...]throws RaceLengthException");
        assertThatFile(nameOfMainClass)
                .hasMethodWithSignatureSnippet("manageFrogs[...]throws RaceLengthException");

        String snippet =
                "try {\n" +
                "    [...]\n" +
                "} catch (RaceLengthException e) {\n" +
                "    [...]\n" +
                "}";
        assertThatMethod("manageFrogs").inFile("FrogManager")
                .containsSnippetInCode(snippet);

        // Narrows the first snippet: inside the catch block, a new RaceTrack named Monte Carlo
        // with length 600 must be assigned to some variable. The message gives that length in cm.
        snippet =
                "} catch (RaceLengthException e) {\n" +
                "    [...] = new RaceTrack(\"Monte Carlo\", 600);\n" +
                "}";
        String message = "Bitte erzeugen Sie im catch-Block die Rennstrecke \"Monte Carlo\" mit 600 cm";
        assertThatMethod("manageFrogs").inFile("FrogManager")
                .containsSnippetInCode(snippet, message);
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        outputIsBlankAssertion();
    }

    @Override
    public void generatedAssertionsFromJunitTests() {
        // Each entry is a space-separated list of key:value pairs: package, file, node kind,
        // element name, parameter types and required visibility, with none marking a key that does
        // not apply. This first entry asks only for the frograce package.
        generatedAssertions.add("Package:frograce File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:none File:Frog Node:Constructor ElementName:none Parameters:[String] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Frog Node:Method ElementName:getCurrentDistanceInCm Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Frog Node:Method ElementName:getName Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Frog Node:Method ElementName:jump Parameters:[Random] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Frog Node:Method ElementName:toString Parameters:[] Visibility:notPrivate");
        // Parameter types are listed in order and separated by spaces, so Race's constructor takes
        // a RaceTrack followed by a Frog array.
        generatedAssertions.add("Package:none File:Race Node:Constructor ElementName:none Parameters:[RaceTrack Frog[]] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Race Node:Method ElementName:getWinningFrogIndex Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Race Node:Method ElementName:repeatLastRaceInSlowMotion Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Race Node:Method ElementName:startRace Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Race Node:Method ElementName:toString Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:RaceTrack Node:Constructor ElementName:none Parameters:[String int] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:RaceTrack Node:Method ElementName:getLengthInCm Parameters:[] Visibility:notPrivate");
        // Unlike the other entries, this one has Node:File, so it asks for the RaceLengthException
        // file itself rather than a member inside it.
        generatedAssertions.add("Package:none File:RaceLengthException Node:File ElementName:None Parameters:none Visibility:notPrivate");
    }
}
