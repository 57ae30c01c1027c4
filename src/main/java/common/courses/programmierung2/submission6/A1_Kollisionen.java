/*
 * Describes the collision exercise to a checking framework as an AssertionDescriptor subclass
 * whose overridden hooks fill inherited fields and run checks on the submitted program's files.
 * generalExerciseInformation sets fixed reference statistics, the title, the main class
 * thd.game.bin.Start, the excluded files and the JUnit test to run, and automaticStyleChecks turns
 * on four style checks. staticCodeAssertions requires that the program print nothing and then
 * checks source snippets. It finds game objects, collidable objects and the single main figure by
 * intersecting lists of file names returned by findFilesContainingMethod.
 * generatedAssertionsFromJunitTests lists the packages, files and signatures the test relies on.
 */
package common.courses.programmierung2.submission6;

import java.util.ArrayList;
import java.util.List;

public class A1_Kollisionen extends common.courses.AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {

        // Fixed literals written into the inherited sampleFileStatistics object; none of them is
        // computed from the submission, and A2_EnumerationsUndObject sets the same figures.
        sampleFileStatistics.longestMethod = 21;
        sampleFileStatistics.longestMethodName = "thd.gameobjects.movable.UFO::void updatePosition()";
        sampleFileStatistics.longestFile = 108;
        sampleFileStatistics.longestFileName = "thd.gameobjects.movable.Tank";
        sampleFileStatistics.numberOfClasses = 21;
        sampleFileStatistics.numberOfPackages = 6;
        sampleFileStatistics.linesOfJavadoc = 123;
        sampleFileStatistics.linesOfCode = 783;

        // title of exercise (manual input): 
        titleOfExercise = "Kollisionen";

        // package of main class to execute (manual input): 
        packageOfMainClass = "thd.game.bin";

        // name of main class to execute: 
        nameOfMainClass = "Start";

        // execution time (manual input): 
        executionTime = Integer.MAX_VALUE;

        // excluded file names (manual input): 
        excludedFileNames = List.of("GameView");

        // junit tests (manual input): 
        junitTests = List.of("Start_WichtelTest_1");

    }

    /**
     * Each assignment turns on one of four inherited check flags.
     */
    @Override
    public void automaticStyleChecks() {

        // static modifier check
        staticModifierCheck = true;

        // visibility modifier check
        visibilityModifierCheck = true;

        // javadoc check
        javadocCheck = true;

        // unused elements check
        unusedElementsCheck = true;

    }

    /**
     * The checks run from top to bottom, and the StrictAssertionFailedException that strictFailure
     * and findMainGameObject declare is passed on to the caller.
     */
    @Override
    public void staticCodeAssertions() throws telnetro.analysis.StrictAssertionFailedException {

        // the program must not produce any output
        outputIsBlankAssertion();

        // Vorgabe: position-Attribut von GameObject ist final
        assertThatFile("GameObject").hasAttributeWithSignatureSnippet("final Position position",
                "Position muss final sein um Referenzfehler zu vermeiden.");

        // Vorgabe: CollidableGameObject liegt im base-package
        assertThatFile("CollidableGameObject").isInPackageWithSnippet("[...].gameobjects.base");

        // Vorgabe: Spielobjekte, die interagieren wollen, werden zur Liste von CollidableGameObjects hinzugefügt
        assertThatMethod("updateGameObjects").inFile("GameObjectManager")
                .containsSnippetInCode(
                "if (gameObject instanceof CollidableGameObject) {\n" +
                "                collidables.add((CollidableGameObject) gameObject);\n" +
                "            }"
                );

        // Vorgabe: min. 2 Spielobjekte sind CollidableGameObjects
        // - Spielobjekte werden an der Methode reactToCollision erkannt
        ArrayList<String> gameObjects = findGameObjects();
        // Files that declare reactToCollision count as collidable, and retainAll keeps only the
        // game objects that are also in this list. For example, game objects [A, B, C] and
        // collidables [A, C, D] leave [A, C].
        ArrayList<String> collidables = findFilesContainingMethod("reactToCollision");
        gameObjects.retainAll(collidables);

        // A strict failure follows when fewer than two matches remain, so a single collidable game
        // object is rejected just like none.
        if (gameObjects.size() < 2) {
            strictFailure("Es wurde keine 2 Spielobjekte mit einer Methode \"reactToCollision()\" gefunden.");
        }
        // Every collidable game object must have type CollidableGameObject and must contain an
        // assignment to each of the four hit-box fields, whose right-hand sides the snippets leave
        // open with [...].
        for (String gameObject: gameObjects) {
            assertThatFile(gameObject).hasType("CollidableGameObject");
            assertThatFile(gameObject).containsSnippetInCode("hitBoxOffsetX = [...];");
            assertThatFile(gameObject).containsSnippetInCode("hitBoxOffsetY = [...];");
            assertThatFile(gameObject).containsSnippetInCode("hitBoxWidth = [...];");
            assertThatFile(gameObject).containsSnippetInCode("hitBoxHeight = [...];");
        }

        // Vorgabe: Die Hauptspielfigur prüft eine Bedingung mit einer Kollisionserkennung
        String mainGameObject = findMainGameObject();
        // The figure returned by findMainGameObject must contain an if whose condition calls
        // collidesWith. The second argument is the German message shown when the check fails.
        assertThatFile(mainGameObject).containsSnippetInCode("if ([...]collidesWith([...])",
                        "Es wurde keine Kollisionserkennung für eine Wegentscheidung in der Hauptspielfigur gefunden.");
    }

    // sammelt alle Spielobjekte und ignoriert GameObject
    private ArrayList<String> findGameObjects() {
        // Every file with an addToCanvas method counts as a game object. Removing "GameObject"
        // keeps the base class itself out of the count, and remove changes nothing if that name is
        // not in the list.
        ArrayList<String> gameObjects = findFilesContainingMethod("addToCanvas");
        gameObjects.remove("GameObject");
        return gameObjects;
    }

    // findet das Spielobjekt, das left(), right() und addToCanvas() enthält
    private String findMainGameObject() throws telnetro.analysis.StrictAssertionFailedException {
        // Position also has left and right methods, so the game-object list is the one that keeps
        // such non-game files out of the result.
        ArrayList<String> gameObjects = findGameObjects();
        ArrayList<String> left = findFilesContainingMethod("left");
        ArrayList<String> right = findFilesContainingMethod("right");

        // The two intersections keep only the files that have addToCanvas, left and right. For
        // example, game objects [A, B, C], left [A, B, Position] and right [A, Position] leave
        // [A].
        gameObjects.retainAll(left);
        gameObjects.retainAll(right);

        // Überprüfung: Es sollte ein einzelnes übrig bleiben
        if(gameObjects.size() != 1) {
            // Both zero candidates and two or more candidates fail, so the main figure must be
            // unambiguous.
            strictFailure("Die Hauptspielfigur konnte nicht eindeutig identifiziert werden. Sie sollte das einzige " +
                    "Spielobjekt sein, dass folgende drei Methoden enthält:\n" +
                    "- addToCanvas()\n" +
                    "- left()\n" +
                    "- right()");
        }

        return gameObjects.get(0);
    }

    /**
     * No output assertions are added here, because the requirement that the program print nothing
     * is checked by outputIsBlankAssertion in staticCodeAssertions.
     */
    @Override
    public void standardOutputAssertions() throws telnetro.analysis.StrictAssertionFailedException {
    }

    /*
     * Assertions generated from the JUnit tests
     */
    @Override
    public void generatedAssertionsFromJunitTests() {
        // Each entry names one required element as key:value pairs (Package, File, Node,
        // ElementName, Parameters, Visibility), with none for keys that do not apply. These first
        // two entries require public Position constructors with no parameters and with two
        // doubles.
        generatedAssertions.add("Package:none File:Position Node:Constructor ElementName:none Parameters:[] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Constructor ElementName:none Parameters:[double double] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:File ElementName:none Parameters:none Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:distance Parameters:[Position] Visibility:public");
        // Each of down, left, right and up must exist twice, once without parameters and once with
        // a single double parameter.
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:down Parameters:[] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:down Parameters:[double] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:left Parameters:[] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:left Parameters:[double] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:right Parameters:[] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:right Parameters:[double] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:up Parameters:[] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:up Parameters:[double] Visibility:public");
        // Entries with File:none name only a package, so each of these six packages must exist in
        // the submission.
        generatedAssertions.add("Package:thd.game.bin File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.game.managers File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.game.utilities File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.base File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.movable File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.unmovable File:none Node:none ElementName:none Parameters:none Visibility:none");
    }

}
