/*
 * Converts dp to pixels and turns text and drawables into bitmaps. textToDrawable renders a string
 * resource, centred, onto a square bitmap sized from dp. drawableToBitmap rasterises any drawable
 * at its intrinsic size.
 */
package com.draratec.tgcplus.teachcoplus.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class UIUtil {
    /**
     * With density 2.0, 24dp becomes 48px. This form uses the given context's resources, while the
     * one below uses the system's.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static Drawable textToDrawable(Context context, int textRes, int colorRes, int sizeDp) {
        return textToDrawable(context, null, textRes, colorRes, sizeDp);
    }

    /**
     * Draws the string (an icon-font glyph) in the asset font at sizeDp onto a square bitmap.
     */
    public static Drawable textToDrawable(Context context, String fontAsset, int textRes, int colorRes, int sizeDp) {
        // The size is at least one pixel, since createBitmap throws for a zero width or height.
        // The same pixel count also serves as the text size.
        int size = Math.max(1, (int) dpToPx(context, sizeDp));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A font that cannot be loaded is skipped, and the paint keeps its default typeface.
        try {
            if (fontAsset != null) paint.setTypeface(Typeface.createFromAsset(context.getAssets(), fontAsset));
        } catch (RuntimeException ignored) {
        }
        paint.setColor(context.getColor(colorRes));
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.CENTER);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Places the baseline so the glyph's vertical middle sits at the bitmap centre; ascent is
        // negative. For example, size 48 with ascent -36 and descent 10 gives y = 24 + 13 = 37.
        canvas.drawText(context.getString(textRes), size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Drawables without an intrinsic size report -1, so each side is raised to 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
