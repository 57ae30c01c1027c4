/*
 * Provides a placeholder course named "Empty Course" with 25 submissions that hold no exercises,
 * its sample-solution path read from the wichtel.sampleSolution system property or a fixed
 * fallback.
 */
package common.courses;

import common.configuration.Configuration;

import java.nio.file.Paths;
import java.time.LocalDate;

/**
 * Beispielsweise für die Testung von Tools, Programme etc.
 */
public class EmptyCourse extends Course {

  public EmptyCourse(Configuration config) {
    super(config);
    this.pathToSampleSolution = Paths.get(System.getProperty("wichtel.sampleSolution", "C:\\Entwicklung\\Programmierung 2"));
    this.name = "Empty Course";
    this.lastUpdate = LocalDate.of(2000, 2, 2);
    this.linesOfCode = 0;
  }


  @Override
  protected void addSubmissions() {
    for (int i = 0; i < 25; i++) {
      submissions.add(new EmptySubmission(config));
    }
  }
}
