/*
 * Wraps a parsed constructor together with its resolved declaration and exposes its name,
 * signatures, comment-free body, parameter types and names, and Javadoc line count. localVariables
 * starts empty and stays open to outside changes. Attribute.localVariableIsInherited reads it
 * together with getParameterNamesAsStrings to decide whether a name used here is declared locally
 * or comes from a field. JavaFile.getConstructor finds a constructor by comparing
 * getParameterTypesAsStrings through Arrays.deepToString.
 */
package telnetro.analysis.parser.elements;

import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.resolution.declarations.ResolvedConstructorDeclaration;

import java.util.ArrayList;
import java.util.HashSet;

public class Constructor extends JavaNode {

    private final ConstructorDeclaration constructorDeclaration;
    private final ResolvedConstructorDeclaration resolvedConstructorDeclaration;
    /**
     * Public and mutable; nothing in this class adds to it.
     */
    public final HashSet<String> localVariables;


    public Constructor(ConstructorDeclaration constructorDeclaration,
                       ResolvedConstructorDeclaration resolvedConstructorDeclaration) {
        super(constructorDeclaration);
        this.constructorDeclaration = constructorDeclaration;
        this.resolvedConstructorDeclaration = resolvedConstructorDeclaration;
        localVariables = new HashSet<>();
    }

    public int getJavaDocLines() {
        int lines = 0;
        if (constructorDeclaration.getJavadoc().isPresent()) {
            lines = countLines(constructorDeclaration.getJavadoc().get().toText().strip());
        }
        return lines;
    }

    public ResolvedConstructorDeclaration getResolvedConstructorDeclaration() {
        return resolvedConstructorDeclaration;
    }

    @Override
    public String getName() {
        return constructorDeclaration.getNameAsString();
    }

    @Override
    public String getSignature() {
        // The flags include modifiers, the throws clause and parameter names. getSimpleSignature
        // passes false for all three and keeps only the name and parameter types.
        return constructorDeclaration.getDeclarationAsString(true, true, true);
    }

    @Override
    public String getSimpleSignature() {
        return constructorDeclaration.getDeclarationAsString(false, false, false);
    }

    @Override
    public String getBody() {
        // Works on a clone so that removing comments leaves the parsed tree intact. The printed
        // block, braces included, is then passed to removeFirstAndLastLine.
        ConstructorDeclaration declaration = constructorDeclaration.clone();
        removeComments(declaration);
        String body = declaration.getBody().toString();
        return removeFirstAndLastLine(body);
    }

    public String[] getParameterTypesAsStrings() {
        String[] parameters = new String[constructorDeclaration.getParameters().size()];
        for (int i = 0; i < parameters.length; i++) {
            // Each type is printed as written in the source, such as "String[]". JavaFile lookups
            // compare these strings exactly, in parameter order.
            parameters[i] = constructorDeclaration.getParameters().get(i).getType().asString();
        }
        return parameters;
    }

    public ArrayList<String> getParameterNamesAsStrings() {
        ArrayList<String> names = new ArrayList<>();
        for (Parameter parameter : constructorDeclaration.getParameters()) {
            names.add(parameter.getNameAsString());
        }
        return names;
    }
}
