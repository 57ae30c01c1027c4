package common.configuration;

import common.fileaccess.PathResolver;
import common.students.StudentInfo;

import java.io.Serializable;

public class Configuration implements Serializable {

  public static final String VERSION = "1.0.0";

  /**
   * Index des aktuell ausgewählten Abgabeordners
   */
  public int selectedSubmissionIndex;

  /**
   * Wird beim Erstellen einer neuen Configuration gefüllt
   */
  public StudentInfo studentInfo;

  /**
   * Ordner, aus dem die .java-Dateien gelesen werden sollen
   */
  public String srcDirectory;

  /**
   * Ordner, aus dem die .jxwf-Datei gelesen werden soll
   */
  public String jxwfDirectory;

  public String selectedZipFile;

  /**
   * All three directory fields start at the user's home directory. Index 0 selects the first
   * submission, and studentInfo stays null until it is filled.
   */
  public Configuration() {
    String home = PathResolver.getPathToHomeDirectory().toString();
    this.selectedSubmissionIndex = 0;
    this.studentInfo = null;
    this.srcDirectory = home;
    this.jxwfDirectory = home;
    this.selectedZipFile = home;
  }

}
