/*
 * Immutable, ordered collection of TrackGroup objects with value equality and a cached hash. The
 * constructor copies the given array and checks every pair once; a duplicate is logged as an
 * IllegalArgumentException but still kept. EMPTY is the shared instance with no groups.
 */
package unnamed;

public final class TrackGroupArray implements Bundleable {
    public static final TrackGroupArray EMPTY = new TrackGroupArray(new TrackGroup[0]);
    public static final String FIELD_TRACK_GROUPS;
    public int cachedHash;
    public final int length;
    public final ArrayBackedList trackGroups;

    static {
        int sdkInt = MediaUtil.SDK_INT;
        // Integer.toString(0, 36) is the base-36 text of zero, "0".
        FIELD_TRACK_GROUPS = Integer.toString(0, 36);
    }

    public TrackGroupArray(TrackGroup... trackGroupArr) {
        this.trackGroups = ImmutableArrayList2.copyOfArray(trackGroupArr);
        this.length = trackGroupArr.length;
        int i = 0;
        while (i < this.trackGroups.length) {
            int i2 = i + 1;
            // Starting at i + 1 compares each pair once, so n groups take n(n-1)/2 equals calls: 4
            // groups take 6.
            for (int i3 = i2; i3 < this.trackGroups.length; i3++) {
                if (((TrackGroup) this.trackGroups.get(i)).equals(this.trackGroups.get(i3))) {
                    Logger6.log("TrackGroupArray", "", new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
                }
            }
            i = i2;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && TrackGroupArray.class == obj.getClass()) {
            TrackGroupArray trackGroupArray = (TrackGroupArray) obj;
            // Groups must match in the same order; the same groups in a different order are not
            // equal.
            if (this.length != trackGroupArray.length || !this.trackGroups.equals(trackGroupArray.trackGroups)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i;
        // 0 means not yet computed, so a list whose hash really is 0 is rehashed on every call.
        if (this.cachedHash == 0) {
            this.cachedHash = this.trackGroups.hashCode();
            i = this.cachedHash;
        } else {
            i = this.cachedHash;
        }
        return i;
    }

    public final TrackGroup get(int i) {
        return (TrackGroup) this.trackGroups.get(i);
    }

    public final int indexOf(TrackGroup trackGroup) {
        int indexOf = this.trackGroups.indexOf(trackGroup);
        // Any negative result from the list is reported as -1.
        if (indexOf >= 0) {
            return indexOf;
        }
        return -1;
    }
}
