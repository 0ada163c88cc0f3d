/*
 * Switch table mapping SortOrder ordinals to case numbers: DATE_ASCENDING to 1, POSITION_ASCENDING
 * to 2, any other constant to 0. A NoSuchFieldError for a missing constant is ignored.
 */
package unnamed;

public abstract class SortOrderMapping {
    public static final int[] $SwitchMap$unnamed$SortOrder = new int[SortOrder.values().length];

    static {
        try {
            $SwitchMap$unnamed$SortOrder[SortOrder.DATE_ASCENDING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$SortOrder[SortOrder.POSITION_ASCENDING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
