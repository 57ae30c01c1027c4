/*
 * Grades the Performance exercise of the same card game. Its main method must build a 32-card deck
 * and an 8-card hand, loop one million runs and call both sorting methods. Output must contain a
 * start message for selection sort. The exercise also names a quiz answer file and registers the
 * same ten structural assertions as Exercise_Dealer.
 */
package common.courses.testsuiteprog1.submission11;

import common.courses.AssertionDescriptor;

import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_Performance extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        this.titleOfExercise      = "Performance";
        this.packageOfMainClass   = "schafkopfen.game";
        this.nameOfMainClass      = "Performance";
        this.executionTime        = Integer.MAX_VALUE;
        // These exclusions match Exercise_Dealer's except Performance, which is this exercise's
        // main class.
        this.excludedFileNames    = List.of("GameView", "Card", "Animations");
        // The path points into the schafkopfen/game directory, the same directory as the main
        // package.
        this.quizResponse         = "schafkopfen/game/Antworten.txt";
    }

    @Override
    public void automaticStyleChecks() {
        this.staticModifierCheck     = true;
        this.visibilityModifierCheck = true;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        // These checks read the file named by nameOfMainClass, so they rely on
        // generalExerciseInformation having already set it to Performance.
        assertThatMethod("main")
                .inFile(nameOfMainClass)
                .containsSnippetInCode("Card[] deck = Card.createFreshDeckWith32Cards();");
        assertThatMethod("main")
                .inFile(nameOfMainClass)
                .containsSnippetInCode("Card[] hand = new Card[8];");
        // The loop header is expected with the bound written as 1_000_000, which counts runs from
        // 1 to one million inclusive.
        assertThatMethod("main")
                .inFile(nameOfMainClass)
                .containsSnippetInCode("for (int run = 1; run <= 1_000_000; run[...]) {");
        // Both sorting calls must appear in main; they match the CardSorter methods selectionSort
        // and bubbleSort registered below.
        assertThatMethod("main")
                .inFile(nameOfMainClass)
                .containsSnippetInCode(".selectionSort();");
        assertThatMethod("main")
                .inFile(nameOfMainClass)
                .containsSnippetInCode(".bubbleSort();");
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        // Output must contain text beginning with "Starte Selectionsort" ("starting selection
        // sort"); unlike in Exercise_Dealer, it need not be blank.
        this.outputContainsSnippetAssertion("Starte Selectionsort[...]");
    }

    @Override
    public void generatedAssertionsFromJunitTests() {
        this.generatedAssertions.add("Package:none File:CardSorter Node:Constructor ElementName:none Parameters:[Card[]] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:CardSorter Node:Method ElementName:bubbleSort Parameters:[] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:CardSorter Node:Method ElementName:getHand Parameters:[] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:CardSorter Node:Method ElementName:selectionSort Parameters:[] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:Dealer Node:Constructor ElementName:none Parameters:[] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:Dealer Node:Method ElementName:dealCards Parameters:[] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:Dealer Node:Method ElementName:getDeck Parameters:[] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:Dealer Node:Method ElementName:shuffle Parameters:[long] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:IllegalCardDeckException Node:File ElementName:None Parameters:none Visibility:notPrivate");
        this.generatedAssertions.add("Package:schafkopfen.game File:none Node:none ElementName:none Parameters:none Visibility:none");
    }
}
