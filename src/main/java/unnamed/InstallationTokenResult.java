/*
 * Immutable value holding an installation token with its expiration and creation timestamps,
 * compared and hashed by all three fields.
 */
package unnamed;

public final class InstallationTokenResult {

    public final String token;
    public final long tokenExpirationTimestamp;
    public final long tokenCreationTimestamp;

    public InstallationTokenResult(long tokenExpirationTimestamp, long tokenCreationTimestamp, String token) {
      this.token = token;
      this.tokenExpirationTimestamp = tokenExpirationTimestamp;
      this.tokenCreationTimestamp = tokenCreationTimestamp;
    }

    @Override
    public boolean equals(Object other) {
      if(other == this) {
         return true;
      } else {
         boolean equal;
         if(other instanceof InstallationTokenResult) {
            InstallationTokenResult that = (InstallationTokenResult)other;
            // The token is dereferenced, so a null token makes equals throw NullPointerException;
            // the timestamps must match exactly.
            if(this.token.equals(that.token) && this.tokenExpirationTimestamp == that.tokenExpirationTimestamp && this.tokenCreationTimestamp == that.tokenCreationTimestamp) {
               equal = true;
               return equal;
            }
         }

         equal = false;
         return equal;
      }
   }

    @Override
    public int hashCode() {
      // Folds each field in turn: the token hash, then each long reduced to an int by XOR of its
      // high and low 32 bits, with a multiply by 1000003 between steps. Example: the timestamp
      // 0x100000001 folds to 1 ^ 1 = 0.
      int result = (this.token.hashCode() ^ 1000003) * 1000003;
      long bits = this.tokenExpirationTimestamp;
      result ^= (int)(bits >>> 32 ^ bits);
      result *= 1000003;
      bits = this.tokenCreationTimestamp;
      return result ^ (int)(bits >>> 32 ^ bits);
    }
     
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder("InstallationTokenResult{token=").append(this.token).append(", tokenExpirationTimestamp=").append(this.tokenExpirationTimestamp).append(", tokenCreationTimestamp=");
      long creationTimestamp = this.tokenCreationTimestamp;
      return Strings.finish(builder, creationTimestamp, "}");
    }
}
