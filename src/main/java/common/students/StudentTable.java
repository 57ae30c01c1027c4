package common.students;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Repräsentiert eine Studenten-Tabelle eines Studiengangs mit den zugehörigen Studenten-Infos.
 */
public class StudentTable implements Serializable {

    /**
     * Die Versionsnummer der Klasse.
     */
    public static final String VERSION = "1.0.0";

    public StudyProgram studyProgram;

    /**
     * Der Dateiname der Tabelle.
     */
    public String fileName;

    public ArrayList<StudentInfo> studentInfos;

    /**
     * Leaves studentInfos null, while merging into the combined student list iterates it.
     */
    public StudentTable() {

    }

    /**
     * Starts with an empty list, ready for adding entries.
     */
    public StudentTable(StudyProgram studyProgram, String fileName) {
        this.studyProgram = studyProgram;
        this.fileName = fileName;
        this.studentInfos = new ArrayList<>();
    }

}
