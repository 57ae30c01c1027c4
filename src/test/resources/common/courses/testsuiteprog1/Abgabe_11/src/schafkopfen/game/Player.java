/*
 * Holds a player's hand, empty at first. setHand shows the new hand, and sortCards sorts that same
 * array in place.
 */
package schafkopfen.game;

class Player {
    private final Animations animations;
    private Card[] hand;

    Player(Animations shared) {
        animations = shared;
        hand = new Card[0];
    }

    void setHand(Card[] hand) {
        this.hand = hand;
        animations.showPlayersHand(hand);
    }

    void sortCards() {
        new CardSorter(hand).selectionSort();
    }
}
