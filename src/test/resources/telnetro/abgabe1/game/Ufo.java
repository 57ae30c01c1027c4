/*
 * A ufo that starts at x 0 and y HEIGHT / 2 = 270 and moves two pixels right on each update, so
 * ten frames bring it to x 20. addToCanvas passes the current position, size 3 and rotation 0 to
 * the view.
 */
package game;

class Ufo {
    private final GameView gameView;
    private final Position position;
    private final double speedInPixel;
    private final double size;
    private final double rotation;

    Ufo(GameView view) {
        gameView = view;
        position = new Position(0, GameView.HEIGHT / 2);
        speedInPixel = 2;
        size = 3;
        rotation = 0;
    }

    void updatePosition() {
        position.right(speedInPixel);
    }

    void addToCanvas() {
        gameView.addBlockImageToCanvas("U",
                position.x, position.y, size, rotation);
    }

    @Override
    public String toString() {
        return "Ufo: " + position;
    }
}
