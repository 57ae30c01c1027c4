/*
 * Describes the Javadoc exercise by overriding the hooks of AssertionDescriptor: the first sets
 * the sample statistics, title, main class and test names, the next switches on four style checks,
 * another requires two Javadoc snippets in Position, and the last registers the expected structure
 * elements as strings. Each hook only assigns inherited fields or calls inherited helpers, and
 * standardOutputAssertions is left empty, so the class keeps no state of its own.
 */
package common.courses.programmierung2.submission2;

import common.courses.AssertionDescriptor;

import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class A3_Javadoc extends AssertionDescriptor {
    @Override
    public void generalExerciseInformation() {
        // These sample figures are smaller than those of the submission 3 exercises: longestMethod
        // is 17 here against 21 there for the same UFO::updatePosition, and linesOfCode is 274
        // against 378.
        sampleFileStatistics.longestMethod = 17;
        sampleFileStatistics.longestMethodName = "thd.gameobjects.movable.UFO::void updatePosition()";
        sampleFileStatistics.longestFile = 50;
        sampleFileStatistics.longestFileName = "thd.gameobjects.movable.UFO";
        sampleFileStatistics.numberOfClasses = 9;
        sampleFileStatistics.numberOfPackages = 5;
        sampleFileStatistics.linesOfJavadoc = 57;
        sampleFileStatistics.linesOfCode = 274;

        titleOfExercise = "Javadoc";
        packageOfMainClass = "thd.game.bin";
        nameOfMainClass = "Start";
        // Integer.MAX_VALUE is the largest int, so no higher execution time can be set in this
        // field.
        executionTime = Integer.MAX_VALUE;
        // GameView is excluded only by file name; the Javadoc assertions below still need it as a
        // link target.
        excludedFileNames = List.of("GameView");
        junitTests = List.of("Start_WichtelTest_1");
    }
    @Override
    public void automaticStyleChecks() {
        staticModifierCheck = true;
        visibilityModifierCheck = true;
        javadocCheck = true;
        unusedElementsCheck = true;
    }
    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        // Both checks read the Javadoc of the Position file, one for an inline link to GameView
        // and one for a see tag, so both snippets are required.
        assertThatFile("Position").hasJavaDocWithSnippet("{@link GameView}");
        assertThatFile("Position").hasJavaDocWithSnippet("@see GameView");
    }
    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
    }
    @Override
    public void generatedAssertionsFromJunitTests() {
        // Each string fills Package, File, Node, ElementName, Parameters and Visibility, with none
        // in unused slots; Position lists its public constructors and methods with parameter
        // types, e.g. down once with [] and once with [double], while the last four strings name
        // only packages.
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
