/*
 * A JavaNodeAsserter subclass with no checks of its own: setExercise only passes the descriptor to
 * setAssertionDescriptor, and every check comes from the base class.
 */
package telnetro.analysis.parser;

import common.configuration.Configuration;
import common.courses.AssertionDescriptor;

import java.io.IOException;

import telnetro.analysis.StrictAssertionFailedException;

public class AttributeAsserter extends JavaNodeAsserter {

    public AttributeAsserter(Configuration config) {
        super(config);
    }

    void setExercise(AssertionDescriptor assertionDescriptor) throws IOException, StrictAssertionFailedException {
        super.setAssertionDescriptor(assertionDescriptor);
    }
}
