/*
 * An abstract base that measures a layout manager's children along one axis, with subclasses
 * supplying every start, end, padding and space query as well as offsetChildren.
 * createForOrientation returns an OrientationHelperImpl for orientation 0 or 1 and rejects any
 * other value.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public abstract class OrientationHelper {
    /**
     * Starts at Integer.MIN_VALUE, set in the constructor.
     */
    public int lastStart;
    public final androidx.recyclerview.widget.f layoutManager;
    /**
     * Allocated once per helper in the constructor rather than per call.
     */
    public final Rect tmpRect;

    public OrientationHelper(androidx.recyclerview.widget.f layoutManager) {
        this.lastStart = Integer.MIN_VALUE;
        this.tmpRect = new Rect();
        this.layoutManager = layoutManager;
    }

    public static OrientationHelper createForOrientation(androidx.recyclerview.widget.f layoutManager, int i) {
        if (i != 0) {
            if (i == 1) {
                return new OrientationHelperImpl(layoutManager, 1);
            }
            // Any orientation other than 0 or 1 goes to Preconditions.fail, and the null return is
            // reached only if that call returns.
            Preconditions.fail("invalid orientation");
            return null;
        }
        return new OrientationHelperImpl(layoutManager, 0);
    }

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getDecoratedStart(View view);

    public abstract int getEndAfterPadding();

    public abstract int getEndPadding();

    public abstract int getModeInOther();

    public abstract int getStartAfterPadding();

    public abstract int getStartPadding();

    public abstract int getTotalSpace();

    public abstract int getTotalSpaceInOther();

    public abstract int getViewEnd(View view);

    public abstract int getViewStart(View view);

    public abstract void offsetChildren(int i);
}
