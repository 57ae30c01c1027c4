/*
 * Describes the checks for the loops exercise: Schleifen must print from inside a counting for
 * loop with an inclusive bound, and its whole output must equal three fixed lines.
 */
package common.courses.testsuiteprog1.submission3;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_Schleifen extends AssertionDescriptor {

	@Override
	public void generalExerciseInformation() {
		packageOfMainClass = "schleifen";
		nameOfMainClass = "Schleifen";
		executionTime = 1;
	}

	@Override
	public void automaticStyleChecks() {
		javadocCheck = false;
		visibilityModifierCheck = false;
		staticModifierCheck = true;
	}

	@Override
	public void staticCodeAssertions() throws StrictAssertionFailedException {
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode("for (int [...] = [...]; [...] <= [...]; [...]) {" +
																			   "\n" +
																			   "    System.out.print[...];" +
																			   "\n" +
																			   "}");
	}
	
	@Override
	public void standardOutputAssertions() throws StrictAssertionFailedException {
		// This is an exact match, so every number needs a trailing space, the last one on each
		// line included: 10 to 20 by 2, 50 to 100 by 10, and 99 down to 94.
		outputEqualsAssertion("10 12 14 16 18 20 \n" +
							  "50 60 70 80 90 100 \n" +
							  "99 98 97 96 95 94 ");
	}
}
