/*
 * Describes the checks for the prime number exercise: Primzahl must start with isPrim = true and
 * mark any a below 2 as not prime. Otherwise a for loop tests divisors, sets isPrim to false and
 * breaks at the first one found. Output is checked for a composite number, two primes and the
 * values 1 and -1.
 */
package common.courses.testsuiteprog1.submission3;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_Primzahl extends AssertionDescriptor {
	
	@Override
	public void generalExerciseInformation() {
		packageOfMainClass = "primzahl";
		nameOfMainClass = "Primzahl";
		executionTime = 1;
	}
	
	@Override
	public void automaticStyleChecks() {
		javadocCheck = false;
		visibilityModifierCheck = false;
	}

	@Override
	public void staticCodeAssertions() throws StrictAssertionFailedException {
		String snippet = "boolean isPrim = true;\n" +
				  		 "[...]\n" +
				  		 "if (a < 2) {\n" +
				  		 "    isPrim = false;\n" +
				  		 "} else {";
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet);
		
		snippet = "for ([...]) {[...]\n" +
				  "    if ([...]) {\n" +
				  "        isPrim = false;\n" +
				  "        break;\n" +
				  "    }\n" + 
				  "}";
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet);
	}
	
	@Override
	public void standardOutputAssertions() throws StrictAssertionFailedException {
		outputContainsSnippetAssertion("Die Zahl [...] ist [...] Primzahl.");
		
		// 237654567 has digit sum 45 and so is divisible by 3; 263 has no divisor up to 16, and 17
		// squared is already 289.
		setVariablesInMain("a").to("237654567");
		outputContainsSnippetAssertion("Die Zahl 237654567 ist keine Primzahl.");
		setVariablesInMain("a").to("263");
		outputContainsSnippetAssertion("Die Zahl 263 ist eine Primzahl.");
		// 2, 1 and -1 test the edge: 2 is the smallest prime, while 1 and -1 fall into the a < 2
		// branch.
		setVariablesInMain("a").to("2");
		outputContainsSnippetAssertion("Die Zahl 2 ist eine Primzahl.");
		setVariablesInMain("a").to("1");
		outputContainsSnippetAssertion("Die Zahl 1 ist keine Primzahl.");
		setVariablesInMain("a").to("-1");
		outputContainsSnippetAssertion("Die Zahl -1 ist keine Primzahl.");
	}
}
