/*
 * Sorts a hand of cards in place by suit, then by rank, in the order of Card.SUITS and Card.RANKS.
 * Both sorts reorder the very array given to the constructor, and getHand returns that same array.
 */
package schafkopfen.game;

class CardSorter {
    private final Card[] hand;

    CardSorter(Card[] cards) {
        hand = cards;
    }

    Card[] getHand() {
        return hand;
    }

    /**
     * Each pass moves the highest card left in the range to position i.
     */
    void selectionSort() {
        for (int i = 0; i < hand.length - 1; i++) {
            int highest = i;
            for (int j = i + 1; j < hand.length; j++) {
                if (firstCardIsHigherThanSecondCard(hand[j], hand[highest])) {
                    highest = j;
                }
            }
            swap(i, highest);
        }
    }

    void bubbleSort() {
        for (int end = hand.length - 1; end > 0; end--) {
            for (int i = 0; i < end; i++) {
                if (firstCardIsHigherThanSecondCard(hand[i + 1], hand[i])) {
                    swap(i, i + 1);
                }
            }
        }
    }

    private void swap(int first, int second) {
        Card card = hand[first];
        hand[first] = hand[second];
        hand[second] = card;
    }

    /**
     * A lower value counts as higher, so cards with lower values move to the front.
     */
    private boolean firstCardIsHigherThanSecondCard(Card firstCard,
            Card secondCard) {
        return valueOf(firstCard) < valueOf(secondCard);
    }

    /**
     * The value is the suit index times eight plus the rank index: Gras Zehn is 1*8+3 = 11 and
     * Eichel Sieben is 0*8+7 = 7, so Eichel Sieben sorts first.
     */
    private int valueOf(Card card) {
        return indexOf(card.suit, Card.SUITS) * 8
                + indexOf(card.rank, Card.RANKS);
    }

    private int indexOf(String toFind, String[] list) {
        for (int i = 0; i < list.length; i++) {
            if (list[i].equals(toFind)) {
                return i;
            }
        }
        // A name not in the list gives -1, so its value falls below every listed suit or rank.
        return -1;
    }
}
