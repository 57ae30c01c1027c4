package common.courses;

import common.configuration.Configuration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import telnetro.analysis.AssertionReport;
import telnetro.analysis.processrunner.CompilationAndExecutionResult;

/**
 * Kapselt alle Informationen bzgl. einer Abgabe, die aus mehreren AssertionDescriptor besteht.
 */
public abstract class Submission {
  public String name;
  public final ArrayList<AssertionDescriptor> assertionDescriptors;
  public final AssertionReport assertionReport;
  public final CompilationAndExecutionResult result;
  protected final Configuration config;

  /**
   * Liste mit allen ausgenommenen Dateinamen aller AssertionDescriptor dieser Abgabe, ohne Duplikate.
   */
  private final List<String> excludedFileNames;

  /**
   * The hooks run before subclass fields are initialized. Excluded names are gathered right after
   * them, so descriptors added later through add() are not included.
   */
  public Submission(Configuration config) {
    this.config = config;
    this.assertionDescriptors = new ArrayList<>();
    this.assertionReport = new AssertionReport();
    this.result = new CompilationAndExecutionResult();
    this.addGeneralInformation();
    this.addExercisesToSubmission();
    // The set removes duplicate names across descriptors. The resulting list order is not defined.
    HashSet<String> excludedFileNamesForSubmission = new HashSet<>();
    for (AssertionDescriptor assertionDescriptor : assertionDescriptors) {
      excludedFileNamesForSubmission.addAll(assertionDescriptor.excludedFileNames);
    }

    excludedFileNames = new ArrayList<>(excludedFileNamesForSubmission);
  }

  public List<String> getExcludedFileNames() {
    return excludedFileNames;
  }

  /**
   * @return ob es Issues im Report der Abgabe selbst gab.
   */
  public boolean hasSubmissionIssues() {
    return assertionReport.hasIssues();
  }

  /**
   * Gibt an, ob es irgendein Issue in einer Aufgabe dieser Abgabe gab.
   */
  public boolean hasExerciseIssues() {
    for (AssertionDescriptor assertionDescriptor : assertionDescriptors) {
      if (assertionDescriptor.assertionReport.hasIssues()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Setzt alle Reports dieser Abgabe zurück.
   */
  public void clearAssertionReports() {
    // Report der Abgabe selbst
    assertionReport.clear();

    // Reports der AssertionDescriptors, sofern sie Issues enthalten.
    for (AssertionDescriptor assertionDescriptor : assertionDescriptors) {
      // Only reports that have issues are cleared; reports without issues are left as they are.
      if (assertionDescriptor.assertionReport.hasIssues()) {
        assertionDescriptor.assertionReport.clear();
      }
    }
  }

  protected abstract void addGeneralInformation();

  /**
   * Fügt die Aufgaben dieser Abgabe hinzu.
   */
  protected abstract void addExercisesToSubmission();

  /**
   * Fuegt AufgabeAbgabe zu assertionDescriptors hinzu.
   *
   * @param assertionDescriptor the associated assertion descriptor
   */
  protected void add(AssertionDescriptor assertionDescriptor) {
    assertionDescriptors.add(assertionDescriptor);
  }

  @Override
  public String toString() {
    return name;
  }

}
