/*
 * Draws onto a canvas either a text layout, with an optional background box and edge effect, or a
 * bitmap scaled into bounds. The constructor reads line spacing from theme attributes and sizes
 * the outline, shadow radius and shadow offset from screen density. Callers fill in the public
 * layout, colour and position fields before calling draw. In the text path, edgeLayout is drawn
 * first for outline or raised effects, and textLayout is drawn last as the fill.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class TextLayoutRenderer {

    public CharSequence text;

    public Layout.Alignment alignment;

    public Bitmap bitmap;

    /**
     * Edge effect read by draw: 1 outline, 2 drop shadow, 3 and 4 two-pass shadows with the light
     * colour above or below. Other values draw plain text.
     */
    public int effectType;

    public int backgroundColor;

    public int textColor;

    public int windowColor;

    public int backgroundPadding;

    public final float spacingMult;

    public final float spacingAdd;

    public final Paint bitmapPaint;

    public final Paint backgroundPaint;

    public int layoutWidth;

    public int layoutHeight;

    public final TextPaint textPaint;

    public float bitmapWidth;

    public float bitmapHeight;

    public float line;

    public int textGravity;

    public int windowX;

    public int windowY;

    public int maxWidth;

    public int lineHeight;

    public int lineCount;

    public int paddingStart;

    public int paddingBottom;

    public float textSizePx;

    public Rect bounds;

    public StaticLayout textLayout;

    public StaticLayout edgeLayout;

    public float horizontalPosition;

    public float verticalPosition;

    public float bottomPaddingFraction;

    public final float outlineWidth;

    public final float shadowRadius;

    public final float shadowOffset;

    public TextLayoutRenderer(Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(null,
                new int[]{android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier}, 0, 0);
        // Indices 0 and 1 follow the attribute array order; defaults are 0 extra pixels and a
        // multiplier of 1.
        this.spacingAdd = typedArray.getDimensionPixelSize(0, 0);
        this.spacingMult = typedArray.getFloat(1, 1.0F);
        typedArray.recycle();
        // Example: at 320 dpi this is round(320 * 2 / 160) = 4 pixels. The shadow radius and
        // offset reuse the same value.
        this.outlineWidth = Math.round(context.getResources().getDisplayMetrics().densityDpi * 2.0F / 160.0F);
        this.shadowRadius = this.outlineWidth;
        this.shadowOffset = this.shadowRadius;
        this.textPaint = new TextPaint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setSubpixelText(true);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
    }

    public final void draw(Canvas canvas, boolean drawText) {
        if (drawText) {
            Layout layout = this.textLayout;
            Layout edge = this.edgeLayout;
            // Text is drawn only when both layouts exist. When drawText is true and one is
            // missing, nothing at all is drawn.
            if (layout != null && edge != null) {
                // Saving, then restoring to this count, undoes the translation to the window
                // origin once text drawing ends.
                int saveCount = canvas.save();
                canvas.translate(this.windowX, this.windowY);
                // The box spans backgroundPadding past each side of the layout and is skipped when
                // the colour's alpha is 0.
                if (Color.alpha(backgroundColor) > 0) {
                    int color = this.backgroundColor;
                    Paint paint = this.backgroundPaint;
                    paint.setColor(color);
                    canvas.drawRect(-this.backgroundPadding, 0.0F, layout.getWidth() + this.backgroundPadding, layout.getHeight(), paint);
                }
                int effect = this.effectType;
                boolean raised = true;
                TextPaint textPaint = this.textPaint;
                // Outline: textPaint is set to a round-joined fill-and-stroke in windowColor and
                // edgeLayout is drawn; the fill pass below then draws over it.
                if (effect == 1) {
                    textPaint.setStrokeJoin(Paint.Join.ROUND);
                    textPaint.setStrokeWidth(this.outlineWidth);
                    textPaint.setColor(this.windowColor);
                    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    edge.draw(canvas);
                } else {
                    float radius = this.shadowRadius;
                    if (effect == 2) {
                        float offset = this.shadowOffset;
                        // Drop shadow: the shadow layer set here stays on for the final textLayout
                        // pass, since it is cleared only afterwards.
                        textPaint.setShadowLayer(radius, offset, offset, this.windowColor);
                    } else if (effect == 3 || effect == 4) {
                        if (effect != 3)
                            raised = false;
                        // Colour -1 is opaque white, so effect 3 puts white up-left and
                        // windowColor down-right, and effect 4 swaps them. Example: a radius of 4
                        // gives offsets of -2 and +2.
                        int upperColor = raised ? -1 : this.windowColor;
                        int lowerColor = raised ? this.windowColor : -1;
                        float halfRadius = radius / 2.0F;
                        textPaint.setColor(this.textColor);
                        textPaint.setStyle(Paint.Style.FILL);
                        float negativeOffset = -halfRadius;
                        textPaint.setShadowLayer(radius, negativeOffset, negativeOffset, upperColor);
                        edge.draw(canvas);
                        textPaint.setShadowLayer(radius, halfRadius, halfRadius, lowerColor);
                    }
                }
                textPaint.setColor(this.textColor);
                textPaint.setStyle(Paint.Style.FILL);
                layout.draw(canvas);
                // Clearing the shadow layer stops the effect from carrying into later draws that
                // use the same paint.
                textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
                canvas.restoreToCount(saveCount);
            }
            return;
        }
        // These getClass calls throw NullPointerException before drawing when bounds or bitmap is
        // null.
        bounds.getClass();
        bitmap.getClass();
        canvas.drawBitmap(this.bitmap, null, this.bounds, this.bitmapPaint);
    }
}
