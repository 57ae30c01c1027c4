/*
 * Sets up one course for the grading framework. The constructor fixes where the sample solutions
 * are looked for and sets the course's descriptive fields: name, last-update date and a line
 * count. The addSubmissions override of Course fills the inherited submissions list with twelve
 * Submission objects, each built from the same Configuration. Each of those objects in turn lists
 * the exercises it grades.
 */
package common.courses.testsuiteprog1;

import common.configuration.Configuration;
import common.courses.Course;
import common.courses.testsuiteprog1.submission1.Submission_1;
import common.courses.testsuiteprog1.submission10.Submission_10;
import common.courses.testsuiteprog1.submission11.Submission_11;
import common.courses.testsuiteprog1.submission12.Submission_12;
import common.courses.testsuiteprog1.submission2.Submission_2;
import common.courses.testsuiteprog1.submission3.Submission_3;
import common.courses.testsuiteprog1.submission4.Submission_4;
import common.courses.testsuiteprog1.submission5.Submission_5;
import common.courses.testsuiteprog1.submission6.Submission_6;
import common.courses.testsuiteprog1.submission7.Submission_7;
import common.courses.testsuiteprog1.submission8.Submission_8;
import common.courses.testsuiteprog1.submission9.Submission_9;

import java.nio.file.Paths;
import java.time.LocalDate;

/**
 * testsuite
 */
public class TestSuiteProg1 extends Course {

    // CONSTRUCTOR -----------------------------------------------------------------------------------------------------

    public TestSuiteProg1(Configuration config) {
        // The base constructor runs before the fields below are assigned, so any value it gives
        // them is replaced here.
        super(config);
        // The system property wichtel.sampleSolution, else an absolute path with backslash
        // separators; the sample solutions for this course are expected beneath it.
        pathToSampleSolution = Paths.get(System.getProperty("wichtel.sampleSolution", "C:\\Entwicklung\\JExerciseWichtel\\Testcases\\Programmierung1TestSuite"));

        name = "TestSuiteProg1";
        lastUpdate = LocalDate.of(2022, 1, 31);
        // A fixed literal set by hand, not counted from any source files.
        linesOfCode = 2_400;
    }

    @Override
    protected void addSubmissions() {
        // Submissions are appended in numeric order, 1 through 12, so list position matches
        // submission number. Each one receives the course's config.
        submissions.add(new Submission_1(config));
        submissions.add(new Submission_2(config));
        submissions.add(new Submission_3(config));
        submissions.add(new Submission_4(config));
        submissions.add(new Submission_5(config));
        submissions.add(new Submission_6(config));
        submissions.add(new Submission_7(config));
        submissions.add(new Submission_8(config));
        submissions.add(new Submission_9(config));
        submissions.add(new Submission_10(config));
        submissions.add(new Submission_11(config));
        submissions.add(new Submission_12(config));
    }
}
