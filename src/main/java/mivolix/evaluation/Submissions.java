/*
 * Keeps every code file in two lists holding the same objects in different orders: one grouped by
 * student and submission, and one grouped by exercise and file name and ordered by similarity. A
 * single cursor, currentCodeFileIndex, always points into the first list. The similarity-based
 * moves look up the current file in the second list, step there, and map the result back to the
 * cursor. Callers must sort both lists after adding files, because every move depends on those
 * orders.
 */
package mivolix.evaluation;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;

public class Submissions
{
  private final ArrayList<CodeFile> codeFiles;

  private final ArrayList<CodeFile> codeFilesBySimilarities;

  /**
   * Index into codeFiles; it starts at 0, so the list must not be empty when a move or
   * getCurrentCodeFile runs.
   */
  private int currentCodeFileIndex;

  public Submissions()
  {
    codeFiles = new ArrayList<>();
    codeFilesBySimilarities = new ArrayList<>();
  }

  public void add(CodeFile codeFile)
  {
    codeFiles.add(codeFile);
    codeFilesBySimilarities.add(codeFile);
  }

  /**
   * List.sort is stable, so the last sort is the primary key: student name, then submission index,
   * then exercise, then file name. The submission navigation below relies on each student's
   * submission forming one contiguous block.
   */
  public void sortCodeFiles()
  {
    codeFiles.sort(Comparator.comparing(c -> c.studentFile.getFileName().toString()));
    codeFiles.sort(Comparator.comparing(c -> c.exerciseName));
    codeFiles.sort(Comparator.comparing(c -> c.submissionIndex));
    codeFiles.sort(Comparator.comparing(c -> c.studentName));
  }

  /**
   * Stable sorts again: exercise first, then file name, then similarity ascending, so all entries
   * for one file name sit together from lowest to highest value.
   */
  public void sortSimilarities()
  {
    codeFilesBySimilarities.sort(Comparator.comparingDouble(c -> c.similarity));
    codeFilesBySimilarities.sort(Comparator.comparing(c -> c.studentFile.getFileName().toString()));
    codeFilesBySimilarities.sort(Comparator.comparing(c -> c.exerciseName));
  }

  /**
   * The file must be in codeFiles; otherwise indexOf yields -1 and the next getCurrentCodeFile
   * throws.
   */
  public void setCurrentCodeFile(CodeFile codeFile)
  {
    currentCodeFileIndex = codeFiles.indexOf(codeFile);
  }

  public void setCurrentCodeFile(String studentName, int submissionIndex, String relativePath)
  {
    var currentFile = getCodeFile(studentName, submissionIndex, relativePath);
    currentCodeFileIndex = codeFiles.indexOf(currentFile);
  }

  public CodeFile getCurrentCodeFile()
  {
    return codeFiles.get(currentCodeFileIndex);
  }

  /**
   * Returns the first match in codeFiles order, or null. A null relativePath matches any file, so
   * it finds the first file of that submission; Path.endsWith compares whole name elements, not
   * raw characters.
   */
  public CodeFile getCodeFile(String studentName, int submissionIndex, String relativePath)
  {
    for (var codeFile : codeFiles)
    {
      if (codeFile.studentName.equals(studentName) && codeFile.submissionIndex == submissionIndex &&
          (relativePath == null || codeFile.studentFile.endsWith(relativePath)))
        return codeFile;
    }
    return null;
  }

  public CodeFile previousFile()
  {
    if (currentCodeFileIndex > 0)
      currentCodeFileIndex--;
    return codeFiles.get(currentCodeFileIndex);
  }

  public CodeFile nextFile()
  {
    if (currentCodeFileIndex < codeFiles.size() - 1)
      currentCodeFileIndex++;
    return codeFiles.get(currentCodeFileIndex);
  }

  /**
   * Scans back to the first file that belongs to another student or submission, then jumps to the
   * start of that group. If the current file is in the first group, nothing differs and the cursor
   * stays where it is.
   */
  public CodeFile previousSubmission()
  {
    var current = codeFiles.get(currentCodeFileIndex);
    for (var index = currentCodeFileIndex; index >= 0; index--)
    {
      var previous = codeFiles.get(index);
      if (current.submissionIndex != previous.submissionIndex || !current.studentName.equals(previous.studentName))
      {
        currentCodeFileIndex = codeFiles.indexOf(findFirstCodeFileOfSubmission(previous));
        break;
      }
    }
    return codeFiles.get(currentCodeFileIndex);
  }

  private CodeFile findFirstCodeFileOfSubmission(CodeFile current)
  {
    for (var codeFile : codeFiles)
    {
      if (current.studentName.equals(codeFile.studentName) && current.submissionIndex == codeFile.submissionIndex)
        return codeFile;
    }
    return current;
  }

  /**
   * Stops at the first file of the following group; in the last group the cursor does not move.
   */
  public CodeFile nextSubmission()
  {
    var current = codeFiles.get(currentCodeFileIndex);
    for (var index = currentCodeFileIndex; index < codeFiles.size(); index++)
    {
      var next = codeFiles.get(index);
      if (current.submissionIndex != next.submissionIndex || !current.studentName.equals(next.studentName))
      {
        currentCodeFileIndex = index;
        break;
      }
    }
    return codeFiles.get(currentCodeFileIndex);
  }

  public CodeFile previousSimilarity()
  {
    var currentSimilarityIndex = codeFilesBySimilarities.indexOf(getCurrentCodeFile());
    if (currentSimilarityIndex > 0)
      currentSimilarityIndex--;
    setCurrentCodeFile(codeFilesBySimilarities.get(currentSimilarityIndex));
    return getCurrentCodeFile();
  }

  public CodeFile nextSimilarity()
  {
    var currentSimilarityIndex = codeFilesBySimilarities.indexOf(getCurrentCodeFile());
    if (currentSimilarityIndex < codeFilesBySimilarities.size() - 1)
      currentSimilarityIndex++;
    setCurrentCodeFile(codeFilesBySimilarities.get(currentSimilarityIndex));
    return getCurrentCodeFile();
  }

  /**
   * Walks back to the nearest entry with a different file name and a calculated similarity. It
   * then lands on the earliest such entry of that name, which within its block has the lowest
   * value. If nothing qualifies, it stays on the current file.
   */
  public CodeFile previousSimilarityFile()
  {
    var current = getCurrentCodeFile();
    var currentSimilarityIndex = codeFilesBySimilarities.indexOf(current);
    for (var index = currentSimilarityIndex; index >= 0; index--)
    {
      var previous = codeFilesBySimilarities.get(index);
      if (!current.studentFile.getFileName().toString().equals(previous.studentFile.getFileName().toString())
          && previous.similarity != -1)
      {
        var smallest = findSmallestSimilarityForCodeFile(previous);
        currentSimilarityIndex = codeFilesBySimilarities.indexOf(smallest);
        break;
      }
    }
    setCurrentCodeFile(codeFilesBySimilarities.get(currentSimilarityIndex));
    return getCurrentCodeFile();
  }

  private CodeFile findSmallestSimilarityForCodeFile(CodeFile current)
  {
    for (var codeFile : codeFilesBySimilarities)
    {
      if (current.studentFile.getFileName().toString().equals(codeFile.studentFile.getFileName().toString())
          && codeFile.similarity != -1) // ignore files for which no similarities have been calculated
        return codeFile;
    }
    return current;
  }

  /**
   * Stops at the first later entry with another file name and a calculated similarity, which is
   * the lowest value of that name's block.
   */
  public CodeFile nextSimilarityFile()
  {
    var current = getCurrentCodeFile();
    var currentSimilarityIndex = codeFilesBySimilarities.indexOf(current);
    for (var index = currentSimilarityIndex; index < codeFilesBySimilarities.size(); index++)
    {
      var next = codeFilesBySimilarities.get(index);
      if (!current.studentFile.getFileName().toString().equals(next.studentFile.getFileName().toString())
          && next.similarity != -1) // ignore files for which no similarities have been calculated
      {
        currentSimilarityIndex = index;
        break;
      }
    }
    setCurrentCodeFile(codeFilesBySimilarities.get(currentSimilarityIndex));
    return getCurrentCodeFile();
  }

  public CodeFile previousPerson()
  {
    var current = codeFiles.get(currentCodeFileIndex);
    for (var index = currentCodeFileIndex; index >= 0; index--)
    {
      var previous = codeFiles.get(index);
      if (!current.studentName.equals(previous.studentName))
      {
        var firstCodeFileOfPerson = findFirstCodeFileOfPerson(previous);
        currentCodeFileIndex = codeFiles.indexOf(firstCodeFileOfPerson);
        break;
      }
    }
    return codeFiles.get(currentCodeFileIndex);
  }

  private CodeFile findFirstCodeFileOfPerson(CodeFile current)
  {
    for (var codeFile : codeFiles)
    {
      if (current.studentName.equals(codeFile.studentName))
        return codeFile;
    }
    return current;
  }

  public CodeFile nextPerson()
  {
    var current = codeFiles.get(currentCodeFileIndex);
    for (var index = currentCodeFileIndex; index < codeFiles.size(); index++)
    {
      var next = codeFiles.get(index);
      if (!current.studentName.equals(next.studentName))
      {
        currentCodeFileIndex = index;
        break;
      }
    }
    return codeFiles.get(currentCodeFileIndex);
  }

  /**
   * Search starts one step away from the cursor, so the current file is never returned as a match;
   * with no match the cursor is left unchanged.
   */
  public CodeFile previousUnsolvedProblem()
  {
    for (var index = currentCodeFileIndex - 1; index >= 0; index--)
    {
      var next = codeFiles.get(index);
      if (next.problem && !next.solved)
      {
        currentCodeFileIndex = index;
        break;
      }
    }
    return codeFiles.get(currentCodeFileIndex);
  }

  public CodeFile nextUnsolvedProblem()
  {
    for (var index = currentCodeFileIndex + 1; index < codeFiles.size(); index++)
    {
      var next = codeFiles.get(index);
      if (next.problem && !next.solved)
      {
        currentCodeFileIndex = index;
        break;
      }
    }
    return codeFiles.get(currentCodeFileIndex);
  }

  /**
   * Searches in similarity order but also moves the cursor in codeFiles, keeping both views in
   * step. With no match it returns the current file.
   */
  public CodeFile previousUnsolvedProblemInSimilarities()
  {
    var currentSimilarityIndex = codeFilesBySimilarities.indexOf(getCurrentCodeFile());
    for (var index = currentSimilarityIndex - 1; index >= 0; index--)
    {
      var previous = codeFilesBySimilarities.get(index);
      if (previous.problem && !previous.solved)
      {
        currentSimilarityIndex = index;
        currentCodeFileIndex = codeFiles.indexOf(previous);
        break;
      }
    }
    return codeFilesBySimilarities.get(currentSimilarityIndex);
  }

  public CodeFile nextUnsolvedProblemInSimilarities()
  {
    var currentSimilarityIndex = codeFilesBySimilarities.indexOf(getCurrentCodeFile());
    for (var index = currentSimilarityIndex + 1; index < codeFilesBySimilarities.size(); index++)
    {
      var next = codeFilesBySimilarities.get(index);
      if (next.problem && !next.solved)
      {
        currentSimilarityIndex = index;
        currentCodeFileIndex = codeFiles.indexOf(next);
        break;
      }
    }
    return codeFilesBySimilarities.get(currentSimilarityIndex);
  }

  /**
   * Returns the live list, so any reordering by a caller changes navigation.
   */
  public ArrayList<CodeFile> getCodeFiles()
  {
    return codeFiles;
  }

  /**
   * Works on a copy, leaving the cursor's order untouched: submission index first, then file name.
   */
  public ArrayList<CodeFile> getAsListSortedByFiles()
  {
    var files = new ArrayList<>(codeFiles);
    files.sort(Comparator.comparing(c -> c.studentFile.getFileName().toString()));
    files.sort(Comparator.comparingInt(c -> c.submissionIndex));
    return files;
  }

  /**
   * Walks the similarity order and keeps entries of the given submission that have a calculated
   * similarity. It takes at most maxNumberPerFile entries per file name, which are the lowest
   * values of each block. Example with max 2 and A.java at 0.1, 0.3 and 0.5: 0.1 and 0.3 are kept,
   * the counter reaches 2 and marks A.java, so 0.5 is skipped.
   */
  public ArrayList<CodeFile> resolveSimilarities(int selectedSubmissionIndex, int maxNumberPerFile)
  {
    var files = new ArrayList<CodeFile>();
    Path currentFileName = null;
    Path dontUseFileName = null;
    int fileCounter = 0;
    for (var codeFile : codeFilesBySimilarities)
    {
      if (codeFile.submissionIndex == selectedSubmissionIndex && // code files of the current submission only
          codeFile.similarity != -1 && // similarity has been calculated
          !codeFile.studentFile.getFileName().equals(dontUseFileName)) // only use x code files per file name
      {
        if (!codeFile.studentFile.getFileName().equals(currentFileName))
        {
          currentFileName = codeFile.studentFile.getFileName();
          fileCounter = 0;
        }
        fileCounter++;
        files.add(codeFile);
        // A limit of 0 or less is never equal to the counter after its increment, so then every
        // matching entry is kept.
        if (fileCounter == maxNumberPerFile)
        {
          dontUseFileName = codeFile.studentFile.getFileName();
        }
      }
    }
    return files;
  }
}
