package common.gui;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Shows the progress of some long process in a progress dialog to the user.
 * This dialog appears when there is a progress bar for a function to progress a value from 0 to 100.
 * It might be cancelled by the user.
 */
public class ProgressDialog extends JDialog {

    private JProgressBar progressBar;
    private final MainWindow view;
    private boolean cancelled;
    private JLabel note;
    private final String message;

    /**
     * Creates a new progress dialog with the given view.
     */
    public ProgressDialog(MainWindow view, String title, String message, String longestNote) {
        // Owned by the view, so it stays tied to the main window.
        super(view);

        // setting up the progress dialog
        this.message = message;
        this.view = view;
        // The title-bar close is ignored. Only the cancel flow or reaching 100 closes it.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.setTitle(title);

        // creating main content panel
        JComponent newContentPane = createMainPanel(longestNote);
        newContentPane.setOpaque(true);
        this.setContentPane(newContentPane);

        // displaying it to the user
        this.pack();
        this.setResizable(false);
        this.setLocationRelativeTo(view);
        // The constructor shows the dialog and locks the main window. terminateDialog is the only
        // place that unlocks it.
        this.setVisible(true);
        this.setAlwaysOnTop(true);
        view.setEnabled(false);
    }

    private JPanel createMainPanel(String longestNote) {
        // a panel with the content message, the progress bar and the cancel button
        JPanel mainPanel = new JPanel(new BorderLayout());

        // Sized with the longest expected note so the pack() below reserves enough width. Later
        // notes cannot grow the dialog because it is not resizable.
        note = new JLabel(message + " " + longestNote);
        progressBar = new JProgressBar(0, 100);
        progressBar.setValue(0);
        progressBar.setStringPainted(true);

        JButton cancel = new JButton("Cancel");
        // Only sets a flag. The dialog closes and throws at the next setProgress call, so
        // cancellation waits for the running task to report.
        cancel.addActionListener(e -> {
            requestFocus();
            cancel.setEnabled(false);
            cancelled = true;
        });

        {
            JPanel rightPanel = new JPanel(new BorderLayout());
            rightPanel.add(note, BorderLayout.NORTH);
            rightPanel.add(new JPanel(), BorderLayout.CENTER);
            rightPanel.add(progressBar, BorderLayout.SOUTH);

            Image image = ImageResolver.getImageFromString("analyze.png");
            // The image height is 90% of the text column's preferred height. For example, 50 gives
            // 45 px high and 58 px wide.
            int imageHeight = (int) (rightPanel.getPreferredSize().height * 0.9);
            int imageWidth = (int) (imageHeight * 1.3);
            image = image.getScaledInstance(imageWidth, imageHeight, Image.SCALE_DEFAULT);

            JPanel leftPanel = new JPanel();
            leftPanel.add(new JLabel(new ImageIcon(image)));
            leftPanel.add(new JPanel());

            JPanel bottomPanel = new JPanel(new BorderLayout());
            bottomPanel.add(new JPanel(), BorderLayout.NORTH);
            bottomPanel.add(cancel, BorderLayout.SOUTH);

            mainPanel.add(leftPanel, BorderLayout.WEST);
            mainPanel.add(rightPanel, BorderLayout.CENTER);
            mainPanel.add(bottomPanel, BorderLayout.PAGE_END);
        }

        mainPanel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        return mainPanel;
    }

    /**
     * The progress value has to be between 0 and 100.
     * The progress dialog is terminated when the progress value reached 100.
     * If cancelled is called, this is also the case.
     */
    public void setProgress(int percentage, String note) throws InterruptedException {
        progressBar.setValue(percentage);
        this.note.setText(message + " " + note);
        this.note.revalidate();
        // Reaching 100 wins over a pending cancel and closes without throwing.
        if (percentage >= 100)
            terminateDialog();
        else if (cancelled) {
            terminateDialog();
            throw new InterruptedException("Progressbar cancelled.");
        }
    }

    /**
     * @see ProgressDialog#setProgress(int, String)
     */
    public void cancel() {
        // Closes without setting cancelled, so no InterruptedException is raised.
        terminateDialog();
    }

    private void terminateDialog() {
        // clean up the dialog after finishing
        view.setEnabled(true);
        dispose();
    }
}
