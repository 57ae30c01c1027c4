/*
 * Wraps one parsed field declaration as a JavaNode and reports its name, type, printed signature
 * and Javadoc line count. Name and type come from the declaration's first variable only.
 * isUsedInSubType walks the subtypes of the owning javaFile, which the JavaFile constructor sets
 * through setJavaFile. It reports a use when a subtype mentions the field through "this." or uses
 * the bare name somewhere that neither declares it locally nor takes it as a parameter.
 */
package telnetro.analysis.parser.elements;

import com.github.javaparser.ast.body.FieldDeclaration;

public class Attribute extends JavaNode {

    private final FieldDeclaration fieldDeclaration;

    public Attribute(FieldDeclaration fieldDeclaration) {
        super(fieldDeclaration);
        this.fieldDeclaration = fieldDeclaration;
    }

    public int getJavaDocLines() {
        int lines = 0;
        if (fieldDeclaration.getJavadoc().isPresent()) {
            // The Javadoc text is stripped before counting, so blank lines around it add nothing;
            // a field without Javadoc gives 0.
            lines = countLines(fieldDeclaration.getJavadoc().get().toText().strip());
        }
        return lines;
    }

    public boolean isUsedInSubType() {
        boolean hasSubTypes = javaFile.getSubTypes().size() > 0;
        String attributeName = getName();
        if (hasSubTypes) {
            for (JavaFile subtype : javaFile.getSubTypes()) {
                // The qualified form counts as a use at once. A bare name only counts if
                // localVariableIsInherited shows it is not shadowed.
                if (subtype.usesVariableNameAsLocalVariable("this." + attributeName)) {
                    return true;
                } else {
                    if (subtype.usesVariableNameAsLocalVariable(attributeName)) {
                        if (localVariableIsInherited(attributeName, subtype)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks constructors first, then methods, and returns on the first one that uses the name
     * without having it in localVariables or among its parameters. For example, a method taking a
     * parameter named count does not count as using an inherited field count.
     */
    private boolean localVariableIsInherited(String localVariable, JavaFile subtype) {
        for (Constructor constructor : subtype.getConstructors()) {
            if (constructor.usesVariableNameAsLocalVariable(localVariable)) {
                if (!(constructor.localVariables.contains(localVariable) || constructor.getParameterNamesAsStrings().contains(localVariable))) {
                    return true;
                }
            }

        }
        for (Method method : subtype.getMethods()) {
            if (method.usesVariableNameAsLocalVariable(localVariable)) {
                if (!(method.localVariables.contains(localVariable) || method.getParameterNamesAsStrings().contains(localVariable))) {
                    return true;
                }
            }

        }
        return false;
    }


    @Override
    public String getName() {
        // For a declaration such as "int a, b;" this is "a"; b is never reported.
        return fieldDeclaration.getVariable(0).getNameAsString();
    }

    @Override
    public String getSignature() {
        // Comments are removed from a clone, so the parsed tree keeps them. The result is the
        // whole printed declaration, for example "private int a;".
        return fieldDeclaration.clone().removeComment().toString();
    }

    @Override
    public String getSimpleSignature() {
        return getDataType() + " " + getName();
    }

    @Override
    public String getBody() {
        return "";
    }

    public String getDataType() {
        return fieldDeclaration.getVariable(0).getTypeAsString();
    }

}
