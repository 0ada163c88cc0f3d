/*
 * Draws a shadowed circle centred on a ShadowView, with colour, shadow and radius read from that
 * view once at construction.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class CircleShadowDrawable extends Drawable {
  public final ShadowView view;
  public final Paint fillPaint = new Paint(1);
  public final Paint clearPaint = new Paint(1);
  public final float radius;

  public CircleShadowDrawable(ShadowView shadowView) {
    super();
    this.view = shadowView;
    // Layer type 1 is software rendering, so the shadow layer set on fillPaint is drawn without
    // hardware acceleration.
    shadowView.setLayerType(1, null);
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(shadowView.normalColor);
    Paint paint = clearPaint;
    Xfermode xfermode = ShadowView.CLEAR_MODE;
    paint.setXfermode(xfermode);
    if (!shadowView.isInEditMode()) {
      fillPaint.setShadowLayer(shadowView.shadowRadius, shadowView.shadowXOffset, shadowView.shadowYOffset, shadowView.shadowColor);
    }
    // Half the circle size, widened by progressWidth only when the progress bar and its background
    // are both shown; a size of 56 with a width of 6 gives 34.
    float circleRadius = ShadowView.circleSizeOf(shadowView) / 2;
    if (shadowView.progressBarEnabled && shadowView.showProgressBackground) {
      circleRadius += shadowView.progressWidth;
    }
    radius = circleRadius;
  }

  @Override
  public final void draw(Canvas canvas) {
    View view = this.view;
    float f = view.getMeasuredWidth() / 2;
    float f2 = view.getMeasuredHeight() / 2;
    Paint paint = fillPaint;
    float f3 = radius;
    canvas.drawCircle(f, f2, f3, paint);
    // Draws the same circle again with clearPaint, whose transfer mode decides what stays inside;
    // the centres are integer halves, so a width of 57 gives 28.
    canvas.drawCircle(view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2, f3, clearPaint);
  }

  @Override
  public final int getOpacity() {
    return 0;
  }

  @Override
  public final void setAlpha(int i) {
  }

  @Override
  public final void setColorFilter(ColorFilter colorFilter) {
  }
}
