/*
 * Immutable model record with two ways to build it: directly, or during deserialization with a bit
 * mask of which fields were present.
 */
package unnamed;

@SerializableModel
public final class SdkInfo {
    public static final SdkInfoCompanion SERIALIZER = new SdkInfoCompanion();
    public final boolean enabled;
    public final String version;
    public final String name;
    public final String description;
    public final Long timestamp;
    public final String token;
    public final String locale;

    public SdkInfo(int i, String str, String str2, String str3, Long l, String str4, String str5) {
        // Bits 1, 2, 4 and 5 (2+4+16+32 = 54) mark name, description, token and locale as
        // required. Version (bit 0) and timestamp (bit 3) may be absent; for example, a mask of
        // exactly 54 gives the default version and a null timestamp.
        if (54 != (i & 54)) {
            ColorBlender2.throwMissingFieldException(i, 54, SdkInfoSerializer.descriptor);
            throw null;
        }
        this.version = (i & 1) == 0 ? "3.57.1" : str;
        this.name = str2;
        this.description = str3;
        if ((i & 8) == 0) {
            this.timestamp = null;
        } else {
            this.timestamp = l;
        }
        this.token = str4;
        this.locale = str5;
        // Deserialized instances always have enabled set to false.
        this.enabled = false;
    }

    public SdkInfo(String str, String str2, Long l, String str3, String str4, boolean enabled) {
        this.version = "3.57.1";
        this.name = str;
        this.description = str2;
        this.timestamp = l;
        this.token = str3;
        this.locale = str4;
        this.enabled = enabled;
    }
}
