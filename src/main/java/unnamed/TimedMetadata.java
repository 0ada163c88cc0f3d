/*
 * Parcelable, value-compared list of metadata entries with an optional presentation time, where
 * -9223372036854775807 marks the time as unset. appendEntries and withPresentationTimeUs return
 * this when nothing changes and otherwise build a new instance. When only the time changes, the
 * new instance shares the existing entries array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public final class TimedMetadata implements Parcelable {
    public static final Parcelable.Creator<TimedMetadata> CREATOR = new ParcelCreators(14);
    public final long presentationTimeUs;
    public final MetadataEntry[] entries;

    public TimedMetadata(Parcel parcel) {
        // The read order mirrors writeToParcel: entry count, then each entry, then the time.
        this.entries = new MetadataEntry[parcel.readInt()];
        int index = 0;
        while (true) {
            MetadataEntry[] entries = this.entries;
            if (index >= entries.length) {
                break;
            }
            entries[index] = (MetadataEntry) parcel.readParcelable(MetadataEntry.class.getClassLoader());
            index++;
        }
        presentationTimeUs = parcel.readLong();
    }

    public final TimedMetadata appendEntries(MetadataEntry... newEntries) {
        if (newEntries.length == 0) {
            return this;
        }
        int apiLevel = PlatformInfo.apiLevel;
        MetadataEntry[] existing = this.entries;
        // Arrays.copyOf keeps the runtime type MetadataEntry[], so the cast below holds. For
        // example, 2 existing entries plus 1 new give length 3, with the new entry at index 2.
        Object[] combined = Arrays.copyOf(existing, existing.length + newEntries.length);
        System.arraycopy(newEntries, 0, combined, existing.length, newEntries.length);
        MetadataEntry[] merged = (MetadataEntry[]) combined;
        return new TimedMetadata(presentationTimeUs, merged);
    }

    public final TimedMetadata withPresentationTimeUs(long presentationTimeUs) {
        if (this.presentationTimeUs == presentationTimeUs) {
            return this;
        }
        return new TimedMetadata(presentationTimeUs, entries);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class cls = o.getClass();
            if (TimedMetadata.class == cls) {
                TimedMetadata other = (TimedMetadata) o;
                // Requires exactly the same class, entries that are equal element by element, and
                // the same time.
                if (Arrays.equals(entries, other.entries) && presentationTimeUs == other.presentationTimeUs) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 times the hash of the entries plus the hash of the time, matching the two
        // fields that equals compares.
        int hash = Arrays.hashCode(entries) * 31;
        return HashUtil.hashLong(presentationTimeUs) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("entries=").append(Arrays.toString(entries));
        long presentationTimeUs = this.presentationTimeUs;
        // An unset time is left out, so the result is just entries=[...].
        return builder.append(presentationTimeUs == -9223372036854775807L ? "" : ", presentationTimeUs=" + presentationTimeUs).toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        MetadataEntry[] entries = this.entries;
        parcel.writeInt(entries.length);
        for (MetadataEntry entry : entries) {
            parcel.writeParcelable(entry, 0);
        }
        parcel.writeLong(presentationTimeUs);
    }

    public TimedMetadata(long presentationTimeUs, MetadataEntry... entries) {
        this.presentationTimeUs = presentationTimeUs;
        // The array is kept as given, not copied.
        this.entries = entries;
    }

    /**
     * toArray fills a new MetadataEntry array, and the time is left unset.
     */
    public TimedMetadata(List list) {
        this((MetadataEntry[]) list.toArray(new MetadataEntry[0]));
    }

    public TimedMetadata(MetadataEntry... entries) {
        this(-9223372036854775807L, entries);
    }
}
