/*
 * Describes the checks for the squaring exercise: Quadrieren must declare int anfang and int
 * grenze and then loop with while, squaring the number until it passes the limit and counting the
 * steps.
 */
package common.courses.testsuiteprog1.submission3;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_Quadrieren extends AssertionDescriptor {

	@Override
	public void generalExerciseInformation() {
		packageOfMainClass = "quadrieren";
		nameOfMainClass = "Quadrieren";
		executionTime = 1;
	}
	
	@Override
	public void automaticStyleChecks() {
		javadocCheck = false;
		visibilityModifierCheck = false;
	}

	@Override
	public void staticCodeAssertions() throws StrictAssertionFailedException {
		String snippet = "int anfang = [...];\n" +
				  		 "int grenze = [...];\n" +
				  		 "[...]\n" +
				  		 "while ([...]) {";
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet);
	}
	
	@Override
	public void standardOutputAssertions() throws StrictAssertionFailedException {
		outputContainsSnippetAssertion("Anfang: [...]\n" +
									   "Grenze: [...]\n" +
									   "Ergebnis: [...]\n" +
									   "Die Zahl wurde insgesamt [...] mal quadriert.");
		
		// With anfang 3 and grenze 500000 the value runs 3, 9, 81, 6561, 43046721; 6561 is still
		// below the limit, so a fourth squaring follows and the count is 4.
		setVariablesInMain("anfang", "grenze").to("3", "500000");
		outputContainsSnippetAssertion("Anfang: 3\n" +
				   					   "Grenze: 500000\n" + 
				   					   "Ergebnis: 43046721\n" +
				   					   "Die Zahl wurde insgesamt 4 mal quadriert.");
	}
}
