/*
 * Holds the source texts a course author writes for one exercise, plus a helper that runs a
 * program in a JVM of its own. HALLO is the program, WICHTEL_TEST is a JUnit test of its gruss
 * method, and DESCRIPTOR is an AssertionDescriptor. The descriptor's main passes its own class and
 * the working folder to ValviNia.executeExercise. Tests write these texts into folders under home
 * and edit them with String.replace, so the exact pieces they replace must stay in these strings.
 */
package valvinia.workers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Files of a course author's small Abgabe, and the author's way to start a program: a JVM of its
 * own in a working folder.
 */
final class AuthorProject {

    /**
     * The test JVM's class path is handed to each child JVM, so the children load the same classes
     * and libraries.
     */
    static final String CLASS_PATH = System.getProperty("java.class.path");

    static final String HALLO = """
            package hallo;

            public class Hallo {
                static String gruss(String name) {
                    return "Hallo " + name + "!";
                }

                public static void main(String[] args) {
                    System.out.println(gruss("Welt"));
                }
            }
            """;

    static final String WICHTEL_TEST = """
            package hallo;

            import org.junit.jupiter.api.BeforeAll;
            import org.junit.jupiter.api.Order;
            import org.junit.jupiter.api.Test;
            import telnetro.analysis.junit.WichtelTestBase;

            public class WichtelTest_1 extends WichtelTestBase {
                @Test
                @Order(1)
                void gruss() {
                    assertEquals("Hallo Anna!", Hallo.gruss("Anna"), "falscher Gruss");
                }
            }
            """;

    /**
     * Points at package hallo, class Hallo, the test WichtelTest_1 and the answers file
     * hallo/Antworten.txt. Its only output assertion expects "Hallo Welt!", the line HALLO prints.
     */
    static final String DESCRIPTOR = """
            package wichtel;

            import common.courses.AssertionDescriptor;
            import java.util.List;
            import telnetro.analysis.StrictAssertionFailedException;
            import valvinia.main.ValviNia;

            public class A1_Hallo extends AssertionDescriptor {
                public static void main(String[] args) {
                    new ValviNia().executeExercise(A1_Hallo.class, java.nio.file.Path.of("").toAbsolutePath());
                }

                @Override
                public void generalExerciseInformation() {
                    this.packageOfMainClass = "hallo";
                    this.nameOfMainClass = "Hallo";
                    this.executionTime = 1;
                    this.junitTests = List.of("WichtelTest_1");
                    this.quizResponse = "hallo/Antworten.txt";
                }

                @Override
                public void automaticStyleChecks() {
                }

                @Override
                public void staticCodeAssertions() throws StrictAssertionFailedException {
                }

                @Override
                public void standardOutputAssertions() throws StrictAssertionFailedException {
                    this.outputEqualsAssertion("Hallo Welt!");
                }
            }
            """;

    /**
     * Runs java with the arguments in the folder, with home as user.home, and returns what it
     * printed; fails unless it ends with 0 within two minutes.
     */
    static String java(Path home, Path folder, String... arguments) throws IOException, InterruptedException {
        // The java command is looked up by the operating system, and user.home is set so the child
        // writes under the test's home.
        List<String> command = new ArrayList<>(List.of("java", "-Duser.home=" + home));
        command.addAll(List.of(arguments));
        // Output goes to a file under home rather than a pipe, so a child that prints a lot cannot
        // stall on a full buffer; standard error is merged into it.
        Path output = Files.createTempFile(home, "java", ".txt");
        Process process = new ProcessBuilder(command).directory(folder.toFile())
                .redirectErrorStream(true).redirectOutput(output.toFile()).start();
        boolean ended = process.waitFor(2, TimeUnit.MINUTES);
        // destroyForcibly runs before the timeout assertion, so a hanging child is killed even
        // when the test then fails on it.
        process.destroyForcibly();
        assertTrue(ended, "timed out");
        assertEquals(0, process.exitValue(), Files.readString(output));
        return Files.readString(output);
    }
}
