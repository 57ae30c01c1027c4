package telnetro.main;

import common.configuration.Configuration;
import common.courses.Submission;
import common.fileaccess.FileManager;
import common.gui.MainWindow;
import common.main.CommonWichtel;
import common.main.ExitAndFailureManager;
import common.students.StudentInfo;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import telnetro.analysis.Analyzer;
import telnetro.analysis.ParserUsageException;
import telnetro.gui.WichtelWindowController;

/**
 * This class manages the correct order of method calls for creating configuration files or checking
 * the exercises.
 */
public class Wichtel extends CommonWichtel {

    /**
     * True only after a jxwf file was written or an analysis finished. Registering, picking
     * another src directory or submission, and a failed analysis reset it, so results from an
     * earlier state are never shown.
     */
    private boolean showStudentReports;

    private final WichtelReportPlotter wichtelReportPlotter;

    /**
     * Constructor creating the report plotter for the current course.
     *
     * @param config Configuration
     */
    public Wichtel(Configuration config) throws IOException {
        super(config);

        // Must come after super(config), because studentInfos and the current course are set up by
        // the base class.
        wichtelReportPlotter = new WichtelReportPlotter(config, studentInfos, getCurrentCourse());
    }

    /**
     * Registers a student by saving his/her StudentInfo.
     *
     * @param studentInfo StudentInfo
     */
    public void registerStudent(StudentInfo studentInfo) {
        config.studentInfo = studentInfo;
        // A new registration hides earlier reports until the next check or export.
        showStudentReports = false;
    }

    /**
     * Initiates the creation of the jxwf file. (see {@link common.fileaccess.FileManager#createAndSaveJxwfFile(Path,
     * Path, Configuration)})
     *
     * @param jxwfFile Path with the name and target for the jxwf file
     * @throws IOException Thrown if saving the jxwf file failed
     */
    public void writeSubmissionJxwfFileToDisc(Path jxwfFile) throws IOException {
        // Remembered before writing so that getSubmissionJxwfFile later resolves into the same
        // directory.
        config.jxwfDirectory = jxwfFile.getParent().toString();
        FileManager.createAndSaveJxwfFile(Paths.get(config.srcDirectory), jxwfFile, config);
        showStudentReports = true;
    }

    /**
     * Creates the status'ed jxwf-file name for the current submission and returns it as a path to be used over the
     * IO-Layer.
     *
     * @return Submission file as path object.
     */
    public Path getSubmissionJxwfFile() {

        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter df = DateTimeFormatter.ISO_LOCAL_DATE;

        // The name has the form "<submission> - <first> <last> - <yyyy-MM-dd>.jxwf". Exporting
        // twice on the same day gives the same name.
        String name = courseManager.getSelectedSubmission().name + " - " + config.studentInfo.firstName + " " +
                config.studentInfo.lastName + " - " + now.format(df) + ".jxwf";

        return Paths.get(config.jxwfDirectory).resolve(name);
    }

    /**
     * Returns the current submission.
     *
     * @return current submission.
     */
    public Submission getSelectedSubmission() {
        return courseManager.getSelectedSubmission();
    }

    /**
     * Engages the analysis process, collecting information on the integrity of a students solution
     * and returning it as parameter in the given controller. Information avaialable through getters.
     *
     * @param controller Controller that should receive information on the assertions/analysis results.
     * @return True if the submission has neither submission issues nor exercise issues.
     * @throws InterruptedException Thrown if analysis is interrupted.
     * @throws IOException          if exercise files were not found.
     */
    public boolean checkSubmission(WichtelWindowController controller)
            throws InterruptedException, IOException {
        Submission submission = getSelectedSubmission();

        try {
            new Analyzer(config, submission, controller).runAnalysis();
        } catch (ParserUsageException e) {
            // Parser misuse goes to the exit manager instead of being rethrown.
            ExitAndFailureManager.exitWithParserUsageException(controller.view, e);
        } catch (IOException | InterruptedException e) {
            // Partial results from the aborted run are dropped and hidden before rethrowing, so
            // the report never shows a half-finished analysis.
            submission.clearAssertionReports();
            showStudentReports = false;
            throw e;
        }

        showStudentReports = true;
        // Passes only if there are no submission-level issues and no exercise-level issues.
        return !submission.hasSubmissionIssues() && !submission.hasExerciseIssues();
    }

    /**
     * Returns a formated string that contains the report for the student. See
     * {@link WichtelReportPlotter#plotReportForStudent(Submission, boolean)} for further information.
     * <p>
     * Precondition:
     * </p>
     * <ul>
     * <li>Wichtel object was initialized with a course and a submission</li>
     * </ul>
     *
     * @return Report for the student
     */
    public String plotReportForStudent() {
        return wichtelReportPlotter.plotReportForStudent(courseManager.getSelectedSubmission(), showStudentReports);
    }

    @Override
    public void selectSrcDirectory(Path srcDirectory) {
        super.selectSrcDirectory(srcDirectory);
        // Results belong to the previous src directory, so they are hidden.
        showStudentReports = false;
    }

    @Override
    public void selectSubmissionIndex(int selectedSubmission) {
        super.selectSubmissionIndex(selectedSubmission);
        // Results belong to the previously selected submission, so they are hidden.
        showStudentReports = false;
    }

    @Override
    public void terminateWichtel(MainWindow view) {
        ExitAndFailureManager.exitNormally(view, config);
    }
}
