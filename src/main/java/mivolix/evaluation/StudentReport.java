/*
 * Holds one student's assessment data: personal info, discussion state, code files and which
 * submissions arrived. Fields marked JsonIgnore are derived for each evaluation and Jackson leaves
 * them out, while submissions and the delayed indices are serialized. setAvailableSubmissions must
 * run before updateReportForSelectedSubmissionIndex, which reads the stored array.
 */
package mivolix.evaluation;

import com.fasterxml.jackson.annotation.JsonIgnore;

import common.students.StudentInfo;

import java.util.ArrayList;
import java.util.HashSet;

public class StudentReport
{
  public static final String VERSION = "1.0.0";

  public StudentInfo studentInfo;

  public Discussion discussion;

  public ArrayList<CodeFile> codeFiles;

  /**
   * used to collect the indices of delayed submissions in the moment of assessment
   */
  public HashSet<Integer> delayedSubmissionsIndices;

  @JsonIgnore
  public boolean[] submissionsUpToSubmissionIndex;
  @JsonIgnore
  public boolean admissionOK;
  @JsonIgnore
  public boolean admissionEndangered;
  @JsonIgnore
  public boolean admissionDenied;
  @JsonIgnore
  public int missingSubmissions;
  @JsonIgnore
  public String[] errorMessages;
  public boolean[] submissions;

  public StudentReport()
  {
  }

  public StudentReport(StudentInfo studentInfo)
  {
    this.studentInfo = studentInfo;
    admissionOK = false;
    discussion = Discussion.NONE;
    codeFiles = new ArrayList<>();
    delayedSubmissionsIndices = new HashSet<>();
  }

  public void setAvailableSubmissions(boolean[] submissions, String[] errorMessages)
  {
    this.submissions = submissions;
    this.errorMessages = errorMessages;
  }

  /**
   * Counts missing submissions from index 0 up to and including the given index, so the stored
   * array needs at least index + 1 entries or arraycopy throws. The flags overlap: 1 missing sets
   * OK and endangered, 2 missing sets only endangered, and 3 or more sets only denied. Missing
   * indices go into a set that is not cleared here, so repeated calls accumulate them without
   * duplicates.
   */
  public void updateReportForSelectedSubmissionIndex(int submissionIndexOfZipFile)
  {

    var numValidSubmissionsForTesting = submissionIndexOfZipFile + 1;
    submissionsUpToSubmissionIndex = new boolean[numValidSubmissionsForTesting];
    System.arraycopy(submissions, 0, submissionsUpToSubmissionIndex, 0, submissionsUpToSubmissionIndex.length);

    missingSubmissions = 0;
    for (int i = 0; i < submissionsUpToSubmissionIndex.length; i++)
    {
      if (!submissionsUpToSubmissionIndex[i])
      {
        missingSubmissions++;
        delayedSubmissionsIndices.add(i);
      }
    }
    admissionOK = (missingSubmissions <= 1);
    admissionEndangered = (missingSubmissions <= 2);
    admissionDenied = (missingSubmissions > 2);
  }

  @Override
  public String toString()
  {
    return studentInfo.retrieveFullName();
  }
}
