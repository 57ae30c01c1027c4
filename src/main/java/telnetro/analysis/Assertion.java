/*
 * Single-method contract: test a string and return whether it passes; a check may throw
 * IOException.
 */
package telnetro.analysis;

import java.io.IOException;

@FunctionalInterface
public interface Assertion {

    boolean assertString(String output) throws IOException;
}
