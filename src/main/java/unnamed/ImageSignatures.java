/*
 * Holds the ASCII tags used to recognise image container formats, each encoded to UTF-8 bytes once
 * when the class loads. These cover the two GIF headers, the RIFF, WEBP and VP8X tags of WebP, and
 * the ftyp box tag with the brand tags msf1, hevc and hevx of ISO base media files.
 */
package unnamed;

public abstract class ImageSignatures {
    public static final SignatureBytes gif87aSignature;
    public static final SignatureBytes gif89aSignature;
    public static final SignatureBytes riffSignature;
    public static final SignatureBytes webpSignature;
    public static final SignatureBytes vp8xSignature;
    public static final SignatureBytes hevcSignature;
    public static final SignatureBytes hevxSignature;
    public static final SignatureBytes ftypSignature;
    public static final SignatureBytes msf1Signature;


    static {
        SignatureBytes defaultSignature = SignatureBytes.EMPTY;

        // All literals are ASCII, so each signature is as many bytes as it has characters, e.g.
        // six for GIF87a and four for RIFF.
        gif87aSignature = MultiTypeUtil.encodeUtf8("GIF87a");
        gif89aSignature = MultiTypeUtil.encodeUtf8("GIF89a");
        riffSignature = MultiTypeUtil.encodeUtf8("RIFF");
        webpSignature = MultiTypeUtil.encodeUtf8("WEBP");
        vp8xSignature = MultiTypeUtil.encodeUtf8("VP8X");
        ftypSignature = MultiTypeUtil.encodeUtf8("ftyp");
        msf1Signature = MultiTypeUtil.encodeUtf8("msf1");

        hevcSignature = MultiTypeUtil.encodeUtf8("hevc");
        hevxSignature = MultiTypeUtil.encodeUtf8("hevx");
    }
}
