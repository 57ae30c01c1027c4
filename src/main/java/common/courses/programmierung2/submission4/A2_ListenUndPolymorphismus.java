/*
 * Describes the lists and polymorphism exercise for the assertion framework, using the same sample
 * statistics and runtime settings as the main-figure exercise but with Javadoc checking switched
 * on. staticCodeAssertions requires blank output and then checks that GameObjectManager holds
 * three private final lists. It must also apply pending removals each update, and GameLoopManager
 * must run the gameplay update inside its endless loop. The JUnit-derived entries repeat the
 * Position and package expectations.
 */
package common.courses.programmierung2.submission4;

import common.courses.AssertionDescriptor;

import java.util.List;

import telnetro.analysis.Slides;
import telnetro.analysis.StrictAssertionFailedException;

public class A2_ListenUndPolymorphismus extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        sampleFileStatistics.longestMethod = 21;
        sampleFileStatistics.longestMethodName = "thd.gameobjects.movable.UFO::void updatePosition()";
        sampleFileStatistics.longestFile = 56;
        sampleFileStatistics.longestFileName = "thd.gameobjects.movable.UFO";
        sampleFileStatistics.numberOfClasses = 15;
        sampleFileStatistics.numberOfPackages = 5;
        sampleFileStatistics.linesOfJavadoc = 74;
        sampleFileStatistics.linesOfCode = 438;

        // Only the title and the Javadoc switch differ from the first exercise's settings; the
        // statistics, main class, excluded files and test list are the same.
        titleOfExercise = "Listen und Polymorphismus";
        packageOfMainClass = "thd.game.bin";
        nameOfMainClass = "Start";
        executionTime = Integer.MAX_VALUE;
        excludedFileNames = List.of("GameView");
        junitTests = List.of("Start_WichtelTest_1");
    }

    @Override
    public void automaticStyleChecks() {

        staticModifierCheck = true;
        visibilityModifierCheck = true;
        // Unlike the first exercise, Javadoc checking is enabled here, so all five style checks
        // are on.
        javadocCheck = true;
        unusedElementsCheck = true;
        forbiddenThreadsCheck = true;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {

        outputIsBlankAssertion();

        // Each list field is checked three ways: a declaration snippet whose failure message has
        // Slides.lists appended, then final, then private. A LinkedList is required for
        // gameObjects, and ArrayLists for toAdd and toRemove.
        assertThatFile("GameObjectManager")
            .hasAttributeWithSignatureSnippet("LinkedList<GameObject> gameObjects;", "Bitte erstellen Sie eine Instanzvariable vom Typ LinkedList mit Namen gameObjects." + Slides.lists);
        assertThatAttribute("gameObjects")
            .inFile("GameObjectManager")
            .isFinal();
        assertThatAttribute("gameObjects")
            .inFile("GameObjectManager")
            .isPrivate();
        assertThatFile("GameObjectManager")
            .hasAttributeWithSignatureSnippet("ArrayList<GameObject> toAdd;", "Bitte erstellen Sie eine Instanzvariable vom Typ ArrayList mit Namen toAdd." + Slides.lists);
        assertThatAttribute("toAdd")
            .inFile("GameObjectManager")
            .isFinal();
        assertThatAttribute("toAdd")
            .inFile("GameObjectManager")
            .isPrivate();
        assertThatFile("GameObjectManager")
            .hasAttributeWithSignatureSnippet("ArrayList<GameObject> toRemove;", "Bitte erstellen Sie eine Instanzvariable vom Typ ArrayList mit Namen toRemove." + Slides.lists);
        assertThatAttribute("toRemove")
            .inFile("GameObjectManager")
            .isFinal();
        assertThatAttribute("toRemove")
            .inFile("GameObjectManager")
            .isPrivate();

        // A removeGameObject method taking one GameObject must be declared.
        assertThatFile("GameObjectManager")
            .hasMethodWithSignatureSnippet("removeGameObject(GameObject gameObject)");
        // The snippet spans the method header and the next statement, so modifyGameObjectsList
        // must be the first call inside updateGameObjects.
        assertThatMethod("updateGameObjects")
            .inFile("GameObjectManager")
            .containsSnippetInCode("void updateGameObjects() {\n" +
                "modifyGameObjectsList();");
        // Pending removals must be applied to gameObjects and then the toRemove buffer emptied;
        // these two snippets are checked independently, not in order.
        assertThatMethod("modifyGameObjectsList")
            .inFile("GameObjectManager")
            .containsSnippetInCode("gameObjects.removeAll(toRemove);");
        assertThatMethod("modifyGameObjectsList")
            .inFile("GameObjectManager")
            .containsSnippetInCode("toRemove.clear();");

        // As with the snippet above, updateGamePlay must be the first statement inside the while
        // (true) loop of startGame.
        assertThatMethod("startGame")
            .inFile("GameLoopManager")
            .containsSnippetInCode("while (true) {\n" +
                "updateGamePlay();");
        // Requires a seconds comparison using integer division, so any game time from 5000 to 5999
        // ms gives 5 and matches.
        assertThatMethod("updateGamePlay")
            .inFile("GameLoopManager")
            .containsSnippetInCode("gameView.getGameTimeInMilliseconds() / 1000 == 5");
    }

    /**
     * No output checks are made here beyond the blank-output assertion in staticCodeAssertions.
     */
    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
    }

    @Override
    public void generatedAssertionsFromJunitTests() {
        // These entries are identical to those of the first exercise: Position's constructors,
        // distance, the up, down, left and right overloads, and the five expected packages.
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
        generatedAssertions.add("Package:thd.gameobjects.base File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.movable File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.unmovable File:none Node:none ElementName:none Parameters:none Visibility:none");
    }
}
