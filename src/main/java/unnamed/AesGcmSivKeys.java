/*
 * Maps the key-prefix variant of a stored AES-GCM-SIV key to its output prefix, and builds the
 * shared parameter and key readers and writers once, at class load. All four readers and writers
 * are bound to the same AES-GCM-SIV type URL or to the SIV parameter and key classes.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class AesGcmSivKeys {
    public static final ParameterReader keyManager;
    public static final ParameterWriter keyFormat;
    public static final KeyWriter serializer;
    public static final KeyReader parameterSerializer;

    public static Sentinel2 toOutputPrefix(final OutputPrefixType2 outputPrefixType) {
        try {
            // LEGACY and CRUNCHY both fall through to the CRUNCHY prefix. Any other value,
            // including one unknown to this switch, raises GeneralSecurityException with its
            // numeric code.
            switch (outputPrefixType) {
                case LEGACY:
                case CRUNCHY: {
                    return Sentinel2.CRUNCHY;
                }
                case TINK: {
                    return Sentinel2.TINK;
                }
                case RAW: {
                    return Sentinel2.RAW;
                }
                default:
                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
            }
        }
        catch (Throwable t) {
            // The catch turns every failure, including the checked GeneralSecurityException above,
            // into an unchecked throw, so callers need no throws clause.
            throw rethrow(t);
        }
    }
    
    /**
     * The unchecked cast to the type parameter T lets a checked Throwable be thrown from a method
     * that declares no checked exception.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }

    static {
        final ByteArrayValue typeUrl = BytesUtil.fromAscii("type.googleapis.com/google.crypto.tink.AesGcmSivKey");
        keyFormat = new ParameterWriter(SivParameters.class);
        keyManager = new ParameterReader(typeUrl);
        serializer = new KeyWriter(SivKey.class);
        parameterSerializer = new KeyReader(typeUrl, new Logger4(10));
    }
}
