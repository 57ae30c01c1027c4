/*
 * Checks snippet counting on an anonymous Asserter. A snippet anchored with the start-of-string
 * marker counts once even though the code repeats it. An unanchored search for "start" must finish
 * within five seconds.
 */
package telnetro.analysis;

import org.junit.jupiter.api.Test;

import java.time.Duration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

/** How often a code snippet occurs, as hasMinimum/MaximumOccurrencesOfCodeSnippet count it. */
class AsserterTest {

    private final Asserter asserter = new Asserter(null) {
    };

    @Test
    void countEndsAndFindsSnippetAnchoredAtTheStartOnce() {
        assertEquals(1, asserter.countOccurrencesOfSnippetInString("x++;x++;", "[start.of.string]\nx++;"));
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> asserter.countOccurrencesOfSnippetInString("game.start();", "start"));
    }
}
