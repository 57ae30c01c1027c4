package common.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * The common/gui component of the drop wichtel.
 * Adds the basic common/gui buttons and componennts for any wichtel,
 * while the view has its subclasses for more specific differences.
 */
public abstract class MainWindow extends JFrame {

    /**
     * The controller hooked up to all buttons in the view.
     */
    protected final MainWindowController controller;

    /**
     * The scroll pane with the wichtel text.
     */
    public JScrollPane textPanel;

    /**
     * The text area with the wichtel text.
     */
    public JTextArea jTextArea;

    /**
     * The tool bar of text panel window.
     */
    public JToolBar jToolBarForTextPanel;

    /**
     * The left label of the status bar of the view.
     */
    public JLabel statusLabelLinks;

    /**
     * The menu bar of the view.
     */
    public JMenuBar jMenuBar;

    /**
     * The submission list in the tool bar.
     */
    public JComboBox<String> submissionList;

    // fields are for the window size
    private int width, height;

    /**
     * The abstract add* hooks run from this constructor, so subclass fields are still unassigned
     * when they run. The controller must be non-null because its adapters are fetched here.
     */
    public MainWindow(MainWindowController controller, int width, int height) {
        this.controller = controller;
        this.width = width;
        this.height = height;

        // setting up the view
        setIconImage(ImageResolver.getImageFromString("wichtel.png"));
        setLayout(new BorderLayout());
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Listeners get windowClosing before EXIT_ON_CLOSE ends the process, so the controller's
        // close handling runs first.
        this.addWindowListener(controller.windowAdapter());

        // call to the setup of all components and their settings in the view
        addMenuBar();
        addToolBarForTextPanel();
        addScrollPaneWithTextArea();
        addStatusBar();
        setSizeAndLocation();
    }

    void addMenuBar() {
        // adding menu bar and its items
        jMenuBar = new JMenuBar();
        this.setJMenuBar(jMenuBar);

        JMenu file = new JMenu("Datei");
        jMenuBar.add(file);
        addFileItems(file);
        // Added after the subclass items, so "Schließen" is always the last file menu entry.
        addItem("Schließen", "close", file);

        JMenu edit = new JMenu("Bearbeiten");
        jMenuBar.add(edit);
        addEditItems(edit);

        JMenu help = new JMenu("?");
        jMenuBar.add(help);
        addItem("Info", "info", help);
    }

    /**
     * Must be implemented by the sub classes.
     * See the subclasses to see what menu items might be added.
     */
    protected abstract void addFileItems(JMenu fileMenu);

    /**
     * Must be implemented by the sub classes.
     * See the subclasses to see what menu items might be added.
     */
    protected abstract void addEditItems(JMenu editMenu);


    protected JMenuItem addItem(String name, String actionCommand, JMenu jMenu) {
        // creating item, hooking it up to the controller and adding it to the menu
        JMenuItem item = new JMenuItem(name);
        jMenu.add(item);
        item.setActionCommand(actionCommand);
        // The action command is the only thing the shared controller uses to dispatch, so it must
        // match a case in its actionPerformed.
        item.addActionListener(controller);
        return item;
    }

    void addToolBarForTextPanel() {
        jToolBarForTextPanel = new JToolBar();
        jToolBarForTextPanel.setFloatable(false);
        jToolBarForTextPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        addSubmissionSelectorToToolBar(jToolBarForTextPanel);
        addButtons(jToolBarForTextPanel);
        add(jToolBarForTextPanel, BorderLayout.PAGE_START);
    }

    /**
     * Must be implemented by the sub classes.
     * See the subclasses to see what buttons might be added.
     */
    protected abstract void addButtons(JToolBar toolBar);

    private void addSubmissionSelectorToToolBar(JToolBar jToolBar) {
        // The 25 initial entries are replaced by MainWindowController.setVisibleSubmissions after
        // the startup tasks.
        String[] submissions = new String[25];
        for (int i = 1; i <= 25; i++)
            submissions[i - 1] = "Abgabe " + i;
        submissionList = new JComboBox<>(submissions);
        submissionList.setActionCommand("selectSubmissionIndex");
        submissionList.addActionListener(controller);
        jToolBar.add(submissionList);
    }

    /**
     * Given a name for the button, a command action, the resource path of an images that the button hold,
     * adds the button with the image and action to the specified component.
     */
    protected JButton addButtonToComponent(String name, String actionCommand, String image, JComponent jComponent) {
        // creating new button, adding it to the component and hooking it up to the controller
        JButton button = new JButton(name);
        // Measured before setIcon, so the size comes from the text alone. For a preferred height
        // of 26 this gives a 15 px high, 19 px wide icon.
        int imageHeight = (int) (button.getPreferredSize().height * 0.6);
        int imageWidth = (int) (imageHeight * 1.3);
        ImageIcon icon = new ImageIcon(ImageResolver.getImageFromString(image).getScaledInstance(imageWidth, imageHeight, Image.SCALE_DEFAULT));
        button.setIcon(icon);
        button.setActionCommand(actionCommand);
        button.addActionListener(controller);
        jComponent.add(button);
        return button;
    }

    private void addScrollPaneWithTextArea() {
        // creating new scroll pane and its text area, hooking the text area up to the controller
        jTextArea = new JTextArea();
        // A monospaced family keeps columns of the shown text aligned.
        jTextArea.setFont(new Font(Map.of(TextAttribute.FAMILY, "Monospaced")));
        jTextArea.setEditable(false);
        jTextArea.setBorder(new EmptyBorder(5, 5, 5, 5));
        // The text area is read-only, but clicks still move the caret, which the controller reads
        // to find the clicked word.
        jTextArea.addMouseListener(controller.textAreaMouseAdapter());

        textPanel = new JScrollPane(jTextArea);
        textPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        textPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        add(textPanel, BorderLayout.CENTER);
    }

    private void addStatusBar() {
        JPanel statusBar = new JPanel();
        statusBar.setLayout(new BorderLayout());
        statusBar.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        // a label for the right part of the status bar
        JLabel statusLabelRechts = new JLabel("JExerciseWichtel_2022.05.12 - Prof. Dr. Jane Doe  ");
        statusLabelRechts.setHorizontalAlignment(SwingConstants.RIGHT);
        statusBar.add(statusLabelRechts, BorderLayout.EAST);

        // a label for the left part of the status bar
        statusLabelLinks = new JLabel(" Nicht registriert");
        statusLabelLinks.setHorizontalAlignment(SwingConstants.LEFT);
        statusBar.add(statusLabelLinks, BorderLayout.WEST);

        add(statusBar, BorderLayout.SOUTH);
    }

    private void setSizeAndLocation() {
        // size and location of the window, shrunk when the screen is too small
        int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
        int screenHeight = Toolkit.getDefaultToolkit().getScreenSize().height;
        // The requested size must fit inside the screen with a 10 px horizontal and 50 px vertical
        // margin. Otherwise it falls back to 960x540. For example, 1920x1080 requested on a
        // 1920x1080 screen falls back, since 1910 < 1920. The fallback itself is not checked
        // against the screen.
        if (screenWidth - 10 < width || screenHeight - 50 < height) {
            width = 960;
            height = 540;
        }
        setPreferredSize(new Dimension(width, height));
        // Minimum equals preferred, so the window cannot be shrunk below its starting size.
        setMinimumSize(new Dimension(width, height));
        this.pack();
        // Centres on screen. It runs after pack() so the final size is known.
        this.setLocationRelativeTo(null);
    }
}
