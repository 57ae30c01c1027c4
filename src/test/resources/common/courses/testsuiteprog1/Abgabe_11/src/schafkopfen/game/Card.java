package schafkopfen.game;

/** Stands in for the card class the course hands out; the exercises exclude it. */
public class Card {
    static final String[] SUITS = {"Eichel", "Gras", "Herz", "Schellen"};
    static final String[] RANKS = {"Ober", "Unter", "Ass", "Zehn", "König", "Neun", "Acht", "Sieben"};
    final String suit;
    final String rank;

    Card(String suit, String rank) {
        this.suit = suit;
        this.rank = rank;
    }

    static Card[] createFreshDeckWith32Cards() {
        Card[] deck = new Card[32];
        for (int i = 0; i < deck.length; i++) {
            deck[i] = new Card(SUITS[i / 8], RANKS[i % 8]);
        }
        return deck;
    }
}
