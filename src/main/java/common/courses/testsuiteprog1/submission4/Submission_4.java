/*
 * Bundles the five exercises of Abgabe 4 into one submission. The name is set in
 * addGeneralInformation, and each exercise descriptor is added in a fixed order.
 */
package common.courses.testsuiteprog1.submission4;

import common.configuration.Configuration;
import common.courses.Submission;

public class Submission_4 extends Submission {
    public Submission_4(Configuration config) {
        super(config);
    }

    @Override
    protected void addGeneralInformation() {
        name = "Abgabe 4";
    }

    @Override
    protected void addExercisesToSubmission() {
        add(new Exercise_FirstArray());
        add(new Exercise_Tableau());
        add(new Exercise_Temperatures());
        add(new Exercise_Triplets());
        add(new Exercise_XMasTree());
    }
}
