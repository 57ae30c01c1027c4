/*
 * Describes the checks for the seasons exercise: Jahreszeiten in package jahreszeiten must decide
 * with a switch on monat and group months by case fall-through. It must use no if and no
 * conditional operator, and must print only once. Its output must follow the fixed sentence, and
 * after monat is set to 3 it must name spring.
 */
package common.courses.testsuiteprog1.submission2;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_Jahreszeiten extends AssertionDescriptor {
	
	@Override
	public void generalExerciseInformation() {
		packageOfMainClass = "jahreszeiten";
		nameOfMainClass = "Jahreszeiten";
		executionTime = 1;
	}
	
	@Override
	public void automaticStyleChecks() {
		javadocCheck = false;
		visibilityModifierCheck = false;
	}

	@Override
	public void staticCodeAssertions() throws StrictAssertionFailedException {
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode("int monat = [...];");
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode("switch(monat)", "Bitte verwenden Sie in dieser Aufgabe \"switch\".\nTreffen Sie die Entscheidung aufgrund der Variable \"monat\"");
		// Three case labels in a row with nothing between them is the shape of a fall-through
		// group, so a switch that ends every single month with its own break fails this check.
		String snippet = "case [...]:\n" +
						 "case [...]:\n" +
						 "case [...]:";
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet, "Nutzen Sie bei \"switch\" das \"fallthrough\" durch weglassen des \"break\".");
		// The leading space in " if(" and the spaces around " ? " are part of the searched text,
		// so the checks depend on that spacing in the submission.
		assertThatMethod("main").inFile(nameOfMainClass).notContainsSnippetInCode(" if(", "Bitte verwenden Sie in dieser Aufgabe keine if-Strukturen, sonder nur \"switch\".");
		assertThatMethod("main").inFile(nameOfMainClass).notContainsSnippetInCode(" ? ", "Bitte verwenden Sie in dieser Aufgabe keinen Fragezeichenoperator, sonder nur \"switch\".");
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode("default:[...] = \"Falsche Eingabe\";");
		assertThatMethod("main").inFile(nameOfMainClass).hasMaximumOccurrencesOfCodeSnippet("System.out.print", 1);
	}

	@Override
	public void standardOutputAssertions() throws StrictAssertionFailedException {
		// This first check runs before any variable is overridden, so it tests the submission with
		// its own monat; monat 3 must then be reported as spring, Frühling.
		outputContainsSnippetAssertion("Der [...] Monat ist im [...].");
		setVariablesInMain("monat").to("3");
		outputContainsSnippetAssertion("Der 3. Monat ist im Frühling.");
	}
}
