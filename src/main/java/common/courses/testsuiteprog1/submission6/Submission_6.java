package common.courses.testsuiteprog1.submission6;

import common.configuration.Configuration;
import common.courses.Submission;

/**
 * Groups the four exercises of Abgabe 6.
 */
public class Submission_6 extends Submission {

    /**
     * The configuration goes unchanged to Submission.
     */
    public Submission_6(Configuration config) {
        super(config);
    }

    @Override
    protected void addGeneralInformation() {
        // (Funktion: Setzen von ersten allgemeinen Parametern, weitere werden ggf. in den Aufgaben gesetzt)
        this.name = "Abgabe 6";
    }

    @Override
    protected void addExercisesToSubmission() {
        // (Funktion: Hinzufügen der Aufgaben. Es wird je eine eigene Klasse pro Aufgabe verwendet.)
        add(new Exercise_CoffeeShop());
        add(new Exercise_Fibonacci());
        add(new Exercise_DicePlayer());
        add(new Exercise_MeanValues());
    }
}
