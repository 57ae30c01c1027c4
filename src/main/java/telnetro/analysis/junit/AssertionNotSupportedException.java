package telnetro.analysis.junit;

/**
 * AssertionNotSupportedException is thrown whenever a JUnit feature which is not supported is used.
 */
public class AssertionNotSupportedException extends RuntimeException {
    /**
     * Initializes an exception with a message.
     * @param message The message to be displayed.
     */
    public AssertionNotSupportedException(final String message) {
        // Unchecked, so methods that throw it need not declare it.
        super(message);
    }
}
