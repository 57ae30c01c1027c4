/*
 * Runs the teacher tool end to end in a temporary home. The setup writes a sample solution and
 * builds four .jxwf files with the student tool's FileManager. It then alters one of them after
 * saving, packs all four into an LMS-style zip and evaluates it. Some tests read the text reports,
 * statistics, CSV table and mails straight from the MivoLix model. Others open a TeacherWindow and
 * drive it through button action commands and mouse clicks on report tags. Because work runs on
 * other threads and in child Java processes, they poll with waitFor and runningProgram. System
 * properties for the home, the sample folder and the SMTP server are set per test.
 */
package mivolix.main;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import common.configuration.Configuration;
import common.courses.CourseManager;
import common.fileaccess.PathResolver;
import common.students.StudentInfo;
import common.students.StudyProgram;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.mail.internet.MimeMessage;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import mivolix.evaluation.CodeFile;
import mivolix.evaluation.Discussion;
import mivolix.evaluation.StudentReport;
import mivolix.gui.CodePanel;
import mivolix.gui.TeacherWindow;
import mivolix.gui.TeacherWindowController;
import mivolix.mailer.Mail;
import mivolix.mailer.MissingSubmissionMail;
import mivolix.mailer.ProblemInSubmissionMail;

import static common.OwnHomeTest.write;
import static common.gui.SwingHelper.answer;
import static common.gui.SwingHelper.find;
import static common.gui.SwingHelper.findAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The teacher tool on an LMS zip "Abgabe_2.zip" of .jxwf files written by the student tool's code:
 * Anna handed in Abgabe 1 (a copy of the sample) and 2, Ben an unrelated Abgabe 1 and an Abgabe 2
 * changed after saving; Clara and David handed in nothing.
 */
class MivoLixTest {

    /**
     * Serves as the sample for both Abgaben and as the first student's Abgabe 1, so that copy is
     * expected to reach a similarity of 1.0.
     */
    static final String SAMPLE = """
            package game;

            import javax.swing.JFrame;

            public class Start {
                public static void main(String[] args) {
                    JFrame frame = new JFrame("Spiel von " + System.getProperty("user.name"));
                    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                    frame.setSize(300, 200);
                    frame.setVisible(true);
                }
            }
            """;
    /**
     * Loops 60 times with 100 ms pauses, about 6 seconds of output. That is long enough for the
     * execution tests to find and stop the running process.
     */
    static final String OTHER = """
            package game;

            public class Start {
                private int counter;

                public static void main(String[] args) throws InterruptedException {
                    Start start = new Start();
                    for (int i = 0; i < 60; i++) {
                        start.counter += i % 7;
                        System.out.println("Zaehler: " + start.counter);
                        Thread.sleep(100);
                    }
                }
            }
            """;

    /**
     * JUnit gives each test a new directory, so every test starts from freshly written files.
     */
    @TempDir
    Path dir;
    Path zip;
    MivoLix wichtel;
    TeacherWindowController controller;
    TeacherWindow view;

    @BeforeEach
    void evaluateZip() throws Exception {
        // Set before the next line resolves and creates the working directory, so the tool's files
        // land inside the temp directory.
        System.setProperty("user.home", dir.resolve("home").toString());
        Files.createDirectories(PathResolver.getPathToWorkingDirectory());
        Path sample = dir.resolve("Programmierung 2");
        write(sample.resolve("Abgabe_1/src/game/Start.java"), SAMPLE);
        write(sample.resolve("Abgabe_2/src/game/Start.java"), SAMPLE);
        // The sample folder mirrors the Abgabe_N/src layout of the submissions and is compared
        // with them in the similarity and code viewer tests.
        System.setProperty("wichtel.sampleSolution", sample.toString());

        StudentInfo anna = new StudentInfo("Anna", "Beispiel", "anna.beispiel@student.example", StudyProgram.KI_B);
        StudentInfo ben = new StudentInfo("Ben", "Muster", "ben.muster@student.example", StudyProgram.KI_B);
        Path lms = dir.resolve("lms");
        // Index 0 stands for Abgabe 1 and index 1 for Abgabe 2.
        jxwf(lms, anna, 0, SAMPLE);
        jxwf(lms, anna, 1, SAMPLE);
        jxwf(lms, ben, 0, OTHER);
        // Opening the saved .jxwf as a zip file system and adding Extra.java changes it after
        // saving. Closing the file system writes the change back, and the evaluation then reports
        // a wrong hash for this Abgabe.
        try (FileSystem changed = FileSystems.newFileSystem(jxwf(lms, ben, 1, OTHER))) {
            Files.writeString(changed.getPath("src/game/Extra.java"), "package game; class Extra {}");
        }
        zip = dir.resolve("Abgabe_2.zip");
        // Entry names are relative to lms, so each file keeps its per-student folder as in an LMS
        // download.
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip));
             var files = Files.walk(lms)) {
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                out.putNextEntry(new ZipEntry(lms.relativize(file).toString()));
                out.write(Files.readAllBytes(file));
            }
        }
        // Every test therefore starts with an evaluated model. Tests that change the zip or the
        // stored reports call evaluate again.
        evaluate();
    }

    /** As the teacher tool does it: start, choose the zip, "Prüfen". */
    void evaluate() throws Exception {
        Configuration config = new Configuration();
        wichtel = new MivoLix(config);
        // Evaluation reports progress through setProgress. Without a window progressDialog stays
        // null, so the override skips the call to super.
        controller = new TeacherWindowController(wichtel, config) {
            @Override
            public void setProgress(int percent, String note) throws InterruptedException {
                if (progressDialog != null) {   // none without the window
                    super.setProgress(percent, note);
                }
            }
        };
        // The zip must be selected before evaluateSubmissionZipFile, which works on the selected
        // file.
        assertTrue(wichtel.selectZipFile(zip));
        wichtel.evaluateSubmissionZipFile(controller);
    }

    /** A student's .jxwf file as the student tool writes it, in the student's LMS folder. */
    Path jxwf(Path lms, StudentInfo student, int index, String start) throws IOException {
        // Each student and index gets its own src folder, named first name plus index, so
        // Start.java of different Abgaben never overwrite each other.
        Path src = dir.resolve(student.firstName + index).resolve("src");
        write(src.resolve("game/Start.java"), start);
        Configuration config = new Configuration();
        config.studentInfo = student;
        config.srcDirectory = src.toString();
        config.selectedSubmissionIndex = index;
        String name = student.retrieveFullName();
        // The file name carries the Abgabe number index+1 and the full name. The report test
        // quotes this name without its .jxwf extension.
        Path jxwf = lms.resolve(name + "_4711_assignsubmission_file_")
                .resolve("Abgabe " + (index + 1) + " - " + name + " - 2024-05-0" + (index + 1) + ".jxwf");
        Files.createDirectories(jxwf.getParent());
        // Qualified because the plain name FileManager resolves to the class in this package,
        // which writes student reports further down.
        common.fileaccess.FileManager.createAndSaveJxwfFile(src, jxwf, config);
        return jxwf;
    }

    @Test
    void evaluationReportListsValidSubmissionsAndRejectsChangedOne() {
        String report = wichtel.plotEvaluationReportForTeacher();
        // One tag per Abgabe column. The second student's changed Abgabe 2 shows [NA] like one
        // never handed in.
        assertTrue(report.contains("Anna Beispiel: Gespräch [NotYet] Zulassung  Ja  [OK] [OK] [NA]"), report);
        assertTrue(report.contains("Ben Muster:    Gespräch [NotYet] Zulassung  Ja  [OK] [NA] [NA]"), report);
        // The rejected file is named on the line after the message, without its extension.
        assertTrue(report.contains("Der Hash-Wert der Abgabe stimmt nicht.\n    --> \"Abgabe 2 - Ben Muster - 2024-05-02\""), report);
    }

    @Test
    void renamedFileOfAnAbgabeBeyondTheCourseIsLeftOut() throws Exception {
        // count is the number of Abgaben in the course, so index count lies one past the last. Its
        // file is copied into the zip under a name claiming Abgabe count+1.
        int count = new CourseManager(new Configuration()).getNumberOfSubmissions();
        Path beyond = jxwf(dir.resolve("beyond"), wichtel.getStudentReportByName("Anna Beispiel").studentInfo, count, SAMPLE);
        try (FileSystem lms = FileSystems.newFileSystem(zip)) {
            Files.copy(beyond, lms.getPath("Anna Beispiel_4711_assignsubmission_file_", "Abgabe " + (count + 1) + " - Anna Beispiel.jxwf"));
        }
        evaluate();
        String report = wichtel.plotEvaluationReportForTeacher();
        // The report line is unchanged, so the file beyond the course adds no tag and replaces
        // none.
        assertTrue(report.contains("Anna Beispiel: Gespräch [NotYet] Zulassung  Ja  [OK] [OK] [NA]"), report);
    }

    @Test
    void admissionIsDeniedFromThreeMissingSubmissions() {
        StudentReport anna = wichtel.getStudentReportByName("Anna Beispiel");
        assertFalse(anna.admissionDenied, "none missing");
        // A fresh report whose four submissions are all unavailable, since a new boolean array
        // holds only false. Updated for index 3 (Abgabe 4), it counts all four as missing, and the
        // mail states that admission is not possible.
        StudentReport none = new StudentReport(anna.studentInfo);
        none.setAvailableSubmissions(new boolean[4], null);
        none.updateReportForSelectedSubmissionIndex(3);
        String mail = new MissingSubmissionMail(none).body;
        assertTrue(mail.contains("Fehlende Abgaben: 4\nVerspätete Abgaben: 0\nZulassung möglich: Nein"), mail);
    }

    @Test
    void copiedFileIsFarMoreSimilarToSampleThanUnrelatedOne() throws Exception {
        // Similarity values are read only after findSuspiciousSubmissions has compared the files
        // with the sample.
        wichtel.findSuspiciousSubmissions(controller);
        double copied = wichtel.getSubmissions().getCodeFile("Anna Beispiel", 0, null).similarity;
        double unrelated = wichtel.getSubmissions().getCodeFile("Ben Muster", 0, null).similarity;
        // Identical code is expected at 1.0 within a tolerance of 0.01, and the unrelated file
        // below one half.
        assertEquals(1.0, copied, 0.01);
        assertTrue(unrelated < 0.5, "unrelated: " + unrelated);
        assertTrue(wichtel.plotSimilaritiesReportForTeacher().contains("Ähnlichkeit  (100 %)  [Lösung]"));
    }

    @Test
    void statisticsCountCorrectSubmissionsAndErrors() {
        String statistics = wichtel.plotStatistics();
        // Both Abgabe 1 files are valid and only one Abgabe 2 passed the hash check, which gives
        // the counts 2 and 1.
        assertTrue(statistics.contains("Korrekt:    2      1     |  0"), statistics);
        assertTrue(statistics.contains("Fehlerhafte Abgaben:     1"), statistics);
        assertTrue(statistics.contains("Zugelassen bisher:       2"), statistics);
    }

    @Test
    void csvListsEveryStudent() throws IOException {
        // Index 1 selects Abgabe 2, so the table has the columns A1 and A2.
        wichtel.selectSubmissionIndex(1);
        Path csv = dir.resolve("Abgabe_2.csv");
        wichtel.createExcelFile(csv);
        // The file is decoded as ISO-8859-1, so the umlaut in the header only matches if it was
        // written in that charset.
        String table = Files.readString(csv, StandardCharsets.ISO_8859_1);
        assertTrue(table.contains("Nr.;Nachname;Vorname;Mail;Kurs;Aktivität;Besprechung;A1;A2;Fehlend;Zulassung\n"), table);
        assertTrue(table.contains(";Beispiel;Anna;anna.beispiel@student.example;KI_B;JA;FEHLT;JA;JA;0; Ja\n"), table);
        // One missing Abgabe still leaves admission at Ja. A student without activity gets empty
        // Abgabe columns and Nein.
        assertTrue(table.contains(";Muster;Ben;ben.muster@student.example;KI_B;JA;FEHLT;JA;NEIN;1; Ja\n"), table);
        assertTrue(table.contains(";Test;David;david.test@student.example;WIDAS_B;NEIN;;;;;Nein\n"), table);
    }

    @Test
    void missingSubmissionAndProblemMailsReachSmtpServer() throws Exception {
        // An in-process SMTP server on the GreenMail test port; finally stops it even when an
        // assertion fails.
        GreenMail smtp = new GreenMail(ServerSetupTest.SMTP);
        smtp.start();
        try {
            // Host and port point at the local server above, set before sendMails runs.
            System.setProperty("mail.smtp.host", "127.0.0.1");
            System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
            // The list holds the missing-submission mails of the evaluation, and the problem mail
            // is appended to it so one call sends all of them.
            ArrayList<Mail> mails = wichtel.getMailsToSend();
            StudentInfo anna = wichtel.getStudentReportByName("Anna Beispiel").studentInfo;
            mails.add(new ProblemInSubmissionMail(anna, "Das Fenster ist zu klein.", 0, "Start.java"));
            wichtel.sendMails(mails, controller);

            Map<String, String> bodies = new HashMap<>();
            for (MimeMessage message : smtp.getReceivedMessages()) {
                // Keyed by first recipient and subject. CRLF line ends become \n so that the
                // contains checks with \n match.
                bodies.put(message.getAllRecipients()[0] + ": " + message.getSubject(), ((String) message.getContent()).replace("\r\n", "\n"));
            }
            // Four mails are expected. Three are missing-submission mails, for the two students
            // with no files and for the one whose Abgabe 2 failed the hash check. The fourth is
            // the problem mail. The student with both Abgaben valid gets no missing-submission
            // mail.
            assertEquals(4, bodies.size(), bodies.keySet().toString());
            String ben = bodies.get("ben.muster@student.example: Programmierung 2: Fehlende Abgaben!");
            assertTrue(ben.contains("folgender Fehler aufgetreten:\nDer Hash-Wert der Abgabe stimmt nicht."), ben);
            assertTrue(ben.contains("Abgabe 2:  Nicht abgegeben"), ben);
            assertTrue(ben.contains("Verspätete Abgaben: 0") && ben.contains("Bisher haben Sie 0 Abgaben verspätet"), ben);
            String clara = bodies.get("clara.probe@student.example: Programmierung 2: Fehlende Abgaben!");
            assertFalse(clara.contains("Fehler aufgetreten"), clara);
            assertTrue(bodies.containsKey("david.test@student.example: Programmierung 2: Fehlende Abgaben!"));
            String problem = bodies.get("anna.beispiel@student.example: Programmierung 2: Problem in Abgabe 1");
            assertTrue(problem.contains("in der Datei \"Start.java\"") && problem.contains("Das Fenster ist zu klein."), problem);
        } finally {
            smtp.stop();
        }
    }

    @Test
    void noMissingSubmissionMailsBeforeEvaluation() throws Exception {
        // Only selecting the zip, without evaluating it, must give an empty mail list.
        wichtel = new MivoLix(new Configuration());
        assertTrue(wichtel.selectZipFile(zip));
        assertTrue(wichtel.getMailsToSend().isEmpty());
    }

    @Test
    void studentsSwingProgramRunsUnderPolicyUntilStopped() throws Exception {
        showWindow();
        CodeFile codeFile = wichtel.getSubmissions().getCodeFile("Anna Beispiel", 0, null);
        // Starts the student's program as a child Java process, which runningProgram then finds.
        wichtel.getCodeRunner().executeCodeFile(view, codeFile, controller);

        ProcessHandle program = runningProgram("Anna Beispiel");
        Thread.sleep(3000);     // without the read permission it would have ended at once
        assertTrue(program.isAlive(), "the student's program ended by itself");
        // Sends the stop command straight to the controller, as the stop button of the code viewer
        // does.
        controller.actionPerformed(new ActionEvent(view, 0, "stopCodeInCodeViewer"));
        // get throws a TimeoutException if the process is still alive after 10 seconds, which
        // fails the test.
        assertFalse(program.onExit().get(10, TimeUnit.SECONDS).isAlive());
    }

    /** Waits for the student's program, started under the security manager. */
    static ProcessHandle runningProgram(String student) throws InterruptedException {
        // Polls up to 300 times at 100 ms, about 30 seconds. The sleep sits in the loop's update
        // part, so it runs only after a miss.
        for (int i = 0; i < 300; i++, Thread.sleep(100)) {
            // Matches a descendant whose command line holds both the security manager flag and the
            // student's name. Where the command line is unavailable, the empty Optional matches
            // nothing.
            Optional<ProcessHandle> program = ProcessHandle.current().descendants().filter(p -> p.info().commandLine()
                    .filter(line -> line.contains("-Djava.security.manager") && line.contains(student)).isPresent()).findFirst();
            if (program.isPresent()) {
                return program.get();
            }
        }
        throw new AssertionError(student + "'s program was not started");
    }

    @Test
    void studentReportsWrittenAtCloseAreReadByNextEvaluation() throws Exception {
        // The reports file is located from the folder of the zip.
        Path zipDirectory = zip.getParent();
        wichtel = new MivoLix(new Configuration());
        FileManager.writeStudentReportsToDisk(wichtel.studentReports, zipDirectory);    // closed before "Prüfen"
        // A model that has not evaluated anything writes no reports file.
        assertFalse(Files.exists(PathResolver.getPathToStudentReportsFile(zipDirectory)));

        evaluate();
        StudentReport anna = wichtel.getStudentReportByName("Anna Beispiel");
        // The discussion state, problem flag and mail text set here are expected back after the
        // reports are written and a new evaluation runs.
        anna.discussion = Discussion.OK;
        CodeFile start = wichtel.getSubmissions().getCodeFile("Anna Beispiel", 0, null);
        start.problem = true;
        start.mailContent = "Das Fenster ist zu klein.";
        FileManager.writeStudentReportsToDisk(wichtel.studentReports, zipDirectory);    // closed

        // evaluate builds a new MivoLix, so these values can only come back through the file
        // written above.
        evaluate();
        assertEquals(Discussion.OK, wichtel.getStudentReportByName("Anna Beispiel").discussion);
        CodeFile read = wichtel.getSubmissions().getCodeFile("Anna Beispiel", 0, null);
        assertTrue(read.problem);
        assertEquals("Das Fenster ist zu klein.", read.mailContent);

        // changing the Abgabe evaluates again and keeps what was marked since
        wichtel.getStudentReportByName("Ben Muster").discussion = Discussion.REPEAT;
        // Re-evaluating the same model for Abgabe 2 must keep the discussion set in memory just
        // before.
        wichtel.selectSubmissionIndex(1);
        wichtel.evaluateSubmissionZipFile(controller);
        assertEquals(Discussion.REPEAT, wichtel.getStudentReportByName("Ben Muster").discussion);
    }

    @Test
    void reportsFileHoldingNullIsReadAsNoSavedReports() throws Exception {
        write(PathResolver.getPathToStudentReportsFile(zip.getParent()), "null");     // left by an earlier close before "Prüfen"
        evaluate();
        // Evaluation still completes, and reports fall back to Discussion.NONE.
        assertEquals(Discussion.NONE, wichtel.getStudentReportByName("Anna Beispiel").discussion);
    }

    @Test
    void clickOnOkShowsStudentFileBesideSampleToNavigateAndMarkProblems() throws Exception {
        showWindow();
        click("Ben Muster:", "[OK]");
        // The CodePanel only exists once the click has opened the code viewer.
        CodePanel panel = find(view, CodePanel.class);
        List<JTextArea> areas = findAll(panel, JTextArea.class);    // student's code, sample, mail text
        // The first text area holds the student's file and the second the sample.
        assertEquals(List.of(OTHER, SAMPLE), List.of(areas.get(0).getText(), areas.get(1).getText()));
        assertEquals(" Abgabe 1 - Ben Muster: Start.java", find(panel, JLabel.class).getText());

        // The problem is marked first, then the mail text is set on the event thread, then the
        // file is marked for sending.
        press("problem");
        SwingUtilities.invokeAndWait(() -> areas.get(2).setText("Der Zähler zählt falsch."));
        press("sendMail");
        CodeFile ben = panel.getCurrentCodeFile();
        assertTrue(ben.problem && ben.sendMail);
        assertEquals("Der Zähler zählt falsch.", ben.mailContent);

        press("left3");             // "Person" back
        // Going back one person lands on the other student's Abgabe 1 file.
        assertSame(wichtel.getSubmissions().getCodeFile("Anna Beispiel", 0, null), panel.getCurrentCodeFile());
        assertEquals(" Abgabe 1 - Anna Beispiel: Start.java", find(panel, JLabel.class).getText());
        press("problem_right");     // next unsolved problem
        assertSame(ben, panel.getCurrentCodeFile());

        press("closeCodeViewer");
        // (?s) lets .* span lines. The report line of that student must show one problem once the
        // viewer is closed.
        assertTrue(view.jTextArea.getText().matches("(?s).*\\nBen Muster: [^\\n]*Probleme 1\\s.*"), view.jTextArea.getText());
    }

    @Test
    void clickOnDiscussionCyclesIt() throws Exception {
        showWindow();
        // Four clicks step through every state and return to the first one.
        String[] states = {"[NotYet]", "[Passed]", "[Repeat]", "[Failed]", "[NotYet]"};
        for (int i = 1; i < states.length; i++) {
            // Each click targets the tag the previous step produced.
            click("Anna Beispiel:", states[i - 1]);
            assertTrue(view.jTextArea.getText().contains("Anna Beispiel: Gespräch " + states[i]), states[i]);
        }
    }

    @Test
    void clickOnLoesungShowsCodeViewerInSimilarityOrder() throws Exception {
        showWindow();
        press("findSuspicious");
        // findSuspicious works in the background, so the test waits until the [Lösung] tags appear
        // in the report.
        waitFor("the similarity report", () -> view.jTextArea.getText().contains("[Lösung]"));
        click("Anna Beispiel:", "[Lösung]");
        CodePanel panel = find(view, CodePanel.class);
        assertEquals(" Abgabe 1 - Anna Beispiel (100 %): Start.java", find(panel, JLabel.class).getText());
        press("left1");             // "Letztes": the next lower similarity
        assertSame(wichtel.getSubmissions().getCodeFile("Ben Muster", 0, null), panel.getCurrentCodeFile());
    }

    @Test
    @Timeout(120)   // "Alles stoppen" waits on the event thread for the run to end
    void executionBarRunsEachProgramInTurnUntilOkFailedOrStopAll() throws Exception {
        showWindow();
        press("executeSubmissions");
        // The combo box whose first item is a StudentReport is the execution bar's student
        // selector.
        JComboBox<?> students = findAll(view, JComboBox.class).stream()
                .filter(list -> list.getItemAt(0) instanceof StudentReport).findFirst().orElseThrow();
        // Choosing the first student makes the run start with that student's program.
        SwingUtilities.invokeAndWait(() -> students.setSelectedItem(wichtel.getStudentReportByName("Anna Beispiel")));

        press("executeAllSubmissions");
        ProcessHandle anna = runningProgram("Anna Beispiel");
        // OK ends the running program and moves on to the next student.
        press("submissionOK");
        assertFalse(anna.onExit().get(10, TimeUnit.SECONDS).isAlive());
        ProcessHandle ben = runningProgram("Ben Muster");
        // Failed stops the program within 2 seconds, and an option dialog then asks for the
        // problem text, which answer types and confirms.
        press("submissionFailed");
        ben.onExit().get(2, TimeUnit.SECONDS);      // stopped, not run to its end
        answer("Der Zähler zählt falsch.", new ArrayList<>());
        // The status label returning to "Teacher Mode" marks the end of the run.
        waitFor("the end of the run", () -> view.statusLabelLinks.getText().equals("Teacher Mode"));
        CodeFile benFile = wichtel.getSubmissions().getCodeFile("Ben Muster", 0, null);
        assertTrue(benFile.problem && benFile.sendMail);
        assertEquals("Der Zähler zählt falsch.", benFile.mailContent);

        // A second run is stopped as a whole while the first program is still running.
        press("executeAllSubmissions");
        anna = runningProgram("Anna Beispiel");
        press("stopExecutingSubmissions");
        assertFalse(anna.onExit().get(10, TimeUnit.SECONDS).isAlive());
        press("closeExecutionBar");
        // Closing the bar must show the text panel and its toolbar again.
        assertTrue(view.jToolBarForTextPanel.isShowing() && view.textPanel.isShowing());
    }

    /** The window as the start command joins it to the controller, showing the report. */
    void showWindow() throws Exception {
        // The window is built and joined to the controller on the event thread, as Swing requires.
        SwingUtilities.invokeAndWait(() -> {
            view = new TeacherWindow(controller);
            controller.setView(view);
            view.setVisible(true);
            controller.updateView();
        });
    }

    @AfterEach
    void closeWindow() {
        if (view != null) {
            SwingUtilities.invokeLater(view::dispose);     // dispose() would wait for a stuck event thread
        }
    }

    /** Clicks the word of the first tag in the report line that starts with the name. */
    void click(String name, String tag) throws Exception {
        String text = view.jTextArea.getText();
        // The first search finds the line that starts with the name after a newline, and the
        // second finds the first tag after it. The +2 moves past "[" into the word, for example
        // onto "K" of "[OK]". The click goes one pixel right of that character's left edge at its
        // vertical centre. The name must not start the first line, since the search needs the
        // newline before it.
        Rectangle2D at = view.jTextArea.modelToView2D(text.indexOf(tag, text.indexOf("\n" + name)) + 2);
        SwingUtilities.invokeAndWait(() -> view.jTextArea.dispatchEvent(new MouseEvent(view.jTextArea,
                MouseEvent.MOUSE_CLICKED, 0, 0, (int) at.getX() + 1, (int) at.getCenterY(), 1, false)));
    }

    /** Presses the button of that action command once it is enabled. */
    void press(String command) throws Exception {
        // Searches the whole window tree for the first button with that action command;
        // orElseThrow fails the test if there is none.
        AbstractButton button = findAll(view, AbstractButton.class).stream()
                .filter(b -> command.equals(b.getActionCommand())).findFirst().orElseThrow();
        waitFor(command + " enabled", button::isEnabled);
        SwingUtilities.invokeAndWait(button::doClick);
    }

    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Polls up to 300 times at 100 ms. The condition is checked once more afterwards so the
        // assertion carries the description.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean(), what);
    }
}
