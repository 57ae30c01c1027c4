/*
 * Describes this submission's "CleanCode" exercise. Its metadata, sample statistics and style
 * flags match the Animation exercise, and its static checks combine the 40 and 25 size limits with
 * two structural requirements. GameObject must keep Position in a final field, and
 * GameLoopManager.startGame must loop while gamePlayManager.gameOver is false. The generated
 * assertions require the public Position API and the seven packages, and standard output is not
 * checked.
 */
package common.courses.programmierung2.submission9;

import common.courses.AssertionDescriptor;

import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class A2_CleanCode extends AssertionDescriptor {
	
	@Override
	public void generalExerciseInformation() {
		// Same sample figures as the Animation exercise: longest method 32 in
		// Tank.damageAnimation, longest file 225 in Tank, 30 classes, 7 packages, 170 Javadoc
		// lines and 1250 lines of code.
		sampleFileStatistics.longestMethod = 32;
		sampleFileStatistics.longestMethodName = "thd.gameobjects.movable.Tank::void damageAnimation()";
		sampleFileStatistics.longestFile = 225;
		sampleFileStatistics.longestFileName = "thd.gameobjects.movable.Tank";
		sampleFileStatistics.numberOfClasses = 30;
		sampleFileStatistics.numberOfPackages = 7;
		sampleFileStatistics.linesOfJavadoc = 170;
		sampleFileStatistics.linesOfCode = 1250;

		titleOfExercise = "CleanCode";
		packageOfMainClass = "thd.game.bin";
		nameOfMainClass = "Start";
		// Integer.MAX_VALUE is the largest int value, the highest possible setting, and only
		// GameView is excluded.
		executionTime = Integer.MAX_VALUE;
		excludedFileNames = List.of("GameView");
		junitTests = List.of("Start_WichtelTest_1");
	}
	
	@Override
	public void automaticStyleChecks() {
		// All four style flags are on, so Javadoc, visibility, static and unused-element checks
		// apply together with the size limits.
		staticModifierCheck = true;
		visibilityModifierCheck = true;
		javadocCheck = true;
		unusedElementsCheck = true;
	}
	
	@Override
	public void staticCodeAssertions() throws StrictAssertionFailedException {
		// Any method longer than 40 fails, and class size is capped separately at 25.
		assertMaximumMethodLength(40);

		assertMaximumClassSize(25);

		// The German text is the message tied to the case where GameObject's Position attribute is
		// not final.
		assertThatFile("GameObject").hasAttributeWithSignatureSnippet("final Position position", "Position muss final sein um Referenzfehler zu vermeiden.");

		// The loop in startGame must read gameOver as a field of gamePlayManager, negated, so the
		// game runs until that field turns true.
		assertThatMethod("startGame")
				.inFile("GameLoopManager")
				.containsSnippetInCode("while (!gamePlayManager.gameOver)");
	}
	
	/**
	 * Empty: there are no standard-output assertions.
	 */
	@Override
	public void standardOutputAssertions() throws StrictAssertionFailedException {
	}
	
	/**
	 * Same Position and package entries as the Animation exercise. Each string gives package,
	 * file, node kind, element name, parameter types and visibility, with none in the unused
	 * fields.
	 */
	@Override
	public void generatedAssertionsFromJunitTests() {
		generatedAssertions.add("Package:none File:Position Node:Constructor ElementName:none Parameters:[] Visibility:public");
		generatedAssertions.add("Package:none File:Position Node:Constructor ElementName:none Parameters:[double double] Visibility:public");
		generatedAssertions.add("Package:none File:Position Node:File ElementName:none Parameters:none Visibility:public");
		generatedAssertions.add("Package:none File:Position Node:Method ElementName:distance Parameters:[Position] Visibility:public");
		generatedAssertions.add("Package:none File:Position Node:Method ElementName:down Parameters:[] Visibility:public");
		generatedAssertions.add("Package:none File:Position Node:Method ElementName:down Parameters:[double] Visibility:public");
		generatedAssertions.add("Package:none File:Position Node:Method ElementName:left Parameters:[] Visibility:public");
		generatedAssertions.add("Package:none File:Position Node:Method ElementName:left Parameters:[double] Visibility:public");
		generatedAssertions.add("Package:none File:Position Node:Method ElementName:right Parameters:[] Visibility:public");
		generatedAssertions.add("Package:none File:Position Node:Method ElementName:right Parameters:[double] Visibility:public");
		generatedAssertions.add("Package:none File:Position Node:Method ElementName:up Parameters:[] Visibility:public");
		generatedAssertions.add("Package:none File:Position Node:Method ElementName:up Parameters:[double] Visibility:public");
		generatedAssertions.add("Package:thd.game.bin File:none Node:none ElementName:none Parameters:none Visibility:none");
		generatedAssertions.add("Package:thd.game.level File:none Node:none ElementName:none Parameters:none Visibility:none");
		generatedAssertions.add("Package:thd.game.managers File:none Node:none ElementName:none Parameters:none Visibility:none");
		generatedAssertions.add("Package:thd.game.utilities File:none Node:none ElementName:none Parameters:none Visibility:none");
		generatedAssertions.add("Package:thd.gameobjects.base File:none Node:none ElementName:none Parameters:none Visibility:none");
		generatedAssertions.add("Package:thd.gameobjects.movable File:none Node:none ElementName:none Parameters:none Visibility:none");
		generatedAssertions.add("Package:thd.gameobjects.unmovable File:none Node:none ElementName:none Parameters:none Visibility:none");
	}

}
