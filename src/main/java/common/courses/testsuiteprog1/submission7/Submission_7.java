package common.courses.testsuiteprog1.submission7;

import common.configuration.Configuration;
import common.courses.Submission;

/**
 * Groups the two exercises of Abgabe 7. Only GameOfLife also runs a JUnit test.
 */
public class Submission_7 extends Submission {

    public Submission_7(Configuration config) {
        super(config);
    }

    @Override
    protected void addGeneralInformation() {
        // (Funktion: Setzen von ersten allgemeinen Parametern, weitere werden ggf. in den Aufgaben gesetzt)
        this.name = "Abgabe 7";
    }

    @Override
    protected void addExercisesToSubmission() {
        // (Funktion: Hinzufügen der Aufgaben. Es wird je eine eigene Klasse pro Aufgabe verwendet.)
        add(new Exercise_GameOfLife());
        add(new Exercise_PuppetPlayer());
    }
}
