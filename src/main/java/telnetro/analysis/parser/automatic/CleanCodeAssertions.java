/*
 * Runs a fixed set of style checks over the parsed files of one exercise and records every finding
 * through addIssue, never addStrictIssue. assertExercise is the entry point: it stores the
 * descriptor and the file list, then runs the hidden-field, @Override, optional static-modifier,
 * field-initialization, getter/setter and optional thread checks in that order, and two descriptor
 * flags switch on the optional checks. The getter/setter path first filters methods by prefix,
 * parameters and types, and only methods that pass this filter get the structural checks. Most
 * checks compare text from the parsed code, bodies, names or signatures.
 */
package telnetro.analysis.parser.automatic;

import common.configuration.Configuration;
import common.courses.AssertionDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import telnetro.analysis.Asserter;
import telnetro.analysis.Issue;
import telnetro.analysis.Slides;
import telnetro.analysis.StrictAssertionFailedException;
import telnetro.analysis.parser.elements.Attribute;
import telnetro.analysis.parser.elements.JavaFile;
import telnetro.analysis.parser.elements.Method;

public class CleanCodeAssertions extends Asserter {

    /**
     * Replaced on each assertExercise call and read by the private checks, while
     * assertGettersAndSetters receives the same list as a parameter.
     */
    private ArrayList<JavaFile> javaFilesOfExercise;

    public CleanCodeAssertions(Configuration config) {
        super(config);
    }

    /**
     * The checks pass no data to one another, and they all read only the list stored here.
     */
    public void assertExercise(ArrayList<JavaFile> javaFilesOfExercise, AssertionDescriptor assertionDescriptor)
            throws IOException, StrictAssertionFailedException {
        super.setAssertionDescriptor(assertionDescriptor);
        this.javaFilesOfExercise = javaFilesOfExercise;
        assertHiddenFields();
        assertOverrideAnnotation();
        if(assertionDescriptor.staticModifierCheck) {
            assertStaticModifiers();
        }
        assertDirectInitializationOfAttributes();
        assertGettersAndSetters(javaFilesOfExercise);
        if(assertionDescriptor.forbiddenThreadsCheck) {
            assertForbiddenThreads();
        }
    }

    /**
     * Findet alle nicht zugelassenen Verwendungen von Threads
     */
    private void assertForbiddenThreads() {
        // Plain case-sensitive substring search over the whole source, so hits inside comments,
        // strings or longer identifiers also count; each pattern found adds its own issue, so code
        // with new Thread(task) reports "Thread" once, and a lowercase runnable is not matched.
        String[] forbiddenThreads = {"Runnable", "Thread", "ExecutorService", "Callable", "Future<", "new Timer"};
        for(JavaFile javaFile : javaFilesOfExercise) {
            String code = javaFile.getCode();
            for(String thread : forbiddenThreads) {
                if(code.contains(thread)) {
                    addIssue(new Issue("Es dürfen keinerlei Threads verwendet werden, auch \"Thread.sleep\" kann nicht verwendet werden.\n" +
                            "Verwenden Sie statt dessen die Timer von GameView.\n  Gefunden: \"" + thread + "\" in " + javaFile.getName()));
                }
            }
        }
    }

    /**
     * Prüft bei allen Klassen, ob statt des Konstruktors sich die Attribute direkt initialisiert wurden
     */
    private void assertDirectInitializationOfAttributes() {
        for (JavaFile javaFile : javaFilesOfExercise) {
            for (Attribute attribute : javaFile.getAttributes()) {
                // A non-static attribute whose toString text contains '=' counts as initialized at
                // its declaration, while static fields, constants included, are skipped.
                if(!attribute.isStatic() && attribute.toString().contains("=")) {
                    addIssue(new Issue(javaFile, attribute,
                            "Instanzvariablen müssen im Konstruktor initialisiert werden." + Slides.methodsAndConstructors));
                }
            }
        }
    }


    /**
     * Versteckt die Variable einer Superklasse nur?
     */
    private void assertHiddenFields() {
        // A set means a supertype reached from several files is walked once when its entries
        // compare equal, which avoids reporting the same hidden field repeatedly.
        HashSet<JavaFile> superTypes = new HashSet<>();

        for (JavaFile javaFile : javaFilesOfExercise) {
            superTypes.addAll(javaFile.getSuperTypes());
        }
        for (JavaFile superType : superTypes) {
            for (JavaFile subType : superType.getSubTypes()) {

                // Only names are compared, with no filter on modifiers or types, and the issue is
                // attached to the subtype's attribute in the subtype's file.
                for (Attribute attributeOfSuperType : superType.getAttributes()) {
                    for (Attribute attributeOfSubType : subType.getAttributes()) {
                        if (attributeOfSubType.getName().equals(attributeOfSuperType.getName())) {
                            addIssue(new Issue(attributeOfSubType.javaFile, attributeOfSubType,
                                    "Hier wird ein Attribut einer Superklasse verdeckt! Es gibt keine dynamische Bindung bei Variablen!" + Slides.polymorphism));
                        }
                    }
                }
            }
        }
    }

    /**
     * Prüft ob bei allen überschriebenen Methoden ein @Override -Schlüsselwort angebracht wurde.
     */
    private void assertOverrideAnnotation() {
        // Same deduplication of supertypes as in assertHiddenFields, so each super/sub pair is
        // compared once.
        HashSet<JavaFile> superTypes = new HashSet<>();
        for (JavaFile javaFile : javaFilesOfExercise) {
            superTypes.addAll(javaFile.getSuperTypes());
        }
        for (JavaFile superType : superTypes) {
            for (JavaFile subType : superType.getSubTypes()) {
                for (Method methodOfSuperType : superType.getMethods()) {
                    for (Method methodOfSubType : subType.getMethods()) {
                        // Methods match by equal simple signature; a matching subtype method
                        // without the annotation gets an issue for each supertype method with that
                        // signature.
                        if (methodOfSubType.getSimpleSignature().equals(methodOfSuperType.getSimpleSignature())) {
                            if (!methodOfSubType.hasOverrideAnnotation()) {
                                addIssue(new Issue(methodOfSubType.javaFile, methodOfSubType,
                                        "Die Methode muss eine @Override-Annotation haben." + Slides.inheritance));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Prüft, ob die Getter und Setter den Konventionen entsprechen
     */
    private void assertGettersAndSetters(ArrayList<JavaFile> javaFilesOfExercise) throws StrictAssertionFailedException {
        // A method named like an accessor that fails the type checks gets its issue inside
        // returnTypesAndParametersAreOk and skips the structural checks, so one malformed accessor
        // is reported once and not again by each follow-up check.
        ArrayList<Method> methods = collectAllMethodsInExercise(javaFilesOfExercise);
        for (Method method : methods) {
            if (method.isGetterOrSetter() && returnTypesAndParametersAreOk(method)) {
                checkGetterStructure(method);
                checkIfAttributeHasGetterAndSetterMethodsWithoutAccessControl(method);
                checkIfPrivate(method);
                checkSetterParameterName(method);
            }
        }
    }

    /**
     * Prüfen, ob Prefix, Rückgabe- und Parametertyp stimmen
     */
    private boolean returnTypesAndParametersAreOk(Method method) throws StrictAssertionFailedException {
        String name = method.getName();
        boolean violation = false;


        // Names with none of the three prefixes never set violation here. Example: getCount()
        // returning int with an int field count passes, and setCount(long) with that field fails.
        if (name.startsWith("get")) {
            if (method.getParameterTypesAsStrings().length != 0 ||
                    returnTypeOfGetterIsNotOK(method)) {
                violation = true;
            }
        } else if (name.startsWith("is")) {
            if (method.getParameterTypesAsStrings().length != 0 ||
                    returnTypeOfGetterIsNotOK(method)) {
                violation = true;
            }
        } else if (name.startsWith("set")) {
            if (!method.getReturnType().equals("void") || parameterOfSetterIsNotOK(method)) {
                violation = true;
            }
        }

        if (violation) {
            addIssue(new Issue(method.javaFile, method,
                    "Diese Methode sieht aus wie eine Getter/Setter-Methode, aber Name, Parametertyp oder Rückgabetyp ist falsch." + Slides.modifiers));
        }
        // violation bedeutet falsch, daher Negation> bei korrekt wird true zurückgegeben
        return !violation;
    }


    /**
     * Prüft, ob der Rückgabetyp eines Getters zum Präfix und zum Attribut passt
     */
    private boolean returnTypeOfGetterIsNotOK(Method method) {
        String attributeName = getGetterOrSetterAttributeName(method);
        boolean violation = false;
        // Boolean values belong behind is-prefixed getters, so a get method returning boolean
        // fails and an is method returning anything else fails; otherwise the return type must
        // equal the field's declared type string, so isActive() returning boolean with a boolean
        // field active passes.
        if (method.getName().startsWith("get") && method.getReturnType().equals("boolean")) {
            violation = true;
        } else if (method.getName().startsWith("is") && !method.getReturnType().equals("boolean")) {
            violation = true;
        }
        return violation || attributeIsNotOK(method, attributeName, method.getReturnType());

    }

    /**
     * Prüft ob im Rumpf einer Getter-Methode ein korrekter Zugriff auf eine Attribut durchgeführt wird
     */
    private void checkGetterStructure(Method method) {
        String attributeName = getGetterOrSetterAttributeName(method);
        if (method.getName().startsWith("get")) {
            // Only get-prefixed accessors are checked here; the stripped body must be exactly
            // return name; or return this.name;, so a body such as return (count); fails.
            if (!method.getBody().strip().equals("return " + attributeName + ";") &&
                    !method.getBody().strip().equals("return this." + attributeName + ";")) {
                addIssue(new Issue(method.javaFile, method,
                        "Diese Methode sieht aus wie eine Getter/Setter-Methode, " +
                                "\naber im Rumpf steht kein einfacher Zugriff auf eine Attribut" + Slides.modifiers));
            }
        }
    }

    /**
     * Parametername muss richtig sein
     */
    private void checkSetterParameterName(Method method) {
        if (method.getName().startsWith("set")) {
            // The filter has already required exactly one parameter for set methods, so index 0
            // exists. Example: setCount(int count) yields Count, which equals the name after set,
            // and setCount(int c) fails.
            String parameterName = method.getParameterNamesAsStrings().get(0);
            String parameterNameWithCapital = Character.toUpperCase(parameterName.charAt(0)) + (parameterName.length() > 1 ? parameterName.substring(1) : "");
            if (!method.getName().substring(3).equals(parameterNameWithCapital)) {
                addIssue(new Issue(method.javaFile, method,
                        "Der Parameter einer Setter-Methode muss richtig benannt sein." + Slides.modifiers));
            }
        }
    }

    /**
     * private ist bei getter nicht zu verwenden
     */
    private void checkIfPrivate(Method method) {
        // Applies to any accessor that passed the filter, get, is and set alike.
        if (method.isPrivate()) {
            addIssue(new Issue(method.javaFile, method,
                    "Getter/Setter-Methoden sollen nicht \"private\" sein." + Slides.modifiers));
        }
    }

    /**
     * Sammelt alle Methoden in der Aufgabe
     */
    private ArrayList<Method> collectAllMethodsInExercise(ArrayList<JavaFile> javaFilesOfExercise) {
        ArrayList<Method> methods = new ArrayList<>();
        for (JavaFile clazz : javaFilesOfExercise) {
            methods.addAll(clazz.getMethods());
        }
        return methods;
    }

    /**
     * Methoden get(attr) und set(attr) dürfen in einer Klasse in dieser Kombination nichts machen
     */
    private void checkIfAttributeHasGetterAndSetterMethodsWithoutAccessControl(Method method) {
        // Only get and is accessors start this check; for getCount or isCount it looks up a setter
        // named setCount and flags the getter when that setter's stripped body is exactly
        // this.count = count;, while a setter that validates before assigning passes.
        if (method.getName().startsWith("get") || method.getName().startsWith("is")) {
            String attributeName = getGetterOrSetterAttributeName(method);
            String nameWithCapital = Character.toUpperCase(attributeName.charAt(0)) + (attributeName.length() > 1 ? attributeName.substring(1) : "");
            Method setter = method.javaFile.getMethodWithSignatureSnippet("set" + nameWithCapital);
            if (setter != null && setter.getBody().strip().equals("this." + attributeName + " = " + attributeName + ";")) {
                addIssue(new Issue(method.javaFile, method,
                        "Das Attribut " + attributeName + " hat Getter- und Setter-Methoden ohne Zugriffskontrolle" + Slides.modifiers));
            }
        }
    }

    private boolean parameterOfSetterIsNotOK(Method method) {
        String attributeName = getGetterOrSetterAttributeName(method);
        // Anything but exactly one parameter fails, and the single parameter type must equal the
        // field's declared type string.
        if (method.getParameterTypesAsStrings().length != 1) {
            return true;
        }
        return attributeIsNotOK(method, attributeName, method.getParameterTypesAsStrings()[0]);
    }


    /**
     * Liefert den Namen eines Attributs, wenn der Aufruf von get oder set
     * nun mal somit folgt.
     */
    private String getGetterOrSetterAttributeName(Method method) {
        int prefixLength;
        // get and set drop three characters and any other name drops two for is, then the first
        // remaining character is lowercased, so getMaxSpeed gives maxSpeed and isOn gives on.
        if (method.getName().startsWith("get") || method.getName().startsWith("set")) {
            prefixLength = 3;
        } else {
            prefixLength = 2;
        }

        String attributeNameWithCapital = method.getName().substring(prefixLength);
        return Character.toLowerCase(attributeNameWithCapital.charAt(0)) + (attributeNameWithCapital.length() > 1 ? attributeNameWithCapital.substring(1) : "");
    }

    /**
     * Prüft die Übereinstimmung eines Attributs mit einem Datentyp
     */
    private boolean attributeIsNotOK(Method method, String attributeName, String expectedDataType) {
        // A missing field counts as a mismatch, and types are compared as exact strings, so int
        // and Integer differ.
        Attribute attribute = method.javaFile.getAttribute(attributeName);
        if (attribute == null) {
            return true;
        }
        return !attribute.getDataType().equals(expectedDataType);
    }

    private void assertStaticModifiers() {
        for (JavaFile javaFile : javaFilesOfExercise) {
            // Splits on any line break so the check works line by line.
            String[] lines = javaFile.getCode().split("\\R");
            for (String line : lines) {
                // The spaces around static require the word to sit between other tokens, as in
                // private static int n;, which is flagged; the main signature and lines with
                // static final or final static are exempt, and each flagged line gets its own
                // issue showing the line indented by two spaces.
                if (line.contains(" static ") && !line.contains("public static void main(") && !line.contains("static final") &&
                        !line.contains("final static")) {
                    addIssue(new Issue(javaFile, null,
                            "Statische Elemente sollen in diesem Kurs vermieden werden, nur Konstanten sind erlaubt.\n" +
                                    line.indent(2).stripTrailing() + Slides.staticElements));
                }
            }
        }
    }


}
