/*
 * Runs ExerciseCrawler in a JVM of its own on an Abgabe_1 holding HALLO, with an output line
 * containing a dollar sign and a backslash, and WICHTEL_TEST. It then compiles the
 * Exercise_Hallo.java and Submission_1.java that the crawler writes to Desktop/Course under home.
 * Finally it checks that the printed line reaches the exercise text unchanged.
 */
package valvinia.workers;

import common.OwnHomeTest;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static valvinia.workers.AuthorProject.CLASS_PATH;
import static valvinia.workers.AuthorProject.HALLO;
import static valvinia.workers.AuthorProject.WICHTEL_TEST;
import static valvinia.workers.AuthorProject.java;

class ExerciseCrawlerTest extends OwnHomeTest {

    @Test
    void writtenExerciseAndSubmissionCompileAgainstTheCourseApi() throws IOException, InterruptedException {
        // the crawler's fixed Windows folder is a folder of that name in the working folder
        Path src = home.resolve("C:\\Entwicklung\\Programmierung 2").resolve("Abgabe_1/src");
        // output with a regex group sign and a backslash
        write(src.resolve("hallo/Hallo.java"), HALLO.replace("System.out.println(gruss(\"Welt\"));",
                "System.out.println(gruss(\"Welt\") + \" Preis: 5$ Pfad: C:\\\\temp\");"));
        write(src.resolve("hallo/WichtelTest_1.java"), WICHTEL_TEST);

        // Working folder and user.home are both home, so the crawler reads the Abgabe written
        // above and writes its output under home.
        java(home, home, "-cp", CLASS_PATH, "valvinia.workers.ExerciseCrawler");

        Path written = home.resolve("Desktop/Course");
        // A result of 0 from javac means both written files compile together.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", home.resolve("classes").toString(),
                written.resolve("Exercise_Hallo.java").toString(), written.resolve("Submission_1.java").toString()));
        String exercise = Files.readString(written.resolve("Exercise_Hallo.java"));
        // The line must appear just before a closing triple quote, with the dollar sign intact and
        // the backslash still escaped as in Java source.
        assertTrue(exercise.contains(" Hallo Welt! Preis: 5$ Pfad: C:\\\\temp\"\"\""), exercise);
    }
}
