/*
 * Maps each ContentType ordinal to a fixed case number from 1 to 6 in a static table, so a switch
 * can branch on these numbers rather than on ordinals that change when constants are reordered.
 */
package unnamed;

public abstract class ContentTypeSwitchMap {

  // Switch statement helper. Maps ContentType ordinals to case labels.
  public static final int[] $SwitchMap$unnamed$ContentType = new int[ContentType.values().length];

  static {
    // Each entry has its own try, so a constant missing at run time leaves only its slot at the
    // default 0, which matches no case.
    try {
      $SwitchMap$unnamed$ContentType[ContentType.JSON_ARRAY.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$ContentType[ContentType.JSON_OBJECT.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$ContentType[ContentType.STRING.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$ContentType[ContentType.BITMAP.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$ContentType[ContentType.PARSED.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$ContentType[ContentType.PREFETCH.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
  }

}
