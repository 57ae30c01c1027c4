/*
 * Declares the checks for the third exercise of submission 1, which expects the game packaged as
 * Game.jar. It shares the game package, main class, excluded GameView, statistics, JUnit test and
 * style switches with the second exercise. It adds no static code or output assertions, and its
 * generated assertions are the same eleven strings as in the second exercise.
 */
package common.courses.programmierung2.submission1;

import common.courses.AssertionDescriptor;

import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class A3_JavaArchive
    extends AssertionDescriptor {

  @Override
  public void generalExerciseInformation() {
    this.sampleFileStatistics.longestMethod = 10;
    this.sampleFileStatistics.longestMethodName = "game.Start::void main(String[])";
    this.sampleFileStatistics.longestFile = 40;
    this.sampleFileStatistics.longestFileName = "game.Position";
    this.sampleFileStatistics.numberOfClasses = 6;
    this.sampleFileStatistics.numberOfPackages = 1;
    this.sampleFileStatistics.linesOfJavadoc = 0;
    this.sampleFileStatistics.linesOfCode = 143;

    this.titleOfExercise = "Java Archive";
    this.packageOfMainClass = "game";
    this.nameOfMainClass = "Start";
    this.executionTime = Integer.MAX_VALUE;
    this.excludedFileNames = List.of("GameView");
    // Apart from the title, this archive name is the only setting that differs from
    // A2_MethodenUndKonstruktoren.
    this.jarFileName = "Game.jar";
    this.junitTests = List.of("Start_WichtelTest_1");
    this.forbiddenThreadsCheck = true;
  }

  @Override
  public void automaticStyleChecks() {
    this.staticModifierCheck = false;
    this.visibilityModifierCheck = false;
    this.javadocCheck = false;
    this.unusedElementsCheck = true;
  }

  /**
   * Left empty, so this exercise adds no snippet checks beyond the generated strings and the style
   * switches.
   */
  @Override
  public void staticCodeAssertions() throws StrictAssertionFailedException {
}

  @Override
  public void standardOutputAssertions() throws StrictAssertionFailedException {
  }

  @Override
  public void generatedAssertionsFromJunitTests() {
    // The package entry comes first with "none" in every other field, followed by the Position
    // constructors with no parameters and with two double parameters.
    generatedAssertions.add("Package:game File:none Node:none ElementName:none Parameters:none Visibility:none");
    generatedAssertions.add("Package:none File:Position Node:Constructor ElementName:none Parameters:[] Visibility:notPrivate");
    generatedAssertions.add("Package:none File:Position Node:Constructor ElementName:none Parameters:[double double] Visibility:notPrivate");
    generatedAssertions.add("Package:none File:Position Node:Method ElementName:down Parameters:[] Visibility:notPrivate");
    generatedAssertions.add("Package:none File:Position Node:Method ElementName:down Parameters:[double] Visibility:notPrivate");
    generatedAssertions.add("Package:none File:Position Node:Method ElementName:left Parameters:[] Visibility:notPrivate");
    generatedAssertions.add("Package:none File:Position Node:Method ElementName:left Parameters:[double] Visibility:notPrivate");
    generatedAssertions.add("Package:none File:Position Node:Method ElementName:right Parameters:[] Visibility:notPrivate");
    generatedAssertions.add("Package:none File:Position Node:Method ElementName:right Parameters:[double] Visibility:notPrivate");
    generatedAssertions.add("Package:none File:Position Node:Method ElementName:up Parameters:[] Visibility:notPrivate");
    generatedAssertions.add("Package:none File:Position Node:Method ElementName:up Parameters:[double] Visibility:notPrivate");
  }
}
