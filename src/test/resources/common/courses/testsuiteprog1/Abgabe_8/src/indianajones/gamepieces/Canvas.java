/*
 * Holds a grid of characters indexed [line][column]. Pieces paint single cells, and asString joins
 * the lines, each ending with a newline.
 */
package indianajones.gamepieces;

import java.util.Arrays;

public class Canvas {
    private final char[][] canvas;

    public Canvas(int lines, int columns) {
        canvas = new char[lines][columns];
    }

    public void fill(char character) {
        for (char[] line : canvas) {
            Arrays.fill(line, character);
        }
    }

    void paint(int line, int column, char character) {
        canvas[line][column] = character;
    }

    public String asString() {
        StringBuilder text = new StringBuilder();
        for (char[] line : canvas) {
            // append(char[]) adds the characters themselves, one line at a time.
            text.append(line).append('\n');
        }
        return text.toString();
    }
}
