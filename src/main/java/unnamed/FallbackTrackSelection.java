/*
 * Keeps the chosen track until it becomes blacklisted, then moves to the highest-indexed track
 * that is not. It reports reason 0 and no selection data.
 */
package unnamed;

import android.os.SystemClock;

import java.util.List;

public final class FallbackTrackSelection extends BaseTrackSelection {

    public int selectedIndex;

    public FallbackTrackSelection(int i, AdSlotItem adSlotItem, int[] iArr) {
        super(i, adSlotItem, iArr);
    }

    @Override // unnamed.TrackSelection
    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override // unnamed.TrackSelection
    public final int getSelectionReason() {
        return 0;
    }

    @Override // unnamed.TrackSelection
    public final Object getSelectionData() {
        return null;
    }

    /**
     * Blacklisting is checked against SystemClock.elapsedRealtime. With length 4 and tracks 3 and
     * 2 blacklisted, index 1 is chosen. If every track is blacklisted, Preconditions2.fail is
     * called and selectedIndex is not changed.
     */
    @Override // unnamed.TrackSelection
    public final void updateSelectedTrack(long j, long j2, long j3, List list, ParcelableSupplier[] parcelableSupplierArr) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (!isBlacklisted(this.selectedIndex, elapsedRealtime)) {
            return;
        }
        for (int i = this.length - 1; i >= 0; i--) {
            if (!isBlacklisted(i, elapsedRealtime)) {
                this.selectedIndex = i;
                return;
            }
        }
        Preconditions2.fail();
    }
}
