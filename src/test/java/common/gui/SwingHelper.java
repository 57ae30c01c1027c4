package common.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Finds the components of the tools' windows and answers their dialogs, for the GUI tests. */
public final class SwingHelper {

    private SwingHelper() {
    }

    /** Waits for the next option dialog, types the text (if any) and presses its first button. */
    public static void answer(String text, List<String> dialogTexts) throws Exception {
        JDialog dialog = nextDialog();
        JOptionPane pane = find(dialog, JOptionPane.class);
        SwingUtilities.invokeAndWait(() -> {
            dialogTexts.add(String.valueOf(pane.getMessage()));
            if (text != null) {
                find(pane, JTextComponent.class).setText(text);
            }
            findAll(pane, JButton.class).stream().filter(b -> !(b.getParent() instanceof JScrollBar)).findFirst().orElseThrow().doClick();
        });
        while (dialog.isShowing()) {
            Thread.sleep(20);
        }
    }

    public static JDialog nextDialog() throws InterruptedException {
        for (int tries = 0; tries < 100; tries++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    return (JDialog) window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog shown");
    }

    public static <T> T find(Component component, Class<T> type) {
        return findAll(component, type).get(0);
    }

    /** The components of that type in and below the component, in the order they were added. */
    public static <T> List<T> findAll(Component component, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(component)) {
            found.add(type.cast(component));
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                found.addAll(findAll(child, type));
            }
        }
        return found;
    }
}
