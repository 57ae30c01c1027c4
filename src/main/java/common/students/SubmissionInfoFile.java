/*
 * Serializable record pairing a submission number and timestamp with the student it belongs to.
 */
package common.students;

import java.io.Serializable;

public class SubmissionInfoFile implements Serializable {

    /**
     * Die Versionsnummer der Klasse.
     */
    public static final String VERSION = "1.0.0";

    public int submissionNumber;
    public long timestamp;
    public StudentInfo studentInfo;

}
