/*
 * Table indexed by PageSourceType ordinal that gives four constants the case numbers 1 to 4, while
 * any other constant keeps 0. Each assignment has its own try, so a constant missing at run time
 * raises NoSuchFieldError and leaves only that slot unset.
 */
package unnamed;

// Maps PageSourceType constants to their switch case labels.
public abstract class PageTypeSwitchMap {

    public static final int[] $SwitchMap$unnamed$PageSourceType = new int[PageSourceType.values().length];

    static {
        try {
            $SwitchMap$unnamed$PageSourceType[PageSourceType.PDF_PAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$unnamed$PageSourceType[PageSourceType.BLANK_PDF_PAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$unnamed$PageSourceType[PageSourceType.IMAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$unnamed$PageSourceType[PageSourceType.PDF_DOC.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
    }
}
