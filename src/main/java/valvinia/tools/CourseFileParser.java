package valvinia.tools;

import common.fileaccess.ToolBox;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Parses course file and updates lastUpdate / submissions.
 */
public class CourseFileParser {
    private final Path pathToCourseFile;
    private String content;

    public CourseFileParser(Path pathToCourseFile) throws IOException {
        this.pathToCourseFile = pathToCourseFile;
        this.content = Files.readString(pathToCourseFile, StandardCharsets.UTF_8);
    }

    /**
     * Updates lastUpdate of the old course file to today
     */
    public void updateLocalDate() throws IOException {
        // The date is stored as an epoch-day count and rebuilt in the course file with
        // LocalDate.ofEpochDay. Example: 1970-01-11 is stored as 10.
        long today = LocalDate.now().toEpochDay();
        String toReplace = null;
        // find line in method
        String[] lines = this.content.split("\\R");
        // Only the first line containing "lastUpdate = " is replaced. If there is none,
        // requireNonNull throws before anything is written.
        for (String line : lines) {
            if (line.contains("lastUpdate = ")) {
                toReplace = line;
                break;
            }
        }
        // replace line with today
        this.content = this.content.replace(Objects.requireNonNull(toReplace),
                ("lastUpdate = LocalDate.ofEpochDay(" + today + ");").indent(8).stripTrailing());
        Files.writeString(this.pathToCourseFile, this.content, StandardCharsets.UTF_8);
    }

    /**
     * Rewrites the submissions in the course file up to the higher of the given index and the highest index
     * found in the course file
     * @param submissionIndex submission index to which the submissions in course file must be updated
     * @throws IOException when writing the course file
     */
    public void updateSubmissions(int submissionIndex) throws IOException {
        // The old method runs from the signature to its first '}', so its body must contain no
        // braces. Four spaces are prepended so the text matches the file's indentation. With any
        // other indentation, replace finds nothing and the file is rewritten unchanged.
        String oldAddSubmissionsMethod = ("    protected void addSubmissions() {" +
                this.content.split(Pattern.quote("protected void addSubmissions() {"), 2)[1]).split("}")[0] + "}";
        int highestIndex = readSubmissionIndices(oldAddSubmissionsMethod);

        // create and replace method in content
        String newAddSubmissionsMethod = createNewAddSubmissionsMethod(Math.max(highestIndex, submissionIndex));
        this.content = this.content.replace(oldAddSubmissionsMethod, newAddSubmissionsMethod);
        Files.writeString(this.pathToCourseFile, this.content, StandardCharsets.UTF_8);
    }

    /**
     * Creates an updated addSubmissions method with all submission entries up to the highest index
     * @param submissionIndex highest submission index in course file after this method finished
     * @return String representation of new method
     */
    private String createNewAddSubmissionsMethod(int submissionIndex) {
        StringBuilder method = new StringBuilder("protected void addSubmissions() {".indent(4));
        // Indices are zero-based while class names are one-based. Index 2 produces Submission_3,
        // and the range includes submissionIndex itself.
        for (int i = 0; i <= submissionIndex; i++) {
            method.append(("submissions.add(new " + ToolBox.getSubmissionsPackageForIndex(i) +
                    ".Submission_" + (i + 1) + "(config));").indent(8));
        }
        method.append("}".indent(4).stripTrailing());
        return method.toString();
    }

    /**
     * Reads the method addSubmissions and finds the highest index of all submissions
     * @param oldAddSubmissionsMethod String Representation of addSubmissions method
     * @return highest index found in addSubmissions method
     */
    private int readSubmissionIndices(String oldAddSubmissionsMethod) {
        String[] lines = oldAddSubmissionsMethod.split("\\R");
        // Starts at 0, so the rewritten method always lists at least Submission_1, even when no
        // entries are found.
        int highestIndex = 0;
        for (String line : lines) {
            // read single line
            if (line.strip().endsWith("(config));")) {
                // read index of this submission
                int index = Integer.parseInt(line.split(Pattern.quote("(config));"), 2)[0].split("_", 2)[1]) - 1;
                if (index > highestIndex) {
                    highestIndex = index;
                }
            }
        }
        return highestIndex;
    }
}
