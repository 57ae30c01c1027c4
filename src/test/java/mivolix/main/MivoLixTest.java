package mivolix.main;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import common.configuration.Configuration;
import common.fileaccess.PathResolver;
import common.students.StudentInfo;
import common.students.StudyProgram;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.mail.internet.MimeMessage;

import mivolix.evaluation.CodeFile;
import mivolix.evaluation.Discussion;
import mivolix.evaluation.StudentReport;
import mivolix.gui.TeacherWindow;
import mivolix.gui.TeacherWindowController;
import mivolix.mailer.Mail;
import mivolix.mailer.ProblemInSubmissionMail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The teacher tool on an LMS zip "Abgabe_2.zip" of .jxwf files written by the student tool's code:
 * Anna handed in Abgabe 1 (a copy of the sample) and 2, Ben an unrelated Abgabe 1 and an Abgabe 2
 * changed after saving; Clara and David handed in nothing.
 */
class MivoLixTest {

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

    @TempDir
    Path dir;
    Path zip;
    MivoLix wichtel;
    TeacherWindowController controller;

    @BeforeEach
    void evaluateZip() throws Exception {
        System.setProperty("user.home", dir.resolve("home").toString());
        Files.createDirectories(PathResolver.getPathToWorkingDirectory());
        Path sample = dir.resolve("Programmierung 2");
        write(sample.resolve("Abgabe_1/src/game/Start.java"), SAMPLE);
        write(sample.resolve("Abgabe_2/src/game/Start.java"), SAMPLE);
        System.setProperty("wichtel.sampleSolution", sample.toString());

        StudentInfo anna = new StudentInfo("Anna", "Beispiel", "anna.beispiel@student.example", StudyProgram.KI_B);
        StudentInfo ben = new StudentInfo("Ben", "Muster", "ben.muster@student.example", StudyProgram.KI_B);
        Path lms = dir.resolve("lms");
        jxwf(lms, anna, 0, SAMPLE);
        jxwf(lms, anna, 1, SAMPLE);
        jxwf(lms, ben, 0, OTHER);
        try (FileSystem changed = FileSystems.newFileSystem(jxwf(lms, ben, 1, OTHER))) {
            Files.writeString(changed.getPath("src/game/Extra.java"), "package game; class Extra {}");
        }
        zip = dir.resolve("Abgabe_2.zip");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip));
             var files = Files.walk(lms)) {
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                out.putNextEntry(new ZipEntry(lms.relativize(file).toString()));
                out.write(Files.readAllBytes(file));
            }
        }
        evaluate();
    }

    /** As the teacher tool does it: start, choose the zip, "Prüfen". */
    void evaluate() throws Exception {
        Configuration config = new Configuration();
        wichtel = new MivoLix(config);
        controller = new TeacherWindowController(wichtel, config) {
            @Override
            public void setProgress(int percent, String note) {
            }
        };
        assertTrue(wichtel.selectZipFile(zip));
        wichtel.evaluateSubmissionZipFile(controller);
    }

    /** A student's .jxwf file as the student tool writes it, in the student's LMS folder. */
    Path jxwf(Path lms, StudentInfo student, int index, String start) throws IOException {
        Path src = dir.resolve(student.firstName + index).resolve("src");
        write(src.resolve("game/Start.java"), start);
        Configuration config = new Configuration();
        config.studentInfo = student;
        config.srcDirectory = src.toString();
        config.selectedSubmissionIndex = index;
        String name = student.retrieveFullName();
        Path jxwf = lms.resolve(name + "_4711_assignsubmission_file_")
                .resolve("Abgabe " + (index + 1) + " - " + name + " - 2024-05-0" + (index + 1) + ".jxwf");
        Files.createDirectories(jxwf.getParent());
        common.fileaccess.FileManager.createAndSaveJxwfFile(src, jxwf, config);
        return jxwf;
    }

    static void write(Path file, String text) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    @Test
    void evaluationReportListsValidSubmissionsAndRejectsChangedOne() {
        String report = wichtel.plotEvaluationReportForTeacher();
        assertTrue(report.contains("Anna Beispiel: Gespräch [NotYet] Zulassung  Ja  [OK] [OK] [NA]"), report);
        assertTrue(report.contains("Ben Muster:    Gespräch [NotYet] Zulassung  Ja  [OK] [NA] [NA]"), report);
        assertTrue(report.contains("Der Hash-Wert der Abgabe stimmt nicht.\n    --> \"Abgabe 2 - Ben Muster - 2024-05-02\""), report);
    }

    @Test
    void copiedFileIsFarMoreSimilarToSampleThanUnrelatedOne() throws Exception {
        wichtel.findSuspiciousSubmissions(controller);
        double copied = wichtel.getSubmissions().getCodeFile("Anna Beispiel", 0, null).similarity;
        double unrelated = wichtel.getSubmissions().getCodeFile("Ben Muster", 0, null).similarity;
        assertEquals(1.0, copied, 0.01);
        assertTrue(unrelated < 0.5, "unrelated: " + unrelated);
        assertTrue(wichtel.plotSimilaritiesReportForTeacher().contains("Ähnlichkeit  (100 %)  [Lösung]"));
    }

    @Test
    void statisticsCountCorrectSubmissionsAndErrors() {
        String statistics = wichtel.plotStatistics();
        assertTrue(statistics.contains("Korrekt:    2      1     |  0"), statistics);
        assertTrue(statistics.contains("Fehlerhafte Abgaben:     1"), statistics);
        assertTrue(statistics.contains("Zugelassen bisher:       2"), statistics);
    }

    @Test
    void csvListsEveryStudent() throws IOException {
        wichtel.selectSubmissionIndex(1);
        Path csv = dir.resolve("Abgabe_2.csv");
        wichtel.createExcelFile(csv);
        String table = Files.readString(csv, StandardCharsets.ISO_8859_1);
        assertTrue(table.contains("Nr.;Nachname;Vorname;Mail;Kurs;Aktivität;Besprechung;A1;A2;Fehlend;Zulassung\n"), table);
        assertTrue(table.contains(";Beispiel;Anna;anna.beispiel@student.example;KI_B;JA;FEHLT;JA;JA;0; Ja\n"), table);
        assertTrue(table.contains(";Muster;Ben;ben.muster@student.example;KI_B;JA;FEHLT;JA;NEIN;1; Ja\n"), table);
        assertTrue(table.contains(";Test;David;david.test@student.example;WIDAS_B;NEIN;;;;;Nein\n"), table);
    }

    @Test
    void missingSubmissionAndProblemMailsReachSmtpServer() throws Exception {
        GreenMail smtp = new GreenMail(ServerSetupTest.SMTP);
        smtp.start();
        try {
            System.setProperty("mail.smtp.host", "127.0.0.1");
            System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
            ArrayList<Mail> mails = wichtel.getMailsToSend();
            StudentInfo anna = wichtel.getStudentReportByName("Anna Beispiel").studentInfo;
            mails.add(new ProblemInSubmissionMail(anna, "Das Fenster ist zu klein.", 0, "Start.java"));
            wichtel.sendMails(mails, controller);

            Map<String, String> bodies = new HashMap<>();
            for (MimeMessage message : smtp.getReceivedMessages()) {
                bodies.put(message.getAllRecipients()[0] + ": " + message.getSubject(), ((String) message.getContent()).replace("\r\n", "\n"));
            }
            assertEquals(4, bodies.size(), bodies.keySet().toString());
            String ben = bodies.get("ben.muster@student.example: Programmierung 2: Fehlende Abgaben!");
            assertTrue(ben.contains("folgender Fehler aufgetreten:\nDer Hash-Wert der Abgabe stimmt nicht."), ben);
            assertTrue(ben.contains("Abgabe 2:  Nicht abgegeben"), ben);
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
    void studentsSwingProgramRunsUnderPolicyUntilStopped() throws Exception {
        TeacherWindow view = new TeacherWindow(controller);
        controller.setView(view);
        CodeFile codeFile = wichtel.getSubmissions().getCodeFile("Anna Beispiel", 0, null);
        wichtel.getCodeRunner().executeCodeFile(view, codeFile, controller);

        Optional<ProcessHandle> program = Optional.empty();
        for (int i = 0; i < 300 && program.isEmpty(); i++, Thread.sleep(100)) {
            program = ProcessHandle.current().descendants()
                    .filter(p -> p.info().commandLine().orElse("").contains("-Djava.security.manager")).findFirst();
        }
        assertTrue(program.isPresent(), "the student's program was not started");
        Thread.sleep(3000);     // without the read permission it would have ended at once
        assertTrue(program.get().isAlive(), "the student's program ended by itself");
        controller.actionPerformed(new ActionEvent(view, 0, "stopCodeInCodeViewer"));
        assertFalse(program.get().onExit().get(10, TimeUnit.SECONDS).isAlive());
        view.dispose();
    }

    @Test
    void studentReportsWrittenAtCloseAreReadByNextEvaluation() throws Exception {
        Path zipDirectory = zip.getParent();
        wichtel = new MivoLix(new Configuration());
        FileManager.writeStudentReportsToDisk(wichtel.studentReports, zipDirectory);    // closed before "Prüfen"
        assertFalse(Files.exists(PathResolver.getPathToStudentReportsFile(zipDirectory)));

        evaluate();
        StudentReport anna = wichtel.getStudentReportByName("Anna Beispiel");
        anna.discussion = Discussion.OK;
        CodeFile start = wichtel.getSubmissions().getCodeFile("Anna Beispiel", 0, null);
        start.problem = true;
        start.mailContent = "Das Fenster ist zu klein.";
        FileManager.writeStudentReportsToDisk(wichtel.studentReports, zipDirectory);    // closed

        evaluate();
        assertEquals(Discussion.OK, wichtel.getStudentReportByName("Anna Beispiel").discussion);
        CodeFile read = wichtel.getSubmissions().getCodeFile("Anna Beispiel", 0, null);
        assertTrue(read.problem);
        assertEquals("Das Fenster ist zu klein.", read.mailContent);

        // changing the Abgabe evaluates again and keeps what was marked since
        wichtel.getStudentReportByName("Ben Muster").discussion = Discussion.REPEAT;
        wichtel.selectSubmissionIndex(1);
        wichtel.evaluateSubmissionZipFile(controller);
        assertEquals(Discussion.REPEAT, wichtel.getStudentReportByName("Ben Muster").discussion);
    }
}
