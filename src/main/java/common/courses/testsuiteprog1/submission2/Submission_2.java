/*
 * Groups the five exercises of the second submission under the name "Abgabe 2" and passes the
 * configuration on to Submission.
 */
package common.courses.testsuiteprog1.submission2;

import common.configuration.Configuration;
import common.courses.Submission;

public class Submission_2 extends Submission {
	
	public Submission_2(Configuration config) {
		super(config);
	}
	
	@Override
	protected void addGeneralInformation() {
		name = "Abgabe 2";
	}

	@Override
	protected void addExercisesToSubmission() {
		add(new Exercise_Jahreszeiten());
		add(new Exercise_Minimum());
		add(new Exercise_Rechner());
		add(new Exercise_Schaltjahr());
		add(new Exercise_Zufallszahlen());
	}
}
