/*
 * Describes the train exercise. Its main class TrainStation is in package train, and it is linked
 * to one JUnit test. Wagon must hold one int and one Wagon attribute. A method in TrainStation
 * returning a Wagon from an int must create wagon1, link further wagons, and return wagon1. Main
 * prints the engine, and the output must be the exact chain of one engine followed by five wagons.
 */
package common.courses.testsuiteprog1.submission9;

import common.courses.AssertionDescriptor;

import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_TrainStation extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        packageOfMainClass = "train";
        nameOfMainClass = "TrainStation";
        executionTime = 1;
        junitTests = List.of("WichtelTest_TrainStation_1");
    }

    @Override
    public void automaticStyleChecks() {
        staticModifierCheck = true;
        visibilityModifierCheck = true;
        javadocCheck = false;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        assertThatMethod("main").inFile(nameOfMainClass).
                containsSnippetInCode("System.out.println(engine);");
        // With the count 1, Wagon has one int attribute and one attribute of its own type.
        assertThatFile("Wagon").hasAttributesOfType(1, "int");
        assertThatFile("Wagon").hasAttributesOfType(1, "Wagon");
        assertThatFile("Wagon").hasConstructorWithParameters("int");
        assertThatFile("Wagon").hasMethod("toString");
        // The returned string is passed to assertThatMethod as the method name. The following
        // checks therefore target whichever method matched "Wagon [...](int [...])".
        String createWagons = assertThatFile(nameOfMainClass).hasMethodWithSignatureSnippet("Wagon [...](int [...])");
        assertThatMethod(createWagons).inFile(nameOfMainClass).
                containsSnippetInCode("Wagon wagon1 = new Wagon(1);");
        assertThatMethod(createWagons).inFile(nameOfMainClass).
                containsSnippetInCode("Wagon nextWagon");
        assertThatMethod(createWagons).inFile(nameOfMainClass).
                containsSnippetInCode("Wagon wagon");
        // The method must hand back wagon1, the first wagon created.
        assertThatMethod(createWagons).inFile(nameOfMainClass).
                containsSnippetInCode("return wagon1;");
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        // The engine and wagons 1 to 5 are printed in order, each joined by " <- ", on a single
        // line with nothing else.
        outputEqualsAssertion("Lok Nr. 1 <- Waggon Nr. 1 <- Waggon Nr. 2 <- Waggon Nr. 3 <- Waggon Nr. 4 <- Waggon Nr. 5");
    }

    @Override
    public void generatedAssertionsFromJunitTests() {
        generatedAssertions.add("Package:none File:Engine Node:Method ElementName:toString Parameters:[] Visibility:notPrivate");
        // The generated entry names this method createTrain, taking one int and not private.
        generatedAssertions.add("Package:none File:TrainStation Node:Method ElementName:createTrain Parameters:[int] Visibility:notPrivate");
        generatedAssertions.add("Package:train File:none Node:none ElementName:none Parameters:none Visibility:none");
    }
}
