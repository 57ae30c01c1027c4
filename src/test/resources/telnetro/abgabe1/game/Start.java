/*
 * Prints a position before and after one step right and down, (200, 300) and then (201, 301), then
 * runs the ufo loop.
 */
package game;

public class Start {
    public static void main(String[] args) {
        var position2 = new Position(200, 300);
        System.out.println(position2);
        position2.right();
        position2.down();
        System.out.println(position2);
        GameLoopManager gameLoopManager = new GameLoopManager();
        gameLoopManager.startGame();
    }
}
