/*
 * Holds a fixed set of application metadata values and writes them into an Android Parcel as
 * tagged fields. The first constructor checks appId and turns an empty displayName into null,
 * while the second stores every argument as given. writeToParcel emits each field under its own
 * numeric id inside one object header, so the ids and encodings chosen there define the parcel
 * layout.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableApplicationInfo extends AbstractBundleHolder {

    /**
     * Reading from a parcel is delegated to a ParcelCreator built with the argument 9.
     */
    public static final Parcelable.Creator<ParcelableApplicationInfo> CREATOR = new ParcelCreator(9);

    public final String appId;
    public final String displayName;
    public final String publisher;
    public final String description;
    public final long expiryTime;
    public final long updateTime;
    public final String iconUrl;
    public final boolean enabled;
    public final boolean visible;
    public final long startTime;
    public final String category;
    public final long sizeBytes;
    public final int count;
    public final boolean featured;
    public final boolean locked;
    public final Boolean rating;
    public final long viewCount;
    public final List items;
    public final String thumbnailUrl;
    public final String bannerUrl;
    public final String logoUrl;
    public final boolean autoPlay;
    public final long lastModified;
    public final int level;

    public final String subtitle;

    public final int rank;
    public final long releaseTime;
    public final String author;
    public final String summary;
    public final long lengthMillis;
    public final int position;

    public ParcelableApplicationInfo(String appId, String displayName, String publisher, long startTime, String description, long expiryTime, long updateTime, String iconUrl, boolean enabled, boolean visible, String category, long sizeBytes, int count, boolean featured, boolean locked, Boolean rating, long viewCount, List items, String thumbnailUrl, String bannerUrl, String logoUrl, boolean autoPlay, long lastModified, int level, String subtitle, int rank, long releaseTime, String author, String summary, long lengthMillis, int position) {
        // appId is passed to ViewDragCallback.checkNotEmpty before any field is set.
        ViewDragCallback.checkNotEmpty(appId);
        this.appId = appId;
        // TextUtils.isEmpty is true for null and for a zero-length string, so both are stored as
        // null; an argument of "" becomes null.
        this.displayName = true == TextUtils.isEmpty(displayName) ? null : displayName;
        this.publisher = publisher;
        this.startTime = startTime;
        this.description = description;
        this.expiryTime = expiryTime;
        this.updateTime = updateTime;
        this.iconUrl = iconUrl;
        this.enabled = enabled;
        this.visible = visible;
        this.category = category;
        this.sizeBytes = sizeBytes;
        this.count = count;
        this.featured = featured;
        this.locked = locked;
        this.rating = rating;
        this.viewCount = viewCount;
        this.items = items;
        this.thumbnailUrl = thumbnailUrl;
        this.bannerUrl = bannerUrl;
        this.logoUrl = logoUrl;
        this.autoPlay = autoPlay;
        this.lastModified = lastModified;
        this.level = level;
        this.subtitle = subtitle;
        this.rank = rank;
        this.releaseTime = releaseTime;
        this.author = author;
        this.summary = summary;
        this.lengthMillis = lengthMillis;
        this.position = position;
    }

    /**
     * Takes startTime as the tenth argument rather than the fourth, and items as an ArrayList. It
     * skips both the appId check and the displayName normalization, so an empty display name stays
     * empty.
     */
    public ParcelableApplicationInfo(String appId, String displayName, String publisher, String description, long expiryTime, long updateTime, String iconUrl, boolean enabled, boolean visible, long startTime, String category, long sizeBytes, int count, boolean featured, boolean locked, Boolean rating, long viewCount, ArrayList items, String thumbnailUrl, String bannerUrl, String logoUrl, boolean autoPlay, long lastModified, int level, String subtitle, int rank, long releaseTime, String author, String summary, long lengthMillis, int position) {
        this.appId = appId;
        this.displayName = displayName;
        this.publisher = publisher;
        this.startTime = startTime;
        this.description = description;
        this.expiryTime = expiryTime;
        this.updateTime = updateTime;
        this.iconUrl = iconUrl;
        this.enabled = enabled;
        this.visible = visible;
        this.category = category;
        this.sizeBytes = sizeBytes;
        this.count = count;
        this.featured = featured;
        this.locked = locked;
        this.rating = rating;
        this.viewCount = viewCount;
        this.items = items;
        this.thumbnailUrl = thumbnailUrl;
        this.bannerUrl = bannerUrl;
        this.logoUrl = logoUrl;
        this.autoPlay = autoPlay;
        this.lastModified = lastModified;
        this.level = level;
        this.subtitle = subtitle;
        this.rank = rank;
        this.releaseTime = releaseTime;
        this.author = author;
        this.summary = summary;
        this.lengthMillis = lengthMillis;
        this.position = position;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // start marks where the object began and must be passed unchanged to finishObjectHeader at
        // the end.
        int start = ParcelWriter3.beginObjectHeader(parcel, 20293);
        // Strings, the nullable Boolean and the list go through helper calls that take only the id
        // and the value, unlike the fixed-size primitives below.
        ParcelWriter3.writeString(parcel, 2, this.appId);
        ParcelWriter3.writeString(parcel, 3, this.displayName);
        ParcelWriter3.writeString(parcel, 4, this.publisher);
        ParcelWriter3.writeString(parcel, 5, this.description);
        // Each primitive is written as a header carrying its field id and byte size, 8 for a long
        // and 4 for an int, followed by the raw value.
        ParcelWriter3.writeHeader(parcel, 6, 8);
        parcel.writeLong(this.expiryTime);
        ParcelWriter3.writeHeader(parcel, 7, 8);
        parcel.writeLong(this.updateTime);
        ParcelWriter3.writeString(parcel, 8, this.iconUrl);
        // Booleans use a 4-byte int slot: enabled true writes header 9 with size 4 and then the
        // int 1; false writes 0.
        ParcelWriter3.writeHeader(parcel, 9, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter3.writeHeader(parcel, 10, 4);
        parcel.writeInt(this.visible ? 1 : 0);
        ParcelWriter3.writeHeader(parcel, 11, 8);
        parcel.writeLong(this.startTime);
        // Field ids are not contiguous: 13, 17, 19, 20, 24 and 33 are never written, and
        // renumbering or reusing an id changes the layout this method produces.
        ParcelWriter3.writeString(parcel, 12, this.category);
        ParcelWriter3.writeHeader(parcel, 14, 8);
        parcel.writeLong(this.sizeBytes);
        ParcelWriter3.writeHeader(parcel, 15, 4);
        parcel.writeInt(this.count);
        ParcelWriter3.writeHeader(parcel, 16, 4);
        parcel.writeInt(this.featured ? 1 : 0);
        ParcelWriter3.writeHeader(parcel, 18, 4);
        parcel.writeInt(this.locked ? 1 : 0);
        // rating is a nullable Boolean, so it goes through writeBooleanObject instead of a fixed
        // header and int.
        ParcelWriter3.writeBooleanObject(parcel, 21, this.rating);
        ParcelWriter3.writeHeader(parcel, 22, 8);
        parcel.writeLong(this.viewCount);
        ParcelWriter3.writeList(parcel, 23, this.items);
        ParcelWriter3.writeString(parcel, 25, this.thumbnailUrl);
        ParcelWriter3.writeString(parcel, 26, this.bannerUrl);
        ParcelWriter3.writeString(parcel, 27, this.logoUrl);
        ParcelWriter3.writeHeader(parcel, 28, 4);
        parcel.writeInt(this.autoPlay ? 1 : 0);
        ParcelWriter3.writeHeader(parcel, 29, 8);
        parcel.writeLong(this.lastModified);
        ParcelWriter3.writeHeader(parcel, 30, 4);
        parcel.writeInt(this.level);
        ParcelWriter3.writeString(parcel, 31, this.subtitle);
        ParcelWriter3.writeHeader(parcel, 32, 4);
        parcel.writeInt(this.rank);
        ParcelWriter3.writeHeader(parcel, 34, 8);
        parcel.writeLong(this.releaseTime);
        ParcelWriter3.writeString(parcel, 35, this.author);
        ParcelWriter3.writeString(parcel, 36, this.summary);
        ParcelWriter3.writeHeader(parcel, 37, 8);
        parcel.writeLong(this.lengthMillis);
        ParcelWriter3.writeHeader(parcel, 38, 4);
        parcel.writeInt(this.position);
        // Closes the object opened at start; every field must be written before this call to fall
        // inside it.
        ParcelWriter3.finishObjectHeader(parcel, start);
    }
}
