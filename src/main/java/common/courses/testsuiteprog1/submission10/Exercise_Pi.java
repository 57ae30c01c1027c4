/*
 * Grades the pi exercise in three ways: a named JUnit test, a required approximatePi(int, int)
 * method in the generated entries, and a comparison of the whole output. It has no static code
 * assertions.
 */
package common.courses.testsuiteprog1.submission10;

import common.courses.AssertionDescriptor;

import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

/**
 * Testuite Programmierung 1: Pi
 */
public class Exercise_Pi extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        packageOfMainClass = "pi";
        nameOfMainClass = "Pi";
        executionTime = 1;
        junitTests = List.of("WichtelTest_Pi_1");
    }

    @Override
    public void automaticStyleChecks() {
        staticModifierCheck = true;
        visibilityModifierCheck = true;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {

    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {

        // This checks equality rather than containment. The expected string has 25 significant
        // digits, more than Double.toString prints for a double (Math.PI prints as
        // 3.141592653589793), so a plain double result cannot produce it.
        outputEqualsAssertion("3.141592653589793238462644");
    }

    @Override
    public void generatedAssertionsFromJunitTests() {
        generatedAssertions.add("Package:none File:Pi Node:Method ElementName:approximatePi Parameters:[int int] Visibility:notPrivate");
        generatedAssertions.add("Package:pi File:none Node:none ElementName:none Parameters:none Visibility:none");
    }
}
