/*
 * Builds a table once at class load, indexed by LengthUnit ordinal, that gives px through percent
 * the case numbers 1 to 9 in declaration order. Any ordinal left unassigned keeps the default 0.
 */
package unnamed;

/** Maps {@link LengthUnit} constants to the case numbers used by switches over them. */
public abstract class LengthUnitSwitch {
  /**
   * Sized by values().length so every ordinal has a slot.
   */
  public static final int[] $SwitchMap$unnamed$LengthUnit = new int[LengthUnit.values().length];

  static {
    // Each entry has its own try, so a failing lookup leaves only that slot at 0 while the rest
    // still fill; em, for example, still gets 2.
    try {
      $SwitchMap$unnamed$LengthUnit[LengthUnit.px.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$LengthUnit[LengthUnit.em.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$LengthUnit[LengthUnit.ex.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$LengthUnit[LengthUnit.in.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$LengthUnit[LengthUnit.cm.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$LengthUnit[LengthUnit.mm.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$LengthUnit[LengthUnit.pt.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$LengthUnit[LengthUnit.pc.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$unnamed$LengthUnit[LengthUnit.percent.ordinal()] = 9;
    } catch (NoSuchFieldError e) {}
  }
}
