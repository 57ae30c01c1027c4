/*
 * Message-only ExitException subclass, distinct by type so a catch clause can single it out.
 */
package de.jplag.exceptions;

import de.jplag.exceptions.ExitException;

public class SubmissionException extends ExitException {

    private static final long serialVersionUID = 794916053362767596L;

    public SubmissionException(String s) {
        super(s);
    }
}
