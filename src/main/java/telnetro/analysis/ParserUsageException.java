package telnetro.analysis;

/**
 * Wird geworfen, wenn Prüfer-Methoden außerhalb des Kontexts aufgerufen werden, für den sie vorgesehen sind.
 */
public class ParserUsageException extends RuntimeException {

    /**
     * Unchecked, so the phase checks can throw it from methods without declaring it. It signals
     * misuse by the test code, not a failed check of the student's work.
     */
    public ParserUsageException() {
        super();
    }


    public ParserUsageException(String message) {

        super(message);
    }


    public ParserUsageException(String message, Throwable cause) {
        super(message, cause);
    }
}
