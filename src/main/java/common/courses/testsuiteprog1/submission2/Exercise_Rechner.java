/*
 * Describes the checks for the calculator exercise: Rechner must declare x and y as doubles and an
 * operator string, and pick the operation with an else-if chain. Its final else must set
 * rechenVorschrift to "undefiniert". It prints once, as left side = result.
 */
package common.courses.testsuiteprog1.submission2;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_Rechner extends AssertionDescriptor {
	
	@Override
	public void generalExerciseInformation() {
		packageOfMainClass = "rechner";
		nameOfMainClass = "Rechner";
		executionTime = 1;
	}
	
	@Override
	public void automaticStyleChecks() {
		javadocCheck = false;
		visibilityModifierCheck = false;
	}

	@Override
	public void staticCodeAssertions() throws StrictAssertionFailedException {
		String snippet = "double x = [...];\n" +
						 "double y = [...];\n" +
						 "String rechenVorschrift = [...];";
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet);
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode("} else if (", "Bitte verwenden Sie \"else if\"");
		snippet = "} else {\n" +
				  "[...]\n" +
				  "rechenVorschrift = \"undefiniert\";";
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet);
		assertThatMethod("main").inFile(nameOfMainClass).hasMaximumOccurrencesOfCodeSnippet("System.out.print", 1);
	}

	@Override
	public void standardOutputAssertions() throws StrictAssertionFailedException {
		outputContainsSnippetAssertion("[...] = [...]");
		
		// The values are source text, so the operator keeps its quotes to stay a String literal;
		// 30.8 / -2.2 must print as -14.0.
		setVariablesInMain("x", "y", "rechenVorschrift").to("30.8", "-2.2", "\"/\"");
		outputContainsSnippetAssertion("30.8 / -2.2 = -14.0");
		// The d suffix makes 10 and 20 double literals, so the output shows 10.0 and 20.0 and the
		// sum 30.0.
		setVariablesInMain("x", "y", "rechenVorschrift").to("10d", "20d", "\"+\"");
		outputContainsSnippetAssertion("10.0 + 20.0 = 30.0");
	}
}
