/*
 * Checks an exercise's files against clean-code rules and records each violation as an Issue
 * through the inherited addIssue. assertExercise clears the per-call unused lists. It then runs
 * the unused-element scan and the visibility scan when the descriptor enables them, and it always
 * runs the console-output scan. The unused scan has to run first because the visibility rules
 * consult what it recorded. Both scans look up the descriptor's generated assertions, so elements
 * a generated test refers to are not reported as unused and can keep wider visibility.
 */
package telnetro.analysis.parser.automatic;

import common.configuration.Configuration;
import common.courses.AssertionDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import telnetro.analysis.Asserter;
import telnetro.analysis.Issue;
import telnetro.analysis.Slides;
import telnetro.analysis.StrictAssertionFailedException;
import telnetro.analysis.parser.elements.Attribute;
import telnetro.analysis.parser.elements.Constructor;
import telnetro.analysis.parser.elements.JavaFile;
import telnetro.analysis.parser.elements.Method;

public class FinalCleanCodeAssertions extends Asserter {
    private ArrayList<JavaFile> javaFilesOfExercise;
    /**
     * Filled only by assertUnusedCode during the current call. When unusedElementsCheck is off,
     * both lists stay empty and the visibility checks treat nothing as unused.
     */
    private ArrayList<Method> unusedMethods;
    private ArrayList<Attribute> unusedAttributes;

    public FinalCleanCodeAssertions(Configuration config) {
        super(config);
    }

    public void assertExercise(ArrayList<JavaFile> javaFilesOfExercise, AssertionDescriptor assertionDescriptor)
            throws IOException, StrictAssertionFailedException {
        super.setAssertionDescriptor(assertionDescriptor);
        this.javaFilesOfExercise = javaFilesOfExercise;
        // Fresh lists on every call keep elements recorded for an earlier exercise out of this
        // exercise's visibility checks.
        unusedMethods = new ArrayList<>();
        unusedAttributes = new ArrayList<>();
        // Must precede the visibility check, which reads unusedMethods and unusedAttributes.
        if (assertionDescriptor.unusedElementsCheck) {
            assertUnusedCode();
        }
        if (assertionDescriptor.visibilityModifierCheck) {
            assertVisibilityModifiers();
        }

        // Runs regardless of the descriptor's flags.
        assertSystemOutPrints();
    }

    private void assertSystemOutPrints() {
        for (JavaFile javaFile : javaFilesOfExercise) {
            for (Constructor constructor : javaFile.getConstructors()) {
                // This is a plain substring search of the body. Constructors get no exemption, so
                // any constructor body containing System.out. is reported.
                if (constructor.getBody().contains("System.out.")) {
                    addIssue(new Issue(javaFile, constructor,
                            "Ausgaben auf der Kommandozeile sind nur in der main-Methode erlaubt oder in Methoden, deren Name das Wort \"print\" enthält."));
                }
            }
            for (Method method : javaFile.getMethods()) {
                // The main method is exempt, as is any method whose name contains print or Print,
                // e.g. printReport or showPrintout.
                if (!method.isMainMethod() && !method.getName().contains("print") && !method.getName().contains("Print")) {
                    if (method.getBody().contains("System.out.")) {
                        addIssue(new Issue(javaFile, method, "Ausgaben auf der Kommandozeile sind nur in der main-Methode erlaubt oder in Methoden, deren Name das Wort \"print\" enthält."));
                    }
                }
            }
        }
    }

    private void assertVisibilityModifiers() {
        assertClassVisibility(javaFilesOfExercise);
        assertMethodVisibility(javaFilesOfExercise);
        assertAttributeVisibility(javaFilesOfExercise);
    }

    private void assertUnusedCode() {
        for (JavaFile javaFile : javaFilesOfExercise) {
            for (Method method : javaFile.getMethods()) {
                // A method counts as unused only if it has no recorded callers, is no getter or
                // setter, is not used in a subtype, lacks @Override and is not main. Even then it
                // is kept off the list when a generated assertion names it.
                if (!method.isGetterOrSetter() && method.callers.size() == 0 && !method.isUsedInSubType() && !method.hasOverrideAnnotation() && !method.isMainMethod()) {
                    if (getGeneratedAssertionIfItExists(method) == null) {
                        unusedMethods.add(method);
                        addIssue(new Issue(javaFile, method, "Ungenutzte Methode."));
                    }
                }
            }
            for (Attribute attribute : javaFile.getAttributes()) {
                // An attribute is also spared when its own file uses the attribute's name as a
                // local variable name.
                if (attribute.callers.size() == 0 && !attribute.isUsedInSubType() && !attribute.javaFile.usesVariableNameAsLocalVariable(attribute.getName())) {
                    if (getGeneratedAssertionIfItExists(attribute) == null) {
                        unusedAttributes.add(attribute);
                        addIssue(new Issue(javaFile, attribute, "Ungenutzte Variable."));
                    }
                }
            }
        }
    }

    /**
     * Returns the first assertion whose file name, node kind Method and element name all match.
     * Parameters are not compared, so overloads sharing a name resolve to the same assertion.
     * Returns null when nothing matches.
     */
    private GeneratedAssertion getGeneratedAssertionIfItExists(Method method) {
        for (GeneratedAssertion generatedAssertion : assertionDescriptor.junitAssertions) {
            if (generatedAssertion.fileName.equals(method.javaFile.getName()) &&
                    generatedAssertion.node.equals("Method") &&
                    generatedAssertion.elementName.equals(method.getName())) {
                return generatedAssertion;
            }
        }
        return null;
    }

    /**
     * Same lookup as for methods, with node kind Attribute.
     */
    private GeneratedAssertion getGeneratedAssertionIfItExists(Attribute attribute) {
        for (GeneratedAssertion generatedAssertion : assertionDescriptor.junitAssertions) {
            if (generatedAssertion.fileName.equals(attribute.javaFile.getName()) &&
                    generatedAssertion.node.equals("Attribute") &&
                    generatedAssertion.elementName.equals(attribute.getName())) {
                return generatedAssertion;
            }
        }
        return null;
    }

    /**
     * Constructors have no own name to compare, so the parameter type lists are compared in their
     * Arrays.toString form. For example, types int and String give "[int, String]" on both sides.
     */
    private GeneratedAssertion getGeneratedAssertionIfItExists(Constructor constructor) {
        for (GeneratedAssertion generatedAssertion : assertionDescriptor.junitAssertions) {
            if (generatedAssertion.fileName.equals(constructor.javaFile.getName()) &&
                    generatedAssertion.node.equals("Constructor") &&
                    Arrays.toString(generatedAssertion.parameters).equals(Arrays.toString(constructor.getParameterTypesAsStrings()))) {
                return generatedAssertion;
            }
        }
        return null;
    }

    /**
     * True as soon as any assertion for this file asks for public visibility, whatever node kind
     * it targets.
     */
    private boolean needsToBePublicForWichtelTest(JavaFile javaFile) {
        for (GeneratedAssertion generatedAssertion : assertionDescriptor.junitAssertions) {
            if (generatedAssertion.fileName.equals(javaFile.getName())) {
                if (generatedAssertion.publicVisibility) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With no matching assertion, this and the package-private helper below both return false. A
     * match makes exactly one of the two true, depending on publicVisibility.
     */
    private boolean needsToBePublicForWichtelTest(Method method) {
        GeneratedAssertion generatedAssertion = getGeneratedAssertionIfItExists(method);
        return generatedAssertion != null && generatedAssertion.publicVisibility;
    }

    private boolean needsToBePublicForWichtelTest(Attribute attribute) {
        GeneratedAssertion generatedAssertion = getGeneratedAssertionIfItExists(attribute);
        return generatedAssertion != null && generatedAssertion.publicVisibility;
    }

    private boolean needsToBePackagePrivateForJunitTest(Method method) {
        GeneratedAssertion generatedAssertion = getGeneratedAssertionIfItExists(method);
        return generatedAssertion != null && !generatedAssertion.publicVisibility;
    }

    private boolean needsToBePackagePrivateForJunitTest(Attribute attribute) {
        GeneratedAssertion generatedAssertion = getGeneratedAssertionIfItExists(attribute);
        return generatedAssertion != null && !generatedAssertion.publicVisibility;
    }

    private ArrayList<Method> collectAllMethodsInExercise(ArrayList<JavaFile> javaFilesOfExercise) {
        ArrayList<Method> methods = new ArrayList<>();
        for (JavaFile clazz : javaFilesOfExercise) {
            methods.addAll(clazz.getMethods());
        }
        return methods;
    }

    private ArrayList<Attribute> collectAllAttributesInExercise(ArrayList<JavaFile> javaFilesOfExercise) {
        ArrayList<Attribute> attributes = new ArrayList<>();
        for (JavaFile clazz : javaFilesOfExercise) {
            attributes.addAll(clazz.getAttributes());
        }
        return attributes;
    }

    /**
     * Only files with a main method are skipped. Every other file is reported when its actual
     * package-private state differs from the expectation, in either direction.
     */
    private void assertClassVisibility(ArrayList<JavaFile> javaFilesOfExercise) {
        for (JavaFile clazz : javaFilesOfExercise) {
            // Package-private is expected only for a standard class that is called and subtyped
            // solely from its own package, has no main method and is not required public by an
            // assertion. Otherwise the class is expected not to be package-private.
            boolean packagePrivateVisibility = clazz.isStandardClass() && clazz.hasOnlyCallsFromInsidePackage() && clazz.hasOnlySubTypesInSamePackage() && !clazz.hasMainMethod() && !needsToBePublicForWichtelTest(clazz);
            if (!clazz.hasMainMethod() && packagePrivateVisibility != clazz.isPackagePrivate()) {
                addIssue(new Issue(clazz, null, "Die Klasse hat nicht die passende Sichtbarkeit." + Slides.modifiers));
            }
        }
    }

    private void assertAttributeVisibility(ArrayList<JavaFile> javaFilesOfExercise) {
        ArrayList<Attribute> attributes = collectAllAttributesInExercise(javaFilesOfExercise);
        for (Attribute attribute : attributes) {
            boolean unused = unusedAttributes.contains(attribute);
            boolean hasOnlyCallsFromInsidePackage = attribute.hasOnlyCallsFromInsidePackage();
            boolean hasOnlyCallsFromInsideClass = attribute.hasOnlyCallsFromInsideClass();
            // A static final attribute is treated as a constant and may be public.
            boolean isConstant = attribute.isStatic() && attribute.isFinal();
            // The four flags form a ladder in which each level applies only when no wider one
            // does, so exactly one of them is true. Public is allowed when the attribute is used
            // neither only inside its class nor only inside its package, when an assertion needs
            // it public, or when it is a constant.
            boolean canBePublic = (!hasOnlyCallsFromInsideClass && !hasOnlyCallsFromInsidePackage) || needsToBePublicForWichtelTest(attribute) || isConstant;
            boolean canBeProtected = !canBePublic && attribute.isUsedInSubType();
            boolean canBePackagePrivate = !canBePublic && !canBeProtected && (!hasOnlyCallsFromInsideClass || needsToBePackagePrivateForJunitTest(attribute));
            boolean shouldBePrivate = !canBePublic && !canBeProtected && !canBePackagePrivate;

            // Only visibility that is too wide is reported. A private attribute never trips the
            // protected or package-private branch, and canBePublic has no branch at all. Example:
            // a field read by another class in the same package is canBePackagePrivate, so
            // declaring it public is reported. Unused attributes are not pushed to private.
            if (
                    (!unused && shouldBePrivate && !attribute.isPrivate()) ||
                            (canBeProtected && !attribute.isProtected() && !attribute.isPrivate()) ||
                            (canBePackagePrivate && !attribute.isPackagePrivate() && !attribute.isPrivate())
            ) {
                addIssue(new Issue(attribute.javaFile, attribute, "Das Attribut hat nicht die passende Sichtbarkeit." + Slides.modifiers));
            }
        }
    }

    private void assertMethodVisibility(ArrayList<JavaFile> javaFilesOfExercise) {
        ArrayList<Method> methods = collectAllMethodsInExercise(javaFilesOfExercise);
        for (Method method : methods) {
            boolean unused = unusedMethods.contains(method);
            // Overrides are judged against the most visible overridden method, or null when
            // nothing is overridden.
            Method overriddenMethodInSuperType = method.getMostVisibleOverriddenMethodFromSuperType();
            boolean overridesMethodInSuperType = overriddenMethodInSuperType != null;
            boolean hasOnlyCallsFromInsidePackage = method.hasOnlyCallsFromInsidePackage();
            boolean hasOnlyCallsFromInsideClass = method.hasOnlyCallsFromInsideClass();
            // Public is allowed for main, and for an @Override method whose overridden method is
            // not found. It is also allowed when the overridden method is public, when the method
            // is used neither only inside its class nor only inside its package, or when an
            // assertion needs it public.
            boolean canBePublic = method.isMainMethod() || (!overridesMethodInSuperType && method.hasOverrideAnnotation()) || (overridesMethodInSuperType && overriddenMethodInSuperType.isPublic()) || ((!hasOnlyCallsFromInsideClass && !hasOnlyCallsFromInsidePackage) || needsToBePublicForWichtelTest(method));
            // Protected applies when the method overrides a non-public method, is overridden in a
            // subtype or is used in a subtype.
            boolean canBeProtected = !canBePublic && (overridesMethodInSuperType || method.isOverriddenInSubtype() || method.isUsedInSubType());
            boolean canBePackagePrivate = !canBePublic && !canBeProtected && (!hasOnlyCallsFromInsideClass || needsToBePackagePrivateForJunitTest(method));
            boolean shouldBePrivate = !canBePublic && !canBeProtected && !canBePackagePrivate;

            // Unlike the attribute rule, getters and setters are also excluded from the private
            // branch. Example: a non-getter called only from its own class lands in
            // shouldBePrivate, so declaring it public is reported.
            if (
                    (!method.isGetterOrSetter() && !unused && shouldBePrivate && !method.isPrivate()) ||
                            (canBeProtected && !method.isProtected() && !method.isPrivate()) ||
                            (canBePackagePrivate && !method.isPackagePrivate() && !method.isPrivate())
            ) {
                addIssue(new Issue(method.javaFile, method, "Die Methode hat nicht die passende Sichtbarkeit.\n" +
                        "Bitte setzen Sie bei Vererbung ggf. die @Override-Annotation.".indent(2).stripTrailing()
                        + Slides.modifiers));
            }
        }
    }

}
