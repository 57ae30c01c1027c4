/*
 * Drives the teacher view of the main window by turning menu, toolbar and text-area clicks into
 * calls on the main application object, then swapping which panel and toolbar the window shows.
 * Three screens share the window: the text panel with the evaluation, statistics or similarity
 * report; a code viewer for one student's file; and an execution bar for running submissions. Each
 * switch removes the other screens' components, adds its own, revalidates and repaints. Long tasks
 * (evaluation, similarity search, mailing) run on new threads behind a progress dialog. The public
 * flags decide which report updateTextInTextArea writes on the next updateView.
 */
package mivolix.gui;

import common.configuration.Configuration;
import common.configuration.Settings;
import common.fileaccess.PathResolver;
import common.fileaccess.ToolBox;
import common.gui.MainWindowController;
import common.gui.ProgressDialog;
import common.students.StudentInfo;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import mivolix.evaluation.CodeFile;
import mivolix.evaluation.Discussion;
import mivolix.evaluation.StudentReport;
import mivolix.evaluation.Submissions;
import mivolix.mailer.Mail;
import mivolix.mailer.ProblemInSubmissionMail;
import mivolix.main.ExitAndFailureManager;
import mivolix.main.MivoLix;

public class TeacherWindowController extends MainWindowController {

    /**
     * Main application object; evaluation, mailing, code running and report plotting are all
     * delegated to it.
     */
    private final MivoLix wichtel;
    private final Configuration config;

    /**
     * When true, updateTextInTextArea writes the similarity report; findSuspicious sets it for the
     * length of its background run, and selectSubmissionZip clears it.
     */
    public boolean showSimilarities;
    /**
     * Set by showStatistics only around a single updateView call, so the statistics report appears
     * once and the next refresh falls back to another report.
     */
    public boolean plotStatistics;
    /**
     * True while the code viewer is on screen; set by showCodeViewer and cleared by showTextPanel.
     */
    public boolean showCodePanel;


    public TeacherWindowController(MivoLix wichtel, Configuration config) {
        super(wichtel, config);
        this.wichtel = wichtel;
        this.config = config;
    }

    /**
     * Marks the status bar so the window is recognisable as teacher mode.
     */
    @Override
    public void performStartupTasks() {
        view.statusLabelLinks.setText("  Teacher Mode");
    }


    @Override
    public MouseListener textAreaMouseAdapter() {

        return new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {

                // The click point is turned into a text offset and the caret moved there, because
                // getLineUpToClickedWordAtCaret reads relative to the caret.
                int position = view.jTextArea.viewToModel2D(e.getPoint());
                view.jTextArea.setCaretPosition(position);
                String line = getLineUpToClickedWordAtCaret(view.jTextArea);
                // Split only at the first colon, so the student name is kept whole and any later
                // colons stay in the result part.
                String[] nameAndResults = line.split(Pattern.quote(":"), 2);

                // Klick auf OK -----------------------------------------------------------------------------------

                if ((line.endsWith("OK") || line.endsWith("DE")) && nameAndResults.length > 1) {

                    String studentName = nameAndResults[0];
                    // The index is the count of '['-separated pieces minus 3, which equals the
                    // number of '[' characters minus 2; for example, text up to the clicked word
                    // holding three '[' gives 4 pieces and index 1, while one '[' gives -1.
                    int clickedIndex = (nameAndResults[1].strip().split(Pattern.quote("[")).length - 3);

                    if (clickedIndex != -1) {

                        Submissions submissions = wichtel.getSubmissions();
                        // A null file name lets the submissions object choose the file from the
                        // student and the clicked submission index alone.
                        submissions.setCurrentCodeFile(studentName, clickedIndex, null);

                        try {
                            // Opened without similarity highlighting; the IOException is wrapped
                            // because mouseClicked cannot declare checked exceptions.
                            showCodeViewer(submissions, false);
                        } catch (IOException ex) {
                            throw new UncheckedIOException("Code panel crashed. ", ex);
                        }
                    }

                    // Klick auf Lösung ------------------------------------------------------------------------

                } else if (line.endsWith("Lösung") && nameAndResults.length > 1) {

                    String studentName = nameAndResults[0];
                    // The first word after the colon is taken as the Java file name, and the
                    // submission comes from the index currently selected in the configuration.
                    String javaFileName = nameAndResults[1].strip().split(" ")[0];

                    Submissions submissions = wichtel.getSubmissions();
                    submissions.setCurrentCodeFile(studentName, config.selectedSubmissionIndex, javaFileName);

                    try {
                        showCodeViewer(submissions, true);
                    } catch (IOException ex) {
                        throw new UncheckedIOException("Code panel crashed. ", ex);
                    }

                } else if (line.endsWith("Passed") || line.endsWith("Failed") || line.endsWith("Repeat") || line.endsWith("NotYet")) {

                    // A discussion status word cycles the student's Discussion value to the next
                    // constant, wrapping from the last back to the first; with four constants,
                    // ordinal 3 becomes 4 and is reset to 0.
                    String studentName = nameAndResults[0];
                    StudentReport studentReport = wichtel.getStudentReportByName(studentName);
                    int ordinal = studentReport.discussion.ordinal();
                    ordinal++;
                    if (ordinal > Discussion.values().length - 1)
                        ordinal = 0;
                    studentReport.discussion = Discussion.values()[ordinal];
                    updateView();
                }

            }
        };
    }


    /**
     * Returns to the report screen from either the code viewer or the execution bar and re-enables
     * the menu bar.
     */
    public void showTextPanel() {

        TeacherWindow view = (TeacherWindow) this.view;

        if (view.codePanel != null) {
            view.remove(view.codePanel);
            view.remove(view.jToolBarForCodeViewer);
        }
        if (view.jToolBarForExecutionBar != null)
            view.remove(view.jToolBarForExecutionBar);


        // Removing the text panel before adding it again keeps it from being added twice when it
        // is already shown.
        view.remove(view.textPanel);
        view.add(view.textPanel);
        view.add(view.jToolBarForTextPanel, BorderLayout.PAGE_START);

        showCodePanel = false;
        // Swing needs revalidate and repaint after children are added or removed, or the old
        // layout stays on screen.
        view.revalidate();
        view.repaint();
        enableMenuBar(true);
        updateView();
    }


    /**
     * Opens the execution bar in place of the text-panel toolbar, listing every student report and
     * every main class of the selected submission.
     */
    private void showExecutionBar() {

        TeacherWindow view = (TeacherWindow) this.view;

        view.remove(view.jToolBarForTextPanel);
        // Both combo boxes are cleared first so reopening the bar does not add duplicate entries.
        view.studentList.removeAllItems();

        for (StudentReport studentReport : wichtel.studentReports) {
            view.studentList.addItem(studentReport);
        }

        ArrayList<String> fullyQualifiedMainClassNamesOfSelectedSubmission = wichtel.fullyQualifiedMainClassNamesOfSelectedSubmission();
        view.mainList.removeAllItems();

        for (String name : fullyQualifiedMainClassNamesOfSelectedSubmission) {
            view.mainList.addItem(name);
        }

        view.add(view.jToolBarForExecutionBar, BorderLayout.PAGE_START);
        view.revalidate();
        view.repaint();
        // Puts the bar into its idle state: Execute all enabled, Stop, OK and Failed disabled.
        enableAllElementsForRunningCode(false);
        // Must follow enableAllElementsForRunningCode(false), which re-enables the menus; the
        // menus stay locked while the bar is open.
        enableMenuBar(false);
    }


    /**
     * Builds a fresh CodePanel on every call; the parameter shadows the field of the same name and
     * is passed only to the panel.
     */
    public void showCodeViewer(Submissions submissions, boolean showSimilarities) throws IOException {

        TeacherWindow view = (TeacherWindow) this.view;

        view.codePanel = new CodePanel(submissions, showSimilarities, view);

        view.remove(view.textPanel);
        view.add(view.codePanel);
        view.remove(view.jToolBarForTextPanel);
        view.remove(view.jToolBarForExecutionBar);
        view.add(view.jToolBarForCodeViewer, BorderLayout.PAGE_START);

        showCodePanel = true;
        view.revalidate();
        view.repaint();
        enableMenuBar(false);
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        // The base class handles its own commands first; commands matched by neither switch have
        // no effect here.
        super.actionPerformed(e);
        switch (e.getActionCommand()) {
            case "findSubmissionZipFile" -> selectSubmissionZip();
            case "checkAllSubmissions" -> evaluateSubmissions();
            case "sendSubmissionMails" -> sendSubmissionMails(wichtel.getMailsToSend());
            case "findSuspicious" -> findSuspicious();
            case "statistics" -> showStatistics();
            case "sendProblemMails" -> sendProblemMails();
            case "closeCodeViewer" -> showTextPanel();
            case "excel" -> createExcel();
            case "runCodeInCodeViewer" -> runCodeInCodeViewer();
            case "stopCodeInCodeViewer" -> stopCodeInCodeViewer();
            case "executeSubmissions" -> showExecutionBar();
            case "closeExecutionBar" -> closeExecutionBar();
            case "executeAllSubmissions" -> executeSubmissions();
            case "stopExecutingSubmissions" -> stopExecutingSubmissions();
            case "submissionOK" -> submissionExecutionOK();
            case "submissionFailed" -> submissionExecutionFailed();
        }
    }

    /**
     * OK and Failed both end the running program and differ only in the flag passed to the code
     * runner.
     */
    private void submissionExecutionOK() {
        wichtel.getCodeRunner().killCurrentlyRunningCode(false);
    }

    private void submissionExecutionFailed() {
        wichtel.getCodeRunner().killCurrentlyRunningCode(true);
    }

    private void closeExecutionBar() {

        // Running code is stopped before the screen changes, so no process keeps running behind
        // the text panel.
        stopExecutingSubmissions();
        showTextPanel();
    }


    private void stopExecutingSubmissions() {
        enableAllElementsForRunningCode(false);
        wichtel.getCodeRunner().killEmAll();
        enableAllElementsForRunningCode(false);
    }


    /**
     * Runs the selected submission of the student chosen in the execution bar, starting from the
     * chosen main class.
     */
    private void executeSubmissions() {

        TeacherWindow view = (TeacherWindow) this.view;

        // requireNonNull fails at once with a NullPointerException when no main class is selected;
        // the student lookup below does the same.
        String qualifiedNameOfMainClass = Objects.requireNonNull(view.mainList.getSelectedItem()).toString();
        Submissions submissions = wichtel.getSubmissions();

        // Controls are switched to the running state before the runner starts, so Stop, OK and
        // Failed are available while the program runs.
        enableAllElementsForRunningCode(true);
        String name = Objects.requireNonNull((StudentReport) view.studentList.getSelectedItem()).studentInfo.retrieveFullName();

        // Submission für diesen Studenten gemäß der Auswahlliste wird ausgeführt
        wichtel.getCodeRunner().executeSubmissions(view, submissions, name, config.selectedSubmissionIndex, qualifiedNameOfMainClass, this);
    }

    /**
     * Restores the viewer's idle buttons before ending the program started by runCodeInCodeViewer.
     */
    private void stopCodeInCodeViewer() {

        TeacherWindow view = (TeacherWindow) this.view;

        view.stopCodeButton.setEnabled(false);
        view.problemsMailButton.setEnabled(true);
        view.closeCodeViewerButton.setEnabled(true);
        view.runCodeButton.setEnabled(true);

        wichtel.getCodeRunner().killCurrentlyRunningCode(false);
    }

    /**
     * Disables close, mail and run while the file runs, so the viewer can be neither closed nor
     * started twice; it relies on a code panel already being shown.
     */
    private void runCodeInCodeViewer() {

        TeacherWindow view = (TeacherWindow) this.view;

        view.stopCodeButton.setEnabled(true);
        view.runCodeButton.setEnabled(false);
        view.problemsMailButton.setEnabled(false);
        view.closeCodeViewerButton.setEnabled(false);

        CodeFile codeFile = view.codePanel.getCurrentCodeFile();

        wichtel.getCodeRunner().executeCodeFile(view, codeFile, this);
    }

    private void createExcel() {

        // Proposes a CSV file on the desktop as the default save target.
        Path submissionJxwfFile = PathResolver.getPathToDesktopDirectory().resolve("JExerciseWichtel.csv");

        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("CSV-Datei speichern");
        fileChooser.setSelectedFile(submissionJxwfFile.toFile());

        int userSelection = fileChooser.showSaveDialog(view);
        if (userSelection == JFileChooser.APPROVE_OPTION) {

            try {
                wichtel.createExcelFile(fileChooser.getSelectedFile().toPath());
            } catch (InvalidPathException | IOException e) {
                showErrorDialog("Erzeugen der CSV-Datei", "Abstrakte Bibliotheken können nicht gewählt werden.");
            }
        }
    }


    /**
     * After an evaluation exists, choosing another submission evaluates that submission again on
     * the calling thread before the base class handles the selection.
     */
    @Override
    protected void selectSubmissionIndex() {
        if (wichtel.evaluationStatistics != null) {
            int newIndex = view.submissionList.getSelectedIndex();
            wichtel.selectSubmissionIndex(newIndex);
            try {
                wichtel.evaluateSubmissionZipFile(this);
            } catch (IOException | ClassNotFoundException e) {
                throw new RuntimeException("StudentReports konnten nicht gespeichert werden", e);
            }
        }
        super.selectSubmissionIndex();
    }

    /**
     * Collects one problem mail for each code file marked for mailing in the code viewer and sends
     * them after confirmation.
     */
    private void sendProblemMails() {

        Submissions submissions = wichtel.getSubmissions();
        ArrayList<Mail> mailsToSend = new ArrayList<>();

        for (CodeFile codeFile : submissions.getCodeFiles()) {
            if (codeFile.sendMail) {
                StudentInfo studentInfo = wichtel.getStudentReportByName(codeFile.studentName).studentInfo;
                mailsToSend.add(new ProblemInSubmissionMail(studentInfo, codeFile.mailContent, codeFile.submissionIndex, codeFile.fileName));
            }
        }

        if (mailsToSend.size() > 0) {
            // A true result only means the user confirmed; sending then continues on a background
            // thread, and all mail marks are cleared and the viewer closed right away.
            boolean sent = sendSubmissionMails(mailsToSend);
            if (sent) {
                for (CodeFile codeFile : submissions.getCodeFiles()) {
                    codeFile.sendMail = false;
                }
                showTextPanel();
            }
        } else {
            showErrorDialog("Mails senden", "Keine Mails ausgewählt!");
        }
    }

    private void showStatistics() {
        plotStatistics = true;
        updateView();
        plotStatistics = false;
    }


    /**
     * Compares the submissions with the sample solution on a background thread so the window stays
     * responsive behind the progress dialog.
     */
    private void findSuspicious() {

        showSimilarities = true;

        progressDialog = new ProgressDialog(view, "Vergleiche Abgaben mit der Musterlösung", "Vergleiche: ", "100 von 100");

        new Thread(() -> {

            try {
                wichtel.findSuspiciousSubmissions(this);
                // Redrawn while showSimilarities is still true, so this refresh shows the
                // similarity report.
                updateView();
            } catch (InterruptedException ignored) {

            } catch (Exception e) {
                e.printStackTrace();
                ExitAndFailureManager.exitWithCriticalFailure(view, config, wichtel.studentReports, "Similarities konnten nicht berechnet werden:\n" + e.getMessage(), false);

            } finally { // Wird auch ausgeführt, wenn eine Exception geworfen wurde
                // The flag is reset in every outcome, so a later refresh shows the evaluation
                // report again.
                showSimilarities = false;
            }
        }).start();
    }


    /**
     * Asks for confirmation with the number of mails, then sends them on a background thread;
     * returns true once the user confirms, false on cancel.
     */
    private boolean sendSubmissionMails(ArrayList<Mail> mailsToSend) {

        String message = "\nAchtung! Es werden $m Mails verschickt!\n\n";
        // The pattern is quoted because '$' is a regex metacharacter; the replacement consists
        // only of digits.
        message = message.replaceAll(Pattern.quote("$m"), String.valueOf(mailsToSend.size()));
        int result = JOptionPane.showConfirmDialog(view, message, "Mails verschicken", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);

        if (result == JOptionPane.OK_OPTION) {

            progressDialog = new ProgressDialog(view, "Versenden von Mails", "Mail wird gesendet: ", "99 von 100");

            new Thread(() -> {

                try {
                    // Progress starts at 1 and jumps to 100 after sendMails returns, which also
                    // receives this controller.
                    setProgress(1, "0 von " + mailsToSend.size());
                    wichtel.sendMails(mailsToSend, this);
                    setProgress(100, mailsToSend.size() + " von " + mailsToSend.size());
                } catch (InterruptedException ignored) {

                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorDialog("Fehler beim Mailversand", "Beim Mailversand ist ein Fehler aufgetreten\n" + e.getMessage());
                    progressDialog.cancel();
                }
            }).start();

            return true;

        }
        return false;
    }


    private void selectSubmissionZip() {

        // approveSelection only closes the dialog for names ending in ".zip"; any other selection
        // leaves the dialog open.
        JFileChooser fileChooser = new JFileChooser() {
            @Override
            public void approveSelection() {
                if (this.getSelectedFile().getName().endsWith(".zip")) {
                    super.approveSelection();
                }
            }
        };

        FileFilter fileFilter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                return true;
            }

            @Override
            public String getDescription() {
                return ".zip-File";
            }
        };

        fileChooser.addChoosableFileFilter(fileFilter);

        // The filter at index 0 is removed so the custom ".zip-File" entry is the only choice in
        // the filter list.
        FileFilter fileFilterToRemove = fileChooser.getChoosableFileFilters()[0];
        fileChooser.removeChoosableFileFilter(fileFilterToRemove);

        fileChooser.setDialogTitle("Bitte .zip-File wählen.");
        fileChooser.setSelectedFile(Paths.get(config.selectedZipFile).toFile());

        int userSelection = fileChooser.showOpenDialog(view);
        if (userSelection == JFileChooser.APPROVE_OPTION) {

            Path submissionZipFile = fileChooser.getSelectedFile().toPath();

            if (Files.exists(submissionZipFile)) {
                // selectZipFile returns false when the name lacks the submission-number suffix;
                // the view is refreshed either way.
                if (!wichtel.selectZipFile(submissionZipFile))
                    showErrorDialog("Auswahl des .zip-Files", """
                            Der Name des .zip-Files muss mit einem Unterstrich und der Nummer der Abgabe enden,
                            z.B. "Abgabe_1" für die erste Abgabe der Studierenden.""");
                showSimilarities = false;
                updateView();
            }
        }
    }

    private void checkZipFile() {
    }

    /**
     * Unzips and evaluates the selected archive on a background thread; any exception closes the
     * progress dialog and goes to critical-failure handling.
     */
    private void evaluateSubmissions() {

        progressDialog = new ProgressDialog(view, "Evaluieren der Abgaben", "Aktueller Vorgang:", "Evaluieren");

        new Thread(() -> {
            try {
                wichtel.evaluateSubmissionZipFile(this);
                updateView();
            } catch (Exception e) {
                progressDialog.cancel();
                e.printStackTrace();
                common.main.ExitAndFailureManager.exitWithCriticalFailure(view, config, "Unzip oder Evaluation fehlgeschlagen:\n" + e.getMessage(), false);
            }
        }).start();
    }


    @Override
    protected void updateTextInTextArea() {
        // Statistics take precedence over similarities, and the evaluation report is the default.
        if (plotStatistics) {
            view.jTextArea.setText(wichtel.plotStatistics());
        } else if (showSimilarities) {
            view.jTextArea.setText(wichtel.plotSimilaritiesReportForTeacher());
        } else {
            view.jTextArea.setText(wichtel.plotEvaluationReportForTeacher());
        }
    }


    /**
     * With running true, menus, the text-panel toolbar and Execute all are disabled while Stop, OK
     * and Failed are enabled; false reverses every one.
     */
    public void enableAllElementsForRunningCode(boolean running) {

        // Menubar:

        for (int i = 0; i < view.jMenuBar.getMenuCount(); i++) {
            view.jMenuBar.getMenu(i).setEnabled(!running);
        }

        // Toolbar 1:

        view.jToolBarForTextPanel.getComponentCount();
        for (int i = 0; i < view.jToolBarForTextPanel.getComponentCount(); i++) {
            view.jToolBarForTextPanel.getComponent(i).setEnabled(!running);
        }

        // Execution-Bar:

        TeacherWindow tw = (TeacherWindow) view;

        tw.executeAllButton.setEnabled(!running);
        tw.stopAllButton.setEnabled(running);
        tw.executionOKButton.setEnabled(running);
        tw.executionFailedButton.setEnabled(running);
    }


    /**
     * Enables or disables every component of the execution bar together.
     */
    public void enableExecutionBar(boolean enable) {

        TeacherWindow tw = (TeacherWindow) view;

        for (int i = 0; i < tw.jToolBarForExecutionBar.getComponentCount(); i++) {
            tw.jToolBarForExecutionBar.getComponent(i).setEnabled(enable);
        }

    }


    @Override
    protected void enableElements() {

        // Evaluation needs both a valid zip file and a valid sample-solution directory for the
        // current course.
        boolean zipFileExists = ToolBox.isValidFile(Paths.get(config.selectedZipFile), "zip") && ToolBox.isValidDirectory(wichtel.getCurrentCourse().pathToSampleSolution, Settings.LECTURE_NAME);
        // Every action that reads results, from mails to statistics and CSV export, also needs an
        // evaluation to exist.
        boolean evaluationReportExists = wichtel.evaluationStatistics != null;

        TeacherWindow view = (TeacherWindow) this.view;

        view.evaluateSubmissionsButton.setEnabled(zipFileExists);
        view.evaluateSubmissionsItem.setEnabled(zipFileExists);
        view.submissionsMailButton.setEnabled(zipFileExists && evaluationReportExists);
        view.submissionsMailItem.setEnabled(zipFileExists && evaluationReportExists);
        view.problemsMailButton.setEnabled(zipFileExists && evaluationReportExists);
        view.problemsMailItem.setEnabled(zipFileExists && evaluationReportExists);
        view.suspiciousSubmissionsButton.setEnabled(zipFileExists && evaluationReportExists);
        view.suspiciousSubmissionsItem.setEnabled(zipFileExists && evaluationReportExists);
        view.submissionList.setEnabled(zipFileExists && evaluationReportExists);
        view.showStatisticsButton.setEnabled(zipFileExists && evaluationReportExists);
        view.showStatisticsItem.setEnabled(zipFileExists && evaluationReportExists);
        view.createExcelButton.setEnabled(zipFileExists && evaluationReportExists);
        view.createExcelItem.setEnabled(zipFileExists && evaluationReportExists);
        view.executionBarButton.setEnabled(zipFileExists && evaluationReportExists);
        view.executeSubmissionsItem.setEnabled(zipFileExists && evaluationReportExists);
    }
}
