/*
 * Generates grading files for each top-level entry under a fixed source tree. For each entry, it
 * finds a class with a main method and copies that entry's WichtelTest_ classes into the
 * destination as renamed .jxwj files. It then compiles and runs the exercise from a fresh copy to
 * capture its output and timing. The output, a runtime value and the test names fill an
 * Exercise_<name> source template. After all entries, a Submission_<ABGABE> source listing every
 * exercise is written. The runtime field carries the timing from compileAndExecute to the template
 * step, so for each exercise those two calls must run in that order.
 */
package valvinia.workers;

import common.fileaccess.DiskAccess;
import common.fileaccess.PathResolver;
import common.fileaccess.ToolBox;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import telnetro.analysis.processrunner.ProcessRunner;

public class ExerciseCrawler {

    private final Path srcPath;
    private final Path destinationPath;
    private final Path compilerPath;
    private final Path submissionPath;
    /**
     * Main class names in crawl order; each one later becomes an add(new Exercise_...()) line in
     * the submission file.
     */
    private final ArrayList<String> mainClassesOfSubmission;
    private static final int ABGABE = 1;
    /**
     * Set by compileAndExecute for the exercise just run and pasted into that exercise's template
     * as executionTime; it holds either a number of seconds or the text Integer.MAX_VALUE.
     */
    private String runtime;
    private final String basePathForExercises;

    /**
     * Per-exercise record of the main class: its simple name without .java, its dotted package
     * relative to srcPath and its file path; the only creator passes null for expectedOutput.
     */
    private static class JavaFile {

        String name;
        String pckge;
        Path javaFilePath;
        String expectedOutput;

        public JavaFile(String name, String pckge, Path javaFilePath, String expectedOutput) {
            this.name = name;
            this.pckge = pckge;
            this.javaFilePath = javaFilePath;
            this.expectedOutput = expectedOutput;
        }
    }

    public static void main(String[] args) throws IOException {
        new ExerciseCrawler().crawlExercises();
    }

    ExerciseCrawler() {
        srcPath = Paths.get("C:\\Entwicklung\\Programmierung 2").resolve("Abgabe_1/src");

        destinationPath = PathResolver.getPathToDesktopDirectory().resolve("Course");
        compilerPath = PathResolver.getPathToCompilerTmpDirectory();
        basePathForExercises = ToolBox.getSubmissionsBasePackage();

        // With ABGABE 1 this becomes <desktop>/Course/Submission_1.java.
        submissionPath = destinationPath.resolve("Submission_" + ABGABE + ".java");

        mainClassesOfSubmission = new ArrayList<>();
    }

    void crawlExercises() throws IOException {
        System.out.println("Started crawling ...");
        // The destination is wiped first because Files.copy without options fails on an existing
        // target, so test files must land in an empty directory.
        createFreshDestinationDirectory();

        // listFiles returns null when srcPath is not a readable directory, so the crawl stops with
        // a NullPointerException instead of silently doing nothing.
        File[] basePackagesOfExercises = Objects.requireNonNull(srcPath.toFile().listFiles());
        for (File basePackage : basePackagesOfExercises) {

            Set<Path> javaFilesInExercise = DiskAccess.findAllJavaFilesRecursivelyInPath(basePackage.toPath());
            JavaFile exerciseMainClass = createJavaFileOfMainClass(javaFilesInExercise);

            // Entries with no main method outside wichtel paths yield null and are skipped, so
            // they contribute neither tests nor an Exercise file.
            if (exerciseMainClass != null) {
                mainClassesOfSubmission.add(exerciseMainClass.name);
                System.out.println("Crawling: " + exerciseMainClass.name + " ...");

                ArrayList<String> junitTests = new ArrayList<>();
                for (Path wichtelTestClass : javaFilesInExercise) {
                    if (wichtelTestClass.getFileName().toString().startsWith("WichtelTest_")) {
                        // Throws before anything is copied, so one test class that fails the check
                        // aborts the whole crawl.
                        checkWichtelTestIntegrity(wichtelTestClass);

                        String junitName = wichtelTestClass.getFileName().toString();
                        String junitContent = Files.readString(wichtelTestClass).strip();
                        // The main class name goes after the prefix, in both the file name and the
                        // content, so test classes from different exercises cannot clash; for
                        // example WichtelTest_Sum.java in exercise Calc becomes
                        // WichtelTest_Calc_Sum.jxwj.
                        junitName = junitName.replaceAll(Pattern.quote("WichtelTest_"), Matcher.quoteReplacement("WichtelTest_" + exerciseMainClass.name + "_"));
                        junitName = junitName.replaceAll(Pattern.quote(".java"), Matcher.quoteReplacement(".jxwj"));
                        Path destinationFile = destinationPath.resolve(junitName);
                        Files.copy(wichtelTestClass, destinationFile);
                        junitContent = junitContent.replaceAll(Pattern.quote("WichtelTest_"), Matcher.quoteReplacement("WichtelTest_" + exerciseMainClass.name + "_"));
                        // Replaces the copied bytes with the renamed, stripped content; the copy
                        // step only creates the file.
                        Files.writeString(destinationFile, junitContent);
                        // Drops the five-character .jxwj suffix, so the list holds class names
                        // such as WichtelTest_Calc_Sum.
                        junitTests.add(junitName.substring(0, junitName.length() - 5));
                    }
                }

                String output = compileAndExecute(exerciseMainClass);
                createAssertionDescriptorFileForExercise(exerciseMainClass, output, junitTests);
            }
        }

        // Runs after the loop because it needs every collected main class; the temporary compile
        // copy is removed only at the very end.
        createSubmissionFile();
        DiskAccess.deleteDirectoryRecursivelyIfExists(compilerPath);
        System.out.println("Finished crawling.");
    }

    private String compileAndExecute(JavaFile javaFile) throws IOException {
        // Each run starts from a fresh copy of the whole source tree without the wichtel folder,
        // so leftovers from the previous exercise cannot affect compilation.
        copySrcToWorkingDirectory();

        ProcessRunner processRunner = new ProcessRunner();

        processRunner.compileExerciseForCrawler(javaFile.pckge, javaFile.name);
        // Only the execution is timed, not the compilation.
        long startTime = System.currentTimeMillis();
        String result = processRunner.executeExerciseForCrawler(javaFile.pckge, javaFile.name);
        long endTime = System.currentTimeMillis();

        // Integer division gives whole seconds, which are then doubled with a floor of 1. For
        // example, 800 ms gives 0 and then 1, and 2300 ms gives 2 and then 4. Five seconds or more
        // gives the text Integer.MAX_VALUE, which is pasted into the template as a constant.
        long timePassed = (endTime - startTime) / 1000;
        long doubleTimePassed = timePassed * 2L;
        if (doubleTimePassed == 0) {
            doubleTimePassed = 1;
        }


        if (timePassed >= 5) {
            runtime = "Integer.MAX_VALUE";
        } else {
            runtime = String.valueOf(doubleTimePassed);
        }

        return result;
    }

    private void copySrcToWorkingDirectory() throws IOException {
        DiskAccess.deleteDirectoryRecursivelyIfExists(compilerPath);
        DiskAccess.copyDirectoryWithoutWichtelFolder(srcPath, compilerPath, false);
    }

    private void createFreshDestinationDirectory() throws IOException {
        DiskAccess.deleteDirectoryRecursivelyIfExists(destinationPath);
        Files.createDirectories(destinationPath);
    }

    private void checkWichtelTestIntegrity(Path wichtelTest) throws IOException {
        String content = Files.readString(wichtelTest);
        if (!content.contains("extends WichtelTestBase")) {
            throw new IOException(wichtelTest + " erbt nicht von der Klasse \"WichtelTestBase\"!");
        }

        // Only text after the first occurrence of the extends clause is scanned.
        final String bodyOfWichtelFile = content.split("extends WichtelTestBase")[1];

        // For each @Test occurrence, the text before the next opening brace is cut at the last
        // brace before it. What remains is that method's annotations and declaration, which must
        // contain @Order(.
        int currentTextIndex = bodyOfWichtelFile.indexOf("@Test");
        while (currentTextIndex != -1) {
            int testSignatureEnd = bodyOfWichtelFile.indexOf("{", currentTextIndex);
            String[] split = bodyOfWichtelFile.substring(0, testSignatureEnd - 1).split("[}]|[{]");
            String signature = split[split.length - 1];
            if (!hasOrderedAnnotation(signature)) {
                throw new IOException(wichtelTest + " hat nicht bei jeder Testmethode eine Reihenfolge mit \"@Order()\" festgelegt.\nIn: " + signature.strip());
            }
            // Searching from one past the current index moves on to the next @Test; the loop ends
            // when indexOf returns -1.
            currentTextIndex = bodyOfWichtelFile.indexOf("@Test", currentTextIndex + 1);
        }
    }

    private boolean hasOrderedAnnotation(String testSignature) {
        String[] lines = testSignature.split("\\R");
        for (int line = lines.length - 2; line >= 0; line--) {
            if (lines[line].contains("@Order(")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first file the set yields whose path has no wichtel segment and whose text
     * contains a main signature; the set's iteration order decides between several candidates.
     */
    private JavaFile createJavaFileOfMainClass(Set<Path> allJavaFiles) throws IOException {
        Path filePath = null;
        for (Path javaFile : allJavaFiles) {
            if (!javaFile.toString().contains(File.separator + "wichtel") && Files.readString(javaFile).contains("public static void main(")) {
                filePath = javaFile;
                break;
            }
        }

        if (filePath == null) {
            return null;
        }

        // Strips the five characters of .java from the file name.
        String name = filePath.toFile().getName().substring(0, filePath.toFile().getName().length() - 5);
        String pckge = getPackageFromPath(filePath);
        return new JavaFile(name, pckge, filePath, null);
    }

    /**
     * The parent directory's path is split on the srcPath text, and the remainder, minus its
     * leading separator, becomes the package: srcPath/a/b/Main.java gives a.b.
     */
    private String getPackageFromPath(Path path) {
        String relativePath = path.getParent().toString().split(Pattern.quote(srcPath.toString()), 2)[1];
        return relativePath.substring(1).replaceAll(Pattern.quote(File.separator), Matcher.quoteReplacement("."));
    }

    private void createAssertionDescriptorFileForExercise(JavaFile javaFile, String output, ArrayList<String> junitTests) throws IOException {
        String fileName = "Exercise_" + javaFile.name;
        // The replaceAll calls below fill the $ placeholders, and the result is written as an
        // ordinary Java source file into the destination.
        String content = """
                package $basepath.submission$submission_nr;
                
                import telnetro.analysis.StrictAssertionFailedException;
                import telnetro.analysis.parser.elements.Attribute;
                import telnetro.analysis.parser.elements.Constructor;
                import telnetro.analysis.parser.elements.JavaFile;
                import telnetro.analysis.parser.elements.Method;
                import common.courses.AssertionDescriptor;
                import java.util.List;
                
                public class Exercise_$name extends AssertionDescriptor {
                
                    @Override
                    public void generalExerciseInformation() {
                        titleOfExercise = "$name";
                        packageOfMainClass = "$packge";
                        nameOfMainClass = "$name";
                        executionTime = $runtime;
                        junitTests = $junitTests;
                        quizResponse = "???";
                        excludedFileNames = List.of("GameView", "Card", "Animations", "Performance");
                    }
                
                    @Override
                    public void automaticStyleChecks() {
                        /* Tests, die ohne Konfiguration automatisch durchgef\u00fchrt werden:
                         *  - Abgabestruktur ist wie folgt: .../Abgabe 1/src/...
                         *  - Die Abgabe kompiliert und alle Teilaufgaben k\u00f6nnen ohne Fehlermeldung ausgef\u00fchrt werden.
                         *  - Alle Java-Code-Conventions werden eingehalten.
                         *  - Bei Vererbung werden keine Attribute \u00fcberdeckt.
                         *  - Bei Vererbung wird immer die Annotation @Override verwendet.
                         *  - Alle Elemente die in Junit-Tests aufgerufen werden, sind voranden und haben die passende Sichtbarkeit. */
                
                        /* Tests, die konfiguriert werden k\u00f6nnen: */
                        staticModifierCheck = true;      // Keine statischen Elemente au\u00dfer der main-Methode sind erlaubt.
                        visibilityModifierCheck = true;  // Alle Elemente m\u00fcssen so wenig sichtbar wie m\u00f6glich sein.
                        javadocCheck = true;             // Javadoc muss f\u00fcr alle \u00f6ffentlichen Elemente vorhanden sein.
                    }
                
                    @Override
                    public void staticCodeAssertions() throws StrictAssertionFailedException {
                        // String snippet = "code [...] code";
                        // String message = "Nachricht!";
                        // assertThatMethod("main").inFile(nameOfMainClass).containsSnippetInCode(snippet, message);
                    }
                
                    @Override
                    public void standardOutputAssertions() throws StrictAssertionFailedException {
                        $output
                        // setVariablesInMain("x", "y", "z").to("100", "-200", "300");
                        // outputContainsSnippetAssertion("Das Maximum ist 300.");
                    }
                
                    @Override
                    public void generatedAssertionsFromJunitTests() {
                        $assertions
                    }
                }
                """;

        content = content.replaceAll(Pattern.quote("$submission_nr"), String.valueOf(ABGABE));
        content = content.replaceAll(Pattern.quote("$name"), javaFile.name);
        content = content.replaceAll(Pattern.quote("$packge"), javaFile.pckge);
        content = content.replaceAll(Pattern.quote("$basepath"), basePathForExercises);


        final String[] splitOutput = output.split("\\R");
        // With a limit of 15 lines the half is 7, so output longer than 15 lines keeps its first 7
        // lines before the marker line.
        final int desiredLength = 15;

        // Lange Ausgaben werden auf Anfang und Ende gek\u00fcrzt
        final int halfOfDesiredLength = desiredLength / 2;
        if (splitOutput.length > desiredLength) {
            StringBuilder newOutput = new StringBuilder();
            for (int i = 0; i < halfOfDesiredLength; i++) {
                newOutput.append(splitOutput[i]).append("\n");
            }
            newOutput.append("[...] gek\u00fcrzt [...]\n");

            int lineCounter = splitOutput.length - halfOfDesiredLength;
            for (int i = output.length() - halfOfDesiredLength; i < output.length(); i++) {
                newOutput.append(splitOutput[lineCounter++]).append("\n");
            }
            output = newOutput.toString();
        }

        // Blank output becomes a blank-output assertion. Otherwise it is wrapped in a text block,
        // with its backslashes doubled, indented 16 spaces to sit inside the method body of the template.
        if (output.isBlank()) {
            output = "outputIsBlankAssertion();";
        } else {
            output = "\"\"\"\n" + output.replace("\\", "\\\\").indent(16).stripTrailing() + "\"\"\"";
            output = "outputContainsSnippetAssertion(" + output + ");";
        }

        // quoteReplacement stops any $ or backslash in the program output from being read by
        // replaceAll as a group reference.
        content = content.replaceAll(Pattern.quote("$output"), Matcher.quoteReplacement(output));
        // runtime must already have been set by compileAndExecute for this same exercise.
        content = content.replaceAll(Pattern.quote("$runtime"), runtime);

        // Builds a Java list literal of quoted names: two tests give List.of("A", "B"), and none
        // give List.of().
        StringBuilder tests = new StringBuilder("List.of(");
        for (int i = 0; i < junitTests.size(); i++) {
            String junitTest = junitTests.get(i);
            tests.append("\"").append(junitTest).append("\"");                
            if (i != junitTests.size() - 1) {
                tests.append(", ");                
            }
        }
        tests.append(")");
        content = content.replaceAll(Pattern.quote("$junitTests"), tests.toString());


        if (junitTests.size() > 0) {
            final String assertions = "";

            content = content.replaceAll(Pattern.quote("$assertions"), assertions.strip().indent(8).strip());
        } else {
            content = content.replaceAll(Pattern.quote("$assertions"), "");
        }

        // Written as Exercise_<name>.java next to the renamed test files.
        Files.writeString(destinationPath.resolve(fileName + ".java"), content);
    }

    /**
     * $submission_nr is replaced everywhere it appears: in the package, the class name, the
     * constructor and the display name.
     */
    private void createSubmissionFile() throws IOException {
        String content = """
                package $basepath.submission$submission_nr;
                
                import common.configuration.Configuration;
                import common.courses.Submission;
                
                public class Submission_$submission_nr extends Submission {
                
                    public Submission_$submission_nr(Configuration config) {
                            super(config);
                    }
                
                    @Override
                    protected void addGeneralInformation() {
                        name = "Abgabe $submission_nr";
                    }
                
                    @Override
                    protected void addExercisesToSubmission() {
                        $assertionDescriptors
                    }
                }""";

        StringBuilder exercises = new StringBuilder();
        for (String mainClass : mainClassesOfSubmission) {
            // Each entry ends with a newline plus eight spaces to line up inside the template's
            // method body. stripTrailing later removes the padding after the last entry, and an
            // empty list leaves the method body empty.
            exercises.append("add(new Exercise_").append(mainClass).append("());\n        ");
        }

        content = content.replaceAll(Pattern.quote("$submission_nr"), String.valueOf(ABGABE));
        content = content.replaceAll(Pattern.quote("$assertionDescriptors"), exercises.toString().stripTrailing());
        content = content.replaceAll(Pattern.quote("$basepath"), basePathForExercises);

        // Files.writeString creates the file or replaces an existing one.
        Files.writeString(submissionPath, content);
    }
}
