/*
 * Builds a table from each AdEvent.AdEventType ordinal to a case number: 1 for AD_BREAK_READY, 2
 * for AD_BREAK_FETCH_ERROR, and 0 for every other type.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.api.AdEvent;

public abstract class AdEventSwitchMapHolder
{
    public static final int[] $SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType;

    static
    {
        int[] map = new int[AdEvent.AdEventType.values().length];
        // Each entry has its own try block, so a library that lacks one constant still gets the
        // rest of the table.
        try
        {
            map[AdEvent.AdEventType.AD_BREAK_READY.ordinal()] = 1;
        } catch (NoSuchFieldError e)
        {
        }
        try
        {
            map[AdEvent.AdEventType.AD_BREAK_FETCH_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e)
        {
        }
        $SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType = map;
    }
}
