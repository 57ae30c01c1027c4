/*
 * Times one million selection sorts and then one million bubble sorts of eight-card hands,
 * printing the elapsed milliseconds for each.
 */
package schafkopfen.game;

class Performance {
    public static void main(String[] args) {
        Card[] deck = Card.createFreshDeckWith32Cards();
        Card[] hand = new Card[8];
        System.out.println("Starte Selectionsort");
        long start = System.currentTimeMillis();
        for (int run = 1; run <= 1_000_000; run++) {
            // The hand is copied again on each run because sorting reorders it in place. run % 24
            // keeps the eight cards inside the deck: run 25 copies cards 1 to 8.
            System.arraycopy(deck, run % 24, hand, 0, hand.length);
            new CardSorter(hand).selectionSort();
        }
        System.out.println(System.currentTimeMillis() - start + " ms");
        System.out.println("Starte Bubblesort");
        start = System.currentTimeMillis();
        for (int run = 1; run <= 1_000_000; run++) {
            System.arraycopy(deck, run % 24, hand, 0, hand.length);
            new CardSorter(hand).bubbleSort();
        }
        System.out.println(System.currentTimeMillis() - start + " ms");
    }
}
