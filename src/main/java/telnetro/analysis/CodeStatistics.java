/*
 * Holds project-wide metrics as public fields. The constructor starts every number at zero and
 * both names as empty strings; createStatistics then overwrites all of them from one JavaProject.
 */
package telnetro.analysis;

import java.util.ArrayList;
import java.util.TreeSet;

import telnetro.analysis.parser.elements.JavaFile;
import telnetro.analysis.parser.elements.JavaProject;

public class CodeStatistics {

    public ArrayList<JavaFile> javaFiles = new ArrayList<>();
    public TreeSet<String> packages = new TreeSet<>();
    public ArrayList<String> inheritanceTree = new ArrayList<>();
    public int linesOfCode;
    public int linesOfJavadoc;
    public int numberOfPackages;
    public int numberOfClasses = 0;
    public String longestFileName;
    public int longestFile;
    public String longestMethodName;
    public int longestMethod;

    /**
     * numberOfClasses is already zero from its field initializer, so the defaults read before
     * createStatistics runs are zeros and empty names.
     */
    public CodeStatistics() {
        numberOfPackages = 0;
        linesOfJavadoc = 0;
        linesOfCode = 0;
        longestFileName = "";
        longestFile = 0;
        longestMethodName = "";
        longestMethod = 0;
    }

    // gather code statistics
    void createStatistics(JavaProject javaProject) {
        // The collections are replaced with whatever the project returns, not filled in place.
        javaFiles = javaProject.getJavaFiles();
        packages = javaProject.getPackages();
        inheritanceTree = javaProject.getInheritanceTree();
        // The class count is the number of JavaFile entries.
        numberOfClasses = javaFiles.size();
        numberOfPackages = packages.size();
        linesOfJavadoc = javaProject.getJavaDocLines();
        linesOfCode = javaProject.getLinesOfCode();
        // getLongestFile and retrieveLongestMethod are each called twice, once for the name and
        // once for the line count.
        longestFileName = javaProject.getLongestFile().getFullyQualifiedName();
        longestFile = javaProject.getLongestFile().countLinesOfCode();
        longestMethodName = javaProject.retrieveLongestMethod().getFullyQualifiedSignature();
        longestMethod = javaProject.retrieveLongestMethod().countLinesOfCode();
    }
}
