/*
 * Drives the student tool on the TestSuiteProg1 course and checks whether it accepts solutions.
 * Each test sets the static course name in Settings. It then builds a Wichtel together with its
 * controller and window, and points it at an Abgabe src folder under the test's own home. Next it
 * drops every exercise descriptor except the one under test, and checks the boolean from
 * checkSubmission against the collected issue texts. The setup and teardown pair saves and
 * restores the shared course name so later tests see the old value. Teardown also disposes the
 * window that the last helper call built.
 */
package common.courses.testsuiteprog1;

import common.OwnHomeTest;
import common.configuration.Configuration;
import common.configuration.Settings;
import common.courses.Submission;
import common.courses.testsuiteprog1.submission11.Exercise_Performance;
import common.courses.testsuiteprog1.submission4.Exercise_XMasTree;
import common.courses.testsuiteprog1.submission8.Exercise_IndianaJones;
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
 * The student tool with the course TestSuiteProg1 selected, checking solutions of Abgabe 4, 8 and 11.
 */
class TestSuiteProg1Test extends OwnHomeTest {

    /**
     * Keeps the course name that Settings held before the test, so restoreCourse can put it back
     * after the test.
     */
    private String lectureName;
    /**
     * Set by wichtelWithSrcOf and still null if a test fails before building the tool, which is
     * why restoreCourse checks it.
     */
    private WichtelWindow view;
    private WichtelWindowController controller;

    @BeforeEach
    void useOwnHomeAndThisCourse() throws Exception {
        lectureName = Settings.LECTURE_NAME;
        // Set before any Wichtel is created in a test body, so the tool is built for this course.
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
        Wichtel wichtel = wichtelWithSolutionOf(11);
        Submission submission = wichtel.getSelectedSubmission();

        // The first run checks every exercise of Abgabe 11 against the resource solution. The
        // message lists every issue found if the run fails.
        assertTrue(wichtel.checkSubmission(controller), issues(submission).toString());

        // Overwrites the answers with 120 and 0, so only the second answer is expected to be
        // graded as wrong.
        Files.writeString(srcOf(11).resolve("schafkopfen/game/Antworten.txt"), "120\n0\n");
        // With only the Performance descriptor left, the second run's issues come from the
        // submission itself and the quiz alone.
        submission.assertionDescriptors.removeIf(exercise -> !(exercise instanceof Exercise_Performance));
        assertFalse(wichtel.checkSubmission(controller));
        // The exact one-element list shows that the submission-level issues, which issues() lists
        // first, and the quiz together produced nothing else.
        assertEquals(List.of("Antwort 2 ist nicht richtig:\n  0"), issues(submission));
    }

    /** Abgabe 8: a solution of IndianaJones passes the code checks and the JUnit test WichtelTest_IndianaJones_1. */
    @Test
    void abgabe8IndianaJonesPassesCodeChecksAndJunitTest() throws Exception {
        Wichtel wichtel = wichtelWithSolutionOf(8);
        Submission submission = wichtel.getSelectedSubmission();
        submission.assertionDescriptors.removeIf(exercise -> !(exercise instanceof Exercise_IndianaJones));

        assertTrue(wichtel.checkSubmission(controller), issues(submission).toString());
    }

    /** XMasTree of Abgabe 4 runs again with height set to 10 and 15, after a variable ending in "height". */
    @Test
    void simpleTestSetsVariableAfterOneWhoseNameEndsInIt() throws Exception {
        // trunkheight is declared before height, so a search for the variable whose name ends in
        // "height" must take the later one. With height 5 the program prints a top, 5 rows of up
        // to 9 stars and 1 trunk line.
        write(srcOf(4).resolve("xmastree/XMasTree.java"), """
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
        // No resource copy here, so the src folder holds only the file written above.
        Wichtel wichtel = wichtelWithSrcOf(4);
        Submission submission = wichtel.getSelectedSubmission();
        submission.assertionDescriptors.removeIf(exercise -> !(exercise instanceof Exercise_XMasTree));

        assertTrue(wichtel.checkSubmission(controller), issues(submission).toString());
    }

    /** The student tool with the solution of the Abgabe from the test resources as its src folder. */
    private Wichtel wichtelWithSolutionOf(int abgabe) throws Exception {
        // The resource folder is reached through a URI turned into a Path, which works while test
        // resources are plain files on disk.
        DiskAccess.copyDirectoryWithoutWichtelFolder(
                Paths.get(getClass().getResource("Abgabe_" + abgabe + "/src").toURI()), srcOf(abgabe), true);
        return wichtelWithSrcOf(abgabe);
    }

    /** The student tool with TestSuiteProg1/Abgabe_N/src in the own home as its src folder. */
    private Wichtel wichtelWithSrcOf(int abgabe) throws Exception {
        // Order matters: the controller needs the Wichtel, the window needs the controller, and
        // setView then links the controller back to the window. The progress dialog must exist
        // before checkSubmission reports progress.
        Configuration config = new Configuration();
        Wichtel wichtel = new Wichtel(config);
        controller = new WichtelWindowController(wichtel, config);
        view = new WichtelWindow(controller);
        controller.setView(view);
        controller.progressDialog = new ProgressDialog(view, "Prüfung der Abgabe", "Der Code wird analysiert:", "...");
        // Abgabe numbers start at 1 and submission indexes at 0, so Abgabe 11 selects index 10.
        wichtel.selectSubmissionIndex(abgabe - 1);
        wichtel.selectSrcDirectory(srcOf(abgabe));
        return wichtel;
    }

    private Path srcOf(int abgabe) {
        // home is the per-test own home supplied by OwnHomeTest.
        return home.resolve("TestSuiteProg1/Abgabe_" + abgabe + "/src");
    }

    /**
     * Gives the submission's own issues first, then those of each remaining exercise in descriptor
     * order, as plain strings. The result serves both as an assertion message and as the expected
     * list.
     */
    private static List<String> issues(Submission submission) {
        Stream<Issue> ofExercises = submission.assertionDescriptors.stream()
                .flatMap(exercise -> exercise.assertionReport.issues.stream());
        return Stream.concat(submission.assertionReport.issues.stream(), ofExercises)
                .map(Issue::toString).toList();
    }
}
