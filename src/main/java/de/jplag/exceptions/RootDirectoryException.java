/*
 * Adds no state or behavior to ExitException; its constructor only forwards the message.
 */
package de.jplag.exceptions;

import de.jplag.exceptions.ExitException;

public class RootDirectoryException extends ExitException {

    private static final long serialVersionUID = 3134534079325843267L;

    public RootDirectoryException(String s) {
        super(s);
    }
}
