/*
 * Grades the Clock exercise in package time.clock through a JUnit test and structural assertions
 * only, with no static code assertions, and output must be blank. The registered strings require a
 * Clockwork class built from a Time. They also require a Time class with two constructors, a
 * formatted-string method and degree conversions for hours, minutes and seconds.
 */
package common.courses.testsuiteprog1.submission12;

import common.courses.AssertionDescriptor;

import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_Clock extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        this.titleOfExercise      = "Clock";
        this.packageOfMainClass   = "time.clock";
        this.nameOfMainClass      = "Clock";
        this.executionTime        = Integer.MAX_VALUE;
        this.junitTests           = List.of("WichtelTest_Clock_1");
        // Only GameView and Animations are excluded here.
        this.excludedFileNames    = List.of("GameView", "Animations");
    }

    @Override
    public void automaticStyleChecks() {
        this.staticModifierCheck     = true;
        this.visibilityModifierCheck = true;
    }

    /**
     * This method is empty, so no source snippets are checked for this exercise.
     */
    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        this.outputIsBlankAssertion();
    }

    @Override
    public void generatedAssertionsFromJunitTests() {
        // speedFactor is the only attribute entry in these lists; like every entry here, it must
        // not be private.
        this.generatedAssertions.add("Package:none File:Clockwork Node:Attribute ElementName:speedFactor Parameters:none Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:Clockwork Node:Constructor ElementName:none Parameters:[Time] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:Clockwork Node:Method ElementName:retrieveCurrentTime Parameters:[] Visibility:notPrivate");
        // Time needs both an (int, int, int) constructor and a (long) constructor.
        this.generatedAssertions.add("Package:none File:Time Node:Constructor ElementName:none Parameters:[int int int] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:Time Node:Constructor ElementName:none Parameters:[long] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:Time Node:Method ElementName:asFormattedString Parameters:[] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:Time Node:Method ElementName:hoursAsDegrees Parameters:[] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:Time Node:Method ElementName:minutesAsDegrees Parameters:[] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:Time Node:Method ElementName:secondsAsDegrees Parameters:[] Visibility:notPrivate");
        // The final entry requires the package time.clock itself.
        this.generatedAssertions.add("Package:time.clock File:none Node:none ElementName:none Parameters:none Visibility:none");
    }
}
