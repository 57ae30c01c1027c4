/*
 * Describes the comparator exercise. Unlike the other descriptors, it runs
 * thd.game.utilities.Sorter as main class with the Sorter_WichtelTest_2 test. staticCodeAssertions
 * makes no blank-output assertion. It requires Sorter to have a main that creates a Random, and
 * each of four ordering methods must use a different technique: Collections.sort, a named class
 * implementing a Position-typed interface, an anonymous class created with a diamond, and a lambda
 * arrow. The generated assertions are the same as those of A1_Spielwelt.
 */
package common.courses.programmierung2.submission7;

import java.util.List;

public class A2_Comparators extends common.courses.AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {

        // These literal reference figures match A1_Spielwelt and are not computed from the
        // submission.
        sampleFileStatistics.longestMethod = 21;
        sampleFileStatistics.longestMethodName = "thd.gameobjects.movable.UFO::void updatePosition()";
        sampleFileStatistics.longestFile = 125;
        sampleFileStatistics.longestFileName = "thd.gameobjects.movable.Tank";
        sampleFileStatistics.numberOfClasses = 24;
        sampleFileStatistics.numberOfPackages = 6;
        sampleFileStatistics.linesOfJavadoc = 146;
        sampleFileStatistics.linesOfCode = 1049;

        // title of exercise (manual input): 
        titleOfExercise = "Sorter";

        // package of main class to execute (manual input): 
        packageOfMainClass = "thd.game.utilities";

        // name of main class to execute: 
        nameOfMainClass = "Sorter";

        // execution time (manual input): 
        executionTime = Integer.MAX_VALUE;

        // excluded file names (manual input): 
        excludedFileNames = List.of("GameView");

        // junit tests (manual input): 
        junitTests = List.of("Sorter_WichtelTest_2");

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
     * Collections.sort(positions) with no comparator orders by the elements' compareTo, so
     * Position must implement Comparable for that line to compile. The anonymous-class snippet
     * uses the diamond form, which Java accepts for anonymous classes from Java 9 on. The xOrder
     * snippet leaves the class name and interface open and only fixes the type argument Position.
     */
    @Override
    public void staticCodeAssertions() throws telnetro.analysis.StrictAssertionFailedException {

        // - Sorter hat eine main-Methode
        assertThatFile("Sorter").hasMethod("main");
        // - main verwendet einen Zufallszahlengenerator
        assertThatMethod("main").inFile("Sorter").containsSnippetInCode("new Random([...]);");
        // - Sortierung nach der natürlichen Reihenfolge mit Collections.sort
        assertThatMethod("naturalOrder").inFile("Sorter").containsSnippetInCode("Collections.sort(positions);");
        // - Sortierung nach der x-Koordinate mit einer eigenen Klasse
        assertThatMethod("xOrder").inFile("Sorter").containsSnippetInCode(
                "class [...] implements [...]<Position> {");
        // - Sortierung nach der y-Koordinate mit einer anonymen Klasse
        assertThatMethod("yOrder").inFile("Sorter").containsSnippetInCode("new [...]<>() {");
        // - Sortierung nach der Nähe zum Zentrum mit einem Lambda-Ausdruck
        assertThatMethod("centricOrder").inFile("Sorter").containsSnippetInCode(" -> ");

    }

    /**
     * No output assertions are made in this exercise, in line with the missing blank-output check.
     */
    @Override
    public void standardOutputAssertions() throws telnetro.analysis.StrictAssertionFailedException {
    }

    /*
     * Assertions generated from the JUnit tests
     */
    @Override
    public void generatedAssertionsFromJunitTests() {
        // These entries are identical to those in A1_Spielwelt: the Position constructors and
        // movement overloads, four non-private Sorter methods and six packages.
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
        // Each Sorter method takes a single ArrayList<Position>; notPrivate allows any visibility
        // except private.
        generatedAssertions.add("Package:none File:Sorter Node:Method ElementName:centricOrder Parameters:[ArrayList<Position>] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Sorter Node:Method ElementName:naturalOrder Parameters:[ArrayList<Position>] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Sorter Node:Method ElementName:xOrder Parameters:[ArrayList<Position>] Visibility:notPrivate");
        generatedAssertions.add("Package:none File:Sorter Node:Method ElementName:yOrder Parameters:[ArrayList<Position>] Visibility:notPrivate");
        generatedAssertions.add("Package:thd.game.bin File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.game.managers File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.game.utilities File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.base File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.movable File:none Node:none ElementName:none Parameters:none Visibility:none");
        generatedAssertions.add("Package:thd.gameobjects.unmovable File:none Node:none ElementName:none Parameters:none Visibility:none");
    }

}
