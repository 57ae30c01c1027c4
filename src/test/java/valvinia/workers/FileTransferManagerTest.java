/*
 * Builds an Abgabe_2 the way a course author would: a WichtelFilesManager whose main calls
 * ValviNia.transferWichtelFilesOfSubmissionToTelneTro, the descriptor, HALLO, WichtelTest_1 and an
 * answers file. It also writes a course class Programmierung2 that lists only submission1. The
 * manager and descriptor are compiled, and a separate JVM runs the manager in the course folder
 * with wichtel.sources set to a folder under home. The tests read back what lands there: the
 * rewritten descriptor, the test and answer files, a Submission_2 class and the edited course
 * file.
 */
package valvinia.workers;

import common.OwnHomeTest;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static valvinia.workers.AuthorProject.CLASS_PATH;
import static valvinia.workers.AuthorProject.DESCRIPTOR;
import static valvinia.workers.AuthorProject.HALLO;
import static valvinia.workers.AuthorProject.WICHTEL_TEST;
import static valvinia.workers.AuthorProject.java;

class FileTransferManagerTest extends OwnHomeTest {

    @Test
    void transferWritesTheAbgabeIntoTheCourseSources() throws IOException, InterruptedException {
        Path sources = transfer(DESCRIPTOR);

        Path courseFile = sources.resolve("common/courses/programmierung2/Programmierung2.java");
        Path submission = sources.resolve("common/courses/programmierung2/submission2");
        String descriptor = Files.readString(submission.resolve("A1_Hallo.java"));
        // The package becomes the course package for Abgabe 2, and the test name gains the main
        // class as a prefix: WichtelTest_1 becomes Hallo_WichtelTest_1.
        assertTrue(descriptor.startsWith("package common.courses.programmierung2.submission2;"), descriptor);
        assertTrue(descriptor.contains("List.of(\"Hallo_WichtelTest_1\")"), descriptor);
        // The descriptor's main, which only starts it from the author's project, must not be
        // carried over.
        assertFalse(descriptor.contains("main("), descriptor);
        // The JUnit test is stored as a .jxwj file under its new name, and the answers file's
        // text, 42, is stored as Solution.jxwq.
        assertTrue(Files.readString(submission.resolve("Hallo_WichtelTest_1.jxwj")).contains("class Hallo_WichtelTest_1 extends"));
        assertEquals("42", Files.readString(submission.resolve("Solution.jxwq")));
        assertTrue(Files.readString(submission.resolve("Submission_2.java")).contains("add(new A1_Hallo());"));
        String courseText = Files.readString(courseFile);
        // Submission_2 must be added to the course's submission list next to submission1.
        assertTrue(courseText.contains("submission2.Submission_2(config));"), courseText);
        // lastUpdate must move from epoch day 0 to the epoch day of the test run.
        assertTrue(courseText.contains("ofEpochDay(" + LocalDate.now().toEpochDay() + ");"), courseText);
    }

    @Test
    void transferTakesAnEmptyList() throws IOException, InterruptedException {
        // An empty excludedFileNames list is inserted before junitTests; the test list must still
        // come through intact.
        Path sources = transfer(DESCRIPTOR.replace("this.junitTests", "this.excludedFileNames = List.of();\n        this.junitTests"));

        String descriptor = Files.readString(sources.resolve("common/courses/programmierung2/submission2/A1_Hallo.java"));
        assertTrue(descriptor.contains("List.of(\"Hallo_WichtelTest_1\")"), descriptor);
    }

    /**
     * Writes an Abgabe_2 with the descriptor and the course file, transfers the Abgabe as its
     * author does and returns the Wichtel's sources.
     */
    private Path transfer(String descriptorText) throws IOException, InterruptedException {
        Path course = home.resolve("Programmierung 2");
        Path src = course.resolve("Abgabe_2/src");
        write(src.resolve("wichtel/WichtelFilesManager.java"), """
                package wichtel;

                public class WichtelFilesManager {
                    public static void main(String[] args) {
                        new valvinia.main.ValviNia().transferWichtelFilesOfSubmissionToTelneTro(
                                WichtelFilesManager.class, java.nio.file.Path.of("").toAbsolutePath());
                    }
                }
                """);
        write(src.resolve("wichtel/A1_Hallo.java"), descriptorText);
        write(src.resolve("hallo/Hallo.java"), HALLO);
        write(src.resolve("hallo/WichtelTest_1.java"), WICHTEL_TEST);
        write(src.resolve("hallo/Antworten.txt"), "42");
        Path classes = course.resolve("out/production/Abgabe_2");
        // Only the manager and descriptor are compiled, since the child JVM starts from them;
        // Hallo and its test stay as source files.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(),
                src.resolve("wichtel/WichtelFilesManager.java").toString(), src.resolve("wichtel/A1_Hallo.java").toString()));
        Path sources = home.resolve("sources");
        Path courseFile = sources.resolve("common/courses/programmierung2/Programmierung2.java");
        // A minimal course file with lastUpdate at epoch day 0 and one submission, so the test can
        // see both lines change.
        write(courseFile, """
                public class Programmierung2 extends Course {
                    public Programmierung2(Configuration config) {
                        super(config);
                        lastUpdate = LocalDate.ofEpochDay(0);
                    }

                    protected void addSubmissions() {
                        submissions.add(new common.courses.programmierung2.submission1.Submission_1(config));
                    }
                }
                """);

        // The child runs in the course folder, so the manager's Path.of("") resolves there. The
        // compiled Abgabe classes come first on its class path.
        java(home, course, "-Dwichtel.sources=" + sources, "-cp", classes + File.pathSeparator + CLASS_PATH,
                "wichtel.WichtelFilesManager");
        return sources;
    }
}
