/*
 * Checks the folder layout of a submission: the module name, that src has content, that no source
 * file sits in the default package, and that each file's package declaration matches its
 * directory. assertSubmission runs these checks in a fixed order. Every failure goes through
 * addStrictIssue, which records the message in the submission's report and then throws, so the
 * first failed check ends the run and the later checks are skipped.
 */
package telnetro.analysis.verifier;

import common.configuration.Configuration;
import common.courses.Submission;
import common.fileaccess.DiskAccess;
import common.fileaccess.JavaFileAccess;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import telnetro.analysis.AssertionReport;
import telnetro.analysis.Issue;
import telnetro.analysis.StrictAssertionFailedException;

public class StructureAsserter {

    private final AssertionReport assertionReport;
    Configuration config;

    public StructureAsserter(Configuration config, Submission submission) {
        this.config = config;
        this.assertionReport = submission.assertionReport;
    }

    public void assertSubmission() throws StrictAssertionFailedException {
        checkProjectPath();
        // Must come before checkDefaultPackage: a null listing throws here, so requireNonNull
        // there is never reached with null.
        checkEmptySrcDirectory();
        checkDefaultPackage();
        checkPackageNameConsistentWithDirectory();
    }

    private void checkProjectPath() throws StrictAssertionFailedException {
        Path src = Paths.get(config.srcDirectory);
        // The parent of src must contain "Abgabe " or "Abgabe_" followed by the one-based
        // submission number, e.g. index 0 accepts a path containing "Abgabe_1".
        if (!src.getParent().toString().contains("Abgabe " + (config.selectedSubmissionIndex + 1))
                && !src.getParent().toString().contains("Abgabe_" + (config.selectedSubmissionIndex + 1))) {
            addStrictIssue("Die Pfadstruktur entspricht nicht den Vorgaben:\n"
                    + ("Erwarteter Modulname: Abgabe_" + (config.selectedSubmissionIndex + 1)).indent(2)
                    + ("Tatsächlicher Modulname: " + Paths.get(config.srcDirectory).getParent().getFileName()).indent(2).stripTrailing());
        }
    }

    private void checkEmptySrcDirectory() throws StrictAssertionFailedException {
        Path src = Paths.get(config.srcDirectory);
        File[] filesInSrc = src.toFile().listFiles();
        if (filesInSrc == null || filesInSrc.length == 0) {
            addStrictIssue("Das angegebene src-Verzeichnis hat keinen Inhalt.");
        }
    }

    private void checkDefaultPackage() throws StrictAssertionFailedException {
        Path src = Paths.get(config.srcDirectory);
        File[] filesInSrc = src.toFile().listFiles();
        // Only the top level of src is scanned, and the first .java file found there ends the
        // check.
        for (File file : Objects.requireNonNull(filesInSrc)) {
            if (file.toString().endsWith(".java")) {
                addStrictIssue("Bitte entfernen Sie die.java-Datei aus dem Default-Package:\n" + file.getName().indent(2).stripTrailing());
            }
        }
    }

    private void checkPackageNameConsistentWithDirectory() throws StrictAssertionFailedException {
        Set<Path> javaFiles;
        try {
            javaFiles = DiskAccess.findAllJavaFilesRecursivelyInPath(Paths.get(config.srcDirectory));
            for (Path javaFile : javaFiles) {
                checkPackagePath(javaFile);
            }
        } catch (IOException e) {
            // Also reached when a package declaration cannot be read, because checkPackagePath
            // wraps that failure in an IOException, which ends the loop.
            addStrictIssue("Java-Dateien im src-Ordner konnten nicht gelesen werden:\n" + e.getMessage());
        }
    }

    private void checkPackagePath(Path javaFile) throws IOException, StrictAssertionFailedException {
        String packge = "";
        try {
            packge = JavaFileAccess.retrievePackageFromJavaFile(javaFile);
        } catch (Exception e) {
            throw new IOException("Package des Java-Files konnte nicht gelesen werden: " + javaFile, e);
        }
        // Dots become the platform separator, e.g. package a.b gives "a/b" on Unix, and the file's
        // directory must end with that text. An empty package string matches any directory, since
        // every string ends with "".
        String packgeWithSeparators = packge.replaceAll(Pattern.quote("."), Matcher.quoteReplacement(File.separator));
        String pathWithoutFileName = javaFile.getParent().toString();
        if (!pathWithoutFileName.endsWith(packgeWithSeparators)) {
            addStrictIssue("Das Package in der Java-Datei passt nicht zur Verzeichnis-Struktur.\n"
                    + ("Datei: " + javaFile.getFileName().toString()).indent(2)
                    + ("Package in Datei: \"package " + packge + ";\"").indent(2)
                    + ("Pfad des Package: " + pathWithoutFileName).indent(2).stripTrailing());
        }
    }

    private void addStrictIssue(String issue) throws StrictAssertionFailedException {
        // Recording before throwing keeps the message in the report while the exception stops the
        // remaining checks.
        assertionReport.addIssue(new Issue(issue));
        throw new StrictAssertionFailedException();
    }

}
