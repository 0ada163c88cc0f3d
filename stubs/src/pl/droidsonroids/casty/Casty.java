/* Stand-in for the Casty library's cast helper (pl.droidsonroids.casty, not served): a Google Cast device is no part of this machine, so no session ever connects. Only the members the app calls. */
package pl.droidsonroids.casty;

public class Casty {
    private final CastyPlayer player = new CastyPlayer();

    /** True while a cast session is connected: never here. */
    public boolean isConnected() {
        return false;
    }

    /** The remote player of the session. */
    public CastyPlayer getPlayer() {
        return player;
    }
}
