/*
 * Groups the Sequence and Clock exercises, in that order, under the name "Abgabe 12" and passes
 * the configuration to the Submission base class.
 */
package common.courses.testsuiteprog1.submission12;

import common.configuration.Configuration;
import common.courses.Submission;

public class Submission_12 extends Submission {

    public Submission_12(Configuration config) {
        super(config);
    }

    @Override
    protected void addGeneralInformation() {
        this.name = "Abgabe 12";
    }

    @Override
    protected void addExercisesToSubmission() {

        add(new Exercise_Sequence());
        add(new Exercise_Clock());
    }
}
