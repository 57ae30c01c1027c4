/*
 * Describes the progress-bar exercise, titled "Progressbar", with main class TaskForProgressBar in
 * package progressbar. ProgressBar.toString must build its text in a StringBuilder named display
 * from starLine() and emptyLine(). It may use no String variables set to literals and no + or +=
 * concatenation. doSomething must loop calling setPercentage, sleep 100 ms and pass the bar to
 * gameView.print. Nothing may go to standard output.
 */
package common.courses.testsuiteprog1.submission9;

import common.courses.AssertionDescriptor;

import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_TaskForProgressBar extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        // Only this exercise sets titleOfExercise; the others leave it unset.
        titleOfExercise = "Progressbar";
        packageOfMainClass = "progressbar";
        nameOfMainClass = "TaskForProgressBar";
        // Like the Indiana Jones exercise, this one uses the largest int value as its execution
        // time, and GameView is excluded.
        executionTime = Integer.MAX_VALUE;
        junitTests = List.of("WichtelTest_TaskForProgressBar_1");
        excludedFileNames = List.of("GameView");
    }

    @Override
    public void automaticStyleChecks() {
        staticModifierCheck = true;
        visibilityModifierCheck = true;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        assertThatMethod("toString").inFile("ProgressBar").
                containsSnippetInCode("StringBuilder display = ");
        assertThatMethod("toString").inFile("ProgressBar").
                containsSnippetInCode("display.append(starLine())");
        assertThatMethod("toString").inFile("ProgressBar").
                containsSnippetInCode("display.append(emptyLine())");
        // Both bans carry German messages. The first forbids String variables assigned a literal;
        // the second forbids " + " and " += " with the surrounding spaces.
        assertThatMethod("toString").inFile("ProgressBar").
                notContainsSnippetInCode("String [...] = \"[...]\"", "Bitte keine Strings in dieser Methode verwenden.");
        assertThatMethod("toString").inFile("ProgressBar").
                notContainsSnippetInCode(" + [OR] += ", "Bitte keinen String-Konkatenator in dieser Methode verwenden.");
        // The pattern requires a for loop whose body starts with a setPercentage call on some
        // object. The loop header and the object are left as [...].
        assertThatMethod("doSomething").inFile(nameOfMainClass).
                containsSnippetInCode("for ([...]) {\n[...].setPercentage(");
        assertThatMethod("doSomething").inFile(nameOfMainClass).
                containsSnippetInCode("Thread.sleep(100);");
        // The printed text must come from progressBar.toString() and be passed together with the
        // argument 4.
        assertThatMethod("doSomething").inFile(nameOfMainClass).
                containsSnippetInCode("gameView.print(progressBar.toString(), 4);");
        assertThatMethod("main").inFile(nameOfMainClass).
                containsSnippetInCode("TaskForProgressBar taskForProgressBar = new TaskForProgressBar();");
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        // The bar is shown through gameView, so the expected standard output is blank.
        outputIsBlankAssertion();
    }

    @Override
    public void generatedAssertionsFromJunitTests() {
        // ProgressBar must have a non-private constructor taking an int and a String, plus
        // non-private setPercentage(int) and toString().
        generatedAssertions.add("Package:none File:ProgressBar Node:Constructor ElementName:none Parameters:[int String] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:ProgressBar Node:Method ElementName:setPercentage Parameters:[int] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:ProgressBar Node:Method ElementName:toString Parameters:[] Visibility:notPrivate");
        generatedAssertions.add("Package:progressbar File:none Node:none ElementName:none Parameters:none Visibility:none");
    }
}
