/*
 * Describes the checks for the guessing game: Ratespiel must draw random as 1 + (int)
 * (Math.random() * 1_000), which gives 1 to 1000, and loop with while (true). It reads guesses
 * with a Scanner on System.in that is closed afterwards, takes a start time, and must stay within
 * a lines-of-code limit.
 */
package common.courses.testsuiteprog1.submission3;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_Ratespiel extends AssertionDescriptor {
	@Override
	public void generalExerciseInformation() {
		packageOfMainClass = "ratespiel";
		nameOfMainClass = "Ratespiel";
		executionTime = Integer.MAX_VALUE;
	}
	
	@Override
	public void automaticStyleChecks() {
		javadocCheck = false;
		visibilityModifierCheck = false;
	}
	
	@Override
	public void staticCodeAssertions() throws StrictAssertionFailedException {
		String snippet = "int random = 1 + (int) (Math.random() * 1_000);";
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet);
		
		snippet = "while (true) {\n" +
				  "    [...]\n" +
				  "}";
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet);
		
		snippet = "Scanner scanner = new Scanner(System.in);\n" +  
				  "[...]\n" +
				  "eingabe = scanner.nextInt();\n" + 
				  "[...]\n" +
				  "scanner.close();";
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet);

		snippet = "long startZeit = System.currentTimeMillis();";
		assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet);

		assertThatFile(nameOfMainClass).notExceedsLinesOfCodeLimit(30, 45);
	}

	/**
	 * Makes no output checks; the number is random and the guesses come from standard input.
	 */
	@Override
	public void standardOutputAssertions() throws StrictAssertionFailedException {
	}
}
