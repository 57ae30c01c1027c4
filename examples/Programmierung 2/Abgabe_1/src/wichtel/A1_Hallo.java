/*
 * Describes the exercise "Hallo Welt". main hands this class and the course folder to ValviNia.
 * The overridden methods set the exercise data, turn off four style checks, require the method
 * gruss in Hallo and fix the expected console output.
 */
package wichtel;

import common.courses.AssertionDescriptor;

import java.util.List;

import telnetro.analysis.StrictAssertionFailedException;
import valvinia.main.ValviNia;

import static wichtel.WichtelFilesManager.PATH_TO_COURSE;

public class A1_Hallo extends AssertionDescriptor {

    public static void main(String[] args) {
        new ValviNia().executeExercise(A1_Hallo.class, PATH_TO_COURSE);
    }

    @Override
    public void generalExerciseInformation() {
        this.titleOfExercise = "Hallo Welt";
        this.packageOfMainClass = "hallo";
        this.nameOfMainClass = "Hallo";
        this.executionTime = 1;
        // WichtelTest_1 is the test class in the package hallo.
        this.junitTests = List.of("WichtelTest_1");
    }

    @Override
    public void automaticStyleChecks() {
        this.staticModifierCheck = false;
        this.visibilityModifierCheck = false;
        this.javadocCheck = false;
        this.unusedElementsCheck = false;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        // The snippet matches the declaration in Hallo character for character, including final on
        // the parameter.
        this.assertThatFile("Hallo").hasMethodWithSignatureSnippet("static String gruss(final String name)");
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        // Hallo.main prints gruss("Welt"), which yields this text.
        this.outputEqualsAssertion("Hallo Welt!");
    }
}
