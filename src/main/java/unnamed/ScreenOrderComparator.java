/*
 * Orders accessibility nodes by their on-screen bounds: top edge first, then left, then bottom,
 * then right. The horizontal comparisons are flipped when isRtl is true. Two reusable Rect fields
 * receive the bounds on every call, so one instance cannot serve concurrent comparisons.
 */
package unnamed;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Comparator;

/**
 * A view comparator based on visual position.
 */
public final class ScreenOrderComparator implements Comparator {

    public final TypedFactory2 helper;

    public final boolean isRtl;

    /**
     * Reused for every comparison, and overwritten on each call rather than allocated anew.
     */
    public final Rect firstBounds = new Rect();

    public final Rect secondBounds = new Rect();

    public ScreenOrderComparator(boolean isRtlLocale, TypedFactory2 helper) {
        this.isRtl = isRtlLocale;
        this.helper = helper;
    }

    @Override
    public final int compare(Object firstNode, Object secondNode) {
        AccessibilityNodeInfo first = ((NodeInfoWrapper) firstNode).info;
        first.getBoundsInScreen(this.firstBounds);
        AccessibilityNodeInfo second = ((NodeInfoWrapper) secondNode).info;
        second.getBoundsInScreen(this.secondBounds);
        // Nodes with tops 10 and 40 order by top alone. With equal tops and lefts 0 and 100, the
        // left-0 node comes first in left-to-right mode and last when isRtl is true.
        if (this.firstBounds.top < this.secondBounds.top) {
            return -1;
        } else if (this.firstBounds.top > this.secondBounds.top) {
            return 1;
        } else if (this.firstBounds.left < this.secondBounds.left) {
            return this.isRtl ? 1 : -1;
        } else if (this.firstBounds.left > this.secondBounds.left) {
            return this.isRtl ? -1 : 1;
        } else if (this.firstBounds.bottom < this.secondBounds.bottom) {
            return -1;
        } else if (this.firstBounds.bottom > this.secondBounds.bottom) {
            return 1;
        } else if (this.firstBounds.right < this.secondBounds.right) {
            return this.isRtl ? 1 : -1;
        } else if (this.firstBounds.right > this.secondBounds.right) {
            return this.isRtl ? -1 : 1;
        } else {
            // Identical bounds compare equal, so a stable sort keeps such nodes in their input
            // order.
            return 0;
        }
    }

}
