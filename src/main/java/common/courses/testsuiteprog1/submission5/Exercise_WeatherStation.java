/*
 * Describes an exercise whose main class is weatherstation.WeatherStation. It sets the package,
 * class and execution time and turns off three style checks. Its two assertion methods add no
 * assertions.
 */
package common.courses.testsuiteprog1.submission5;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_WeatherStation extends AssertionDescriptor {
    @Override
    public void generalExerciseInformation() {
        packageOfMainClass = "weatherstation";
        nameOfMainClass = "WeatherStation";
        executionTime = 1;
    }

    @Override
    public void automaticStyleChecks() {
        javadocCheck = false;
        visibilityModifierCheck = false;
        staticModifierCheck = false;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
    }
}
