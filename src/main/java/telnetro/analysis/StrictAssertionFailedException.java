/*
 * A checked exception, so callers must catch or declare it. strictFailure throws it to fail a test
 * at once.
 */
package telnetro.analysis;

public class StrictAssertionFailedException extends Exception {

    public StrictAssertionFailedException() {
        super();
    }


    public StrictAssertionFailedException(String message) {

        super(message);
    }


    public StrictAssertionFailedException(Throwable cause) {
        super(cause);
    }
}
