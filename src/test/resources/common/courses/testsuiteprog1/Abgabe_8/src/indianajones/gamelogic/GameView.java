package indianajones.gamelogic;

/**
 * Stands in for the window given with the exercise: it shows nothing and no key is pressed.
 */
public class GameView {
    void show(String canvas) {
    }

    public char getPressedKey() {
        return ' ';
    }
}
