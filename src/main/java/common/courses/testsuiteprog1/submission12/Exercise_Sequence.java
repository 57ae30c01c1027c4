/*
 * Grades the Sequence exercise, with static checks aimed at the student's test class SequenceTest
 * rather than at Sequence. They enforce assertEquals over equals, expected before actual, object
 * creation outside the test method, a special case at 0 and a test for IllegalArgumentException.
 * Standard output must equal one fixed decimal number, and a non-private lustig(int) must exist in
 * package sequence.
 */
package common.courses.testsuiteprog1.submission12;

import common.courses.AssertionDescriptor;

import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_Sequence extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        this.titleOfExercise    = "Sequence";
        this.packageOfMainClass = "sequence";
        this.nameOfMainClass    = "Sequence";
        // The time limit is 1 here, against Integer.MAX_VALUE in the other exercises shown.
        this.executionTime      = 1;
        this.junitTests         = List.of("WichtelTest_Sequence_1");
    }

    @Override
    public void automaticStyleChecks() {
        this.staticModifierCheck     = true;
        this.visibilityModifierCheck = true;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        assertThatFile("SequenceTest")
                .hasAttributeWithSignatureSnippet("Sequence sequence;");
        assertThatMethod("lustigTest").inFile("SequenceTest")
                .notContainsSnippetInCode(".equals(",
                        "Bitte verwenden Sie \"assertEquals(...)\" und nicht \".equals(...)\" in den Tests.");
        // If the call to sequence.lustig is the first assertEquals argument, the actual value sits
        // in the expected slot, so that text is rejected.
        assertThatMethod("lustigTest").inFile("SequenceTest")
                .notContainsSnippetInCode("assertEquals(sequence.lustig(",
                        "Bitte beachten Sie die richtige Reihenfolge von \"expected\" und \"actual\" in den Tests.");
        // Creating new Sequence() inside lustigTest is rejected; the message asks for a
        // @BeforeEach method, which would fill the sequence attribute required above.
        assertThatMethod("lustigTest").inFile("SequenceTest")
                .notContainsSnippetInCode("new Sequence()",
                        "Verwenden Sie eine „@BeforeEach-Methode“ um ein Objekt von Sequence zu erzeugen.");
        // A special case at argument 0 must be asserted, with sequence.lustig(0) in the actual
        // position.
        assertThatMethod("lustigTest").inFile("SequenceTest")
                .containsSnippetInCode("assertEquals([...], sequence.lustig(0))",
                        "Bitte testen Sie auch Sonderfälle.");
        assertThatMethod("lustigTest").inFile("SequenceTest")
                .containsSnippetInCode("assertThrows(IllegalArgumentException.class",
                        "Bitte testen Sie auch, ob Ihre Methode bei falschen Eingaben eine \"IllegalArgumentException\" wirft.");
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        // The whole output is compared against one string, built from two literals joined at the
        // decimal point.
        this.outputEqualsAssertion("214961784465820155801304552230945557028680275297413665542706478120814347222914567904403650700815969506060130495680211831513491559052515755513920397215668846086979796086753"
                + ".7758351604991984448165014845486942722598563132430995540060776616275717287862789817154407501220703125");
    }

    @Override
    public void generatedAssertionsFromJunitTests() {
        this.generatedAssertions.add("Package:none File:Sequence Node:Method ElementName:lustig Parameters:[int] Visibility:notPrivate");
        this.generatedAssertions.add("Package:sequence File:none Node:none ElementName:none Parameters:none Visibility:none");
    }
}
