/*
 * Immutable record of an installation's id, registration status, auth and refresh tokens, token
 * lifetime, token creation time and error text. toBuilder copies all seven fields into a new
 * PersistedInstallationEntryBuilder. equals, hashCode and toString each cover all seven fields, in
 * the same order, so entries with equal values compare equal and hash alike. The static
 * initializer runs the builder once when the class loads.
 */
package unnamed;

public final class PersistedInstallationEntry {
    public static final int DEFAULT_FLAGS;
    public final String firebaseInstallationId;
    public final RegistrationStatus registrationStatus;
    public final String authToken;
    public final String refreshToken;
    public final long expiresInSecs;
    public final long tokenCreationEpochInSecs;
    public final String fisError;

    static {
        // Builds one entry at class load with status ATTEMPT_MIGRATION, zero expiry and zero
        // creation time, and the result of build() is not kept. After tokenCreationEpochInSecs is
        // assigned, bit 2 is set in bitFlags, and after expiresInSecs, bit 1.
        PersistedInstallationEntryBuilder builder = new PersistedInstallationEntryBuilder();
        DEFAULT_FLAGS = 0;
        builder.tokenCreationEpochInSecs = 0L;
        builder.bitFlags |= 2;
        builder.setRegistrationStatus(RegistrationStatus.ATTEMPT_MIGRATION);
        builder.expiresInSecs = 0L;
        builder.bitFlags |= 1;
        builder.build();
    }

    public PersistedInstallationEntry(String firebaseInstallationId,
                                      RegistrationStatus registrationStatus,
                                      String authToken,
                                      String refreshToken,
                                      long expiresInSecs,
                                      long tokenCreationEpochInSecs,
                                      String fisError) {
        this.firebaseInstallationId = firebaseInstallationId;
        this.registrationStatus = registrationStatus;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.fisError = fisError;
    }

    public final PersistedInstallationEntryBuilder toBuilder() {
        PersistedInstallationEntryBuilder builder = new PersistedInstallationEntryBuilder();
        builder.firebaseInstallationId = this.firebaseInstallationId;
        builder.registrationStatus = this.registrationStatus;
        builder.authToken = this.authToken;
        builder.refreshToken = this.refreshToken;
        builder.expiresInSecs = this.expiresInSecs;
        builder.tokenCreationEpochInSecs = this.tokenCreationEpochInSecs;
        builder.fisError = this.fisError;
        // Sets 3, the same two bits the static initializer sets after assigning
        // tokenCreationEpochInSecs and expiresInSecs. Both of those fields are copied above.
        builder.bitFlags = 3;
        return builder;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PersistedInstallationEntry) {
            PersistedInstallationEntry other = (PersistedInstallationEntry) o;
            String otherId = other.firebaseInstallationId;
            String thisId = this.firebaseInstallationId;
            // The string fields are compared null-safely, so two nulls count as equal.
            // registrationStatus is called directly, so this entry's status must be non-null.
            if ((thisId == null ? otherId == null : thisId.equals(otherId))
                    && this.registrationStatus.equals(other.registrationStatus)) {
                String otherToken = other.authToken;
                String thisToken = this.authToken;
                if (thisToken == null ? otherToken == null : thisToken.equals(otherToken)) {
                    otherToken = other.refreshToken;
                    thisToken = this.refreshToken;
                    // The two longs are compared with ==, and any mismatch falls through to the
                    // false at the end of the instanceof branch.
                    if ((thisToken == null ? otherToken == null : thisToken.equals(otherToken))
                            && this.expiresInSecs == other.expiresInSecs
                            && this.tokenCreationEpochInSecs == other.tokenCreationEpochInSecs) {
                        otherToken = other.fisError;
                        thisToken = this.fisError;
                        if (thisToken == null ? otherToken == null : thisToken.equals(otherToken)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from the id's hash, or 0 when the id is null. For each later field it multiplies
        // by 1000003 and XORs in that field's hash, following the order equals uses.
        // registrationStatus must be non-null here too.
        int result = this.firebaseInstallationId == null ? 0 : this.firebaseInstallationId.hashCode();
        int fieldHash = result ^ 1000003;
        int hash = (fieldHash * 1000003) ^ this.registrationStatus.hashCode();
        fieldHash = this.authToken == null ? 0 : this.authToken.hashCode();
        hash = (hash * 1000003) ^ fieldHash;
        fieldHash = this.refreshToken == null ? 0 : this.refreshToken.hashCode();
        hash = (hash * 1000003) ^ fieldHash;
        long expires = this.expiresInSecs;
        // A long is folded into an int by XORing its high and low 32 bits, so 0x100000002 gives 1
        // ^ 2 = 3.
        int expiresHash = (int)(expires ^ (expires >>> 32));
        long created = this.tokenCreationEpochInSecs;
        // The chain ends with tokenCreationEpochInSecs, folded the same way, and then fisError's
        // hash, or 0 when it is null.
        return (((((hash * 1000003) ^ expiresHash) * 1000003) ^ (int)(created ^ (created >>> 32))) * 1000003)
                ^ (this.fisError != null ? this.fisError.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Lists the fields in declaration order, with the tokens as plain text.
        // ConfigFlagUtil.appendField receives fisError and "}", and its result is the returned
        // text.
        StringBuilder sb = new StringBuilder("PersistedInstallationEntry{")
                .append("firebaseInstallationId=")
                .append(this.firebaseInstallationId)
                .append(", registrationStatus=")
                .append(this.registrationStatus)
                .append(", authToken=")
                .append(this.authToken)
                .append(", refreshToken=")
                .append(this.refreshToken)
                .append(", expiresInSecs=")
                .append(this.expiresInSecs)
                .append(", tokenCreationEpochInSecs=")
                .append(this.tokenCreationEpochInSecs)
                .append(", fisError=");
        return ConfigFlagUtil.appendField(sb, this.fisError, "}");
    }
}
