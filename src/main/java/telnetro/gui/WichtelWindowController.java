/*
 * Handles the window's user actions for one registered student. On startup it ensures registration
 * by asking for a mail address and matching it against the Wichtel's student list. Other commands
 * pick the src folder, run the submission check on a background thread and optionally save the
 * result as a jxwf file, or start a bug report. The overridden updateTextInTextArea and
 * enableElements show the Wichtel's report and enable the check, save and bug-report controls only
 * while config.srcDirectory is a valid src folder.
 */
package telnetro.gui;

import common.configuration.Configuration;
import common.fileaccess.ToolBox;
import common.gui.ImageResolver;
import common.gui.MainWindowController;
import common.gui.ProgressDialog;
import common.main.ExitAndFailureManager;
import common.students.StudentInfo;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Objects;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import telnetro.main.Wichtel;

public class WichtelWindowController extends MainWindowController {

    private final Wichtel wichtel;
    private final Configuration config;

    public WichtelWindowController(Wichtel wichtel, Configuration config) {
        super(wichtel, config);
        this.wichtel = wichtel;
        this.config = config;
    }

    /**
     * Registration is requested only when no student is configured; the status line is then built
     * from config.studentInfo after the dialog has returned.
     */
    public void performStartupTasks() {
        if (config.studentInfo == null) {
            showNameChooserDialog();
        }
        view.statusLabelLinks.setText(" Registriert für " + config.studentInfo.firstName + " " + config.studentInfo.lastName);
    }

    /**
     * Each retry after a failed lookup calls this method again recursively, and declining hands
     * control to exitNormally.
     */
    public void showNameChooserDialog() {
        try {
            nameChooser();
        } catch (IOException e) {
            int result = JOptionPane.showOptionDialog(view, "Ein Problem ist bei der Auswahl der Mail-Adresse aufgetreten.\n" +
                            "Die Adresse ist leider nicht bekannt.\n" +
                            "Wollen Sie es noch einmal probieren?\n", "Mail-Adresse auswählen",
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, new ImageIcon(ImageResolver.getImageFromString("keylock.png")), null, 0);
            if (result == JOptionPane.YES_OPTION) {
                showNameChooserDialog();
            } else {
                System.err.println("Es wurde kein Studenten-Name ausgewählt");
                ExitAndFailureManager.exitNormally(view, null);
            }
        }
    }

    /**
     * Throws IOException for an empty or cancelled input and for an address with no match. On a
     * match the student is shown for confirmation, and Cancel restarts the whole dialog.
     */
    private void nameChooser() throws IOException {
        ArrayList<StudentInfo> studentInfos = wichtel.studentInfos;
        String input = (String) JOptionPane.showInputDialog(view, "Die Anwendung wird jetzt für Sie registriert. \n" +
                "Bitte geben Sie Ihre Mail-Adresse ein.", "Mail-Adresse eingeben", JOptionPane.QUESTION_MESSAGE,
                new ImageIcon(ImageResolver.getImageFromString("keylock.png")), null, "");

        if (input == null || input.strip().equals("")) {
            throw new IOException("Name not found!");
        } else {
            // Input is trimmed and lower-cased before the exact comparison below, so a stored mail
            // that contains capitals never matches.
            input = input.strip().toLowerCase();
            StudentInfo studentInfo = null;
            // The loop does not stop at a match, so with duplicate mails the last entry wins.
            for (StudentInfo info : studentInfos) {
                if (info.mail.equals(input)) {
                    studentInfo = info;
                }
            }
            if (studentInfo == null) {
                throw new IOException("Name not found!");
            }
            int result = JOptionPane.showConfirmDialog(view, "Diese Anwendung wird registriert für: \n" +
                    studentInfo.firstName + " " + studentInfo.lastName + "\n" + studentInfo.mail +
                    "\nStudiengang: " + studentInfo.studyProgram + "\n", "Registrierung der Anwendung", JOptionPane.OK_CANCEL_OPTION);
            if (result == JOptionPane.OK_OPTION) {
                wichtel.registerStudent(studentInfo);
            } else {
                showNameChooserDialog();
            }
        }
        // This also runs after a Cancel-triggered retry has returned, so the view is refreshed
        // once per nested call.
        updateView();
    }

    /**
     * The chooser starts at the configured src folder and requires a folder named src.
     */
    private void selectSrcDirectory() {
        SrcDirectoryFileChooser srcDirectoryFileChooser = new SrcDirectoryFileChooser(view, Paths.get(config.srcDirectory), "src");
        Path srcDirectory = srcDirectoryFileChooser.getFileOrDirectory();
        if (srcDirectory != null) {
            if (Files.exists(srcDirectory)) {
                // An empty folder is rejected: its parent is handed to the Wichtel and the chooser
                // opens again through recursion.
                if (Objects.requireNonNull(srcDirectory.toFile().listFiles()).length == 0) {
                    showErrorDialog("Verzeichnis wählen","Das gewählte Verzeichnis ist leer!");
                    wichtel.selectSrcDirectory(srcDirectory.getParent());
                    selectSrcDirectory();
                } else {
                    wichtel.selectSrcDirectory(srcDirectory);
                    try {
                        // The parent folder's name picks the list entry. For "x_3" or "x 3", the
                        // text after the first underscore or space gives 3, which becomes index 2.
                        // A name with neither or a non-integer suffix leaves the selection unchanged.
                        String submissionPathName = srcDirectory.getParent().getFileName().toString();
                        int newIndex = Integer.parseInt(submissionPathName.split("[_ ]",2)[1])-1;
                        view.submissionList.setSelectedIndex(newIndex);
                    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e){
                        //keine ganze Zahl, alles bereits korrekt gesetzt
                    }
                }
                updateView();
            }
        }
    }

    /**
     * Clicks in the report area trigger nothing in this window.
     */
    @Override
    public MouseListener textAreaMouseAdapter(){
        return new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
            }
        };
    }

    /**
     * The inherited handler runs first; commands not listed here are left to it alone.
     */
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        switch (e.getActionCommand()) {
            case "checkSubmission" -> checkSubmission(false);
            case "checkAndSaveSubmission" -> checkSubmission(true);
            case "findSrcDirectory" -> selectSrcDirectory();
            case "bugreport" -> createBugreport();
        }
    }

    /**
     * Runs on the event thread, where it only validates the src folder and opens the progress
     * dialog. It then moves the analysis to a new thread so the window stays responsive.
     */
    public void checkSubmission(boolean saveJxwf) {
        boolean srcDirectorySelected = ToolBox.isValidDirectory(Paths.get(config.srcDirectory), "src");
        if (!srcDirectorySelected) {
            showErrorDialog("Abgabe prüfen","Der angegebene src-Ordner existiert nicht!");
        } else {
            progressDialog = new ProgressDialog(view, "Prüfung der Abgabe", "Der Code wird analysiert:", "............................................................");
            new Thread(() -> {
                try {
                    // The checker receives this controller, and its boolean result decides whether
                    // saving is allowed when saveJxwf is true.
                    boolean success = wichtel.checkSubmission(this);
                    // The report, the dialogs and the file chooser belong to the Swing event thread.
                    SwingUtilities.invokeAndWait(() -> {
                        updateView();
                        if (saveJxwf){
                            if (!success) {
                                showErrorDialog("Abgabe erzeugen", "Ihr Code enthält noch Probleme!\n" +
                                        "Abgabe nicht möglich.\nBitte beseitigen Sie alle Probleme im Code.");
                            } else {
                                // Saving happens only when the check succeeded and the user asked
                                // to save; a plain check just refreshes the report.
                                saveJxwf();
                            }
                        }
                    });
                } catch (InterruptedException ignored) {
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure on the event thread arrives wrapped; its message is the cause's.
                    Throwable failure = e instanceof InvocationTargetException ? e.getCause() : e;
                    // An interrupted wait simply ends the thread. Other failures end in a
                    // critical-failure exit, which is queued on the event thread because this code
                    // runs on the worker.
                    SwingUtilities.invokeLater(() -> ExitAndFailureManager.exitWithCriticalFailure(view, config, "Fehler bei Code-Prüfung:\n" + failure.getMessage(), true));
                }
            }).start();
        }
    }

    /**
     * Does nothing when the file choice is cancelled or invalid; write errors are shown in a
     * dialog rather than propagated.
     */
    private void saveJxwf() {
        Path jxwf = selectJxwfFile();
        if (jxwf != null) {
            try {
                wichtel.writeSubmissionJxwfFileToDisc(jxwf);
                JOptionPane.showMessageDialog(view,
                        "Ordner: " + config.jxwfDirectory +
                                "\n\nDie Abgabe ist registriert für: \n" + config.studentInfo.firstName +
                                " " + config.studentInfo.lastName + "\n" + config.studentInfo.mail  +
                                "\n\n Bitte in iLearn einreichen.", "jxwf-Datei gespeichert.", JOptionPane.INFORMATION_MESSAGE);
            } catch (IOException e) {
                showErrorDialog("Erzeugen der jxwf-Datei", "Ein Problem ist beim Erzeugen der jxwf-Datei aufgetreten.\n" + e);
            }
        }
    }

    private void createBugreport() {
        String message = "Bitte senden Sie nur dann einen Bugreport, wenn es sich tatsächlich um einen Bug handelt.\n" +
                "Falls Sie einzelne Meldungen des Wichtel nicht verstehen, besprechen Sie die Meldungen\n" +
                "zuerst in Ihrem Team.\n" +
                "\n" +
                "Hinweise:\n" +
                " 1. Ihr Programm sollte kompilieren und ohne Absturz ausführbar sein.\n" +
                " 2. Führen Sie mit dem Wichtel eine Prüfung der Abgabe durch, so dass die Wichtel-\n" +
                "    Meldungen im Fenster angezeigt werden, bevor Sie den Bugreport senden.\n" +
                "\n" +
                "             Sind Sie sicher, dass Sie jetzt einen Bugreport erstellen möchten? \n" +
                "              ";
        // The bug report is created only when the user confirms with OK.
        int result = JOptionPane.showConfirmDialog(view, message, "Bugreport erstellen", JOptionPane.OK_CANCEL_OPTION);
        if (result == JOptionPane.OK_OPTION){
            ExitAndFailureManager.createBugReport(view, config);
        }
    }

    /**
     * Preselects the Wichtel's default jxwf file and returns the chosen path, or null on cancel.
     */
    private Path selectJxwfFile() {
        Path submissionJxwfFile = wichtel.getSubmissionJxwfFile();
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("Abgabe speichern");
        fileChooser.setSelectedFile(submissionJxwfFile.toFile());
        int userSelection = fileChooser.showSaveDialog(view);
        if (userSelection == JFileChooser.APPROVE_OPTION) {
            try {
                // toPath throws InvalidPathException for chooser entries that have no file-system
                // path, such as abstract libraries; that case shows an error dialog and yields
                // null.
                submissionJxwfFile = fileChooser.getSelectedFile().toPath();
            } catch (InvalidPathException e){
                showErrorDialog("Erzeugen der jxwf-Datei", "Abstrakte Bibliotheken können nicht gewählt werden.");
                return null;
            }
            updateView();
            return submissionJxwfFile;
        }
        return null;
    }

    @Override
    protected void updateTextInTextArea() {
        // Replaces the whole text area with the Wichtel's report on every refresh.
        view.jTextArea.setText(wichtel.plotReportForStudent());
    }

    @Override
    protected void enableElements() {
        // One flag drives all six controls, while the src-folder chooser entries are never
        // disabled, so a bad path can always be corrected.
        boolean srcDirectorySelected = ToolBox.isValidDirectory(Paths.get(config.srcDirectory), "src");
        // The cast assumes the view is a WichtelWindow, as TelneTro builds it; any other
        // MainWindow would throw ClassCastException here.
        WichtelWindow view = (WichtelWindow) this.view;
        view.checkSubmissionButton.setEnabled(srcDirectorySelected);
        view.checkSubmissionItem.setEnabled(srcDirectorySelected);
        view.checkSubmissionAndSaveButton.setEnabled(srcDirectorySelected);
        view.checkSubmissionAndSaveItem.setEnabled(srcDirectorySelected);
        view.bugReportButton.setEnabled(srcDirectorySelected);
        view.bugReportItem.setEnabled(srcDirectorySelected);
    }
}
