package telnetro.analysis.parser.elements;

import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.type.ClassOrInterfaceType;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wrapper class for JavaParsers CompilationUnit. Retrieves information about the java file which can then be easily
 * accessed. This class is used for references and contains methods to access information from java files.
 */
public class JavaFile extends JavaNode {

    private final CompilationUnit compilationUnit;
    private final ClassOrInterfaceDeclaration classOrInterfaceDeclaration;
    private final ArrayList<Method> methods;
    private final ArrayList<Constructor> constructors;
    private final ArrayList<Attribute> attributes;
    private final HashSet<String> dataTypes;
    private final ArrayList<JavaFile> subTypes;
    private final HashSet<JavaFile> superTypes;


    protected static final String DEFAULT_PACKAGE = "default-package";

    public JavaFile(CompilationUnit compilationUnit,
                    ClassOrInterfaceDeclaration classOrInterfaceDeclaration,
                    ArrayList<Method> methods,
                    ArrayList<Constructor> constructors,
                    ArrayList<Attribute> attributes) {
        super(classOrInterfaceDeclaration);
        this.compilationUnit = compilationUnit;
        this.classOrInterfaceDeclaration = classOrInterfaceDeclaration;
        this.methods = methods;
        this.constructors = constructors;
        this.attributes = attributes;
        // Points the inherited back-reference at itself, so code using javaFile in this class
        // reads this file's own members.
        this.javaFile = this;

        // Children get their owning file before any of their queries can run.
        for (Method method : methods) {
            method.setJavaFile(this);
        }
        for (Constructor constructor : constructors) {
            constructor.setJavaFile(this);
        }
        for (Attribute attribute : attributes) {
            attribute.setJavaFile(this);
        }
        dataTypes = new HashSet<>();
        // A class also defines the data type of its name
        dataTypes.add(getName());
        // Both are computed in the constructor. A compilation unit without a primary type
        // therefore fails here with the exception thrown by getName.
        dataTypes.addAll(implementedDataTypesAsStrings());

        // These start empty and are filled only through addSubType and addSuperType. Duplicates
        // collapse in superTypes but not in subTypes.
        subTypes = new ArrayList<>();
        superTypes = new HashSet<>();
    }

    void addSubType(JavaFile subType) {
        subTypes.add(subType);
    }

    void addSuperType(JavaFile superType) {
        superTypes.add(superType);

    }

    public ArrayList<JavaFile> getSubTypes() {
        return subTypes;
    }

    public HashSet<JavaFile> getSuperTypes() {
        return superTypes;
    }

    public boolean directlyExtends(String superType) {
        // This is a substring check on the signature line. The given type must be written directly
        // after "extends ", and "Foo" also matches "extends FooBar".
        return getSignature().contains("extends " + superType);
    }

    void addDataType(String dataTypeName) {
        dataTypes.add(dataTypeName);
    }

    /**
     * All data types which are defined in this file. This includes its own name, implemented interface types and
     * data types added later.
     *
     * @return Data types of the file
     */
    HashSet<String> getDataTypesAsStrings() {
        return dataTypes;
    }

    /**
     * States if a file defines the given data type.
     *
     * @param dataType Data type which should be checked in the file
     * @return Truth value if the data type exists, else False.
     */
    public boolean hasDataType(String dataType) {
        // Also checks direct extension and the implemented types again, so a match does not depend
        // only on the stored set.
        return dataTypes.contains(dataType) || directlyExtends(dataType) || implementedDataTypesAsStrings().contains(dataType);
    }

    public Path getPath() {
        // Null when the unit was not read from a file.
        if (compilationUnit.getStorage().isPresent())
            return compilationUnit.getStorage().get().getPath();
        else {
            return null;
        }
    }

    @Override
    public String getName() {
        // The primary type is the top-level type matching the file name. Without one, this throws
        // instead of returning a placeholder.
        if (compilationUnit.getPrimaryType().isPresent()) {
            return compilationUnit.getPrimaryType().get().getNameAsString();
        }
        throw new NullPointerException("Method name not found: " + compilationUnit);
    }

    /**
     * Signature of either the class or interface
     *
     * @return Signature of class or interface as string
     */
    @Override
    public String getSignature() {
        String classSignature = null;
        // The signature is the first printed line without comments containing "class <Name>" or
        // "interface <Name>". For example, "public class Foo extends Bar {" becomes "public class
        // Foo extends Bar ".
        String[] lines = getCode().strip().split("\\R");
        for (String line : lines) {
            // Look for class/interface signature
            if (line.contains("class " + getName()) || line.contains("interface " + getName())) {
                classSignature = line;
                break;
            }
        }
        if (classSignature == null) {
            throw new NullPointerException("Class signature not found: " + compilationUnit);
        }
        return classSignature.replaceAll(Pattern.quote("{"), "");
    }

    @Override
    public String getSimpleSignature() {
        return "class " + getName();
    }

    @Override
    public String getCode() {
        // Comments are removed from a clone so the stored unit and getCodeWithComments still have
        // them.
        CompilationUnit compilationUnit = this.compilationUnit.clone();
        removeComments(compilationUnit);
        return compilationUnit.toString();
    }

    @Override
    public String getBody() {
        // Always emits all attributes first, then constructors, then methods, whatever the source
        // order. Attributes are separated by a newline, constructors and methods by a blank line.
        StringBuilder body = new StringBuilder();
        for (Attribute attribute : attributes) {
            body.append(attribute.getCode()).append("\n");
        }
        for (Constructor constructor : constructors) {
            body.append(constructor.getCode()).append("\n").append("\n");
        }
        for (Method method : methods) {
            body.append(method.getCode()).append("\n").append("\n");
        }
        return body.toString();
    }

    public String getCodeWithComments() {
        return compilationUnit.toString();
    }

    /**
     * Finds all interface names which are implemented by the class.
     *
     * @return A String ArrayList of implemented interface.
     */
    public ArrayList<String> implementedDataTypesAsStrings() {
        ArrayList<String> implementedTypes = new ArrayList<>();
        // Only simple names are kept, without type arguments, so "Comparable<Foo>" is stored as
        // "Comparable".
        for (ClassOrInterfaceType classType : classOrInterfaceDeclaration.getImplementedTypes()) {
            implementedTypes.add(classType.getNameAsString());
        }
        return implementedTypes;
    }

    /**
     * Finds the name of the super class. If no super class is available, null is returned.
     *
     * @return Name of superclass
     */
    String getSuperClassAsString() {
        String superClass = null;
        // Only the first extended type is returned. An interface extending several types yields
        // just the first.
        if (classOrInterfaceDeclaration.getExtendedTypes().size() > 0) {
            superClass = classOrInterfaceDeclaration.getExtendedTypes().get(0).getNameAsString();
        }
        return superClass;
    }

    public String getFullyQualifiedName() {
        // Files without a package give "default-package.<Name>".
        return getPackageName() + "." + this.getName();
    }

    public String getNameWithExtension() {
        return this.getName() + ".java";
    }

    boolean isInterface() {
        return classOrInterfaceDeclaration.isInterface();
    }

    boolean isEnumeration() {
        return classOrInterfaceDeclaration.isEnumDeclaration();
    }

    public boolean isStandardClass() {
        return !isEnumeration() && !isException() && !isInterface() && !isInnerClass() && !isAbstract() && !isStatic();
    }

    boolean isInnerClass() {
        return classOrInterfaceDeclaration.isInnerClass();
    }

    public boolean isException() {
        // Matches any signature containing the text, e.g. "class MyException" or "extends
        // RuntimeException".
        return getSignature().contains("Exception");
    }

    public ArrayList<Attribute> getAttributes() {
        return attributes;
    }

    public Attribute getAttribute(String name) {
        Attribute attribute = null;
        // If none matches, the result is null. If several match, the last one is returned.
        for (Attribute field : javaFile.getAttributes()) {
            if (field.getName().equals(name)) {
                attribute = field;
            }
        }
        return attribute;
    }

    public Attribute getAttributeWithSignatureSnippet(String snippet) {
        Attribute attribute = null;
        for (Attribute field : javaFile.getAttributes()) {
            // If several attributes match, the last one is returned.
            if (signatureContainsSnippet(snippet, field.getSignature())) {
                attribute = field;
            }
        }
        return attribute;
    }

    public ArrayList<Attribute> getAttributesOfType(String type) {
        ArrayList<Attribute> attributes = new ArrayList<>();
        for (Attribute field : javaFile.getAttributes()) {
            if (field.getDataType().equals(type)) {
                attributes.add(field);
            }
        }
        return attributes;
    }

    public ArrayList<Constructor> getConstructors() {
        return constructors;
    }

    public Constructor getConstructor(String... parameterTypes) {
        for (Constructor constructor : constructors) {
            // This is an exact, ordered match. getConstructor("int", "String") compares "[int,
            // String]" and matches only (int, String). No arguments match only the no-argument
            // constructor.
            if (Arrays.deepToString(constructor.getParameterTypesAsStrings()).equals(Arrays.deepToString(parameterTypes))) {
                return constructor;
            }
        }
        return null;
    }

    public ArrayList<Constructor> getConstructorsContainingParameters(String... parameterTypes) {
        ArrayList<Constructor> constructorsList = new ArrayList<>();
        for (Constructor constructor : constructors) {
            // Each requested type is searched as a substring of text like "[int, String]". Order
            // is ignored, and "int" also matches "[Point]".
            String parameterTypesOfConstructor = Arrays.deepToString(constructor.getParameterTypesAsStrings());
            boolean containsAll = true;
            for (String parameter : parameterTypes) {
                if (!parameterTypesOfConstructor.contains(parameter)) {
                    containsAll = false;
                    break;
                }
            }
            if (containsAll) {
                constructorsList.add(constructor);
            }
        }
        return constructorsList;
    }

    public ArrayList<Method> getMethods() {
        return methods;
    }

    public Method getMainMethod() {
        return getMethodWithParameters("main", "String[]");
    }

    public ArrayList<Method> getMethodsWithName(String name) {
        ArrayList<Method> methods = new ArrayList<>();
        for (Method method : this.methods) {
            if (method.getName().equals(name)) {
                methods.add(method);
            }
        }
        return methods;
    }

    /**
     * Finds a method by name and parameters of the current file. Checking with the whole signature takes longer, also
     * there is a problem with generics.
     *
     * @param name           Name of method to find
     * @param parameterTypes String representation of all parameter types of the method.
     * @return Found Method or null if unsuccessful.
     */
    public Method getMethodWithParameters(String name, String... parameterTypes) {
        for (Method method : methods) {
            if (method.getName().equals(name)) {
                // Matching is exact and ordered on the printed type list, as in getConstructor.
                if (Arrays.deepToString(method.getParameterTypesAsStrings()).equals(Arrays.deepToString(parameterTypes))) {
                    return method;
                }
            }
        }
        return null;
    }

    public ArrayList<Method> getMethodsWithReturnTypeAndParameters(String returnType, String... parameterTypes) {
        ArrayList<Method> fittingMethods = new ArrayList<>();
        for (Method method : methods) {
            if (method.getReturnType().equals(returnType)) {
                if (Arrays.deepToString(method.getParameterTypesAsStrings()).equals(Arrays.deepToString(parameterTypes))) {
                    fittingMethods.add(method);
                }
            }
        }
        return fittingMethods;
    }

    /**
     * With overloads, the last method of that name is returned.
     */
    public Method getMethod(String name) {
        Method m = null;
        for (Method method : javaFile.getMethods()) {
            if (method.getName().equals(name)) {
                m = method;
            }
        }
        return m;
    }

    public Method getMethodWithSignatureSnippet(String snippet) {
        Method m = null;
        for (Method method : javaFile.getMethods()) {
            if (signatureContainsSnippet(snippet, method.getSignature())) {
                m = method;
            }
        }
        return m;
    }

    public String getPackageName() {
        String packageName = DEFAULT_PACKAGE;
        if (compilationUnit.getPackageDeclaration().isPresent()) {
            packageName = compilationUnit.getPackageDeclaration().get().getName().toString();
        }
        return packageName;
    }

    public String getRelativePath() {
        return getPackageName().replaceAll(Pattern.quote("."), Matcher.quoteReplacement(File.separator)) +
                File.separator + getNameWithExtension();
    }

    boolean isInDefaultPackage() {
        return getPackageName().equals(DEFAULT_PACKAGE);
    }

    /**
     * Finds the method with the most lines of code.
     */
    Method getLongestMethod() {
        Method longestMethod = null;
        // Because the check is strict and starts at 0, the first of several equally long methods
        // wins. The result is null when there are no methods or all have zero lines.
        int lengthOfLongest = 0;
        for (Method method : methods) {
            if (lengthOfLongest < method.countLinesOfCode()) {
                lengthOfLongest = method.countLinesOfCode();
                longestMethod = method;
            }
        }
        return longestMethod;
    }

    /**
     * Method to identify method signatures which match a specified snippet. Snippets name the important elements to
     * look for. These are connected with [...] which indicate missing chunks of signatures. This method is useful when
     * one searches for main-method or getter methods. Multiple Snippets can be used and are connected with [OR] to
     * indicate multiple possibilities.
     *
     * @param snippet   Connected strings which indicate which elements the Signature has to include.
     * @param signature Signature which is searched for elements
     * @return Truth value if signature includes all elements from snippet
     */
    private boolean signatureContainsSnippet(String snippet, String signature) {
        // Example: "get[...]()[OR]is[...]()" succeeds if either alternative is found. Each
        // alternative is stripped of surrounding spaces.
        String[] alternatives = snippet.split(Pattern.quote("[OR]"));
        for (String alternative : alternatives) {
            if (findSnippet(alternative.strip(), signature)) return true;
        }
        return false;
    }

    private boolean findSnippet(String snippet, String signature) {
        // The markers let a snippet anchor to the ends. "[start.of.string]\npublic[...]" requires
        // the signature to begin with "public".
        signature = "[start.of.string]\n" + signature + "[end.of.string]\n";
        String[] searchStrings = snippet.split(Pattern.quote("[...]"));
        for (String content : searchStrings) {
            // Each piece must appear after the previous match. A limit of 2 splits at the first
            // occurrence only, and the rest is searched for the next piece.
            String[] split = signature.split(Pattern.quote(content), 2);
            if (split.length == 1) {
                // Does not contain content after each other.
                return false;
            }
            signature = split[1];
        }
        return true;
    }

    /**
     * Finds all constants defined in this file.
     *
     * @return Attributes which are defined as constants.
     */
    public ArrayList<Attribute> getConstants() {
        ArrayList<Attribute> constants = new ArrayList<>();
        for (Attribute attribute : attributes) {
            if (attribute.isStatic() && attribute.isFinal()) {
                constants.add(attribute);
            }
        }
        return constants;
    }

    /**
     * Checks if a data type exists in the file as a constant.
     * @param type Data type which should be checked.
     * @return Truth value.
     */
    public boolean hasConstantOfType(String type) {
        for (Attribute attribute : attributes) {
            if (attribute.isStatic() && attribute.isFinal() && attribute.getDataType().equals(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * It's only necessary to check if a java file includes an main-method, because other files do not provide an
     * entry point.
     * @return Truth value if main-method exists
     */
    public boolean hasMainMethod() {
        // The snippet has no "[...]", so this exact text must appear contiguously in a method
        // signature.
        return getMethodWithSignatureSnippet("public static void main(String[]") != null;
    }

    public boolean hasOnlySubTypesInSamePackage() {
        // Also true when there are no subtypes.
        if (getSubTypes().size() > 0) {
            for (JavaFile subType : getSubTypes()) {
                if (!subType.getPackageName().equals(getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean usesVariableNameAsLocalVariable(String variableName) {
        // Only constructors and methods are searched, not attribute initializers.
        for (Constructor constructor : getConstructors()) {
            if (constructor.usesVariableNameAsLocalVariable(variableName)) {
                return true;
            }
        }
        for (Method method : getMethods()) {
            if (method.usesVariableNameAsLocalVariable(variableName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getJavadoc() {
        // An empty string when the type has no Javadoc.
        String javadoc = "";
        if (classOrInterfaceDeclaration.getJavadoc().isPresent()) {
            javadoc += classOrInterfaceDeclaration.getJavadoc().get().toText().strip();
        }
        return javadoc;
    }

    /**
     * Only classes, attributes, constructors and methods can have comments
     *
     * @return Number of Javadoc lines in this file
     */
    public int countLinesOfJavadoc() {
        int lines = 0;
        // Counts Javadoc of the type, attributes, constructors and methods only. Other comments
        // are not counted.
        if (classOrInterfaceDeclaration.getJavadoc().isPresent()) {
            lines += countLines(classOrInterfaceDeclaration.getJavadoc().get().toText().strip());
        }
        for (Attribute attribute : javaFile.getAttributes()) {
            lines += attribute.getJavaDocLines();
        }
        for (Constructor constructor : javaFile.getConstructors()) {
            lines += constructor.getJavaDocLines();
        }
        for (Method method : javaFile.getMethods()) {
            lines += method.getJavaDocLines();
        }
        return lines;
    }

    @Override
    public String toString() {
        // Unlike getCode, this keeps comments.
        return compilationUnit.toString();
    }

}
