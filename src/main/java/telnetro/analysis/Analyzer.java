/*
 * Grades one submission in two stages: a structure check first, then each assertion descriptor in
 * list order. For each descriptor it copies the exercise, compiles and runs it, parses the copied
 * files, and applies style, static-code, output, JUnit, jar and quiz asserters in a fixed
 * sequence. A descriptor whose main class already ran reuses that earlier compile-and-run result,
 * or is skipped with an issue if the earlier one has issues. Progress goes to the window
 * controller at fixed fractions of each descriptor's share.
 */
package telnetro.analysis;

import common.configuration.Configuration;
import common.courses.AssertionDescriptor;
import common.courses.Submission;
import common.fileaccess.DiskAccess;
import common.fileaccess.FileManager;
import common.fileaccess.JavaFileAccess;
import common.fileaccess.PathResolver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Set;

import telnetro.analysis.checkstyle.StyleAsserter;
import telnetro.analysis.jars.JarAsserter;
import telnetro.analysis.junit.JunitTestAsserter;
import telnetro.analysis.parser.Parser;
import telnetro.analysis.parser.ParserAssertionManager;
import telnetro.analysis.parser.elements.JavaFile;
import telnetro.analysis.parser.elements.JavaProject;
import telnetro.analysis.parser.elements.Method;
import telnetro.analysis.processrunner.CompilationAsserter;
import telnetro.analysis.processrunner.ExecutionAsserter;
import telnetro.analysis.processrunner.ProcessRunner;
import telnetro.analysis.questions.QuizAsserter;
import telnetro.analysis.simpletests.SimpleTestAsserter;
import telnetro.analysis.verifier.StructureAsserter;
import telnetro.gui.WichtelWindowController;

/* The class for running all Asserters in correct order. */
public class Analyzer {

    private final Configuration config;
    private final Submission submission;
    private final WichtelWindowController controller;
    /**
     * Same list object as submission.assertionDescriptors, so issues and results written to its
     * elements are visible through the submission.
     */
    private final ArrayList<AssertionDescriptor> assertionDescriptors;
    private final ProcessRunner processRunner;
    private final Parser parser;
    private final CompilationAsserter compilationAsserter;
    private final StructureAsserter structureAsserter;
    private final ExecutionAsserter executionAsserter;
    private final StyleAsserter styleAsserter;
    private final ParserAssertionManager parserAssertionManager;
    private final SimpleTestAsserter simpleTestAsserter;
    private final JunitTestAsserter junitTestAsserter;
    private final JarAsserter jarAsserter;
    private final QuizAsserter quizAsserter;

    /**
     * Descriptors in the order the loop reached them, including skipped ones; searched to find an
     * earlier run of the same main class.
     */
    private final ArrayList<AssertionDescriptor> executedAssertionDescriptors;

    /**
     * Builds one instance of each asserter up front; all share the configuration, and only the
     * structure asserter also receives the submission.
     */
    public Analyzer(Configuration config, Submission submission, WichtelWindowController controller) {
        this.config = config;
        this.submission = submission;
        this.assertionDescriptors = submission.assertionDescriptors;
        this.controller = controller;
        this.processRunner = new ProcessRunner();
        this.parser = new Parser();
        this.compilationAsserter = new CompilationAsserter(config);
        this.structureAsserter = new StructureAsserter(config, submission);
        this.executionAsserter = new ExecutionAsserter(config);
        this.styleAsserter = new StyleAsserter(config);
        this.parserAssertionManager = new ParserAssertionManager(config);
        this.simpleTestAsserter = new SimpleTestAsserter(config);
        this.junitTestAsserter = new JunitTestAsserter(config);
        this.jarAsserter = new JarAsserter(config);
        this.quizAsserter = new QuizAsserter(config);
        this.executedAssertionDescriptors = new ArrayList<>();
    }

    /**
     * Linear search for the first recorded descriptor whose nameOfMainClass equals mainClass, so
     * with duplicates the earliest wins; -1 means no recorded descriptor has that main class.
     */
    public int indexOfDescriptorThatAlreadyExecutedMainFile(String mainClass) {
        for (int i = 0; i < executedAssertionDescriptors.size(); i++) {
            if (executedAssertionDescriptors.get(i).nameOfMainClass.equals(mainClass)) {
                return i;
            }
        }
        // Did not find a comparable main class in previous AssertionDescriptor
        return -1;
    }

    public void runAnalysis() throws IOException, InterruptedException {

        submission.clearAssertionReports();

        try {
            // Structure checks
            controller.setProgress(5, "Strukturprüfung");
            // A strict failure here lands in the outer catch, so no exercise is checked at all.
            structureAsserter.assertSubmission();

            for (int i = 0; i < assertionDescriptors.size(); i++) {
                AssertionDescriptor assertionDescriptor = assertionDescriptors.get(i);

                // The lookup runs before the add, so the current descriptor cannot match itself;
                // on a first call the executed list grows in step with assertionDescriptors, so
                // the returned index addresses the same descriptor in both lists.
                int indexOfOldDescriptor = indexOfDescriptorThatAlreadyExecutedMainFile(assertionDescriptor.nameOfMainClass);
                // Added even when the descriptor is skipped below, which keeps the two lists
                // aligned by index.
                executedAssertionDescriptors.add(assertionDescriptor);

                {
                    AssertionDescriptor alreadyExecuted = null;

                    if (indexOfOldDescriptor != -1) { // Compilation and execution already done
                        alreadyExecuted = assertionDescriptors.get(indexOfOldDescriptor);

                        // For example, if exercises 1 and 3 share a main class and exercise 1
                        // recorded an issue, exercise 3 gets its own issue and is not copied,
                        // parsed or tested.
                        if (alreadyExecuted.assertionReport.hasIssues()) {
                            // Exercise before has issues, so we have to skip this one too
                            assertionDescriptor.assertionReport.addIssue(new Issue("Vorhergehende Aufgabe ist noch nicht vollständig implementiert."));
                            continue;
                        }

                        // Reuses the earlier compile-and-run outcome, so the later asserters can
                        // read it without building or running the program again.
                        assertionDescriptor.compilationAndExecutionResult = alreadyExecuted.compilationAndExecutionResult;
                    }

                    try {
                        // Each descriptor owns an equal slice of 0 to 100; with 3 descriptors and
                        // i = 1, startprogress and step are both 33, so the phases report 33, 36,
                        // 41, 49 and 62. An empty list never enters the loop, so size is never
                        // zero here.
                        int startprogress = (i * 100) / assertionDescriptors.size();
                        int step = 100 / assertionDescriptors.size();

                        controller.setProgress(startprogress, assertionDescriptor.titleOfExercise + " - Kopieren");
                        FileManager.copyExerciseToTmpDirectory(Paths.get(config.srcDirectory).resolve(assertionDescriptor.basePackage));

                        if (alreadyExecuted == null) {
                            controller.setProgress(startprogress + (int) (step * 0.1), assertionDescriptor.titleOfExercise + " - Ausführen");
                            // Each asserter directly follows the process step whose result it
                            // checks.
                            processRunner.compileExercise(assertionDescriptor);
                            compilationAsserter.assertCompilation(assertionDescriptor);
                            processRunner.executeExercise(assertionDescriptor);
                            executionAsserter.assertExecution(assertionDescriptor);
                        }

                        controller.setProgress(startprogress + (int) (step * 0.25), assertionDescriptor.titleOfExercise + " - Parsen");
                        // Parses the compiler temp directory, leaving out the excluded file names;
                        // the in-memory project feeds the statistics, the static-code checks and
                        // the main-method lookup.
                        JavaProject exerciseProject = parser.parseFiles(PathResolver.getPathToCompilerTmpDirectory(), false, assertionDescriptor.excludedFileNames);

                        assertionDescriptor.studentFileStatistics.createStatistics(exerciseProject);
                        // The newline fix comes before the style check and reformatting comes
                        // after it, so style is judged on the student's own layout before the
                        // parser-formatted text replaces the files on disk.
                        addLineBreakAtTheEndOfEachJavaFileIfNeeded();
                        styleAsserter.assertStyle(assertionDescriptor);
                        reformatFilesWithParser();
                        // Works on the project parsed before reformatting, not on the rewritten
                        // files.
                        parserAssertionManager.assertStaticCode(assertionDescriptor, exerciseProject);

                        controller.setProgress(startprogress + (int) (step * 0.5), assertionDescriptor.titleOfExercise + " - Testen");
                        // Throws IOException when no main method exists; the generic catch below
                        // wraps and rethrows it unless an issue is already recorded.
                        Method main = getMainMethodOfExercise(exerciseProject, assertionDescriptor);

                        simpleTestAsserter.assertStandardOutput(assertionDescriptor, main);
                        // There's no point in running junit tests when issues were already found
                        if (!assertionDescriptor.assertionReport.hasIssues()) {
                            junitTestAsserter.assertJunitTests(assertionDescriptor);

                            controller.setProgress(startprogress + (int) (step * 0.9), assertionDescriptor.titleOfExercise + " - Finalizing");
                            parserAssertionManager.assertExerciseForFinalAssertions(assertionDescriptor);
                            jarAsserter.assertJar(assertionDescriptor);
                            quizAsserter.assertQuiz(assertionDescriptor);
                        }
                    } catch (StrictAssertionFailedException e) { // Issue has already been recorded, continue with the next exercise
                    } catch (ParserUsageException | InterruptedException e) {
                        // Leaves the loop, so the remaining descriptors are not checked; the
                        // finally block still sets progress to 100.
                        throw e;
                    } catch (Exception e) {
                        if (!assertionDescriptor.assertionReport.hasIssues()) { // Only rethrow if no recorded issue explains the failure
                            // When issues exist the failure is dropped and the next descriptor
                            // runs; otherwise the wrap turns it into an IOException, which this
                            // method declares.
                            throw new IOException(e);
                        }
                    }
                }
            }
        } catch (StrictAssertionFailedException e) { // gets thrown as soon as strict assertions fail

        } finally {
            controller.setProgress(100, "Ready.");
        }
    }

    /**
     * Returns the first main method found in packageOfMainClass or its subpackages, in project
     * order; the error message names nameOfMainClass, not the package searched.
     */
    private Method getMainMethodOfExercise(JavaProject javaProject, AssertionDescriptor assertionDescriptor) throws IOException {
        ArrayList<JavaFile> filesInPackage = javaProject.getJavaFilesInPackageRecursively(assertionDescriptor.packageOfMainClass);
        for (JavaFile javaFile : filesInPackage) {
            Method main = javaFile.getMainMethod();
            if (main != null) { // We simply return the first existing main method, because there must be only one per package anyway
                return main;
            }
        }
        throw new IOException("Main method not found in AssertionDescriptor \"" + assertionDescriptor.nameOfMainClass + "\"");
    }

    /**
     * Appends a newline to each Java file in the compiler temp directory that lacks a trailing
     * one, so an empty file becomes a single newline. Files that already end with a newline are
     * not rewritten.
     */
    private void addLineBreakAtTheEndOfEachJavaFileIfNeeded() throws IOException {
        Set<Path> filesInCompilerTmp = DiskAccess.findAllJavaFilesRecursivelyInPath(PathResolver.getPathToCompilerTmpDirectory());
        for (Path path : filesInCompilerTmp) {
            String javaFileContent = Files.readString(path);
            if (!javaFileContent.endsWith("\n")) {
                javaFileContent = javaFileContent + "\n";
                Files.writeString(path, javaFileContent);
            }
        }
    }

    /**
     * Overwrites every Java file in the compiler temp directory with its formatted text; a failure
     * stops the loop, and files rewritten before it keep their new content.
     */
    private void reformatFilesWithParser() throws IOException {
        Set<Path> filesInCompilerTmp = DiskAccess.findAllJavaFilesRecursivelyInPath(PathResolver.getPathToCompilerTmpDirectory());
        for (Path javaFile : filesInCompilerTmp) {
            String javaFileContent = JavaFileAccess.retrieveFormattedContentFromJavaFile(javaFile);
            Files.writeString(javaFile, javaFileContent);
        }
    }
}
