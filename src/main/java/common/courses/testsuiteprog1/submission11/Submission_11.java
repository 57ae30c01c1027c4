/*
 * Groups the Dealer and Performance exercises under the name "Abgabe 11" and passes the
 * configuration to the Submission base class.
 */
package common.courses.testsuiteprog1.submission11;

import common.configuration.Configuration;
import common.courses.Submission;

public class Submission_11 extends Submission {
    public Submission_11(Configuration config) {
        super(config);
    }

    @Override
    protected void addGeneralInformation() {
        this.name = "Abgabe 11";
    }

    @Override
    protected void addExercisesToSubmission() {
        add(new Exercise_Dealer());
        add(new Exercise_Performance());
    }
}
