/*
 * Wraps a PresetToolbarController so the preset branch of ToolbarClickListener2 can reach it.
 */
package unnamed;

public final class PresenterWrapper implements PresetSelectionListener {
    public final PresetToolbarController delegate;

    public PresenterWrapper(PresetToolbarController delegate) {
        this.delegate = delegate;
    }
}
