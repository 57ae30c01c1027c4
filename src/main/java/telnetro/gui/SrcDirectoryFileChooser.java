/*
 * A directory-only file dialog that returns the path of a folder with a required name, such as
 * src. Its approval step accepts either that folder itself or a parent that directly contains it,
 * in which case it switches the selection to the child. Any other choice just opens the picked
 * folder. The start folder is remembered between calls to getFileOrDirectory.
 */
package telnetro.gui;

import java.io.File;
import java.nio.file.Path;
import java.util.Objects;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

public class SrcDirectoryFileChooser extends JFileChooser {

    private final JFrame parent;
    private final String title;
    private final String description;
    private final String directoryName;
    private File selectedFile;

    public SrcDirectoryFileChooser(JFrame parent, Path selectedPath, String directoryName) {
        this.parent = parent;

        title = "Bitte wählen Sie den \"" + directoryName + "\"-Ordner ihres Projekts aus";
        description = "\"" + directoryName + "\"-Ordner";
        this.directoryName = directoryName;

        setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        FileFilter fileFilter = new FileFilter() {
            public boolean accept(File file) {
                return file.isDirectory();
            }

            public String getDescription() {
                return description;
            }
        };
        addChoosableFileFilter(fileFilter);
        // Index 0 is the default accept-all filter, so after this only the directory filter
        // remains.
        removeChoosableFileFilter(getChoosableFileFilters()[0]);
        selectedFile = selectedPath.toFile();
        this.setDialogTitle(title);
    }

    @Override
    public void approveSelection() {
        if (getSelectedFile().getName().equals(directoryName)) {
            super.approveSelection();
        } else if (containsSrcDirectory(getSelectedFile())) {
            super.approveSelection();
        } else {
            // Moving into the chosen folder instead of closing keeps the dialog open until a
            // matching folder is reached.
            setCurrentDirectory(getSelectedFile());
        }
    }

    private boolean containsSrcDirectory(File dir) {
        File[] dirs;
        try {
            // listFiles returns null when dir cannot be listed, and requireNonNull turns that into
            // an exception that yields false.
            dirs = dir.listFiles();
            Objects.requireNonNull(dirs);
        } catch (Exception e) {
            return false;
        }
        for (File s : dirs) {
            if (s.isDirectory() && s.getName().equals(directoryName)) {
                setCurrentDirectory(s);
                setSelectedFile(s);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null on cancel; an approved path also becomes the start folder for the next call.
     */
    public Path getFileOrDirectory() {
        setCurrentDirectory(selectedFile);
        int returnValue = showOpenDialog(parent);
        if (returnValue == JFileChooser.APPROVE_OPTION) {
            selectedFile = getSelectedFile();
            return selectedFile.toPath();
        }
        return null;
    }
}
