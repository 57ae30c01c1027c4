/*
 * Drives the student tool's window controller with a fresh Configuration in the test's home
 * folder. Calls that open blocking dialogs run through CompletableFuture.runAsync, so the test
 * thread can answer each dialog in turn with SwingHelper.answer, which also collects the dialog's
 * text. Each test then waits at most ten seconds for the background call before checking the
 * Configuration. The tests cover the starting model, registration by mail, choosing a submission's
 * src folder and the info dialog.
 */
package telnetro.gui;

import common.OwnHomeTest;
import common.configuration.Configuration;
import common.fileaccess.PathResolver;
import common.students.StudentInfo;

import org.junit.jupiter.api.Test;

import telnetro.main.Wichtel;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import static common.gui.SwingHelper.answer;
import static common.gui.SwingHelper.find;
import static common.gui.SwingHelper.nextDialog;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WichtelWindowControllerTest extends OwnHomeTest {

    @Test
    void studentModelStartsWithTablesAndCourseProgrammierung2() throws IOException {
        // On an empty home the constructor still has to provide the student tables and write the
        // configuration file, as the last assertion checks.
        Wichtel wichtel = new Wichtel(new Configuration());

        assertTrue(wichtel.studentInfos.size() >= 2);
        assertEquals("Programmierung 2", wichtel.getCurrentCourse().name);
        assertEquals(9, wichtel.getNumberOfVisibleSubmissions());
        assertTrue(Files.exists(PathResolver.getPathToConfigurationFile()));
    }

    @Test
    void registrationFindsListedMailAndAsksAgainForUnknownOne() throws Exception {
        Configuration config = new Configuration();
        Wichtel wichtel = new Wichtel(config);
        WichtelWindowController controller = new WichtelWindowController(wichtel, config);
        controller.setView(new WichtelWindow(controller));
        StudentInfo listed = wichtel.studentInfos.get(0);
        // Nothing is registered yet, so the name chooser begins by asking for a mail address.
        assertNull(config.studentInfo);

        CompletableFuture<Void> registration = CompletableFuture.runAsync(controller::showNameChooserDialog);
        List<String> dialogTexts = new ArrayList<>();
        answer("nobody@nowhere.example", dialogTexts);                  // mail dialog: unknown address
        answer(null, dialogTexts);                                      // "nicht bekannt": try again
        // The listed address is sent padded with spaces and in upper case, so it only matches if
        // the lookup trims and ignores case.
        answer("  " + listed.mail.toUpperCase() + " ", dialogTexts);    // mail dialog: listed address
        answer(null, dialogTexts);                                      // confirm the registration
        registration.get(10, TimeUnit.SECONDS);

        assertTrue(dialogTexts.get(1).contains("Die Adresse ist leider nicht bekannt"), dialogTexts.toString());
        assertEquals(listed, config.studentInfo);
    }

    @Test
    void choosingSrcFolderAndAbgabeSelectsTheirSrcFolders() throws Exception {
        Path course = home.resolve("Programmierung 2");
        // One folder name uses an underscore and the other a space; both must map to a submission
        // number.
        Files.createDirectories(course.resolve("Abgabe_2/src/game"));
        Files.createDirectories(course.resolve("Abgabe 3/src/game"));
        Configuration config = new Configuration();
        Wichtel wichtel = new Wichtel(config);
        wichtel.registerStudent(wichtel.studentInfos.get(0));
        WichtelWindowController controller = new WichtelWindowController(wichtel, config);
        WichtelWindow view = new WichtelWindow(controller);
        controller.setView(view);

        CompletableFuture<Void> choosing = CompletableFuture.runAsync(() ->
                controller.actionPerformed(new ActionEvent(view, 0, "findSrcDirectory")));
        // nextDialog waits for the chooser dialog to open. The chooser is then set and approved on
        // the event thread, because Swing components must be touched there.
        JDialog dialog = nextDialog();
        SwingUtilities.invokeAndWait(() -> {
            JFileChooser chooser = find(dialog, JFileChooser.class);
            chooser.setSelectedFile(course.resolve("Abgabe_2").toFile());
            chooser.approveSelection();
        });
        choosing.get(10, TimeUnit.SECONDS);
        assertEquals(course.resolve("Abgabe_2").resolve("src").toString(), config.srcDirectory);
        // Abgabe_2 selects index 1, so the list index is the Abgabe number minus one. The stored
        // folder is the chosen folder's src subfolder, not the chosen folder itself.
        assertEquals(1, config.selectedSubmissionIndex);

        // Selecting index 2 in the list, with no chooser, switches the stored folder to the src of
        // Abgabe 3 in the same course folder.
        SwingUtilities.invokeAndWait(() -> view.submissionList.setSelectedIndex(2));
        assertEquals(course.resolve("Abgabe 3").resolve("src").toString(), config.srcDirectory);
        assertEquals(2, config.selectedSubmissionIndex);
    }

    @Test
    void infoDialogNamesTheVersion() throws Exception {
        Configuration config = new Configuration();
        WichtelWindowController controller = new WichtelWindowController(new Wichtel(config), config);
        controller.setView(new WichtelWindow(controller));

        CompletableFuture<Void> info = CompletableFuture.runAsync(() ->
                controller.actionPerformed(new ActionEvent(this, 0, "info")));
        List<String> dialogTexts = new ArrayList<>();
        answer(null, dialogTexts);
        info.get(10, TimeUnit.SECONDS);

        assertTrue(dialogTexts.get(0).contains("JExerciseWichtel_2022.05.12"), dialogTexts.toString());
    }
}
