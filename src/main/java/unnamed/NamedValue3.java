/*
 * Pairs a name with a MediaSource. The getClass calls make a null argument throw
 * NullPointerException.
 */
package unnamed;

public final class NamedValue3 {
    public final String name;
    public final MediaSource mediaSource;

    public NamedValue3(String str, MediaSource mediaSource) {
        str.getClass();
        this.name = str;
        mediaSource.getClass();
        this.mediaSource = mediaSource;
    }
}
