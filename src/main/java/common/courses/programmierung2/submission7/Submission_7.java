/*
 * Groups the game-world exercise and the comparator exercise under the submission name "Abgabe 7",
 * adding them in listing order.
 */
package common.courses.programmierung2.submission7;

public class Submission_7 extends common.courses.Submission {

    public Submission_7(common.configuration.Configuration config) {
        super(config);
    }

    @Override
    protected void addGeneralInformation() {

        name = "Abgabe 7";

    }

    @Override
    protected void addExercisesToSubmission() {

        add(new A1_Spielwelt());
        add(new A2_Comparators());

    }

}
