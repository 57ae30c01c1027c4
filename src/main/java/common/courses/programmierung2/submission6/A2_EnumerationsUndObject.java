/*
 * Describes the enumerations-and-Object exercise with the same reference statistics, main class,
 * excluded files, style flags, JUnit test and generated assertions as the collision exercise, but
 * with a different title. staticCodeAssertions requires that the program print nothing. It then
 * intersects the game objects from findGameObjects with the files that declare a status attribute.
 * Each of these must declare a private Status enum, have a Status-typed attribute and switch on
 * status in updateStatus. Finally, Position must declare equals and clone.
 */
package common.courses.programmierung2.submission6;

import java.util.ArrayList;
import java.util.List;

public class A2_EnumerationsUndObject extends common.courses.AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {

        // These literal reference figures match A1_Kollisionen, and they are not derived from the
        // submission.
        sampleFileStatistics.longestMethod = 21;
        sampleFileStatistics.longestMethodName = "thd.gameobjects.movable.UFO::void updatePosition()";
        sampleFileStatistics.longestFile = 108;
        sampleFileStatistics.longestFileName = "thd.gameobjects.movable.Tank";
        sampleFileStatistics.numberOfClasses = 21;
        sampleFileStatistics.numberOfPackages = 6;
        sampleFileStatistics.linesOfJavadoc = 123;
        sampleFileStatistics.linesOfCode = 783;

        // title of exercise (manual input): 
        titleOfExercise = "Enumerations und die Klasse Object";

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
     * StrictAssertionFailedException from strictFailure is passed on to the caller.
     */
    @Override
    public void staticCodeAssertions() throws telnetro.analysis.StrictAssertionFailedException {

        // the program must not produce any output
        outputIsBlankAssertion();
        // Vorgabe: Spielobjekte mit einer Instanzvariable „status“ (außer GameObject)
        // - enthalten eine private Enumeration Status
        // - haben ein Attribut vom Typ Status
        // - unterscheiden in updateStatus() per switch nach dem Status
        ArrayList<String> gameObjects = findGameObjects();
        // Only game objects that declare an attribute named status remain. GameObject is already
        // gone because findGameObjects removes it, which matches the exception named in the
        // comment above.
        ArrayList<String> status = findFilesContainingAttribute("status");
        gameObjects.retainAll(status);

        // Because size() < 1 holds only for an empty list, a single stateful game object is enough
        // to pass.
        if (gameObjects.size() < 1) {
            strictFailure("Es wurde kein Spielobjekte mit einer Instanzvariable \"status\" gefunden.");
        }
        // All three checks run on every match, so any further game object with a status attribute
        // must follow the same enum, attribute and switch pattern.
        for (String gameObject: gameObjects) {
            assertThatFile(gameObject).containsSnippetInCode("private enum Status {[...]}");
            assertThatFile(gameObject).hasAttributeWithSignatureSnippet("Status status");
            assertThatMethod("updateStatus").inFile(gameObject).containsSnippetInCode("switch(status) {");
        }

        // Vorgabe: die Klasse Position implementiert folgende Methoden:
        //      - equals()
        //      - clone()
        assertThatFile("Position").hasMethod("equals");
        // Only the names are given for equals and clone, so these calls state no parameter list or
        // return type.
        assertThatFile("Position").hasMethod("clone");

    }

    // sammelt alle Spielobjekte und ignoriert GameObject
    private ArrayList<String> findGameObjects() {
        // Game objects are the files that have addToCanvas, minus the base class GameObject.
        ArrayList<String> gameObjects = findFilesContainingMethod("addToCanvas");
        gameObjects.remove("GameObject");
        return gameObjects;
    }

    // findet das Spielobjekt, das left(), right() und addToCanvas() enthält
    private String findMainGameObject() throws telnetro.analysis.StrictAssertionFailedException {
        ArrayList<String> gameObjects = findGameObjects();
        ArrayList<String> left = findFilesContainingMethod("left");
        ArrayList<String> right = findFilesContainingMethod("right");

        gameObjects.retainAll(left);
        gameObjects.retainAll(right);

        // Überprüfung: Es sollte ein einzelnes übrig bleiben
        if(gameObjects.size() != 1) {
            strictFailure("Die Hauptspielfigur konnte nicht eindeutig identifiziert werden. Sie sollte das einzige " +
                    "Spielobjekt sein, dass folgende drei Methoden enthält:\n" +
                    "- addToCanvas()\n" +
                    "- left()\n" +
                    "- right()");
        }

        return gameObjects.get(0);
    }

    /**
     * No output assertions are added here; the blank-output rule is checked in
     * staticCodeAssertions.
     */
    @Override
    public void standardOutputAssertions() throws telnetro.analysis.StrictAssertionFailedException {
    }

    /*
     * Assertions generated from the JUnit tests
     */
    @Override
    public void generatedAssertionsFromJunitTests() {
        // These entries match those of A1_Kollisionen, which lists the same JUnit test: Position
        // constructors and movement overloads, then the six required packages.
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
        generatedAssertions.add("Package:thd.game.managers File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.game.utilities File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.base File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.movable File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.unmovable File:none Node:none ElementName:none Parameters:none Visibility:none");
    }

}
