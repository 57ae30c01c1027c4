/*
 * Unchecked exception that carries a message and optionally a cause, so callers need not declare
 * it.
 */
package common.fileaccess;

public class WichtelConfigurationException extends RuntimeException {

    public WichtelConfigurationException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying exception as the cause, so its stack trace is shown with this one.
     */
    public WichtelConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
