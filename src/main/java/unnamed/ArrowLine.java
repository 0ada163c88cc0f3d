/*
 * Computes the geometry of a straight or curved arrow line from two PointF endpoints. It copies
 * them into mutable PointPair fields and, on straight lines, pulls capped ends inward by the arrow
 * size. It then derives a unit direction, a perpendicular normal and a stroke thickness. The
 * constructor fills every field once. update later replaces direction, normal, endCopy and
 * lastPoint from a new pair of points, and leaves startPoint, endPoint, arrowSize and thickness as
 * they were.
 */
package unnamed;

import android.graphics.PointF;

public final class ArrowLine {
    /**
     * Scale of the end caps, equal to arrowLength times velocityX. It is used both as the inward
     * offset for capped ends and as the basis of thickness.
     */
    public final double arrowSize;
    public final double sqrt3;
    public final PointPair startPoint;
    public final PointPair endPoint;
    public PointPair direction;
    public double thickness;
    public PointPair normal;
    public PointPair endCopy;
    public PointPair lastPoint;

    public ArrowLine(PointF pointF, PointF pointF2, float arrowLength, double velocityX, LineEndingStyle lineEndingStyle, LineEndingStyle lineEndingStyle2, boolean isCurved) {
        this.arrowSize = arrowLength * velocityX;
        Math.sqrt(2.0d);
        this.sqrt3 = Math.sqrt(3.0d);
        this.startPoint = new PointPair(pointF.x, pointF.y);
        this.endPoint = new PointPair(pointF2.x, pointF2.y);
        // Curved lines keep their endpoints exactly as given; only straight lines with distinct
        // endpoints go through the shortening below.
        if (!isCurved) {
            double d = this.endPoint.x - this.startPoint.x;
            double d2 = this.endPoint.y - this.startPoint.y;
            if (d != 0.0d || d2 != 0.0d) {
                double dSqrt = Math.sqrt((d2 * d2) + (d * d));
                // (d3, d4) is the unit vector from start to end, and dSqrt is the segment length.
                double d3 = d / dSqrt;
                double d4 = d2 / dSqrt;
                // Shorten the line at capped ends by the arrow size.
                if (!(dSqrt < this.arrowSize * 2.0d)) {
                    // An end counts as capped for SQUARE, CIRCLE, DIAMOND, OPEN_ARROW or
                    // CLOSED_ARROW; any other style, or null, leaves that end in place.
                    boolean startHasCap = lineEndingStyle == LineEndingStyle.SQUARE || lineEndingStyle == LineEndingStyle.CIRCLE || lineEndingStyle == LineEndingStyle.DIAMOND || lineEndingStyle == LineEndingStyle.OPEN_ARROW || lineEndingStyle == LineEndingStyle.CLOSED_ARROW;
                    boolean endHasCap = lineEndingStyle2 == LineEndingStyle.SQUARE || lineEndingStyle2 == LineEndingStyle.CIRCLE || lineEndingStyle2 == LineEndingStyle.DIAMOND || lineEndingStyle2 == LineEndingStyle.OPEN_ARROW || lineEndingStyle2 == LineEndingStyle.CLOSED_ARROW;
                    if (startHasCap || endHasCap) {
                        // When both deltas share a sign, the offset is the unit vector times
                        // arrowSize, and both sub-branches below apply it the same way. For start
                        // (0,0), end (30,40) and arrowSize 5, the length is 50 and the offset is
                        // (3,4), so a capped start moves to (3,4) and a capped end to (27,36).
                        if ((d > 0.0d && d2 > 0.0d) || (d < 0.0d && d2 < 0.0d)) {
                            double dSqrt2 = Math.sqrt((d2 * d2) + (d * d));
                            double d5 = (d / dSqrt2) * this.arrowSize;
                            double d6 = (d2 / dSqrt2) * this.arrowSize;
                            if (d > 0.0d) {
                                if (startHasCap) {
                                    this.startPoint.x += d5;
                                    this.startPoint.y += d6;
                                }
                                if (endHasCap) {
                                    this.endPoint.x -= d5;
                                    this.endPoint.y -= d6;
                                }
                            } else {
                                if (startHasCap) {
                                    this.startPoint.x += d5;
                                    this.startPoint.y += d6;
                                }
                                if (endHasCap) {
                                    this.endPoint.x -= d5;
                                    this.endPoint.y -= d6;
                                }
                            }
                        } else if ((d >= 0.0d) && (d2 <= 0.0d)) {
                            double d7 = d3 * this.arrowSize;
                            double d8 = d4 * this.arrowSize;
                            if (startHasCap) {
                                this.startPoint.x += d7;
                                this.startPoint.y += d8;
                            }
                            if (endHasCap) {
                                this.endPoint.x -= d7;
                                this.endPoint.y -= d8;
                            }
                        }
                    }
                }
            }
        }
        PointPair delta = PointPair.subtract(this.endPoint, this.startPoint);
        double dx = delta.x;
        double dy = delta.y;
        // The length is floored at 0.013888… before dividing, so coincident endpoints yield a zero
        // direction instead of NaN.
        this.direction = PointPair.scale(delta, 1.0d / Math.max(Math.sqrt((dy * dy) + (dx * dx)), 0.013888888888888888d));
        this.thickness = this.arrowSize * 3.0d;
        // Sizes below 1 fall back to a fixed thickness of 3; for example, arrowSize 0.5 gives 3
        // rather than 1.5.
        if (this.arrowSize < 1.0d) {
            this.thickness = 3.0d;
        }
        // Rotating (x, y) to (-y, x) gives a unit perpendicular; direction (0.6, 0.8) yields
        // normal (-0.8, 0.6).
        this.normal = new PointPair(-this.direction.y, this.direction.x);
        // endCopy and lastPoint both start as separate copies of the possibly shortened end point,
        // and update replaces them.
        this.endCopy = new PointPair(this.endPoint.x, this.endPoint.y);
        this.lastPoint = new PointPair(this.endCopy.x, this.endCopy.y);
    }

    /**
     * Re-aims the line from newPoint to secondNewPoint. Direction and normal follow that segment
     * with the same zero-length floor, and lastPoint and endCopy become fresh copies of
     * secondNewPoint.
     */
    public final void update(PointPair newPoint, PointPair secondNewPoint) {
        double d = newPoint.x;
        double d2 = newPoint.y;
        this.lastPoint = new PointPair(secondNewPoint.x, secondNewPoint.y);
        PointPair pointPair = new PointPair(this.lastPoint.x - d, this.lastPoint.y - d2);
        double dx = pointPair.x;
        double dy = pointPair.y;
        this.direction = PointPair.scale(pointPair, 1.0d / Math.max(Math.sqrt((dy * dy) + (dx * dx)), 0.013888888888888888d));
        this.normal = new PointPair(-this.direction.y, this.direction.x);
        this.endCopy = new PointPair(this.lastPoint.x, this.lastPoint.y);
    }
}
