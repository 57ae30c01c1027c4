/*
 * An exit piece, placed on a random cell and drawn as E.
 */
package indianajones.gamepieces;

public class Exit extends GamePiece {
    public Exit(int lines, int columns) {
        super(lines, columns);
        display = 'E';
    }
}
