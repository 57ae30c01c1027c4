package game;

/** Stand-in for the window class the course hands out: only what the game calls. */
public class GameView {
    public static final int WIDTH = 960;
    public static final int HEIGHT = 540;

    public void addBlockImageToCanvas(String blockImage, double x, double y, double blockSize, double rotation) {
    }

    public void printCanvas() {
    }
}
