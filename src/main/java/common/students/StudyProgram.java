package common.students;

/**
 * Liste an vorhandenen Studiengängen.
 */
public enum StudyProgram {
    /**
     * Serialization stores enum constants by name, so renaming one breaks stored tables.
     */
    WIDAS_B,
    KI_B,
}
