/*
 * Builds a 32-card deck and four players who share one Animations object. main shows the deck,
 * waits two seconds, shuffles with a time-based seed and shows it again. dealCards first rejects a
 * deck that holds the same Card object twice, then gives each player eight cards in a row and has
 * that player sort them.
 */
package schafkopfen.game;

import java.util.Arrays;
import java.util.Random;

class Dealer {
    private final Animations animations;
    private final Card[] deck;
    private final Player[] players;

    Dealer() {
        animations = new Animations();
        deck = Card.createFreshDeckWith32Cards();
        players = new Player[4];
        for (int i = 0; i < players.length; i++) {
            players[i] = new Player(animations);
        }
    }

    public static void main(String[] args) {
        new Dealer().play();
    }

    Card[] getDeck() {
        return deck;
    }

    private void play() {
        animations.showCardDeckStraight(deck);
        sleep(2000);
        shuffle(System.nanoTime());
        animations.showCardDeckCurved(deck);
    }

    void shuffle(long seed) {
        Random random = new Random(seed);
        // Each position, from the end down, swaps with a random index at or below it, and the same
        // seed gives the same order.
        for (int i = deck.length - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            Card card = deck[i];
            deck[i] = deck[j];
            deck[j] = card;
        }
    }

    private void sleep(int milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that code further up can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    private void checkCardDeckValidity() throws IllegalCardDeckException {
        for (int i = 0; i < deck.length; i++) {
            for (int j = i + 1; j < deck.length; j++) {
                // This compares object identity, so two separate Card objects with equal suit and
                // rank pass.
                if (deck[i] == deck[j]) {
                    throw new IllegalCardDeckException("Karte doppelt");
                }
            }
        }
    }

    void dealCards() throws IllegalCardDeckException {
        checkCardDeckValidity();
        for (int i = 0; i < players.length; i++) {
            // Player i gets deck indices i*8 to i*8+7, so player 2 gets 16 to 23. Because the hand
            // is a copy, sorting it leaves the deck order as it was.
            players[i].setHand(Arrays.copyOfRange(deck, i * 8, i * 8 + 8));
            players[i].sortCards();
        }
    }
}
