/*
 * Copies one course submission's exercise descriptor files and JUnit tests from a project's
 * Abgabe_N/src tree into that submission's package under PathResolver.PATH_TO_WICHTEL_SOURCES,
 * rewriting them on the way. The no-argument transfer method runs a fixed sequence: resolve the
 * index and destination, copy and rewrite descriptors, copy and rename the tests they name,
 * generate a Submission_N class, copy quiz solutions, then update the course file. The steps share
 * state through fields: srcPathOfSubmission must be set before the sequence starts, and later
 * steps read lists that earlier steps fill. The two entry points taking a manager class set the
 * course path and end the JVM afterwards.
 */
package valvinia.workers;

import common.fileaccess.DiskAccess;
import common.fileaccess.JavaFileAccess;
import common.fileaccess.PathResolver;
import common.fileaccess.ToolBox;
import common.fileaccess.WichtelConfigurationException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JOptionPane;

import valvinia.tools.AssertionDescriptorParser;
import valvinia.tools.CourseFileParser;

public class FileTransferManager {

    private Path srcPathOfSubmission;
    /**
     * Zero-based: the folder Abgabe_3 yields 2, and every generated name adds 1 back.
     */
    private int submissionIndex;
    private Path destinationPathOfSubmission;
    /**
     * Filled only by transferAssertionDescriptorFiles; every later step iterates it, so it must
     * run first.
     */
    private ArrayList<Path> descriptorFilesAtDestination;
    private List<Path> junitTestsAtSrc;
    /**
     * Reset per submission at the start of the sequence, so tests recorded for one submission
     * never count for the next.
     */
    private List<Path> transferredJunitTests;
    private Path pathToCourse;

    public void transferWichtelFilesOfThisAndAllPreviousSubmissionsToTelneTro(Class<?> managerClass, Path pathToCourse) {
        this.pathToCourse = pathToCourse;
        // The wichtel file's grandparent is taken as the src folder of the highest submission; two
        // levels above that folder is the project holding all Abgabe_ folders.
        Path srcPathOfHighestSubmission = PathResolver.getPathToWichtelFileInSrcDirectory(managerClass, pathToCourse)
                .getParent()
                .getParent();
        int highestSubmissionIndex = retrieveSubmissionIndexFromPath(srcPathOfHighestSubmission);
        Path projectPath = srcPathOfHighestSubmission.getParent().getParent();
        // Runs from 0 to the highest index inclusive; folder names are one-based, so i = 0
        // resolves Abgabe_1.
        for (int i = 0; i <= highestSubmissionIndex; i++) {
            srcPathOfSubmission = projectPath.resolve("Abgabe_" + (i + 1)).resolve("src");
            transferWichtelFilesOfSubmissionToTelneTro();
        }
        // Reached even when a submission failed, because the no-argument method catches its own
        // exceptions.
        System.exit(0);
    }

    public void transferWichtelFilesOfSubmissionToTelneTro(Class<?> managerClass, Path pathToCourse) {
        this.pathToCourse = pathToCourse;
        srcPathOfSubmission = PathResolver.getPathToWichtelFileInSrcDirectory(managerClass, pathToCourse).getParent().getParent();
        transferWichtelFilesOfSubmissionToTelneTro();
        System.exit(0);
    }

    /**
     * Any step that throws skips the remaining steps for this submission, but the method still
     * returns normally, so the loop over submissions goes on with the next one.
     */
    public void transferWichtelFilesOfSubmissionToTelneTro() {
        transferredJunitTests = new ArrayList<>();
        try {
            this.resolveSubmissionInfos();
            this.transferAssertionDescriptorFiles();
            this.transferJunitTestFilesAndUpdateDescriptorFiles();
            this.createSubmissionsFile();
            this.transferQuizFiles();
            this.updateCourseFile();
            System.out.println("--- Ergebnis für das Übertragen von \"" + this.srcPathOfSubmission.getParent().getFileName() + "\"\n--> Fehlerfrei");
        } catch (WichtelConfigurationException e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), "Konfigurationsproblem", JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
            System.err.println("Methode konnte nicht ausgeführt werden: \n" + "transferFilesToTelneTro(" + this.srcPathOfSubmission + ")");
            e.printStackTrace();
        }
    }

    private void resolveSubmissionInfos() {
        submissionIndex = retrieveSubmissionIndexFromPath(srcPathOfSubmission);
        String packageName = ToolBox.getSubmissionsPackageForIndex(submissionIndex);
        destinationPathOfSubmission = PathResolver.PATH_TO_WICHTEL_SOURCES.resolve(ToolBox.convertPackageToRelativePathWithOutLeadingSlash(packageName));
    }

    private int retrieveSubmissionIndexFromPath(Path path) {
        // Takes the text after the first "Abgabe_" up to the next separator, e.g. .../Abgabe_3/src
        // gives "3" and returns 2; a path without "Abgabe_" or without a number there throws.
        String submissionNumber = path.toString()
                .split("Abgabe_", 2)[1]
                .split(Pattern.quote(File.separator))[0];
        return Integer.parseInt(submissionNumber) - 1;
    }

    private void transferAssertionDescriptorFiles() throws IOException {
        // Clearing the destination first stops files left by an earlier run from being picked up;
        // the course file lives one level higher and is kept.
        DiskAccess.deleteDirectoryRecursivelyIfExists(destinationPathOfSubmission);
        Files.createDirectories(destinationPathOfSubmission);
        List<Path> descriptorFilesAtSrc;
        // Every regular file under wichtel, up to depth 100, counts as a descriptor except the
        // manager class; files from subfolders land flat in the destination by file name, so equal
        // names overwrite each other.
        try (Stream<Path> stream = Files.walk(srcPathOfSubmission.resolve("wichtel"), 100)) {
            descriptorFilesAtSrc = stream.filter(file -> !Files.isDirectory(file) && !file.getFileName().toString().equals("WichtelFilesManager.java"))
                    .collect(Collectors.toList());
        }
        // Sorting fixes the order of the descriptors, and with it the order of the add(...) calls
        // in the generated Submission class.
        Collections.sort(descriptorFilesAtSrc);
        descriptorFilesAtDestination = new ArrayList<>();
        for (Path srcFile : descriptorFilesAtSrc) {
            Path destination = destinationPathOfSubmission.resolve(srcFile.getFileName());
            String content = JavaFileAccess.retrieveFormattedContentFromJavaFile(srcFile);
            Files.writeString(destination, content, StandardCharsets.UTF_8);
            // The parser edits the copy at the destination, not the source file.
            AssertionDescriptorParser assertionDescriptorParser = new AssertionDescriptorParser(destination);
            assertionDescriptorParser.updatePackageName(ToolBox.getSubmissionsPackageForIndex(submissionIndex));
            assertionDescriptorParser.removeMainAndImports();
            assertionDescriptorParser.addSampleSolutionStatistics(srcPathOfSubmission);
            descriptorFilesAtDestination.add(destination);
        }
    }

    private void transferJunitTestFilesAndUpdateDescriptorFiles() throws IOException {
        junitTestsAtSrc = DiskAccess.findJunitFilesInDirectoryRecursively(srcPathOfSubmission);
        for (Path descriptorFile : this.descriptorFilesAtDestination) {
            AssertionDescriptorParser assertionDescriptorParser = new AssertionDescriptorParser(descriptorFile);
            this.transferWichtelTestsAndUpdateDescriptorFile(assertionDescriptorParser);
        }
        // Runs only after all descriptors are handled, because a test counts as used if any
        // descriptor names it; an unused test throws and skips the quiz and course steps.
        this.checkIfAllTestsHaveBeenTransferred();
    }

    private void checkIfAllTestsHaveBeenTransferred() {
        for (Path original : junitTestsAtSrc) {
            if (!transferredJunitTests.contains(original)) {
                throw new RuntimeException("Junit-Test wurde in keinem AssertionDescriptor genutzt: " + original);
            }
        }
    }

    private void transferWichtelTestsAndUpdateDescriptorFile(AssertionDescriptorParser assertionDescriptorParser) throws IOException {
        ArrayList<String> testNames = assertionDescriptorParser.retrieveJunitTestNames();
        String exerciseBasePackage = assertionDescriptorParser.retrieveBasePackageOfExercise();
        // A test matches only when its path lies under src/<base package>/, so a test of the same
        // name in another exercise is not taken.
        String pathToBasePackage = srcPathOfSubmission + File.separator + exerciseBasePackage + File.separator;
        for (String testName : testNames) {
            boolean found = false;
            for (Path junitTest : junitTestsAtSrc) {
                // The first matching file wins; the break stops a second copy for the same name.
                if (junitTest.getFileName().toString().equals(testName + ".java") && junitTest.toString().contains(pathToBasePackage)) {
                    transferTestAndUpdateDescriptorFile(junitTest, assertionDescriptorParser);
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new RuntimeException("Junit-Test wurde nicht gefunden: " + testName + " in " + assertionDescriptorParser.getAssertionDescriptor());
            }
        }
        // Generated assertions are updated only for descriptors that name at least one test.
        if (testNames.size() > 0) {
            assertionDescriptorParser.updateGeneratedAssertions(srcPathOfSubmission);
        }
    }

    private void transferTestAndUpdateDescriptorFile(Path junitTest, AssertionDescriptorParser assertionDescriptorParser) throws IOException {
        transferredJunitTests.add(junitTest);
        String oldNameWithExtension = junitTest.getFileName().toString();
        // strip the ".java" extension
        String oldName = oldNameWithExtension.substring(0, oldNameWithExtension.length() - 5);
        // Stays the whole old name when it has no "_" or the part before ".java" is not a number,
        // so that two such tests don't get the same new name.
        String number = oldName;
        try {
            // Example: "Calc_02.java" splits to "02.java", then "02", parses to 2, so with main
            // class Main the new name is Main_WichtelTest_2; a name with no "_" or a non-number
            // there throws, is ignored, and keeps the whole old name.
            number = String.valueOf(Integer.parseInt(oldNameWithExtension.split("_", 2)[1].split(Pattern.quote(".java"))[0]));
        } catch (Exception ignore) {

        }
        String newName = assertionDescriptorParser.retrieveNameOfMainClassOfExercise() + "_WichtelTest_" + number;
        Path destinationPath = destinationPathOfSubmission.resolve(newName + ".jxwj");
        String content = JavaFileAccess.retrieveFormattedContentFromJavaFile(junitTest);
        // Replaces every literal occurrence of the old name in the test, such as its class and
        // constructor names; quoteReplacement keeps any "$" in the new name literal.
        content = content.replaceAll(Pattern.quote(oldName), Matcher.quoteReplacement(newName));
        Files.writeString(destinationPath, content, StandardCharsets.UTF_8);
        // The descriptor must learn the new name, or it would refer to a test class that no longer
        // exists at the destination.
        assertionDescriptorParser.updateWichtelFileName(oldName, newName);
    }

    private void createSubmissionsFile() throws IOException {
        String content =
                "package $submissionspackage;\n\n" +
                        "import common.configuration.Configuration;\n" +
                        "import common.courses.Submission;\n\n" +
                        "public class Submission_$submission_nr extends Submission {\n\n" +
                        "    public Submission_$submission_nr(Configuration config) {\n" +
                        "            super(config);\n" +
                        "    }\n\n" +
                        "    @Override\n" +
                        "    protected void addGeneralInformation() {\n" +
                        "        name = \"Abgabe $submission_nr\";\n" +
                        "    }\n\n" +
                        "    @Override\n" +
                        "    protected void addExercisesToSubmission() {\n" +
                        "        $assertionDescriptors\n    }\n}";
        StringBuilder exercises = new StringBuilder();
        for (Path file : descriptorFilesAtDestination) {
            String fileName = file.getFileName().toString();
            // Drops the last five characters, the ".java", so Task1.java yields the class name
            // Task1.
            String className = fileName.substring(0, fileName.length() - 5);
            exercises.append("add(new ").append(className).append("());\n        ");
        }
        // Pattern.quote is needed because "$" is a regex anchor; the number written is one-based.
        content = content.replaceAll(Pattern.quote("$submission_nr"), String.valueOf(submissionIndex + 1));
        // stripTrailing removes the newline and indentation left after the last add(...) call.
        content = content.replaceAll(Pattern.quote("$assertionDescriptors"), exercises.toString().stripTrailing());
        content = content.replaceAll(Pattern.quote("$submissionspackage"), ToolBox.getSubmissionsPackageForIndex(submissionIndex));
        Path submissionFile = destinationPathOfSubmission.resolve("Submission_" + (submissionIndex + 1) + ".java");
        Files.writeString(submissionFile, content);
    }

    /**
     * QuizAsserter compares the student's answers with Solution.jxwq in the submission's package;
     * the author's own answers file (src/quizResponse) becomes that solution.
     */
    private void transferQuizFiles() throws IOException {
        // If several descriptors name a quiz response, each copy replaces Solution.jxwq, so the
        // last one in sorted order is kept.
        for (Path descriptorFile : descriptorFilesAtDestination) {
            String quizResponse = new AssertionDescriptorParser(descriptorFile).retrieveQuizResponse();
            if (quizResponse != null) {
                Files.copy(srcPathOfSubmission.resolve(quizResponse), destinationPathOfSubmission.resolve("Solution.jxwq"),
                        StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private void updateCourseFile() throws IOException {
        // The course file name is the course folder name with spaces removed plus ".java", e.g.
        // "Java II" gives JavaII.java, looked up one level above the submission package.
        String nameOfCourseFile = pathToCourse.getFileName().toString().replaceAll(" ", "") + ".java";
        Path pathToCourseFile = destinationPathOfSubmission.getParent().resolve(nameOfCourseFile);
        CourseFileParser courseFileParser = new CourseFileParser(pathToCourseFile);
        courseFileParser.updateSubmissions(submissionIndex);
        courseFileParser.updateLocalDate();
    }

}
