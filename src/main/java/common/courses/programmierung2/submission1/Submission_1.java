/*
 * Groups the three exercises of submission 1 under the name "Abgabe 1" and adds them in the order
 * A1, A2, A3 when addExercisesToSubmission runs.
 */
package common.courses.programmierung2.submission1;

import common.configuration.Configuration;
import common.courses.Submission;

public class Submission_1
    extends Submission {

  public Submission_1(Configuration config) {
    super(config);
  }

  @Override
  protected void addGeneralInformation() {
    this.name = "Abgabe 1";
  }

  @Override
  protected void addExercisesToSubmission() {
    add(new A1_Darstellung());
    add(new A2_MethodenUndKonstruktoren());
    add(new A3_JavaArchive());
  }
}
