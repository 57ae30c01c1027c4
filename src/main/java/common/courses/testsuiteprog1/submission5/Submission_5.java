/*
 * Bundles the Methods and WeatherStation exercises as Abgabe 5. The name is set in
 * addGeneralInformation, and the two descriptors are added in this order.
 */
package common.courses.testsuiteprog1.submission5;

import common.configuration.Configuration;
import common.courses.Submission;

public class Submission_5 extends Submission {
    public Submission_5(Configuration config) {
        super(config);
    }

    @Override
    protected void addGeneralInformation() {
        name = "Abgabe 5";
    }

    @Override
    protected void addExercisesToSubmission() {
        add(new Exercise_Methods());
        add(new Exercise_WeatherStation());
    }
}
