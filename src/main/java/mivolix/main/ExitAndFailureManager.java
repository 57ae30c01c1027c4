/*
 * Ends the program after trying to save the student reports next to the selected zip file. Both
 * exit paths run through terminateWichtel, which persists first and then hands over to the common
 * termination routine; the failure path first lets the common manager report the message.
 */
package mivolix.main;

import common.configuration.Configuration;
import common.gui.MainWindow;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import mivolix.evaluation.StudentReport;

public class ExitAndFailureManager {

	public static void exitNormally(MainWindow view, Configuration config, ArrayList<StudentReport> studentReports) {
		terminateWichtel(view, config, studentReports, false);
	}

	public static void exitWithCriticalFailure(MainWindow view, Configuration config, ArrayList<StudentReport> studentReports,
			String message, boolean bugreport) {
			common.main.ExitAndFailureManager.criticalFailure(view,config,message,bugreport);
			terminateWichtel(view, config, studentReports, true);
	}

	public static void terminateWichtel(MainWindow view, Configuration config, ArrayList<StudentReport> studentReports,
			boolean failure) {
		// A failed write is swallowed here since the helper already showed a dialog and printed
		// the trace, so termination still proceeds.
		try {
			writeStudentReportsToDisk(view, config, studentReports);
		}catch(Exception e) {} // already reported to the user
		common.main.ExitAndFailureManager.terminateWichtel(view, config, failure);
	}

	private static void writeStudentReportsToDisk(MainWindow view, Configuration config,
			ArrayList<StudentReport> studentReports) throws IOException {
		try {
			FileManager.writeStudentReportsToDisk(studentReports, Paths.get(config.selectedZipFile).getParent());
		} catch (Exception e) {
			JOptionPane.showMessageDialog(view,
					"Beim Beenden des Wichtels ist ein Fehler aufgetreten:\n" + 
					"Die StudentReports konnten nicht geschrieben werden.", "Fehlerbericht",
					JOptionPane.ERROR_MESSAGE);
			System.err.println("Die StudentReports konnten nicht geschrieben werden.");
			e.printStackTrace();
			// Rethrowing lets the caller know the write failed; Java's precise rethrow permits
			// this under the declared IOException.
			throw e;
		}
	}
}
