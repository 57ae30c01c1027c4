package common.courses;

import common.configuration.Configuration;

import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;

public abstract class Course {

  public String name;
  public final ArrayList<Submission> submissions;
  public final Configuration config;
  public LocalDate lastUpdate;
  /**
   * Anzahl an Codezeilen des Kurses.
   */
  public int linesOfCode;

  public Path pathToSampleSolution;

  /**
   * addSubmissions runs inside this constructor, before the subclass constructor body. Fields the
   * subclass sets there, such as name, are still unset during addSubmissions. lastUpdate defaults
   * to today and may be overwritten afterwards.
   */
  public Course(Configuration config) {
    this.config = config;
    this.lastUpdate = LocalDate.now();
    this.submissions = new ArrayList<>();
    this.addSubmissions();
  }

  /**
   * Der Einstiegspunkt für alle notwendigen Daten.
   * Wird im Konstruktor genau einmal aufgerufen.
   */
  protected abstract void addSubmissions();

}
