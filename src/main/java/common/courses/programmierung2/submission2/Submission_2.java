/*
 * Bundles the exercises of submission 2 under the name Abgabe 2, passing the configuration up
 * unchanged and adding A1_Architektur, A2_Modifikatoren and A3_Javadoc in that order.
 */
package common.courses.programmierung2.submission2;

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
        add(new A1_Architektur());
        add(new A2_Modifikatoren());
        add(new A3_Javadoc());
    }
}
