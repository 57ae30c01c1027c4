/*
 * Groups the main-figure exercise and the lists exercise into one submission named "Abgabe 4",
 * added in that order, using the configuration passed to the constructor.
 */
package common.courses.programmierung2.submission4;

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

        add(new A1_Hauptspielfigur());
        add(new A2_ListenUndPolymorphismus());
    }
}
