/*
 * Static Canvas drawing routines for annotation shapes: a cloud border around a polygon or
 * rectangle, ellipses, rectangles, closed polygons, polylines and lines with end markers, a line
 * with text along it, rotation and measuring guides, and a rounded selection outline. Routines
 * that take a Path reset it and refill it, except c and g, which only append. Several routines set
 * a path effect on the Paint they are given and leave it set. The cloud, polygon and polyline
 * routines shift the canvas by -J0(pageNum) inside save and restore when maintainZoomEnabled is
 * set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;

import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.tools.CloudCreate;
import com.soldebex.pdf.tools.LineCreate;
import com.soldebex.pdf.tools.R;

import java.util.ArrayList;

public abstract class ShapeDrawHelper
{
    /**
     * Draws a cloud border. Each edge is split into n equal pieces, at least segmentLengthBase
     * long unless the edge itself is shorter. Arcs from CloudCreate.arcTo join the midpoints of
     * consecutive pieces, and a final arc returns to the first midpoint. Corner arcs join the last
     * midpoint of one edge to the first of the next, and the cross product of the two edges,
     * compared with the winding direction, decides their orientation.
     */
    public static void a(PDFViewCtrl pdfViewCtrl,
                int pageNum,
                    Canvas canvas,
                    ArrayList<PointF> points,
                    Path path,
                    Paint strokePaint,
                    int strokeEnabled,
                    Paint shadowPaint,
                    int shadowEnabled,
                    double scaleAdjustment)
    {
        // With fewer than three points after getClosedPoly nothing is drawn, and path keeps its
        // old contents because the reset comes later.
        points = CloudCreate.getClosedPoly(points);
        int count = points.size();
        if (count < 3) {
            return;
        }

        // A scaleAdjustment below 0.1 is replaced by 2.0 (0.1 × 20) rather than clamped to 0.1, so
        // 0.05 becomes 2.0.
        double scaleMin = 0.1;
        if (scaleAdjustment < scaleMin) {
            scaleAdjustment = scaleMin * 20.0;
        }

        // With scaleAdjustment 1.0 and zoom 2.0, scale is 2.0, and the target piece length is 6.5
        // × 2.0 = 13.
        double scale = scaleAdjustment * pdfViewCtrl.getZoom();
        boolean clockwise = CloudCreate.IsPolyWrapClockwise(points);
        double direction = clockwise ? -1.0 : 1.0;
        double segmentFactor = 6.5;
        double segmentLengthBase = segmentFactor * scale;

        PointF firstPoint = points.get(0);

        // prevEdge starts as the vector from points[count - 2] to points[0], so the first corner
        // is judged against the edge arriving at the start point.
        PointF prevEdge = CloudCreate.subtract(points.get(0), points.get(count - 2));
        double lastSegmentLength = segmentLengthBase;
        double segmentLength = segmentLengthBase;

        path.reset();

        boolean cornerSign = true;
        double arcEndAngle = 0;
        float currX = 0f;
        float currY = 0f;

        boolean pathStarted = false;
        for (int i = 0; i < count - 1; i++) {
            PointF segmentStart = points.get(i);
            PointF segmentEnd = points.get(i + 1);
            PointF segment = CloudCreate.subtract(segmentEnd, segmentStart);
            double segmentDist = segment.length();
            // Edges of length at most 1.220703125E-4 are skipped, which also avoids dividing by a
            // near-zero length below.
            if (segmentDist <= 1.220703125E-4) {
                continue;
            }
            PointF segmentDir = CloudCreate.divide(segment, segmentDist);

            // A 40-unit edge with base 13 gives n = 3 and pieces of about 13.33, while a 5-unit
            // edge gives n = 1 and a single 5-unit piece.
            int n = (int) Math.max(Math.floor(segmentDist / segmentLengthBase), 1.0);
            double lengthNext = segmentDist / (double) n;
            double arcEndAngle_ = Math.atan2(segmentDir.y, segmentDir.x);

            // lastPoint starts half a piece before the edge start, so each step of lengthNext
            // lands on a piece midpoint: 0.5, 1.5, 2.5 pieces along the edge.
            PointF lastPoint = CloudCreate.subtract(segmentStart, CloudCreate.multiply(segmentDir, lengthNext * 0.5));

            double dot = CloudCreate.cross(prevEdge, segment);

            int offset = 0;
            double arcWidth;
            // The first drawable edge opens the path at the midpoint of its first piece and saves
            // cornerSign for the closing arc. offset 1 skips its corner arc, because no earlier
            // midpoint exists to start from.
            if (!pathStarted) {
                pathStarted = true;

                cornerSign = dot * direction < 0;
                firstPoint = CloudCreate.add(lastPoint, CloudCreate.multiply(segmentDir, lengthNext)); // next point
                path.moveTo(firstPoint.x, firstPoint.y);
                currX = firstPoint.x;
                currY = firstPoint.y;
                segmentLength = lengthNext;
                offset = 1;
                lastPoint = firstPoint;
            }
            // A corner arc bridges half the previous piece and half the current one, so pieces of
            // 13 and 10 give a width of (13 + 10) × 0.25 = 5.75.
            arcWidth = (lastSegmentLength + lengthNext) * 0.25;

            for (int j = offset; j < n; j++) {
                // From the second piece on, arcs run along this edge, so the angle becomes this
                // edge's direction in degrees and the width becomes half a piece. For j = 0, the
                // previous edge's angle still applies.
                if (j == 1) {
                    arcEndAngle = CloudCreate.toDegreesMod360(arcEndAngle_);
                    arcWidth = lengthNext * 0.5;
                }

                lastPoint = CloudCreate.add(lastPoint, CloudCreate.multiply(segmentDir, lengthNext));

                // Only a corner arc (j = 0) can take true, when the cross product's sign opposes
                // the winding direction. Arcs along an edge always pass false.
                boolean sweepSign = j == 0 && dot * direction < 0;
                PointF next = CloudCreate.arcTo(path, currX, currY, arcWidth, arcWidth, arcEndAngle, sweepSign,
                        clockwise, lastPoint.x, lastPoint.y);
                currX = next.x;
                currY = next.y;
            }

            // This is set after the loop so that the next corner arc, or the closing arc after the
            // last edge, uses this edge's angle.
            arcEndAngle = CloudCreate.toDegreesMod360(arcEndAngle_);
            prevEdge = segment;
            lastSegmentLength = lengthNext;
        }
        // If every edge was skipped, the path starts at points[0], and the closing arc runs from
        // there back to the same point.
        if (!pathStarted) {
            path.moveTo(firstPoint.x, firstPoint.y);
            currX = firstPoint.x;
            currY = firstPoint.y;
        }

        // The closing arc bridges the last edge's piece length (lastSegmentLength) and the first
        // edge's (segmentLength), using the cornerSign saved for the first edge.
        double sizeStart = (segmentLength + lastSegmentLength) * 0.25;

        CloudCreate.arcTo(path, currX, currY, sizeStart, sizeStart, arcEndAngle, cornerSign, clockwise,
                firstPoint.x, firstPoint.y);

        // This clears any path effect left on strokePaint, for example by h, k or l, so the cloud
        // is stroked without one.
        strokePaint.setPathEffect(null);

        // The shift under maintainZoomEnabled applies to this draw only, and restore in finally undoes it even if
        // drawing throws.
        if (pdfViewCtrl.maintainZoomEnabled) {
            canvas.save();
            try {

                canvas.translate(0f, -pdfViewCtrl.J0(pageNum));
                // Arguments follow j's parameter order. strokePaint is drawn first when
                // strokeEnabled is non-zero, and shadowPaint is drawn over it when shadowEnabled
                // is non-zero. The null matrix draws path unchanged.
                j(canvas, path, strokePaint, strokeEnabled, shadowPaint, shadowEnabled, null);
            } finally {
                canvas.restore();
            }
        } else {
            j(canvas, path, strokePaint, strokeEnabled, shadowPaint, shadowEnabled, null);
        }
    }

    /**
     * Draws a cloud rectangle by passing its corners p1, (p1.x, p2.y), p2 and (p2.x, p1.y) to a.
     * paint and transparent become a's shadow paint and its flag.
     */
    public static void b(PDFViewCtrl mPdfViewCtrl,
                         int pageNum,
                         Canvas tempCanvas,
                         Path tmpPath,
                         PointF p1,
                         PointF p2,
                         int transparent,
                         int strokeEnabled,
                         Paint paint,
                         Paint strokePaint,
                         double sd)
    {
        ArrayList<PointF> rectanglePoints = new ArrayList<>();
        rectanglePoints.add(new PointF(p1.x, p1.y));
        rectanglePoints.add(new PointF(p1.x, p2.y));
        rectanglePoints.add(new PointF(p2.x, p2.y));
        rectanglePoints.add(new PointF(p2.x, p1.y));

        a(mPdfViewCtrl, pageNum, tempCanvas, rectanglePoints, tmpPath, strokePaint, strokeEnabled, paint, transparent,
                sd );
    }

    /**
     * Appends one segment without resetting path, then draws the whole path. A second call before
     * the next reset therefore draws the first segment again along with the new one.
     */
    public static void c(Canvas canvas, Path path, float x1, float y1, float x2, float y2, Paint paint) {

        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        canvas.drawPath(path, paint);
    }

    /**
     * Draws a filled dot of the given radius at rectF's centre, and always a right arm three
     * quarters as long as rectF's longer side. An angle of 90, 180 or -90 adds an up, left or down
     * arm, and 45, 135, 225 or -45 adds a diagonal. Any other angle leaves only the right arm.
     * paint is left in STROKE style.
     */
    public static void d(int angle, float radius, Canvas canvas, RectF rectF, Path path, Paint paint) {
        float cx = rectF.centerX();
        float cy = rectF.centerY();
        float length = Math.max(rectF.width(), rectF.height());
        float arrowLenUnit = length / 4f;
        float arrowLen = arrowLenUnit * 3f;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setStyle(Paint.Style.STROKE);

        // Right
        path.reset();
        c(canvas, path, cx, cy, cx + arrowLen, cy, paint);

        // Top
        if (angle == 90) {
            c(canvas, path, cx, cy - arrowLen, cx, cy, paint);
        }
        // Left
        else if (angle == 180) {
            c(canvas, path, cx - arrowLen, cy, cx, cy, paint);
        }
        // Bottom
        else if (angle == -90) {
            c(canvas, path, cx, cy, cx, cy + arrowLen, paint);
        }

        if (angle == 45 || angle == 135 || angle == 225 || angle == -45) {
            // Screen y grows downward, so sin is subtracted. For a 40 × 20 rect, arrowLen is 30,
            // and angle 45 ends about 21.2 right of and 21.2 above the centre.
            double x1 = cx + 0.0 * (Math.sin(Math.toRadians(angle))) + (Math.cos(Math.toRadians(angle))) * arrowLen;
            double y1 = cy + 0.0 * (Math.cos(Math.toRadians(angle))) - (Math.sin(Math.toRadians(angle))) * arrowLen;
            c(canvas, path, cx, cy, (float) x1, (float) y1, paint);
        }
    }

    /**
     * Draws one guide line for the given axis, extended by strokeWidth beyond the rect at both
     * ends. HORIZONTAL draws a line at the centre x from top to bottom, VERTICAL draws a line at
     * the centre y from left to right, and each ASPECT_RATIO value draws one diagonal. Any other
     * axis draws nothing.
     */
    public static void e(MeasureAxis axis, float strokeWidth, Canvas canvas, RectF rectF, Path path, Paint paint) {
        float cx = rectF.centerX();
        float cy = rectF.centerY();
        float left = rectF.left;
        float top = rectF.top;
        float right = rectF.right;
        float bottom = rectF.bottom;
        // aspectRatio is the diagonal's length, so dividing by it gives a unit direction. For a 30
        // × 40 rect at the origin with strokeWidth 5, the diagonal is 50 and its ends move out to
        // (-3, 44) and (33, -4).
        double aspectRatio = MathUtils.distance(left, bottom, right, top);
        double cfLeft = left + (left - right) / aspectRatio * strokeWidth;
        double cfBottom = bottom + (bottom - top) / aspectRatio * strokeWidth;
        double cfRight = right + (right - left) / aspectRatio * strokeWidth;
        double cfTop = top + (top - bottom) / aspectRatio * strokeWidth;

        path.reset();

        if (axis == MeasureAxis.HORIZONTAL) {
            c(canvas, path, cx, top - strokeWidth, cx, bottom + strokeWidth, paint);
        } else if (axis == MeasureAxis.VERTICAL) {
            c(canvas, path, left - strokeWidth, cy, right + strokeWidth, cy, paint);
        } else if (axis == MeasureAxis.ASPECT_RATIO_L) {
            c(canvas, path, (float) cfLeft, (float) cfBottom, (float) cfRight, (float) cfTop, paint);
        } else if (axis == MeasureAxis.ASPECT_RATIO_R) {
            c(canvas, path, (float) cfLeft, (float) cfTop, (float) cfRight, (float) cfBottom, paint);
        }
    }

    /**
     * Draws a straight line with optional markers at each end. ArrowLine computes the drawn
     * endpoints, which are copied into pathStart and pathEnd for the caller. For each marker,
     * ArrowLine is updated to face that end, LineCreate fills the four marker points, and g
     * appends the marker. Everything is then drawn once with lineEffect.
     */
    public static void f(
            Canvas canvas,
            PointF startPt,
            PointF endPt,
            PointF pathStart,
            PointF pathEnd,
            PointF endP1,
            PointF endP2,
            PointF endP3,
            PointF endP4,
            PointF startP1,
            PointF startP2,
            PointF startP3,
            PointF startP4,
            LineEndStyle startStyle,
            LineEndStyle endStyle,
            Path pathArrow,
            Paint paint,
            PathEffect lineEffect,
            float thickness,
            double scaleAdjustment)
    {
        pathArrow.reset();

        ArrowLine arrowLine = new ArrowLine(startPt, endPt, thickness, scaleAdjustment, startStyle, endStyle, false);
        PointPair pt = arrowLine.startPoint;
        pathStart.set(pt.toPointF());
        PointPair ep = arrowLine.endPoint;
        pathEnd.set(ep.toPointF());

        pathArrow.moveTo((float) pathStart.x, (float) pathStart.y);
        pathArrow.lineTo((float) pathEnd.x, (float) pathEnd.y);

        if (endStyle != LineEndStyle.NONE) {
            arrowLine.update(pt, ep);
            LineCreate.calculateLineEndingStyle(endStyle, endP1, endP2, endP3, endP4, arrowLine);
            g(endStyle, pathArrow, endP1, endP2, endP3, endP4, arrowLine);
        }

        if (startStyle != LineEndStyle.NONE) {
            // Reversing the pair makes the start marker face the start point.
            arrowLine.update(ep, pt);
            LineCreate.calculateLineEndingStyle(startStyle, startP1, startP2, startP3, startP4, arrowLine);
            g(startStyle, pathArrow, startP1, startP2, startP3, startP4, arrowLine);
        }

        paint.setPathEffect(lineEffect);
        canvas.drawPath(pathArrow, paint);
    }

    /**
     * Appends marker geometry for style using the points LineCreate computed; a null style, or a
     * style without a case, adds nothing. Open arrows are an unclosed p1-p2-p3 polyline. Closed
     * arrows and diamonds return to p1 with lineTo instead of close(). SQUARE uses p1 and p2 as
     * opposite corners, and BUTT and SLASH are one segment.
     */
    public static void g(LineEndStyle style, Path pathArrow, PointF p1, PointF p2, PointF p3, PointF p4, ArrowLine line) {
        if (style == null) {
            return;
        }
        switch (style) {

            case OPEN_ARROW:
            case R_OPEN_ARROW:

                pathArrow.moveTo((float) p1.x, (float) p1.y);
                pathArrow.lineTo((float) p2.x, (float) p2.y);
                pathArrow.lineTo((float) p3.x, (float) p3.y);
                break;

            case CLOSED_ARROW:
            case R_CLOSED_ARROW:

                pathArrow.moveTo((float) p1.x, (float) p1.y);
                pathArrow.lineTo((float) p2.x, (float) p2.y);
                pathArrow.lineTo((float) p3.x, (float) p3.y);
                pathArrow.lineTo((float) p1.x, (float) p1.y);

                break;

            case SQUARE:
                pathArrow.addRect(new RectF((float) p1.x, (float) p1.y, (float) p2.x, (float) p2.y), Path.Direction.CW);
                break;

            case BUTT:
            case SLASH:
                pathArrow.moveTo((float) p1.x, (float) p1.y);
                pathArrow.lineTo((float) p2.x, (float) p2.y);
                break;

            case DIAMOND:

                pathArrow.moveTo((float) p1.x, (float) p1.y);
                pathArrow.lineTo((float) p2.x, (float) p2.y);
                pathArrow.lineTo((float) p3.x, (float) p3.y);
                pathArrow.lineTo((float) p4.x, (float) p4.y);
                pathArrow.lineTo((float) p1.x, (float) p1.y);
                break;

            case CIRCLE:

                // The circle is centred on line.lastPoint with radius line.thickness. It is drawn
                // as two half-arcs from angle 0, sweeping 180 and -180 degrees, and forceMoveTo
                // starts each half as its own contour.
                float radius = (float) line.thickness;

                float tx = (float) line.lastPoint.x;
                float ty = (float) line.lastPoint.y;

                RectF rectF = new RectF(-radius, -radius, radius, radius);
                rectF.offset(tx, ty);
                pathArrow.arcTo(rectF, 0f, 180f, true);

                rectF = new RectF(-radius, -radius, radius, radius);
                rectF.offset(tx, ty);
                pathArrow.arcTo(rectF, 0f, -180f, true);
                break;
        }
    }

    /**
     * Draws the ellipse inscribed in the box spanned by p1 and p2, inset by half the stroke width
     * so the stroke stays inside the box. For example, (10, 10), (50, 30) and width 4 give (12,
     * 12, 48, 28). The fill is drawn first when transparent is non-zero, then the stroke with
     * pathEffect.
     */
    public static void h(Canvas canvas, PointF p1, PointF p2, float strokeWidth, RectF tempRect,
                         int transparent, int strokeEnabled,
                         Paint paint, Paint strokePaint, DashPathEffect pathEffect)
    {
        float left = (float) Math.min(p1.x, p2.x);
        float right = (float) Math.max(p1.x, p2.x);
        float top = (float) Math.min(p1.y, p2.y);
        float bottom = (float) Math.max(p1.y, p2.y);

        float p = strokeWidth / 2f;
        tempRect.set(left + p, top + p, right - p, bottom - p);
        if (transparent != 0) {
            canvas.drawArc(tempRect, 0f, 360f, false, paint);
        }
        if (strokeEnabled != 0) {
            strokePaint.setPathEffect((PathEffect) pathEffect);
            canvas.drawArc(tempRect, 0f, 360f, false, strokePaint);
        }
    }

    /**
     * Draws a closed polygon by adding a final line back to the first point. An empty list draws
     * nothing and leaves mPath reset. pathEffect goes on paint, which j draws after strokePaint,
     * and a non-null matrix is applied to a copy of the path.
     */
    public static void i(PDFViewCtrl pdfViewCtrl,
                         int pageNum,
                         Canvas path,
                         ArrayList<PointF> points,
                         Path mPath,
                         Paint paint,
                         int transparent,
                         Paint strokePaint,
                         int strokeEnabled,
                         Matrix matrix,
                         PathEffect pathEffect
    ) {
        mPath.reset();

        PointF start = null;
        for (PointF currentPoint: points) {
            if (start != null) {
                mPath.lineTo((float) currentPoint.x, (float) currentPoint.y);
            } else {
                start = currentPoint;
                mPath.moveTo((float) start.x, (float) start.y);
            }
        }

        if (start != null) {
            mPath.lineTo((float) start.x, (float) start.y);

            paint.setPathEffect((PathEffect) pathEffect);

            if (pdfViewCtrl.maintainZoomEnabled) {
                path.save();
                try {
                    path.translate(0f, -pdfViewCtrl.J0(pageNum));
                    j(path, mPath, paint, transparent, strokePaint, strokeEnabled, matrix);
                } finally {
                    path.restore();
                }
            } else {
                j(path, mPath, paint, transparent, strokePaint, strokeEnabled, matrix);
            }
        }
    }

    /**
     * Draws path with strokePaint and then with paint, each only when its flag is non-zero, so the
     * second drawing covers the first. A non-null matrix is applied to a new Path, which leaves
     * the caller's path untransformed.
     */
    public static void j(Canvas canvas, Path path, Paint paint,
                          int transparent, Paint strokePaint, int strokeEnabled,
                          Matrix matrix) {
        if (matrix != null) {
            Path tmpPath = new Path();
            tmpPath.addPath(path, matrix);
            path = tmpPath;
        }

        if (strokeEnabled != 0) {
            canvas.drawPath(path, strokePaint);
        }

        if (transparent != 0) {
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Draws an open polyline, stroke only, with optional start and end markers. The first, second,
     * second-to-last and last points are copied into startPt, startPt1, endPt1 and endPt. Each
     * marker is built from the end segment it sits on, and markers are added to mPath before the
     * polyline. Fewer than two points draws nothing.
     */
    public static void k(PDFViewCtrl pdfViewCtrl,
                         int pageNum,
                         Canvas canvas,
                         ArrayList<PointF> points,
                         PointF startPt,
                         PointF startPt1,
                         PointF endPt1,
                         PointF endPt,
                         PointF endCP1,
                         PointF endCP2,
                         PointF endCP3,
                         PointF endCP4,
                         PointF startCP1,
                         PointF startCP2,
                         PointF startCP3,
                         PointF startCP4,
                         LineEndStyle startStyle,
                         LineEndStyle endStyle,
                         Path mPath, Paint strokePaint, int strokeEnabled,
                         DashPathEffect dashPathEffect, float thickness, double scaleAdjustment)
    {
        if (points.size() < 2) {
            return;
        }

        mPath.reset();

        PointF currentPoint;

        startPt.set(points.get(0));
        startPt1.set(points.get(1));
        endPt1.set(points.get(points.size() - 2)); // that means if there are two points (one start & one end), then these two points are the same
        endPt.set(points.get(points.size() - 1));

        if (endStyle != LineEndStyle.NONE) {
            ArrowLine arrowLine = new ArrowLine(endPt1, endPt, thickness, scaleAdjustment, LineEndStyle.NONE, endStyle, true);

            arrowLine.update(arrowLine.startPoint, arrowLine.endPoint);
            LineCreate.calculateLineEndingStyle(endStyle, endCP1, endCP2, endCP3, endCP4, arrowLine);
            g(endStyle, mPath, endCP1, endCP2, endCP3, endCP4, arrowLine);
        }

        if (startStyle != LineEndStyle.NONE) {
            ArrowLine arrowLine = new ArrowLine(startPt, startPt1, thickness, scaleAdjustment, startStyle, LineEndStyle.NONE, true);

            // Swapping the pair makes the start marker face the first point, mirroring the end
            // marker above.
            arrowLine.update(arrowLine.endPoint, arrowLine.startPoint);
            LineCreate.calculateLineEndingStyle(startStyle, startCP1, startCP2, startCP3, startCP4, arrowLine);
            g(startStyle, mPath, startCP1, startCP2, startCP3, startCP4, arrowLine);
        }

        for (int i = 0; i < points.size(); i++) {
            currentPoint = points.get(i);
            if (i == 0) {
                mPath.moveTo((float) startPt.x, (float) startPt.y);
            } else if (i == points.size() - 1) {
                mPath.lineTo((float) endPt.x, (float) endPt.y);
            } else {
                mPath.lineTo((float) currentPoint.x, (float) currentPoint.y);
            }
        }

        // The dash is set on strokePaint even when strokeEnabled is zero and nothing is drawn.
        strokePaint.setPathEffect((PathEffect) dashPathEffect);

        if (strokeEnabled != 0) {
            if (pdfViewCtrl.maintainZoomEnabled) {
                canvas.save();
                try {
                    canvas.translate(0f, -pdfViewCtrl.J0(pageNum));
                    canvas.drawPath(mPath, strokePaint);
                } finally {
                    canvas.restore();
                }
            } else {
                canvas.drawPath((mPath), strokePaint);
            }
        }
    }

    /**
     * Draws the box spanned by p1 and p2, with the fill inset by the full stroke width and the
     * stroke inset by half. With corners at 0 and 100 and width 6, the stroke covers 0 to 6 on
     * each side and the fill starts at 6. The fill is drawn first when transparent is non-zero,
     * then the stroke.
     */
    public static void l(Canvas canvas, PointF p1, PointF p2, float strokeWidth,
                         int transparent, int strokeEnabled, Paint paint, Paint strokePaint,
                         DashPathEffect pathEffect)
    {
        float left = (float) Math.min(p1.x, p2.x);
        float right = (float) Math.max(p1.x, p2.x);
        float top = (float) Math.min(p1.y, p2.y);
        float bottom = (float) Math.max(p1.y, p2.y);

        float p = strokeWidth / 2f;
        if (transparent != 0) {
            canvas.drawRect(left + strokeWidth, top + strokeWidth, right - strokeWidth, bottom - strokeWidth, paint);
        }
        if (strokeEnabled != 0) {
            strokePaint.setPathEffect((PathEffect) pathEffect);
            canvas.drawRect(left + p, top + p, right - p, bottom - p, strokePaint);
        }
    }

    /**
     * Draws a line with markers through f, then lays annotText along the straight segment between
     * the pathStart and pathEnd that f wrote back. Stroke width, style and path effect are saved
     * and restored around the text, but text alignment and text size stay set afterwards.
     */
    public static void m(Canvas canvas,
                          PointF startPt,
                          PointF endPt,
                          PointF pathStart,
                          PointF pathEnd,
                          PointF ptsEndArrow1,
                          PointF ptsEndArrow2,
                          PointF ptsEndArrow3,
                          PointF ptsEndArrow4,
                          PointF ptsStartArrow1,
                          PointF ptsStartArrow2,
                          PointF ptsStartArrow3,
                          PointF ptsStartArrow4,
                          LineEndStyle startArrowStyle,
                          LineEndStyle endArrowStyle,
                          String annotText,
                          Path mPath,
                          Paint mPaint,
                          DashPathEffect lineDashPathEffect,
                          float lineStrokeThickness, double zoom)
    {
        f(canvas, startPt, endPt, pathStart, pathEnd, ptsEndArrow1, ptsEndArrow2, ptsEndArrow3, ptsEndArrow4,
                ptsStartArrow1, ptsStartArrow2, ptsStartArrow3, ptsStartArrow4, startArrowStyle, endArrowStyle,
                mPath, mPaint, lineDashPathEffect, lineStrokeThickness, zoom);

        mPath.reset();
        mPath.moveTo((float) pathStart.x, (float) pathStart.y);
        mPath.lineTo((float) pathEnd.x, (float) pathEnd.y);

        float originalStrokeWidth = mPaint.getStrokeWidth();
        PathEffect originalPathEffect = mPaint.getPathEffect();
        Paint.Style originalStyle = mPaint.getStyle();

        mPaint.setStrokeWidth(0f);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize((float) (12.0 * zoom));
        mPaint.setPathEffect(null);

        float offset = (float) (-4.0 * zoom);
        if (lineStrokeThickness >= 4f) {
            offset = (float) (-(2 * lineStrokeThickness) * zoom);
        }

        canvas.drawTextOnPath(annotText, mPath, 0, offset, mPaint);

        mPaint.setStrokeWidth(originalStrokeWidth);
        mPaint.setStyle(originalStyle);
        mPaint.setPathEffect(originalPathEffect);
    }

    /**
     * Draws a rounded outline around the given bounds, with a corner radius of 1.1 dp. When
     * canModify is true it is a solid 2.2 dp line. Otherwise it is a dashed line (4.5 dp on, 2.5
     * dp off) in another colour, 1.1 times as wide and placed further out.
     */
    public static void n(Paint mPaint, Context context, Canvas tempCanvas,
                         float left, float top, float right, float bottom, boolean canModify) {
        mPaint.setStyle(Paint.Style.STROKE);

        float outerLineStroke = DocCloser.convertDpToPixel(context, 2.2f);
        float extraSize = 1.5f * outerLineStroke;
        float radius = outerLineStroke / 2f;

        float innerLineStroke = 0f;
        float innerLineMargin;

        if (canModify) {
            mPaint.setColor(context.getResources().getColor(R.color.tools_annot_edit_line_shadow));
            mPaint.setPathEffect(null);
            mPaint.setStrokeWidth(outerLineStroke);
            innerLineMargin = radius;
        } else {
            outerLineStroke = DocCloser.convertDpToPixel(context, 2.2f);
            innerLineMargin = extraSize + radius;
            innerLineStroke = DocCloser.convertDpToPixel(context, 2f);
            mPaint.setColor(context.getResources().getColor(R.color.tools_annot_edit_line_shadow_no_permission));

            float length1 = DocCloser.convertDpToPixel(context, 4.5f);
            float length2 = DocCloser.convertDpToPixel(context, (float) 2.5);

            float[] intervals = {length1, length2};
            mPaint.setPathEffect(new DashPathEffect(intervals, 0.0f));
            mPaint.setStrokeWidth(1.1f * outerLineStroke);
        }

        float p = outerLineStroke / 2;

        // With canModify, the margin and the half-stroke cancel, so the rect equals the bounds.
        // Otherwise each side moves out by 1.5 × 2.2 dp + 2 dp, which is 5.3 dp.
        RectF rectF = new RectF(left - innerLineMargin + p - innerLineStroke, 
            top - innerLineMargin + p - innerLineStroke,
            right + innerLineMargin - p + innerLineStroke, 
            bottom + innerLineMargin - p + innerLineStroke);
        tempCanvas.drawRoundRect(rectF, radius, radius, mPaint);
    }
}
