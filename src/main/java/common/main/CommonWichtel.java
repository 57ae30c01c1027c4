package common.main;

import common.configuration.Configuration;
import common.courses.Course;
import common.courses.CourseManager;
import common.fileaccess.FileManager;
import common.fileaccess.ToolBox;
import common.gui.MainWindow;
import common.students.StudentInfo;
import common.students.StudentTable;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;

/**
 * Eine abstrakte Klasse, die die gemeinsamen Bestandteile der Wichtel vereint.
 */
public abstract class CommonWichtel {

    /**
     * Alle Studenten-Infos.
     */
    public ArrayList<StudentInfo> studentInfos;

    /**
     * Alle Student-Tabellen für diverse Studiengänge.
     */
    protected StudentTable[] studentTables;

    /**
     * Die Wichtel-Konfiguration.
     */
    protected Configuration config;

    /**
     * Der Kursmanager.
     */
    protected final CourseManager courseManager;

    /**
     * Ein neuer CommonWichtel.
     *
     * @param config Die Konfiguration.
     * @throws IOException Falls eine Exception beim Lesen der Konfig bzw. der Studenten-Infos geworfen wurde bzw. die
     * Schreibrechte fehlen.
     */
    public CommonWichtel(Configuration config) throws IOException {
        // Must be set before reading, because reading fills this object. The course manager is
        // created afterwards so it sees the loaded values.
        this.config = config;
        // Checks run in order: configuration, student tables, write access. The first failure
        // stops the rest.
        readConfigurationsAndTestWriteAccess();
        this.courseManager = new CourseManager(config);
    }

    /**
     * Liefert den aktuellen Kurs für den Wichtel.
     *
     * @return Der aktuelle Kurs.
     */
    public Course getCurrentCourse() {
        return courseManager.getCourse();
    }

    /**
     * Liefert die Anzahl an sichtbaren Abgaben für den aktuellen Wichtel.
     *
     * @return Die aktuelle Anzahl an sichtbaren Abgaben für den aktuellen Wichtel.
     */
    public int getNumberOfVisibleSubmissions() {
        return courseManager.getNumberOfSubmissions();
    }

    // ------------------------------------------------------------------------
    // BEGIN: Kapselung
    // ------------------------------------------------------------------------

    /**
     * Liest die Konfiguration und die Studenten-Infos ein. Schlägt dies fehl, wird eine IOException geworfen.
     * Außerdem wird das Schreibrecht auf das Benutzerverzeichnis geprüft.
     */
    public void readConfigurationsAndTestWriteAccess() throws IOException {
        try {
            FileManager.readConfigurationFromDisk(config);
        } catch (IOException e) {
            throw new IOException("Kein Lesezugriff möglich: Die Konfigurationsdatei \"jexercisewichtel.conf\" " +
                    "konnte nicht gelesen werden! \n", e);
        }
        try {
            studentTables = FileManager.readStudentTablesFromDisk();
            studentInfos = resolveStudentInfos();
        } catch (IOException | ClassNotFoundException e) {
            throw new IOException("Kein Lesezugriff möglich: Studenten-Infos konnten nicht gelesen werden! \n", e);
        }
        try {
            ToolBox.testDiscWriteAccess();
        } catch (IOException e) {
            throw new IOException("Kein Schreibzugriff auf das Benutzerverzeichnis! \n", e);
        }
    }

    /**
     * Setzt eine einzige Liste an Studenteninfos zusammen. Dank des Hashsets hat jeder Student nur einen Eintrag in
     * der Liste. Jeder Student ist anhand seiner Mailadresse eindeutig. Die Liste wird alphabetisch nach dem Vor- und
     * Nachnamen sortiert.
     *
     * @return Eine einzelne Liste an Studenten aus allen Studenten-Tabellen ohne Duplikate.
     */
    private ArrayList<StudentInfo> resolveStudentInfos() {
        // StudentInfo equality uses only the mail address. A mail found in several tables keeps
        // the entry from the earliest table, because HashSet.add does not replace existing
        // elements.
        final HashSet<StudentInfo> infoSet = new HashSet<>();
        for (StudentTable studentTable : studentTables) {
            infoSet.addAll(studentTable.studentInfos);
        }
        final ArrayList<StudentInfo> allStudentInfos = new ArrayList<>(infoSet);
        // Sorts by "first last" with case-sensitive String order, so upper-case initials come
        // before lower-case ones.
        allStudentInfos.sort(Comparator.comparing(StudentInfo::retrieveFullName));
        return allStudentInfos;
    }

    /**
     * Aktualisiert den Quellcode-Pfad und speichert diesen temporär in der Config.
     *
     * @param srcDirectory Der Quellcode-Pfad.
     */
    public void selectSrcDirectory(Path srcDirectory) {
        // Changes only the in-memory configuration; it reaches disk when terminateWichtel writes
        // the configuration.
        this.config.srcDirectory = srcDirectory.toString();
    }

    /**
     * Aktualisiert die gewählte Abgabe und speichert diese temporär in der Config.
     *
     * @param selectedSubmission Die gewählte Abgabe.
     */
    public void selectSubmissionIndex(int selectedSubmission) {
        // Zero-based; displayed to users as index + 1.
        this.config.selectedSubmissionIndex = selectedSubmission;
    }

    /**
     * Wird aufgerufen, wenn der Wichtel terminiert wird.
     */
    public abstract void terminateWichtel(MainWindow view);

    // ------------------------------------------------------------------------
    // END: Kapselung
    // ------------------------------------------------------------------------

}
