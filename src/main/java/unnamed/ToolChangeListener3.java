/*
 * On each tool change, a Pan tool being left is put into preset mode. Then a ToolChangeEvent, with
 * the new tool first and the old one second, is published through the view model's toolChanges.
 */
package unnamed;

import com.soldebex.pdf.tools.Pan;
import com.soldebex.pdf.tools.Tool;
import com.soldebex.pdf.tools.ToolManager;

public final class ToolChangeListener3 implements ToolManager.ToolChangedListener {
    public final ToolManagerViewModel viewModel;

    public ToolChangeListener3(ToolManagerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void toolChanged(ToolManager.Tool oldTool, ToolManager.Tool newTool) {
        if (oldTool instanceof Pan) {
            ((Pan) oldTool).enablePresetMode();
        }
        // Both casts throw ClassCastException for tools that are not Tool; a null tool passes the
        // cast unchanged.
        viewModel.toolChanges.setValue(new ToolChangeEvent((Tool) newTool, (Tool) oldTool));
    }
}
