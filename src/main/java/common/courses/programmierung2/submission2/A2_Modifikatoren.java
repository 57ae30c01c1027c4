/*
 * Declares the checks for the modifier exercise of submission 2. It has the same statistics, main
 * class and JUnit test as the architecture exercise, with the visibility-modifier check turned on
 * as well. staticCodeAssertions requires every attribute named gameView or position to be final,
 * in whichever files declare one, through the private helper assertFinalForAttribute. The
 * generated assertions match the architecture exercise string for string.
 */
package common.courses.programmierung2.submission2;

import common.courses.AssertionDescriptor;

import java.util.ArrayList;
import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class A2_Modifikatoren
    extends AssertionDescriptor {

  @Override
  public void generalExerciseInformation() {
    this.sampleFileStatistics.longestMethod = 17;
    this.sampleFileStatistics.longestMethodName = "thd.gameobjects.movable.UFO::void updatePosition()";
    this.sampleFileStatistics.longestFile = 50;
    this.sampleFileStatistics.longestFileName = "thd.gameobjects.movable.UFO";
    this.sampleFileStatistics.numberOfClasses = 9;
    this.sampleFileStatistics.numberOfPackages = 5;
    this.sampleFileStatistics.linesOfJavadoc = 57;
    this.sampleFileStatistics.linesOfCode = 274;

    this.titleOfExercise = "Modifikatoren";
    this.packageOfMainClass = "thd.game.bin";
    this.nameOfMainClass = "Start";
    this.executionTime = Integer.MAX_VALUE;
    this.excludedFileNames = List.of("GameView");
    this.junitTests = List.of("Start_WichtelTest_1");
    this.forbiddenThreadsCheck = true;
  }

  @Override
  public void automaticStyleChecks() {
    this.staticModifierCheck = true;
    // This is the only style switch that differs from A1_Architektur: visibility modifiers are now
    // checked too.
    this.visibilityModifierCheck = true;
    this.javadocCheck = false;
    this.unusedElementsCheck = true;
  }

  @Override
  public void staticCodeAssertions() throws StrictAssertionFailedException {
    // Each call covers one attribute name, so checking another name needs just one more call here.
    this.assertFinalForAttribute("gameView");
    this.assertFinalForAttribute("position");
  }

  private void assertFinalForAttribute(String attribute) throws StrictAssertionFailedException {
    // Files are matched by attribute name only, so any class with a gameView or position attribute
    // is included, whatever the attribute's type.
    ArrayList<String> fileNames = this.findFilesContainingAttribute(attribute);

    // An empty result runs the loop zero times, so a program without such an attribute passes this
    // check with no failure.
    for(String fileName : fileNames) {
      // The helper declares StrictAssertionFailedException and passes any such failure straight up
      // to staticCodeAssertions without catching it.
      this.assertThatAttribute(attribute).inFile(fileName).isFinal();
    }
  }

  @Override
  public void standardOutputAssertions() throws StrictAssertionFailedException {

  }

  @Override
  public void generatedAssertionsFromJunitTests() {
    // These are the same fifteen entries as in A1_Architektur: Position's constructors and its
    // movement methods with and without a double must all be public.
    generatedAssertions.add("Package:none File:Position Node:Constructor ElementName:none Parameters:[] Visibility:public");
    generatedAssertions.add("Package:none File:Position Node:Constructor ElementName:none Parameters:[double double] Visibility:public");
    generatedAssertions.add("Package:none File:Position Node:File ElementName:none Parameters:none Visibility:public");
    generatedAssertions.add("Package:none File:Position Node:Method ElementName:down Parameters:[] Visibility:public");
    generatedAssertions.add("Package:none File:Position Node:Method ElementName:down Parameters:[double] Visibility:public");
    generatedAssertions.add("Package:none File:Position Node:Method ElementName:left Parameters:[] Visibility:public");
    generatedAssertions.add("Package:none File:Position Node:Method ElementName:left Parameters:[double] Visibility:public");
    generatedAssertions.add("Package:none File:Position Node:Method ElementName:right Parameters:[] Visibility:public");
    generatedAssertions.add("Package:none File:Position Node:Method ElementName:right Parameters:[double] Visibility:public");
    generatedAssertions.add("Package:none File:Position Node:Method ElementName:up Parameters:[] Visibility:public");
    generatedAssertions.add("Package:none File:Position Node:Method ElementName:up Parameters:[double] Visibility:public");
    generatedAssertions.add("Package:thd.game.bin File:none Node:none ElementName:none Parameters:none Visibility:none");
    generatedAssertions.add("Package:thd.game.managers File:none Node:none ElementName:none Parameters:none Visibility:none");
    generatedAssertions.add("Package:thd.gameobjects.base File:none Node:none ElementName:none Parameters:none Visibility:none");
    generatedAssertions.add("Package:thd.gameobjects.movable File:none Node:none ElementName:none Parameters:none Visibility:none");
  }
}
