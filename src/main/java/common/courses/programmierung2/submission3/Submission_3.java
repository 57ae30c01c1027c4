/*
 * Bundles the exercises of submission 3 under the name Abgabe 3, passing the configuration up
 * unchanged and adding A1_Bewegungsmuster, then A2_BeziehungenUndExtends.
 */
package common.courses.programmierung2.submission3;

import common.configuration.Configuration;
import common.courses.Submission;

public class Submission_3 extends Submission {
    public Submission_3(Configuration config) {
        super(config);
    }
    @Override
    protected void addGeneralInformation() {
        name = "Abgabe 3";
    }
    @Override
    protected void addExercisesToSubmission() {
        add(new A1_Bewegungsmuster());
        add(new A2_BeziehungenUndExtends());
    }
}
