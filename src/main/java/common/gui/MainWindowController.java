package common.gui;

import common.configuration.Configuration;
import common.fileaccess.PathResolver;
import common.main.CommonWichtel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.Utilities;

/**
 * This is the controller of the common/gui for the drag and drop wichtel.
 * It can be hooked up to any button in the related view.
 * Implements most views functionality and interacts with the corresponding model.
 */
public abstract class MainWindowController implements ActionListener {

    /**
     * The view hooked up to this controller.
     */
    public MainWindow view;

    /**
     * The progress dialog that might be shown if some function takes long to process,
     * e.g. sending submissions or parsing tasks.
     */
    public ProgressDialog progressDialog;

    // fields are file or wichtel related objects
    private final CommonWichtel commonWichtel;
    private final Configuration config;

    /**
     * Basic constructor handling the config and model.
     */
    public MainWindowController(CommonWichtel commonWichtel, Configuration config) {
        this.config = config;
        this.commonWichtel = commonWichtel;
    }

    /**
     * Setup function has to be called directly after constructing.
     * Hooks up the controller to the view.
     */
    public void setView(MainWindow view) {
        // Must be called before startUp or any event. Every other method dereferences view.
        this.view = view;
    }

    /**
     * Tasks to be done right after showing the window to the user.
     */
    public final void startUp() {
        // Runs first so the submission count read next reflects what these tasks found.
        performStartupTasks();
        // update the view with the found submissions
        setVisibleSubmissions(commonWichtel.getNumberOfVisibleSubmissions());
        view.revalidate();
        updateView();
    }

    protected void setVisibleSubmissions(int numberOfSubmissions) {
        // set and update the selection in the submission combo box after the startup tasks
        int selectedIndex = config.selectedSubmissionIndex;
        // An out-of-range stored index is reset to 0 in the config itself, not just for this call.
        if (config.selectedSubmissionIndex > numberOfSubmissions - 1) {
            config.selectedSubmissionIndex = 0;
            selectedIndex = 0;
        }
        // New entries are appended before the old ones are removed, so the list is never emptied
        // mid-swap. For example, 25 old plus 3 new gives 28 entries, then index 0 is removed 25
        // times, leaving the 3 new ones.
        int items = view.submissionList.getItemCount();
        for (int i = 1; i <= numberOfSubmissions; i++)
            view.submissionList.addItem("Abgabe " + i);
        for (int i = 0; i < items; i++)
            view.submissionList.removeItemAt(0);
        // An empty list has no index 0 to select.
        if (numberOfSubmissions > 0)
            view.submissionList.setSelectedIndex(selectedIndex);
    }

    /**
     * Implemented by subclasses.
     * See what kind of tasks might be included here in the subclasses.
     */
    protected abstract void performStartupTasks();

    /**
     * To show the progress of a long process to the user.
     * When the progress equals 100 or if the dialog is cancelled by the user, the dialog terminates.
     */
    public void setProgress(int percent, String note) throws InterruptedException {
        // progressDialog must be assigned first. The InterruptedException reaches the caller when
        // the user cancelled.
        progressDialog.setProgress(percent, note);
    }

    /**
     * Displaying an error to the user with a given dialog title.
     */
    public void showErrorDialog(String title, String message) {
        JOptionPane.showMessageDialog(view, message, title, JOptionPane.ERROR_MESSAGE);
    }

    /** Implemented by subclasses. */
    public abstract MouseListener textAreaMouseAdapter();

    /**
     * Enable or disables the menu bar depending on the enable parameter.
     */
    protected void enableMenuBar(boolean enable) {
        // Only top-level menus are toggled. Their items become unreachable while a menu is
        // disabled.
        for (int i = 0; i < view.jMenuBar.getMenuCount(); i++)
            view.jMenuBar.getMenu(i).setEnabled(enable);
    }

    /**
     * Gives the (possible unfinished) line up to the word at the caret.
     */
    protected String getLineUpToClickedWordAtCaret(JTextArea jTextArea) {
        try {
            int caretPosition = jTextArea.getCaretPosition();
            // Spans from the start of the caret's row to the end of the word under it. For
            // example, a row "foo bar baz" with the caret in "bar" gives "foo bar". Any bad offset
            // yields "".
            int start = Utilities.getRowStart(jTextArea, caretPosition);
            int end = Utilities.getWordEnd(jTextArea, caretPosition);
            return jTextArea.getText(start, end - start);
        } catch (BadLocationException e) {
            return "";
        }
    }

    WindowAdapter windowAdapter() {
        return new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Window closing and the "close" menu item both end in terminateWichtel(view).
                closeAndSaveConfFile();
            }
        };
    }

    private void closeAndSaveConfFile() {
        // saving conf. settings to the config file
        commonWichtel.terminateWichtel(view);
    }

    /**
     * Handler for all actions sent by the menu and tool bar buttons of the view.
     * This function interprets the action command of the actions and performs the corresponding function.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // map the view actions with their corresponding function
        switch (e.getActionCommand()) {
            // Commands not listed are ignored, leaving them to subclasses that override this
            // method.
            case "close" -> closeAndSaveConfFile();
            case "info" -> showInfoMessage();
            case "selectSubmissionIndex" -> selectSubmissionIndex();
        }
    }

    /**
     * Visualizes the selected submission in the view.
     * If possible selects a source directory in the corresponding submission folder.
     */
    protected void selectSubmissionIndex() {
        int newIndex = view.submissionList.getSelectedIndex();
        commonWichtel.selectSubmissionIndex(newIndex);
        // Updated here so the view reflects the new index even when no source directory exists.
        updateView();

        // selecting the submission src directory by default if it exists (only inside a course folder)
        Path submissionDirectory = Paths.get(config.srcDirectory).getParent();
        if (submissionDirectory == null || submissionDirectory.getParent() == null) {
            return;
        }
        Path newSrcPath = PathResolver.getPathToSubmissionSrcDirectory(submissionDirectory.getParent(), newIndex);
        if (Files.exists(newSrcPath)) {
            commonWichtel.selectSrcDirectory(newSrcPath);
            updateView();
        }
    }

    private void showInfoMessage() {
        String message = "Der JExerciseWichtel ist ein Programm das die Abgabe von Java-Programmen unterstützt.\n"
                + "Der Quellcode wird geprüft und als personalisierte Abgabe-Datei gespeichert.\n"
                + "\nJExerciseWichtel_2022.05.12\n";

        JOptionPane.showMessageDialog(view, message, "Info", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Update the view to match the current model.
     * Caret stays at the same position.
     */
    public void updateView() {
        // updating text area and status label
        int caretPosition = view.jTextArea.getCaretPosition();
        updateTextInTextArea();
        // If the caret is past the last character of the new text, it returns to 0. For example,
        // caret 120 with 50 chars of new text gives 0, and empty text always gives 0.
        if (caretPosition > view.jTextArea.getText().length() - 1) {
            caretPosition = 0;
        }
        view.jTextArea.setCaretPosition(caretPosition);
        enableElements();
    }

    /** This function is completely implemented by the classes for drop wichtels with different purpose. */
    protected abstract void updateTextInTextArea();

    /** This function is completely implemented by the classes for drop wichtels with different purpose. */
    protected abstract void enableElements();
}
