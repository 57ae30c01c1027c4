/*
 * Describes how the card-dealing exercise in package schafkopfen.game is graded. The overrides
 * fill inherited fields with exercise data and style-check switches. They run source-snippet
 * assertions over the Dealer, Player, CardSorter and IllegalCardDeckException files, require blank
 * standard output and register structural assertion strings. Each method only sets inherited state
 * or calls inherited assertion helpers, so the AssertionDescriptor base class decides the order in
 * which they run.
 */
package common.courses.testsuiteprog1.submission11;

import common.courses.AssertionDescriptor;

import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_Dealer extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        this.titleOfExercise      = "Schafkopfen";
        this.packageOfMainClass   = "schafkopfen.game";
        this.nameOfMainClass      = "Dealer";
        // The time limit is Integer.MAX_VALUE, the largest int, whereas Exercise_Sequence uses 1.
        this.executionTime        = Integer.MAX_VALUE;
        this.junitTests           = List.of("WichtelTest_Dealer_1");
        // Exercise_Performance excludes the same names except Performance.
        this.excludedFileNames    = List.of("GameView", "Card", "Animations", "Performance");
    }

    @Override
    public void automaticStyleChecks() {
        this.staticModifierCheck     = true;
        this.visibilityModifierCheck = true;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        // Dealer
        assertThatPackageExists("schafkopfen.game");
        assertThatFile("Dealer")
                .hasAttributeOfType("Animations");
        assertThatFile("Dealer")
                .hasAttributeWithSignatureSnippet("Card[] deck");
        // The empty string is the parameter list of the Dealer constructor checked here; the
        // generated assertions below also register a Dealer constructor with Parameters:[].
        assertThatConstructorWithParameters("")
                .inFile("Dealer")
                .containsSnippetInCode("createFreshDeck");
        assertThatFile("Dealer")
                .hasMethodWithSignatureSnippet("void play()");
        assertThatMethod("play")
                .inFile("Dealer")
                .containsSnippetInCode("showCardDeckStraight([...])");
        assertThatFile("Dealer")
                .hasMethodWithSignatureSnippet("void shuffle(long seed)");
        // The German message asks for an in-place shuffle and forbids an assignment "deck = ", so
        // the check requires that shuffle's code not contain that text.
        assertThatMethod("shuffle").inFile("Dealer")
                .notContainsSnippetInCode("deck = ",
                        "Bitte implementieren Sie ein In-Place-Verfahren. " +
                        "Eine Zuweisung \"deck = \" ist nicht erlaubt.");
        assertThatFile("Dealer")
                .hasMethodWithSignatureSnippet("void sleep(int milliseconds)");
        // The snippet is the literal text sleep(2000); the message asks for a two-second pause.
        assertThatMethod("play").inFile("Dealer")
                .containsSnippetInCode("sleep(2000)",
                        "Fügen Sie eine zweisekündige Pause ein");
        assertThatMethod("play").inFile("Dealer")
                .containsSnippetInCode("showCardDeckCurved([...])");
        // The message asks for a checked exception, and the type asserted is Exception.
        assertThatFile("IllegalCardDeckException")
                .hasType("Exception",
                "Bitte implementieren Sie diese Ausnahme als geprüfte Ausnahme");
        assertThatFile("Dealer")
                .hasMethodWithSignatureSnippet("void checkCardDeckValidity()");
        // Message for the throws-clause check below: the method should produce an exception where
        // needed.
        var message = "Die Methode soll ggf. eine Exception produzieren.";
        // The bare signature is checked first and then the same signature with the throws clause,
        // so a missing throws clause is reported with its own message.
        assertThatFile("Dealer")
                .hasMethodWithSignatureSnippet(
                        "void checkCardDeckValidity() throws IllegalCardDeckException",
                        message);
        assertThatFile("Dealer")
                .hasMethodWithSignatureSnippet("void dealCards()");
        // Together with the checks at 82 and 84, this requires a call chain: dealCards calls
        // checkCardDeckValidity and sortCards, and Player's sortCards calls selectionSort.
        assertThatMethod("dealCards").inFile("Dealer")
                .containsSnippetInCode("checkCardDeckValidity()");
        // Player
        assertThatFile("Player")
                .hasAttributeOfType("Animations");
        assertThatFile("Player")
                .hasAttributeWithSignatureSnippet("Card[] hand");
        // The message asks for the Animations method that displays a hand to be called.
        assertThatMethod("setHand").inFile("Player")
                .containsSnippetInCode(".showPlayersHand(",
                        "Bitte in Animations die Methode zum Anzeigen einer Hand aufrufen.");
        // CardSorter
        assertThatFile("CardSorter")
                .hasAttributeWithSignatureSnippet("Card[] hand");
        assertThatMethod("dealCards").inFile("Dealer")
                .containsSnippetInCode(".sortCards()");
        assertThatMethod("sortCards").inFile("Player")
                .containsSnippetInCode(".selectionSort()");
        assertThatFile("CardSorter")
                .hasMethodWithSignatureSnippet("int indexOf(String toFind, String[] list)");
        assertThatFile("CardSorter")
                .hasMethodWithSignatureSnippet("boolean firstCardIsHigherThanSecondCard(" +
                        "Card firstCard, Card secondCard)");
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        // The submitted program must print nothing.
        this.outputIsBlankAssertion();
    }

    @Override
    public void generatedAssertionsFromJunitTests() {
        // Each string encodes one required element as Package, File, Node kind, ElementName,
        // Parameters and Visibility, with "none" for fields that do not apply.
        // Exercise_Performance registers the same ten strings.
        this.generatedAssertions.add("Package:none File:CardSorter Node:Constructor ElementName:none Parameters:[Card[]] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:CardSorter Node:Method ElementName:bubbleSort Parameters:[] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:CardSorter Node:Method ElementName:getHand Parameters:[] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:CardSorter Node:Method ElementName:selectionSort Parameters:[] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:Dealer Node:Constructor ElementName:none Parameters:[] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:Dealer Node:Method ElementName:dealCards Parameters:[] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:Dealer Node:Method ElementName:getDeck Parameters:[] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:Dealer Node:Method ElementName:shuffle Parameters:[long] Visibility:notPrivate");
        this.generatedAssertions.add("Package:none File:IllegalCardDeckException Node:File ElementName:None Parameters:none Visibility:notPrivate");
        // The last entry requires the package schafkopfen.game itself, with every other field
        // none.
        this.generatedAssertions.add("Package:schafkopfen.game File:none Node:none ElementName:none Parameters:none Visibility:none");
    }
}
