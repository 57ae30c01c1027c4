/*
 * Wraps one JavaParser declaration node (method, class or interface, field or constructor) and
 * answers modifier, size, naming and caller questions about it. The constructor checks the node's
 * exact runtime class and stores that same object under each modifier interface it supports.
 * Subclasses supply name, signature and body, and getCode stitches these into a source-like text
 * that the line counts and marker output read. The caller checks and getFullyQualifiedSignature,
 * and through it equals and hashCode, all dereference javaFile, so setJavaFile must run before any
 * of them.
 */
package telnetro.analysis.parser.elements;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.comments.Comment;
import com.github.javaparser.ast.nodeTypes.NodeWithJavadoc;
import com.github.javaparser.ast.nodeTypes.modifiers.NodeWithAbstractModifier;
import com.github.javaparser.ast.nodeTypes.modifiers.NodeWithFinalModifier;
import com.github.javaparser.ast.nodeTypes.modifiers.NodeWithPrivateModifier;
import com.github.javaparser.ast.nodeTypes.modifiers.NodeWithProtectedModifier;
import com.github.javaparser.ast.nodeTypes.modifiers.NodeWithPublicModifier;
import com.github.javaparser.ast.nodeTypes.modifiers.NodeWithStaticModifier;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public abstract class JavaNode {

    /**
     * For a class node this is the node itself; for a member it is the enclosing file.
     */
    public JavaFile javaFile;
    protected final Node node;
    protected NodeWithStaticModifier nodeWithStaticModifier;
    protected NodeWithPrivateModifier nodeWithPrivateModifier;
    protected NodeWithProtectedModifier nodeWithProtectedModifier;
    protected NodeWithPublicModifier nodeWithPublicModifier;
    protected NodeWithAbstractModifier nodeWithAbstractModifier;
    protected NodeWithFinalModifier nodeWithFinalModifier;
    protected NodeWithJavadoc nodeWithJavadoc;
    /**
     * Membership follows equals and hashCode, so two nodes with the same fully qualified signature
     * count as one caller.
     */
    public final HashSet<JavaNode> callers;

    protected JavaNode(Node node){
        this.node = node;
        callers = new HashSet<>();
        // The == test matches exact classes only; for any other node type every modifier field
        // stays null and the is* queries and Javadoc queries cannot be answered.
        if (node.getClass() == MethodDeclaration.class) {
            MethodDeclaration declaration = (MethodDeclaration) node;
            this.nodeWithStaticModifier = declaration;
            this.nodeWithPrivateModifier = declaration;
            this.nodeWithProtectedModifier = declaration;
            this.nodeWithPublicModifier = declaration;
            this.nodeWithAbstractModifier = declaration;
            this.nodeWithFinalModifier = declaration;
            this.nodeWithJavadoc = declaration;
        } else if (node.getClass() == ClassOrInterfaceDeclaration.class) {
            ClassOrInterfaceDeclaration declaration = (ClassOrInterfaceDeclaration) node;
            this.nodeWithStaticModifier = declaration;
            this.nodeWithPrivateModifier = declaration;
            this.nodeWithProtectedModifier = declaration;
            this.nodeWithPublicModifier = declaration;
            this.nodeWithAbstractModifier = declaration;
            this.nodeWithFinalModifier = declaration;
            this.nodeWithJavadoc = declaration;
        } else if (node.getClass() == FieldDeclaration.class) {
            FieldDeclaration declaration = (FieldDeclaration) node;
            this.nodeWithStaticModifier = declaration;
            this.nodeWithPrivateModifier = declaration;
            this.nodeWithProtectedModifier = declaration;
            this.nodeWithPublicModifier = declaration;
            this.nodeWithFinalModifier = declaration;
            this.nodeWithJavadoc = declaration;
        } else if (node.getClass() == ConstructorDeclaration.class) {
            ConstructorDeclaration declaration = (ConstructorDeclaration) node;
            this.nodeWithStaticModifier = declaration;
            this.nodeWithPrivateModifier = declaration;
            this.nodeWithProtectedModifier = declaration;
            this.nodeWithPublicModifier = declaration;
            this.nodeWithAbstractModifier = declaration;
            this.nodeWithFinalModifier = declaration;
            this.nodeWithJavadoc = declaration;
        }
    }

    /**
     * A class node becomes its own file, and the cast requires such an object to be a JavaFile;
     * for members the argument is stored as given.
     */
    protected void setJavaFile(JavaFile javaFile){
        if(this.node.getClass() == ClassOrInterfaceDeclaration.class){
            this.javaFile = (JavaFile) this;
        }else {
            this.javaFile = javaFile;
        }
    }

    public JavaFile getJavaFile(){
        return this.javaFile;
    }

    public boolean isStatic(){
        return nodeWithStaticModifier.isStatic();
    }

    public boolean isPrivate(){
        return nodeWithPrivateModifier.isPrivate();
    }

    /**
     * Package-private means none of the three access keywords is present.
     */
    public boolean isPackagePrivate(){
        return !this.isPrivate() && !this.isPublic() && !this.isProtected();
    }

    public boolean isPublic(){
        return  nodeWithPublicModifier.isPublic();
    }

    public boolean isProtected(){
        return nodeWithProtectedModifier.isProtected();
    }

    public boolean isAbstract(){
        if(node.getClass() == FieldDeclaration.class){
            return false;
        }
        return nodeWithAbstractModifier.isAbstract();
    }

    public boolean isFinal(){
        return nodeWithFinalModifier.isFinal();
    }

    public int countLinesOfCode(){
        return this.countLines(this.getCode());
    }

    /**
     * Strips the whole text, splits on any line break and counts only non-blank lines; for example
     * "a\n\n  b\n" gives ["a", "", "  b"] and so 2, and an empty string gives 0.
     */
    protected int countLines(String string) {
        int counter = 0;
        String[] strings = string.strip().split("\\R");
        for (String s : strings) {
            if (!s.isBlank()) {
                counter++;
            }
        }
        return counter;
    }

    public abstract String getName();

    public abstract String getSignature();

    public abstract String getSimpleSignature();

    public abstract String getBody();

    /**
     * A class is identified by its file's qualified name alone, and a member by that name plus
     * "::" and its simple signature.
     */
    public String getFullyQualifiedSignature(){
        if(node.getClass() == ClassOrInterfaceDeclaration.class){
            return this.javaFile.getFullyQualifiedName();
        }
        return this.javaFile.getFullyQualifiedName() + "::" +this.getSimpleSignature();
    }

    /**
     * Builds signature, then " {" unless this is a field, a newline, the body and a closing "}".
     * Class bodies are indented four spaces with String.indent, which also ends them with a
     * newline so the "}" lands on its own line.
     */
    public String getCode(){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.getSignature());
        stringBuilder.append(node.getClass()==FieldDeclaration.class ? "" : " {");
        String body = node.getClass()==ClassOrInterfaceDeclaration.class ? this.getBody().indent(4) : this.getBody();
        stringBuilder.append("\n").append(body);
        stringBuilder.append(node.getClass()==FieldDeclaration.class ? "" : "}");
        return stringBuilder.toString();
    }

    /**
     * Drops the first and the last line and ends each kept line with "\n". Applied to a block's
     * text this cuts the "{" and "}" lines; input of fewer than three lines yields "".
     */
    protected String removeFirstAndLastLine(String string){
        StringBuilder cut = new StringBuilder();
        String[] split = string.split("\\R");
        for (int i = 1; i < split.length - 1; i++) {
            cut.append(split[i]).append("\n");
        }
        return cut.toString();
    }

    /**
     * Prefixes each line of getCode that contains the text with "--> ". A line opening with four
     * spaces first loses three of them, so "    x = 1;" becomes "-->  x = 1;".
     */
    protected String getCodeWithMarkers(String contentToMark){
        StringBuilder example = new StringBuilder();
        for (String line : this.getCode().split("\\R")) {
            if (line.contains(contentToMark)) {
                if (line.startsWith("    ")) {
                    line = line.substring(3);
                }
                line = "--> " + line;
            }
            example.append(line).append("\n");
        }
        return example.toString();
    }

    protected boolean hasJavadoc(){
        return this.nodeWithJavadoc.hasJavaDocComment();
    }

    /**
     * Returns "" when there is no Javadoc; otherwise the comment's toString form.
     */
    protected String getJavadoc(){
        String javadoc = "";
        if(this.nodeWithJavadoc.getJavadocComment().isPresent()){
            javadoc = this.nodeWithJavadoc.getJavadocComment().get().toString();
        }
        return javadoc;
    }

    /**
     * Detaches comments from the given tree itself, so callers should pass a copy, as
     * Method.getBody does with a clone.
     */
    protected void removeComments(Node node) {
        List<Comment> comments = node.getAllContainedComments();
        for (Comment comment : comments) {
            comment.remove();
        }
    }

    /**
     * Checks whether the body uses the given name, ignoring a leading super call.
     *
     * @param variableName the variable to be checked
     * @return true if the name is followed by a space, '[', ')', ',', '.' or ';' in the body, false else.
     */
    public boolean usesVariableNameAsLocalVariable(String variableName) {
        // Works on text, not on a syntax tree. If the stripped body begins with "super", that
        // first line is dropped, and a body made of that line alone gives false. Example: name "x"
        // with body "super(a);\nreturn x;" leaves "return x;", which contains "x;", so true. A
        // longer name ending in the given one, such as "maxX", also matches.
        String methodBody = getBody().strip();
        if (methodBody.startsWith("super")) {
            String[] methodBodyLines = methodBody.split("\\R", 2);
            if (methodBodyLines.length == 1) {
                return false;
            }
            methodBody = methodBodyLines[1];
        }
        return methodBody.contains(variableName + " ")
                || methodBody.contains(variableName + "[")
                || methodBody.contains(variableName + ")")
                || methodBody.contains(variableName + ",")
                || methodBody.contains(variableName + ".")
                || methodBody.contains(variableName + ";");
    }

    /**
     * Compares qualified file names, so calls from another node of the same class still count as
     * inside; no callers at all gives true.
     */
    public boolean hasOnlyCallsFromInsideClass() {
        for (JavaNode call : this.callers) {
            if (!call.javaFile.getFullyQualifiedName().equals(this.javaFile.getFullyQualifiedName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares package names only, so an empty callers set gives true.
     */
    public boolean hasOnlyCallsFromInsidePackage() {
        for (JavaNode call : this.callers) {
            if (!call.javaFile.getPackageName().equals(this.javaFile.getPackageName())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return node.toString();
    }

    /**
     * Equality needs the same runtime class and the same fully qualified signature, matching the
     * hash below.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JavaNode javaNode = (JavaNode) o;
        return Objects.equals(getFullyQualifiedSignature(), javaNode.getFullyQualifiedSignature());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getFullyQualifiedSignature());
    }
}
