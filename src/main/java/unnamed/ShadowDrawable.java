/*
 * Draws a rounded rectangle with a drop shadow for a ShadowLayout, using that view's fill color,
 * shadow settings, corner radius and content edges. The paints are set up once in the constructor,
 * but draw reads the view's sizes on every call, so later size changes take effect.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class ShadowDrawable extends Drawable {
    public final ShadowLayout shadowView;
    public final Paint fillPaint;
    public final Paint clearPaint;

    public ShadowDrawable(ShadowLayout view) {
        super();
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.shadowView = view;
        this.shadowView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.fillPaint.setStyle(Paint.Style.FILL);
        Paint paint = this.fillPaint;
        paint.setColor(view.fillColor);
        this.clearPaint.setXfermode(ShadowLayout.clearXfermode);
        // In the layout editor no shadow layer is set, so only the fill is painted there.
        if (!view.isInEditMode()) {
            this.fillPaint.setShadowLayer(view.shadowRadius, view.shadowDx, view.shadowDy, view.shadowColor);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        RectF rectF1 = new RectF();
        // The rectangle is inset on each axis by the shadow radius plus the absolute offset; for
        // example, radius 8 with dx -3 gives left 11.
        rectF1.left = (float) (this.shadowView.shadowRadius + Math.abs(this.shadowView.shadowDx));
        rectF1.top = (float) (this.shadowView.shadowRadius + Math.abs(this.shadowView.shadowDy));
        rectF1.right = this.shadowView.contentRight;
        rectF1.bottom = this.shadowView.contentBottom;
        canvas.drawRoundRect(rectF1, this.shadowView.cornerRadius, this.shadowView.cornerRadius, this.fillPaint);
        // The same shape is drawn again over the fill with the paint whose transfer mode is
        // ShadowLayout.clearXfermode.
        canvas.drawRoundRect(rectF1, this.shadowView.cornerRadius, this.shadowView.cornerRadius, this.clearPaint);
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    /**
     * Alpha and color filter requests are ignored; paint settings come only from the view.
     */
    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter filter) {
    }
}
