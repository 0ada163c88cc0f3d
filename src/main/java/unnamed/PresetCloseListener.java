/*
 * Handles a click by resetting each selected item of the preset bar. Each item's tool manager,
 * when present, is switched to a newly created pan tool, and items whose context is not empty also
 * fetch the analytics tracker instance.
 */
package unnamed;

import android.view.View;

import com.soldebex.pdf.tools.Tool;
import com.soldebex.pdf.tools.ToolManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class PresetCloseListener implements View.OnClickListener {

    public final PresetBar presetList;

    public PresetCloseListener(PresetBar presetList) {
        this.presetList = presetList;
    }

    @Override
    public final void onClick(View view) {
        ArrayList selectedItems = presetList.selectedItems;
        // Size is read once, so items appended during the loop are not visited.
        int size = selectedItems.size();
        int index = 0;
        while (index < size) {
            Object element = selectedItems.get(index);
            index++;
            SelectedItem selectedItem = (SelectedItem) element;
            ToolManager toolManager = selectedItem.settings.getToolManager();
            if (toolManager != null) {
                toolManager.setTool((Tool) toolManager.createTool(ToolManager.ToolMode.PAN, null));
            }
            // The tool reset happens before this check, so items with an empty context are still
            // switched to pan.
            if (DeviceUtils2.isEmpty(selectedItem.context)) {
                continue;
            }

            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            new HashMap<>().put("select", "preset_close");
            tracker.getClass();
        }
    }
}
