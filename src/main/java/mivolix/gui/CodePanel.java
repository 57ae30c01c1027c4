/*
 * Shows one code file of a submission beside the matching sample solution, and lets the reviewer
 * flag the file and write a mail about it. The panel keeps a Submissions object and the CodeFile
 * it currently points at. Navigation buttons ask Submissions for another CodeFile, and every
 * action ends in updateView, which reloads both files, the titles, the checkboxes and the mail
 * text from that CodeFile. Checkbox clicks and mail edits are written straight into the current
 * CodeFile's public fields, so that object holds all review state. The showSimilarities flag
 * chooses which Submissions stepping methods the buttons call.
 */
package mivolix.gui;

import common.gui.ImageResolver;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxConstants;
import org.fife.ui.rtextarea.RTextScrollPane;

import mivolix.evaluation.CodeFile;
import mivolix.evaluation.Submissions;

/**
 * Acts as the listener for the three checkboxes and for every navigation button; actionPerformed
 * tells them apart by action command.
 */
public class CodePanel extends JPanel implements ActionListener {
    private RSyntaxTextArea studentCodeArea;
    private RSyntaxTextArea sampleCodeArea;
    /**
     * Source of every CodeFile after the first; each navigation call on it returns the CodeFile to
     * show next.
     */
    private final Submissions submissions;
    private JLabel studentTitle;
    private JLabel sampleTitle;
    private JTextArea mailArea;
    private JCheckBox problem;
    private JCheckBox solved;
    private JCheckBox sendMail;
    /**
     * The file shown now. It is replaced on each navigation and read and written by the listeners,
     * so it must not be null once the constructor has set it.
     */
    private CodeFile currentCodeFile;
    /**
     * Fixed at construction; it picks both the button labels and which Submissions method each
     * navigation command calls.
     */
    private final boolean showSimilarities;
    /**
     * Only its runCodeButton is used, and that button must already exist when this panel is built.
     */
    private final TeacherWindow view;

    public CodePanel(Submissions submissions, boolean showSimilarities, TeacherWindow view) {
        this.submissions = submissions;
        this.showSimilarities = showSimilarities;
        // Must be set before the sub-panels are built, because both control builders read its mail
        // text and flags.
        currentCodeFile = submissions.getCurrentCodeFile();
        this.view = view;
        setLayout(new BorderLayout());
        // Build order matters: updateView below touches the code areas, titles, checkboxes and
        // mail area, so all of them must be created first.
        add(createCodePanelWithNavigation(), BorderLayout.CENTER);
        add(createControlPanelWithMailArea(), BorderLayout.SOUTH);
        updateView();
    }

    public CodeFile getCurrentCodeFile() { return currentCodeFile; }

    private JPanel createControlPanelWithMailArea() {
        JPanel wrap = new JPanel(new BorderLayout());
        JPanel controlPanelWithMailArea = new JPanel(new BorderLayout(5, 5));
        controlPanelWithMailArea.add(createControlPanel(), BorderLayout.WEST);
        mailArea = new JTextArea(currentCodeFile.mailContent);
        // Each insert or removal, including those caused by setText in updateView, copies the
        // whole text into the current file and reapplies the enabling rules, so the mail is stored
        // without a separate save step.
        mailArea.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e) {
                currentCodeFile.mailContent = mailArea.getText();
                enableOrDisableControlPanelWithMailArea();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                currentCodeFile.mailContent = mailArea.getText();
                enableOrDisableControlPanelWithMailArea();
            }

            @Override
            public void changedUpdate(DocumentEvent e) { }
            
        });
        JScrollPane mailScrollPane = new JScrollPane(mailArea);
        mailScrollPane.setBorder(new EtchedBorder());
        controlPanelWithMailArea.add(mailScrollPane, BorderLayout.CENTER);
        wrap.add(controlPanelWithMailArea, BorderLayout.CENTER);
        // The empty panels on all four edges act as padding around the controls and the mail box.
        wrap.add(new JPanel(), BorderLayout.NORTH);
        wrap.add(new JPanel(), BorderLayout.SOUTH);
        wrap.add(new JPanel(), BorderLayout.WEST);
        wrap.add(new JPanel(), BorderLayout.EAST);
        return wrap;
    }

    /**
     * With Problem unchecked, every control is disabled. With Problem checked, Solved needs a
     * non-blank mail, Send mail needs Solved enabled but unchecked, and the mail box stays
     * editable until Solved is checked. Example: Problem checked and mail "  " gives Solved and
     * Send mail disabled, mail box enabled. mailContent must not be null here.
     */
    private void enableOrDisableControlPanelWithMailArea() {
        if (problem.isSelected()) {
            solved.setEnabled(!currentCodeFile.mailContent.isBlank());
            sendMail.setEnabled(!solved.isSelected() && solved.isEnabled());
            mailArea.setEnabled(!solved.isSelected());
        }
        else {
            solved.setEnabled(false);
            sendMail.setEnabled(false);
            mailArea.setEnabled(false);
        }
    }

    private JPanel createControlPanel() {
        // Three rows in order Problem, Solved, Send mail, all routed to actionPerformed; the
        // checked state of Send mail is set later by updateView.
        JPanel controlPanel = new JPanel(new GridLayout(3, 1));
        problem = new JCheckBox("Problem");
        problem.setActionCommand("problem");
        problem.addActionListener(this);
        problem.setSelected(currentCodeFile.problem);
        controlPanel.add(problem);
        solved = new JCheckBox("Erledigt");
        solved.setActionCommand("solved");
        solved.addActionListener(this);
        controlPanel.add(solved);
        solved.setSelected(currentCodeFile.solved);
        sendMail = new JCheckBox("Mail senden");
        sendMail.setActionCommand("sendMail");
        sendMail.addActionListener(this);
        controlPanel.add(sendMail);
        return controlPanel;
    }

    /**
     * Builds two read-only Java viewers side by side, the submission on the left and the sample on
     * the right, with a title above each and the navigation row beneath.
     */
    private JPanel createCodePanelWithNavigation() {
        JPanel wrap = new JPanel(new GridLayout(1, 1));
        JPanel codePanelWithNavigation = new JPanel(new BorderLayout());
        JPanel leftRightGrid = new JPanel(new GridLayout(1, 2));
        JPanel studentCodePanel = new JPanel(new BorderLayout());
        studentTitle = new JLabel("");
        studentCodeArea = new RSyntaxTextArea();
        studentCodeArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_JAVA);
        studentCodeArea.setCodeFoldingEnabled(true);
        studentCodeArea.setEditable(false);
        RTextScrollPane scrollPaneLeft = new RTextScrollPane(studentCodeArea);
        // Scrollbars are always shown, so both viewers keep the same layout whatever the length of
        // their text.
        scrollPaneLeft.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPaneLeft.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        studentCodePanel.add(studentTitle, BorderLayout.NORTH);
        studentCodePanel.add(scrollPaneLeft);
        leftRightGrid.add(studentCodePanel);
        JPanel sampleCodePanel = new JPanel(new BorderLayout());
        sampleTitle = new JLabel("");
        sampleCodeArea = new RSyntaxTextArea();
        sampleCodeArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_JAVA);
        sampleCodeArea.setCodeFoldingEnabled(true);
        sampleCodeArea.setEditable(false);
        RTextScrollPane scrollPaneRight = new RTextScrollPane(sampleCodeArea);
        scrollPaneRight.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPaneRight.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        sampleCodePanel.add(sampleTitle, BorderLayout.NORTH);
        sampleCodePanel.add(scrollPaneRight);
        leftRightGrid.add(sampleCodePanel);
        codePanelWithNavigation.add(leftRightGrid, BorderLayout.CENTER);
        codePanelWithNavigation.add(createNavigationButtons(), BorderLayout.SOUTH);
        wrap.add(codePanelWithNavigation);
        return wrap;
    }
    
    private JPanel createNavigationButtons() {
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        // This button is never shown; it is only measured so the icons scale to a default button
        // height. Example: a preferred height of 26 gives 7.8, cast to a 7 px square icon.
        JButton button = new JButton("TestMe");
        int imageHeight = (int) (button.getPreferredSize().height * 0.3);
        // Both modes use the same commands left1 to left3, problem_left and their right
        // counterparts; only the labels differ, and actionPerformed maps each command to a
        // mode-specific Submissions call.
        if (showSimilarities) {
            buttonPanel.add(createNavigationButton("Problem", imageHeight, imageHeight, "problem_left", true));            
            buttonPanel.add(createNavigationButton("Weiter", imageHeight, imageHeight, "left3", true));            
            buttonPanel.add(createNavigationButton("Datei", imageHeight, imageHeight, "left2", true));            
            buttonPanel.add(createNavigationButton("Letztes", imageHeight, imageHeight, "left1", true));
        }
        else {
            buttonPanel.add(createNavigationButton("Problem", imageHeight, imageHeight, "problem_left", true));
            buttonPanel.add(createNavigationButton("Person", imageHeight, imageHeight, "left3", true));            
            buttonPanel.add(createNavigationButton("Abgabe", imageHeight, imageHeight, "left2", true));            
            buttonPanel.add(createNavigationButton("Datei", imageHeight, imageHeight, "left1", true));
        }
        // A blank label that separates the backward buttons from the forward ones.
        buttonPanel.add(new JLabel("   "));
        if (showSimilarities) {
            buttonPanel.add(createNavigationButton("Nächstes", imageHeight, imageHeight, "right1", false));            
            buttonPanel.add(createNavigationButton("Datei", imageHeight, imageHeight, "right2", false));
            buttonPanel.add(createNavigationButton("Weiter", imageHeight, imageHeight, "right3", false));
            buttonPanel.add(createNavigationButton("Problem", imageHeight, imageHeight, "problem_right", false));
        }
        else {
            buttonPanel.add(createNavigationButton("Datei", imageHeight, imageHeight, "right1", false));
            buttonPanel.add(createNavigationButton("Abgabe", imageHeight, imageHeight, "right2", false));
            buttonPanel.add(createNavigationButton("Person", imageHeight, imageHeight, "right3", false));
            buttonPanel.add(createNavigationButton("Problem", imageHeight, imageHeight, "problem_right", false));
        }
        return buttonPanel;
    }

private JButton createNavigationButton(String name, int imageWidth, int imageHeight, String command, boolean iconLeft) {
		// With iconLeft true the text is placed to the left of the icon; with false it is placed
		// to the right.
		int alignment = iconLeft ? SwingConstants.LEFT : SwingConstants.RIGHT;
		// The icon file name is the action command plus ".png", so each command needs an image of
		// that name.
		JButton button = new JButton(name, new ImageIcon(ImageResolver.getImageFromString(command + ".png").getScaledInstance(imageWidth, imageHeight, Image.SCALE_DEFAULT)));
		Dimension dimension = button.getPreferredSize();
		// Shrinks the button below its natural size, for example 100×30 to 75×24; together with
		// the 1-pixel margin this keeps the navigation row compact.
		button.setPreferredSize(new Dimension((int) (dimension.width * 0.75), (int) (dimension.height * 0.8)));
		button.setMargin(new Insets(1, 1, 1, 1));
		button.setHorizontalTextPosition(alignment);
		button.setActionCommand(command);
		button.addActionListener(this);
		return button;
	}


    private void updateView() {
        // Kept when the file has no sample counterpart, that is when sampleFile is null.
        String sampleCode = "[Keine Musterlösung mit diesem Dateinamen vorhanden]";
        String studentCode;
        try {
            studentCode = Files.readString(currentCodeFile.studentFile);
            if (currentCodeFile.sampleFile != null) {
                sampleCode = Files.readString(currentCodeFile.sampleFile);
            }
        }
        catch (IOException e) {
            // A read failure escapes unchecked before any component is touched, so the view keeps
            // showing the previous file.
            throw new UncheckedIOException("Code panel crashed. ", e);
        }
        studentCodeArea.setText(studentCode);
        // The caret goes back to the start so each new file opens scrolled to its top.
        studentCodeArea.setCaretPosition(0);
        sampleCodeArea.setText(sampleCode);
        sampleCodeArea.setCaretPosition(0);
        // submissionIndex is zero-based and is shown one-based.
        String studentText = " Abgabe " + (currentCodeFile.submissionIndex + 1) + " - " + currentCodeFile.studentName;
        // -1 marks a file without a similarity score. Otherwise the fraction becomes a whole
        // percent, and values up to 9 are padded with a space: 0.05 gives 5 and " 5 %", while
        // 0.437 gives 44 and "44 %".
        if (currentCodeFile.similarity != -1) {
            long roundedSimilarity = Math.round(currentCodeFile.similarity * 100);
            String formattedSimilarity = (roundedSimilarity <= 9 ? " " + roundedSimilarity : "" + roundedSimilarity) + " %";
            studentTitle.setText(studentText + " (" + formattedSimilarity + "): " + currentCodeFile.studentFile.getFileName());
        }
        else {
            studentTitle.setText(studentText + ": " + currentCodeFile.studentFile.getFileName());    
        }
        // The sample title reuses the student file's name.
        sampleTitle.setText(" Abgabe " + (currentCodeFile.submissionIndex + 1) + " - Musterlösung: " + currentCodeFile.studentFile.getFileName());
        problem.setSelected(currentCodeFile.problem);
        solved.setSelected(currentCodeFile.solved);
        sendMail.setSelected(currentCodeFile.sendMail);
        // The enabling rules run before the text is set, so the hint check below sees the new
        // enabled state of the mail box.
        enableOrDisableControlPanelWithMailArea();
        mailArea.setText(currentCodeFile.mailContent);
        // Setting the hint fires the document listener, which copies the hint into mailContent;
        // clearing mailContent right after keeps the hint out of the stored mail.
        if (!mailArea.isEnabled() && mailArea.getText().isBlank()) {
            mailArea.setText("Bitte Checkbox \"Problem\" auswählen.");
            currentCodeFile.mailContent = "";
        }
        // The run button is enabled only when both texts contain the main-method signature as a
        // plain substring.
        view.runCodeButton.setEnabled(sampleCode.contains("public static void main(String")
            && studentCode.contains("public static void main(String"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A checkbox click copies all three states at once; the updateView call at the end
        // reapplies the enabling rules.
        if (e.getActionCommand().equals("problem") || e.getActionCommand().equals("solved") || e.getActionCommand().equals("sendMail")) {
            currentCodeFile.problem = problem.isSelected();
            currentCodeFile.solved = solved.isSelected();
            currentCodeFile.sendMail = sendMail.isSelected();
        }
        else {
            // This runs before currentCodeFile is replaced, so a file left with a blank mail loses
            // its problem flag.
            if (mailArea.getText().isBlank()) {
                currentCodeFile.problem = false;
            }
            // With showSimilarities, level 1 steps through similarities, level 2 through
            // similarity files and level 3 through files. Otherwise level 1 steps through files,
            // level 2 through submissions and level 3 through persons.
            if (e.getActionCommand().equals("left1")) {
                if (showSimilarities) {
                    currentCodeFile = submissions.previousSimilarity();    
                }
                else {
                    currentCodeFile = submissions.previousFile();
                }
            }
            else if (e.getActionCommand().equals("right1")) {
                if (showSimilarities) {
                    currentCodeFile = submissions.nextSimilarity();
                }
                else {
                    currentCodeFile = submissions.nextFile();
                }
            }
            else if (e.getActionCommand().equals("left2")) {
                if (showSimilarities) {
                    currentCodeFile = submissions.previousSimilarityFile();    
                }
                else {
                    currentCodeFile = submissions.previousSubmission();
                }
            }
            else if (e.getActionCommand().equals("right2")) {
                if (showSimilarities) {
                    currentCodeFile = submissions.nextSimilarityFile();
                }
                else {
                    currentCodeFile = submissions.nextSubmission();
                }
            }
            else if (e.getActionCommand().equals("left3")) {
                if (showSimilarities) {
                    currentCodeFile = submissions.previousFile();    
                }
                else {
                    currentCodeFile = submissions.previousPerson();
                }
            }
            else if (e.getActionCommand().equals("right3")) {
                if (showSimilarities) {
                    currentCodeFile = submissions.nextFile();
                }
                else {
                    currentCodeFile = submissions.nextPerson();
                }
            }
            else if (e.getActionCommand().equals("problem_left")) {
                if (showSimilarities) {
                    currentCodeFile = submissions.previousUnsolvedProblemInSimilarities();
                }
                else {
                    currentCodeFile = submissions.previousUnsolvedProblem();
                }
                
            }
            else if (e.getActionCommand().equals("problem_right")) {
                if (showSimilarities) {
                    currentCodeFile = submissions.nextUnsolvedProblemInSimilarities();
                }
                else {
                    currentCodeFile = submissions.nextUnsolvedProblem();
                }
            }
        }
        // Runs for every command, an unmatched one included, so the view is always rebuilt from
        // currentCodeFile.
        updateView();
    }
}
