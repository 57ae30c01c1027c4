/*
 * Before each test, the Abgabe 1 game project is copied from the test resources into the course
 * folder under home and compiled into Game.jar. One listed student is registered, that src folder
 * and the first submission are selected, and then the controller and window are built; the window
 * is disposed afterwards. checkSubmission runs the check on the test thread and returns the
 * window's report, so a test can edit source files first. The tests cover a passing run, a
 * descriptor fault, code the parser must accept, an unparsable file, the .jxwf archive, the
 * clicked check-and-save and the bug report.
 */
package telnetro.main;

import common.OwnHomeTest;
import common.configuration.Configuration;
import common.fileaccess.DiskAccess;
import common.fileaccess.FileManager;
import common.fileaccess.PathResolver;
import common.gui.ProgressDialog;
import common.main.BugReport;
import common.students.StudentInfo;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.spi.ToolProvider;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import telnetro.gui.WichtelWindow;
import telnetro.gui.WichtelWindowController;

import static common.gui.SwingHelper.answer;
import static common.gui.SwingHelper.findAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The student tool on a game project for Abgabe 1 of Programmierung 2, driven like its window
 * does: register, choose src, check (and save), bug report.
 */
class WichtelCheckTest extends OwnHomeTest {

    private Path src;
    private Configuration config;
    private Wichtel wichtel;
    private WichtelWindowController controller;
    private WichtelWindow view;

    @BeforeEach
    void startStudentToolOnAbgabe1() throws IOException, URISyntaxException {
        // the start writes the log that the bug report takes along
        Files.writeString(PathResolver.getPathToLogFile(), "log");

        src = home.resolve("Programmierung 2/Abgabe_1/src");
        // The resource folder becomes a Path through its URI, which needs the resources to lie in
        // a folder on disk rather than inside a jar.
        Path game = Paths.get(getClass().getResource("/telnetro/abgabe1").toURI());
        DiskAccess.copyDirectoryWithoutWichtelFolder(game, src, true);
        // The jar is built after the copy because it is compiled from the copied sources and
        // written into src/game.
        buildGameJar();

        config = new Configuration();
        wichtel = new Wichtel(config);
        // Only the student with this mail is registered; if no table lists it, nobody is
        // registered.
        for (StudentInfo studentInfo : wichtel.studentInfos) {
            if (studentInfo.mail.equals("anna.beispiel@student.example")) {
                wichtel.registerStudent(studentInfo);
            }
        }
        wichtel.selectSrcDirectory(src);
        // Index 0 is Abgabe 1, the project that was copied.
        wichtel.selectSubmissionIndex(0);
        controller = new WichtelWindowController(wichtel, config);
        view = new WichtelWindow(controller);
        controller.setView(view);
    }

    @AfterEach
    void closeWindow() {
        view.dispose();
    }

    /** Exercise 3 of Abgabe 1 runs src/game/Game.jar. */
    private void buildGameJar() throws IOException {
        Path classes = home.resolve("classes");
        // Compiled classes go to a separate folder under home so no class files land in the
        // checked src folder; each Java file is passed by path.
        List<String> javac = new ArrayList<>(List.of("-d", classes.toString()));
        for (Path javaFile : DiskAccess.findAllJavaFilesRecursivelyInPath(src)) {
            javac.add(javaFile.toString());
        }
        // ToolProvider runs javac and jar inside this JVM. A result other than 0 fails the setup
        // before any window is built.
        assertEquals(0, ToolProvider.findFirst("javac").orElseThrow().run(System.out, System.err, javac.toArray(String[]::new)));
        // game.Start is set as the main class, and -C with "." packs every compiled class from the
        // classes folder.
        assertEquals(0, ToolProvider.findFirst("jar").orElseThrow().run(System.out, System.err, "--create",
                "--file", src.resolve("game/Game.jar").toString(), "--main-class", "game.Start", "-C", classes.toString(), "."));
    }

    /** What the controller's "Abgabe prüfen" thread does; returns the report shown in the window. */
    private String checkSubmission(boolean expectedSuccess) throws Exception {
        controller.progressDialog = new ProgressDialog(view, "Prüfung der Abgabe", "Der Code wird analysiert:", "...");
        boolean success = wichtel.checkSubmission(controller);
        // The report is read from the text area only after updateView has put the check result
        // into the window.
        controller.updateView();
        String report = view.jTextArea.getText();
        // The report is passed as the failure message, so a wrong outcome shows what the check
        // printed.
        assertEquals(expectedSuccess, success, report);
        return report;
    }

    private static List<String> zipEntries(Path zipFile) throws IOException {
        try (ZipFile zip = new ZipFile(zipFile.toFile())) {
            // The names are collected into a list inside try-with-resources, so the zip is closed
            // before the list is returned.
            return zip.stream().map(ZipEntry::getName).toList();
        }
    }

    @Test
    void correctAbgabe1PassesEveryExercise() throws Exception {
        String report = checkSubmission(true);

        // With limit -1, split keeps trailing empty parts, so the number of parts minus one is the
        // number of markers: three exercises give four parts.
        assertEquals(3, report.split("#Aufgabe:", -1).length - 1, report);
        // One line that is just "ok" after stripping is expected for each of the three exercises.
        assertEquals(3, report.lines().filter(line -> line.strip().equals("ok")).count(), report);
    }

    @Test
    void faultCheckedByDescriptorIsReported() throws Exception {
        Path start = src.resolve("game/Start.java");
        // Declaring the second position with its type instead of var is what the descriptor
        // checks, so the check fails and the report carries its message.
        Files.writeString(start, Files.readString(start).replace("var position2", "Position position2"));

        String report = checkSubmission(false);

        assertTrue(report.contains("Verwenden Sie die Typinferenz zur Erzeugung der zweiten Position"), report);
    }

    @Test
    void getterOfGenericTypeAndLambdaOnInferredTypePass() throws Exception {
        Path ufo = src.resolve("game/Ufo.java");
        // The edits add a generic map field with a getter and a lambda that reads x from an
        // element of a list of inferred type; the check must still pass.
        Files.writeString(ufo, Files.readString(ufo)
                .replace("package game;\n", "package game;\n\nimport java.util.*;\n")
                .replace("    private final double rotation;\n", "    private final double rotation;\n    private final Map<String, Integer> hits;\n")
                .replace("        rotation = 0;\n", "        rotation = 0;\n        hits = new HashMap<>();\n")
                .replace("        position.right(speedInPixel);\n", """
                        position.right(speedInPixel);
                        List<Position> positions = new ArrayList<>(List.of(position));
                        positions.sort(Comparator.comparingDouble(other -> other.x));
                """)
                .replace("    @Override", "    Map<String, Integer> getHits() {\n        return hits;\n    }\n\n    @Override"));

        checkSubmission(true);
    }

    @Test
    void fileThatCannotBeParsedIsNamedInTheError() throws Exception {
        // The string literal is never closed, so parsing fails and the check throws an IOException
        // naming the file instead of returning.
        write(src.resolve("game/Notiz.java"), "package game;\n\nclass Notiz {\n    String text = \"offen;\n}\n");

        IOException e = assertThrows(IOException.class, () -> checkSubmission(false));

        assertTrue(e.getMessage().contains("Eine Datei konnte nicht geparsed werden!"), e.getMessage());
    }

    @Test
    void checkAndSaveWritesJxwfWithValidHash() throws Exception {
        checkSubmission(true);
        Path jxwf = wichtel.getSubmissionJxwfFile();
        wichtel.writeSubmissionJxwfFileToDisc(jxwf);

        List<String> entries = zipEntries(jxwf);
        // The archive must hold the sources plus the info, version and hash files, all under src.
        assertTrue(entries.containsAll(List.of("src/game/Start.java", "src/jexercisewichtel.jxwi",
                "src/version.info", "src/jexercisewichtel.hash")), entries.toString());
        Path unzipped = home.resolve("unzipped");
        DiskAccess.unzipFile(jxwf, unzipped);
        // After unzipping, the submission info is read back and its hash must still match the
        // unzipped src folder.
        assertTrue(FileManager.verifyHash(FileManager.readSubmissionInfoFromDisc(unzipped.resolve("src")),
                unzipped.resolve("src")));
    }

    /** "Abgabe prüfen und speichern" as clicked: the report and the save dialog come from the event thread. */
    @Test
    void checkAndSaveClickedAsksForTheFileOnTheEventThread() throws Exception {
        // invokeLater posts the action without waiting, so the test thread stays free to look for
        // the modal save dialog. invokeAndWait would block until that dialog closed.
        SwingUtilities.invokeLater(() -> controller.actionPerformed(new ActionEvent(view, 0, "checkAndSaveSubmission")));
        JFileChooser chooser = null;
        // Polls every 100 ms for up to 600 tries, about a minute, until a showing dialog contains
        // a JFileChooser.
        for (int tries = 0; chooser == null && tries < 600; tries++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && !findAll(window, JFileChooser.class).isEmpty()) {
                    chooser = findAll(window, JFileChooser.class).get(0);
                }
            }
        }
        Thread[] eventThread = new Thread[1];
        // The event thread is captured by running a small task on it.
        SwingUtilities.invokeAndWait(() -> eventThread[0] = Thread.currentThread());
        // Collects every live thread with a showSaveDialog frame on its stack. Only the event
        // thread may appear, so the dialog is not shown from a worker thread.
        List<Thread> showingChooser = Thread.getAllStackTraces().entrySet().stream().filter(thread -> List.of(thread.getValue())
                .stream().anyMatch(frame -> frame.getMethodName().equals("showSaveDialog"))).map(Map.Entry::getKey).toList();
        assertEquals(List.of(eventThread[0]), showingChooser);

        // Approving the chooser lets showSaveDialog return; the message that follows is answered
        // and its text checked.
        SwingUtilities.invokeAndWait(chooser::approveSelection);
        List<String> dialogTexts = new ArrayList<>();
        answer(null, dialogTexts);
        assertTrue(dialogTexts.get(0).contains("Bitte in iLearn einreichen."), dialogTexts.toString());
        assertTrue(view.jTextArea.getText().contains("#Aufgabe:"), view.jTextArea.getText());
        assertTrue(Files.exists(wichtel.getSubmissionJxwfFile()));
    }

    @Test
    void bugReportIsZippedOnDesktop() throws Exception {
        BugReport.createBugReport(view, config);

        List<String> entries = zipEntries(home.resolve("Desktop/Bugreport.zip"));
        for (String name : List.of("Version.txt", "WichtelReport.txt", "ErrorLog.txt", "src/game/Start.java")) {
            // Each name must follow a slash, so every expected file has to sit inside some folder
            // of the zip.
            assertTrue(entries.stream().anyMatch(entry -> entry.endsWith("/" + name)), entries.toString());
        }
    }
}
