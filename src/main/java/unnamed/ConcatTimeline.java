/*
 * Presents an ordered list of child timelines as one timeline. The constructor records each
 * child's first global window and period as running sums, plus a map from child uid to position.
 * Every lookup picks the child from those offset arrays through Util.d, delegates with a local
 * index and adds the offset back. Period and window uids are wrapped as Pair(child uid, child's
 * uid), which b and g unpack. Moving between children follows plain order, or the arrays of
 * shuffleOrder in shuffle mode, and skips children whose p() is true.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class ConcatTimeline extends Timeline {

    public final int windowCount;

    public final int periodCount;

    /**
     * Running sum of each child's h(): for children returning 2, 1 and 4 it holds [0, 2, 3], and
     * periodCount is 7.
     */
    public final int[] firstPeriodIndices;

    /**
     * Same running sum over each child's o(): for values 2, 3 and 1 it is [0, 2, 5], so global
     * window 3 is child 1's local window 1.
     */
    public final int[] firstWindowIndices;

    public final Timeline[] timelines;

    public final Object[] uids;

    public final HashMap uidToIndex;

    public final ShuffleOrder shuffleOrder;

    /**
     * Equal to the length of shuffleOrder.b; the child-walking code uses it as the number of
     * children.
     */
    public final int childCount;

    public static final int DEFAULT_INDEX;

    public ConcatTimeline(Timeline[] timelines, Object[] uids, ShuffleOrder shuffleOrder) {
        this.shuffleOrder = shuffleOrder;
        this.childCount = shuffleOrder.b.length;
        int length = timelines.length;
        this.timelines = timelines;
        this.firstPeriodIndices = new int[length];
        this.firstWindowIndices = new int[length];
        this.uids = uids;
        this.uidToIndex = new HashMap();
        int windowSum = 0;
        int periodSum = 0;
        int index = 0;

        for (Timeline timeline : timelines) {
            this.timelines[index] = timeline;
            this.firstWindowIndices[index] = windowSum;
            this.firstPeriodIndices[index] = periodSum;
            windowSum += timeline.o();
            periodSum += this.timelines[index].h();
            // A repeated uid keeps only its last index in the map, and uids must be at least as
            // long as timelines.
            this.uidToIndex.put(uids[index], index);
            index++;
        }

        this.windowCount = windowSum;
        this.periodCount = periodSum;
    }

    public ConcatTimeline(ArrayList mediaSourceHolders, ShuffleOrder shuffleOrder) {
        this(timelinesOf(mediaSourceHolders), uidsOf(mediaSourceHolders), shuffleOrder);
    }

    @Override
    public final int a(boolean shuffleModeEnabled) {
        // Starts at child 0, or at the first entry of shuffleOrder.b in shuffle mode, and moves
        // forward past children whose p() is true. The first remaining child's a() plus its window
        // offset is the result; the result is -1 when no such child exists or there are no
        // children.
        if (this.childCount != 0) {
            int childIndex = 0;
            if (shuffleModeEnabled) {
                int[] shuffled = this.shuffleOrder.b;
                if (shuffled.length > 0) {
                    childIndex = shuffled[0];
                } else {
                    childIndex = -1;
                }
            }

            do {
                Timeline[] timelines = this.timelines;
                if (!timelines[childIndex].p()) {
                    int firstWindowIndex = this.firstWindowIndices[childIndex];
                    return timelines[childIndex].a(shuffleModeEnabled) + firstWindowIndex;
                }

                childIndex = this.getNextWindowIndex(childIndex, shuffleModeEnabled);
            } while (childIndex != -1);
        }

        return -1;
    }

    @Override
    public final int b(Object uid) {
        if (uid instanceof Pair) {
            Pair pair = (Pair) uid;
            Object childUid = pair.first;
            Object childPeriodUid = pair.second;
            Integer index = (Integer) this.uidToIndex.get(childUid);
            int childIndex;
            if (index == null) {
                childIndex = -1;
            } else {
                childIndex = index;
            }

            if (childIndex != -1) {
                int periodIndex = this.timelines[childIndex].b(childPeriodUid);
                if (periodIndex != -1) {
                    return this.firstPeriodIndices[childIndex] + periodIndex;
                }
            }
        }

        return -1;
    }

    @Override
    public final int c(boolean shuffleModeEnabled) {
        // Mirror of a: starts at the last child, or at the last entry of shuffleOrder.b, and walks
        // backward with getPreviousWindowIndex.
        int childIndex = this.childCount;
        if (childIndex != 0) {
            if (shuffleModeEnabled) {
                int[] shuffled = this.shuffleOrder.b;
                if (shuffled.length > 0) {
                    childIndex = shuffled[shuffled.length - 1];
                } else {
                    childIndex = -1;
                }
            } else {
                childIndex--;
            }

            do {
                Timeline[] timelines = this.timelines;
                if (!timelines[childIndex].p()) {
                    int firstWindowIndex = this.firstWindowIndices[childIndex];
                    return timelines[childIndex].c(shuffleModeEnabled) + firstWindowIndex;
                }

                childIndex = this.getPreviousWindowIndex(childIndex, shuffleModeEnabled);
            } while (childIndex != -1);
        }

        return -1;
    }

    @Override
    public final int e(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        int[] firstWindowIndices = this.firstWindowIndices;
        // Util.d over firstWindowIndices with windowIndex + 1 picks the child; the local index is
        // windowIndex minus that child's first window.
        int childIndex = Util.d(firstWindowIndices, windowIndex + 1, false, false);
        int firstWindowIndex = firstWindowIndices[childIndex];
        Timeline[] timelines = this.timelines;
        // The child is asked with repeat mode 2 turned into 0, so wrapping past the end is decided
        // here across all children rather than inside one child.
        int nextInChild = timelines[childIndex].e(windowIndex - firstWindowIndex, repeatMode != 2 ? repeatMode : 0, shuffleModeEnabled);
        if (nextInChild != -1) {
            return firstWindowIndex + nextInChild;
        }

        // The child had no next window: move on to the following child, skip any whose p() is
        // true, and return that child's a() shifted by its offset.
        int nextChildIndex;
        for (nextChildIndex = this.getNextWindowIndex(childIndex, shuffleModeEnabled);
                nextChildIndex != -1 && timelines[nextChildIndex].p();
                nextChildIndex = this.getNextWindowIndex(nextChildIndex, shuffleModeEnabled)) {
        }

        if (nextChildIndex != -1) {
            int nextFirstWindowIndex = firstWindowIndices[nextChildIndex];
            return timelines[nextChildIndex].a(shuffleModeEnabled) + nextFirstWindowIndex;
        }

        // Mode 2 wraps to the first window of the whole timeline; other modes end with -1.
        if (repeatMode == 2) {
            return a(shuffleModeEnabled);
        }

        return -1;
    }

    @Override
    public final PeriodHolder f(int periodIndex, PeriodHolder period, boolean setIds) {
        int[] firstPeriodIndices = this.firstPeriodIndices;
        int childIndex = Util.d(firstPeriodIndices, periodIndex + 1, false, false);
        // The child fills in a local windowIndex, which is shifted by the child's first window;
        // e.g. local 0 in child 1 of [0, 2, 5] becomes 2.
        int firstWindowIndex = this.firstWindowIndices[childIndex];
        int firstPeriodIndex = firstPeriodIndices[childIndex];
        this.timelines[childIndex].f(periodIndex - firstPeriodIndex, period, setIds);
        period.windowIndex += firstWindowIndex;
        if (setIds) {
            Object childUid = this.uids[childIndex];
            Object periodUid = period.uid;
            // With setIds the child must supply a uid; a null one throws NullPointerException
            // here.
            Objects.requireNonNull(periodUid);
            period.uid = Pair.create(childUid, periodUid);
        }

        return period;
    }

    @Override
    public final PeriodHolder g(Object uid, PeriodHolder period) {
        // uid must be a Pair whose first item is a known child uid; otherwise the cast, or
        // indexing with -1, throws.
        Pair pair = (Pair) uid;
        Object childUid = pair.first;
        Object childPeriodUid = pair.second;
        Integer index = (Integer) this.uidToIndex.get(childUid);
        int childIndex;
        if (index == null) {
            childIndex = -1;
        } else {
            childIndex = index;
        }

        int firstWindowIndex = this.firstWindowIndices[childIndex];
        this.timelines[childIndex].g(childPeriodUid, period);
        period.windowIndex += firstWindowIndex;
        period.uid = uid;
        return period;
    }

    @Override
    public final int h() {
        return this.periodCount;
    }

    @Override
    public final int k(int windowIndex, int repeatMode) {
        int[] firstWindowIndices = this.firstWindowIndices;
        int childIndex = Util.d(firstWindowIndices, windowIndex + 1, false, false);
        int firstWindowIndex = firstWindowIndices[childIndex];
        Timeline[] timelines = this.timelines;
        // As in e, repeat mode 2 is resolved here, not by the child.
        int previousInChild = timelines[childIndex].k(windowIndex - firstWindowIndex, repeatMode == 2 ? 0 : repeatMode);
        if (previousInChild != -1) {
            return firstWindowIndex + previousInChild;
        }

        int previousChildIndex;
        // Earlier children are walked in plain order with shuffle mode off, skipping those whose
        // p() is true; that child's c(false) gives its last window.
        for (previousChildIndex = this.getPreviousWindowIndex(childIndex, false);
                previousChildIndex != -1 && timelines[previousChildIndex].p();
                previousChildIndex = this.getPreviousWindowIndex(previousChildIndex, false)) {
        }

        if (previousChildIndex != -1) {
            int previousFirstWindowIndex = firstWindowIndices[previousChildIndex];
            return timelines[previousChildIndex].c(false) + previousFirstWindowIndex;
        }

        if (repeatMode == 2) {
            return this.c(false);
        }

        return -1;
    }

    @Override
    public final Object l(int periodIndex) {
        int[] firstPeriodIndices = this.firstPeriodIndices;
        int childIndex = Util.d(firstPeriodIndices, periodIndex + 1, false, false);
        int firstPeriodIndex = firstPeriodIndices[childIndex];
        Object childPeriodUid = this.timelines[childIndex].l(periodIndex - firstPeriodIndex);
        // Produces the same Pair form that b accepts, so b maps it back to periodIndex when the
        // child's own b and l agree.
        return Pair.create(this.uids[childIndex], childPeriodUid);
    }

    @Override
    public final MediaTimeline m(int windowIndex, MediaTimeline window, long defaultPosition) {
        int[] firstWindowIndices = this.firstWindowIndices;
        int childIndex = Util.d(firstWindowIndices, windowIndex + 1, false, false);
        int firstWindowIndex = firstWindowIndices[childIndex];
        int firstPeriodIndex = this.firstPeriodIndices[childIndex];
        this.timelines[childIndex].m(windowIndex - firstWindowIndex, window, defaultPosition);
        Object childUid = this.uids[childIndex];
        Object placeholderUid = MediaTimeline.PLACEHOLDER_UID;
        Object windowUid = window.uid;
        // A child window carrying MediaTimeline.PLACEHOLDER_UID gets the bare child uid; any other
        // uid is paired with the child uid.
        window.uid = placeholderUid != windowUid ? Pair.create(childUid, windowUid) : childUid;
        // Shifts the period range to global indices, e.g. child periods 0..1 in a child starting
        // at period 3 become 3..4.
        window.firstPeriodIndex += firstPeriodIndex;
        window.lastPeriodIndex += firstPeriodIndex;
        return window;
    }

    @Override
    public final int o() {
        return this.windowCount;
    }

    /**
     * In shuffle mode c[childIndex] + 1 indexes b. With b [2, 0, 1] and c [1, 2, 0], child 0 gives
     * c[0] + 1 = 2 and b[2] = 1. Child 1 gives 3, which is past the end, so the result is -1. In
     * plain order the result is childIndex + 1, up to the last child.
     */
    public final int getNextWindowIndex(int childIndex, boolean shuffleModeEnabled) {
        if (shuffleModeEnabled) {
            ShuffleOrder shuffleOrder = this.shuffleOrder;
            int shuffledIndex = shuffleOrder.c[childIndex] + 1;
            int[] shuffled = shuffleOrder.b;
            if (shuffledIndex < shuffled.length) {
                return shuffled[shuffledIndex];
            }

            return -1;
        }

        if (childIndex < this.childCount - 1) {
            return childIndex + 1;
        }

        return -1;
    }

    /**
     * Backward counterpart: c[childIndex] - 1 indexes b, and reaching position 0 in shuffle mode,
     * or child 0 in plain order, yields -1.
     */
    public final int getPreviousWindowIndex(int childIndex, boolean shuffleModeEnabled) {
        if (shuffleModeEnabled) {
            ShuffleOrder shuffleOrder = this.shuffleOrder;
            int shuffledIndex = shuffleOrder.c[childIndex] - 1;
            if (shuffledIndex >= 0) {
                return shuffleOrder.b[shuffledIndex];
            }

            return -1;
        }

        if (childIndex > 0) {
            return childIndex - 1;
        }

        return -1;
    }

    /**
     * Every entry must be a TimelineEntry; uidsOf reads the same entries in the same order, so
     * uids[i] belongs to timelines[i].
     */
    private static Timeline[] timelinesOf(ArrayList mediaSourceHolders) {
        Timeline[] timelines = new Timeline[mediaSourceHolders.size()];
        int size = mediaSourceHolders.size();

        for (int i = 0; i < size; i++) {
            timelines[i] = ((TimelineEntry) mediaSourceHolders.get(i)).getTimeline();
        }

        return timelines;
    }

    private static Object[] uidsOf(ArrayList mediaSourceHolders) {
        Object[] uids = new Object[mediaSourceHolders.size()];
        int size = mediaSourceHolders.size();

        for (int i = 0; i < size; i++) {
            uids[i] = ((TimelineEntry) mediaSourceHolders.get(i)).getUid();
        }

        return uids;
    }

    static {
        DEFAULT_INDEX = 0;
    }
}
