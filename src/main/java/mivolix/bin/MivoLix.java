package mivolix.bin;

import common.bin.JCommonWichtel;
import common.gui.MainWindowController;
import common.main.ExitAndFailureManager;

import mivolix.gui.TeacherWindow;
import mivolix.gui.TeacherWindowController;

/**
 * This class represents the core of the MivoLix. It will initialize the whole system and return it to the user.
 */
public class MivoLix extends JCommonWichtel {

    /**
     * Stays null if initialization fails before the window exists. It is still passed to the exit
     * manager.
     */
    TeacherWindow view;

    /**
     * Main method
     */
    public static void main(String[] args) {
        new MivoLix().initializeWichtel();
    }

    /**
     * Initializes the MivoLix and its main window.
     */
    @Override
    protected void initializeWichtel() {
        try {
            // Sets up config, which everything below depends on.
            super.initializeWichtel();

            mivolix.main.MivoLix mivoLix = new mivolix.main.MivoLix(config);

            /* configure and instantiate Main Window */
            MainWindowController controller = new TeacherWindowController(mivoLix, config);
            view = new TeacherWindow(controller);

            startUp(controller, view);

        } catch (Exception e) {
            e.printStackTrace();
            // Any startup failure, including one before the window exists, ends in a critical exit
            // after the stack trace is printed.
            ExitAndFailureManager.exitWithCriticalFailure(view, config, e.getMessage(), false);
        }
    }
}
