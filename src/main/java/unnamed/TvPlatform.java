/*
 * Lists the TV platforms, each with the raw string returned by getRawValue, which can differ from
 * the constant's name.
 */
package unnamed;

public enum TvPlatform {
    FireTV("Aiap"),
    GoogleTV("GoogleTv"),
    Roku("Roku"),
    Android("GooglePlay");

    private final String rawValue;

    TvPlatform(String str) {
        this.rawValue = str;
    }

    public final String getRawValue() {
        return this.rawValue;
    }
}
