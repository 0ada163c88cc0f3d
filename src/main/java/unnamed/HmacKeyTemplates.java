/*
 * Builds static key-type metadata for the HmacKey type URL once, at class load. It also converts
 * hash-type and output-prefix enum values into the matching KeyVariant and OutputPrefix constants,
 * and rejects anything else with GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class HmacKeyTemplates {
  public static final TypeParams hashTypeParams;
  public static final TypeUrlParams keyTypeParams;
  public static final ClassParams keyFormat;
  public static final TemplateHolder keyTemplate;

  static {
    // The same typeUrl bytes are shared by keyTypeParams and keyTemplate.
    ByteArrayValue typeUrl = AsciiBytes.fromPrintableAscii("type.googleapis.com/google.crypto.tink.HmacKey");
    hashTypeParams = new TypeParams(HmacKeyProto.class);
    keyTypeParams = new TypeUrlParams(typeUrl);
    keyFormat = new ClassParams(HmacKeyFormatProto.class);
    keyTemplate = new TemplateHolder(typeUrl, new IndexChecker(29));
  }

  public static KeyVariant toHashParams(HashType hashType) throws GeneralSecurityException {
    switch (hashType) {
      case SHA1:
        return KeyVariant.SHA1;
      case SHA224:
        return KeyVariant.SHA224;
      case SHA256:
        return KeyVariant.SHA256;
      case SHA384:
        return KeyVariant.SHA384;
      case SHA512:
        return KeyVariant.SHA512;
    }
    // Reached for any HashType other than the five listed; the message carries that value's number
    // from getNumber().
    throw new GeneralSecurityException("Unable to parse HashType: " + hashType.getNumber());
  }

  public static OutputPrefix toOutputPrefix(OutputPrefixType2 outputPrefixType)
      throws GeneralSecurityException {
    switch (outputPrefixType) {
      case TINK:
        return OutputPrefix.TINK;
      case CRUNCHY:
        return OutputPrefix.CRUNCHY;
      case LEGACY:
        return OutputPrefix.LEGACY;
      case RAW:
        return OutputPrefix.RAW;
    }
    // Same fallback as toHashParams: unlisted OutputPrefixType values throw with their number.
    throw new GeneralSecurityException(
        "Unable to parse OutputPrefixType: " + outputPrefixType.getNumber());
  }
}
