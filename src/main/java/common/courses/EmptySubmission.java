package common.courses;

import common.configuration.Configuration;

/**
 * Für die Testung von Tools, Programme etc.
 */
public class EmptySubmission extends Submission {

  public EmptySubmission(Configuration config) {
    super(config);
  }

  /**
   * name stays null, so toString returns null. With no exercises, the excluded-file list is empty.
   */
  @Override
  protected void addGeneralInformation() {
    // Intentionally Blank
  }

  @Override
  protected void addExercisesToSubmission() {
    // Intentionally Blank
  }
}
