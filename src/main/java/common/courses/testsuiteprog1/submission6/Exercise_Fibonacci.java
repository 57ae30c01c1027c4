/*
 * Sets up checks for the Fibonacci exercise. main must declare n and limit, call both the
 * recursive fibonacci and the loop version with n, and pass limit to printFibonacciSequence.
 * Static checks forbid loops in the recursive method, require a base case that returns 1 for n of
 * 1 and 2, and require a for loop from 3 to n in the loop version. The output is first matched
 * against a pattern, then n and limit are replaced twice and the output is compared with fixed
 * values.
 */
package common.courses.testsuiteprog1.submission6;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_Fibonacci extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        // (Funktion: Setzen von allgemeinen Parametern für die Verarbeitung der Abgabe)
        packageOfMainClass = "fibonacci";
        nameOfMainClass = "Fibonacci";
        executionTime = 1;
    }

    @Override
    public void automaticStyleChecks() {
        // (Funktion: Setzen von Schalter um Style Checks ein- oder auszuschalten)
        javadocCheck = false;
        visibilityModifierCheck = false;
        // Static modifiers are not style-checked here, but the signature snippets below still
        // require all three methods to be static.
        staticModifierCheck = false;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        // Method signatures
        assertThatFile(nameOfMainClass).hasMethodWithSignatureSnippet("static int fibonacci(int n)", "Die Signatur von \"fibonacci\" passt nicht");
        assertThatFile(nameOfMainClass).hasMethodWithSignatureSnippet("static int fibonacciAsLoop(int n)", "Die Signatur von \"fibonacciAsLoop\" passt nicht");
        assertThatFile(nameOfMainClass).hasMethodWithSignatureSnippet("static void printFibonacciSequence(int limit)", "Die Signatur von \"fibonacciSequence\" passt nicht");

        // Method fibonacci(int n)
        assertThatMethod("fibonacci").inFile(nameOfMainClass).notContainsSnippetInCode(" for (", "In der rekursive Methode sind keinen Schleifen notwendig");
        assertThatMethod("fibonacci").inFile(nameOfMainClass).notContainsSnippetInCode(" while (", "In der rekursive Methode sind keinen Schleifen notwendig");
        // Each [OR] block is one accepted base case, and all three return 1 for n = 1 and n = 2.
        // This gives fibonacci(3) = 2 and fibonacci(10) = 55.
        assertThatMethod("fibonacci").inFile(nameOfMainClass).containsSnippetInCode("" +
                "if (n < 3) {\n" +
                "  return 1;\n" +
                "}\n" +
                "[OR]\n" +
                "if (n <= 2) {\n" +
                "  return 1;\n" +
                "}\n" +
                "[OR]\n" +
                "if (n == 1 || n == 2) {\n" +
                "  return 1;\n" +
                "}\n" +
                "", "Mit der Abbruchbedingung in der rekursiven Methode stimmt etwas nicht.");

        // Method fibonacciAsLoop(int n)
        assertThatMethod("fibonacciAsLoop").inFile(nameOfMainClass).containsSnippetInCode("for (int [...] = 3; [...] <= n; [...]) {", "Die for-Schleife in \"fibonacciAsLoop\" sollte von 3 bis n laufen.");

        // Method main(String[] args)
        assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode("" +
                "int n = [...];\n" +
                "int limit = [...];\n" +
                "[...]\n" +
                "fibonacci(n)\n" +
                "[...]\n" +
                "fibonacciAsLoop(n)\n" +
                "[...]\n" +
                "printFibonacciSequence(limit);");
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        outputContainsSnippetAssertion("" +
                "n = [...]\n" +
                "limit = [...]\n" +
                "\n" +
                "fibonacci(n) = [...]\n" +
                "fibonacciAsLoop(n) = [...]\n" +
                "\n" +
                "Fibonacci-Folge von n=1 bis n=[...]\n" +
                "1, [...]");

        // With these values, both methods must print 121393, the 26th term. The sequence must run
        // for 28 terms and end at 317811.
        setVariablesInMain("n", "limit").to("26", "28");

        // This expected text contains no [...] placeholders, so every line, every blank line and
        // every comma-separated value is fixed.
        outputEqualsAssertion("" +
                "n = 26\n" +
                "limit = 28\n" +
                "\n" +
                "fibonacci(n) = 121393\n" +
                "fibonacciAsLoop(n) = 121393\n" +
                "\n" +
                "Fibonacci-Folge von n=1 bis n=28\n" +
                "1, 1, 2, 3, 5, 8, 13, 21, 34, 55, 89, 144, 233, 377, 610, 987, 1597, 2584, 4181, 6765, 10946, 17711, 28657, 46368, 75025, 121393, 196418, 317811");

        // A second, smaller case: n = 10 gives 55, and limit = 15 ends the sequence at its 15th
        // term, 610.
        setVariablesInMain("n", "limit").to("10", "15");

        outputEqualsAssertion("" +
                "n = 10\n" +
                "limit = 15\n" +
                "\n" +
                "fibonacci(n) = 55\n" +
                "fibonacciAsLoop(n) = 55\n" +
                "\n" +
                "Fibonacci-Folge von n=1 bis n=15\n" +
                "1, 1, 2, 3, 5, 8, 13, 21, 34, 55, 89, 144, 233, 377, 610");
    }
}
