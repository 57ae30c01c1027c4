package schafkopfen.game;

/** Thrown for a deck that does not hold every card once. */
public class IllegalCardDeckException extends Exception {
    IllegalCardDeckException(String message) {
        super(message);
    }
}
