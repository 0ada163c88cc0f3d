/*
 * Keeps a TextPaint and a StaticLayout as wide as the text's desired width, and every setter for
 * text, size, alignment or typeface rebuilds that layout. The layout's size is the drawable's
 * intrinsic size, and draw moves the canvas so the layout sits at the centre of the bounds.
 * Colour, alpha and colour filter only change the paint and redraw, since they do not affect
 * measurement.
 */
package com.draratec.tgcplus.teachcoplus.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/** A Drawable that draws a text (e.g. an icon-font glyph), centred in its bounds. */
public class TextDrawable extends Drawable {
    private final Resources mResources;
    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Layout.Alignment mAlignment = Layout.Alignment.ALIGN_NORMAL;
    private CharSequence mText = "";
    private StaticLayout mLayout;

    public TextDrawable(Context context) {
        mResources = context.getResources();
        mTextPaint.density = mResources.getDisplayMetrics().density;
    }

    public void setText(CharSequence text) {
        // Null becomes the empty string so relayout's length() call and measurement have a value
        // to work on.
        mText = text == null ? "" : text;
        relayout();
    }

    public void setTextSize(int unit, float size) {
        // The size is turned into pixels with the display metrics, e.g. unit SP and size 24 at a
        // scaled density of 2.0 gives 48 px.
        mTextPaint.setTextSize(TypedValue.applyDimension(unit, size, mResources.getDisplayMetrics()));
        relayout();
    }

    public void setTextAlign(Layout.Alignment align) {
        mAlignment = align;
        relayout();
    }

    public void setTypeface(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
        relayout();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidateSelf();
    }

    private void relayout() {
        // Rounded up so the layout is never narrower than the measured text, e.g. 31.2 px becomes
        // 32, which keeps the text from wrapping.
        int width = (int) Math.ceil(Layout.getDesiredWidth(mText, mTextPaint));
        mLayout = StaticLayout.Builder.obtain(mText, 0, mText.length(), mTextPaint, width).setAlignment(mAlignment).build();
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells Drawable users there is no intrinsic size; this holds until one of the layout
        // setters has run.
        return mLayout == null ? -1 : mLayout.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mLayout == null ? -1 : mLayout.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mLayout == null)
            return;
        Rect b = getBounds();
        // save and restore keep the translation from carrying over to whatever the canvas draws
        // next.
        canvas.save();
        // Half the spare space on each axis centres the layout, e.g. bounds 100 wide and a layout
        // 40 wide give an offset of 30 from the left edge; negative spare space pushes the text
        // past the bounds evenly on both sides.
        canvas.translate(b.left + (b.width() - mLayout.getWidth()) / 2f, b.top + (b.height() - mLayout.getHeight()) / 2f);
        mLayout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        mTextPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mTextPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Text leaves most pixels transparent, so the drawable never reports itself as opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
