/* Stand-in for the Casty library's remote player (pl.droidsonroids.casty, not served): with no cast session it plays nothing. Only the members the app calls. */
package pl.droidsonroids.casty;

public class CastyPlayer {
    /** True while the cast device plays media: never here, as no session connects. */
    public boolean isPlaying() {
        return false;
    }
}
