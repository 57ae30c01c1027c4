/*
 * Launches the application: main creates an instance and runs its initialization, which completes
 * the inherited setup first and then builds the Wichtel model, its window controller and the
 * window before passing controller and view to startUp.
 */
package telnetro.bin;

import common.bin.JCommonWichtel;
import common.gui.MainWindowController;
import common.main.ExitAndFailureManager;

import telnetro.gui.WichtelWindow;
import telnetro.gui.WichtelWindowController;
import telnetro.main.Wichtel;

public class TelneTro extends JCommonWichtel {

    WichtelWindow view;

    static public void main(String[] args) {
        new TelneTro().initializeWichtel();
    }

    protected void initializeWichtel() {

        try {
            super.initializeWichtel();
            Wichtel wichtel = new Wichtel(config);
            MainWindowController controller = new WichtelWindowController(wichtel,config);
            view = new WichtelWindow(controller);
            startUp(controller, view);
        } catch (Exception e){
            e.printStackTrace();
            // If any earlier step throws, view may still be null when it is handed to the
            // critical-failure exit.
            ExitAndFailureManager.exitWithCriticalFailure(view, config, e.getMessage(), true);
        }
    }
}
