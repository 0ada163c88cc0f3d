/*
 * Builds a lookup from each InvokeMethod constant's ordinal to a fixed case number from 1 to 7, so
 * that switches over InvokeMethod can branch on plain numbers. The array is sized to the number of
 * constants the enum has at run time, and any ordinal with no entry stays 0.
 */
package unnamed;

public abstract class InvokeMethodSwitchMap
{
    public static final int[] $SwitchMap$unnamed$InvokeMethod = new int[InvokeMethod.values().length];

    static
    {
        // Each entry has its own try so that a constant missing at run time fails alone with
        // NoSuchFieldError, which leaves its slot at 0 while the other entries still load.
        try
        {
            $SwitchMap$unnamed$InvokeMethod[InvokeMethod.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$InvokeMethod[InvokeMethod.NEW_BUILDER.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$InvokeMethod[InvokeMethod.BUILD_MESSAGE_INFO.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$InvokeMethod[InvokeMethod.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$InvokeMethod[InvokeMethod.GET_PARSER.ordinal()] = 5;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$InvokeMethod[InvokeMethod.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            $SwitchMap$unnamed$InvokeMethod[InvokeMethod.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        }
        catch (NoSuchFieldError e)
        {
        }
    }
}
