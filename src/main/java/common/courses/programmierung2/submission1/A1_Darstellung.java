/*
 * Declares the checks for the first exercise of submission 1: fixed figures for the sample
 * solution, the main class game.Start, style-check switches and static assertions on the student's
 * code. staticCodeAssertions checks Position's fields and methods, the type-inferred second
 * Position in main and the printed output. It then picks a game object by searching for a file
 * with an updatePosition method, and that file name drives the remaining assertions.
 * standardOutputAssertions stays empty.
 */
package common.courses.programmierung2.submission1;

import common.courses.AssertionDescriptor;

import java.util.ArrayList;
import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class A1_Darstellung
    extends AssertionDescriptor {

  @Override
  public void generalExerciseInformation() {
    // Reference figures for the sample solution, written into the inherited sampleFileStatistics
    // object.
    this.sampleFileStatistics.longestMethod = 10;
    this.sampleFileStatistics.longestMethodName = "game.Start::void main(String[])";
    this.sampleFileStatistics.longestFile = 40;
    this.sampleFileStatistics.longestFileName = "game.Position";
    this.sampleFileStatistics.numberOfClasses = 6;
    this.sampleFileStatistics.numberOfPackages = 1;
    this.sampleFileStatistics.linesOfJavadoc = 0;
    this.sampleFileStatistics.linesOfCode = 143;

    this.titleOfExercise = "Darstellung von Spielelementen";
    this.packageOfMainClass = "game";
    this.nameOfMainClass = "Start";
    this.executionTime = Integer.MAX_VALUE;
    this.excludedFileNames = List.of("GameView");
    this.forbiddenThreadsCheck = true;
  }

  @Override
  public void automaticStyleChecks() {
    this.staticModifierCheck = true;
    this.visibilityModifierCheck = false;
    this.javadocCheck = false;
    this.unusedElementsCheck = false;
  }

  @Override
  public void staticCodeAssertions() throws StrictAssertionFailedException {
    this.assertThatFile("Position").hasAttributeWithSignatureSnippet("public double x");
    this.assertThatFile("Position").hasAttributeWithSignatureSnippet("public double y");

    this.assertThatFile("Position").hasMethodWithSignatureSnippet("public void right()");
    this.assertThatFile("Position").hasMethodWithSignatureSnippet("public String toString()");

    this.assertThatMethod("main")
        .inFile(this.nameOfMainClass)
        .containsSnippetInCode("var position2 = new Position(200, 300);",
                               "Verwenden Sie die Typinferenz zur Erzeugung der zweiten Position (position 2).");

    // The two expected lines, separated by \n, differ by 1 in each coordinate: 200 becomes 201 and
    // 300 becomes 301.
    this.outputEqualsAssertion("Position (200, 300)\nPosition (201, 301)");

    // Only the first file that has an updatePosition method is used below; any further matches are
    // never checked.
    ArrayList<String> gameObjects = this.findFilesContainingMethod("updatePosition");
    // This check comes before get(0), which would throw IndexOutOfBoundsException on an empty
    // list.
    if(gameObjects.size() == 0) {
      this.strictFailure("Es wurde kein Spielobjekt mit einer Methode \"updatePosition()\" gefunden.");
    }
    String gameObject = gameObjects.get(0);


    this.assertThatFile(gameObject)
        .hasAttributeWithSignatureSnippet("Position position");
    this.assertThatFile(gameObject)
        .hasAttributeWithSignatureSnippet("double speedInPixel");
    this.assertThatFile(gameObject)
        .hasMethodWithSignatureSnippet("public String toString()");
    this.assertThatMethod("toString")
        .inFile(gameObject)
        .containsSnippetInCode("+ position;");

    this.assertThatFile("GameLoopManager")
        .hasMethod("startGame");
    this.assertThatConstructorWithParameters("GameView")
        .inFile(gameObject)
        .containsSnippetInCode("GameView.HEIGHT / 2");

    // The snippet writes the first argument as [...] and spells out the remaining arguments of the
    // call in full.
    this.assertThatMethod("addToCanvas")
            .inFile(gameObject)
            .containsSnippetInCode("gameView.addBlockImageToCanvas([...], position.x, position.y, size, rotation);");
  }

  /**
   * Left empty; this exercise checks its output through outputEqualsAssertion in
   * staticCodeAssertions instead.
   */
  @Override
  public void standardOutputAssertions() throws StrictAssertionFailedException {

  }
}
