/*
 * Writes DESCRIPTOR and a Hallo that greets Mond instead of Welt, then runs the descriptor through
 * ExternalExerciseManager.executeTestCase. The first descriptor's issues must name both the
 * expected and the actual output line. Settings.LECTURE_NAME is a static field shared with other
 * tests, so it is restored after each test in case the run changed it.
 */
package valvinia.workers;

import common.OwnHomeTest;
import common.configuration.Settings;
import common.courses.Submission;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static valvinia.workers.AuthorProject.DESCRIPTOR;
import static valvinia.workers.AuthorProject.HALLO;

class ExternalExerciseManagerTest extends OwnHomeTest {

    /**
     * Read when the test instance is created, before the test method runs.
     */
    private final String lectureName = Settings.LECTURE_NAME;

    @AfterEach
    void restoreLecture() {
        Settings.LECTURE_NAME = lectureName;
    }

    @Test
    void executeTestCaseReturnsTheIssuesOfTheSubmission() throws IOException {
        Path src = home.resolve("Abgabe_1/src");
        write(src.resolve("wichtel/A1_Hallo.java"), DESCRIPTOR);
        write(src.resolve("hallo/Hallo.java"), HALLO.replace("Welt", "Mond"));

        Submission submission = new ExternalExerciseManager().executeTestCase(src.resolve("wichtel/A1_Hallo.java"), src);

        String issues = submission.assertionDescriptors.get(0).assertionReport.issues.toString();
        assertTrue(issues.contains("Hallo Welt!") && issues.contains("Hallo Mond!"), issues);
    }
}
