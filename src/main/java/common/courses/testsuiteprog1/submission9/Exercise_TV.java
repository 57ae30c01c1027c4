/*
 * Describes the TV image exercise. Its main class TV is in package tv. In zap, two Pixel objects
 * must be created from "O" and "X", with at most one "new Pixel[" array creation. printTVImage
 * must print tvImage[line][column]. The output must contain two 5-line images separated by a blank
 * line.
 */
package common.courses.testsuiteprog1.submission9;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_TV extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        packageOfMainClass = "tv";
        nameOfMainClass = "TV";
        executionTime = 1;
    }

    @Override
    public void automaticStyleChecks() {
        staticModifierCheck = true;
        visibilityModifierCheck = true;
        javadocCheck = false;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        assertThatMethod("zap").inFile(nameOfMainClass).
                containsSnippetInCode("pixel1 = new Pixel(\"O\");");
        assertThatMethod("zap").inFile(nameOfMainClass).
                containsSnippetInCode("pixel2 = new Pixel(\"X\");");
        // The limit is 1, so zap may contain at most one "new Pixel[" array creation.
        assertThatMethod("zap").inFile(nameOfMainClass).
                hasMaximumOccurrencesOfCodeSnippet("new Pixel[", 1);
        assertThatMethod("printTVImage").inFile(nameOfMainClass).
                containsSnippetInCode("System.out.print(tvImage[line][column]);");
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        // The first block has 20 characters per line, O and X alternating. The second shows ten O
        // characters per line, each pair separated by a space.
        outputContainsSnippetAssertion(
                "OXOXOXOXOXOXOXOXOXOX\n" +
                        "OXOXOXOXOXOXOXOXOXOX\n" +
                        "OXOXOXOXOXOXOXOXOXOX\n" +
                        "OXOXOXOXOXOXOXOXOXOX\n" +
                        "OXOXOXOXOXOXOXOXOXOX\n" +
                        "\n" +
                        "O O O O O O O O O O\n" +
                        "O O O O O O O O O O\n" +
                        "O O O O O O O O O O\n" +
                        "O O O O O O O O O O\n" +
                        "O O O O O O O O O O"
        );
    }

    @Override
    public void generatedAssertionsFromJunitTests() {

    }
}
