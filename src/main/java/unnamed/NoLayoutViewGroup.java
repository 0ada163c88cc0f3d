/*
 * ViewGroup that stays out of the layout pass. It measures to 0 by 0, ignores layout requests,
 * reports no children, and stops invalidation from climbing past itself by returning null.
 * drawChildWithPainter draws a child onto the Canvas wrapped by the painter, which must be a
 * PlatformCanvas.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class NoLayoutViewGroup extends ViewGroup {
    public NoLayoutViewGroup(Context context) {
        super(context);
    }

    @Override
    public final ViewParent invalidateChildInParent(int[] location, final Rect dirty) {
        return null;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    public final void requestLayout() {
    }

    @Override
    public final void forceLayout() {
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    public final void drawChildWithPainter(GraphicsCanvas painter, View child, long drawingTime) {
        Canvas canvas = PlatformCanvasHolder.canvas;
        super.drawChild(((PlatformCanvas) painter).canvas, child, drawingTime);
    }
}
