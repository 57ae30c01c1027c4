/*
 * Describes the checks for the multiplication table exercise: Einmaleins must nest one counting
 * for loop inside another, both with inclusive upper bounds, and print start, end, a heading and
 * tab-separated values.
 */
package common.courses.testsuiteprog1.submission3;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_Einmaleins extends AssertionDescriptor {
	
	@Override
	public void generalExerciseInformation() {
		packageOfMainClass = "einmaleins";
		nameOfMainClass = "Einmaleins";
		executionTime = 1;
	}
	
	@Override
	public void automaticStyleChecks() {
		javadocCheck = false;
		visibilityModifierCheck = false;
	}

	@Override
	public void staticCodeAssertions() throws StrictAssertionFailedException {
		// Both loops compare with <= so the end value itself is included; with end 10, both the
		// last row and the last column are 10.
		String snippet = "for (int [...] = [...]; [...] <= [...]; [...]) {\n" +
				"    [...]\n" +
				"    for (int [...] = [...]; [...] <= [...]; [...]) {\n" +
				"        [...]\n" +
				"    }\n" +
				"    [...]\n" +
				"}";
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet,
				"Verwenden Sie eine veschachtelte for-Schleife, so wie im Foliensatz beschrieben.");
	}

	@Override
	public void standardOutputAssertions() throws StrictAssertionFailedException {
		outputContainsSnippetAssertion("Anfang: [...]\n" +
									   "Ende: [...]\n" +
									   "Einmaleins von [...] * [...] bis [...] * [...]:\n" +
									   "[...]\t[...]");
	}
}
