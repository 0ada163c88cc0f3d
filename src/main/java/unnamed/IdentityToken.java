/*
 * Token type in which every IdentityToken equals every other one, and all share the hash of the
 * class object, so INSTANCE stands for all of them.
 */
package unnamed;

public final class IdentityToken extends AbstractToken {
  
  public static final IdentityToken INSTANCE = new IdentityToken();
  
  @Override
  public boolean equals(Object o) {
    return o instanceof IdentityToken;
  }
  
  @Override
  public int hashCode() {
    return IdentityToken.class.hashCode();
  }
}
