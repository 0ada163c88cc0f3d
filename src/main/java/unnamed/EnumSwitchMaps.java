/*
 * Lookup tables that turn the ordinals of StrokeLineJoin, StrokeLineCap and AspectAlignment
 * constants into case numbers starting at 1. The static initializer fills them once, and any
 * ordinal that gets no assignment keeps the default 0.
 */
package unnamed;

abstract public class EnumSwitchMaps {
    /**
     * Sized from values().length so every ordinal of the enum has a slot; it is read as
     * table[constant.ordinal()].
     */
    public static final int[] $SwitchMap$unnamed$StrokeLineJoin = new int[StrokeLineJoin.values().length];
    public static final int[] $SwitchMap$unnamed$StrokeLineCap;
    public static final int[] $SwitchMap$unnamed$AspectAlignment;

    static {
        try {
            // If the named constant is absent from the enum at run time, the NoSuchFieldError is
            // swallowed and that slot stays 0 instead of failing class initialization.
            $SwitchMap$unnamed$StrokeLineJoin[StrokeLineJoin.Miter.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$StrokeLineJoin[StrokeLineJoin.Round.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$StrokeLineJoin[StrokeLineJoin.Bevel.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Assigned here rather than at the declaration, but sized the same way, from the number of
        // StrokeLineCap constants.
        $SwitchMap$unnamed$StrokeLineCap = new int[StrokeLineCap.values().length];
        try {
            $SwitchMap$unnamed$StrokeLineCap[StrokeLineCap.Butt.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$StrokeLineCap[StrokeLineCap.Round.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$StrokeLineCap[StrokeLineCap.Square.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Eight AspectAlignment constants get the numbers 1 to 8 in the order below; any other
        // constant of the enum maps to 0.
        $SwitchMap$unnamed$AspectAlignment = new int[AspectAlignment.values().length];
        try {
            $SwitchMap$unnamed$AspectAlignment[AspectAlignment.xMidYMin.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AspectAlignment[AspectAlignment.xMidYMid.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AspectAlignment[AspectAlignment.xMidYMax.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AspectAlignment[AspectAlignment.xMaxYMin.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AspectAlignment[AspectAlignment.xMaxYMid.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AspectAlignment[AspectAlignment.xMaxYMax.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AspectAlignment[AspectAlignment.xMinYMid.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$AspectAlignment[AspectAlignment.xMinYMax.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
