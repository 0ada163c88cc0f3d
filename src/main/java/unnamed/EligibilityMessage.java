/*
 * Protocol-buffer-style message holding three enum codes (type, source and eligibility) plus a bit
 * field marking which were set. Setters store codes and set presence bits. Getters translate
 * stored codes back and fall back to a default for unknown codes. dynamicMethod serves the shared
 * message machinery with the schema, new instances, builders and the default instance registered
 * in the static block.
 */
package unnamed;

public final class EligibilityMessage extends BaseProtoMessage {
    private static final EligibilityMessage DEFAULT_INSTANCE = new EligibilityMessage();
    /**
     * Presence bits: 1 for type, 2 for eligibility, 4 for source.
     */
    private int bitField0;
    private int eligibility;
    private int sourceCode;
    private int typeCode;

    static {
        BaseProtoMessage.registerDefaultInstance(EligibilityMessage.class, DEFAULT_INSTANCE);
    }

    public static EligibilityMessageBuilder newBuilder() {
        return (EligibilityMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static EligibilityMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final UploadEligibility getEligibility() {
        // Codes with no matching UploadEligibility constant read back as
        // CLIENT_UPLOAD_ELIGIBILITY_UNKNOWN.
        UploadEligibility uploadEligibility = UploadEligibility.forCode(this.eligibility);
        return uploadEligibility == null ? UploadEligibility.CLIENT_UPLOAD_ELIGIBILITY_UNKNOWN : uploadEligibility;
    }

    /**
     * Stored codes 0 to 5 map to 1 to 6, the inverse of setSource, and any other code reads as 1.
     * For example, setSource(4) stores 3 and this returns 4.
     */
    public final int getSource() {
        int sourceCode = this.sourceCode;
        int i;
        if (sourceCode != 0) {
            i = 2;
            if (sourceCode != 1) {
                i = 3;
                if (sourceCode != 2) {
                    i = 4;
                    if (sourceCode != 3) {
                        i = 5;
                        if (sourceCode != 4) {
                            if (sourceCode != 5) {
                                i = 0;
                            } else {
                                i = 6;
                            }
                        }
                    }
                }
            }
        } else {
            i = 1;
        }
        return i == 0 ? 1 : i;
    }

    /**
     * Stored codes 0 to 4 map to 1 to 5, undoing the minus one in setType. Any other code reads as
     * 1, the same as code 0.
     */
    public final int getType() {
        int typeCode = this.typeCode;
        int i;
        if (typeCode != 0) {
            i = 2;
            if (typeCode != 1) {
                if (typeCode != 2) {
                    i = 4;
                    if (typeCode != 3) {
                        if (typeCode != 4) {
                            i = 0;
                        } else {
                            i = 5;
                        }
                    }
                } else {
                    i = 3;
                }
            }
        } else {
            i = 1;
        }
        return i == 0 ? 1 : i;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // The selector is shifted down by one. Values that match none of the cases end in a
        // NullPointerException from throw null; for example, methodToInvoke 2 gives i 1 and
        // throws.
        int i = methodToInvoke - 1;
        if (i == 0) {
            return (byte) 1;
        }
        if (i == 2) {
            return new is8(DEFAULT_INSTANCE, "", new Object[]{"", "", ProtoInternal.typeVerifier, "", ProtoInternal.sourceVerifier, "", ProtoInternal.eligibilityVerifier});
        }
        if (i == 3) {
            return new EligibilityMessage();
        }
        int shifted = 2 << 4;
        if (i == 4) {
            return new EligibilityMessageBuilder(DEFAULT_INSTANCE);
        }
        if (i == 5) {
            return DEFAULT_INSTANCE;
        }
        throw null;
    }

    public final void setEligibility(UploadEligibility uploadEligibility) {
        this.eligibility = uploadEligibility.getCode();
        this.bitField0 |= 2;
    }

    public final void setSource(int source) {
        this.sourceCode = source - 1;
        this.bitField0 |= 4;
    }

    public final void setType(int type) {
        this.typeCode = type - 1;
        this.bitField0 |= 1;
    }
}
