/*
 * Runs a grid chase. Each turn Jones moves by key and picks up the grail if he stands on its cell,
 * then each snake steps toward him. The game ends when a snake reaches him or when he stands on
 * the exit holding the grail. After each turn the canvas is filled with dots and the pieces paint
 * in gamePieces order, so a later piece covers an earlier one on a shared cell.
 */
package indianajones.gamelogic;

import indianajones.gamepieces.Canvas;
import indianajones.gamepieces.Exit;
import indianajones.gamepieces.GamePiece;
import indianajones.gamepieces.Grail;
import indianajones.gamepieces.Jones;
import indianajones.gamepieces.Snake;

public class GameLogic {
    private final Canvas canvas;
    private final GameView gameView;
    private final Jones jones;
    private final Exit exit;
    private final Grail grail;
    private final Snake[] snakes;
    private final GamePiece[] gamePieces;
    private boolean gameOver;

    public GameLogic(int lines, int columns, int numberOfSnakes) {
        canvas = new Canvas(lines, columns);
        gameView = new GameView();
        jones = new Jones(lines, columns, gameView);
        exit = new Exit(lines, columns);
        grail = new Grail(lines, columns);
        snakes = new Snake[numberOfSnakes];
        for (int i = 0; i < snakes.length; i++) {
            snakes[i] = new Snake(lines, columns, jones);
        }
        // Jones, the exit and the grail take the first three slots ahead of the snakes, so snakes
        // paint last and hide Jones when they catch him.
        gamePieces = new GamePiece[snakes.length + 3];
        gamePieces[0] = jones;
        gamePieces[1] = exit;
        gamePieces[2] = grail;
        System.arraycopy(snakes, 0, gamePieces, 3, snakes.length);
    }

    public GamePiece[] getGamePieces() {
        return gamePieces;
    }

    public boolean isGameOver() {
        return gameOver;
    }

    public void gameLoop() {
        while (!gameOver) {
            jones.move();
            if (jonesIsOnTheSameSpotAs(grail)) {
                jones.pickUpGrail();
            }
            for (Snake snake : snakes) {
                snake.move();
                // The catch is checked after each snake moves, and the or keeps an earlier catch
                // from being cleared.
                gameOver = gameOver || jonesIsOnTheSameSpotAs(snake);
            }
            gameOver = gameOver || jonesHasEscaped();
            canvas.fill('.');
            for (GamePiece gamePiece : gamePieces) {
                gamePiece.paintOn(canvas);
            }
            gameView.show(canvas.asString());
        }
        // On escape the whole canvas is filled with J as a final frame; when Jones is caught, no
        // extra frame is shown.
        if (jonesHasEscaped()) {
            canvas.fill('J');
            gameView.show(canvas.asString());
        }
    }

    private boolean jonesIsOnTheSameSpotAs(GamePiece gamePiece) {
        return jones.standsOnTheSameSpotAs(gamePiece);
    }

    private boolean jonesHasEscaped() {
        return jones.hasGrail() && jonesIsOnTheSameSpotAs(exit);
    }
}
