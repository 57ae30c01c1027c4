package valvinia.tools;

import common.fileaccess.DiskAccess;
import common.fileaccess.PathResolver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

import telnetro.analysis.parser.Parser;
import telnetro.analysis.parser.elements.Attribute;
import telnetro.analysis.parser.elements.Constructor;
import telnetro.analysis.parser.elements.JavaFile;
import telnetro.analysis.parser.elements.JavaNode;
import telnetro.analysis.parser.elements.JavaProject;
import telnetro.analysis.parser.elements.Method;

/**
 * Builds generatedAssertions.add(...) source lines stating which exercise elements must be visible
 * to WichtelTest_ files. A HashSet merges duplicates from several callers, and sorting keeps the
 * output order identical across runs.
 */
public class GeneratedAssertionsParser {
    private final HashSet<String> assertions = new HashSet<>();
    private final ArrayList<String> sortedAssertions;

    GeneratedAssertionsParser(
            String basePackageOfExercise, Path srcPathOfSubmission, List<String> excludedFileNames) throws IOException {
        JavaProject javaProject = createDirectoryAndParse(srcPathOfSubmission, basePackageOfExercise, excludedFileNames);
        TreeSet<String> packages = javaProject.getPackages();
        ArrayList<JavaFile> filesOfExercise = javaProject.getJavaFilesInPackageRecursively(basePackageOfExercise);
        // assemble all methods, constructors and attributes contained in the exercise
        ArrayList<Method> methods = new ArrayList<>();
        ArrayList<Constructor> constructors = new ArrayList<>();
        ArrayList<Attribute> attributes = new ArrayList<>();
        for (JavaFile javaFile : filesOfExercise) {
            // collect potential callees
            methods.addAll(javaFile.getMethods());
            constructors.addAll(javaFile.getConstructors());
            attributes.addAll(javaFile.getAttributes());
        }
        // The order of these calls does not affect the output, because the set is sorted
        // afterwards.
        createPackages(packages, basePackageOfExercise);
        createMethods(methods);
        createConstructors(constructors);
        createAttributes(attributes);
        createExceptionCalls(filesOfExercise);
        this.sortedAssertions = new ArrayList<>(assertions);
        Collections.sort(this.sortedAssertions);
    }

    /**
     * Parses a copy of the exercise located in a temporary directory to create a JavaProject
     *
     * @param srcPathOfSubmission Folder containing all project packages to parse
     * @param basePackageOfExercise Top level package of exercise, required to parse all files
     * @param excludedFileNames List of file names that should be excluded
     * @return Parsed JavaProject containing all files in the project
     * @throws IOException When accessing the files
     */
    private JavaProject createDirectoryAndParse(
            Path srcPathOfSubmission, String basePackageOfExercise, List<String> excludedFileNames) throws IOException {
        // create local parser with exercise to parse
        Parser parser = new Parser();
        // copy project to local directory
        Path compilerPath = PathResolver.getPathToCompilerTmpDirectory();
        // The tmp directory is cleared before copying so leftovers from an earlier parse cannot
        // enter the project. It is deleted again after parsing.
        DiskAccess.deleteDirectoryRecursivelyIfExists(compilerPath);
        Files.createDirectories(compilerPath);
        DiskAccess.copyDirectoryWithoutWichtelFolder(
                srcPathOfSubmission.resolve(basePackageOfExercise), compilerPath.resolve(basePackageOfExercise), false);
        // parse local copy
        JavaProject javaProject = parser.parseFiles(compilerPath,true, excludedFileNames);
        // delete local copy of project
        DiskAccess.deleteDirectoryRecursivelyIfExists(compilerPath);
        return javaProject;
    }

    /**
     * Creates set of assertions out of all packageNames
     * @param packages Set of all package names of an exercise
     */
    private void createPackages(TreeSet<String> packages, String basePackageOfExercise) {
        for (String packge : packages) {
            // This is a plain string prefix test, so base "shop" also matches a package named
            // "shopping".
            if (packge.startsWith(basePackageOfExercise)) {
                assertions.add("generatedAssertions.add(\"Package:" + packge
                        + " File:none Node:none ElementName:none Parameters:none Visibility:none\");");
            }
        }
    }

    /**
     * Creates all assertions for methods that are called
     * @param methods Methods in exercises potentially called in a wichtel test
     */
    private void createMethods(ArrayList<Method> methods) {
        for (Method callee : methods) {
            // initialize values for needing to be public
            boolean calleeNeedsToBePublic = false;
            boolean hasCaller = false;
            String calleeName = callee.getName();
            // Members declared inside wichtel tests are skipped. Only exercise members with at
            // least one WichtelTest_ caller produce an assertion.
            if (!isInWichtelTest(callee)) {
                for (JavaNode caller : callee.callers) {
                    // if the caller comes from a WichtelTest
                    if (isInWichtelTest(caller)) {
                        // callee is called by a wichtel test
                        hasCaller = true;
                        // check if the package of this caller is different from this callees package
                        if (!caller.javaFile.getPackageName().equals(callee.javaFile.getPackageName())) {
                            // if so, this callee always needs to be public
                            calleeNeedsToBePublic = true;
                        }
                    }
                }
                if (hasCaller) {
                    // Parameter types are part of the assertion, so each overload gets its own
                    // entry.
                    String params = createParameterString(callee.getParameterTypesAsStrings());
                    // Once any caller is in another package, the flag stays set and only the
                    // public entry is added, even if other callers share the package.
                    if (calleeNeedsToBePublic) {
                        // if callee is ever called across packages, it always needs to be public
                        assertions.add("generatedAssertions.add(\"Package:none File:"
                                + callee.javaFile.getName() + " Node:Method ElementName:" + calleeName + " Parameters:" + params
                                + " Visibility:public\");");
                    } else {
                        // otherwise it just needs to not be private
                        assertions.add("generatedAssertions.add(\"Package:none File:"
                                + callee.javaFile.getName() + " Node:Method ElementName:" +  calleeName + " Parameters:" + params
                                + " Visibility:notPrivate\");");
                    }
                }
            }
        }
    }

    /**
     * Creates all assertions for constructors that are called
     * @param constructors Constructors in exercise potentially called in a wichtel test
     */
    private void createConstructors(ArrayList<Constructor> constructors) {
        for (Constructor callee : constructors) {
            // initialize values for needing to be public
            boolean calleeNeedsToBePublic = false;
            boolean hasCaller = false;
            if (!isInWichtelTest(callee)) {
                for (JavaNode caller : callee.callers) {
                    if (isInWichtelTest(caller)) {
                        hasCaller = true;
                        // check if the package of this caller is different from this callees package
                        if (!caller.javaFile.getPackageName().equals(callee.javaFile.getPackageName())) {
                            // if so, this callee always needs to be public
                            calleeNeedsToBePublic = true;
                        }

                    }
                }
                if (hasCaller) {
                    String params = createParameterString(callee.getParameterTypesAsStrings());
                    if (calleeNeedsToBePublic) {
                        // if callee is ever called across packages, it always needs to be public
                        assertions.add("generatedAssertions.add(\"Package:none File:" + callee.javaFile.getName() +
                                " Node:Constructor ElementName:none Parameters:" + params + " Visibility:public\");");
                        // the class of a public constructor called across packages must be public as well
                        assertions.add("generatedAssertions.add(\"Package:none File:" + callee.javaFile.getName() +
                                " Node:File ElementName:none Parameters:none Visibility:public\");");
                    } else {
                        // otherwise constructor just needs to not be private
                        assertions.add("generatedAssertions.add(\"Package:none File:" + callee.javaFile.getName() +
                                " Node:Constructor ElementName:none Parameters:" + params + " Visibility:notPrivate\");");
                    }
                }
            }
        }
    }

    /**
     * Creates parameter list as a String of parameter types to create assertions for this method.
     *
     * @param parameters parameters of callee potentially called in a wichtel test
     * @return String of parameter names
     */
    private String createParameterString (String[] parameters) {
        // Example: {"int", "String"} gives "[int String]", and no parameters gives "[]".
        StringBuilder parametersList = new StringBuilder("[");
        for (int i = 0; i < parameters.length; i++) {
            parametersList.append(parameters[i]);
            if (i < parameters.length - 1) {
                parametersList.append(" ");
            }
        }
        parametersList.append("]");
        return parametersList.toString();
    }

    /**
     * Creates all assertions for attributes that are called
     * @param attributes Attributes in exercise potentially called in a wichtel test
     */
    private void createAttributes(ArrayList<Attribute> attributes) {
        for (Attribute callee : attributes) {
            // initialize values for needing to be public
            boolean calleeNeedsToBePublic = false;
            boolean hasCaller = false;
            String calleeName = callee.getName();
            if (!isInWichtelTest(callee)) {
                for (JavaNode caller : callee.callers) {
                    if (isInWichtelTest(caller)) {
                        hasCaller = true;
                        // check if the package of this caller is different from this callees package
                        if (!caller.javaFile.getPackageName().equals(callee.javaFile.getPackageName())) {
                            // if so, this callee always needs to be public
                            calleeNeedsToBePublic = true;
                        }
                    }
                }
                if (hasCaller) {
                    if (calleeNeedsToBePublic) {
                        // if callee is ever called across packages, it always needs to be public
                        assertions.add("generatedAssertions.add(\"Package:none File:" + callee.javaFile.getName() +
                                " Node:Attribute ElementName:" + calleeName + " Parameters:none Visibility:public\");");
                    } else {
                        // otherwise it just needs to not be private
                        assertions.add("generatedAssertions.add(\"Package:none File:" + callee.javaFile.getName() +
                                " Node:Attribute ElementName:" + calleeName + " Parameters:none Visibility:notPrivate\");");
                    }
                }
            }
        }
    }

    /**
     * Adds a File visibility assertion for each exception class whose name appears anywhere in a
     * wichtel test's code. The check is a plain substring test, so a match inside a longer
     * identifier or a comment also counts.
     */
    private void createExceptionCalls(ArrayList<JavaFile> filesOfExercise) {
        ArrayList<JavaFile> exceptions = new ArrayList<>();
        for (JavaFile javaFile : filesOfExercise) {
            // if this file is an exception
            if (javaFile.isException()) {
                exceptions.add(javaFile);
            }
        }
        // figure out in which wichtel tests these exceptions are used
        for (JavaFile javaFile : filesOfExercise) {
            if (isInWichtelTest(javaFile)) {
                for (JavaFile exception : exceptions) {
                    // if this exception is referenced
                    if (javaFile.getCode().contains(exception.getName())) {
                        // if exception needs to be public, add Visibility:public, otherwise Visibility:notPrivate
                        boolean needToBePublic = !javaFile.getPackageName().equals(exception.getPackageName());
                        // Each test file decides separately. Tests in the same package and in
                        // another package can add both a notPrivate and a public entry for one
                        // exception.
                        String visibility = needToBePublic ? "Visibility:public" : "Visibility:notPrivate";
                        assertions.add("generatedAssertions.add(\"Package:none File:" + exception.getName() +
                                " Node:File ElementName:None Parameters:none " + visibility + "\");");
                    }
                }
            }
        }
    }

    /**
     * Ensures only WichtelTest files are considered for detecting usage of callees in the exercise
     *
     * @param node Node representing a Java Code Element (class, exception, constructor, method, attribute)
     * @return if the node corresponds to a file from the WichtelTest folder
     */
    private boolean isInWichtelTest(JavaNode node) {
        // Whether a node belongs to a wichtel test is decided only by the "WichtelTest_" prefix of
        // its file's name.
        return node.javaFile.getName().startsWith("WichtelTest_");
    }

    /**
     * Creates one string representation of all generated assertions
     *
     * @return String of generated assertions in ascending order
     */
    String getAssertionsAsString() {
        // Every assertion, including the last, is followed by a newline. With no assertions the
        // result is an empty string.
        StringBuilder assertionString = new StringBuilder();
        for (String assertion : this.sortedAssertions) {
            assertionString.append(assertion).append("\n");
        }
        return assertionString.toString();
    }
}
