/*
 * Compares each student code file of one chosen submission with its sample file and stores the
 * returned similarity on that code file. Files are first counted with the same filter so progress
 * can be shown as a percentage during the comparison. Afterwards the shared Submissions similarity
 * order is re-sorted so that navigation uses the new values.
 */
package mivolix.evaluation;

import java.util.ArrayList;
import java.util.List;

import mivolix.gui.TeacherWindowController;

public class SimilaritiesEvaluator
{
  private final int selectedSubmission;

  private final Submissions submissions;

  private final JPlagRunner jplagRunner;

  private final List<String> excludedFilenames;

  public SimilaritiesEvaluator(Submissions submissions, int selectedSubmission, List<String> excludedFilenames)
  {
    this.submissions = submissions;
    this.selectedSubmission = selectedSubmission;

    jplagRunner = new JPlagRunner();

    this.excludedFilenames = excludedFilenames;
  }

  /**
   * Progress is an integer percent: the 3rd of 8 compared files reports 3 * 100 / 8 = 37 and the
   * text "3 von 8". When no file passes the filter, the loop body never runs, so a zero total is
   * never divided by.
   */
  public void addSimilaritiesToCodeFiles(TeacherWindowController controller) throws InterruptedException
  {
    var allCodeFiles = submissions.getAsListSortedByFiles();

    var totalNumberOfFilesInSubmission = countFiles(allCodeFiles);
    var counter = 0;
    for (var codeFile : allCodeFiles)
    {
      if (isCompared(codeFile))
      {
        counter++;
        controller.setProgress(counter * 100 / totalNumberOfFilesInSubmission, counter + " von " + totalNumberOfFilesInSubmission);
        codeFile.similarity = jplagRunner.calculateSimilarity(codeFile.studentFile.toFile(), codeFile.sampleFile.toFile());
      }
    }
    submissions.sortSimilarities();
  }

  private int countFiles(ArrayList<CodeFile> allCodeFiles)
  {
    var counter = 0;
    for (var codeFile : allCodeFiles)
    {
      if (isCompared(codeFile))
        counter++;
    }
    return counter;
  }

  /** A file of the selected submission that has a sample file and is not excluded. */
  private boolean isCompared(CodeFile codeFile)
  {
    // strips a five character extension such as ".java"
    var fileNameWithoutExtension = codeFile.fileName.substring(0, codeFile.fileName.length() - 5);
    return codeFile.submissionIndex == selectedSubmission && codeFile.sampleFile != null &&
        !excludedFilenames.contains(fileNameWithoutExtension);
  }

}
