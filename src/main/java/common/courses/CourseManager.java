/*
 * Builds every known course, keeps the one whose name equals Settings.LECTURE_NAME and exposes
 * that course's submissions. The constructor does all the work in a fixed order: create the
 * courses, select one, copy its submissions, collect excluded file names per submission, then
 * validate names. The getters afterwards only read these results, and the selected submission is
 * found through the index held in the shared Configuration.
 */
package common.courses;

import common.configuration.Configuration;
import common.configuration.Settings;
import common.courses.programmierung2.Programmierung2;
import common.courses.testsuiteprog1.TestSuiteProg1;

import java.util.ArrayList;
import java.util.List;

/**
 * Entnimmt alle Informationen vom ausgewählten Course und hält alle wichtige Informationen bereit.
 */
public class CourseManager {

  private final Configuration config;
  private final ArrayList<Submission> submissions;
  private List<List<String>> excludedFilenames;
  private final ArrayList<Course> courses;
  private Course course;

  public CourseManager(Configuration config) {
    this.config = config;
    this.courses = new ArrayList<>();
    this.submissions = new ArrayList<>();
    // Each Course constructor already fills its own submissions, so all courses are fully built
    // here even though only one is kept.
    this.addCourses();
    // If no course name matches, course stays null and the following addAll throws a
    // NullPointerException.
    this.selectCourse();
    submissions.addAll(course.submissions);
    resolveExcludedFileNames();
    checkValidityOfVariables();
  }


  public int getNumberOfSubmissions() {
    return submissions.size();
  }


  public Course getCourse() {
    return course;
  }


  private void addCourses() {
    courses.add(new TestSuiteProg1(config));
    courses.add(new Programmierung2(config));
    courses.add(new EmptyCourse(config));
  }


  private void selectCourse() {
    for (Course course : courses) {
      if (course.name.equals(Settings.LECTURE_NAME)) {
        this.course = course;
        break;
      }
    }
  }


  private void resolveExcludedFileNames() {
    excludedFilenames = new ArrayList<>();
    for (Submission submission : submissions) {
      // Entry i holds the de-duplicated excluded names of submission i, so the outer list follows
      // the order of submissions.
      excludedFilenames.add(submission.getExcludedFileNames());
    }
  }

  /**
   * Prüft, dass die Namen in 'excludedFileNames', 'junitTests' und 'nameOfMainClass' keine unzulässigen Zeichen enthalten.
   */
  private void checkValidityOfVariables() {
    for (Submission submission : submissions) {
      for (AssertionDescriptor assertionDescriptor : submission.assertionDescriptors) {
        for (String excluded : assertionDescriptor.excludedFileNames) {
          assertWrongCharacters(assertionDescriptor, excluded, "excludedFileNames");
        }
        for (String junitTest : assertionDescriptor.junitTests) {
          assertWrongCharacters(assertionDescriptor, junitTest, "junitTests");
        }

        assertWrongCharacters(assertionDescriptor, assertionDescriptor.nameOfMainClass, "nameOfMainClass");
      }
    }
  }

  private void assertWrongCharacters(AssertionDescriptor assertionDescriptor, String toCheck, String variable) {
    // Any dot, comma, space, backslash or slash fails; for example "Main.java" is rejected because
    // of its dot, while "Main" passes.
    if (toCheck.contains(".") || toCheck.contains(",") || toCheck.contains(" ") || toCheck.contains("\\") || toCheck.contains(("/"))) {
      throw new IllegalArgumentException("Ein String in \"" + variable + "\" in der Aufgabe \"" + assertionDescriptor.nameOfMainClass + "\" hat ein "
              + "falsches Format: \n\"" + toCheck + "\"");
    }
  }

  public Submission getSelectedSubmission() {
    // An index outside 0 to getNumberOfSubmissions() minus one throws IndexOutOfBoundsException.
    return submissions.get(config.selectedSubmissionIndex);
  }

  public List<List<String>> getExcludedFilenames() {
    return excludedFilenames;
  }
}
