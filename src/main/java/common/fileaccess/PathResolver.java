package common.fileaccess;

import common.main.CommonWichtel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class provides all {@link Path}s that are used in {@link CommonWichtel}
 * plus some useful {@link Path}s outside of {@link CommonWichtel}.
 */
public class PathResolver {

    public static final Path PATH_TO_WICHTEL_SOURCES = Paths.get(System.getProperty("wichtel.sources", "C:\\Entwicklung\\JExerciseWichtel\\src"));

    /**
     * Returns the homedirectory of the current user.
     */
    public static Path getPathToHomeDirectory() {
        return Paths.get(System.getProperty("user.home"));
    }

    /**
     * Returns the {@link Path} of the desktop.
     */
    public static Path getPathToDesktopDirectory() {
        return Paths.get(System.getProperty("user.home")).resolve("Desktop");
    }

    /**
     * Returns the {@link Path} of the working-directory.
     * The path is used to store Wichtel specific files like tmp-Files, configuration-Files, logging-Files.
     * It is also used as outputdir for compilation.
     */
    public static Path getPathToWorkingDirectory() {
        return getPathToHomeDirectory().resolve(".jexercisewichtel");
    }

    /**
     * Returns the {@link Path} of the tmpDirectory for JUnit-Testfiles.
     */
    public static Path getPathToJunitFilesTmpDirectory() {
        return getPathToWorkingDirectory().resolve("JunitTmp");
    }

    /**
     * Returns the {@link Path} of the errorLog-file of {@link CommonWichtel}.
     */
    public static Path getPathToLogFile() {
        return getPathToWorkingDirectory().resolve("ErrorOutput.log");
    }

    /**
     * Returns the {@link Path} of the lockFile of {@link CommonWichtel}.
     */
    public static Path getPathToLockFile() {
        return getPathToWorkingDirectory().resolve("Wichtel.lock");
    }

    /**
     * Returns the {@link Path} of the compilation-outputDirectory of {@link CommonWichtel}.
     * The path is used to store files produced by the compilation-process.
     */
    public static Path getPathToCompilerTmpDirectory() {
        return getPathToWorkingDirectory().resolve("CompilerOutput");
    }

    /**
     * Returns the {@link Path} of the submission-tmp-Directory.
     * The path is used for unpacking all submissions.
     */
    public static Path getPathToSubmissionsTmpDirectory() {
        return getPathToWorkingDirectory().resolve("Submissions");
    }

    /**
     * Returns the {@link Path} of the StudentReports-File inside the given directory.
     */
    public static Path getPathToStudentReportsFile(Path pathToZipFileDirectory) {
        return pathToZipFileDirectory.resolve("StudentReports.jxwf");
    }

    /**
     * Returns the {@link Path} of the configurationFile of {@link CommonWichtel}.
     * The path is used to save the currently selected configuration.
     * It is also used to access configuration-content.
     */
    public static Path getPathToConfigurationFile() {
        return getPathToWorkingDirectory().resolve("jexercisewichtel.conf");
    }

    /**
     * Returns the {@link Path} to the output-directory containing the classfiles and resources for this project.
     */
    public static Path getPathToWichtelOutputDirectory() {
        Path wichtelPath = null;
        try {
            wichtelPath = Paths.get(Objects.requireNonNull(CommonWichtel.class.getResource("CommonWichtel.class")).toURI());
            //class file -> common/main -> common -> output directory
            wichtelPath = Objects.requireNonNull(wichtelPath).getParent()
                    .getParent()
                    .getParent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wichtelPath == null || !Files.exists(wichtelPath)) {
            throw new NullPointerException("Resource not found: " + wichtelPath);
        }
        return wichtelPath;
    }

    public static Path getPathToJunitJarFile() {
        String junitJar = "junit-platform-console-standalone";
        Path pathToLibraries = getPathToWichtelOutputDirectory()
                .getParent().getParent().getParent()
                .resolve("lib");

        try {
            for (File lib : Objects.requireNonNull(pathToLibraries.toFile().listFiles())) {
                if (lib.getName().startsWith(junitJar)) {
                    return lib.toPath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new NullPointerException("Resource not found: " + junitJar);
    }

    /**
     * Returns the {@link Path} to the running JAR-File containing the classfiles and resources for this project.
     */
    public static Path getPathToRunningJarFile() {
        try {
            Path path = Paths.get(CommonWichtel.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            Objects.requireNonNull(path);
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new NullPointerException("Resource not found: Path to running jar-File");
    }

    /**
     * Returns the {@link Path} to a single File which exists inside or outside of a Jar-File.
     * Files inside a jar-File are copied to a temporary file first.
     */
    public static Path getPathOfQualifiedFileInsideOrOutsideOfJar(String packge, String fileName) throws IOException {
        String relativePathToFile = ToolBox.convertPackageAndNameToRelativePathWithLeadingSlash(packge, fileName);
        URL url = CommonWichtel.class.getResource(relativePathToFile);
        if (url == null) {
            throw new IOException("Resource not found: " + relativePathToFile);
        }
        File file;
        if ("jar".equals(url.getProtocol())) {
            file = File.createTempFile("tempfile", ".tmp");
            try (InputStream input = DiskAccess.class.getResourceAsStream(relativePathToFile);
                 OutputStream out = new FileOutputStream(file)) {
                int read;
                byte[] bytes = new byte[1024];
                while ((read = Objects.requireNonNull(input).read(bytes)) != -1) {
                    out.write(bytes, 0, read);
                }
                file.deleteOnExit();
            }
        } else {
            try {
                file = new File(url.toURI());
            } catch (URISyntaxException e) {
                throw new IOException("URL is not valid: " + url, e);
            }
        }
        if (!file.exists()) {
            throw new RuntimeException("Error: File " + file + " not found!");
        }
        return file.toPath();
    }

    /**
     * Returns the {@link Path} to the Tables.jxwt containing the StudentTables.
     */
    public static Path getPathToStudentTablesFile() throws IOException {
        return getPathOfQualifiedFileInsideOrOutsideOfJar("common.students", "Tables.jxwt");
    }

    /**
     * Returns the {@link Path} to the security policy-file.
     */
    public static Path getPathToSecurityPolicy() throws IOException {
        return getPathOfQualifiedFileInsideOrOutsideOfJar("mivolix.evaluation", "wichtel.policy");
    }

    /**
     * Returns the {@link Path} to the src-directory of a student Abgabe.
     * In some cases this Path can have &#40; Abgabe ...  &#41; instead of
     * &#40; Abgabe_... &#41;.
     */
    public static Path getPathToSubmissionSrcDirectory(Path pathToCourse, int submissionIndex) {
        //standard Abgabepath
        Path path = pathToCourse.resolve("Abgabe_" + (submissionIndex + 1)).resolve("src");
        //if path is wrong: external Abgaben can have " " (space) instead of "_" (underscore)
        if (!Files.exists(path)) {
            path = pathToCourse.resolve("Abgabe " + (submissionIndex + 1)).resolve("src");
        }
        return path;
    }

    /**
     * Returns the {@link Path} to the java-file of the given class inside the src-directory of its submission.
     */
    public static Path getPathToWichtelFileInSrcDirectory(Class<?> clazz, Path pathToCourse) {
        String nameOfSubmission;
        try {
            nameOfSubmission = new File(clazz.getProtectionDomain().getCodeSource().getLocation().toURI()).getName();
        } catch (URISyntaxException e) {
            throw new RuntimeException("Klasse wurde nicht gefunden: " + clazz.getName(), e);
        }
        String relativePathToJavaFile = clazz.getCanonicalName()
                .replaceAll(Pattern.quote("."), Matcher.quoteReplacement(File.separator)) + ".java";

        return pathToCourse.resolve(nameOfSubmission).resolve("src").resolve(relativePathToJavaFile);
    }

    //***********================================**************//
    //***********         WICHTEL ONLY           **************//
    //***********================================**************//

    /**
     * Returns the {@link Path} to the Testcases-directory of the sources.
     */
    public static Path getPathToWichtelSrcTestCaseDirectory() {
        return getPathToWichtelDirectory().resolve("Testcases");
    }

    /**
     * Returns the {@link Path} to the sources of the
     * TestCaseAssertionDescriptors-directory.
     */
    public static Path getPathToWichtelSrcTestCaseAssertionDescriptorsDirectory() {
        return getPathToWichtelDirectory().resolve("test\\junittests\\wichtelfiles");
    }

    /**
     * Returns the {@link Path} to the sources of the Tables.jxwt containing the StudentTables.
     */
    public static Path getPathToWichtelSrcStudentTablesFile() {
        return getPathToWichtelDirectory().resolve("src/main/java/common/students/Tables.jxwt");
    }

    private static Path getPathToWichtelDirectory() {
        return getPathToWichtelOutputDirectory()
                .getParent()
                .getParent()
                .getParent();
    }
}
