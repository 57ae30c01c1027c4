package common.main;

import common.configuration.Configuration;
import common.fileaccess.DiskAccess;
import common.fileaccess.FileManager;
import common.fileaccess.PathResolver;
import common.gui.MainWindow;

import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JOptionPane;

import telnetro.analysis.ParserUsageException;

/**
 * Every termination path ends in System.exit, so callers never continue after terminateWichtel.
 */
public class ExitAndFailureManager {

    /**
     * Wird aufgerufen, wenn der Wichtel ordnungsgemäß terminiert wird.
     *
     * @param view   Das MainWindow.
     * @param config Die Konfiguration.
     */
    public static void exitNormally(MainWindow view, Configuration config) {
        terminateWichtel(view, config, false);
    }

    /**
     * Wird aufgerufen, sobald eine ParserUsageException abgefangen wird. Diese markiert einen Benutzungsfehler und
     * führt nicht zu einem Bugreport, sondern nur zu einer Meldung.
     *
     * @param view         Die MainWindow.
     * @param parserUsage  Die Exception.
     */
    public static void exitWithParserUsageException(MainWindow view, ParserUsageException parserUsage) {
        String message = parserUsage.getMessage();
        // Needs at least three stack frames on the exception; otherwise the array access throws.
        message += "\nAufgetreten in: " + parserUsage.getStackTrace()[2].getClassName();
        JOptionPane.showMessageDialog(view, "Ein Benutzungsfehler ist aufgetreten.\n" + message,
                "Benutzungsfehler", JOptionPane.WARNING_MESSAGE);
        // Passing null skips writing the configuration on a usage error.
        terminateWichtel(view, null, true);
    }

    /**
     * Wird bei einem kritischen Fehler aufgerufen. Erstellt auf Wunsch einen Bugreport und beendet den Wichtel.
     *
     * @param view      Die MainWindow.
     * @param config    Die Konfiguration.
     * @param message   Eine eventuelle Fehlermeldung. Kann null sein.
     * @param bugreport Gibt an, ob ein Bugreport generiert werden soll.
     */
    public static void exitWithCriticalFailure(MainWindow view, Configuration config, String message,
                                               boolean bugreport) {
        // The dialog and bug report must come first, because termination hides the window and
        // exits the JVM.
        criticalFailure(view, config, message, bugreport);
        terminateWichtel(view, config, true);
    }

    /**
     * Wird bei einem kritischen Fehler aufgerufen. Erstellt auf Wunsch einen Bugreport.
     *
     * @param view      Die MainWindow.
     * @param config    Die Konfiguration.
     * @param message   Eine eventuelle Fehlermeldung. Kann null sein.
     * @param bugreport Gibt an, ob ein Bugreport generiert werden soll.
     */
    public static void criticalFailure(MainWindow view, Configuration config, String message, boolean bugreport) {
        // A null message skips the dialog entirely; the bug report still depends only on the flag.
        if (message != null) {
            criticalFailureMessage(view, message);
        }
        if (bugreport) {
            createBugReport(view, config);
        }
    }

    // ------------------------------------------------------------------------
    // BEGIN: Main Methoden
    // ------------------------------------------------------------------------

    /**
     * Terminiert den Wichtel. Schreibt zuvor die Konfiguration auf die Festplatte und räumt temporäre Dateien auf.
     * Tritt dabei ein Fehler auf, wird der Wichtel mit einem Fehler beendet.
     *
     * @param view    Das MainWindow.
     * @param config  Die Wichtel-Konfiguration. Kann null sein.
     * @param failure Gibt an, ob der Beendigung ein Fehler oder Programmabbruch zugrunde liegt.
     */
    public static void terminateWichtel(MainWindow view, Configuration config, boolean failure) {
        // Any exception from writing the configuration or from cleanup skips the remaining steps
        // and exits with code 1. After a failed configuration write, the lock file therefore
        // stays.
        try {
            if (config != null) {
                writeConfigurationToDisk(view, config);
            }
            if (view != null) {
                view.setVisible(false);
            }
            cleanUpDisk();
            // System.exit does not return, so the catch only handles failures from the earlier
            // steps.
            exit(failure);
        } catch (Exception e) {
            exit(true);
        }
    }

    /**
     * Schreibt die Konfiguration auf die Festplatte.
     * Sollte dabei ein Fehler auftreten, wird dieser geloggt und durchgereicht.
     *
     * @throws IOException falls die Konfiguration nicht geschrieben werden konnte.
     */
    private static void writeConfigurationToDisk(MainWindow view, Configuration config) throws IOException {
        try {
            FileManager.writeConfigurationToDisk(config);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(view,
                    "Beim Beenden des Wichtels ist ein Fehler aufgetreten:\n" +
                            "Die Konfiguration konnte nicht geschrieben werden.",
                    "Fehlerbericht", JOptionPane.ERROR_MESSAGE);
            System.err.println("Die Konfiguration konnte nicht geschrieben werden.");
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Entfernt temporäre Dateien und löscht ggf. die Lock-Datei. Sollte dabei ein Fehler auftreten, wird dieser
     * geloggt und durchgereicht.
     *
     * @throws IOException falls die Dateien nicht vollständig gelöscht werden konnten.
     */
    private static void cleanUpDisk() throws IOException {
        try {
            DiskAccess.deleteDirectoryRecursivelyIfExists(PathResolver.getPathToCompilerTmpDirectory());
            DiskAccess.deleteDirectoryRecursivelyIfExists(PathResolver.getPathToSubmissionsTmpDirectory());
            // The lock file is removed last, after the temporary directories.
            Files.deleteIfExists(PathResolver.getPathToLockFile());
        } catch (Exception e) {
            System.err.println("Temporäre Dateien konnten nicht gelöscht werden.");
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Beendet das Programm mit dem passenden Exitcode.
     *
     * @param failure Gibt an, ob der Beendigung ein Fehler oder Programmabbruch zugrunde liegt.
     */
    private static void exit(boolean failure) {
        if (failure) {
            System.err.println("Der Wichtel wurde mit einem Fehler beendet.");
            // Exit code 1 marks failure or abort, and 0 marks a normal end.
            System.exit(1);
        } else {
            System.err.println("Der Wichtel wurde ordnungsgemäß beendet.");
            System.exit(0);
        }
    }

    // ------------------------------------------------------------------------
    // END: Main Methoden
    // ------------------------------------------------------------------------

    /**
     * Zeigt die Fehlermeldung bei einem kritischen Fehler an.
     *
     * @param view    Die MainWindow.
     * @param message Eine eventuelle Fehlermeldung.
     */
    private static void criticalFailureMessage(MainWindow view, String message) {
        JOptionPane.showMessageDialog(view,
                "Ein kritischer Fehler ist aufgetreten. Das Programm wird beendet.\n" + message,
                "Kritischer Fehler", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Erstellt den Bugreport und zeigt diesbezüglich eine Message-Dialog an.
     *
     * @param view   Die MainWindow.
     * @param config Die Konfiguration.
     */
    public static void createBugReport(MainWindow view, Configuration config) {
        try {
            // BugReport only throws when the scratch directory cannot be created or deleted. Its
            // other failures are logged there, so this dialog also follows a partial report.
            BugReport.createBugReport(view, config);
            JOptionPane.showMessageDialog(view, "Die Datei \"Bugreport.zip\" wurde auf Ihrem Desktop abgelegt.\n\n" +
                            "Bitte senden Sie ein Mail an \"support@wichtel.example\".\n" +
                            "Betreff: \"Fehlerbericht Wichtel\"\n" +
                            "Inhalt: \"Kurze Beschreibung des Fehlers\"\n" +
                            "Anhang: \"Bugreport.zip\"\n\n" +
                            "Vielen Dank für Ihre Hilfe.", "Bugreport erstellen",
                    JOptionPane.INFORMATION_MESSAGE);
        } catch (IOException e) {
            System.err.println("Beim Erstellen von \"Bugreport.zip\" ist ein Fehler aufgetreten!");
            e.printStackTrace();
            JOptionPane.showMessageDialog(view,
                    "Beim Erstellen von \"Bugreport.zip\" ist ein Fehler aufgetreten:\n" +
                            e.getMessage(),
                    "Fehlerbericht", JOptionPane.ERROR_MESSAGE);
        }
    }
}
