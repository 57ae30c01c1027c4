package telnetro.analysis.parser;

import common.configuration.Configuration;
import common.courses.AssertionDescriptor;

import java.io.IOException;
import java.util.ArrayList;

import telnetro.analysis.Asserter;
import telnetro.analysis.StrictAssertionFailedException;
import telnetro.analysis.parser.automatic.CleanCodeAssertions;
import telnetro.analysis.parser.automatic.FinalCleanCodeAssertions;
import telnetro.analysis.parser.automatic.ObjectMethodsAssertions;
import telnetro.analysis.parser.elements.JavaFile;
import telnetro.analysis.parser.elements.JavaProject;

/**
 * Hierüber werden alle Asserts auch der weiteren Assert Klassen geleitet
 */
public class ParserAssertionManager extends Asserter {

    private final OutputAsserter outputAsserter;
    private final ProjectAsserter projectAsserter;
    private final JavaFileAsserter javaFileAsserter;
    private final MethodAsserter methodAsserter;
    private final ConstructorAsserter constructorAsserter;
    private final AttributeAsserter attributeAsserter;
    private final CleanCodeAssertions cleanCodeAssertions;
    private final ObjectMethodsAssertions objectMethodsAssertions;
    private final FinalCleanCodeAssertions finalCleanCodeAssertions;
    private JavaProject javaProject;

    /**
     * All sub-asserters share the same configuration.
     */
    public ParserAssertionManager(Configuration config) {
        super(config);
        projectAsserter = new ProjectAsserter(config);
        outputAsserter = new OutputAsserter(config);
        javaFileAsserter = new JavaFileAsserter(config);
        methodAsserter = new MethodAsserter(config);
        constructorAsserter = new ConstructorAsserter(config);
        attributeAsserter = new AttributeAsserter(config);
        cleanCodeAssertions = new CleanCodeAssertions(config);
        objectMethodsAssertions = new ObjectMethodsAssertions(config);
        finalCleanCodeAssertions = new FinalCleanCodeAssertions(config);
    }

    /**
     * Führt die statischen Tests des Parsers aus
     * @param assertionDescriptor Configklasse der aktuellen Uebung
     * @param javaProject gearbeitetes JavaProject für die Analyse
     * @throws IOException falls bei einem der Asserts ein Fehler auftritt
     * @throws StrictAssertionFailedException falls ein strikter Assert fehlschlägt
     */
    public void assertStaticCode(AssertionDescriptor assertionDescriptor, JavaProject javaProject) throws IOException, StrictAssertionFailedException {
        // Must come first: getJavaFilesOfExerciseExceptJunitTests reads basePackage and
        // excludedFileNames from this descriptor.
        super.setAssertionDescriptor(assertionDescriptor);
        // Kept for assertExerciseForFinalAssertions, which does not receive a project.
        // assertStaticCode must therefore run first on this instance.
        this.javaProject = javaProject;
        projectAsserter.setExercise(assertionDescriptor, javaProject);
        outputAsserter.setExercise(assertionDescriptor);
        javaFileAsserter.setExercise(assertionDescriptor);
        methodAsserter.setExercise(assertionDescriptor);
        constructorAsserter.setExercise(assertionDescriptor);
        attributeAsserter.setExercise(assertionDescriptor);
        // Lets the exercise's own assertions reach the sub-asserters through the getters below.
        assertionDescriptor.setParserAsserter(this);

        // The generic object-method and clean-code checks run before the exercise-specific ones.
        // An exception from any step ends the sequence.
        var javaFilesOfExercise = getJavaFilesOfExerciseExceptJunitTests();
        objectMethodsAssertions.assertExercise(javaFilesOfExercise, assertionDescriptor);
        cleanCodeAssertions.assertExercise(javaFilesOfExercise, assertionDescriptor);

        //Führt die übungsspezifischen Parser assertions aus
        assertionDescriptor.staticCodeAssertions();

        //Prüft die generierten junit tests
        assertionDescriptor.assertGeneratedJunitTests();
    }

    /**
     * Führt nur die abschließenden Tests des Parsers aus.
     * @throws IOException falls bei einem der Assert Methoden ein Fehler passiert,
     * wird ein IOException-Exception geworfen.
     * @throws StrictAssertionFailedException falls ein strikter Assert fehlschlägt
     */
    public void assertExerciseForFinalAssertions(AssertionDescriptor assertionDescriptor) throws IOException, StrictAssertionFailedException {
        // Relies on javaProject stored by an earlier assertStaticCode call.
        super.setAssertionDescriptor(assertionDescriptor);
        var javaFilesOfExercise = getJavaFilesOfExerciseExceptJunitTests();
        finalCleanCodeAssertions.assertExercise(javaFilesOfExercise, assertionDescriptor);
    }

    /**
     * @return gibt ProjectAsserter zurück
     */
    public ProjectAsserter getProjectAsserter() {
        return projectAsserter;
    }

    /**
     * @return gibt OutputAsserter zurück
     */
    public OutputAsserter getOutputAsserter() {
        return outputAsserter;
    }

    /**
     * @return gibt JavaFileAsserter zurück
     */
    public JavaFileAsserter getJavaFileAsserter() {
        return javaFileAsserter;
    }

    /**
     * @return gibt JavaMethodAsserter zurück
     */
    public MethodAsserter getJavaMethodAsserter() {
        return methodAsserter;
    }

    /**
     * @return gibt JavaConstructorAsserter zurück
     */
    public ConstructorAsserter getJavaConstructorAsserter() {
        return constructorAsserter;
    }

    /**
     * @return gibt JavaAttributeAsserter zurück
     */
    public AttributeAsserter getJavaAttributeAsserter() {
        return attributeAsserter;
    }

    /**
     * @return gibt alle javaFiles zurück, die zur aktuellen Übung gehören, aber nicht
     * die ausgeschlossenen Dateien, die "JUnit Tests" (WichtelTest_*) und Dateien mit org.junit
     * (!Die Übungsklassen sind enthalten!)
     */

    private ArrayList<JavaFile> getJavaFilesOfExerciseExceptJunitTests() {
        var files =  new ArrayList<JavaFile>();
        // Includes files in subpackages of basePackage.
        for(var javaFile : javaProject.getJavaFilesInPackageRecursively(assertionDescriptor.basePackage)) {
            String name = javaFile.getName();
            if(!assertionDescriptor.excludedFileNames.contains(name) &&
                    !name.startsWith("WichtelTest_") &&
                    !javaFile.toString().contains(" org.junit.")) {
                files.add(javaFile);
            }
        }
        return files;
    }
}
