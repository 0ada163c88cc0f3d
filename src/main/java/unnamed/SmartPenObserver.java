/*
 * Observer that refreshes the smart pen ink tool. When a tool change event reports a SmartPenInk
 * tool while the controller's mode is already SMART_PEN_INK, it selects that mode again. It passes
 * a bundle holding the selected toolbar item and whether the mode is disabled.
 */
package unnamed;

import android.os.Bundle;

import com.soldebex.pdf.tools.SmartPenInk;
import com.soldebex.pdf.tools.ToolManager;

public final class SmartPenObserver implements ChangeObserver {
    public final ToolbarControllerBase controller;

    public SmartPenObserver(ToolbarControllerBase controller) {
        this.controller = controller;
    }

    @Override
    public final void onChanged(Object object) {
        ToolChangeEvent event = (ToolChangeEvent) object;
        // A null event, or an event for any other tool, is ignored.
        if (event != null && event.tool instanceof SmartPenInk) {
            ToolbarControllerBase controller = this.controller;
            ToolManager.ToolMode currentMode = controller.toolMode;
            ToolManager.ToolMode mode = ToolManager.ToolMode.SMART_PEN_INK;
            if (currentMode == mode) {
                int position = controller.getSelectedPosition();
                ToolbarButtonItem item = (ToolbarButtonItem) controller.toolbarItems.get(position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("toolbarItem", item);
                bundle.putBoolean("toolmode_disabled", controller.getToolManager().isToolModeDisabled(mode));
                controller.onToolModeSelected(mode, bundle);
            }
        }
    }
}
