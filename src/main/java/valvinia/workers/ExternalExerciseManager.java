/*
 * Runs one assertion descriptor source against a submission's source tree, either interactively or
 * as a test case. The descriptor is copied into a tmp directory under the package
 * <base>.testsubmission, rewritten by the parser, compiled with the system compiler and loaded
 * through a class loader rooted at tmp. JUnit files under the exercise's base package are written
 * as .jxwj files into the JUnit temp directory. A Wichtel instance with its window controller is
 * then pointed at the submission and checks only this descriptor. The temporary directories are
 * deleted in a finally block. Outside test cases the results are printed and the JVM exits.
 */
package valvinia.workers;

import common.configuration.Configuration;
import common.configuration.Settings;
import common.courses.AssertionDescriptor;
import common.courses.Submission;
import common.fileaccess.DiskAccess;
import common.fileaccess.JavaFileAccess;
import common.fileaccess.PathResolver;
import common.fileaccess.ToolBox;
import common.fileaccess.WichtelConfigurationException;
import common.gui.ProgressDialog;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import telnetro.analysis.Issue;
import telnetro.gui.WichtelWindow;
import telnetro.gui.WichtelWindowController;
import telnetro.main.Wichtel;

import valvinia.tools.AssertionDescriptorParser;

public class ExternalExerciseManager {

    /**
     * Created by initializeAndConfigureWichtel and then used by setUpExercise and executeExercise,
     * so that call has to come first.
     */
    private Wichtel wichtel;
    private WichtelWindowController controller;
    /**
     * Set at the start of every run and reused by copying, compiling, loading and cleanup.
     */
    private Path tempDirectory;

    public void executeExternalExercise(Class<?> assertionDescriptorClass, Path pathToCourse) {
        Path pathToAssertionDescriptor = PathResolver.getPathToWichtelFileInSrcDirectory(assertionDescriptorClass, pathToCourse);
        // The descriptor file's grandparent directory serves as the submission's src directory.
        executeExternalExercise(pathToAssertionDescriptor, pathToAssertionDescriptor.getParent().getParent(), false);
    }

    public Submission executeTestCase(Path pathToAssertionDescriptor, Path pathToSubmissionSrc) {
        return executeExternalExercise(pathToAssertionDescriptor, pathToSubmissionSrc, true);
    }

    private Submission executeExternalExercise(Path pathToAssertionDescriptor, Path pathToSubmissionSrc, boolean testCase) {
        tempDirectory = PathResolver.getPathToWorkingDirectory().resolve("tmp");
        Submission submission = null;
        try {
            AssertionDescriptor assertionDescriptor = createUpdatedAssertionDescriptor(pathToAssertionDescriptor, pathToSubmissionSrc);
            Path pathToBasePackageOfExercise = pathToSubmissionSrc.resolve(assertionDescriptor.basePackage);
            prepareJunitFilesForExecution(pathToBasePackageOfExercise);
            initializeAndConfigureWichtel();
            setUpExercise(assertionDescriptor, pathToBasePackageOfExercise, testCase);
            submission = executeExercise();

            if (!testCase) {
                printResults(assertionDescriptor, submission);
            }
        } catch (WichtelConfigurationException e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), "Konfigurationsproblem", JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
            System.err.println("Aufgabe konnte nicht ausgef\u00fchrt werden: " + pathToSubmissionSrc);
            e.printStackTrace();
        } finally {
            cleanUpDirectories();
        }

        // Outside test cases the JVM exits here, so the public void overload never returns to its
        // caller.
        if (!testCase) {
            System.exit(0);
        }

        return submission;
    }

    private AssertionDescriptor createUpdatedAssertionDescriptor(Path assertionDescriptor, Path pathToSubmissionSrc) throws Exception {
        String newPackageName = ToolBox.getSubmissionsBasePackage() + ".testsubmission";
        Path destination = tempDirectory.resolve(
                                            newPackageName.replaceAll(Pattern.quote("."), Matcher.quoteReplacement(File.separator)))
                                            .resolve(assertionDescriptor.getFileName());

        copyAssertionDescriptorFile(assertionDescriptor, destination);
        updateAssertionDescriptorFile(destination, newPackageName, pathToSubmissionSrc);

        return compileAndLoad(assertionDescriptor, destination, newPackageName);
    }

    private void copyAssertionDescriptorFile(Path assertionDescriptor, Path destination) throws IOException {
        // Deleting tmp here clears class files from an earlier run; this must happen before any
        // other write to tmp.
        DiskAccess.deleteDirectoryRecursivelyIfExists(tempDirectory);
        Files.createDirectories(destination.getParent());
        Files.copy(assertionDescriptor, destination);
    }

    private void updateAssertionDescriptorFile(Path destination, String newPackageName, Path pathToSubmissionSrc) throws IOException {
        AssertionDescriptorParser assertionDescriptorParser = new AssertionDescriptorParser(destination);
        assertionDescriptorParser.updatePackageName(newPackageName);
        assertionDescriptorParser.updateGeneratedAssertions(pathToSubmissionSrc);
    }

    private AssertionDescriptor compileAndLoad(Path assertionDescriptor, Path pathToFile, String newPackageName) throws Exception {
        String fileName = assertionDescriptor.getFileName().toString();
        // Dropping .java gives the binary name, for example x.y.testsubmission.Exercise_Calc.
        String qualifiedName = newPackageName + "." + fileName.substring(0, fileName.length() - 5);

        // compile the copied file
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        // The compiler's return code is ignored. Without -d the class file is written next to the
        // source, so a failed compile shows up as ClassNotFoundException on loading.
        compiler.run(null, null, null, String.valueOf(pathToFile));

        // load exercise class
        URLClassLoader classLoader = URLClassLoader.newInstance(new URL[]{tempDirectory.toFile().toURI().toURL()});
        // The class is loaded without initialization; its static initializers run when the
        // no-argument constructor is invoked below.
        Class<?> exerciseClass = Class.forName(qualifiedName, false, classLoader);

        // instantiate assertion descriptor
        return (AssertionDescriptor) exerciseClass.getConstructor().newInstance();
    }

    private void prepareJunitFilesForExecution(Path pathToBasePackageOfExercise) throws IOException {
        Files.createDirectories(PathResolver.getPathToJunitFilesTmpDirectory());
        List<Path> junitTests = DiskAccess.findJunitFilesInDirectoryRecursively(pathToBasePackageOfExercise);
        for (Path junitTest : junitTests) {
            String oldName = junitTest.getFileName().toString();
            // Replaces .java with .jxwj. All files go flat into one directory, so files with equal
            // names from different packages overwrite each other.
            String newName = oldName.substring(0, oldName.length() - 5) + ".jxwj";
            Path destination = PathResolver.getPathToJunitFilesTmpDirectory().resolve(newName);
            String cleanContent = JavaFileAccess.retrieveFormattedContentFromJavaFile(junitTest);
            Files.writeString(destination, cleanContent, StandardCharsets.UTF_8);
        }
    }

    private void initializeAndConfigureWichtel() throws IOException {
        Settings.LECTURE_NAME = "Empty Course";
        Configuration config = new Configuration();
        wichtel = new Wichtel(config);
        controller = new WichtelWindowController(wichtel, config);
        WichtelWindow view = new WichtelWindow(controller);
        controller.setView(view);
        controller.progressDialog = new ProgressDialog(view, "Teste einzelne Aufgabe", "Pr\u00fcfe ", " ".repeat(50));
    }

    private void setUpExercise(AssertionDescriptor assertionDescriptor, Path pathToBasePackageOfExercise, boolean testCase) {
        int submissionIndex = 0;
        if (!testCase) {
            Path pathToSubmission = pathToBasePackageOfExercise.getParent().getParent();
            String pathString = pathToSubmission.toString().replaceAll(Pattern.quote("Abgabe "), Matcher.quoteReplacement("Abgabe_"));
            // For example, .../Abgabe 3/src/pkg becomes Abgabe_3, the text after the first Abgabe_
            // is 3, and the zero-based index is 2. A non-numeric remainder throws
            // NumberFormatException, which executeExternalExercise catches.
            submissionIndex = Integer.parseInt(pathString.split("Abgabe_", 2)[1]) - 1;
        }

        wichtel.selectSubmissionIndex(submissionIndex); // outside of test cases we require directory structure: .../Abgabe <n>/src/<base package>
        wichtel.selectSrcDirectory(pathToBasePackageOfExercise.getParent());

        Submission submission = wichtel.getSelectedSubmission();
        // The selected submission's descriptors are replaced so that the check covers this one
        // exercise only.
        submission.assertionDescriptors.clear();
        submission.assertionDescriptors.add(assertionDescriptor);
    }

    private Submission executeExercise() throws IOException, InterruptedException {
        wichtel.checkSubmission(controller);
        return wichtel.getSelectedSubmission();
    }

    private void printResults(AssertionDescriptor assertionDescriptor, Submission submission) {
        System.out.println("--- Ergebnis f\u00fcr Aufgabe \"" + assertionDescriptor.titleOfExercise + "\" ---");
        // Exercise issues come from the descriptor's own report and are printed whenever either
        // kind of issue exists.
        if (submission.hasSubmissionIssues() || submission.hasExerciseIssues()) {

            if (submission.hasSubmissionIssues()) {
                for (Issue issue : submission.assertionReport.issues) {
                    System.out.println(issue.toString().indent(2));
                }
            }

            for (Issue issue : assertionDescriptor.assertionReport.issues) {
                System.out.println(issue.toString().indent(2));
            }
        } else {
            System.out.println("--> Fehlerfrei");
        }
    }

    /**
     * Deletion stops at the first IOException, which is ignored, so the remaining directories may
     * be left behind.
     */
    private void cleanUpDirectories() {
        try {
            DiskAccess.deleteDirectoryRecursivelyIfExists(PathResolver.getPathToJunitFilesTmpDirectory());
            DiskAccess.deleteDirectoryRecursivelyIfExists(PathResolver.getPathToCompilerTmpDirectory());
            DiskAccess.deleteDirectoryRecursivelyIfExists(tempDirectory);
        } catch (IOException e) {}
    }
}
