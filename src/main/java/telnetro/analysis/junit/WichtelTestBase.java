package telnetro.analysis.junit;

import java.time.Duration;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.function.ThrowingSupplier;
import org.opentest4j.MultipleFailuresError;

/**
 * JExerciseWichtel Test Base Class.
 * 
 * <p>
 * Each assertion must always have a message which is explaining what went
 * wrong. This message will be shown in JExerciseWichtel in case of failure.
 * Assertions without a message are not supported and throw an
 * {@link AssertionNotSupportedException}.
 * 
 */

public class WichtelTestBase {

    /**
     * Ist dieser Wert auf <code>true</code> gesetzt, bricht der Test
     * {@code finalTest} mit genau der Fehlernachricht
     * <code>[ALL_TESTS_EXECUTED]</code> ab.
     */
    protected static boolean executeLastTest = false;

    /**
     * String.indent(11) prefixes every line of the banner with 11 spaces, normalises line breaks
     * to \n and makes the text end with one. Every rejected call in this class throws with exactly
     * this text, so changing it changes all of them at once.
     */
    public static final String errorMessage = " \n \n **********************************************************************\n *                                                                    *\n *           Please always add a message to each assertion.           *\n * This message will be shown in JExerciseWichtel in case of failure. *\n *                                                                    *\n **********************************************************************\n "
            .indent(11);

    /**
     * Every message-taking assertion in this class routes its text through here. A null or empty
     * message aborts with AssertionNotSupportedException instead of an assertion failure. Any
     * other text comes back stripped of surrounding whitespace and enclosed between the two
     * markers.
     */
    private static String markMessage(String message) {
        // The emptiness check runs before strip. A message of only spaces therefore passes, and
        // the result is "[startofmessage][endofmessage]" with nothing between the markers.
        if (message == null || message.isEmpty()) {
            throw new AssertionNotSupportedException(errorMessage);
        }
        // strip removes leading and trailing Unicode whitespace only. For example, "  sum wrong\n"
        // becomes "[startofmessage]sum wrong[endofmessage]", while inner spaces and line breaks
        // stay as they are.
        return "[startofmessage]" + message.strip() + "[endofmessage]";
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void finalTest() {
        // The flag is static on this base class, so all subclasses share one value. Setting it
        // from any test class makes finalTest fail in every subclass that runs afterwards in the
        // same class loader. While it is false, finalTest passes without asserting anything.
        if (executeLastTest) {
            // fail wraps this text like any other message. The reported failure text is therefore
            // "[startofmessage][ALL_TESTS_EXECUTED][endofmessage]" rather than the bare marker.
            fail("[ALL_TESTS_EXECUTED]");
        }
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static <V> V fail() {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Fails a test with the given message.
     */
    public static <V> V fail(String message) {
        // Assertions.fail always throws, so the return below is never reached; it exists only to
        // satisfy the compiler. The type parameter lets the call stand where any value is
        // expected, e.g. "return fail(\"no result\");" in a method of any return type.
        Assertions.fail(markMessage(message));
        return null;
    }

    /**
     * Fails a test with the given message and cause.
     */
    public static <V> V fail(String message, Throwable cause) {
        // Only the message is framed; cause is handed on unchanged and becomes the cause of the
        // resulting failure.
        Assertions.fail(markMessage(message), cause);
        return null;
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static <V> V fail(Throwable cause) {
        // Rejected like the other message-less forms. The cause is discarded and does not appear
        // in the thrown exception.
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Fails a test with a message generated lazily.
     */
    public static <V> V fail(Supplier<String> messageSupplier) {
        // Assertions.fail always fails, so JUnit reads the supplier on every call, not just
        // conditionally. A supplier yielding null or "" therefore always ends in
        // AssertionNotSupportedException, thrown from inside JUnit's message lookup.
        Assertions.fail(() -> markMessage(messageSupplier.get()));
        return null;
    }

    /**
     * Also rejected for a constant condition: even assertTrue(true) without a message fails the
     * test.
     */
    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertTrue(boolean condition) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that the supplied condition is {@code true}.
     */
    public static void assertTrue(boolean condition, Supplier<String> messageSupplier) {
        // Unlike the String overloads, this message check is lazy. JUnit invokes the supplier only
        // when the assertion fails, so a supplier returning null or "" goes unnoticed while the
        // condition holds. When the condition is false, the test then ends with
        // AssertionNotSupportedException in place of the assertion failure. A null messageSupplier
        // likewise surfaces only on failure, as a NullPointerException from the lambda. The same
        // applies to every Supplier overload below.
        Assertions.assertTrue(condition, () -> markMessage(messageSupplier.get()));
    }

    /**
     * booleanSupplier is never invoked, so side effects inside it do not happen.
     */
    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertTrue(BooleanSupplier booleanSupplier) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that the supplied condition is {@code true}.
     */
    public static void assertTrue(BooleanSupplier booleanSupplier, String message) {
        // Java evaluates markMessage(message) before JUnit is called. A missing message is
        // therefore rejected even when the condition would hold, and booleanSupplier is then never
        // invoked.
        Assertions.assertTrue(booleanSupplier, markMessage(message));
    }

    /**
     * Asserts that the supplied condition is {@code true}.
     */
    public static void assertTrue(boolean condition, String message) {
        // Like every String overload here, the message is checked and framed on each call, pass or
        // fail. A literal null as message does not compile, because it matches both the String and
        // the Supplier overload equally well.
        Assertions.assertTrue(condition, markMessage(message));
    }

    /**
     * Asserts that the supplied condition is {@code true}.
     */
    public static void assertTrue(BooleanSupplier booleanSupplier, Supplier<String> messageSupplier) {
        Assertions.assertTrue(booleanSupplier, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertFalse(boolean condition) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that the supplied condition is {@code false}.
     */
    public static void assertFalse(boolean condition, String message) {
        Assertions.assertFalse(condition, markMessage(message));
    }

    /**
     * Asserts that the supplied condition is {@code false}.
     */
    public static void assertFalse(boolean condition, Supplier<String> messageSupplier) {
        Assertions.assertFalse(condition, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertFalse(BooleanSupplier booleanSupplier) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that the supplied condition is {@code false}.
     */
    public static void assertFalse(BooleanSupplier booleanSupplier, String message) {
        Assertions.assertFalse(booleanSupplier, markMessage(message));
    }

    /**
     * Asserts that the supplied condition is {@code false}.
     */
    public static void assertFalse(BooleanSupplier booleanSupplier, Supplier<String> messageSupplier) {
        Assertions.assertFalse(booleanSupplier, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNull(Object actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that the supplied object is {@code null}.
     */
    public static void assertNull(Object actual, String message) {
        Assertions.assertNull(actual, markMessage(message));
    }

    /**
     * Asserts that the supplied object is {@code null}.
     */
    public static void assertNull(Object actual, Supplier<String> messageSupplier) {
        Assertions.assertNull(actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotNull(Object actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that the supplied object is not {@code null}.
     */
    public static void assertNotNull(Object actual, String message) {
        Assertions.assertNotNull(actual, markMessage(message));
    }

    /**
     * Asserts that the supplied object is not {@code null}.
     */
    public static void assertNotNull(Object actual, Supplier<String> messageSupplier) {
        Assertions.assertNotNull(actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(short expected, short actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(short expected, Short actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(Short expected, short actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(Short expected, Short actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(short expected, short actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(short expected, Short actual, String message) {
        // actual is passed on still boxed, so this method never unboxes a null Short itself; how
        // null compares is left to JUnit. The other mixed primitive and wrapper overloads below
        // follow the same pattern for their types.
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Short expected, short actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Short expected, Short actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(short expected, short actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(short expected, Short actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Short expected, short actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Short expected, Short actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(byte expected, byte actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(byte expected, Byte actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(Byte expected, byte actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(Byte expected, Byte actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(byte expected, byte actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(byte expected, Byte actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Byte expected, byte actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Byte expected, Byte actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(byte expected, byte actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(byte expected, Byte actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Byte expected, byte actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Byte expected, Byte actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(int expected, int actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(int expected, Integer actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(Integer expected, int actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(Integer expected, Integer actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(int expected, int actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(int expected, Integer actual, String message) {
        // As with the short forms, a null Integer is not unboxed in this class. Mixing int with
        // the Object overload is avoided because this exact signature matches first.
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Integer expected, int actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Integer expected, Integer actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(int expected, int actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(int expected, Integer actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Integer expected, int actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Integer expected, Integer actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(long expected, long actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(long expected, Long actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(Long expected, long actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(Long expected, Long actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(long expected, long actual, String message) {
        // int arguments widen to long without boxing. For example, assertEquals(3, 3L, msg)
        // resolves to this overload and passes.
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(long expected, Long actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Long expected, long actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Long expected, Long actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(long expected, long actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(long expected, Long actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Long expected, long actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Long expected, Long actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(float expected, float actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(float expected, Float actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(Float expected, float actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(Float expected, Float actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(float expected, float actual, String message) {
        // Same exact bit-pattern comparison as the double form, at float precision. NaN equals NaN
        // here as well.
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(float expected, Float actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Float expected, float actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Float expected, Float actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(float expected, float actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(float expected, Float actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Float expected, float actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Float expected, Float actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(float expected, float actual, float delta) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(float expected, float actual, float delta, String message) {
        // Same rule as the double delta form: equal bit patterns or a difference of at most delta
        // pass, and a negative or NaN delta is rejected by JUnit.
        Assertions.assertEquals(expected, actual, delta, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(float expected, float actual, float delta, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, delta, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(double expected, double actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(double expected, Double actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(Double expected, double actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(Double expected, Double actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(double expected, double actual, String message) {
        // JUnit compares doubles exactly by bit pattern here. So NaN equals NaN, while 0.0 and
        // -0.0 differ. A computed 0.1 + 0.2 is 0.30000000000000004 and fails against 0.3; the
        // delta overload below with delta 1e-9 accepts it.
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(double expected, Double actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Double expected, double actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Double expected, Double actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(double expected, double actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(double expected, Double actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Double expected, double actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Double expected, Double actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(double expected, double actual, double delta) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(double expected, double actual, double delta, String message) {
        // Passes when the values are bit-identical or |expected - actual| <= delta. For example,
        // expected 0.3, actual 0.30000000000000004 and delta 1e-9 passes. JUnit rejects a negative
        // or NaN delta with its own failure text, which carries no markers.
        Assertions.assertEquals(expected, actual, delta, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(double expected, double actual, double delta, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, delta, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(char expected, char actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(char expected, Character actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(Character expected, char actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(Character expected, Character actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(char expected, char actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(char expected, Character actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Character expected, char actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Character expected, Character actual, String message) {
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(char expected, char actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(char expected, Character actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Character expected, char actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Character expected, Character actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Catches message-less calls with any reference arguments, such as two Strings, that no
     * primitive overload matches.
     */
    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertEquals(Object expected, Object actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Object expected, Object actual, String message) {
        // Overload resolution prefers this Object form when both arguments are already boxed with
        // different wrapper types, since no unboxing is needed. For example, Integer.valueOf(1)
        // and Long.valueOf(1L) land here and fail, because Integer.equals never accepts a Long.
        // Two nulls count as equal.
        Assertions.assertEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} are equal.
     */
    public static void assertEquals(Object expected, Object actual, Supplier<String> messageSupplier) {
        Assertions.assertEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertArrayEquals(boolean[] expected, boolean[] actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(boolean[] expected, boolean[] actual, String message) {
        // null is equal only to null. Otherwise the lengths must match and then every element, and
        // JUnit names the first differing index in its report after the framed message.
        Assertions.assertArrayEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(boolean[] expected, boolean[] actual, Supplier<String> messageSupplier) {
        Assertions.assertArrayEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertArrayEquals(char[] expected, char[] actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(char[] expected, char[] actual, String message) {
        Assertions.assertArrayEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(char[] expected, char[] actual, Supplier<String> messageSupplier) {
        Assertions.assertArrayEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertArrayEquals(byte[] expected, byte[] actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(byte[] expected, byte[] actual, String message) {
        Assertions.assertArrayEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(byte[] expected, byte[] actual, Supplier<String> messageSupplier) {
        Assertions.assertArrayEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertArrayEquals(short[] expected, short[] actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(short[] expected, short[] actual, String message) {
        Assertions.assertArrayEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(short[] expected, short[] actual, Supplier<String> messageSupplier) {
        Assertions.assertArrayEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertArrayEquals(int[] expected, int[] actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(int[] expected, int[] actual, String message) {
        Assertions.assertArrayEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(int[] expected, int[] actual, Supplier<String> messageSupplier) {
        Assertions.assertArrayEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertArrayEquals(long[] expected, long[] actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(long[] expected, long[] actual, String message) {
        Assertions.assertArrayEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(long[] expected, long[] actual, Supplier<String> messageSupplier) {
        Assertions.assertArrayEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertArrayEquals(float[] expected, float[] actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(float[] expected, float[] actual, String message) {
        // Elements are compared exactly by bit pattern, as in assertEquals for floats. NaN
        // elements match each other.
        Assertions.assertArrayEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(float[] expected, float[] actual, Supplier<String> messageSupplier) {
        Assertions.assertArrayEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertArrayEquals(float[] expected, float[] actual, float delta) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(float[] expected, float[] actual, float delta, String message) {
        // Each element pair must be bit-identical or within delta, e.g. {0.1f} against {0.10001f}
        // passes with delta 0.001f.
        Assertions.assertArrayEquals(expected, actual, delta, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(float[] expected, float[] actual, float delta,
            Supplier<String> messageSupplier) {
        Assertions.assertArrayEquals(expected, actual, delta, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertArrayEquals(double[] expected, double[] actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(double[] expected, double[] actual, String message) {
        // Exact element comparison; a computed 0.1 + 0.2 in one array fails against 0.3 in the
        // other.
        Assertions.assertArrayEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(double[] expected, double[] actual, Supplier<String> messageSupplier) {
        Assertions.assertArrayEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertArrayEquals(double[] expected, double[] actual, double delta) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(double[] expected, double[] actual, double delta, String message) {
        Assertions.assertArrayEquals(expected, actual, delta, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(double[] expected, double[] actual, double delta,
            Supplier<String> messageSupplier) {
        Assertions.assertArrayEquals(expected, actual, delta, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertArrayEquals(Object[] expected, Object[] actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(Object[] expected, Object[] actual, String message) {
        // Nested arrays are compared element by element rather than by reference. Two separately
        // built new int[][]{{1}} therefore count as equal, while the outer arrays are different
        // objects.
        Assertions.assertArrayEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} arrays are equal.
     */
    public static void assertArrayEquals(Object[] expected, Object[] actual, Supplier<String> messageSupplier) {
        Assertions.assertArrayEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Rejected before either iterable is touched, so neither is iterated.
     */
    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertIterableEquals(Iterable<?> expected, Iterable<?> actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} iterables are equal.
     */
    public static void assertIterableEquals(Iterable<?> expected, Iterable<?> actual, String message) {
        // Elements are compared pairwise in iteration order, and nested Iterables are compared the
        // same way. Two collections with the same elements can still fail if they iterate in
        // different orders, e.g. a List against a HashSet.
        Assertions.assertIterableEquals(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} iterables are equal.
     */
    public static void assertIterableEquals(Iterable<?> expected, Iterable<?> actual,
            Supplier<String> messageSupplier) {
        Assertions.assertIterableEquals(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertLinesMatch(List<String> expectedLines, List<String> actualLines) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that the list of string {@code expectedLines} matches the list of
     * strings {@code actualLines}.
     */
    public static void assertLinesMatch(List<String> expectedLines, List<String> actualLines, String message) {
        // JUnit first compares each expected line with equals and, if that fails, tries it as a
        // regular expression. An expected line of the form >> ... >> skips actual lines. So
        // expected "\d+ items" matches actual "12 items".
        Assertions.assertLinesMatch(expectedLines, actualLines, markMessage(message));
    }

    /**
     * Asserts that the list of string {@code expectedLines} matches the list of
     * strings {@code actualLines}.
     */
    public static void assertLinesMatch(List<String> expectedLines, List<String> actualLines,
            Supplier<String> messageSupplier) {
        Assertions.assertLinesMatch(expectedLines, actualLines, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Neither stream is consumed by this rejected call.
     */
    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertLinesMatch(Stream<String> expectedLines, Stream<String> actualLines) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that the stream of string {@code expectedLines} matches the stream of
     * strings {@code actualLines}.
     */
    public static void assertLinesMatch(Stream<String> expectedLines, Stream<String> actualLines, String message) {
        // Both streams are fully consumed by the comparison and cannot be read again afterwards.
        // The matching rules are the same as for the List form.
        Assertions.assertLinesMatch(expectedLines, actualLines, markMessage(message));
    }

    /**
     * Asserts that the stream of string {@code expectedLines} matches the stream of
     * strings {@code actualLines}.
     */
    public static void assertLinesMatch(Stream<String> expectedLines, Stream<String> actualLines,
            Supplier<String> messageSupplier) {
        Assertions.assertLinesMatch(expectedLines, actualLines, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(byte unexpected, byte actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(byte unexpected, Byte actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(Byte unexpected, byte actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(Byte unexpected, Byte actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(byte unexpected, byte actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(byte unexpected, Byte actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Byte unexpected, byte actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Byte unexpected, Byte actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(byte unexpected, byte actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(byte unexpected, Byte actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Byte unexpected, byte actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Byte unexpected, Byte actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(short unexpected, short actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(short unexpected, Short actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(Short unexpected, short actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(Short unexpected, Short actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(short unexpected, short actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(short unexpected, Short actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Short unexpected, short actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Short unexpected, Short actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(short unexpected, short actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(short unexpected, Short actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Short unexpected, short actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Short unexpected, Short actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(int unexpected, int actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(int unexpected, Integer actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(Integer unexpected, int actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(Integer unexpected, Integer actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(int unexpected, int actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(int unexpected, Integer actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Integer unexpected, int actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Integer unexpected, Integer actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(int unexpected, int actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(int unexpected, Integer actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Integer unexpected, int actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Integer unexpected, Integer actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(long unexpected, long actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(long unexpected, Long actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(Long unexpected, long actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(Long unexpected, Long actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(long unexpected, long actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(long unexpected, Long actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Long unexpected, long actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Long unexpected, Long actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(long unexpected, long actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(long unexpected, Long actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Long unexpected, long actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Long unexpected, Long actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(float unexpected, float actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(float unexpected, Float actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(Float unexpected, float actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(Float unexpected, Float actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(float unexpected, float actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(float unexpected, Float actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Float unexpected, float actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Float unexpected, Float actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(float unexpected, float actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(float unexpected, Float actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Float unexpected, float actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Float unexpected, Float actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(float unexpected, float actual, float delta) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(float unexpected, float actual, float delta, String message) {
        // Same rule as the double delta form at float precision; a negative or NaN delta is again
        // rejected by JUnit.
        Assertions.assertNotEquals(unexpected, actual, delta, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(float unexpected, float actual, float delta, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, delta, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(double unexpected, double actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(double unexpected, Double actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(Double unexpected, double actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(Double unexpected, Double actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(double unexpected, double actual, String message) {
        // Exact bit-pattern comparison, as in assertEquals. So two NaN values count as equal and
        // fail here, while 0.0 and -0.0 count as different and pass.
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(double unexpected, Double actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Double unexpected, double actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Double unexpected, Double actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(double unexpected, double actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(double unexpected, Double actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Double unexpected, double actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Double unexpected, Double actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(double unexpected, double actual, double delta) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(double unexpected, double actual, double delta, String message) {
        Assertions.assertNotEquals(unexpected, actual, delta, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(double unexpected, double actual, double delta,
            Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, delta, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(char unexpected, char actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(char unexpected, Character actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(Character unexpected, char actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(Character unexpected, Character actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(char unexpected, char actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(char unexpected, Character actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Character unexpected, char actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Character unexpected, Character actual, String message) {
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(char unexpected, char actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(char unexpected, Character actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Character unexpected, char actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Character unexpected, Character actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotEquals(Object unexpected, Object actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Object unexpected, Object actual, String message) {
        // Two nulls count as equal and fail. Otherwise equality follows unexpected.equals(actual),
        // so boxed values of different wrapper types never fail this check.
        Assertions.assertNotEquals(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} are not equal.
     */
    public static void assertNotEquals(Object unexpected, Object actual, Supplier<String> messageSupplier) {
        Assertions.assertNotEquals(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertSame(Object expected, Object actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code expected} and {@code actual} refer to the same object.
     */
    public static void assertSame(Object expected, Object actual, String message) {
        // Compares references with ==. Two equal but distinct objects, e.g. new String("a") and
        // "a", fail.
        Assertions.assertSame(expected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code expected} and {@code actual} refer to the same object.
     */
    public static void assertSame(Object expected, Object actual, Supplier<String> messageSupplier) {
        Assertions.assertSame(expected, actual, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertNotSame(Object unexpected, Object actual) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} do not refer to the same
     * object.
     */
    public static void assertNotSame(Object unexpected, Object actual, String message) {
        // Two nulls are the same reference and fail.
        Assertions.assertNotSame(unexpected, actual, markMessage(message));
    }

    /**
     * Asserts that {@code unexpected} and {@code actual} do not refer to the same
     * object.
     */
    public static void assertNotSame(Object unexpected, Object actual, Supplier<String> messageSupplier) {
        Assertions.assertNotSame(unexpected, actual, () -> markMessage(messageSupplier.get()));
    }

    /**
     * The assertAll forms pass straight through to JUnit and are the only ones here without the
     * message rule; no message is required and nothing is framed. Each executable must itself call
     * the message-taking assertions of this class to get framed text. JUnit runs all executables
     * even after one fails and reports every failure together in one MultipleFailuresError.
     */
    public static void assertAll(Executable... executables) throws MultipleFailuresError {
        Assertions.assertAll(executables);
    }

    /**
     * heading is handed to JUnit as is, without markers. Failures of the executables keep their
     * own framed messages inside the combined report.
     */
    public static void assertAll(String heading, Executable... executables) throws MultipleFailuresError {
        Assertions.assertAll(heading, executables);
    }

    public static void assertAll(Collection<Executable> executables) throws MultipleFailuresError {
        Assertions.assertAll(executables);
    }

    public static void assertAll(String heading, Collection<Executable> executables) throws MultipleFailuresError {
        Assertions.assertAll(heading, executables);
    }

    /**
     * The stream is consumed while the executables run.
     */
    public static void assertAll(Stream<Executable> executables) throws MultipleFailuresError {
        Assertions.assertAll(executables);
    }

    public static void assertAll(String heading, Stream<Executable> executables) throws MultipleFailuresError {
        Assertions.assertAll(heading, executables);
    }

    /**
     * executable is never run, so code it wraps has no effect.
     */
    @Deprecated(since = "JExerciseWichtel 1.0")
    public static <T extends Throwable> T assertThrows(Class<T> expectedType, Executable executable) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that execution of the supplied {@code executable} throws an exception
     * of the {@code expectedType} and returns the exception.
     */
    public static <T extends Throwable> T assertThrows(Class<T> expectedType, Executable executable, String message) {
        // Passes for expectedType or any subclass of it. For example, expecting RuntimeException
        // accepts an IllegalArgumentException. The caught exception is returned for further
        // checks. If nothing is thrown, or an unrelated type is, the test fails with the framed
        // message.
        return Assertions.assertThrows(expectedType, executable, markMessage(message));
    }

    /**
     * Asserts that execution of the supplied {@code executable} throws an exception
     * of the {@code expectedType} and returns the exception.
     */
    public static <T extends Throwable> T assertThrows(Class<T> expectedType, Executable executable,
            Supplier<String> messageSupplier) {
        // The message supplier is read only when the expected exception does not occur.
        return Assertions.assertThrows(expectedType, executable, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertDoesNotThrow(Executable executable) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that execution of the supplied {@code executable} does not throw any
     * exception.
     */
    public static void assertDoesNotThrow(Executable executable, String message) {
        // Any exception from executable, checked or unchecked, turns into a test failure carrying
        // the framed message, with the exception kept as its cause.
        Assertions.assertDoesNotThrow(executable, markMessage(message));
    }

    /**
     * Asserts that execution of the supplied {@code executable} does not throw any
     * exception.
     */
    public static void assertDoesNotThrow(Executable executable, Supplier<String> messageSupplier) {
        Assertions.assertDoesNotThrow(executable, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static <T> T assertDoesNotThrow(ThrowingSupplier<T> supplier) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that execution of the {@code supplier} does not throw any exception
     * and returns the result.
     */
    public static <T> T assertDoesNotThrow(ThrowingSupplier<T> supplier, String message) {
        // On success the supplier's result is returned, so the value can be used after the check.
        return Assertions.assertDoesNotThrow(supplier, markMessage(message));
    }

    /**
     * Asserts that execution of the {@code supplier} does not throw any exception
     * and returns the result.
     */
    public static <T> T assertDoesNotThrow(ThrowingSupplier<T> supplier, Supplier<String> messageSupplier) {
        return Assertions.assertDoesNotThrow(supplier, () -> markMessage(messageSupplier.get()));
    }

    /**
     * executable is never run and no time is measured.
     */
    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertTimeout(Duration timeout, Executable executable) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that execution of the supplied {@code executable} completes before
     * the given {@code timeout} is exceeded.
     */
    public static void assertTimeout(Duration timeout, Executable executable, String message) {
        // executable runs in the calling thread and is allowed to finish; the elapsed time is
        // checked only afterwards. Code that never returns therefore blocks the test instead of
        // failing it. An exception thrown by executable propagates unchanged rather than as a
        // timeout failure.
        Assertions.assertTimeout(timeout, executable, markMessage(message));
    }

    /**
     * Asserts that execution of the supplied {@code executable} completes before
     * the given {@code timeout} is exceeded.
     */
    public static void assertTimeout(Duration timeout, Executable executable, Supplier<String> messageSupplier) {
        // The message supplier is read only when the time limit was exceeded.
        Assertions.assertTimeout(timeout, executable, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static <T> T assertTimeout(Duration timeout, ThrowingSupplier<T> supplier) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that execution of the supplied {@code supplier} completes before the
     * given {@code timeout} is exceeded.
     */
    public static <T> T assertTimeout(Duration timeout, ThrowingSupplier<T> supplier, String message) {
        // The supplier's result is returned only when it finished within timeout. It is computed
        // fully either way, because the run is not interrupted.
        return Assertions.assertTimeout(timeout, supplier, markMessage(message));
    }

    /**
     * Asserts that execution of the supplied {@code supplier} completes before the
     * given {@code timeout} is exceeded.
     */
    public static <T> T assertTimeout(Duration timeout, ThrowingSupplier<T> supplier,
            Supplier<String> messageSupplier) {
        return Assertions.assertTimeout(timeout, supplier, () -> markMessage(messageSupplier.get()));
    }

    /**
     * No thread is started and executable is never run.
     */
    @Deprecated(since = "JExerciseWichtel 1.0")
    public static void assertTimeoutPreemptively(Duration timeout, Executable executable) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that execution of the supplied {@code executable} completes before
     * the given {@code timeout} is exceeded.
     */
    public static void assertTimeoutPreemptively(Duration timeout, Executable executable, String message) {
        // executable runs in a separate thread and is abandoned once timeout passes, so an endless
        // loop fails on time. Thread-bound state of the caller, such as ThreadLocal values, is not
        // visible inside executable.
        Assertions.assertTimeoutPreemptively(timeout, executable, markMessage(message));
    }

    /**
     * Asserts that execution of the supplied {@code executable} completes before
     * the given {@code timeout} is exceeded.
     */
    public static void assertTimeoutPreemptively(Duration timeout, Executable executable,
            Supplier<String> messageSupplier) {
        Assertions.assertTimeoutPreemptively(timeout, executable, () -> markMessage(messageSupplier.get()));
    }

    @Deprecated(since = "JExerciseWichtel 1.0")
    public static <T> T assertTimeoutPreemptively(Duration timeout, ThrowingSupplier<T> supplier) {
        throw new AssertionNotSupportedException(errorMessage);
    }

    /**
     * Asserts that execution of the supplied {@code supplier} completes before the
     * given {@code timeout} is exceeded.
     */
    public static <T> T assertTimeoutPreemptively(Duration timeout, ThrowingSupplier<T> supplier, String message) {
        // Runs supplier in a separate thread like the Executable form. Its result is returned only
        // if it arrives before timeout.
        return Assertions.assertTimeoutPreemptively(timeout, supplier, markMessage(message));
    }

    /**
     * Asserts that execution of the supplied {@code supplier} completes before the
     * given {@code timeout} is exceeded.
     */
    public static <T> T assertTimeoutPreemptively(Duration timeout, ThrowingSupplier<T> supplier,
            Supplier<String> messageSupplier) {
        return Assertions.assertTimeoutPreemptively(timeout, supplier, () -> markMessage(messageSupplier.get()));
    }

}
