/*
 * Registers the Level and CleanCode exercises, in that order, as the submission named "Abgabe 8",
 * and passes the Configuration to the base constructor.
 */
package common.courses.programmierung2.submission8;

import common.configuration.Configuration;
import common.courses.Submission;

public class Submission_8 extends Submission {

	public Submission_8(Configuration config) {
		super(config);
	}

	@Override
	protected void addGeneralInformation() {
		this.name = "Abgabe 8";
	}

	@Override
	protected void addExercisesToSubmission() {
		add(new A1_Level());
		add(new A2_CleanCode());
	}

}
