/*
 * Drives the teacher-mode evaluation of one zip file of student submissions. Construction and
 * selectZipFile derive a zero-based submission index from the zip name and rebuild the evaluator,
 * report plotter and code runner for it. evaluateSubmissionZipFile then fills studentReports,
 * submissions and evaluationStatistics. The plot, mail, CSV, similarity and lookup methods read
 * those results, so they are meant to follow an evaluation: until then studentReports and
 * evaluationStatistics are null. terminateWichtel stops the code runner and exits with whatever
 * reports exist.
 */
package mivolix.main;

import common.configuration.Configuration;
import common.courses.CourseManager;
import common.fileaccess.DiskAccess;
import common.fileaccess.JavaFileAccess;
import common.fileaccess.PathResolver;
import common.gui.MainWindow;
import common.main.CommonWichtel;
import common.students.StudentInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.MessagingException;

import mivolix.evaluation.CodeRunner;
import mivolix.evaluation.EvaluationStatistics;
import mivolix.evaluation.JxwfSubmissionEvaluator;
import mivolix.evaluation.SimilaritiesEvaluator;
import mivolix.evaluation.StudentReport;
import mivolix.evaluation.Submissions;
import mivolix.gui.TeacherWindowController;
import mivolix.mailer.Mail;
import mivolix.mailer.MailSender;
import mivolix.mailer.MissingSubmissionMail;

public class MivoLix extends CommonWichtel {

    /**
     * Null until evaluateSubmissionZipFile succeeds, and reset to null by initialize and by an
     * interrupted evaluation; getMailsToSend treats it as the sign that reports exist.
     */
    public EvaluationStatistics evaluationStatistics;
    /**
     * Zero-based index parsed from the selected zip name, or -1 when unparsable; for example
     * "Abgabe_3.zip" gives 2.
     */
    public int submissionIndexOfZipFile;
    private TeacherReportPlotter teacherReportPlotter;
    private Submissions submissions;
    /**
     * Null after initialize; evaluateSubmissionZipFile uses that null to decide whether disk
     * information still has to be merged in.
     */
    public ArrayList<StudentReport> studentReports;
    private JxwfSubmissionEvaluator jxwfSubmissionEvaluator;
    /**
     * Holds one inner list per submission index; findSuspiciousSubmissions picks the entry at
     * config.selectedSubmissionIndex.
     */
    private List<List<String>> excludedFilenames;
    private CodeRunner codeRunner;
    private static final boolean TEST_MAIL_WITH_BERL = false;

    /**
     * super(config) runs first because initialize reads the inherited config, studentInfos and
     * courseManager.
     */
    public MivoLix(Configuration config) throws IOException {
        super(config);
        initialize();
    }

    /**
     * Rebuilds all per-zip state from config.selectedZipFile. Clearing the statistics and reports
     * means a newly chosen zip starts without results, so its next evaluation merges disk
     * information again.
     */
    private void initialize() {
        submissionIndexOfZipFile = getIntegerFromZipFilePath(Paths.get(config.selectedZipFile));
        teacherReportPlotter = new TeacherReportPlotter(config, studentInfos, this.courseManager.getCourse());

        final CourseManager courseManager = new CourseManager(config);
        excludedFilenames = courseManager.getExcludedFilenames();

        jxwfSubmissionEvaluator = new JxwfSubmissionEvaluator(submissionIndexOfZipFile, studentInfos, config, excludedFilenames, courseManager.getNumberOfSubmissions(), courseManager.getCourse().pathToSampleSolution);

        codeRunner = new CodeRunner();

        evaluationStatistics = null;
        studentReports = null;
    }

    public CodeRunner getCodeRunner() {
        return codeRunner;
    }

    /**
     * For a name without a valid number, returns false and leaves config and state untouched;
     * otherwise stores the path and reinitializes, which drops every earlier evaluation result.
     */
    public boolean selectZipFile(Path zipFile) {
        final int submissionIndex = getIntegerFromZipFilePath(zipFile);
        if (submissionIndex != -1) {
            config.selectedZipFile = zipFile.toString();
            initialize();
            return true;
        } else
            return false;
    }

    // Reads the number after the first '_' in a name like "name_N.zip" and returns it zero-based, or -1.
    private int getIntegerFromZipFilePath(Path zipFile) {

        // Every failure maps to -1: a name without '_' throws an index error, and non-numeric text
        // throws NumberFormatException. Example: "Abgabe_3.zip" → "Abgabe_3" → "3" → 2;
        // "a_b_2.zip" → "b_2" → -1. "x_0.zip" also gives -1.
        try {
            final String number = zipFile
                    .getFileName()
                    .toString()
                    .split(Pattern.quote(".zip"), 2)[0]
                    .split("_", 2)[1]
                    .strip();
            return Integer.parseInt(number) - 1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Collects the dotted class names of every file under the selected submission's
     * sample-solution src directory whose formatted content contains "public static void main(".
     * For example, sampleSrc/pkg/App.java becomes "/pkg/App.java", then "pkg/App" and then
     * "pkg.App".
     */
    public ArrayList<String> fullyQualifiedMainClassNamesOfSelectedSubmission() {
        final ArrayList<String> names = new ArrayList<>();
        final Path sampleSrc = PathResolver.getPathToSubmissionSrcDirectory(courseManager.getCourse().pathToSampleSolution, config.selectedSubmissionIndex);
        try {
            final Set<Path> javaFiles = DiskAccess.findAllJavaFilesRecursivelyInPath(sampleSrc);
            for (Path javaFile : javaFiles) {
                // Plain substring test on the whole path, so it skips any path element that begins
                // with "wichtel" after a separator.
                if (!javaFile.toString().contains(File.separator + "wichtel")) {
                    if (JavaFileAccess.retrieveFormattedContentFromJavaFile(javaFile).contains("public static void main(")) {
                        // The prefix is removed as text. This leaves a leading separator, which
                        // substring(1, …) drops together with the five characters of ".java".
                        final String relativePath = javaFile.toString().replace(sampleSrc.toString(), "");
                        final String relativePathWithoutExtension = relativePath.substring(1, relativePath.length() - 5);
                        final String qualifiedName = relativePathWithoutExtension.replaceAll(Pattern.quote(File.separator), Matcher.quoteReplacement("."));
                        names.add(qualifiedName);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A missing sample solution ends the program through the critical-failure handler,
            // which receives the current reports.
            ExitAndFailureManager.exitWithCriticalFailure(null, config, studentReports, "Musterlösung nicht gefunden", false);
        }
        return names;
    }

    public void evaluateSubmissionZipFile(TeacherWindowController controller) throws IOException, ClassNotFoundException {

        try {
            // Read before the evaluator's reports replace the field, so it is true only for the
            // first evaluation after initialize.
            final boolean newReports = studentReports == null;
            jxwfSubmissionEvaluator.evaluateStudentsSubmissions(controller);
            studentReports = jxwfSubmissionEvaluator.getStudentReports();
            submissions = jxwfSubmissionEvaluator.getSubmissions();

            // Disk information must be merged into the reports before the statistics are computed
            // from them; only into new ones, so a change of the Abgabe keeps this session's marks.
            if (newReports)
                FileManager.addInfoFromDiskToStudentReports(studentReports, Paths.get(config.selectedZipFile).getParent());

            // Built only after the disk merge, so the statistics count the merged data.
            evaluationStatistics = new EvaluationStatistics(studentReports, courseManager.getNumberOfSubmissions());

            controller.setProgress(100, "Ready.");
        } catch (InterruptedException e) {
            e.printStackTrace();
            evaluationStatistics = null;
        }
    }

    public String plotStatistics() {
        return teacherReportPlotter.plotEvaluationStatisticsForTeacher(submissionIndexOfZipFile, evaluationStatistics);
    }

    public String plotEvaluationReportForTeacher() {
        return teacherReportPlotter.plotEvaluationReportForTeacher(submissionIndexOfZipFile, evaluationStatistics, studentReports);
    }

    public String plotSimilaritiesReportForTeacher() {
        // Reads the submissions of the last evaluation, which are null before any evaluation.
        return teacherReportPlotter.plotSimilaritiesReportForTeacher(submissionIndexOfZipFile, submissions);
    }

    /**
     * Adds a MissingSubmissionMail for each report whose missingSubmissions is above zero. When no
     * statistics exist, the list stays empty.
     */
    public ArrayList<Mail> getMailsToSend() {

        final ArrayList<Mail> mails = new ArrayList<>();

        if (evaluationStatistics != null) {
            for (StudentReport studentReport : studentReports) {
                if (studentReport.missingSubmissions > 0)
                    mails.add(new MissingSubmissionMail(studentReport));
            }
        }

        // Only for the first two submissions do students with no report at all get a mail too,
        // except for one excluded name. This loop reads studentReports, so only after an evaluation.
        if (evaluationStatistics != null && submissionIndexOfZipFile < 2) {
            for (StudentInfo studentInfo : studentInfos) {
                if (!hasStudentReportForStudentInfo(studentInfo))
                    if (!studentInfo.retrieveFullName().equals("Jonas Feldmann"))
                        addMail(mails, studentInfo);
            }
        }

        return mails;
    }

    private void addMail(ArrayList<Mail> mails, StudentInfo studentInfo) {

        final StudentReport studentReport = new StudentReport(studentInfo);

        studentReport.setAvailableSubmissions(new boolean[submissionIndexOfZipFile + 1], null);
        studentReport.updateReportForSelectedSubmissionIndex(submissionIndexOfZipFile);
        mails.add(new MissingSubmissionMail(studentReport));
    }

    /**
     * Matches on full name, so two students with the same full name count as one.
     */
    private boolean hasStudentReportForStudentInfo(StudentInfo studentInfo) {
        for (StudentReport studentReport : studentReports) {
            if (studentReport.studentInfo.retrieveFullName().equals(studentInfo.retrieveFullName()))
                return true;
        }
        return false;
    }

    /**
     * Encodes the CSV table as ISO-8859-1 and, with the default options, creates or overwrites
     * targetFile.
     */
    public void createExcelFile(Path targetFile) throws IOException {
        final String table = new CSVPlotter(config).plotCSVTable(studentReports, studentInfos);
        Files.writeString(targetFile, table, StandardCharsets.ISO_8859_1);
    }

    public Submissions getSubmissions() {
        return submissions;
    }

    public void sendMails(ArrayList<Mail> mails, TeacherWindowController controller) throws InterruptedException, MessagingException {
        new MailSender().sendEmails(mails, controller);
    }

    /**
     * Without submissions from an evaluation, this only reports progress. Otherwise it runs the
     * similarity analysis for the selected submission index, passing that index's excluded file
     * names.
     */
    public void findSuspiciousSubmissions(TeacherWindowController controller) throws InterruptedException {
        if (submissions != null)
            new SimilaritiesEvaluator(
                    submissions,
                    config.selectedSubmissionIndex,
                    excludedFilenames.get(config.selectedSubmissionIndex))
                    .addSimilaritiesToCodeFiles(controller);
        controller.setProgress(100, "Ready.");
    }

    /**
     * Returns the first report whose full name equals the argument, or null when none matches.
     */
    public StudentReport getStudentReportByName(String studentName) {
        for (StudentReport studentReport : studentReports) {
            if (studentReport.studentInfo.retrieveFullName().equals(studentName))
                return studentReport;
        }
        return null;
    }

    @Override
    public void terminateWichtel(MainWindow view) {
        // The code runner is stopped before the exit handler receives the current reports.
        codeRunner.killEmAll();
        ExitAndFailureManager.exitNormally(view, config, studentReports);
    }
}
