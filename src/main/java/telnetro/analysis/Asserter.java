package telnetro.analysis;

import common.configuration.Configuration;
import common.courses.AssertionDescriptor;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The descriptor stays null until setAssertionDescriptor runs, and addIssue and addStrictIssue
 * need it set.
 */
public abstract class Asserter {

    protected final Configuration config;
    protected AssertionDescriptor assertionDescriptor;

    protected Asserter(Configuration config) {
        this.config = config;
    }

    protected void setAssertionDescriptor(AssertionDescriptor assertionDescriptor) throws IOException, StrictAssertionFailedException {
        this.assertionDescriptor = assertionDescriptor;
    }

    /**
     * Counts non-overlapping matches, because each search resumes after the previous match. For
     * example, "aa" occurs once in "aaa".
     */
    protected int countOccurrencesOfSnippetInString(String toSearchIn, String snippet) {
        int counter = 0;
        toSearchIn = findSnippetAndReturnRestOfStringIfFound(toSearchIn, snippet, true);
        while (toSearchIn != null) {
            counter++;
            // The rest already holds the end marker, so the markers are not added again.
            toSearchIn = findSnippetAndReturnRestOfStringIfFound(toSearchIn, snippet, false);
        }
        return counter;
    }

    /**
     * toSearchIn and snippet both get cleaned into their most reduced form, then search through to find if the elements from snippet occur in
     * toSearchIn in the correct order. The elements in snippet that must remain in the same order are divided by a line containing [...]
     * This way we do not have to search through toSearchIn as precisely as we search for elements in snippet. E.g. is a method but not one of
     * its lines missing it will still be found when searching for the method. You can also divide elements by [OR], if you want to either
     * search for the one OR the other element. The left one is always evaluated first and the one on the right only if the left one is not
     * found.
     */
    protected boolean containsSnippet(String toSearchIn, String snippet) {
        boolean snippetFound = false;

        snippet = cleanString(snippet);
        toSearchIn = cleanString(toSearchIn);

        // After cleaning, a "[...]" on its own line joins its neighbours, so their line breaks
        // aren't required in the text.
        snippet = snippet.replaceAll(Pattern.quote("\n[...]\n"), Matcher.quoteReplacement("[...]"));
        // Alternatives are tried left to right and each is stripped; the first match wins.
        String[] alternatives = snippet.split(Pattern.quote("[OR]"));
        for (String line : alternatives) {
            if (findSnippetAndReturnRestOfStringIfFound(toSearchIn, line.strip(), true) != null) {
                snippetFound = true;
                break;
            }
        }
        return snippetFound;
    }

    private String findSnippetAndReturnRestOfStringIfFound(String toSearchIn, String snippet, boolean addMarkers) {
        // The markers let a snippet anchor at either end. For example, "[start.of.string]\nfoo"
        // matches only text that begins with foo.
        if (addMarkers) {
            toSearchIn = "[start.of.string]\n" + toSearchIn + "[end.of.string]\n";
        }

        String[] searchStrings = snippet.split(Pattern.quote("[...]"));
        String[] split;

        for (String content : searchStrings) {
            // A limit of 2 splits at the first occurrence only, so each later part must appear
            // after the previous one.
            split = toSearchIn.split(Pattern.quote(content), 2);
            if (split.length == 1) {
                // The searched String does not occur in the first String
                return null;
            }
            // Now we continue searching after the occurrence of the searched String
            toSearchIn = split[1];
        }

        // We found the searched String, so we return the rest of the first String
        return toSearchIn;
    }

    /**
     * Compares two Strings ignoring leading and trailing whitespaces of each line and the kind of linebreaks.
     */
    protected boolean cleanEquals(String string1, String string2) {
        string1 = cleanString(string1);
        string2 = cleanString(string2);

        return string1.equals(string2);
    }

    /**
     * Returns a cleaned up version of the given String without leading and trailing whitespaces on each line. The goal is to have the most
     * reduced version of instructions like "find method X in file Y"
     */
    private String cleanString(String toClean) {
        // The en dash is mapped to a hyphen so that both dash forms compare equal.
        toClean = toClean.replaceAll(Pattern.quote("–"), "-");
        // \R matches any line break; the final stripTrailing drops trailing blank lines.
        String[] lines = toClean.split("\\R");

        StringBuilder cleaned = new StringBuilder();
        for (String line : lines) {
            cleaned.append(line.strip()).append("\n");
        }
        return cleaned.toString().stripTrailing();
    }

    /**
     * The issue is recorded before throwing, so it stays in the report when the caller catches.
     */
    protected void addStrictIssue(Issue issue) throws StrictAssertionFailedException {
        assertionDescriptor.assertionReport.addIssue(issue);
        throw new StrictAssertionFailedException();
    }

    protected void addIssue(Issue issue) {
        assertionDescriptor.assertionReport.addIssue(issue);
    }
}
