/*
 * Groups the five exercises of the first submission under the display name Abgabe 1. The two
 * overrides supply the name and the exercise list to the Submission base class.
 */
package common.courses.testsuiteprog1.submission1;

import common.configuration.Configuration;
import common.courses.Submission;

/**
 * testsuite: submission1
 */
public class Submission_1 extends Submission {

    // CONSTRUCTOR -----------------------------------------------------------------------------------------------------

    public Submission_1(Configuration config) {
        super(config);
    }

    // METHOD ----------------------------------------------------------------------------------------------------------

    @Override
    protected void addGeneralInformation() {
        name = "Abgabe 1";
    }

    @Override
    protected void addExercisesToSubmission() {
        // Exercises are added in alphabetical order of class name. Unlike submissions, they are
        // built without a configuration.
        this.add(new Exercise_BenzinRechner());
        this.add(new Exercise_Berechnungen());
        this.add(new Exercise_Maximum());
        this.add(new Exercise_Name());
        this.add(new Exercise_Quadrat());
    }
}
