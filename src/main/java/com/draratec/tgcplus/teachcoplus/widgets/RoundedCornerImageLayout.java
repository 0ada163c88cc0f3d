package com.draratec.tgcplus.teachcoplus.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * Clips all children to a rounded rectangle.
 */
public class RoundedCornerImageLayout extends FrameLayout {
    private float cornerRadius;

    public RoundedCornerImageLayout(Context context) {
        super(context);
        init(context);
    }

    public RoundedCornerImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Set corner radius in dp and convert to pixels
        float radiusInDp = 5f;
        // Example: 5dp at density 3 gives a 15px radius.
        cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, radiusInDp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Save and restore keep the clip from applying to anything drawn after the children.
        int saveCount = canvas.save();
        Path path = new Path();
        // The clip covers the full width of the view, so the rounded corners sit at its edges.
        // A 300px-wide view clips to 0–300.
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);

    }
}
