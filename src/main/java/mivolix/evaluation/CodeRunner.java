/*
 * Runs student programs through ProcessRunner on background threads, either a single code file or
 * a sequence of matching submissions, and lets the GUI thread stop them. Coordination uses
 * volatile flags only: execute marks a code file as running and polls every 100 ms for a kill
 * request, while the kill methods set their flag and spin until the worker clears the matching
 * running flag. After each program in a sequence that was not stopped with killEmAll, and unless
 * it was stopped with the dialog turned off, a dialog lets the teacher attach problem and mail
 * text to the CodeFile.
 */
package mivolix.evaluation;

import common.gui.MainWindow;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import telnetro.analysis.processrunner.ProcessRunner;

import mivolix.gui.TeacherWindow;
import mivolix.gui.TeacherWindowController;

public class CodeRunner {
    private final ProcessRunner processRunner = new ProcessRunner();
    private volatile boolean killAll = false;
    private volatile boolean killCurrentlyRunningCode = false;
    private volatile boolean runningSubmission = false;
    private volatile boolean runningCodeFile = false;
    private volatile boolean showProblemDialog = false;

    /**
     * Blocks the caller until no code file is running. The kill flag is cleared either by
     * execute's finally block after the process ends or is destroyed, or here once runningCodeFile
     * is false, so a call while idle returns at once.
     */
    public void killCurrentlyRunningCode(boolean showProblemDialog) {
        // executeSubmissions reads showProblemDialog right after execute returns, so passing false
        // here suppresses the problem dialog for the program being stopped.
        this.showProblemDialog = showProblemDialog;//  set this first!
        this.killCurrentlyRunningCode = true;
        while (killCurrentlyRunningCode) {//  wait until the running code file has been stopped or no code file is running
            if (!runningCodeFile) {
                this.killCurrentlyRunningCode = false;
                break;
            }
            Thread.onSpinWait();//  wait before checking more
        }
    }

    /**
     * Stops the current program, then waits until the submission loop has seen killAll, broken out
     * and reset runningSubmission, or until no sequence was running.
     */
    public void killEmAll() {
        this.killAll = true;
        killCurrentlyRunningCode(false);//  wait until the running code file has been stopped or no code file is running
        while (killAll) {//  wait until the submission execution has been stopped or no submission is running
            if (!runningSubmission) {
                this.killAll = false;
                break;
            }
            Thread.onSpinWait();//  wait before checking more
        }
    }

    /**
     * The flag is set before the thread starts, so a kill issued immediately afterwards waits for
     * this program instead of seeing an idle runner.
     */
    public void executeCodeFile(MainWindow view, CodeFile codeFile, TeacherWindowController controller) {
        runningCodeFile = true;
        new Thread(() -> {
                execute(view, codeFile);
                // Sent whether the program ended by itself or was killed, so the viewer's button
                // returns to its start state in both cases.
                controller.actionPerformed(new ActionEvent(view, 0, "stopCodeInCodeViewer"));//  finish execution and switch back from "Stop"-Button to "Start"-Button
            }).start();
    }

    public void executeSubmissions(
        TeacherWindow view,
        Submissions submissions,
        String studentToStartWithName,
        int selectedSubmissionIndex,
        String qualifiedNameOfMainClass,
        TeacherWindowController controller
    ) {
        // Set before the thread starts so that killEmAll waits for this run.
        runningSubmission = true;
        new Thread(() -> {
            // Runs only files of the selected submission index whose main class matches, and only
            // students whose names sort at or after the start name: starting at "Meier" skips
            // "Adam" but runs "Meier" and "Zoe".
            for (CodeFile codeFile : submissions.getCodeFiles()) {
                if (codeFile.submissionIndex != selectedSubmissionIndex) {
                    continue;
                }
                if (!codeFile.qualifiedNameOfMainClass.equals(qualifiedNameOfMainClass)) {
                    continue;
                }
                if (codeFile.studentName.compareTo(studentToStartWithName) < 0) {
                    continue;
                }
                view.statusLabelLinks.setText("Ausführen: " + codeFile.studentName);//  show currently executed code file
                execute(view, codeFile);
                if (killAll) {
                    break;
                }
                // execute sets this to true, so it is false here only after
                // killCurrentlyRunningCode(false) stopped the program.
                if (showProblemDialog) {
                    showProblemDialog(view, controller, codeFile);
                    showProblemDialog = false;
                }
            }
            // Resetting both flags releases the spin loop in killEmAll and leaves the runner idle
            // for the next run.
            killAll                      = false;
            runningSubmission            = false;
            view.statusLabelLinks.setText("Teacher Mode");//  show no more currently executed code file
            controller.enableAllElementsForRunningCode(false);
        }).start();
    }

    /**
     * Opens a modal dialog from the worker thread, so the loop pauses until it closes. OK stores
     * the stripped text as mail content and marks the file as a problem to be mailed; Cancel
     * leaves the CodeFile unchanged. Both paths re-enable the controls.
     */
    private void showProblemDialog(TeacherWindow view, TeacherWindowController controller, CodeFile codeFile) {
        controller.enableExecutionBar(false);
        JTextArea ta = new JTextArea(5, 50);
        int result = JOptionPane.showConfirmDialog(
            view,
            new JScrollPane(ta),
            "Probleme der Abgabe von " + codeFile.studentName,
            JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.WARNING_MESSAGE
        );
        if (result == JOptionPane.OK_OPTION) {
            codeFile.problem     = true;
            codeFile.mailContent = ta.getText().strip();
            codeFile.sendMail    = true;
            controller.updateView();
        }
        controller.enableExecutionBar(true);
        controller.enableAllElementsForRunningCode(true);
    }

    /**
     * Compiles and starts the submission's main class, then loops until the process exits by
     * itself or a kill flag is seen, in which case it is destroyed forcibly.
     */
    private void execute(MainWindow view, CodeFile codeFile) {
        runningCodeFile = true;
        showProblemDialog = true;
        try {
            Process process = processRunner.compileAndRunSubmissionFileForMivoLix(codeFile.srcPathOfSubmission, codeFile.pathToMainFile, codeFile.qualifiedNameOfMainClass);
            while (true) {
                if (!process.isAlive()) {// process has terminated
                    break;
                }
                // The 100 ms sleep bounds how long a kill request waits before the process is
                // destroyed.
                Thread.sleep(100);
                if (killCurrentlyRunningCode || killAll) {
                    process.destroyForcibly();//  blowing up process
                    break;
                }
            }
        } catch (IOException e) {
            JOptionPane.showMessageDialog(view, "Programm nicht ausführbar: \n" + e.getMessage());
            e.printStackTrace();
        } catch (InterruptedException e) {
        } finally {
            // Clearing both flags here, even when compiling or starting throws, is what releases
            // the spin loops in the kill methods.
            killCurrentlyRunningCode = false;
            runningCodeFile = false;
        }
    }
}
