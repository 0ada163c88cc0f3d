/*
 * Lookup from ConnectionState ordinals to switch case numbers 1 to 4, in the order Connected,
 * Disconnected, Disconnecting, Connecting.
 */
package unnamed;

public abstract class ConnectionStateMap {
    public static final int[] $SwitchMap$unnamed$ConnectionState;

    static {
        int[] is = new int[ConnectionState.values().length];
        // A constant missing at run time throws NoSuchFieldError here, leaving its slot 0 while
        // the other slots still fill.
        try {
            is[ConnectionState.Connected.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ConnectionState.Disconnected.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ConnectionState.Disconnecting.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[ConnectionState.Connecting.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ConnectionState = is;
    }
}
