/*
 * Adds method-specific queries to the shared node wrapper: name-based accessor and entry-point
 * checks, a comment-free body text, and parameter and return types as strings. Its override
 * queries walk the sub and super type links that JavaProject sets on the owning JavaFile and match
 * methods by name and parameter type strings through getMethodWithParameters.
 */
package telnetro.analysis.parser.elements;

import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.type.Type;
import com.github.javaparser.resolution.declarations.ResolvedMethodDeclaration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public class Method extends JavaNode {

    private final MethodDeclaration methodDeclaration;
    private final ResolvedMethodDeclaration resolvedMethodDeclaration;
    //This variable can be filled from outside the class
    public final HashSet<String> localVariables;

    public Method(MethodDeclaration methodDeclaration, ResolvedMethodDeclaration resolvedMethodDeclaration){
        super(methodDeclaration);
        this.methodDeclaration = methodDeclaration;
        this.resolvedMethodDeclaration = resolvedMethodDeclaration;
        this.localVariables = new HashSet<>();
    }

    /**
     * Counts non-blank lines of the parsed Javadoc's text form; without Javadoc the result is 0.
     */
    public int getJavaDocLines() {
        int lines = 0;
        if (this.methodDeclaration.getJavadoc().isPresent()) {
            lines = this.countLines(this.methodDeclaration.getJavadoc().get().toText().strip());
        }
        return lines;
    }

    /**
     * Needs the prefix followed by at least one character that equals its own upper case:
     * "getName" and "isEmpty" match, but "get", "getter" and "issue" don't. Digits and '_' equal
     * their upper case, so "set1" and "get_x" match too.
     */
    public boolean isGetterOrSetter(){
        String name = this.getName();
        boolean isGetter = name.startsWith("get") && name.length() > 3 && isUpperCaseLetter(name.charAt(3));
        boolean isBooleanGetter = name.startsWith("is") && name.length() > 2 && isUpperCaseLetter(name.charAt(2));
        boolean isSetter = name.startsWith("set") && name.length() > 3 && isUpperCaseLetter(name.charAt(3));
        return isGetter || isBooleanGetter || isSetter;
    }

    public ResolvedMethodDeclaration getResolvedMethodDeclaration(){
        return this.resolvedMethodDeclaration;
    }

    public boolean hasOverrideAnnotation() {
        return this.methodDeclaration.isAnnotationPresent("Override");
    }

    private boolean isUpperCaseLetter(char letter){
        return String.valueOf(letter).toUpperCase(Locale.ROOT).equals(String.valueOf(letter));
    }

    @Override
    public String getName(){
        return methodDeclaration.getNameAsString();
    }

    @Override
    public String getSignature(){
        return methodDeclaration.getDeclarationAsString(true,true,true);
    }

    @Override
    public String getSimpleSignature(){
        return methodDeclaration.getDeclarationAsString(false,false,false);
    }

    /**
     * The clone keeps comment removal off the real tree. The block's text begins with "{" and ends
     * with "}", both cut by removeFirstAndLastLine; a method without a body gives "".
     */
    @Override
    public String getBody(){
        String body = "";
        MethodDeclaration dec = methodDeclaration.clone();
        if(dec.getBody().isPresent()){
            this.removeComments(dec);
            body = dec.getBody().get().toString();
        }
        return super.removeFirstAndLastLine(body);
    }

    /**
     * This method returns an empty array if no parameters exist.
     */
    public String[] getParameterTypesAsStrings(){
        String[] parameters = new String[methodDeclaration.getParameters().size()];
        for(int i=0; i<parameters.length; i++){
            Type type = methodDeclaration.getParameters().get(i).getType();
            parameters[i] = type.asString();
        }
        return parameters;
    }

    /**
     *
     * Returns an empty list if no parameters exist.
     */
    public ArrayList<String> getParameterNamesAsStrings(){
        ArrayList<String> names = new ArrayList<>();
        for (Parameter parameter : methodDeclaration.getParameters()) {
            names.add(parameter.getNameAsString());
        }
        return names;
    }

    /**
     * A plain text test on the full signature: "public static void main(String[] args)" matches,
     * but "String... args" or "String args[]" do not.
     */
    public boolean isMainMethod(){
        return this.getSignature().contains("public static void main(String[]");
    }

    public String getReturnType(){
        // Written like the parameter and attribute types, e.g. "Map<String,Integer>".
        return methodDeclaration.getType().asString();
    }

    /**
     * Matches by name only, so an overload with other parameters in any recorded sub type also
     * counts.
     */
    public boolean isUsedInSubType(){
        for (JavaFile subType : this.javaFile.getSubTypes()) {
            for (Method subMethod : subType.getMethods()) {
                if(this.getName().equals(subMethod.getName())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike isUsedInSubType, this needs both the name and the parameter type strings to match in
     * a sub type.
     */
    public boolean isOverriddenInSubtype(){
        if(this.javaFile.getSubTypes().size() > 0){
            for (JavaFile subType : this.javaFile.getSubTypes()) {
                Method overridden = subType.getMethodWithParameters(this.getName(), this.getParameterTypesAsStrings());
                if(overridden != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A match is taken while nothing is held or the held one isn't public, so once a public match
     * is found it is kept. Among non-public matches, which one is returned depends on the order
     * getSuperTypes yields. No match gives null.
     */
    public Method getMostVisibleOverriddenMethodFromSuperType(){
        Method mostVisibleOverridden = null;
        if(this.javaFile.getSuperTypes().size() > 0){
            for (JavaFile superType : this.javaFile.getSuperTypes()) {
                Method overridden = superType.getMethodWithParameters(this.getName(), this.getParameterTypesAsStrings());
                if(overridden != null) {
                    if(mostVisibleOverridden == null || !mostVisibleOverridden.isPublic()){
                        mostVisibleOverridden = overridden;
                    }
                }
            }
        }
        return mostVisibleOverridden;
    }
}
