/*
 * Groups the three exercise descriptors of this package into the submission named Abgabe 5. The
 * constructor hands the configuration to Submission, and addExercisesToSubmission adds A1, A2 and
 * A3 in that order.
 */
package common.courses.programmierung2.submission5;

import common.configuration.Configuration;
import common.courses.Submission;

public class Submission_5 extends Submission {

    public Submission_5(Configuration config) {
        super(config);
    }

    @Override
    protected void addGeneralInformation() {
        this.name = "Abgabe 5";
    }

    @Override
    protected void addExercisesToSubmission() {
        this.add(new A1_GamePlayManager());
        this.add(new A2_ErzeugenUndVernichten());
        this.add(new A3_AbstrakteKlassenUndInterfaces());
    }

}
