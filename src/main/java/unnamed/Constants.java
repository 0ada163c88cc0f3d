/*
 * Default ItemType order: SECOND, FIRST, THIRD, then the extra and custom instances.
 */
package unnamed;

public abstract class Constants {
    public static final ItemType[] defaultItems = {BasicItemTypes.SECOND, BasicItemTypes.FIRST, BasicItemTypes.THIRD, ExtraItemType.INSTANCE, CustomItemType.INSTANCE};
}
