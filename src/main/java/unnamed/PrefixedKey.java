package unnamed;

/**
 * Key identified by a type URL, holding its parameters, key material, output prefix type
 * and an optional id requirement.
 */
public final class PrefixedKey implements KeyParams2{
  public final String typeUrl;
  public final ByteArrayValue typeUrlBytes;
  public final ByteBounds parameters;
  public final KeyMaterial keyMaterial;
  public final OutputPrefixType2 outputPrefixType;
  public final Integer idRequirement;

  public PrefixedKey(String typeUrl, ByteBounds parameters, KeyMaterial keyMaterial,
                      OutputPrefixType2 outputPrefixType, Integer idRequirement) {
    this.typeUrl = typeUrl;
    this.typeUrlBytes = BytesUtil.toBytes(typeUrl);
    this.parameters = parameters;
    this.keyMaterial = keyMaterial;
    this.outputPrefixType = outputPrefixType;
    this.idRequirement = idRequirement;
  }

  public static PrefixedKey create(String typeUrl, ByteBounds parameters, KeyMaterial keyMaterial,
                           OutputPrefixType2 outputPrefixType, Integer idRequirement) {
    // Check that we have an ID requirement if and only if the key needs one.
    if (outputPrefixType != OutputPrefixType2.RAW) {
      if (idRequirement == null) {
        TypedDispatcher.throwSecurityException(
            "Keys with output prefix type different from raw should have an id requirement.");
        return null;
      }
    } else {
      if (idRequirement != null) {
        TypedDispatcher.throwSecurityException(
            "Keys with output prefix type raw should not have an id requirement.");
        return null;
      }
    }
    return new PrefixedKey(typeUrl, parameters, keyMaterial, outputPrefixType, idRequirement);
  }
}
