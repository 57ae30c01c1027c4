/*
 * Base class for the pieces: stores the grid size and a random position inside it, with subclasses
 * setting the display character that paintOn draws.
 */
package indianajones.gamepieces;

import java.util.Random;

public class GamePiece {
    protected final int lines;
    protected final int columns;
    protected int line;
    protected int column;
    protected char display;

    GamePiece(int numberOfLines, int numberOfColumns) {
        lines = numberOfLines;
        columns = numberOfColumns;
        Random random = new Random();
        // nextInt(lines) gives 0 to lines-1, so the start cell lies on the canvas.
        line = random.nextInt(lines);
        column = random.nextInt(columns);
    }

    public boolean standsOnTheSameSpotAs(GamePiece gamePiece) {
        return line == gamePiece.line && column == gamePiece.column;
    }

    public void paintOn(Canvas canvas) {
        canvas.paint(line, column, display);
    }
}
