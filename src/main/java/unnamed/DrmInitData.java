/*
 * Holds DRM initialization data for one scheme UUID, with an optional license URL, a required MIME
 * type and a byte payload, and moves it across Android Parcels. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them, so the two must change together. equals
 * compares all four fields, and hashCode caches its result after the first call.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.UUID;

public final class DrmInitData implements Parcelable {
    public static final Parcelable.Creator<DrmInitData> CREATOR = new ArrayCreator(12);
    public final byte[] data;
    /**
     * Zero means the hash has not been computed yet; a hash that itself comes out as zero is
     * recomputed on every call.
     */
    public int hashCodeCache;
    public final String licenseUrl;
    public final String mimeType;
    public final UUID uuid;

    public DrmInitData(Parcel parcel) {
        // Most significant bits are read first, matching the order writeToParcel uses.
        this.uuid = new UUID(parcel.readLong(), parcel.readLong());
        this.licenseUrl = parcel.readString();
        String readString = parcel.readString();
        int version = Util.VERSION;
        this.mimeType = readString;
        this.data = parcel.createByteArray();
    }

    public final boolean supportsUuid(UUID schemeUuid) {
        // The common UUID matches any requested scheme; schemeUuid must be non-null because equals
        // is called on it.
        return DrmConstants.COMMON_UUID.equals(this.uuid) || schemeUuid.equals(this.uuid);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof DrmInitData)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        DrmInitData drmInitData = (DrmInitData) obj;
        return Util.areEqual(this.licenseUrl, drmInitData.licenseUrl) && Util.areEqual(this.mimeType, drmInitData.mimeType) && Util.areEqual(this.uuid, drmInitData.uuid) && Arrays.equals(this.data, drmInitData.data);
    }

    @Override
    public final int hashCode() {
        int hash = this.hashCodeCache;
        if (hash == 0) {
            int hashCode = this.uuid.hashCode() * 31;
            String url = this.licenseUrl;
            hash = Arrays.hashCode(this.data) + HashingUtils.combine((hashCode + (url == null ? 0 : url.hashCode())) * 31, 31, this.mimeType);
            this.hashCodeCache = hash;
        }
        return hash;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        UUID id = this.uuid;
        parcel.writeLong(id.getMostSignificantBits());
        parcel.writeLong(id.getLeastSignificantBits());
        parcel.writeString(this.licenseUrl);
        parcel.writeString(this.mimeType);
        parcel.writeByteArray(this.data);
    }

    public DrmInitData(UUID uuid, String licenseUrl, String mimeType, byte[] data) {
        // getClass() here only forces a NullPointerException for a null uuid; mimeType is checked
        // the same way below, while licenseUrl and data may be null.
        uuid.getClass();
        this.uuid = uuid;
        this.licenseUrl = licenseUrl;
        mimeType.getClass();
        this.mimeType = mimeType;
        this.data = data;
    }
}
