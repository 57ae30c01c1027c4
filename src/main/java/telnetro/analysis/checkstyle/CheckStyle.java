package telnetro.analysis.checkstyle;

import common.fileaccess.PathResolver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import telnetro.analysis.Issue;

/**
 * The checkstyle is a sanity checker for student java code.<br>
 */
public final class CheckStyle {
    /**
     * Holds information about modules to ignore.
     */
    private final StyleFilter STYLE_FILTER;

    /**
     * Checkstyle writes all detected style problems to this file.<br>
     * These problems are then read and pushed back to a list of issues.<br>
     * After each iteration of the Checkstyle this file should be deleted. Otherwise the <tt>parseResult</tt> method detects leftover issues.
     */
    private final Path STYLE_CHECKER_TMP_FILE;

    /**
     * Creates a new instance of CheckStyle.
     *
     * @param styleFilter Holds information about modules to ignore.
     */
    public CheckStyle(final StyleFilter styleFilter) {
        STYLE_FILTER = styleFilter;
        STYLE_CHECKER_TMP_FILE = PathResolver.getPathToWorkingDirectory().resolve("StyleChecker.result");
    }

    /**
     * This method runs the style checker on all java files.
     *
     * @param javaFiles           List of java files, which should be tested.
     * @param excludedFilenames List of file names (without extension) to exclude from the styling check
     * @return list of Issues detected by the CheckStyle
     * @throws IOException reading / writing errors
     */
    public ArrayList<Issue> runStyleChecker(final ArrayList<Path> javaFiles, List<String> excludedFilenames)
        throws IOException {
        final ArrayList<Issue> issues = new ArrayList<>();

        for (final Path javaFile : javaFiles) {
            String name = javaFile.getFileName().toString();
            // Drops the last five characters, the ".java" extension, so "Foo.java" becomes "Foo"
            // before it is matched against the exclusion list.
            name = name.substring(0, name.length() - 5);
            // Files whose name starts with "WichtelTest_" are never style-checked, whether or not
            // they are in the exclusion list.
            if (excludedFilenames.contains(name) || name.startsWith("WichtelTest_")) {
                continue;
            }

            final String[] args = {"-c", "/telnetro/analysis/checkstyle/sun_checks.xml", "-f", "XML", "-o",
                STYLE_CHECKER_TMP_FILE.toString(), javaFile.toString()};

            CheckStyleMain.checkStyles(args);

            issues.addAll(parseResult());

            Files.deleteIfExists(STYLE_CHECKER_TMP_FILE);
        }

        return issues;
    }

    /**
     * This method parses the style checker output file.
     *
     * @return list of filtered issues
     * @throws IOException reading errors
     */
    private ArrayList<Issue> parseResult() throws IOException {
        final String result = Files.readString(STYLE_CHECKER_TMP_FILE, StandardCharsets.UTF_8);
        final ArrayList<Issue> issues = new ArrayList<>();
        String className;
        final String[] lines = result.split("\\R");
        // Relies on the fixed XML layout: the third line holds the file element. Only the file
        // name of its name attribute is kept, so issues carry e.g. "Foo.java" as class name.
        className = Paths.get(lines[2].split(Pattern.quote("name=\""), 2)[1].split(Pattern.quote("\""))[0])
            .getFileName().toString();
        // Skips the three header lines and the two closing lines. Every line in between must
        // contain source, line and message attributes, otherwise the [1] index throws.
        for (int i = 3; i < lines.length - 2; i++) {
            final String line = lines[i];
            final String[] modulePathParts = line.split(Pattern.quote("source=\""), 2)[1]
                .split(Pattern.quote("\""))[0].split(Pattern.quote("."));
            // Last dotted segment of the source attribute, e.g. "a.b.FooCheck" gives "FooCheck".
            final String module = modulePathParts[modulePathParts.length - 1];
            String lineNr = line.split(Pattern.quote("line=\""), 2)[1].split(Pattern.quote("\""))[0];
            final String message = line.split(Pattern.quote("message=\""), 2)[1].split(Pattern.quote("\""))[0]
                .replaceAll(Pattern.quote("&apos;"), "\"") + " [" + module + "]";

            if (!filter(module)) {
                // This issue is reported without a line number.
                if (module.equals(Module.NewlineAtEndOfFileCheck.name())) {
                    lineNr = null;
                }
                final Issue issue = new Issue(className, lineNr, message);

                issues.add(issue);
            }
        }

        return issues;
    }

    /**
     * Checks whether an issue gets filtered.
     *
     * @param module Name of the module which caused the issue.
     * @return whether the issue gets filtered.
     */
    private boolean filter(final String module) {
        for (final Module ignoredModule : STYLE_FILTER.getIgnoredModules()) {
            // Substring match, so Javadoc suppresses every module whose name contains "Javadoc".
            if (module.contains(ignoredModule.name())) {
                return true;
            }
        }
        return false;
    }
}
