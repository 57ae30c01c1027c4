/*
 * Builds javac, java and JUnit console launcher command lines for submissions and crawled
 * exercises and runs them as child processes. Most runs go through runProcess, which sends output
 * and errors to two fixed files in the compiler working directory. The read helpers then load
 * those files as UTF-8 text into the descriptor's CompilationAndExecutionResult. Because every
 * runProcess call overwrites the same files, calls must not overlap, and each result must be read
 * before the next process starts. The usual order is compileExercise, executeExercise, then
 * compileJunitTests and executeJunitTest.
 */
package telnetro.analysis.processrunner;

import common.configuration.Settings;
import common.courses.AssertionDescriptor;
import common.fileaccess.PathResolver;
import common.fileaccess.ToolBox;

import java.io.File;
import java.io.IOException;
import java.nio.charset.MalformedInputException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class ProcessRunner {
    /**
     * Directory that holds the sources being compiled, serves as class path when running them, and
     * receives the two output capture files.
     */
    private final Path compilerWorkingDirectory = PathResolver.getPathToCompilerTmpDirectory();
    /**
     * Timeout in seconds used for student jars and for exercises whose execution time is small or
     * Integer.MAX_VALUE.
     */
    private static final int STANDARD_EXECUTION_TIME = 1;

    /**
     * Compiles the main file with streams inherited from this process, so compiler messages go
     * straight to its console rather than to the capture files, and waits for javac. It then
     * starts the program under a security manager with the policy file. The returned process is
     * not awaited; the caller owns it along with its inherited stdin, stdout and stderr.
     */
    public Process compileAndRunSubmissionFileForMivoLix(Path srcDirectory, Path mainJavaFile, String qualifiedNameOfMainClass) throws IOException {
        ArrayList<String> command = new ArrayList<>();
        command.add("javac");
        command.add("-encoding");
        command.add("UTF-8");
        command.add("-nowarn");
        command.add("-Xlint:unchecked");
        command.add("-source");
        command.add(String.valueOf(Settings.JAVA_COMPATIBILITY_VERSION));
        command.add("-cp");
        command.add(srcDirectory.toString());
        command.add(mainJavaFile.toString());

        ProcessBuilder processBuilder = new ProcessBuilder();
        processBuilder.redirectOutput(ProcessBuilder.Redirect.INHERIT);
        processBuilder.redirectError(ProcessBuilder.Redirect.INHERIT);
        processBuilder.command(command);


        Process process = processBuilder.start();
        try {
            // An interrupt ends the wait early, and the run step still follows.
            process.waitFor();
        } catch (InterruptedException ignored) {}

        Path policy = PathResolver.getPathToSecurityPolicy();
        command = new ArrayList<>();
        command.add("java");
        command.add("-Djava.security.manager");
        command.add("-Djava.security.policy=" + policy);
        command.add("-Dfile.encoding=UTF-8");
        command.add("-cp");
        command.add(srcDirectory.toString());
        command.add(qualifiedNameOfMainClass);

        processBuilder = new ProcessBuilder();
        processBuilder.command(command);
        processBuilder.redirectOutput(ProcessBuilder.Redirect.INHERIT);
        processBuilder.redirectInput(ProcessBuilder.Redirect.INHERIT);
        processBuilder.redirectError(ProcessBuilder.Redirect.INHERIT);

        return processBuilder.start();
    }

    public void compileExerciseForCrawler(String pckge, String nameOfMainFile) throws IOException {
        // Dots in the package become directory separators, e.g. a.b and Main resolve to
        // a/b/Main.java under the working directory.
        Path mainJavaFile = compilerWorkingDirectory.resolve(pckge.replaceAll(Pattern.quote("."), "/")).resolve(nameOfMainFile + ".java");

        ArrayList<String> command = new ArrayList<>();
        command.add("javac");
        command.add("-encoding");
        command.add("UTF-8");
        command.add("-cp");
        command.add(compilerWorkingDirectory.toString());
        command.add(mainJavaFile.toString());
        Process process = runProcess(command.toArray(String[]::new));
        try {
            process.waitFor();
            String out = readProcessStandardOutput();
            String error = readProcessErrorOutput();
            // Any text at all on either stream, including warnings, is printed as a compile
            // problem.
            if (!out.isBlank() || !error.isBlank()) {
                System.out.println("Beim Kompilieren ist ein Fehler aufgetreten:");
                System.out.println(out);
                System.out.println(error);
            }
        } catch (InterruptedException ignored) {}
    }

    public String executeExerciseForCrawler(String pckge, String nameOfMainFile) throws IOException {
        String mainClass = pckge + "." + nameOfMainFile;

        ArrayList<String> command = new ArrayList<>();
        command.add("java");
        command.add("-Dfile.encoding=UTF-8");
        command.add("-cp");
        command.add(compilerWorkingDirectory.toString());
        command.add(mainClass);
        Process process = runProcess(command.toArray(String[]::new));
        try {
            // Allows up to five seconds, then destroys the process whether or not it has ended. A
            // still-running program is cut off, and only the output written so far is read.
            process.waitFor(5, TimeUnit.SECONDS);
            process.destroy();
            process.waitFor();
            process.destroyForcibly();
            process.waitFor();

            String error = readProcessErrorOutput();
            // Any error output ends the whole JVM with status 1 instead of returning.
            if (!error.isBlank()) {
                System.err.println("Fehler beim Ausführen: " + error);
                System.exit(1);
            }
            return readProcessStandardOutput();
        } catch (InterruptedException ignored) {
            // Null signals that the wait was interrupted.
            return null;
        }
    }

    /**
     * compiles given submission file, output is stored in assertionDescriptor
     * @param assertionDescriptor descriptor with information about submission file, where compilation and execution results can be stored
     */
    public void compileExercise(AssertionDescriptor assertionDescriptor) throws IOException {
        String pathFromPackage = assertionDescriptor.packageOfMainClass.replaceAll(Pattern.quote("."), "/");
        Path javaFileWithMainMethod = compilerWorkingDirectory.resolve(pathFromPackage).resolve(assertionDescriptor.nameOfMainClass + ".java");

        // A missing main file skips javac and leaves a sentinel message that CompilationAsserter
        // recognises; the standard output field keeps its previous value.
        if(!Files.exists(javaFileWithMainMethod)) {
            assertionDescriptor.compilationAndExecutionResult.compilerErrorOutput = "File with main-Method not found.";
            return;
        }

        ArrayList<String> command = new ArrayList<>();
        command.add("javac");
        command.add("-encoding");
        command.add("UTF-8");
        command.add("-nowarn");
        command.add("-Xlint:unchecked");
        command.add("-source");
        command.add(String.valueOf(Settings.JAVA_COMPATIBILITY_VERSION));
        command.add("-cp");
        command.add(compilerWorkingDirectory.toString());
        command.add(javaFileWithMainMethod.toString());
        Process process = runProcess(command.toArray(String[]::new));
        try {
            process.waitFor();
            // Both streams are read only after javac has exited, so the capture files are
            // complete.
            assertionDescriptor.compilationAndExecutionResult.compilerStandardOutput = readProcessStandardOutput();
            assertionDescriptor.compilationAndExecutionResult.compilerErrorOutput = readProcessErrorOutput();
        } catch (InterruptedException ignored) {}
    }

    /**
     * Joins the working directory with the JUnit and tool classes using the platform path
     * separator. On Unix this gives, e.g., workdir:app.jar when running from a jar, or
     * workdir:junit.jar:outputdir otherwise.
     */
    private String getClassPathWithCompilerTmpAndJunit() {
        String classPath = compilerWorkingDirectory.toString();

        if(ToolBox.wichtelCurrentlyRunsAsJar()) {
            // Wichtel läuft als JAR-Datei, JUnit jar file ist im JAR enthalten
            classPath += File.pathSeparator + PathResolver.getPathToRunningJarFile();
        } else {
            // Wichtel läuft nicht als Jar-Datei, JUnit muss irgendwo gespeichert sein
            Path junitPath = PathResolver.getPathToJunitJarFile();
            Path wichtelPath = PathResolver.getPathToWichtelOutputDirectory();
            classPath += File.pathSeparator + junitPath + File.pathSeparator + wichtelPath;
        }
        return classPath;
    }

    /**
     * compiles given junit test files, compiler error output is stored in assertionDescriptor
     * @param assertionDescriptor descriptor with information about submission file, where compilation and execution results can be stored
     * @param junitTests paths to junit test files, which should be compiled
     */
    public void compileJunitTests(AssertionDescriptor assertionDescriptor, ArrayList<Path> junitTests) throws IOException {
        // All test files are compiled in one javac call against the same class path, so several
        // failing files yield one combined error text; standard output is not kept.
        String classPath = getClassPathWithCompilerTmpAndJunit();
        ArrayList<String> command = new ArrayList<>();
        command.add("javac");
        command.add("-encoding");
        command.add("UTF-8");
        command.add("-nowarn");
        command.add("-source");
        command.add(String.valueOf(Settings.JAVA_COMPATIBILITY_VERSION));
        command.add("-cp");
        command.add(classPath);
        for(Path path : junitTests) {
            command.add(path.toString());
        }

        Process process = runProcess(command.toArray(String[]::new));
        try {
            process.waitFor();
            assertionDescriptor.compilationAndExecutionResult.junitTestCompilerErrorOutput = readProcessErrorOutput();
        } catch (InterruptedException ignored) {}
    }

    /**
     * executes given submission jarfile, output is stored in assertionDescriptor
     * @param assertionDescriptor descriptor with information about submission files, where compilation and execution results can be stored
     * @param jarFile path to submission jar file
     */
    public void executeStudentJar(AssertionDescriptor assertionDescriptor, Path jarFile) throws IOException {
        ArrayList<String> command = new ArrayList<>();
        command.add("java");
        command.add("-jar");
        command.add(jarFile.toString());

        Process process = runProcess(command.toArray(new String[0]));
        try {
            // The result lands in the JUnit fields, not the execution fields. The flag is true
            // when the jar has not exited within one second.
            assertionDescriptor.compilationAndExecutionResult.junitTestExecutionTimedOut = !process.waitFor(STANDARD_EXECUTION_TIME, TimeUnit.SECONDS);
            // The capture files are read even after a timeout, so they hold only what was written
            // so far; the process is stopped afterwards.
            assertionDescriptor.compilationAndExecutionResult.junitTestExecutionStandardOutput = readProcessStandardOutput();
            assertionDescriptor.compilationAndExecutionResult.junitTestExecutionErrorOutput = readProcessErrorOutput();
            if(assertionDescriptor.compilationAndExecutionResult.junitTestExecutionTimedOut) {
                // Termination is awaited so the next runProcess can reuse the capture files.
                process.destroy();
                process.waitFor();
                process.destroyForcibly();
                process.waitFor();
            }
        } catch (InterruptedException ignored) {}
    }

    /**
     * executes junitTest, output is stored in assertionDescriptor
     * @param assertionDescriptor descriptor with information about submission files, where compilation and execution results can be stored
     * @param junitTest fully qualified class name of a compiled junit test file
     */
    public void executeJunitTest(AssertionDescriptor assertionDescriptor, String junitTest) throws IOException {
        String classPathForConsoleLauncher = compilerWorkingDirectory.toString();
        ArrayList<String> command = new ArrayList<>();

        // From a jar, the launcher class is loaded from the running jar; otherwise the standalone
        // JUnit jar is started with -jar. In both cases the launcher gets its own -cp listing the
        // working directory plus the JUnit and tool classes.
        if(ToolBox.wichtelCurrentlyRunsAsJar()) {
            // Wichtel läuft als JAR-Datei, JUnit jar file ist im JAR enthalten, kann also direkt aufgerufen werden
            Path pathToRunningJar = PathResolver.getPathToRunningJarFile();
            classPathForConsoleLauncher += File.pathSeparator + pathToRunningJar;

            String consoleLauncherClass = "org.junit.platform.console.ConsoleLauncher";
            command.add("java");
            command.add("-Dfile.encoding=UTF-8");
            command.add("-cp");
            command.add(pathToRunningJar.toString() + File.pathSeparator + compilerWorkingDirectory);
            command.add(consoleLauncherClass);
        } else {
            // Wichtel läuft nicht als Jar-Datei, JUnit muss irgendwo gespeichert sein
            Path junitPath = PathResolver.getPathToJunitJarFile();
            Path wichtelPath = PathResolver.getPathToWichtelOutputDirectory();
            classPathForConsoleLauncher += File.pathSeparator + junitPath + File.pathSeparator + wichtelPath;

            command.add("java");
            command.add("-Dfile.encoding=UTF-8");
            command.add("-jar");
            command.add(PathResolver.getPathToJunitJarFile().toString());
        }

        // Selects the single test class with -c and suppresses the banner and the per-test details
        // tree, so the captured text stays short.
        ArrayList<String> junitConsoleLauncherArguments = new ArrayList<>(List.of("-disable-banner", "-details=none", "-details-theme=unicode", "-cp", classPathForConsoleLauncher, "-c", junitTest));
        command.addAll(junitConsoleLauncherArguments);

        Process process = runProcess(command.toArray(new String[0]));
        try {
            // Test runs get a fixed five-second limit, independent of the descriptor's execution
            // time.
            assertionDescriptor.compilationAndExecutionResult.junitTestExecutionTimedOut = !process.waitFor(5, TimeUnit.SECONDS);
            assertionDescriptor.compilationAndExecutionResult.junitTestExecutionStandardOutput = readProcessStandardOutput();
            assertionDescriptor.compilationAndExecutionResult.junitTestExecutionErrorOutput = readProcessErrorOutput();
            if(assertionDescriptor.compilationAndExecutionResult.junitTestExecutionTimedOut) {
                process.destroy();
                process.waitFor();
                process.destroyForcibly();
                process.waitFor();
            }
        } catch (InterruptedException ignored) {}
    }

    /**
     * Returns the seconds to wait for a submission: the descriptor time doubled when it exceeds
     * the standard, otherwise the standard. E.g. 3 gives 6, 1 or 0 gives 1, and Integer.MAX_VALUE
     * gives 1.
     */
    private int calculateWaitingTime(AssertionDescriptor assertionDescriptor) {
        int seconds;
        if(assertionDescriptor.executionTime == Integer.MAX_VALUE) {
            seconds = STANDARD_EXECUTION_TIME;
        } else {
            if(assertionDescriptor.executionTime > STANDARD_EXECUTION_TIME) {
                seconds = assertionDescriptor.executionTime * 2;
            } else {
                seconds = STANDARD_EXECUTION_TIME;
            }
        }
        return seconds;
    }

    /**
     * executes given submission, output is stored in assertionDescriptor
     * @param assertionDescriptor descriptor with information about submission file, where execution results can be stored
     */
    public void executeExercise(AssertionDescriptor assertionDescriptor) throws IOException {
        // Runs the class compiled by compileExercise from the working directory, e.g. package a.b
        // and class Main give a.b.Main.
        String classWithMainMethod = assertionDescriptor.packageOfMainClass + "." + assertionDescriptor.nameOfMainClass;
        ArrayList<String> command = new ArrayList<>();
        command.add("java");
        command.add("-Dfile.encoding=UTF-8");
        command.add("-cp");
        command.add(compilerWorkingDirectory.toString());
        command.add(classWithMainMethod);
        Process process = runProcess(command.toArray(String[]::new));
        try {
            // The timed-out flag is true when the program is still running after the computed
            // wait. ExecutionAsserter reports that as an endless loop unless the execution time is
            // Integer.MAX_VALUE.
            assertionDescriptor.compilationAndExecutionResult.executionTimedOut = !process.waitFor(calculateWaitingTime(assertionDescriptor), TimeUnit.SECONDS);
            assertionDescriptor.compilationAndExecutionResult.executionStandardOutput = readProcessStandardOutput();
            assertionDescriptor.compilationAndExecutionResult.executionErrorOutput = readProcessErrorOutput();
            // Stopping and awaiting the process keeps it from writing into the capture files after
            // they are read and before the next run reuses them.
            if(assertionDescriptor.compilationAndExecutionResult.executionTimedOut) {
                process.destroy();
                process.waitFor();
                process.destroyForcibly();
                process.waitFor();
            }
        } catch (InterruptedException ignored) {}
    }

    /**
     * Redirecting to a file truncates it, so each call replaces the previous process's captured
     * output; the caller must wait for the process before reading.
     */
    public Process runProcess(String... command) throws IOException {
        ProcessBuilder processBuilder = new ProcessBuilder();
        processBuilder.redirectOutput(compilerWorkingDirectory.resolve("ProcessStandardOutput.txt").toFile());
        processBuilder.redirectError(compilerWorkingDirectory.resolve("ProcessErrorOutput.txt").toFile());
        processBuilder.command(command);
        return processBuilder.start();
    }

    private String readProcessStandardOutput() throws IOException {
        String output;
        try {
            output = Files.readString(compilerWorkingDirectory.resolve("ProcessStandardOutput.txt"), StandardCharsets.UTF_8);
        } catch (MalformedInputException e) {
            // Bytes that are not valid UTF-8 are replaced by a message to the student. In the
            // compiler error field this text is non-empty, so it is reported as a compile failure.
            output = "Zeichenkodierung nicht lesbar. Bitte entfernen Sie alle nicht UTF-8-Konformen Sonderzeichen aus dem Code.";
        }
        return output;
    }

    private String readProcessErrorOutput() throws IOException {
        String error;
        try {
            error = Files.readString(compilerWorkingDirectory.resolve("ProcessErrorOutput.txt"), StandardCharsets.UTF_8);
        } catch (MalformedInputException e) {
            // Same fallback as for standard output, applied to the error capture file.
            error = "Zeichenkodierung nicht lesbar. Bitte entfernen Sie alle nicht UTF-8-Konformen Sonderzeichen aus dem Code.";
        }
        return error;
    }

}
