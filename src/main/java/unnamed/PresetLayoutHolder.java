package unnamed;

import android.widget.FrameLayout;

/**
 * {@link PresetBar} placed in the given FrameLayout.
 */
public final class PresetLayoutHolder extends PresetBar {

    /**
     * Adds nothing to PresetBar; frame and position pass through unchanged.
     */
    public PresetLayoutHolder(FrameLayout frame, TabbedViewerFragment.ToolbarPosition position) {
        super(frame, position);
    }
}
