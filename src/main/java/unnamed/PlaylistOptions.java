/*
 * Holds two immutable playback options: whether to preload all sources, and which queue index mode
 * replay uses. They are compared by value and written to a Parcel, the boolean as an int and the
 * mode by its enum name.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlaylistOptions implements Parcelable {
    public static final Parcelable.Creator<PlaylistOptions> CREATOR;
    public final boolean preloadAllSources;
    public final QueueIndexMode replayMode;

    public PlaylistOptions() {
        // Defaults are no preloading and Playlist mode.
        this(false, QueueIndexMode.Playlist);
    }

    public PlaylistOptions(boolean preloadAllSources, QueueIndexMode replayMode) {
        // getClass() forces a NullPointerException for a null mode.
        replayMode.getClass();
        this.preloadAllSources = preloadAllSources;
        this.replayMode = replayMode;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaylistOptions)) {
            return false;
        }
        PlaylistOptions other = (PlaylistOptions) obj;
        if (this.preloadAllSources != other.preloadAllSources) {
            return false;
        }
        return this.replayMode == other.replayMode;
    }

    public final int hashCode() {
        // Both fields are included, so equal instances hash equally. The boolean contributes
        // Boolean.hashCode (1231 for true, 1237 for false) times 31.
        return this.replayMode.hashCode() + (Boolean.hashCode(this.preloadAllSources) * 31);
    }

    public final String toString() {
        return "PlaylistOptions(preloadAllSources=" + this.preloadAllSources + ", replayMode=" + this.replayMode + ")";
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        dest.getClass();
        // Field order in the Parcel is the boolean as 1 or 0, then the mode name. Any reader must
        // consume them in that order.
        dest.writeInt(this.preloadAllSources ? 1 : 0);
        // Writing name() means the mode is read back by name, so renaming an enum constant breaks
        // earlier parcels.
        dest.writeString(this.replayMode.name());
    }

    static {
        int shift = 6 >> 6;
        CREATOR = new MultiCreator(6);
    }
}
