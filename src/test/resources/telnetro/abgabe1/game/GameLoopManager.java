/*
 * Runs ten frames, each moving the ufo, adding its image to the canvas and printing the canvas, in
 * that order.
 */
package game;

class GameLoopManager {
    private final GameView gameView;
    private final Ufo ufo;

    GameLoopManager() {
        gameView = new GameView();
        ufo = new Ufo(gameView);
    }

    void startGame() {
        for (int frame = 0; frame < 10; frame++) {
            ufo.updatePosition();
            ufo.addToCanvas();
            gameView.printCanvas();
        }
    }
}
