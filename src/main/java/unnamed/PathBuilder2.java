/*
 * Receiver of path drawing commands: moves, straight lines, quadratic and cubic curves, arcs that
 * take large-arc and sweep flags, and closing the current subpath.
 */
package unnamed;

public interface PathBuilder2 {
    void moveTo(float x, float y);

    void lineTo(float x, float y);

    void quadTo(float x1, float y1, float x2, float y2);

    void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3);

    void arcTo(float x1, float y1, float x2, boolean largeArcFlag, boolean sweepFlag, float x3, float y3);

    void close();
}
