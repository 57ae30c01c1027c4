/*
 * Defines the checks for the exercise on creating and destroying game objects, with the same
 * metadata, style flags and generated assertions as A1_GamePlayManager. staticCodeAssertions first
 * requires a spawn method in GamePlayManager guarded by a timer. It then finds two roles by their
 * content: findMainGameObject picks the player as the only game object with left and right, and
 * the shot is a game object that calls gamePlayManager.destroy(this). Both lookups build on
 * findGameObjects, and the checks on the shot run only once a candidate exists. Finally,
 * GameObjectManager must throw TooManyGameObjectsException once its list reaches 301 entries.
 */
package common.courses.programmierung2.submission5;

import common.courses.AssertionDescriptor;

import java.util.ArrayList;
import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class A2_ErzeugenUndVernichten extends AssertionDescriptor {

    /**
     * Same sample statistics, main class, excluded file and JUnit test as A1_GamePlayManager; only
     * the title differs.
     */
    @Override
    public void generalExerciseInformation() {
        this.sampleFileStatistics.longestMethod = 21;
        this.sampleFileStatistics.longestMethodName = "thd.gameobjects.movable.UFO::void updatePosition()";
        this.sampleFileStatistics.longestFile = 76;
        this.sampleFileStatistics.longestFileName = "thd.gameobjects.movable.UFO";
        this.sampleFileStatistics.numberOfClasses = 20;
        this.sampleFileStatistics.numberOfPackages = 6;
        this.sampleFileStatistics.linesOfJavadoc = 104;
        this.sampleFileStatistics.linesOfCode = 572;
        this.titleOfExercise = "Erzeugen und Vernichten von Spielobjekten";
        this.packageOfMainClass = "thd.game.bin";
        this.nameOfMainClass = "Start";
        this.executionTime = Integer.MAX_VALUE;
        this.excludedFileNames = List.of("GameView");
        this.junitTests = List.of("Start_WichtelTest_1");
    }

    /**
     * Same five style flags as in A1_GamePlayManager.
     */
    @Override
    public void automaticStyleChecks() {
        this.staticModifierCheck = true;
        this.visibilityModifierCheck = true;
        this.javadocCheck = true;
        this.unusedElementsCheck = true;
        this.forbiddenThreadsCheck = true;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        this.outputIsBlankAssertion();
        // GamePlayManager must contain a method matching the spawnAndDestroy signature snippet. It
        // also needs a spawn guard whose block runs only while gameView.timerIsActive("spawn",
        // this) is false.
        this.assertThatFile("GamePlayManager").hasMethodWithSignatureSnippet("void spawnAndDestroy[...]");
        this.assertThatFile("GamePlayManager").containsSnippetInCode("if (!gameView.timerIsActive(\"spawn\", this)) {");

        // Hauptspielobjekt mit Schuss identifizieren
        String mainGameObject = this.findMainGameObject();
        // The player found by findMainGameObject must call gameView.activateTimer inside shoot and
        // must declare a double shotsPerSecond field.
        this.assertThatMethod("shoot").inFile(mainGameObject).containsSnippetInCode("gameView.activateTimer");

        this.assertThatFile(mainGameObject).hasAttributeWithSignatureSnippet("double shotsPerSecond");

        // Schuss Klasse identifizieren und prüfen, ob Methode zum Zerstören existiert
        ArrayList<String> gameObjects = this.findGameObjects();
        // A shot is a game object that destroys itself. Files containing
        // gamePlayManager.destroy(this); are intersected with the game object list, so a file that
        // is not a game object but contains that call is not picked.
        ArrayList<String> filesWithCode = this.findFilesContainingCodeSnippet("gamePlayManager.destroy(this);");
        // Ermittle gemeinsame Treffer
        filesWithCode.retainAll(gameObjects);

        // No common file means no self-destroying game object, which is a strict failure. If
        // several files match, only the first one in the list is checked as the shot.
        if (filesWithCode.size() == 0) {
            this.strictFailure("Es wurde kein File gefunden, welches sich selbst zerstört.");
        } else {
            String shot = filesWithCode.get(0);
            this.assertThatFile(shot).hasMethod("updateStatus", "Die Klasse " + shot
                + " wurde als Schuss identifiziert. Sie sollte eine Methode updateStatus() besitzen.");
            // updateStatus of the shot must test whether the shot has left the left edge. The
            // snippet lists two equivalent forms separated by [OR], since x + width < 0 holds
            // exactly when x < -width. For example, x = -25 and width = 20 give -5 < 0 and -25 <
            // -20.
            this.assertThatMethod("updateStatus").inFile(shot).containsSnippetInCode("position.x + width < 0[OR]position.x < -width");
        }

        // Prüfe auf TooManyGameObjectsException:
        this.assertThatMethod("modifyGameObjectsList").inFile("GameObjectManager").containsSnippetInCode("if (gameObjects.size() > 300) {\nthrow new TooManyGameObjectsException");

    }

    /**
     * Same lookup as in A1_GamePlayManager: the files that declare addToCanvas, minus the base
     * class GameObject.
     */
    private ArrayList<String> findGameObjects() {
        ArrayList<String> gameObjects = this.findFilesContainingMethod("addToCanvas");
        gameObjects.remove("GameObject");
        return gameObjects;
    }

    /**
     * The main game object is the single game object that also declares both left and right.
     * Position declares left and right too but has no addToCanvas, so the intersection drops it.
     * Two players that both have left and right leave a size of 2, which calls strictFailure.
     * Retaining left and then right gives the same result as the reverse order.
     */
    private String findMainGameObject() throws StrictAssertionFailedException {
        ArrayList<String> gameObjects = this.findGameObjects();

        // filter by method left and right
        ArrayList<String> left = this.findFilesContainingMethod("left");
        ArrayList<String> right = this.findFilesContainingMethod("right");
        gameObjects.retainAll(left);
        gameObjects.retainAll(right);

        if (gameObjects.size() != 1) {
            this.strictFailure(
                "Die Hauptspielfigur konnte nicht eindeutig identifiziert werden. Sie sollte das einzige " +
                    "Spielobjekt sein, dass folgende drei Methoden enthält:\n" +
                    "- addToCanvas()\n- left()\n- right()"
            );
        }
        return gameObjects.get(0);
    }

    /**
     * Left empty, as in A1_GamePlayManager; standard output is covered only by
     * outputIsBlankAssertion.
     */
    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {

    }

    /**
     * Same expectations as in A1_GamePlayManager: twelve for the public Position API and six for
     * the packages under thd.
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
        generatedAssertions.add("Package:thd.game.managers File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.game.utilities File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.base File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.movable File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.unmovable File:none Node:none ElementName:none Parameters:none Visibility:none");
    }

}
