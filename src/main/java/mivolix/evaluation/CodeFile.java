package mivolix.evaluation;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.nio.file.Path;

/**
 * Information about a single Java source code file of a student's submission: the file name,
 * the student and exercise it belongs to, paths to the student's file and to the matching file of
 * the sample solution, the similarity calculated by JPlag and the data of a mail about problems.
 */
public class CodeFile {
    /**
     * Version label of this data format; nothing in the shown code reads it.
     */
    public static final String VERSION = "1.0.0";
    public String fileName;        // name of the student's java file
    public int    submissionIndex; // index of the submission
    public boolean problem;        // marks if a problem was reported for this code file
    public boolean solved;
    public boolean sendMail;       // marks if a mail for this code file should be sent
    public String mailContent;     // the content of the mail
    @JsonIgnore public String studentName;  //  name of student this code file info originates from
    @JsonIgnore public String exerciseName; //  name of exercise obtained from root directory of code file
    @JsonIgnore public Path sampleFile;     //  full path to the sample solution's Java source code file
    @JsonIgnore public Path studentFile;    //  full path to student Java source code file of the exercise
    @JsonIgnore public double similarity;   //  similarity value obtained by JPlag
    @JsonIgnore public Path srcPathOfSubmission;
    @JsonIgnore public Path pathToMainFile;
    @JsonIgnore public String qualifiedNameOfMainClass;

    /**
     * Jackson needs this no-argument constructor to create instances when reading JSON.
     */
    public CodeFile() {
    }

    /**
     * Creates new instance of code file with provided parameters.
     * Sets the mail content to an empty string.
     *
     * @param sampleFile   full path to the sample solution's Java source code file
     * @param studentFile  full path to student Java source code file of the exercise
     * @param studentName  name of student this code file info originates from
     * @param similarity   similarity value obtained by JPlag
     */
    public CodeFile(
        Path sampleFile,
        Path studentFile,
        String exerciseName,
        String studentName,
        double similarity,
        int submissionIndex,
        Path srcPathOfSubmission,
        Path pathToMainFile,
        String qualifiedNameOfMainClass
    ) {
        this.sampleFile   = sampleFile;
        this.studentFile  = studentFile;
        this.exerciseName = exerciseName;
        // studentFile must not be null and must have a last name element. For example,
        // ".../src/ex1/Main.java" gives "Main.java".
        this.fileName     = studentFile.getFileName().toString();
        this.studentName  = studentName;
        this.similarity   = similarity;
        this.submissionIndex = submissionIndex;
        // The mail content starts empty rather than null, while problem, solved and sendMail start
        // false.
        this.mailContent  = "";
        this.srcPathOfSubmission       = srcPathOfSubmission;
        this.pathToMainFile            = pathToMainFile;
        this.qualifiedNameOfMainClass  = qualifiedNameOfMainClass;
    }
}
