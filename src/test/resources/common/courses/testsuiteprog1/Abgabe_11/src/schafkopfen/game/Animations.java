package schafkopfen.game;

/** Stands in for the animations the course hands out; the exercises exclude them. */
class Animations {
    void showCardDeckStraight(Card[] deck) {
    }

    void showCardDeckCurved(Card[] deck) {
    }

    void showPlayersHand(Card[] hand) {
    }
}
