/*
 * Groups the six exercises of the third submission under the name "Abgabe 3" and passes the
 * configuration on to Submission.
 */
package common.courses.testsuiteprog1.submission3;

import common.configuration.Configuration;
import common.courses.Submission;

public class Submission_3 extends Submission {
	
	public Submission_3(Configuration config) {
		super(config);
	}
	
	@Override
	protected void addGeneralInformation() {
		name = "Abgabe 3";
	}

	@Override
	protected void addExercisesToSubmission() {
		add(new Exercise_Einmaleins());
		add(new Exercise_Logik());
		add(new Exercise_Primzahl());
		add(new Exercise_Quadrieren());
		add(new Exercise_Ratespiel());
		add(new Exercise_Schleifen());
	}
}
