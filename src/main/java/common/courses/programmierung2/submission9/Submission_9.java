/*
 * Registers the Animation and CleanCode exercises, in that order, as the submission named "Abgabe
 * 9", and passes the Configuration to the base class.
 */
package common.courses.programmierung2.submission9;

import common.configuration.Configuration;
import common.courses.Submission;

public class Submission_9 extends Submission {

	public Submission_9(Configuration config) {
		super(config);
	}

	@Override
	protected void addGeneralInformation() {
		this.name = "Abgabe 9";
	}

	@Override
	protected void addExercisesToSubmission() {
		add(new A1_Animation());
		add(new A2_CleanCode());
	}

}
