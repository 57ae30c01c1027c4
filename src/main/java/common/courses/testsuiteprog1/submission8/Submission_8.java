/*
 * Groups the Captain and IndianaJones exercise descriptors under the name "Abgabe 8". The
 * configuration goes straight to the Submission base.
 */
package common.courses.testsuiteprog1.submission8;

import common.configuration.Configuration;
import common.courses.Submission;

public class Submission_8 extends Submission {

    public Submission_8(Configuration config) {
        super(config);
    }

    @Override
    protected void addGeneralInformation() {
        name = "Abgabe 8";
    }

    @Override
    protected void addExercisesToSubmission() {
        add(new Exercise_Captain());
        add(new Exercise_IndianaJones());
    }
}
