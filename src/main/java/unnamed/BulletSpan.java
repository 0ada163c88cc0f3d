/*
 * Paints a filled "•" glyph 30 pixels past the margin origin, and asks the layout for a fixed
 * 80-pixel leading margin on every line the span covers.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;

/**
 * Draws a bullet in the leading margin of the line where the span starts.
 */
public final class BulletSpan implements MarginSpan {

    @Override
    public final void drawLeadingMargin(
            Canvas canvas,
            Paint paint,
            int xPos,
            int dir,
            int top,
            int baseline,
            int bottom,
            CharSequence text,
            int l,
            int r,
            boolean first,
            Layout layout) {
        // Only the line whose start offset equals the span start gets the glyph. Later lines of
        // the same span still get the 80-pixel margin but no bullet.
        if (((Spanned) text).getSpanStart(this) == l) {
            // The shared Paint's style is saved and put back after drawing, so forcing FILL does
            // not change how the caller draws later.
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            int sp = 30;
            // The x position is xPos + dir + 30; for example, xPos 0 and dir 1 gives x = 31 on the
            // baseline.
            canvas.drawText("•", (float) (xPos + dir + sp), (float) baseline, paint);
            paint.setStyle(style);
        }
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        return 80;
    }
}
