/*
 * Describes the checks for the leap year exercise: Schaltjahr must hold the year in int jahr and
 * the result in boolean schaltjahr, print only once, and answer with ein or kein in the fixed
 * sentence.
 */
package common.courses.testsuiteprog1.submission2;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_Schaltjahr extends AssertionDescriptor {

	@Override
	public void generalExerciseInformation() {
		packageOfMainClass = "schaltjahr";
		nameOfMainClass = "Schaltjahr";
		executionTime = 1;
	}

	@Override
	public void automaticStyleChecks() {
		javadocCheck = false;
		visibilityModifierCheck = false;
	}
	
	@Override
	public void staticCodeAssertions() throws StrictAssertionFailedException {
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode("int jahr = [...];");
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode("boolean schaltjahr = [...];");
		assertThatMethod("main").inFile(nameOfMainClass).hasMaximumOccurrencesOfCodeSnippet("System.out.print", 1);
	}

	@Override
	public void standardOutputAssertions() throws StrictAssertionFailedException {
		outputContainsSnippetAssertion("Das Jahr [...] ist [...] Schaltjahr.");
		
		// 2000 is divisible by 400 and is a leap year, while 1900 is divisible by 100 but not by
		// 400 and is not, so a rule that only tests divisibility by 4 fails the second case.
		setVariablesInMain("jahr").to("2000");
		outputContainsSnippetAssertion("Das Jahr 2000 ist ein Schaltjahr.");
		setVariablesInMain("jahr").to("1900");
		outputContainsSnippetAssertion("Das Jahr 1900 ist kein Schaltjahr.");
	}
}
