/*
 * Describes the checks for the boolean logic exercise: Logik must declare a, b, c and three
 * derived booleans, each written exactly as one of three given expressions. The output lists the
 * inputs and the three results. It is checked once with the submission's own values and then again
 * with fixed inputs.
 */
package common.courses.testsuiteprog1.submission3;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_Logik extends AssertionDescriptor {
	
	@Override
	public void generalExerciseInformation() {
		packageOfMainClass = "logik";
		nameOfMainClass = "Logik";
		executionTime = 1;
	}
	
	@Override
	public void automaticStyleChecks() {
		javadocCheck = false;
		visibilityModifierCheck = false;
	}

	@Override
	public void staticCodeAssertions() throws StrictAssertionFailedException {
		String snippet = "boolean a = [...];\n" +
						 "boolean b = [...];\n" +
						 "boolean c = [...];\n" +
						 "boolean [...] = [...];\n" +
						 "boolean [...] = [...];\n" +
						 "boolean [...] = [...];";
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet);
		
		// Each expression is searched for as text after an equals sign, so an equivalent
		// expression written with other brackets or in another order does not contain it.
		snippet = "= a && b && (c || !a);";
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet, 
				"Der erste Ausdruck entspricht nicht der gesuchten Lösung (Short-Circuit-Evaluation und Klammern beachten!).");
		snippet = "= a || (!b && c);";
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet, 
				"Der zweite Ausdruck entspricht nicht der gesuchten Lösung (Short-Circuit-Evaluation und Klammern beachten!).");
		snippet = "= !a || !b || c;";
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet, 
				"Der dritte Ausdruck entspricht nicht der gesuchten Lösung (Short-Circuit-Evaluation und Klammern beachten!).");
	}
	
	@Override
	public void standardOutputAssertions() throws StrictAssertionFailedException {
		outputContainsSnippetAssertion("a = [...]\n" +
									   "b = [...]\n" +
									   "c = [...]\n" +
									   "[...] = [...]\n" + 
									   "[...] = [...]\n" + 
									   "[...] = [...]");
		
		// With a false, b true, c true: a && b && (c || !a) is false because a is false; a || (!b
		// && c) is false || (false && true), so false; !a || !b || c is true because !a is true.
		setVariablesInMain("a", "b", "c").to("false", "true", "true");
		outputContainsSnippetAssertion("a = false\n" +
				   					   "b = true\n" +
				   					   "c = true\n" +
				   					   "[...] = false\n" + 
				   					   "[...] = false\n" + 
				   					   "[...] = true");
	}
}
