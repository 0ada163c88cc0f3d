/*
 * Adds a rounded rectangle to an AndroidPath. It copies the bounds and the four corners' x and y
 * radii into arrays it keeps on that path.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

public interface RoundedCornerShape {
	static void updatePath(RoundedCornerShape roundedCornerShape, RoundRect roundRect) {
		PathDirection pathDirection = PathDirection.CounterClockwise;
		RectF rect = ((AndroidPath) roundedCornerShape).rectF;
		// The RectF and the radii array are created once and then reused on later calls. Any
		// implementation that is not an AndroidPath fails the cast.
		if (rect == null) {
			rect = new RectF();
			((AndroidPath) roundedCornerShape).rectF = rect;
		}
		rect.set(roundRect.left, roundRect.top, roundRect.right, roundRect.bottom);
		float[] radii = ((AndroidPath) roundedCornerShape).radii;
		if (radii == null) {
			radii = new float[8];
			((AndroidPath) roundedCornerShape).radii = radii;
		}
		long topLeft = roundRect.topLeftRadius;
		// Radii go in x,y pairs clockwise from the top-left corner: top-left, top-right,
		// bottom-right, bottom-left, as addRoundRect expects.
		radii[0] = CornerRadius.getX(topLeft);
		radii[1] = CornerRadius.getY(topLeft);
		long topRight = roundRect.topRightRadius;
		radii[2] = CornerRadius.getX(topRight);
		radii[3] = CornerRadius.getY(topRight);
		long bottomRight = roundRect.bottomRightRadius;
		radii[4] = CornerRadius.getX(bottomRight);
		radii[5] = CornerRadius.getY(bottomRight);
		long bottomLeft = roundRect.bottomLeftRadius;
		radii[6] = CornerRadius.getX(bottomLeft);
		radii[7] = CornerRadius.getY(bottomLeft);
		android.graphics.Path path = ((AndroidPath) roundedCornerShape).internalPath;
		RectF pathRect = ((AndroidPath) roundedCornerShape).rectF;
		pathRect.getClass();
		float[] arrayOfFloats = ((AndroidPath) roundedCornerShape).radii;
		arrayOfFloats.getClass();
		final android.graphics.Path.Direction direction;
		switch (pathDirection) {
			case CounterClockwise:
				direction = Path.Direction.CCW;
				break;
			case Clockwise:
				direction = Path.Direction.CW;
				break;
			default:
				IllegalStateHandler.noWhenBranchMatched();
				return;
		}
		// The direction is always CounterClockwise here. The contour is added to what the path
		// already holds, not written over it.
		path.addRoundRect(pathRect, arrayOfFloats, direction);
	}
}
