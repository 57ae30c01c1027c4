/*
 * Groups five exercise descriptors under the name "Abgabe 9". The configuration is passed straight
 * to the Submission base.
 */
package common.courses.testsuiteprog1.submission9;

import common.configuration.Configuration;
import common.courses.Submission;

public class Submission_9 extends Submission {

    public Submission_9(Configuration config) {
        super(config);
    }

    @Override
    protected void addGeneralInformation() {
        name = "Abgabe 9";
    }

    @Override
    protected void addExercisesToSubmission() {
        // Exercises are added in this order: exponential growth, progress bar, storage, train
        // station and TV.
        add(new Exercise_ExponentialGrowth());
        add(new Exercise_TaskForProgressBar());
        add(new Exercise_StorageManager());
        add(new Exercise_TrainStation());
        add(new Exercise_TV());
    }
}
