/*
 * Describes the course "Programmierung 2". The constructor fills in its name, the sample-solution
 * location, a last-update day and a lines-of-code figure. addSubmissions fills the inherited
 * submissions list with nine submission objects, numbered 1 to 9, in ascending order, each built
 * from the same Configuration.
 */
package common.courses.programmierung2;

import common.configuration.Configuration;
import common.courses.Course;
import common.courses.programmierung2.submission1.Submission_1;
import common.courses.programmierung2.submission2.Submission_2;
import common.courses.programmierung2.submission3.Submission_3;
import common.courses.programmierung2.submission4.Submission_4;
import common.courses.programmierung2.submission5.Submission_5;
import common.courses.programmierung2.submission6.Submission_6;
import common.courses.programmierung2.submission7.Submission_7;
import common.courses.programmierung2.submission8.Submission_8;
import common.courses.programmierung2.submission9.Submission_9;

import java.nio.file.Paths;
import java.time.LocalDate;

public class Programmierung2
    extends Course {

  /**
   * The Configuration goes to the superclass, and addSubmissions later reads this.config to pass
   * it on to every submission.
   */
  public Programmierung2(Configuration config) {
    super(config);
    // Set by the system property wichtel.sampleSolution, else this absolute Windows path (each
    // backslash is doubled because Java string literals escape it).
    pathToSampleSolution = Paths.get(System.getProperty("wichtel.sampleSolution", "C:\\Entwicklung\\Programmierung 2"));
    this.name = "Programmierung 2";
    // ofEpochDay turns a fixed day count into a LocalDate, so this value is the same on every run
    // and does not follow the clock.
    this.lastUpdate = LocalDate.ofEpochDay(19122);
    this.linesOfCode = 300;
  }

  @Override
  protected void addSubmissions() {
    // The insertion order here is the order of the list, so code that walks the submissions meets
    // submission 1 first and submission 9 last.
    this.submissions.add(new Submission_1(this.config));
    this.submissions.add(new Submission_2(this.config));
    this.submissions.add(new Submission_3(this.config));
    this.submissions.add(new Submission_4(this.config));
    this.submissions.add(new Submission_5(this.config));
    this.submissions.add(new Submission_6(this.config));
    this.submissions.add(new Submission_7(this.config));
    this.submissions.add(new Submission_8(this.config));
    this.submissions.add(new Submission_9(this.config));
  }

}
