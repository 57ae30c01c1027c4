/*
 * Describes the "Animation" exercise, which checks the animation code of the player's main game
 * object. findMainGameObject finds that object by intersecting the files that define addToCanvas,
 * left, right and up, minus GameObject, and every later assertion targets the single file it
 * returns. The checks cover three animations: a rolling one tied to movingLeft and a rotation, a
 * jump driven by a JumpState enum with y offsets, and a damage one driven by a DamageState enum
 * whose text and font size are drawn. Generated assertions cover only Position and the package
 * layout.
 */
package common.courses.programmierung2.submission9;

import common.courses.AssertionDescriptor;

import java.util.ArrayList;
import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class A1_Animation extends AssertionDescriptor {

	@Override
	public void generalExerciseInformation() {
		// Sample statistics: longest method 32, in Tank.damageAnimation; longest file 225, Tank;
		// 30 classes in 7 packages; 170 Javadoc lines and 1250 lines of code.
		sampleFileStatistics.longestMethod = 32;
		sampleFileStatistics.longestMethodName = "thd.gameobjects.movable.Tank::void damageAnimation()";
		sampleFileStatistics.longestFile = 225;
		sampleFileStatistics.longestFileName = "thd.gameobjects.movable.Tank";
		sampleFileStatistics.numberOfClasses = 30;
		sampleFileStatistics.numberOfPackages = 7;
		sampleFileStatistics.linesOfJavadoc = 170;
		sampleFileStatistics.linesOfCode = 1250;

		titleOfExercise = "Animation";
		packageOfMainClass = "thd.game.bin";
		nameOfMainClass = "Start";
		// Integer.MAX_VALUE is the largest int value, the highest possible setting.
		executionTime = Integer.MAX_VALUE;
		excludedFileNames = List.of("GameView");
		junitTests = List.of("Start_WichtelTest_1");
	}

	@Override
	public void automaticStyleChecks() {
		staticModifierCheck = true;
		visibilityModifierCheck = true;
		javadocCheck = true;
		unusedElementsCheck = true;
	}

	@Override
	public void staticCodeAssertions() throws StrictAssertionFailedException {
		// The size limits and the blank-output check come first. The main-object lookup follows,
		// because every check after it needs the file name it returns.
		assertMaximumMethodLength(40);
		assertMaximumClassSize(25);

		outputIsBlankAssertion();

		// The lookup reports a strict failure unless exactly one file matches.
		var main = findMainGameObject();

		// Rolling: left() must set movingLeft to true and rollingAnimation must set it back to
		// false. Some call in addToCanvas must end with rotation as its last argument.
		assertThatFile(main)
				.hasAttributeWithSignatureSnippet("private boolean movingLeft");
		assertThatMethod("left")
				.inFile(main)
				.containsSnippetInCode("movingLeft = true;");
		assertThatMethod("rollingAnimation")
				.inFile(main)
				.containsSnippetInCode("movingLeft = false;");
		assertThatMethod("addToCanvas")
				.inFile(main)
				.containsSnippetInCode("[...], rotation);");

		// Jumping: JumpState must list STANDARD(0), HALF_UP(-20), UP(-40), HALF_DOWN(-20). Adding
		// jumpState.yOffset in addToCanvas therefore shifts the drawn y by 0, -20, -40 or -20,
		// depending on the state.
		assertThatFile(main)
				.containsSnippetInCode("STANDARD(0), HALF_UP(-20), UP(-40), HALF_DOWN(-20)");
		assertThatFile(main)
				.hasAttributeWithSignatureSnippet("private JumpState jumpState");
		assertThatMethod("jumpingAnimation")
				.inFile(main)
				.containsSnippetInCode("switch(jumpState)");
		assertThatMethod("addToCanvas")
				.inFile(main)
				.containsSnippetInCode("[...] + jumpState.yOffset");
		// right() must set movingRight, and jumpingAnimation must clear it and call
		// gameView.setAlarm.
		assertThatMethod("right")
				.inFile(main)
				.containsSnippetInCode("movingRight = true;");
		assertThatMethod("jumpingAnimation")
				.inFile(main)
				.containsSnippetInCode("movingRight = false;");
		assertThatMethod("jumpingAnimation")
				.inFile(main)
				.containsSnippetInCode("gameView.setAlarm[...]");

		// Damage: each DamageState constant pairs a display text with a font size: 50, 90, 130,
		// and 50 again for DEAD. addToCanvas must read both values.
		assertThatFile(main)
				.containsSnippetInCode("STANDARD(\"X\", 50), DAMAGED1(\"Y\", 90), DAMAGED2(\"Z\", 130), DEAD(\"X\", 50)");
		assertThatFile(main)
				.hasAttributeWithSignatureSnippet("private DamageState damageState");
		assertThatMethod("damageAnimation")
				.inFile(main)
				.containsSnippetInCode("switch(damageState)");
		// up() must set movingUp. The DEAD case in damageAnimation must clear it, and
		// damageAnimation must call gameView.setAlarm.
		assertThatMethod("up")
				.inFile(main)
				.containsSnippetInCode("movingUp = true;");
		assertThatMethod("damageAnimation")
				.inFile(main)
				.containsSnippetInCode("case DEAD:\n[...]\nmovingUp = false;");
		assertThatMethod("damageAnimation")
				.inFile(main)
				.containsSnippetInCode("gameView.setAlarm[...]");
		assertThatMethod("addToCanvas")
				.inFile(main)
				.containsSnippetInCode("damageState.display");
		assertThatMethod("addToCanvas")
				.inFile(main)
				.containsSnippetInCode("damageState.fontSize");
	}

	/**
	 * Candidates are all files that define addToCanvas, with GameObject taken out of the list.
	 */
	private ArrayList<String> findGameObjects() {
		var gameObjects = findFilesContainingMethod("addToCanvas");
		gameObjects.remove("GameObject");
		return gameObjects;
	}

	/**
	 * For example, if Tank, UFO and Player define addToCanvas but only Player also defines left,
	 * right and up, the three retainAll calls leave [Player], and that name is returned.
	 */
	private String findMainGameObject() throws StrictAssertionFailedException {
		var gameObjects = findGameObjects();
		var left = findFilesContainingMethod("left");
		var right = findFilesContainingMethod("right");
		var up = findFilesContainingMethod("up");
		gameObjects.retainAll(left);
		gameObjects.retainAll(right);
		gameObjects.retainAll(up);
		// Both zero matches and more than one match lead to the strict failure, whose German
		// message lists the four required methods.
		if (gameObjects.size() != 1) {
			strictFailure("Die Hauptspielfigur konnte nicht eindeutig identifiziert werden. Sie sollte das einzige Spielobjekt sein, dass folgende vier Methoden enthält:\n"
					+ "- addToCanvas()\n"
					+ "- up()\n"
					+ "- left()\n"
					+ "- right()");
		}
		return gameObjects.get(0);
	}

	/**
	 * Empty: standard output is not checked.
	 */
	@Override
	public void standardOutputAssertions() throws StrictAssertionFailedException {
	}

	/**
	 * Unlike submission 8, there are no LevelManager or exception entries. Only Position's public
	 * constructors and methods and the seven packages are required.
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
