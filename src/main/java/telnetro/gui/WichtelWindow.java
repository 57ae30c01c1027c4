/*
 * Builds the main window's menus and toolbar, binding each entry to an action-command string that
 * WichtelWindowController.actionPerformed dispatches on. The check, save and bug-report entries
 * are kept in fields so the controller can enable or disable them. The src-folder entries are not
 * stored and stay as created.
 */
package telnetro.gui;

import common.gui.MainWindow;
import common.gui.MainWindowController;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

public class WichtelWindow extends MainWindow {

    /**
     * WichtelWindowController.enableElements reads these six references and toggles them together,
     * depending on whether a valid src folder is set.
     */
    JButton checkSubmissionButton;
    JButton checkSubmissionAndSaveButton;
    JMenuItem checkSubmissionItem;
    JMenuItem checkSubmissionAndSaveItem;
    JButton bugReportButton;
    JMenuItem bugReportItem;

    public WichtelWindow(MainWindowController controller) {
        super(controller, 1280, 720);
        setTitle("JExerciseWichtel");
    }

    protected void addFileItems(JMenu file) {
        addItem("src-Ordner wählen", "findSrcDirectory", file);
        bugReportItem = addItem("Bugreport erstellen", "bugreport", file);
    }

    protected void addEditItems(JMenu edit) {
        checkSubmissionItem = addItem("Abgabe prüfen", "checkSubmission", edit);
        checkSubmissionAndSaveItem = addItem("Abgabe prüfen und speichern", "checkAndSaveSubmission", edit);
    }

    protected void addButtons(JToolBar jToolBarForTextPanel) {
        addButtonToComponent("src-Ordner wählen", "findSrcDirectory", "explorer.png", jToolBarForTextPanel);
        checkSubmissionButton = addButtonToComponent("Abgabe prüfen", "checkSubmission", "analyze.png", jToolBarForTextPanel);
        checkSubmissionAndSaveButton = addButtonToComponent("Abgabe prüfen und speichern", "checkAndSaveSubmission", "save.png", jToolBarForTextPanel);
        bugReportButton = addButtonToComponent("Bugreport erstellen", "bugreport", "suspicious.png", jToolBarForTextPanel);
    }
}
