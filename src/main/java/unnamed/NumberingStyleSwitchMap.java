/*
 * Maps each PageNumberStyle ordinal to a case number from 1 to 6 for switching over that enum;
 * unmapped ordinals read 0.
 */
package unnamed;

public abstract class NumberingStyleSwitchMap {
  public static final int[] pageNumberStyleOrdinals = new int[PageNumberStyle.values().length];

  static {
    // A NoSuchFieldError for a constant missing at run time is swallowed, leaving only that entry
    // at 0.
    try {
      pageNumberStyleOrdinals[PageNumberStyle.NONE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }

    try {
      pageNumberStyleOrdinals[PageNumberStyle.ROMAN_UPPER.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }

    try {
      pageNumberStyleOrdinals[PageNumberStyle.ROMAN_LOWER.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }

    try {
      pageNumberStyleOrdinals[PageNumberStyle.ALPHA_UPPER.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }

    try {
      pageNumberStyleOrdinals[PageNumberStyle.ALPHA_LOWER.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }

    try {
      pageNumberStyleOrdinals[PageNumberStyle.DECIMAL.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
  }
}
