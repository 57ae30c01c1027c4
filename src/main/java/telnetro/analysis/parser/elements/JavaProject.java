/*
 * Collects parsed JavaFiles together with flat lists of their methods, constructors and
 * attributes, then derives project-wide structure. The order is fixed: addJavaFile for every file,
 * then finalizeInitialization once, which builds the package set and the inheritance chains and
 * from those links sub and super types on the files. Before that step getPackages and
 * getInheritanceTree return null and no type links exist. Chains are dot-joined simple class
 * names, so every lookup by getJavaFile goes by simple name. The remaining methods are size
 * queries and totals that scan the stored lists.
 */
package telnetro.analysis.parser.elements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class JavaProject {

    //This list contains all the Java Files with some attached methods, attributes, annotations
    private final ArrayList<JavaFile> javaFiles;
    //This quick help list contains all the methods of the added Java files
    private final ArrayList<Method> methods;
    //This quick help list contains all the constructors of the added Java files
    private final ArrayList<Constructor> constructors;
    //This quick help list contains all the attributes of the added Java files
    private final ArrayList<Attribute> attributes;
    //This list is a list of all strings that contain the inheritance relationship of all the classes within the project
    private ArrayList<String> inheritanceTree;
    /**
     * Stays null until finalizeInitialization; it is sorted and free of duplicates.
     */
    private TreeSet<String> packages;
    /**
     * Holds each file that stands before the last position of some chain, that is each class with
     * at least one subclass in the project.
     */
    private final HashSet<JavaFile> superTypes;

    public JavaProject() {
        this.javaFiles = new ArrayList<>();
        this.methods = new ArrayList<>();
        this.constructors = new ArrayList<>();
        this.attributes = new ArrayList<>();
        this.superTypes = new HashSet<>();
    }

    /**
     * The member lists take the file's members as they are now; members added to the file later
     * are not copied here.
     */
    public void addJavaFile(JavaFile javaFile){
        this.javaFiles.add(javaFile);
        this.methods.addAll(javaFile.getMethods());
        this.constructors.addAll(javaFile.getConstructors());
        this.attributes.addAll(javaFile.getAttributes());
    }

    /**
     * Links are computed last because they read the inheritance tree built just before.
     */
    public void finalizeInitialization(){
        this.packages = this.buildPackages();
        this.inheritanceTree = this.buildInheritanceTree();
        this.calculateSubClassesAndSuperClasses();
    }

    /*
    This method is responsible for calculating all sub types and super types of the classes in the project
     */
    private void calculateSubClassesAndSuperClasses(){
        // For a chain "A.B.C", A becomes super type of B and C, and B of C. Each sub type gets the
        // super type's name and every name from its implementedDataTypesAsStrings as data types,
        // and the super type records the sub type. Names resolve through getJavaFile, which
        // returns the first file with that simple name.
        for (String treeElement : this.inheritanceTree) {
            String[] singleInheritanceLine = treeElement.split(Pattern.quote("."));
            for (int superTypeClassNumber = 0; superTypeClassNumber < singleInheritanceLine.length; superTypeClassNumber++) {
                JavaFile superType = this.getJavaFile(singleInheritanceLine[superTypeClassNumber]);
                // The last name in a chain has no sub type within that chain.
                if(superTypeClassNumber < singleInheritanceLine.length - 1){
                    this.superTypes.add(superType);
                }
                for (int subTypeClassNumber = superTypeClassNumber + 1; subTypeClassNumber < singleInheritanceLine.length; subTypeClassNumber++) {
                    JavaFile subType = this.getJavaFile(singleInheritanceLine[subTypeClassNumber]);
                    subType.addDataType(superType.getName());
                    subType.addSuperType(superType);
                    for (String name : superType.implementedDataTypesAsStrings()) {
                        subType.addDataType(name);
                    }
                    superType.addSubType(subType);
                }
            }
        }
    }

    public HashSet<JavaFile> getSuperTypes() {
        return this.superTypes;
    }

    public TreeSet<String> getPackages() {
        return this.packages;
    }

    private TreeSet<String> buildPackages(){
        TreeSet<String> packages = new TreeSet<>();
        for (JavaFile javaFile : this.javaFiles) {
            String packageName = javaFile.getPackageName();
            // Files in the default package add no entry.
            if(!packageName.equals(JavaFile.DEFAULT_PACKAGE)){
                packages.add(packageName);
            }
        }
        return packages;
    }

    public ArrayList<JavaFile> getJavaFiles(){
        return this.javaFiles;
    }

    public ArrayList<JavaFile> getJavaFilesInPackageRecursively(String basePackage) {
        ArrayList<JavaFile> javaFilesInPackage = new ArrayList<>();
        for (JavaFile javaFile : this.javaFiles) {
            // The package itself or one of its subpackages.
            if((javaFile.getPackageName() + ".").startsWith(basePackage + ".")){
                javaFilesInPackage.add(javaFile);
            }
        }
        return javaFilesInPackage;
    }

    public ArrayList<Method> getMethods() {
        return this.methods;
    }

    public ArrayList<Constructor> getConstructors() {
        return this.constructors;
    }

    public ArrayList<Attribute> getAttributes() {
        return this.attributes;
    }

    /**
     * Matches by simple name only and returns the first hit, or null if none.
     */
    public JavaFile getJavaFile(String className) {
        for (JavaFile javaFile : this.javaFiles) {
            if(javaFile.getName().equals(className)){
                return javaFile;
            }
        }
        return null;
    }

    /**
     * Only a strictly greater count replaces the current one, so ties keep the earlier file; with
     * no files, or only empty ones, the result is null.
     */
    public JavaFile getLongestFile(){
        JavaFile longestJavaFile = null;
        int lengthOfLongest = 0;
        for (JavaFile javaFile : this.javaFiles) {
            if(lengthOfLongest < javaFile.countLinesOfCode()){
                lengthOfLongest = javaFile.countLinesOfCode();
                longestJavaFile = javaFile;
            }
        }
        return longestJavaFile;
    }

    /**
     * Files with no methods return null from getLongestMethod and are skipped.
     */
    public Method retrieveLongestMethod(){
        Method longestMethod = null;
        int lengthOfLongest = 0;
        for (JavaFile javaFile : this.javaFiles) {
            Method method = javaFile.getLongestMethod();
            if(method != null && lengthOfLongest < method.countLinesOfCode()){
                lengthOfLongest = method.countLinesOfCode();
                longestMethod = method;
            }
        }
        return longestMethod;
    }

    /**
     * Strictly longer: a method with exactly the limit is not included.
     */
    public List<Method> retrieveMethodsLongerThan(int maximumCodeLength) {
        ArrayList<Method> longMethods = new ArrayList<>();
        for (Method method : this.methods) {
            if(method.countLinesOfCode() > maximumCodeLength){
                longMethods.add(method);
            }
        }
        return longMethods;
    }

    /**
     * Counts only methods; constructors and attributes don't add to the size.
     */
    public List<JavaFile> retrieveClassesLargerThan(int maximumNumberOfMethods){
        ArrayList<JavaFile> largeFiles = new ArrayList<>();
        for (JavaFile file : this.javaFiles) {
            if(file.getMethods().size() > maximumNumberOfMethods){
                largeFiles.add(file);
            }
        }
        return largeFiles;
    }

    public int getJavaDocLines() {
        int javaDocLines = 0;
        for (JavaFile javaFile : this.javaFiles) {
            javaDocLines += javaFile.countLinesOfJavadoc();
        }
        return javaDocLines;
    }

    public int getLinesOfCode() {
        int lines = 0;
        for (JavaFile javaFile : this.javaFiles) {
            lines += javaFile.countLinesOfCode();
        }
        return lines;
    }

    public ArrayList<String> getInheritanceTree() {
        return this.inheritanceTree;
    }

    private ArrayList<String> buildInheritanceTree(){
        ArrayList<String> inheritanceTree = this.collectTree();
        this.eliminateDuplicates(inheritanceTree);
        this.sort(inheritanceTree);
        return inheritanceTree;
    }

    /**
     * Each file whose superclass is in the project yields one chain, grown upward by prepending: C
     * extends B extends A gives "C", then "B.C", then "A.B.C". The walk stops at the first
     * superclass that isn't a project file, and files without such a superclass yield nothing.
     */
    private ArrayList<String> collectTree(){
        ArrayList<String> inheritanceTree = new ArrayList<>(20);
        //Tree collection loop
        for (JavaFile javaFile : this.javaFiles) {
            StringBuilder treeElement = new StringBuilder(javaFile.getName());
            JavaFile parent = getJavaFile(javaFile.getSuperClassAsString());
            if (parent != null) {
                while (parent != null) {
                    treeElement.insert(0, ".").insert(0, parent.getName());
                    parent = getJavaFile(parent.getSuperClassAsString());
                }
                inheritanceTree.add(treeElement.toString());
            }
        }
        return inheritanceTree;
    }

    /*Sorts alphabetically, then by the number of points, so shorter inheritance chains come first.
     */
    private void sort(ArrayList<String> inheritanceTree) {
        // List.sort is stable, so after the alphabetical sort chains are grouped by dot count and
        // stay alphabetical within a group. Example: ["A.B.C", "D.E", "A.F"] becomes ["A.B.C",
        // "A.F", "D.E"], then ["A.F", "D.E", "A.B.C"].
        Collections.sort(inheritanceTree);
        inheritanceTree.sort(Comparator.comparingInt(this::countPoints));
    }

    /**
     * This method eliminates the elements in the given list that are the start of another element
     * <p>
     * Example: Input ["Alice.Bob.Carol.Dora", "Alice.Bob"] Output ["Alice.Bob.Carol.Dora"]
     * </p>
     */
    private void eliminateDuplicates(ArrayList<String> inheritanceTree) {
        // Loops over a copy so that removing from the real list doesn't shift the indices being
        // read. The added "." stops "A.B" from counting as the start of "A.BC". Since collectTree
        // makes a chain for every class with a project superclass, only the chains ending at a
        // leaf class remain.
        ArrayList<String> inheritanceTreeCopy = new ArrayList<>(inheritanceTree);
        for (int i = 0; i < inheritanceTreeCopy.size(); i++) {
            for (int j = 0; j < inheritanceTreeCopy.size(); j++) {
                if (i != j) {
                    if ((inheritanceTreeCopy.get(i) + ".").startsWith(inheritanceTreeCopy.get(j) + ".")) {
                        inheritanceTree.remove(inheritanceTreeCopy.get(j)); //Remove duplicate
                    }
                }
            }
        }
    }

    /**
     * The count of dots equals the chain length minus one.
     */
    private int countPoints(String string) {
        int counter = 0;
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) == '.') {
                counter++;
            }
        }
        return counter;
    }
}
