/*
 * Main window for reviewing submissions. On top of the MainWindow base it adds file and edit menu
 * entries, a main toolbar, and two more toolbars: one for the code viewer and one for running
 * submissions. Each button and menu item carries an action command string, and an item and a
 * button that trigger the same action share the same string. The combo boxes report to the same
 * controller. Fields are package-private so other classes in the package can enable or disable
 * them, as CodePanel does with runCodeButton.
 */
package mivolix.gui;

import common.gui.MainWindow;
import common.gui.MainWindowController;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

import mivolix.evaluation.StudentReport;

public class TeacherWindow extends MainWindow {

	CodePanel codePanel;

	/**
	 * Built in the constructor but not added to the window here.
	 */
	JToolBar jToolBarForCodeViewer;

	JButton evaluateSubmissionsButton;
	JButton executionBarButton;
	JMenuItem executeSubmissionsItem;
	JMenuItem evaluateSubmissionsItem;

	JButton suspiciousSubmissionsButton;
	JMenuItem suspiciousSubmissionsItem;

	JButton showStatisticsButton;
	JMenuItem showStatisticsItem;

	JButton createExcelButton;
	JMenuItem createExcelItem;

	JButton submissionsMailButton;
	JMenuItem submissionsMailItem;

	JButton runCodeButton;
	JButton stopCodeButton;
	JButton problemsMailButton;
	JMenuItem problemsMailItem;
	JButton closeCodeViewerButton;

	/**
	 * Both combo boxes send their selection changes to the controller under the commands
	 * "mainList" and "studentList".
	 */
	JComboBox<String> mainList;
	JComboBox<StudentReport> studentList;

	JToolBar jToolBarForExecutionBar;

	JButton closeExecutionBarButton;
	JButton executeAllButton;
	JButton executionOKButton;
	JButton executionFailedButton;
	JButton stopAllButton;

	public TeacherWindow(final MainWindowController controller) {
		// The width and height 1920 and 1080 are passed to the base window.
		super(controller, 1920, 1080);
		setTitle("JExerciseWichtel");
		// Runs after the base constructor, so both extra toolbars and their buttons exist once the
		// window is constructed; CodePanel relies on runCodeButton being set by then.
		createToolbarForCodeViewer();
		createToolbarForCodeExecution();
	}

	@Override
	protected void addFileItems(final JMenu file) {
		// The returned item is not kept here; only the spreadsheet item is stored in a field.
		addItem("Zip-File wählen", "findSubmissionZipFile", file);
		createExcelItem = addItem("Excel-Sheet", "excel", file);
	}

	void createToolbarForCodeViewer() {
		jToolBarForCodeViewer = new JToolBar();
		jToolBarForCodeViewer.setFloatable(false);
		jToolBarForCodeViewer.setLayout(new FlowLayout(FlowLayout.LEFT));
		closeCodeViewerButton = addButtonToComponent("Ansicht schließen", "closeCodeViewer", "close.png", jToolBarForCodeViewer);
		addSeparator(jToolBarForCodeViewer);
		runCodeButton = addButtonToComponent("Code ausführen", "runCodeInCodeViewer", "execute.png", jToolBarForCodeViewer);
		stopCodeButton = addButtonToComponent("Code stoppen", "stopCodeInCodeViewer", "close.png", jToolBarForCodeViewer);
		// Starts disabled, so only the run button is usable in this toolbar at first.
		stopCodeButton.setEnabled(false);
	}

	void createToolbarForCodeExecution() {
		jToolBarForExecutionBar = new JToolBar();
		jToolBarForExecutionBar.setFloatable(false);
		jToolBarForExecutionBar.setLayout(new FlowLayout(FlowLayout.LEFT));
		closeExecutionBarButton = addButtonToComponent("Ansicht schließen", "closeExecutionBar", "close.png", jToolBarForExecutionBar);
		addSeparator(jToolBarForExecutionBar);
		executeAllButton = addButtonToComponent("Ausführen ab", "executeAllSubmissions", "execute.png", jToolBarForExecutionBar);
		// Both lists start empty; the controller receives their selection events.
		studentList = new JComboBox<>();
		studentList.setActionCommand("studentList");
		studentList.addActionListener(controller);
		jToolBarForExecutionBar.add(studentList);
		mainList = new JComboBox<>();
		mainList.setActionCommand("mainList");
		mainList.addActionListener(controller);
		jToolBarForExecutionBar.add(mainList);
		addSeparator(jToolBarForExecutionBar);
		executionOKButton = addButtonToComponent("Abgabe OK", "submissionOK", "ok.png", jToolBarForExecutionBar);
		executionFailedButton = addButtonToComponent("Abgabe Falsch", "submissionFailed", "false.png", jToolBarForExecutionBar);
		stopAllButton = addButtonToComponent("Alles stoppen", "stopExecutingSubmissions", "close.png", jToolBarForExecutionBar);
	}

	@Override
	protected void addEditItems(final JMenu edit) {
		// Each command string matches a toolbar button in addButtons, so the menu item and the
		// button trigger the same controller action.
		evaluateSubmissionsItem = addItem("Prüfen", "checkAllSubmissions", edit);
		executeSubmissionsItem = addItem("Ausführen", "executeSubmissions", edit);
		showStatisticsItem = addItem("Statistik", "statistics", edit);
		suspiciousSubmissionsItem = addItem("Ähnlichkeit prüfen", "findSuspicious", edit);
		submissionsMailItem = addItem("Abgabe-Mails senden", "sendSubmissionMails", edit);
		problemsMailItem = addItem("Problem-Mails senden", "sendProblemMails", edit);
	}

	@Override
	protected void addButtons(final JToolBar jToolBarForTextPanel) {
		addButtonToComponent("Zip-File wählen", "findSubmissionZipFile", "explorer.png", jToolBarForTextPanel);
		addSeparator(jToolBarForTextPanel);
		evaluateSubmissionsButton = addButtonToComponent("Prüfen", "checkAllSubmissions", "snapshot.png", jToolBarForTextPanel);
		executionBarButton = addButtonToComponent("Ausführen", "executeSubmissions", "execute.png", jToolBarForTextPanel);
		showStatisticsButton = addButtonToComponent("Statistik", "statistics", "statistics.png", jToolBarForTextPanel);
		createExcelButton = addButtonToComponent("Excel-Sheet", "excel", "statistics.png", jToolBarForTextPanel);
		addSeparator(jToolBarForTextPanel);
		// Moves the toolbar's first component behind the similarity button: it is removed, the new
		// button is appended, and the component is re-added at the end after everything added
		// above.
		final Component chooser = jToolBarForTextPanel.getComponent(0);
		jToolBarForTextPanel.remove(0);
		suspiciousSubmissionsButton = addButtonToComponent("Ähnlichkeit prüfen", "findSuspicious", "suspicious.png", jToolBarForTextPanel);
		jToolBarForTextPanel.add(chooser);
		addSeparator(jToolBarForTextPanel);
		submissionsMailButton = addButtonToComponent("Abgabe-Mails senden", "sendSubmissionMails", "mail.png", jToolBarForTextPanel);
		problemsMailButton = addButtonToComponent("Problem-Mails senden", "sendProblemMails", "mail.png", jToolBarForTextPanel);
	}

	private void addSeparator(final JToolBar jToolBar) {
		// A gap 20 pixels wide and of zero height.
		jToolBar.addSeparator(new Dimension(20, 0));
	}

}
