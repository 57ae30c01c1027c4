/*
 * Declares the checks for the second exercise of submission 1. It reuses the game package, main
 * class, excluded GameView and sample statistics of the first exercise, but turns on the
 * unused-elements check and names the JUnit test Start_WichtelTest_1. staticCodeAssertions
 * requires a right method with a double parameter in Position, and requires updatePosition in the
 * first game object found to pass speedInPixel to it. generatedAssertionsFromJunitTests adds
 * encoded strings for the game package and for Position's constructors and movement methods, each
 * with Visibility notPrivate.
 */
package common.courses.programmierung2.submission1;

import common.courses.AssertionDescriptor;

import java.util.ArrayList;
import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class A2_MethodenUndKonstruktoren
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

    this.titleOfExercise = "Methoden und Konstruktoren";
    this.packageOfMainClass = "game";
    this.nameOfMainClass = "Start";
    this.executionTime = Integer.MAX_VALUE;
    this.excludedFileNames = List.of("GameView");
    this.junitTests = List.of("Start_WichtelTest_1");
    this.forbiddenThreadsCheck = true;

  }

  @Override
  public void automaticStyleChecks() {
    // Unlike the first exercise, the static-modifier check is off here and unused elements are
    // checked.
    this.staticModifierCheck = false;
    this.visibilityModifierCheck = false;
    this.javadocCheck = false;
    this.unusedElementsCheck = true;
  }

  @Override
  public void staticCodeAssertions() throws StrictAssertionFailedException {
    // The [...] stands where the parameter name goes, so the snippet spells out only the type
    // double.
    this.assertThatFile("Position").hasMethodWithSignatureSnippet("public void right(double [...])");

    ArrayList<String> gameObjects = this.findFilesContainingMethod("updatePosition");
    if(gameObjects.size() == 0) {
      this.strictFailure("Es wurde kein Spielobjekt mit einer Methode \"updatePosition()\" gefunden.");
    }
    // Only the first match is checked, and the size test above runs before this get(0), which
    // would throw on an empty list.
    String gameObject = gameObjects.get(0);

    this.assertThatMethod("updatePosition")
        .inFile(gameObject)
        .containsSnippetInCode("position.right(speedInPixel);",
                               "Die Schrittweite der Bewegung soll direkt von der Variable \"speedInPixel\" abhängen.");
  }

  @Override
  public void standardOutputAssertions() throws StrictAssertionFailedException {

  }

  @Override
  public void generatedAssertionsFromJunitTests() {
    // Each string has the fields Package, File, Node, ElementName, Parameters and Visibility, and
    // "none" fills each field that does not apply; here only the package game is named.
    generatedAssertions.add("Package:game File:none Node:none ElementName:none Parameters:none Visibility:none");
    generatedAssertions.add("Package:none File:Position Node:Constructor ElementName:none Parameters:[] Visibility:notPrivate");
    generatedAssertions.add("Package:none File:Position Node:Constructor ElementName:none Parameters:[double double] Visibility:notPrivate");
    // Each direction appears twice, once with no parameters and once with a single double, so both
    // overloads of down, left, right and up are listed.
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
