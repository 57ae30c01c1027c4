package valvinia.tools;

import common.fileaccess.FileManager;
import common.fileaccess.PathResolver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import telnetro.analysis.parser.Parser;
import telnetro.analysis.parser.elements.JavaProject;

/**
 * Reads the AssertionDescriptor source once into content. Every update edits that cached text and
 * then writes the whole text back, so any change made to the file by other code after construction
 * is overwritten on the next write.
 */
public class AssertionDescriptorParser {
    private final Path assertionDescriptor;
    private String content;

    public Path getAssertionDescriptor() {
        return assertionDescriptor;
    }

    /**
     * filename of the assertion descriptor including file type
     *
     * @return filename String
     */
    public String getName() {
        return assertionDescriptor.getFileName().toString();
    }

    /**
     * Reads the AssertionDescriptor and saves its content in a String.
     *
     * @param assertionDescriptor Path, refers to the .java file containing the AssertionDescriptor
     *                            of an exercise.
     * @throws IOException thrown when reading the AssertionDescriptor
     */
    public AssertionDescriptorParser(Path assertionDescriptor) throws IOException {
        this.assertionDescriptor = assertionDescriptor;
        this.content = Files.readString(assertionDescriptor, StandardCharsets.UTF_8);
    }

    /**
     * Extracts the first part of the package name of the class containing the main method of an exercise,
     * as the top level package is the same as the name of the exercise itself.
     *
     * @return top level package
     */
    public String retrieveBasePackageOfExercise() {
        // Example: packageOfMainClass = "shop.main" gives "shop". A value without dots comes back
        // unchanged.
        return retrieveAttribute("packageOfMainClass").split(Pattern.quote("."))[0];
    }

    public String retrieveNameOfMainClassOfExercise() {
        return retrieveAttribute("nameOfMainClass");
    }

    public String retrieveJarFileName() {
        return retrieveAttribute("jarFileName");
    }

    /**
     * @return the quizResponse path, or null if the descriptor sets none
     */
    public String retrieveQuizResponse() {
        return this.content.contains("quizResponse = \"") ? retrieveAttribute("quizResponse") : null;
    }

    public ArrayList<String> retrieveJunitTestNames() {
        return retrieveListAttribute("junitTests");
    }

    /**
     * Returns all filenames that should be excluded from the parse when creating the sample
     * solution statistics, read from the attribute excludedFileNames of the assertion descriptor
     *
     * @return list of excluded file names
     */
    public ArrayList<String> retrieveExcludedFileNames() {
        return retrieveListAttribute("excludedFileNames");
    }

    /**
     * Extracts the quoted String value assigned to the attribute
     *
     * @param attribute String of variable name that this method should read
     * @return String of attribute
     */
    private String retrieveAttribute(String attribute) {
        // The text `attribute = "` must appear exactly like this, with single spaces, and the
        // first occurrence wins. If it is missing, split returns one element and indexing [1]
        // throws ArrayIndexOutOfBoundsException. The value ends at the first `";`.
        String[] split = this.content.split(Pattern.quote(attribute + " = \""), 2);
        return split[1].split(Pattern.quote("\";"), 2)[0];
    }

    /**
     * Extracts a list of Strings from the AssertionDescriptor file
     *
     * @param attributeName Name of variable that this method should read
     * @return ArrayList of strings found in AssertionDescriptor
     */
    private ArrayList<String> retrieveListAttribute(String attributeName) {
        ArrayList<String> entries = new ArrayList<>();
        // If the list attribute is absent, the split yields one element and the method returns an
        // empty list instead of throwing.
        String[] split = this.content.split(Pattern.quote(attributeName + " = List.of("), 2);
        // if AssertionDescriptor contains the list, then add its entries to ArrayList<String> entries
        if (split.length == 2) {
            String namesString = split[1].split(Pattern.quote(");"), 2)[0];
            // Entries are separated by ", ". Each entry is stripped and its first and last
            // characters are dropped, so entries must be quoted string literals. Example:
            // List.of("A", "B"); gives A and B, and List.of(); gives no entry.
            String[] names = namesString.isBlank() ? new String[0] : namesString.split(", ");
            for (String name : names) {
                String strippedName = name.strip();
                entries.add(strippedName.substring(1, strippedName.length() - 1));
            }
        }
        return entries;
    }

    /**
     * Changes package name in first line of AssertionDescriptor
     *
     * @param newPackageName - new package name
     * @throws IOException when writing the file
     */
    public void updatePackageName(String newPackageName) throws IOException {
        // Leading blank lines are stripped first, so the first non-blank line is taken as the
        // package line. replaceAll replaces every occurrence of that exact line text, not only the
        // first.
        String packageLine = this.content.strip().split("\\R")[0];
        this.content = this.content.replaceAll(Pattern.quote(packageLine), "package " + newPackageName + ";");
        Files.writeString(this.assertionDescriptor, this.content);
    }

    /**
     * Replaces all occurrences of oldName with new Name to adjust filename prefixes in the AssertionDescriptor
     *
     * @param oldName old prefix for wichtel file names
     * @param newName new prefix for wichtel file names
     * @throws IOException when writing the Assertion Descriptor
     */
    public void updateWichtelFileName(String oldName, String newName) throws IOException {
        // Only string literals exactly equal to oldName, quotes included, are replaced. Text that
        // merely contains oldName is left untouched.
        this.content = this.content.replaceAll(Pattern.quote("\"" + oldName + "\""),
                Matcher.quoteReplacement("\"" + newName + "\""));
        Files.writeString(this.assertionDescriptor, this.content);
    }

    /**
     * updates method, which inserts all generated assertions from existing wichtel tests of an exercise
     *
     * @param srcPathOfSubmission Path to the src folder containing the Wichtel Tests
     * @throws IOException when failing to access the AssertionDescriptor
     */
    public void updateGeneratedAssertions(Path srcPathOfSubmission) throws IOException {
        // The base package and exclusions are read before insertGeneratedAssertions changes
        // content.
        String basePackageOfExercise = retrieveBasePackageOfExercise();
        List<String> excludedFilenames = retrieveExcludedFileNames();
        String assertions = new GeneratedAssertionsParser(basePackageOfExercise, srcPathOfSubmission, excludedFilenames)
                .getAssertionsAsString();
        // put updated assertions into AssertionDescriptor content
        insertGeneratedAssertions(assertions);
        // write into AssertionDescriptor
        Files.writeString(this.assertionDescriptor, this.content);
    }

    /**
     * Inserts generated assertions into a given AssertionDescriptor as Strings
     *
     * @param assertions All assertions as a String
     */
    private void insertGeneratedAssertions(String assertions) {
        // search for existing generatedAssertions method
        if (!this.content.contains("public void generatedAssertionsFromJunitTests()")) {
            // if there is no such method, create it and insert into AssertionDescriptor
            String replacement = "\n    @Override" +
                    "\n    public void generatedAssertionsFromJunitTests() {\n    }\n}\n";
            // The last '}' is taken as the class's closing brace. It is replaced by an empty
            // method plus a new closing brace. If the text has no '}', nothing is inserted, and
            // the replaceAll below finds no signature and changes nothing.
            int pos = this.content.lastIndexOf("}");
            if (pos > -1) {
                this.content = this.content.substring(0, pos) + replacement + this.content.substring(pos +1);
            }
        }
        // insert assertions after the signature of generatedAssertionsFromJunitTests()
        String signature = "public void generatedAssertionsFromJunitTests() {";
        // New assertions are indented 8 spaces and placed directly after the signature. Any
        // existing body lines stay below them, so repeated runs put new lines above the earlier
        // ones rather than replacing them.
        String replacement = signature + "\n" + assertions.indent(8).stripTrailing();
        this.content = this.content.replaceAll(
                Pattern.quote(signature), Matcher.quoteReplacement(replacement));
    }

    /**
     * removes main() method and the imports used by it, as they are redundant in AssertionDescriptor
     *
     * @throws IOException when writing the AssertionDescriptor
     */
    public void removeMainAndImports() throws IOException {
        // main must be present, or indexing [1] throws. Removal ends at the first '}' after the
        // signature, consuming that brace, so main's body must contain no nested braces.
        String[] splitAtMain = this.content.split(Pattern.quote("public static void main("), 2);
        String beforeMain = splitAtMain[0];
        String afterMain = splitAtMain[1].split(Pattern.quote("}"), 2)[1];
        this.content = beforeMain + afterMain;
        // The import lines are emptied but their line breaks remain as blank lines.
        this.content = this.content.replaceAll(
                Pattern.quote("import static wichtel.WichtelFilesManager.PATH_TO_COURSE;"), "");
        this.content = this.content.replaceAll(
                Pattern.quote("import valvinia.main.ValviNia;"), "");
        Files.writeString(this.assertionDescriptor, this.content);
    }

    /**
     * Copies the sample solution to a temporary directory, parses it and
     * sets its statistics in GeneralExerciseInformation
     *
     * @param srcPathOfSubmission path to folder containing sample solution of the most recent exercise
     * @throws IOException exceptions when accessing AssertionDescriptor
     */
    public void addSampleSolutionStatistics(Path srcPathOfSubmission) throws IOException {
        // copy exercise to local path to parse
        Path pathFromWhereToCopyFiles = srcPathOfSubmission.resolve(this.retrieveBasePackageOfExercise());
        // The base package folder is copied into the compiler tmp directory, and parseFiles below
        // reads from that directory, so this copy must come first.
        FileManager.copyExerciseToTmpDirectory(pathFromWhereToCopyFiles);
        // parse statistics of sample solution
        Parser parser = new Parser();
        JavaProject javaProject =
                parser.parseFiles(PathResolver.getPathToCompilerTmpDirectory(), false, this.retrieveExcludedFileNames());

        // update general exercise information method of this AssertionDescriptor with statistics
        updateLineInGeneralExerciseInformation(
                "sampleFileStatistics.linesOfCode = ", "sampleFileStatistics.linesOfCode = "
                + javaProject.getLinesOfCode() + ";");
        updateLineInGeneralExerciseInformation(
                "sampleFileStatistics.linesOfJavadoc = ", "sampleFileStatistics.linesOfJavadoc = "
                + javaProject.getJavaDocLines() + ";");
        updateLineInGeneralExerciseInformation(
                "sampleFileStatistics.numberOfPackages = ", "sampleFileStatistics.numberOfPackages = "
                + javaProject.getPackages().size() + ";");
        updateLineInGeneralExerciseInformation(
                "sampleFileStatistics.numberOfClasses = ", "sampleFileStatistics.numberOfClasses = "
                + javaProject.getJavaFiles().size() + ";");
        updateLineInGeneralExerciseInformation(
                "sampleFileStatistics.longestFileName = ", "sampleFileStatistics.longestFileName = \""
                + javaProject.getLongestFile().getFullyQualifiedName() + "\";");
        // longestFileName and longestMethodName are written as quoted strings. The counts are
        // written unquoted.
        updateLineInGeneralExerciseInformation(
                "sampleFileStatistics.longestFile = ", "sampleFileStatistics.longestFile = "
                + javaProject.getLongestFile().countLinesOfCode() + ";");
        updateLineInGeneralExerciseInformation(
                "sampleFileStatistics.longestMethodName = ", "sampleFileStatistics.longestMethodName = \""
                + javaProject.retrieveLongestMethod().getFullyQualifiedSignature() + "\";");
        updateLineInGeneralExerciseInformation(
                "sampleFileStatistics.longestMethod = ", "sampleFileStatistics.longestMethod = "
                + javaProject.retrieveLongestMethod().countLinesOfCode() + ";");
        // The eight updates only change content in memory. This single write persists all of them.
        Files.writeString(assertionDescriptor, content);
    }
    /**
     * replaces a line in GeneralExerciseInformation with a given substitution
     */
    private void updateLineInGeneralExerciseInformation(String toFind, String replacement) {
        // Lines are scanned top-down. method keeps the last generalExerciseInformation signature
        // seen before the match. If toFind is absent, the assignment is inserted on a new line
        // after that signature. If neither is found, substitute stays null and String.replace
        // throws NullPointerException.
        String substitute = null;
        String method = null;
        String[] lines = this.content.split("\\R");
        for (String line : lines) {
            if (line.contains("public void generalExerciseInformation()")) {
                method = line;
            }
            if (line.contains(toFind)) {
                substitute = line;
                break;
            }
        }
        replacement = replacement.indent(8).stripTrailing();
        // in case we didn't find an assignment
        if (substitute == null) {
            substitute = method;
            replacement = method + "\n" + replacement;
        }
        // The whole matched line is replaced, in every place that exact line text occurs. Example:
        // "        sampleFileStatistics.linesOfCode = 0;" becomes "
        // sampleFileStatistics.linesOfCode = 412;".
        this.content = this.content.replace(substitute, replacement);
    }
}
