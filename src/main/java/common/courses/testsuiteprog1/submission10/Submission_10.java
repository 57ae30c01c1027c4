/*
 * Bundles four exercises under the display name Abgabe 10: three frog-race variants and the pi
 * approximation.
 */
package common.courses.testsuiteprog1.submission10;

import common.configuration.Configuration;
import common.courses.Submission;

/**
 * testsuite: submission10
 */
public class Submission_10 extends Submission {

    // CONSTRUCTOR -----------------------------------------------------------------------------------------------------

    public Submission_10(Configuration config) {
        super(config);
    }

    @Override
    protected void addGeneralInformation() {
        name = "Abgabe 10";
    }

    @Override
    protected void addExercisesToSubmission() {
        // The order is FrogManager, Pi, SlowMotion, then Exception, which is not alphabetical,
        // unlike the first submission.
        this.add(new Exercise_FrogManager());
        this.add(new Exercise_Pi());
        this.add(new Exercise_SlowMotion());
        this.add(new Exercise_Exception());
    }
}
