/*
 * Listener holding a ToolbarOwner and a ToolManager; on each change it reads the undo/redo manager
 * afresh and updates the owner's current controller.
 */
package unnamed;

import com.soldebex.pdf.tools.ToolManager;
import com.soldebex.pdf.tools.UndoRedoManager;

// Enables or disables the undo/redo toolbar buttons to match the UndoRedoManager's state
public final class UndoRedoStateListener implements UndoRedoManager.UndoRedoStateChangeListener {
    public final ToolbarOwner owner;
    public final ToolManager toolManager;

    public UndoRedoStateListener(final ToolbarOwner owner, final ToolManager toolManager) {
        this.owner = owner;
        this.toolManager = toolManager;
    }

    @Override
    public void onStateChanged() {
        BaseToolbarController toolbarController = this.owner.controller;
        UndoRedoManager manager = this.toolManager.getUndoRedoManger();
        // Each button needs both its own capability and isShowUndoRedo, so hiding undo/redo
        // disables both even when undo or redo is possible.
        if(manager.canUndo() && this.toolManager.isShowUndoRedo()) {
            toolbarController.setItemEnabled(ToolbarButtonId.UNDO.value(), true);
        } else {
            toolbarController.setItemEnabled(ToolbarButtonId.UNDO.value(), false);
        }

        // Redo is decided independently of undo; e.g. canUndo true and canRedo false enables undo
        // and disables redo.
        if(manager.canRedo() && this.toolManager.isShowUndoRedo()) {
            toolbarController.setItemEnabled(ToolbarButtonId.REDO.value(), true);
            return;
        }

        toolbarController.setItemEnabled(ToolbarButtonId.REDO.value(), false);
    }
}
