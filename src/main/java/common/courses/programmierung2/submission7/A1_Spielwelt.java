/*
 * Describes the game-world exercise to the checking framework through the same hooks as the
 * submission-six descriptors. Its reference statistics are different literals, while the title,
 * main class, excluded files and JUnit test are set the same way as before. staticCodeAssertions
 * requires only that the program print nothing and that GameObject's position attribute be
 * declared final. generatedAssertionsFromJunitTests adds four Sorter methods, each taking an
 * ArrayList of Position, to the Position and package entries.
 */
package common.courses.programmierung2.submission7;

import java.util.ArrayList;
import java.util.List;

public class A1_Spielwelt extends common.courses.AssertionDescriptor {

    /**
     * Fills inherited fields: reference statistics, the title, main class thd.game.bin.Start, an
     * execution time of Integer.MAX_VALUE (the largest int), GameView as an excluded file and
     * Start_WichtelTest_1 as the test.
     */
    @Override
    public void generalExerciseInformation() {

        // These literals differ from the figures in submission six in longestFile,
        // numberOfClasses, linesOfJavadoc and linesOfCode. They are set by hand and not measured.
        sampleFileStatistics.longestMethod = 21;
        sampleFileStatistics.longestMethodName = "thd.gameobjects.movable.UFO::void updatePosition()";
        sampleFileStatistics.longestFile = 125;
        sampleFileStatistics.longestFileName = "thd.gameobjects.movable.Tank";
        sampleFileStatistics.numberOfClasses = 24;
        sampleFileStatistics.numberOfPackages = 6;
        sampleFileStatistics.linesOfJavadoc = 146;
        sampleFileStatistics.linesOfCode = 1049;

        // title of exercise (manual input): 
        titleOfExercise = "Spielwelt";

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
     * Only two checks happen here. The German message passed with the final-position check says
     * that a final position avoids reference errors.
     */
    @Override
    public void staticCodeAssertions() throws telnetro.analysis.StrictAssertionFailedException {

        // the program must not produce any output
        outputIsBlankAssertion();

        // Vorgabe: position-Attribut von GameObject ist final
        assertThatFile("GameObject").hasAttributeWithSignatureSnippet("final Position position",
                "Position muss final sein um Referenzfehler zu vermeiden.");

    }

    // sammelt alle Spielobjekte und ignoriert GameObject
    private ArrayList<String> findGameObjects() {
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
     * No output assertions are added here; staticCodeAssertions already requires blank output.
     */
    @Override
    public void standardOutputAssertions() throws telnetro.analysis.StrictAssertionFailedException {
    }

    /*
     * Assertions generated from the JUnit tests
     */
    @Override
    public void generatedAssertionsFromJunitTests() {
        // Each entry names one required element as key:value pairs, with none for keys that do not
        // apply. Position again needs public constructors with no parameters and with two doubles.
        generatedAssertions.add("Package:none File:Position Node:Constructor ElementName:none Parameters:[] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Constructor ElementName:none Parameters:[double double] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:File ElementName:none Parameters:none Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:distance Parameters:[Position] Visibility:public");
        // Each movement method must exist both without parameters and with one double.
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:down Parameters:[] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:down Parameters:[double] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:left Parameters:[] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:left Parameters:[double] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:right Parameters:[] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:right Parameters:[double] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:up Parameters:[] Visibility:public");
        generatedAssertions.add("Package:none File:Position Node:Method ElementName:up Parameters:[double] Visibility:public");
        // Sorter has no package fixed, and its four methods only need to be non-private, each with
        // a single ArrayList<Position> parameter.
        generatedAssertions.add("Package:none File:Sorter Node:Method ElementName:centricOrder Parameters:[ArrayList<Position>] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Sorter Node:Method ElementName:naturalOrder Parameters:[ArrayList<Position>] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Sorter Node:Method ElementName:xOrder Parameters:[ArrayList<Position>] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Sorter Node:Method ElementName:yOrder Parameters:[ArrayList<Position>] Visibility:notPrivate");
        // These six package-only entries require the packages to exist.
        generatedAssertions.add("Package:thd.game.bin File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.game.managers File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.game.utilities File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.base File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.movable File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.unmovable File:none Node:none ElementName:none Parameters:none Visibility:none");
    }

}
