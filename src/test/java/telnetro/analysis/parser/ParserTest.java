/*
 * Writes three classes under src/zoo, parses the folder with Parser.parseFiles and checks the
 * JavaFile found for Dog. Its signature must be the declaration text without the Javadoc above it.
 * Its super types must be Animal alone: Comparable counts as a data type but is not a parsed file.
 * DogHouse, whose name starts with Dog, and the nested Bone must not be mixed in.
 */
package telnetro.analysis.parser;

import common.OwnHomeTest;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Set;

import telnetro.analysis.parser.elements.JavaFile;
import telnetro.analysis.parser.elements.JavaProject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The parser on a small project: signatures and the super types of each class, as the parser
 * checks of "Abgabe prüfen" and the descriptors' assertions read them.
 */
class ParserTest extends OwnHomeTest {

    @Test
    void superTypesOfClassesWithPrefixNamesNestedClassesAndJavadoc() throws Exception {
        write(home.resolve("src/zoo/Animal.java"), "package zoo;\n\npublic class Animal {\n}\n");
        write(home.resolve("src/zoo/Dog.java"), """
                package zoo;

                /**
                 * Every class Dog barks.
                 */
                public class Dog extends Animal implements Comparable<Dog> {
                    public int compareTo(Dog other) {
                        return 0;
                    }

                    static class Bone {
                    }
                }
                """);
        write(home.resolve("src/zoo/DogHouse.java"), "package zoo;\n\npublic class DogHouse extends Animal {\n}\n");

        JavaProject project = new Parser().parseFiles(home.resolve("src"), false, List.of());

        JavaFile dog = project.getJavaFile("Dog");
        // The expected signature keeps the trailing space that was left where the opening brace
        // was cut off.
        assertEquals("public class Dog extends Animal implements Comparable<Dog> ", dog.getSignature());
        assertTrue(dog.directlyExtends("Animal"));
        assertTrue(dog.hasDataType("Comparable"));
        assertEquals(Set.of(project.getJavaFile("Animal")), dog.getSuperTypes());
    }
}
