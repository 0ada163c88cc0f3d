/*
 * Passes its boolean straight to the PosterJob constructor and adds only the Child type.
 */
package unnamed;

public final class BooleanSetting extends PosterJob implements Child {
    public BooleanSetting(boolean z) {
        super(z);
    }
}
