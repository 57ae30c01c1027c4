/*
 * Lists the four values a discussion state can take.
 */
package mivolix.evaluation;

public enum Discussion {
    NONE, OK, REPEAT, NOT_OK
}
