/*
 * Declares the checks for the architecture exercise of submission 2, whose main class sits in
 * thd.game.bin. staticCodeAssertions first requires blank output, then the four thd packages and
 * the wiring between GameLoopManager and GameObjectManager. It next requires at least two game
 * objects with updatePosition, one of which carries height, width and flyFromLeftToRight fields,
 * and ends with the window-setup calls in GameLoopManager's constructor.
 * generatedAssertionsFromJunitTests lists public Position members and the four packages.
 */
package common.courses.programmierung2.submission2;

import common.courses.AssertionDescriptor;

import java.util.ArrayList;
import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class A1_Architektur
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

    this.titleOfExercise = "Architektur";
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
    this.visibilityModifierCheck = false;
    this.javadocCheck = false;
    this.unusedElementsCheck = true;
  }

  @Override
  public void staticCodeAssertions() throws StrictAssertionFailedException {
    // Output must be blank here, unlike submission 1, where a fixed two-line text was expected.
    this.outputIsBlankAssertion();

    this.assertThatPackageWithSnippetExists("thd.game.bin");
    this.assertThatPackageWithSnippetExists("thd.game.managers");
    this.assertThatPackageWithSnippetExists("thd.gameobjects.movable");
    this.assertThatPackageWithSnippetExists("thd.gameobjects.base");

    this.assertThatFile("GameObjectManager").hasMethodWithSignatureSnippet("void updateGameObjects()");

    // The snippet spans several lines joined with \n, so both calls must appear as one block in
    // this order: objects are updated before the canvas is printed.
    this.assertThatMethod("startGame")
        .inFile("GameLoopManager")
        .containsSnippetInCode("{\n" +
                               "gameObjectManager.updateGameObjects();\n" +
                               "gameView.printCanvas();\n" +
                               "}");

    this.assertThatConstructorWithParameters("")
        .inFile("GameLoopManager")
        .containsSnippetInCode("gameObjectManager = new GameObjectManager(gameView);");

    // A game object is any file with an updatePosition method.
    ArrayList<String> gameObjects = this.findFilesContainingMethod("updatePosition");
    // One match or none fails the check; two or more pass.
    if(gameObjects.size() < 2) {
      this.strictFailure("Es wurde keine 2 Spielobjekte mit einer Methode \"updatePosition()\" gefunden.");
    }

    String foundFile = null;
    // The three attribute searches run up front, and the loop below intersects them with the list
    // of game objects.
    ArrayList<String> filesWithHeight = this.findFilesContainingAttribute("height");
    ArrayList<String> filesWithWidth = this.findFilesContainingAttribute("width");
    ArrayList<String> filesWithFromLeftToRight = this.findFilesContainingAttribute("flyFromLeftToRight");

    // A file is kept only if it appears in all four lists. There is no break, so when several
    // files qualify, the last one in filesWithHeight's order wins; with qualifying files A then B,
    // foundFile ends as B.
    for(String fileWithHeight : filesWithHeight) {
      if(gameObjects.contains(fileWithHeight) && filesWithFromLeftToRight.contains(fileWithHeight) &&
         filesWithWidth.contains(fileWithHeight)) {
        foundFile = fileWithHeight;
      }
    }
    // Null means no single game object had all three fields, even if each field exists somewhere
    // in another file.
    if(foundFile == null) {
      this.strictFailure("Es wurde keine Spielobjekt gefunden, das folgende Instanzvariablen besitzt:\n" +
                         "- double height\n" +
                         "- double width\n" +
                         "- boolean flyFromLeftToRight");
    }
    // The search above matched names only; these snippets also spell out the types, so a width
    // field of another type is found above but fails here.
    this.assertThatFile(foundFile).hasAttributeWithSignatureSnippet("double height");
    this.assertThatFile(foundFile).hasAttributeWithSignatureSnippet("double width");
    this.assertThatFile(foundFile).hasAttributeWithSignatureSnippet("boolean flyFromLeftToRight");

    this.assertThatFile("GameLoopManager").hasMethod("startGame");
    // Each of these three calls only has to appear in the constructor, with its arguments left as
    // [...]; they are checked one by one, not as a sequence.
    this.assertThatConstructorWithParameters()
        .inFile("GameLoopManager")
        .containsSnippetInCode("gameView.setWindowTitle([...])");
    this.assertThatConstructorWithParameters()
        .inFile("GameLoopManager")
        .containsSnippetInCode("gameView.setStatusText([...])");
    this.assertThatConstructorWithParameters()
        .inFile("GameLoopManager")
        .containsSnippetInCode("gameView.setWindowIcon([...])");
  }

  @Override
  public void standardOutputAssertions() throws StrictAssertionFailedException {

  }

  @Override
  public void generatedAssertionsFromJunitTests() {
    // Visibility is public here instead of notPrivate, and a File node entry is added for Position
    // itself.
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
    // Four package entries follow, matching the packages checked by
    // assertThatPackageWithSnippetExists above.
    generatedAssertions.add("Package:thd.game.bin File:none Node:none ElementName:none Parameters:none Visibility:none");
    generatedAssertions.add("Package:thd.game.managers File:none Node:none ElementName:none Parameters:none Visibility:none");
    generatedAssertions.add("Package:thd.gameobjects.base File:none Node:none ElementName:none Parameters:none Visibility:none");
    generatedAssertions.add("Package:thd.gameobjects.movable File:none Node:none ElementName:none Parameters:none Visibility:none");
  }
}
