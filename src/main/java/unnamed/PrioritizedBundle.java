package unnamed;

import android.os.Bundle;

/**
 * Bundle with priority.
 */
public final class PrioritizedBundle implements Comparable {

    public final Target target;

    public final Bundle extras;
    public final boolean foreground;
    public final boolean sticky;
    public final int priority;

    public PrioritizedBundle(Target target, Bundle extras, boolean foreground, boolean sticky, int priority) {
        this.target = target;
        this.extras = extras;
        this.foreground = foreground;
        this.sticky = sticky;
        this.priority = priority;
    }

    /**
     * Keys are compared in turn: foreground, having extras, extras size, sticky, then priority. A
     * positive result means this bundle ranks higher.
     */
    public final int compareEntries(PrioritizedBundle other) {
        // bundle in foreground should always be a more prior
        if (this.foreground && !other.foreground)
            return 1;
        if (!this.foreground && other.foreground)
            return -1;

        // bundle with extras should always be a more prior
        if (this.extras != null && other.extras == null)
            return 1;
        if (this.extras == null && other.extras != null)
            return -1;

        // anyway we can compare extras bundle sizes for priority
        if (this.extras != null) {
            // Reached only when both bundles have extras, since the one-sided null cases returned
            // above.
            int extrasSizeDiff = this.extras.size() - other.extras.size();
            if (extrasSizeDiff > 0)
                return 1;
            if (extrasSizeDiff < 0)
                return -1;
        }

        // sticky bundle more prior than non sticky bundle
        if (this.sticky && !other.sticky)
            return 1;
        if (!this.sticky && other.sticky)
            return -1;

        // priority check fallback
        return this.priority - other.priority;
    }

    @Override
    public final int compareTo(Object another) {
        return compareEntries((PrioritizedBundle) another);
    }
}
