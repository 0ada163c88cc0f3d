/*
 * Builds the outline of a ShapeAppearanceModel inside bounds. In a first pass, each corner
 * treatment draws its corner in a local frame, and a translate-then-rotate matrix places that
 * frame at one bounds corner. Corners go clockwise from top-right, and each edge frame begins
 * where its corner ends. A second pass chains each corner with a straight edge to the next
 * corner's start. Edges that overlap a corner are drawn as separate contours and unioned at the
 * end. An optional callback receives copies of each corner and edge for shadows. Scratch fields
 * are overwritten on every call.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;

import java.util.ArrayList;

public final class ShapeAppearancePathBuilder {
	/**
	 * Corner shapes in local coordinates, indexed 0 top-right, 1 bottom-right, 2 bottom-left, 3
	 * top-left.
	 */
	public final ShapePath[] cornerPaths;
	/**
	 * Per-corner matrices mapping local corner coordinates onto the bounds.
	 */
	public final Matrix[] cornerTransforms;
	/**
	 * Per-edge matrices whose origin is the mapped end of the corner with the same index.
	 */
	public final Matrix[] edgeTransforms;
	/**
	 * Scratch point holding the bounds corner used as a translation.
	 */
	public final PointF tempPoint;
	/**
	 * Collects edges that overlap a corner; unioned into the result at the end.
	 */
	public final Path edgePath;
	/**
	 * Rectangle of the current bounds.
	 */
	public final Path boundsPath;
	/**
	 * Reused shape for the straight edge being drawn.
	 */
	public final ShapePath edgeShape;
	/**
	 * Scratch pair for mapping corner start and end points.
	 */
	public final float[] cornerPoint;
	/**
	 * Scratch pair for the next corner's mapped start point.
	 */
	public final float[] edgePoint;
	/**
	 * Scratch path holding one edge while it is tested against the corners.
	 */
	public final Path edgeShapePath;
	/**
	 * Scratch path holding one corner while overlaps are tested.
	 */
	public final Path cornerShapePath;

	public ShapeAppearancePathBuilder() {
		cornerPaths = new ShapePath[4];
		cornerTransforms = new Matrix[4];
		edgeTransforms = new Matrix[4];
		tempPoint = new PointF();
		edgePath = new Path();
		boundsPath = new Path();
		edgeShape = new ShapePath();
		cornerPoint = new float[2];
		edgePoint = new float[2];
		edgeShapePath = new Path();
		cornerShapePath = new Path();
		for (int i = 0; i < 4; i++) {
			cornerPaths[i] = new ShapePath();
			cornerTransforms[i] = new Matrix();
			edgeTransforms[i] = new Matrix();
		}
	}

	/**
	 * The main thread shares one instance; other threads get a fresh one, since appendShapeToPath
	 * rewrites every scratch field.
	 */
	public static ShapeAppearancePathBuilder getInstance() {
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			return InstanceHolder.INSTANCE;
		}
		return new ShapeAppearancePathBuilder();
	}

	/**
	 * Rewinds path and fills it with the outline. A non-null interpolations array replaces the
	 * model's edge treatments with FixedEdgeTreatment values, read as top, right, bottom, left.
	 */
	public final void appendShapeToPath(ShapeAppearanceModel shapeAppearanceModel, float[] interpolations, float interpolation, RectF bounds, ShadowOperationCallback shadowCompatOperationCallback, Path path) {
		path.rewind();
		Path edgePath = this.edgePath;
		edgePath.rewind();
		Path boundsPath = this.boundsPath;
		boundsPath.rewind();
		// Clockwise bounds rectangle, later subtracted from edges that overlap a corner.
		boundsPath.addRect(bounds, Path.Direction.CW);
		for (int i = 0; i < 4; i++) {
			EdgeTreatment edgeTreatment = null;
			MediaUtils2 cornerTreatment = null;
			switch (i) {
				case 0:
					cornerTreatment = shapeAppearanceModel.topRightCorner;
					edgeTreatment = interpolations == null ? shapeAppearanceModel.topEdge : new FixedEdgeTreatment(interpolations[0]);
					break;
				case 1:
					cornerTreatment = shapeAppearanceModel.bottomRightCorner;
					edgeTreatment = interpolations == null ? shapeAppearanceModel.rightEdge : new FixedEdgeTreatment(interpolations[1]);
					break;
				case 2:
					cornerTreatment = shapeAppearanceModel.bottomLeftCorner;
					edgeTreatment = interpolations == null ? shapeAppearanceModel.bottomEdge : new FixedEdgeTreatment(interpolations[2]);
					break;
				case 3:
					cornerTreatment = shapeAppearanceModel.topLeftCorner;
					edgeTreatment = interpolations == null ? shapeAppearanceModel.leftEdge : new FixedEdgeTreatment(interpolations[3]);
					break;
			}
			ShapePath cornerPath = this.cornerPaths[i];
			cornerTreatment.getClass();
			// Each corner is sized from the shared interpolation and the length its edge treatment
			// reports for these bounds.
			cornerTreatment.buildCornerPath(cornerPath, interpolation, edgeTreatment.getEdgeLength(bounds));
			// Rotations are 90, 180, 270 and 0 degrees for corners 0 to 3.
			float rotation = ((i + 1) % 4) * 90;
			this.cornerTransforms[i].reset();
			PointF point = this.tempPoint;
			// Anchors: 1 bottom-right, 2 bottom-left, 3 top-left, and the remaining case 0
			// top-right.
			if (i == 1) {
				point.set(bounds.right, bounds.bottom);
			} else if (i == 2) {
				point.set(bounds.left, bounds.bottom);
			} else if (i != 3) {
				point.set(bounds.right, bounds.top);
			} else {
				point.set(bounds.left, bounds.top);
			}
			// With preRotate after setTranslate, a local point is rotated first and then moved to
			// the anchor.
			this.cornerTransforms[i].setTranslate(point.x, point.y);
			this.cornerTransforms[i].preRotate(rotation);
			ShapePath endCorner = this.cornerPaths[i];
			float[] endPoint = this.cornerPoint;
			// The corner's end is mapped into bounds coordinates to become the origin of edge i.
			endPoint[0] = endCorner.endX;
			endPoint[1] = endCorner.endY;
			this.cornerTransforms[i].mapPoints(endPoint);
			this.edgeTransforms[i].reset();
			this.edgeTransforms[i].setTranslate(endPoint[0], endPoint[1]);
			this.edgeTransforms[i].preRotate(rotation);
		}
		// Needs all four corner transforms from the first pass, since each edge looks ahead to the
		// next corner.
		for (int i2 = 0; i2 < 4; i2++) {
			ShapePath startCorner = this.cornerPaths[i2];
			float[] startPoint = this.cornerPoint;
			startCorner.getClass();
			// A corner's start is the point (0, startY) in its local frame.
			startPoint[0] = 0.0f;
			startPoint[1] = startCorner.startY;
			this.cornerTransforms[i2].mapPoints(startPoint);
			// The first corner opens the contour with moveTo; later ones are joined by lineTo from
			// the end of the previous edge.
			if (i2 == 0) {
				path.moveTo(startPoint[0], startPoint[1]);
			} else {
				path.lineTo(startPoint[0], startPoint[1]);
			}
			this.cornerPaths[i2].applyToPath(this.cornerTransforms[i2], path);
			// The shadow callback marks corner i clean at dirty index i and stores a copy of its
			// operations and transform, so later changes to the reused ShapePath do not affect it.
			if (shadowCompatOperationCallback != null) {
				ShapePath cornerShape = this.cornerPaths[i2];
				Matrix matrix = this.cornerTransforms[i2];
				ShadowShapeDrawable drawable = (ShadowShapeDrawable) shadowCompatOperationCallback.target;
				drawable.dirtyFlags.set(i2, false);
				ShadowOperation[] cornerOperations = drawable.cornerOperations;
				cornerShape.setRadius(cornerShape.radius);
				Matrix transform = new Matrix(matrix);
				ArrayList operations = new ArrayList(cornerShape.operations);
				cornerOperations[i2] = new PathShadowOperation(operations, transform);
			}
			// Next corner index, with corner 3 wrapping to 0.
			int i3 = (i2 + 1) % 4;
			ShapePath currentCorner = this.cornerPaths[i2];
			float[] currentEnd = this.cornerPoint;
			currentEnd[0] = currentCorner.endX;
			currentEnd[1] = currentCorner.endY;
			this.cornerTransforms[i2].mapPoints(currentEnd);
			ShapePath nextCorner = this.cornerPaths[i3];
			float[] nextStart = this.edgePoint;
			nextCorner.getClass();
			nextStart[0] = 0.0f;
			nextStart[1] = nextCorner.startY;
			this.cornerTransforms[i3].mapPoints(nextStart);
			// Edge length is the gap from this corner's end to the next corner's start, less 0.001
			// and never negative. Example: end (100, 0) and next start (100, 40) give 39.999.
			float max = Math.max(((float) Math.hypot(currentEnd[0] - nextStart[0], currentEnd[1] - nextStart[1])) - 0.001f, 0.0f);
			ShapePath edgeCorner = this.cornerPaths[i2];
			float[] edgeCornerPoint = this.cornerPoint;
			edgeCornerPoint[0] = edgeCorner.endX;
			edgeCornerPoint[1] = edgeCorner.endY;
			this.cornerTransforms[i2].mapPoints(edgeCornerPoint);
			if (i2 == 1 || i2 == 3) {
				Math.abs(bounds.centerX() - this.cornerPoint[0]);
			} else {
				Math.abs(bounds.centerY() - this.cornerPoint[1]);
			}
			this.edgeShape.reset(0.0f, 270.0f, 0.0f);
			(i2 != 1 ? i2 != 2 ? i2 != 3 ? shapeAppearanceModel.topEdgeShape : shapeAppearanceModel.leftEdgeShape : shapeAppearanceModel.bottomEdgeShape : shapeAppearanceModel.rightEdgeShape).getClass();
			// The edge is a straight line of that length along the local x-axis of
			// edgeTransforms[i2].
			this.edgeShape.lineTo(max, 0.0f);
			Path shapePath = this.edgeShapePath;
			shapePath.reset();
			this.edgeShape.applyToPath(this.edgeTransforms[i2], shapePath);
			// An edge that touches neither neighbouring corner goes straight into path; otherwise
			// it is drawn into edgePath instead.
			if (!pathOverlapsCorner(shapePath, i2) && !pathOverlapsCorner(shapePath, i3)) {
				this.edgeShape.applyToPath(this.edgeTransforms[i2], path);
			} else {
				shapePath.op(shapePath, boundsPath, Path.Op.DIFFERENCE);
				float[] edgeStart = this.cornerPoint;
				edgeStart[0] = 0.0f;
				edgeStart[1] = this.edgeShape.startY;
				this.edgeTransforms[i2].mapPoints(edgeStart);
				// Starts a new contour at the edge's mapped start, so this edge stays separate
				// from the main outline.
				edgePath.moveTo(edgeStart[0], edgeStart[1]);
				this.edgeShape.applyToPath(this.edgeTransforms[i2], edgePath);
			}
			if (shadowCompatOperationCallback != null) {
				Matrix matrix = this.edgeTransforms[i2];
				ShadowShapeDrawable drawable = (ShadowShapeDrawable) shadowCompatOperationCallback.target;
				// Edges use dirty indices 4 to 7, after the four corners.
				drawable.dirtyFlags.set(i2 + 4, false);
				ShadowOperation[] edgeOperations = drawable.edgeOperations;
				ShapePath shape = this.edgeShape;
				shape.setRadius(shape.radius);
				Matrix transform = new Matrix(matrix);
				ArrayList operations = new ArrayList(shape.operations);
				edgeOperations[i2] = new PathShadowOperation(operations, transform);
			}
		}
		// Both the outline and the separate edge contours are closed before they are combined.
		path.close();
		edgePath.close();
		// The union runs only when at least one edge was routed into edgePath.
		if (!edgePath.isEmpty()) {
			path.op(edgePath, Path.Op.UNION);
		}
	}

	// Intersects the given path with the corner at index in place and reports whether anything remains.
	public final boolean pathOverlapsCorner(Path path, int index) {
		Path cornerPath = this.cornerShapePath;
		cornerPath.reset();
		// The corner is drawn in bounds coordinates so it can be compared with the edge path.
		this.cornerPaths[index].applyToPath(this.cornerTransforms[index], cornerPath);
		RectF rectF = new RectF();
		path.computeBounds(rectF, true);
		cornerPath.computeBounds(rectF, true);
		// After the intersection, path holds only the overlap, so the caller's path is changed.
		path.op(cornerPath, Path.Op.INTERSECT);
		path.computeBounds(rectF, true);
		return !rectF.isEmpty() || (rectF.width() > 1.0f && rectF.height() > 1.0f);
	}
}
