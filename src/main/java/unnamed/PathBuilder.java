/*
 * Turns a path, replayed through the PathBuilder2 callbacks by the listener host, into a list of
 * StrokeVertex entries, each with a position and a direction. lineTo starts a subpath, moveTo adds
 * a straight segment, cubicTo and quadTo add curves, close returns to the subpath start, and arcTo
 * hands the arc to PathConverter. Before a new vertex starts, the vertex being finished receives
 * the outgoing point through addPoint and is appended. The constructor runs the whole iteration,
 * then flushes any pending close and the last vertex.
 */
package unnamed;

import java.util.ArrayList;

public final class PathBuilder implements PathBuilder2 {
	public final ArrayList segments = new ArrayList();
	public StrokeVertex current = null;
	public float startX, startY;
	/**
	 * keepSegments is false only while arcTo runs; pendingClose defers a close until the next
	 * subpath start or the end of the path.
	 */
	public boolean pendingArc = false, pendingClose, keepSegments = true;
	/**
	 * Slot in segments of the current subpath's start vertex.
	 */
	public int closeIndex = -1;

	public PathBuilder(PathConverter pathConverter, PathListenerHost pathListenerHost) {
		if (pathListenerHost != null) {
			pathListenerHost.iterate(this);
			// Finishes the last subpath as lineTo would: a pending close folds in the start
			// vertex, then the open vertex is appended.
			if (pendingClose) {
				current.addDirection((StrokeVertex) segments.get(closeIndex));
				segments.set(closeIndex, current);
				pendingClose = false;
			}
			if (current != null) {
				segments.add(current);
			}
		}
	}

	@Override
	public final void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
		// While an arc is being converted, curves after its first overwrite current without
		// appending it, so joins inside the arc are left out of segments.
		if (keepSegments || pendingArc) {
			current.addPoint(x1, y1);
			segments.add(current);
			pendingArc = false;
		}
		// Direction is the end point minus the second control point; control (1,1) and end (3,2)
		// give (2,1).
		current = new StrokeVertex(x3, y3, x3 - x2, y3 - y2);
		pendingClose = false;
	}

	@Override
	public final void quadTo(float x1, float y1, float x2, float y2) {
		// Needs a vertex already started by lineTo, since current is used without a null check.
		current.addPoint(x1, y1);
		segments.add(current);
		current = new StrokeVertex(x2, y2, x2 - x1, y2 - y1);
		pendingClose = false;
	}

	@Override
	public final void lineTo(float x, float y) {
		if (pendingClose) {
			// The closing vertex takes on the start vertex's direction and replaces it in its
			// slot, so a subpath's first and last points become one entry.
			current.addDirection((StrokeVertex) segments.get(closeIndex));
			segments.set(closeIndex, current);
			pendingClose = false;
		}
		if (current != null) {
			segments.add(current);
		}
		startX = x;
		startY = y;
		current = new StrokeVertex(x, y, 0, 0);
		// Records the slot the new start vertex will take when it is appended; with three stored
		// vertices this is 3.
		closeIndex = segments.size();
	}

	@Override
	public final void moveTo(float x, float y) {
		current.addPoint(x, y);
		segments.add(current);
		StrokeVertex vertex = this.current;
		// Direction is the new point minus the previous vertex's origin; from (0,0) to (3,4) it is
		// (3,4).
		current = new StrokeVertex(x, y, x - vertex.originX, y - vertex.originY);
		pendingClose = false;
	}

	@Override
	public final void close() {
		// Draws back to the start point (which appends current), then marks the close. The next
		// subpath start, or the end of the path, replaces the start vertex with the closing one.
		moveTo(startX, startY);
		pendingClose = true;
	}

	@Override
	public final void arcTo(float rh, float rv, float degreesx, boolean largeArc, boolean sweep, float x, float y) {
		// only the first curve produced for the arc records its start point
		pendingArc = true;
		keepSegments = false;
		StrokeVertex vertex = current;
		// convertArc starts from the current vertex and receives this builder as its sink.
		PathConverter.convertArc(vertex.originX, vertex.originY, rh, rv, degreesx,
				largeArc, sweep, x, y, this);
		keepSegments = true;
		pendingClose = false;
	}
}
