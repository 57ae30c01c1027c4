package common.configuration;

public class Settings {

  /**
   * This goes into STATUS_INFO and is independent of Configuration.VERSION.
   */
  public static final String VERSION = "JExerciseWichtel_2022.05.12";

  /**
   * Name der Vorlesung. Dieser Wert muss mit dem Namen des
   * Course übereinstimmen.
   */
  public static String LECTURE_NAME = "Programmierung 2";

  /**
   * E-Mail-Adresse der Lehrkraft
   */
  public static final String LECTURERS_MAIL = "dozent@hochschule.example";

  /**
   *  Min. JAVA_COMPATIBILITY_VERSION ist 13
   */
  public static final int JAVA_COMPATIBILITY_VERSION = 13;

  /**
   * Maximale Anzahl an zugelassenen verspäteten Abgaben.
   */
  public static final int MAXIMUM_DELAYED_SUBMISSIONS = 1;

  /**
   * Inhalt der unteren Statusleiste
   */
  public static final String STATUS_INFO= VERSION + " - "+ "Prof. Dr. Max Beispiel  ";

}
