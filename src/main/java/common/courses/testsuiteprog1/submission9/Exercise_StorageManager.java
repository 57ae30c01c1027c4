/*
 * Describes the storage exercise. Its main class StorageManager is in package storage. The source
 * checks require a Storage class with add(Object), a private helper turning an Object into a
 * String, and an equals method with a null test, a getClass comparison and a cast. Main must
 * create a "Strings" storage and a "Mixed" storage, print them, and store mixed1.equals(mixed2) in
 * equal.
 */
package common.courses.testsuiteprog1.submission9;

import common.courses.AssertionDescriptor;

import telnetro.analysis.StrictAssertionFailedException;

public class Exercise_StorageManager extends AssertionDescriptor {

    @Override
    public void generalExerciseInformation() {
        packageOfMainClass = "storage";
        nameOfMainClass = "StorageManager";
        executionTime = 1;
    }

    @Override
    public void automaticStyleChecks() {
        staticModifierCheck = true;
        visibilityModifierCheck = true;
        javadocCheck = false;
    }

    @Override
    public void staticCodeAssertions() throws StrictAssertionFailedException {
        // Because add takes Object, one Storage can hold Strings, Integers and Doubles alike. The
        // expected "Mixed" lines rely on this.
        assertThatFile("Storage").
                hasMethodWithSignatureSnippet("void add(Object object)");
        assertThatMethod("main").inFile(nameOfMainClass).
                containsSnippetInCode("= new Storage(\"Strings\");");
        assertThatMethod("main").inFile(nameOfMainClass).
                containsSnippetInCode("System.out.println(strings);");
        // The helper's name and parameter name are left open with [...]. Only its private String
        // return and its Object parameter are fixed.
        assertThatFile("Storage").
                hasMethodWithSignatureSnippet("private String [...](Object [...])");
        assertThatMethod("main").inFile(nameOfMainClass).
                containsSnippetInCode("mixed1 = new Storage(\"Mixed\");");
        assertThatMethod("main").inFile(nameOfMainClass).
                containsSnippetInCode(".add(3.0);");
        assertThatFile("Storage").
                hasMethodWithSignatureSnippet("equals(Object o)");
        // The null check, the class comparison and the cast are asserted one by one.
        assertThatMethod("equals").inFile("Storage").
                containsSnippetInCode("o == null");
        assertThatMethod("equals").inFile("Storage").
                containsSnippetInCode("getClass() != o.getClass()");
        assertThatMethod("equals").inFile("Storage").
                containsSnippetInCode("Storage [...] = (Storage) o");
        // The German message asks the student to compare mixed1 with mixed2 and keep the result in
        // a variable named equal.
        assertThatMethod("main").inFile(nameOfMainClass).
                containsSnippetInCode("equal = mixed1.equals(mixed2);", "Vergleichen Sie mixed1 und mixed2 und speichern Sie das Ergebnis in einer Variable equal.");
        assertThatMethod("main").inFile(nameOfMainClass).
                containsSnippetInCode("System.out.println(equal);");
    }

    @Override
    public void standardOutputAssertions() throws StrictAssertionFailedException {
        // The "Strings" storage first prints three "(null)" entries, then three filled ones. The
        // two "Mixed" storages print identical content, and the final line "true" is the printed
        // equal.
        outputContainsSnippetAssertion("Strings: [(null)(null)(null)]\n" +
                "Strings: [(Eins:String)(Zwei:String)(Drei:String)]\n" +
                "Mixed: [(Eins:String)(2:Integer)(3.0:Double)]\n" +
                "Mixed: [(Eins:String)(2:Integer)(3.0:Double)]\n" +
                "true"
        );
    }

    @Override
    public void generatedAssertionsFromJunitTests() {

    }
}
