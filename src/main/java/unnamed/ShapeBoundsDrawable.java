/*
 * The bounds field inherited from BaseShapeDrawable drives both shapes, and onDraw draws nothing
 * while it is null.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws a circle (shape type 0) or a rectangle (any other shape type) in bounds. */
public abstract class ShapeBoundsDrawable extends BaseShapeDrawable {

  public final int shapeType;

  public ShapeBoundsDrawable(int shapeType) {
    super();
    this.shapeType = shapeType;
  }

  @Override
  public final void onDraw(Canvas canvas, Paint paint) {
    switch (shapeType) {
      case 0:
        if (bounds != null) {
          // The circle fits the shorter side. Example: bounds 100x60 give radius 30 at the centre;
          // odd sides round down, so 61 also gives 30.
          int width = Math.min(bounds.width(), bounds.height());
          canvas.drawCircle(bounds.centerX(), bounds.centerY(), width / 2, paint);
        }
        break;
      default:
        if (bounds != null) {
          canvas.drawRect(bounds, paint);
        }
        break;
    }
  }
}
