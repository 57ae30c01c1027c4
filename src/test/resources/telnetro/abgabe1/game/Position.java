/*
 * A mutable point with public x and y. The methods without an argument move by one pixel and the
 * others by a given amount; up and down decrease and increase y.
 */
package game;

public class Position {
    public double x;
    public double y;

    public Position() {
        this(0, 0);
    }

    public Position(double newX, double newY) {
        x = newX;
        y = newY;
    }

    public void left() {
        x--;
    }

    public void left(double pixel) {
        x -= pixel;
    }

    public void right() {
        x++;
    }

    public void right(double pixel) {
        x += pixel;
    }

    public void up() {
        y--;
    }

    public void up(double pixel) {
        y -= pixel;
    }

    public void down() {
        y++;
    }

    public void down(double pixel) {
        y += pixel;
    }

    @Override
    public String toString() {
        // Coordinates are rounded for display, so 200.6 prints as 201.
        return "Position (" + Math.round(x) + ", " + Math.round(y) + ")";
    }
}
