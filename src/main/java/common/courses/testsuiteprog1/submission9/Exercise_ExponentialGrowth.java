/*
 * Describes the exponential-growth exercise. Its main class ExponentialGrowth is in package
 * exponentialgrowth. The source checks require printInt, printLong and printBigInteger methods,
 * and a main that creates an ExponentialGrowth object. The output checks expect powers of ten in
 * int, long and BigInteger form. Once a power exceeds the range of int or long, the largest value
 * of that type is printed instead.
 */
package common.courses.testsuiteprog1.submission9;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_ExponentialGrowth extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        packageOfMainClass = "exponentialgrowth";
        nameOfMainClass = "ExponentialGrowth";
        executionTime = 1;
    }

    @Override
    public void automaticStyleChecks() {
        staticModifierCheck = true;
        visibilityModifierCheck = true;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        assertThatFile(nameOfMainClass).
                hasMethod("printInt");
        assertThatFile(nameOfMainClass).
                hasMethod("printLong");
        assertThatFile(nameOfMainClass).
                hasMethod("printBigInteger");
        assertThatMethod("main").inFile(nameOfMainClass).
                containsSnippetInCode("ExponentialGrowth exponentialGrowth = new ExponentialGrowth();");
        assertThatMethod("main").inFile(nameOfMainClass).
                containsSnippetInCode("ExponentialGrowth exponentialGrowth = new ExponentialGrowth();");
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        // The snippet covers the int, long and BigInteger sections in that order. 10^9 is the last
        // int entry shown in full, 10^18 the last long entry, and BigInteger runs on to 10^25.
        outputContainsSnippetAssertion(
                "1 (int): 10\n" +
                        "2 (int): 100\n" +
                        "3 (int): 1000\n" +
                        "[...]\n" +
                        "7 (int): 10000000\n" +
                        "8 (int): 100000000\n" +
                        "9 (int): 1000000000\n" +
                        "[...]\n" +
                        "18 (long): 1000000000000000000\n" +
                        "[...]\n" +
                        "1 (BigInteger): 10\n" +
                        "2 (BigInteger): 100\n" +
                        "3 (BigInteger): 1000\n" +
                        "[...]\n" +
                        "23 (BigInteger): 100000000000000000000000\n" +
                        "24 (BigInteger): 1000000000000000000000000\n" +
                        "25 (BigInteger): 10000000000000000000000000"
        );
        // 10^10 = 10,000,000,000 is larger than the int maximum 2,147,483,647. The int results for
        // powers 10 and 20 are therefore expected to read that maximum.
        outputContainsSnippetAssertion("10 (int): 2147483647");
        outputContainsSnippetAssertion("20 (int): 2147483647");
        // 10^19 exceeds the long maximum 9,223,372,036,854,775,807, while 10^18 still fits. Powers
        // 19 and 25 are therefore expected to print that maximum.
        outputContainsSnippetAssertion("19 (long): 9223372036854775807");
        outputContainsSnippetAssertion("25 (long): 9223372036854775807");
    }

    @Override
    public void generatedAssertionsFromJunitTests() {

    }
}
