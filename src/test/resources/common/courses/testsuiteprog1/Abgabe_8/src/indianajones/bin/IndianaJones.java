/*
 * Runs a game with 10 lines, 20 columns and three snakes.
 */
package indianajones.bin;

import indianajones.gamelogic.GameLogic;

class IndianaJones {
    public static void main(String[] args) {
        GameLogic gameLogic = new GameLogic(10, 20, 3);
        gameLogic.gameLoop();
    }
}
