/*
 * Sets up checks for the mythical creature exercise. MythicalCreature and Ghost need a constructor
 * taking two Strings, and Smurf's constructor adds a boolean. MythicalCreature and Smurf each
 * declare whatAmI. main must hold the creatures in a MythicalCreature array and print each whatAmI
 * result from a foreach loop containing a single println. The text printed for each element
 * therefore comes from the whatAmI that its actual class uses.
 */
package common.courses.testsuiteprog1.submission7;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_PuppetPlayer extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        // (Funktion: Setzen von allgemeinen Parametern für die Verarbeitung der Abgabe)
        packageOfMainClass = "mythicalcreatures";
        nameOfMainClass = "PuppetPlayer";
        executionTime = 1;
    }

    @Override
    public void automaticStyleChecks() {
        // (Funktion: Setzen von Schalter um Style Checks ein- oder auszuschalten)
        javadocCheck = false;
        visibilityModifierCheck = true;
        staticModifierCheck = true;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        assertThatFile("MythicalCreature").hasConstructorWithParameters("String", "String");
        assertThatFile("MythicalCreature").hasMethodWithSignatureSnippet("String whatAmI()");

        // Ghost is checked only for its constructor, so no whatAmI is required in Ghost itself.
        assertThatFile("Ghost").hasConstructorWithParameters("String", "String");

        assertThatFile("Smurf").hasConstructorWithParameters("String", "String", "boolean");
        assertThatFile("Smurf").hasMethodWithSignatureSnippet("String whatAmI()");

        assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode("MythicalCreature[] mythicalCreatures = [...];");
        assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode("for (MythicalCreature [...] : mythicalCreatures) {", "Bitte laufen Sie durch eine sogenannte \"foreach\"-Schleife.");
        // This snippet extends the loop header checked above with a body of just the println. A
        // loop that passes the first check but contains more statements fails here, with its own
        // message.
        assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode("" +
                        "for (MythicalCreature [...] : mythicalCreatures) {\n" +
                        "    System.out.println([...].whatAmI());\n" +
                        "}",
                "Bitte verwenden Sie in der \"foreach\"-Schleife nur eine einzige Zeile:\n" +
                        "System.out.println(...);");
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        // The Smurf lines add a sentence about being a boy or a girl, which fits the boolean in
        // Smurf's constructor. The Ghost line has no such sentence.
        outputContainsSnippetAssertion("" +
                "Mein Name ist Schlaubischlumpf und ich bin blau. Ich bin ein Junge.\n" +
                "Mein Name ist Schlumpfine und ich bin blau. Ich bin ein Mädchen.\n" +
                "Mein Name ist Caspar und ich bin weiß.");
    }
}
