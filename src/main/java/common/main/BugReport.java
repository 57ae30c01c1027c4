package common.main;

import common.configuration.Configuration;
import common.configuration.Settings;
import common.fileaccess.DiskAccess;
import common.fileaccess.PathResolver;
import common.gui.MainWindow;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Builds Bugreport.zip on the desktop from a scratch directory under the working directory. Only
 * creating or deleting that directory throws; every other step logs its failure and continues, so
 * a partial report is still zipped.
 */
public class BugReport {

    /**
     * Erstellt einen Bugreport.zip auf dem Desktop des Benutzers.
     *
     * @param view   Die MainWindow.
     * @param config Die Konfiguration.
     * @throws IOException Falls das temporäre Verzeichnis nicht angelegt oder gelöscht werden konnte.
     */
    public static void createBugReport(MainWindow view, Configuration config) throws IOException {
        Path temporaryBugReportDirectory = PathResolver.getPathToWorkingDirectory().resolve("bugreport");
        // Clearing leftovers first keeps the zip limited to this run and lets the Files.copy below
        // succeed, since it fails if ErrorLog.txt already exists.
        DiskAccess.deleteDirectoryRecursivelyIfExists(temporaryBugReportDirectory);
        Files.createDirectories(temporaryBugReportDirectory);

        // Versionsdatei erstellen, die Aufschluss über die verwendete Version des Wichtels gibt.
        try {
            // selectedSubmissionIndex is zero-based, so index 0 is written as "Abgabe 1".
            Files.writeString(temporaryBugReportDirectory.resolve("Version.txt"),
                    Settings.VERSION + "\nAbgabe " + (config.selectedSubmissionIndex + 1),
                    StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Hier ist es ausreichend, falls diese Datei nicht geschrieben werden kann, wird diese Exception ignoriert.
            e.printStackTrace();
        }

        // Schreibe den aktuellen Bericht in die Datei.
        try {
            // Stores the report text exactly as currently shown in the window.
            Files.writeString(temporaryBugReportDirectory.resolve("WichtelReport.txt"),
                    view.jTextArea.getText(),
                    StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Hier ist es ausreichend, falls diese Datei nicht geschrieben werden kann, wird diese Exception ignoriert.
            e.printStackTrace();
        }

        // Kopiere das ErrorLog.
        try {
            Files.copy(PathResolver.getPathToLogFile(),
                    temporaryBugReportDirectory.resolve("ErrorLog.txt"));
        } catch (IOException e) {
            // Hier ist es ausreichend, falls diese Datei nicht geschrieben werden kann, wird diese Exception ignoriert.
            e.printStackTrace();
        }

        // Dateien kopieren.
        try {
            // Failures here only lose the source copy; the zip step still runs.
            DiskAccess.copyDirectoryWithoutWichtelFolder(Paths.get(config.srcDirectory),
                    temporaryBugReportDirectory.resolve("src"), true);
        } catch (IOException e) {
            // Schlägt das Kopieren fehl, wird die Exception lediglich geloggt.
            e.printStackTrace();
        }

        // Komprimieren.
        try {
            // The zip lies outside the scratch directory, so the final delete leaves it in place.
            DiskAccess.zipDirectory(temporaryBugReportDirectory,
                    PathResolver.getPathToDesktopDirectory().resolve("Bugreport.zip"));
        } catch (IOException e) {
            // Hier ist es ausreichend, falls diese Datei nicht geschrieben werden kann, wird diese Exception ignoriert.
            e.printStackTrace();
        }

        // Temporäres Verzeichnis löschen.
        DiskAccess.deleteDirectoryRecursivelyIfExists(temporaryBugReportDirectory);
    }
}
