/*
 * Reacts to a change of the selected tool by publishing an ItemState to the controller's view
 * model. With a non-null context, value and tool, it reads the ToolbarButtonItem stored under
 * toolbarItem in the tool's Bundle. If that item is present and toolmode_disabled is not set, it
 * publishes the item's state, with expanded and visible flags worked out from the button type.
 * Otherwise it publishes a collapsed PAN state, but only when the tool is in PAN mode, and does
 * nothing for other modes.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.soldebex.pdf.tools.Tool;
import com.soldebex.pdf.tools.ToolManager;
import com.soldebex.pdf.widget.toolbar.builder.ToolbarButtonType;

import java.util.HashSet;

public final class ToolChangeObserver implements ChangeListener {
    public final PresetToolbarController controller;
    public final Context context;

    public ToolChangeObserver(PresetToolbarController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public final void onChanged(Object value) {
        ToolSelection toolChange = (ToolSelection) value;
        PresetToolbarController controller = this.controller;
        ToolbarStateViewModel viewModel = controller.viewModel;
        Context context = this.context;
        // A null context or value ends the call without publishing anything.
        if (context != null && toolChange != null) {
            Tool tool = toolChange.tool;
            if (tool != null) {
                Bundle bundle = tool.getBundle();
                ToolbarButtonItem item;
                // A missing Bundle leaves item null and counts as not disabled, so only the PAN
                // check applies.
                if (bundle == null) {
                    item = null;
                } else {
                    item = (ToolbarButtonItem) bundle.getParcelable("toolbarItem");
                }
                boolean visible = true;
                boolean excluded = false;
                int disabled = bundle != null && bundle.getBoolean("toolmode_disabled") ? 1 : 0;
                if (item != null) {
                    ToolbarButtonType type = item.buttonType;
                    if (disabled == 0) {
                        // Table that turns the button type's ordinal into a case number. Types
                        // whose number falls outside 1 to 36 are neither expandable nor visible.
                        int[] typeCases = ToolbarButtonTypeCases.$SwitchMap$com$soldebex$pdf$widget$toolbar$builder$ToolbarButtonType;
                        boolean expandable;
                        switch (typeCases[type.ordinal()]) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19:
                            case 20:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                            case 26:
                            case 27:
                            case 28:
                            case 29:
                            case 30:
                            case 31:
                            case 32:
                            case 33:
                            case 34:
                            case 35:
                            case 36:
                                expandable = true;
                                break;
                            default:
                                expandable = false;
                                break;
                        }
                        // Only case numbers 18, 19 and 36 keep visible true.
                        switch (typeCases[type.ordinal()]) {
                            case 18:
                            case 19:
                            case 36:
                                break;
                            default:
                                visible = false;
                                break;
                        }
                        HashSet selectedAnnots = controller.selectedAnnots;
                        // A type listed in selectedAnnots is never expanded; otherwise expandable
                        // decides. For example, case 18 outside the set gives expanded and visible
                        // both true, while case 5 inside the set gives both false.
                        boolean expanded = selectedAnnots == null || !selectedAnnots.contains(type) ? expandable : excluded;
                        ItemState state = ItemState.create(context, item);
                        state.isExpanded = expanded;
                        state.isVisible = visible;
                        // Returns here so that an item with its own state never also falls through
                        // to the PAN check.
                        viewModel.stateLiveData.publish(state);
                        return;
                    }
                }
                // Reached when the item is missing or disabled. Only PAN mode publishes, and its
                // state is collapsed.
                if (tool.getToolMode() == ToolManager.ToolMode.PAN) {
                    ItemState state = ItemState.create(context, ToolbarButtonItem.PAN);
                    state.isExpanded = false;
                    viewModel.stateLiveData.publish(state);
                }
            }
        }
    }
}
