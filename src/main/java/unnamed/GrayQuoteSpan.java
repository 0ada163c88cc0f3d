/*
 * A quote span that reserves a 45-pixel leading margin and draws a light gray bar in it. The
 * paint's style and color are saved before drawing and restored afterwards, so the bar leaves no
 * trace on the text.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.QuoteSpan;

public final class GrayQuoteSpan extends QuoteSpan {
    @Override // android.text.style.QuoteSpan
    public final int getLeadingMargin(boolean z) {
        return 45;
    }

    @Override // android.text.style.QuoteSpan, android.text.style.LeadingMarginSpan
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // Shifts the bar 30 pixels right; the matching translate at the end restores the canvas
        // origin.
        canvas.translate(30.0f, 0.0f);
        Paint.Style style = paint.getStyle();
        int color = paint.getColor();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        // The right edge is x + 2*dir + 5: for dir 1 and x 0 the bar spans 0 to 7, and for dir -1
        // it spans 0 to 3.
        canvas.drawRect(x, top, ((dir * 2) + x) + 5, bottom, paint);
        paint.setStyle(style);
        paint.setColor(color);
        canvas.translate(-30.0f, 0.0f);
    }
}
