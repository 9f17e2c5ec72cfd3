/*
 * Mutable pair of doubles, valueX and valueY, starting at zero.
 */
package app.motion;

public class DoubleVector {
    public double valueX;
    public double valueY;

    public DoubleVector() {
        valueX = 0.0;
        valueY = 0.0;
    }
}
