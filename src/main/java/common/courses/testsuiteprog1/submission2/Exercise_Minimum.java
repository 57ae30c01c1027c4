/*
 * Describes the checks for the minimum exercise: Minimum must declare x, y and z as ints, find the
 * smallest with at least two conditional expressions and no if, and print the three values
 * followed by the minimum.
 */
package common.courses.testsuiteprog1.submission2;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_Minimum extends AssertionDescriptor {

	@Override
	public void generalExerciseInformation() {
		packageOfMainClass = "minimum";
		nameOfMainClass = "Minimum";
		executionTime = 1;
	}

	@Override
	public void automaticStyleChecks() {
		javadocCheck = false;
		visibilityModifierCheck = false;
	}

	@Override
	public void staticCodeAssertions() throws StrictAssertionFailedException {
		String snippet = "int x = [...];\n" +
						 "int y = [...];\n" +
						 "int z = [...];";
		
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet);
		// Two ternaries are the fewest that reduce three values to one, for example the smaller of
		// x and y first, then the smaller of that and z.
		assertThatMethod("main").inFile(nameOfMainClass).hasMinimumOccurrencesOfCodeSnippet(" ? [...] : [...];", 2);
		assertThatMethod("main").inFile(nameOfMainClass).notContainsSnippetInCode("if (");
	}

	@Override
	public void standardOutputAssertions() throws StrictAssertionFailedException {
		outputContainsSnippetAssertion("x ist [...]\n" +
									   "y ist [...]\n" +
									   "z ist [...]\n" +
									   "Das Minimum ist [...]");
		
		// With -10, -200, 30 the minimum is the middle value -200, so comparing only x with z
		// would give -10 and fail.
		setVariablesInMain("x", "y", "z").to("-10", "-200", "30");
		outputContainsSnippetAssertion("Das Minimum ist -200");
		// Equal x and y test a tie: with 10, 10, 15 either equal value must come out as 10.
		setVariablesInMain("x", "y", "z").to("10", "10", "15");
		outputContainsSnippetAssertion("Das Minimum ist 10");
	}
}
