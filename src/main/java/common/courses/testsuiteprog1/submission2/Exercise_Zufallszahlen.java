/*
 * Describes the checks for the random number exercise: Zufallszahlen must declare int random.
 * Inside a while loop it must draw random as (int) (Math.random() * 100_000), which gives 0 to 99
 * 999. The output must show numbered lines up to 100, and no drawn value is fixed.
 */
package common.courses.testsuiteprog1.submission2;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_Zufallszahlen extends AssertionDescriptor {
	
	@Override
	public void generalExerciseInformation() {
		packageOfMainClass = "zufallszahlen";
		nameOfMainClass = "Zufallszahlen";
		// The largest int is used here instead of the 1 set by the fixed-output exercises; how
		// long this loop runs depends on random draws.
		executionTime = Integer.MAX_VALUE;
	}
	
	@Override
	public void automaticStyleChecks() {
		javadocCheck = false;
		visibilityModifierCheck = false;
	}

	@Override
	public void staticCodeAssertions() throws StrictAssertionFailedException {
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode("int random = [...];");
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode("while (", "Bitte verwenden Sie in dieser Aufgabe \"while\".");
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode("while ([...]) {\n" +
																				"    [...]\n" +
																				"    random = (int) (Math.random() * 100_000);\n" +
																				"    [...]\n" +
																				"}");
	}

	@Override
	public void standardOutputAssertions() throws StrictAssertionFailedException {
		outputContainsSnippetAssertion("1: [...]\n" +
									   "2: [...]\n" +
									   "3: [...]\n" +
									   "4: [...]\n" +
									   "100: [...]");
	}
}
