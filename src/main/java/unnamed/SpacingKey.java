/*
 * Wraps a SpacingType as a key whose equality and hash come only from that type.
 */
package unnamed;

public final class SpacingKey extends KeyBase {
  public final SpacingType spacing;

  public SpacingKey(SpacingType spacing) {
    // ZERO passes 2 as the second argument and the others pass 1; only SPACE passes a third
    // argument, the others pass null.
    super(KeyDefaults.FIELD, spacing == SpacingType.ZERO ? 2 : 1, spacing == SpacingType.SPACE ? Integer.valueOf(2) : null);
    this.spacing = spacing;
  }

  @Override public final boolean equals(Object obj) {
    if (obj instanceof SpacingKey) {
      var other = ((SpacingKey)obj).spacing;
      if (spacing == other) return true;
    }
    return false;
  }

  @Override public final int hashCode() {return spacing.hashCode();}
}
