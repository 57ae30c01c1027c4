/*
 * ExitException subclass whose only behavior is passing its message string to the superclass.
 */
package de.jplag.exceptions;

import de.jplag.exceptions.ExitException;

public class BasecodeException extends ExitException {

    private static final long serialVersionUID = -3911476090624995247L;

    public BasecodeException(String s) {
        super(s);
    }
}
