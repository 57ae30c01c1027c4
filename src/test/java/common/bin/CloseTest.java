/*
 * Starts a second JVM with this class's main and a program's main class. That main starts the
 * program, waits for its window and the lock file, then clicks "Schließen". Before the start, the
 * test writes a configuration into the temporary home. Afterwards it checks the exit code, that
 * the lock file and the compiler temp folder are gone, and that the configuration file still
 * contains the stored mail.
 */
package common.bin;

import common.OwnHomeTest;
import common.configuration.Configuration;
import common.fileaccess.FileManager;
import common.fileaccess.PathResolver;

import org.junit.jupiter.api.Test;

import java.awt.Component;
import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts each program with its own main in a JVM of its own (closing ends the JVM), closes it
 * through "Schließen" and checks what closing leaves behind.
 */
class CloseTest extends OwnHomeTest {

    @Test
    void studentToolClosesCleanly() throws Exception {
        startAndClose("telnetro.bin.TelneTro");
    }

    @Test
    void teacherToolClosesCleanly() throws Exception {
        startAndClose("mivolix.bin.MivoLix");
    }

    private void startAndClose(String mainClass) throws Exception {
        // The folder is created here so the check below can show that closing removed it.
        Files.createDirectories(PathResolver.getPathToCompilerTmpDirectory());
        Configuration config = new Configuration();
        // The first student of the first table read from disk becomes the stored student.
        config.studentInfo = FileManager.readStudentTablesFromDisk()[0].studentInfos.get(0);
        FileManager.writeConfigurationToDisk(config);

        // The child JVM gets the same class path and the temporary home, so it sees the files
        // written here; inheritIO shows its output in the test's console.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"),
                CloseTest.class.getName(), mainClass)
                .inheritIO().start();

        // waitFor returns false if the JVM is still running after 60 seconds.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        // Exit value 2 would mean main below never found the window.
        assertEquals(0, process.exitValue());
        assertFalse(Files.exists(PathResolver.getPathToLockFile()));
        assertFalse(Files.exists(PathResolver.getPathToCompilerTmpDirectory()));
        assertTrue(Files.readString(PathResolver.getPathToConfigurationFile()).contains(config.studentInfo.mail));
    }

    /** Runs in the started JVM: starts the program, waits for its window and clicks "Schließen". */
    public static void main(String[] args) throws Exception {
        // invoke with null calls the static main; casting to Object passes the array as the single
        // argument instead of spreading it as varargs.
        Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        // 100 tries 100 ms apart wait about 10 seconds before giving up.
        for (int tries = 0; tries < 100; tries++) {
            for (Frame frame : Frame.getFrames()) {
                // Clicks only when a showing JFrame and the lock file exist at the same time.
                if (frame instanceof JFrame && frame.isShowing()
                        && Files.exists(PathResolver.getPathToLockFile())) {
                    JMenuBar menuBar = ((JFrame) frame).getJMenuBar();
                    // The click runs on the event thread; main returns here, and closing then ends
                    // the JVM.
                    SwingUtilities.invokeLater(() -> findItem(menuBar.getMenu(0), "Schließen").doClick());
                    return;
                }
            }
            Thread.sleep(100);
        }
        System.exit(2);
    }

    private static JMenuItem findItem(JMenu menu, String text) {
        for (Component item : menu.getMenuComponents()) {
            if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText())) {
                return (JMenuItem) item;
            }
        }
        // The message is the item text that was not found.
        throw new IllegalStateException(text);
    }
}
