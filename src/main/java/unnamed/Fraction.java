/*
 * Maps six fractions, halving from 1/2 down to 1/64, to positions 0 through 5; both lookups scan
 * every constant and return null when nothing matches.
 */
package unnamed;

public enum Fraction {
  ZERO("1/2", 0),
  ONE("1/4", 1),
  TWO("1/8", 2),
  THREE("1/16", 3),
  FOUR("1/32", 4),
  FIVE("1/64", 5);

  private final String mLabel;
  private final int mPosition;

  public static Fraction fromLabel(String label) {
    // A null label matches no constant and so yields null.
    for (var f : values()) if (f.getLabel().equals(label)) return f;
    return null;
  }

  public static Fraction fromPosition(int position) {
    for (var f : values()) if (f.getPosition() == position) return f;
    return null;
  }

  Fraction(String label, int position) {
    mLabel = label;
    mPosition = position;
  }

  public String getLabel() {return mLabel;}

  public int getPosition() {return mPosition;}
}
