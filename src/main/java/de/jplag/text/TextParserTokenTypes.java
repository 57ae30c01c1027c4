/*
 * Integer codes for text token kinds: word, punctuation, special, space and newline, plus
 * end-of-input at 1 and a lookahead marker at 3.
 */
package de.jplag.text;

public interface TextParserTokenTypes {

    public static final int EOF = 1;

    public static final int NULL_TREE_LOOKAHEAD = 3;

    public static final int WORD = 4;

    public static final int PUNCTUATION = 5;

    public static final int SPECIALS = 6;

    public static final int SPACE = 7;

    public static final int NEWLINE = 8;
}
