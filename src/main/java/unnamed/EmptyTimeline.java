/*
 * A timeline with no periods and no windows: both counts are zero and any uid lookup returns -1.
 * Every getter that takes an index throws IndexOutOfBoundsException, since no index is valid.
 */
package unnamed;

public final class EmptyTimeline extends Timeline {
    @Override
    public final int indexOfUid(Object obj) {
        return -1;
    }

    @Override
    public final PeriodHolder getPeriod(int i, PeriodHolder periodHolder, boolean z) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getPeriodCount() {
        return 0;
    }

    @Override
    public final Object getUidOfPeriod(int i) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final MediaTimeline getWindow(int i, MediaTimeline mediaTimeline, long j) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getWindowCount() {
        return 0;
    }
}
