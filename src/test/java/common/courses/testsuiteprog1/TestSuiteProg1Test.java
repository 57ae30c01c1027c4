package common.courses.testsuiteprog1;

import common.OwnHomeTest;
import common.configuration.Configuration;
import common.configuration.Settings;
import common.courses.Submission;
import common.courses.testsuiteprog1.submission11.Exercise_Performance;
import common.courses.testsuiteprog1.submission4.Exercise_XMasTree;
import common.fileaccess.DiskAccess;
import common.gui.ProgressDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import telnetro.analysis.Issue;
import telnetro.gui.WichtelWindow;
import telnetro.gui.WichtelWindowController;
import telnetro.main.Wichtel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The student tool with the course TestSuiteProg1 selected, checking a solution of Abgabe 11.
 */
class TestSuiteProg1Test extends OwnHomeTest {

    private String lectureName;
    private WichtelWindow view;

    @BeforeEach
    void useOwnHomeAndThisCourse() throws Exception {
        lectureName = Settings.LECTURE_NAME;
        Settings.LECTURE_NAME = "TestSuiteProg1";
    }

    @AfterEach
    void restoreCourse() {
        Settings.LECTURE_NAME = lectureName;
        if (view != null) {
            view.dispose();
        }
    }

    /**
     * Abgabe 11 runs the course's JUnit test WichtelTest_Dealer_1 on Dealer and grades the quiz
     * answers of Performance against Solution.jxwq.
     */
    @Test
    void abgabe11PassesJunitTestAndQuizAndReportsWrongAnswer() throws Exception {
        Path src = home.resolve("TestSuiteProg1/Abgabe_11/src");
        DiskAccess.copyDirectoryWithoutWichtelFolder(
                Paths.get(getClass().getResource("Abgabe_11/src").toURI()), src, true);
        Configuration config = new Configuration();
        Wichtel wichtel = new Wichtel(config);
        WichtelWindowController controller = new WichtelWindowController(wichtel, config);
        view = new WichtelWindow(controller);
        controller.setView(view);
        controller.progressDialog = new ProgressDialog(view, "Prüfung der Abgabe", "Der Code wird analysiert:", "...");
        wichtel.selectSubmissionIndex(10);
        wichtel.selectSrcDirectory(src);
        Submission submission = wichtel.getSelectedSubmission();

        assertTrue(wichtel.checkSubmission(controller), issues(submission).toString());

        Files.writeString(src.resolve("schafkopfen/game/Antworten.txt"), "120\n0\n");
        submission.assertionDescriptors.removeIf(exercise -> !(exercise instanceof Exercise_Performance));
        assertFalse(wichtel.checkSubmission(controller));
        assertEquals(List.of("Antwort 2 ist nicht richtig:\n  0"), issues(submission));
    }

    /** XMasTree of Abgabe 4 runs again with height set to 10 and 15, after a variable ending in "height". */
    @Test
    void simpleTestSetsVariableAfterOneWhoseNameEndsInIt() throws Exception {
        Path src = home.resolve("TestSuiteProg1/Abgabe_4/src");
        write(src.resolve("xmastree/XMasTree.java"), """
                package xmastree;

                public class XMasTree {
                    public static void main(String[] args) {
                        int trunkheight = 1;
                        int height = 5;
                        System.out.println(" ".repeat(height - 1) + "+");
                        for (int row = 1; row <= height; row++) {
                            String stars = "*".repeat(2 * row - 1);
                            System.out.println(" ".repeat(height - row) + stars);
                        }
                        for (int row = 1; row <= trunkheight; row++) {
                            System.out.println(" ".repeat(height - 1) + "V");
                        }
                    }
                }
                """);
        Configuration config = new Configuration();
        Wichtel wichtel = new Wichtel(config);
        WichtelWindowController controller = new WichtelWindowController(wichtel, config);
        view = new WichtelWindow(controller);
        controller.setView(view);
        controller.progressDialog = new ProgressDialog(view, "Prüfung der Abgabe", "Der Code wird analysiert:", "...");
        wichtel.selectSubmissionIndex(3);
        wichtel.selectSrcDirectory(src);
        Submission submission = wichtel.getSelectedSubmission();
        submission.assertionDescriptors.removeIf(exercise -> !(exercise instanceof Exercise_XMasTree));

        assertTrue(wichtel.checkSubmission(controller), issues(submission).toString());
    }

    private static List<String> issues(Submission submission) {
        Stream<Issue> ofExercises = submission.assertionDescriptors.stream()
                .flatMap(exercise -> exercise.assertionReport.issues.stream());
        return Stream.concat(submission.assertionReport.issues.stream(), ofExercises)
                .map(Issue::toString).toList();
    }
}
