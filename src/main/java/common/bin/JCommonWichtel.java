package common.bin;

import common.configuration.Configuration;
import common.fileaccess.PathResolver;
import common.gui.MainWindow;
import common.gui.MainWindowController;
import common.main.ExitAndFailureManager;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JOptionPane;

/**
 * Alle gemeinsam genutzten Elemente, die für das Starten der Anwendung notwendig sind.
 */
public abstract class JCommonWichtel {
  protected Configuration config;

  /**
   * Wird von subclass gerufen.
   * Gemeinsame Initialisierungsmethode, die von subclass verwendet wird.
   *
   * @throws IOException kann zu redirectStandardErrorOutput gehören.
   */
  protected void initializeWichtel() throws IOException {
    // The lock-file check runs before the log redirect, which empties the log file, so a second
    // start leaves the log of a running one alone. Messages from building the Configuration
    // already go to the log file.
    Files.createDirectories(PathResolver.getPathToWorkingDirectory());
    manageLockFile();
    redirectStandardErrorOutput();
    this.config = new Configuration();
  }

  /**
   * Dafür verantwortlich, dass, sofern es schon ein Lockfile gibt, der Benutzer gefragt wird,
   * ob er wirklich erneut starten will. Falls ja, wird das Lockfile überschrieben, falls nein,
   * wird der Wichtel beendet.
   */
  private void manageLockFile() {
    // A lock file that already exists needs the user's consent. Any answer other than Yes,
    // including closing the dialog, exits with status 0 before the lock file is written.
    if (PathResolver.getPathToLockFile().toFile().exists()) {
      // Nachricht für JOptionPane.
      String message = "Der JExerciseWichtel scheint bereits geöffnet zu sein\n"
          + "Wollen Sie den Wichtel trotzdem öffnen?";
      int result = JOptionPane.showConfirmDialog(null, message, "Der JExerciseWichtel ist schon geöffnet!",
              JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
      if (result != JOptionPane.YES_OPTION) {
        System.exit(0);
      }
    }

    // Erstelle das Lockfile.
    try {
      // Mode "rw" creates the file if it is missing. If it exists, it is opened and written from
      // its start.
      RandomAccessFile lock = new RandomAccessFile(PathResolver.getPathToLockFile().toFile(), "rw");
      lock.writeBytes("Der Wichtel ist geöffnet!");
      lock.close();
    } catch (IOException e) {
      System.err.println("Das Lockfile konnte nicht erstellt werden!");
      e.printStackTrace();
      // The log redirect follows the lock-file check, so the stack trace above goes to the
      // console, not to the log file.
      ExitAndFailureManager.exitWithCriticalFailure(null, null, "Das Lockfile konnte nicht erstellt werden!", false);
    }
  }

  /**
   * Wird von subclass gerufen.
   * Für Logging aller print()-Anweisungen, die in/vom wichtel auf System.err ausgegeben werden.
   */
  protected void redirectStandardErrorOutput() throws FileNotFoundException {
    Path logfile = PathResolver.getPathToLogFile();

    //noinspection IOResourceOpenedButNotSafelyClosed
    final PrintStream logStream = new PrintStream(new BufferedOutputStream(new FileOutputStream(logfile.toString())), true, StandardCharsets.UTF_8);
    System.setErr(logStream);
  }

  /**
   * Wird von subclass gerufen.
   * Initialisiert Application.
   */
  protected void startUp(MainWindowController controller, MainWindow view) {
    // The view is attached before it is shown and before controller.startUp, so startUp can rely
    // on it.
    controller.setView(view);
    view.setVisible(true);
    controller.startUp();
  }
}
