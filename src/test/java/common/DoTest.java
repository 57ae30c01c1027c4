/*
 * Tests Do by redirecting System.out into a buffer, calling Do's methods, restoring the console in
 * finally and searching the captured text. The first test loops twice; the second calls Do.caller
 * as the first call of a new thread.
 */
package common;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class DoTest extends OwnHomeTest {

    @Test
    void printsEveryCallWithItsLocationValuesAndCount() {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            for (int i = 1; i <= 2; i++) {
                Do.print("Test", i);
                Do.tic();
                Do.toc();
                reachedFromTheTest();
            }
        } finally {
            // Restoring in finally keeps later output on the console even if a call throws.
            System.setOut(console);
        }
        String output = printed.toString();
        assertTrue(output.contains("Do.print(): 2 calls  -> DoTest::printsEveryCallWithItsLocationValuesAndCount -> line: ")
                && output.contains("-> String = Test\n-> Integer = 2\n"), output);
        assertTrue(output.contains("Do.toc(): 2 calls") && output.contains("Elapsed time interval since last tic()"), output);
        // Both calls of reachedFromTheTest come from this one test method, hence 2 times and 100
        // percent.
        assertTrue(output.contains("Called     2 times ( ~ 100.0 %) by class common.DoTest -> void printsEveryCallWithItsLocationValuesAndCount() {...}"), output);
    }

    @Test
    void callerAsFirstMethodOfItsThreadPrintsItsCalls() throws InterruptedException {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        Thread thread = new Thread() {
            @Override
            public void run() {
                Do.caller();
            }
        };
        try {
            thread.start();
            // join makes the buffer complete before the console is restored and the text is read.
            thread.join();
        } finally {
            System.setOut(console);
        }
        assertTrue(printed.toString().contains("Do.caller(): 1 call   -> "), printed.toString());
    }

    private static void reachedFromTheTest() {
        Do.caller();
    }
}
