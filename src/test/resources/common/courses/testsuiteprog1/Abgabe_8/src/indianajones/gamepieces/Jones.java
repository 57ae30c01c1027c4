/*
 * The player piece. move reads one key from the view and steps one cell: w up, s down, a left, d
 * right, but never past the grid edge. Any other key leaves Jones in place. Jones also remembers
 * whether the grail has been picked up.
 */
package indianajones.gamepieces;

import indianajones.gamelogic.GameView;

public class Jones extends GamePiece {
    private final GameView gameView;
    private boolean grailFound;

    public Jones(int lines, int columns, GameView shownIn) {
        super(lines, columns);
        gameView = shownIn;
        display = 'J';
    }

    public void move() {
        char key = gameView.getPressedKey();
        if (key == 'w' && line > 0) {
            line--;
        } else if (key == 's' && line < lines - 1) {
            line++;
        } else if (key == 'a' && column > 0) {
            column--;
        } else if (key == 'd' && column < columns - 1) {
            column++;
        }
    }

    public void pickUpGrail() {
        grailFound = true;
    }

    public boolean hasGrail() {
        return grailFound;
    }
}
