/*
 * Relays tool manager changes into the tabbed viewer's tool-mode state and toolbar. Both callbacks
 * end by calling the viewer's updateUndoRedoState, after the changes above it have been applied.
 */
package unnamed;

import com.soldebex.pdf.tools.ToolManager;
import com.soldebex.pdf.widget.toolbar.builder.ToolbarButtonType;

import java.util.Set;

public final class ToolChangeListener2 implements ToolManager.ToolManagerChangedListener {
    public final TabbedViewerFragment viewer;

    public ToolChangeListener2(TabbedViewerFragment viewer) {
        super();
        this.viewer = viewer;
    }

    @Override  // com.soldebex.pdf.tools.ToolManager$ToolManagerChangedListener
    public final void onDisabledToolModeChanged(Set disabledToolModes) {
        TabbedViewerFragment tabbedViewerFragment = this.viewer;
        ToolModeViewModel toolModeViewModel = tabbedViewerFragment.toolModeViewModel;
        // If the view model or its current state is null, the new disabled set is not stored, but
        // the undo/redo update below still runs.
        if(toolModeViewModel != null) {
            ToolModeState toolModeState = (ToolModeState)toolModeViewModel.stateFlow.getValue();
            if(toolModeState != null) {
                // The state object is changed in place and then refreshed, rather than a new state
                // being emitted.
                toolModeState.disabledToolModes = disabledToolModes;
                toolModeState.refresh();
            }
        }
        tabbedViewerFragment.updateUndoRedoState();
    }

    @Override  // com.soldebex.pdf.tools.ToolManager$ToolManagerChangedListener
    public final void onUndoRedoShownChanged(Boolean undoRedoShown) {
        TabbedViewerFragment tabbedViewerFragment = this.viewer;
        // One flag sets both the UNDO and REDO buttons, so the two are always shown or hidden
        // together.
        tabbedViewerFragment.toolModeViewModel.setToolbarButtonVisible(ToolbarButtonType.UNDO, undoRedoShown);
        tabbedViewerFragment.toolModeViewModel.setToolbarButtonVisible(ToolbarButtonType.REDO, undoRedoShown);
        tabbedViewerFragment.updateUndoRedoState();
    }
}
