/*
 * Chases Jones: signum steps one cell toward him on each axis, so a snake at (5,5) moves toward
 * (2,9) and lands on (4,6).
 */
package indianajones.gamepieces;

public class Snake extends GamePiece {
    private final Jones jones;

    public Snake(int lines, int columns, Jones hunted) {
        super(lines, columns);
        jones = hunted;
        display = 'S';
    }

    public void move() {
        line += Integer.signum(jones.line - line);
        column += Integer.signum(jones.column - column);
    }
}
