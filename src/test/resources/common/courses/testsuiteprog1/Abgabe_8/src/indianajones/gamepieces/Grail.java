/*
 * A grail piece, placed on a random cell and drawn as G.
 */
package indianajones.gamepieces;

public class Grail extends GamePiece {
    public Grail(int lines, int columns) {
        super(lines, columns);
        display = 'G';
    }
}
