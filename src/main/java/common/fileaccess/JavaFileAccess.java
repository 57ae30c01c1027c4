package common.fileaccess;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ast.CompilationUnit;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This Class provides tools for Java-FileAccess.
 * Especially it is used to retrieve Java-Code from Files.
 */
public class JavaFileAccess {

    /**
     * This method retrieves the formatted Java-Code from an File.
     *
     * @param javaFile = the Java-File that should be handled
     * @return = the formated Java-Code
     * @throws FileNotFoundException if there is an Accessproblem to the File
     */
    public static String retrieveFormattedContentFromJavaFile(Path javaFile) throws FileNotFoundException {
        CompilationUnit cu = new JavaParser()
                .parse(javaFile.toFile())
                .getResult()
                .orElse(null);
        return Objects.requireNonNull(cu).toString();
    }

    /**
     * This method retrieves the package from an File.
     *
     * @param javaFile = the Java-File that should be handled
     * @return = the full package
     * @throws IOException if there is an Accessproblem to the File
     */
    public static String retrievePackageFromJavaFile(Path javaFile) throws IOException {
        //the declaration starts its line; a file without one is in the default package ""
        String[] afterPackage = Files.readString(javaFile).split("(?m)^\\s*package\\s+", 2);
        return afterPackage.length < 2 ? "" : afterPackage[1]
                .split(Pattern.quote(";"))[0];
    }

    /**
     * This method retrieves the base-package from an File.
     *
     * @param javaFile = the Java-File that should be handled
     * @return = the base-package
     * @throws IOException if there is an Accessproblem to the File
     */
    public static String retrieveBasePackageFromJavaFile(Path javaFile) throws IOException {
        return retrievePackageFromJavaFile(javaFile)
                .split(Pattern.quote("."))[0];
    }

    /**
     * Inserts the enabler {@code @BeforeAll} lifecycle-method to enable the execution of the test.
     * This method is needed because JXWJs should be be able to be edited like normal tests but only
     * be executable once the enabler is inserted.
     *
     * @param content the content of the JXWJ file
     * @return the modified file with already inserted enabler-method
     */
    static String insertBeforeAllInJunitTest(String content) {
        String enableExecution = """
                @BeforeAll
                static void enableExecution() {
                    executeLastTest = true;
                }""";
        //find the class declaration line
        for (String line : content.split("\\R")) {
            if (line.contains(" class ") && line.contains(" WichtelTestBase ") && line.contains("{")) {
                //insert after the line with {
                return content.replaceAll(Pattern.quote(line),
                        Matcher.quoteReplacement(
                                line + "\n\n" + enableExecution.indent(4).stripTrailing()));
            }
        }
        throw new NullPointerException("Ersetzung hat nicht geklappt.");
    }

}
