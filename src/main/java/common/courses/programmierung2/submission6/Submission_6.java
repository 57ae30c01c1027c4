/*
 * Groups the collision exercise and the enumeration exercise under the submission name "Abgabe 6"
 * for the Submission base class.
 */
package common.courses.programmierung2.submission6;

public class Submission_6 extends common.courses.Submission {

    public Submission_6(common.configuration.Configuration config) {
        super(config);
    }

    @Override
    protected void addGeneralInformation() {

        name = "Abgabe 6";

    }

    @Override
    protected void addExercisesToSubmission() {

        // The exercises are added in listing order, collisions first.
        add(new A1_Kollisionen());
        add(new A2_EnumerationsUndObject());

    }

}
