/*
 * Keeps a toolbar controller's button selection and tool setup in step with tool-change events. A
 * null event restores the current default toolbar item. A pan tool clears the selection. A switch
 * from annotation editing to a stamp, signature or count tool reuses the first preset of the
 * selected group. Any other tool gets its toolbar button selected from its bundle.
 */
package unnamed;

import android.util.Pair;

import com.soldebex.pdf.tools.AdvancedShapeCreate;
import com.soldebex.pdf.tools.CountMeasurementCreateTool;
import com.soldebex.pdf.tools.RubberStampCreate;
import com.soldebex.pdf.tools.Signature;
import com.soldebex.pdf.tools.Tool;
import com.soldebex.pdf.tools.ToolManager;

import java.util.ArrayList;

public final class ToolChangeListener implements ChangeListener {
    public final BaseToolbarController host;

    public ToolChangeListener(BaseToolbarController baseToolbarController) {
        this.host = baseToolbarController;
    }

    @Override
    public final void onChanged(Object obj) {
        // A null event is handled after this whole branch; a non-null event whose current tool is
        // null changes nothing.
        ToolChangeEvent toolChange = (ToolChangeEvent) obj;
        BaseToolbarController baseToolbarController = this.host;
        ViewSlideAnimator underline = baseToolbarController.slideAnimator;
        if (toolChange != null) {
            Tool tool = toolChange.currentTool;
            if (tool != null) {
                Tool tool2 = toolChange.previousTool;
                if (tool.getToolMode() == ToolManager.ToolMode.PAN) {
                    // The null check stops closeEditToolbar from running when no edit toolbar is
                    // open.
                    if (baseToolbarController.editToolbar != null) {
                        baseToolbarController.closeEditToolbar();
                    }
                    underline.target.clearSelection();
                    baseToolbarController.selectToolbar(-1);
                } else if (tool2 != null && tool2.getToolMode() == ToolManager.ToolMode.ANNOT_EDIT && ((tool instanceof RubberStampCreate) || (tool instanceof Signature) || (tool instanceof CountMeasurementCreateTool))) {
                    // The state, the selected pair, its group and the preset list may each be
                    // absent. The first preset is applied only when all are present and the list
                    // is not empty.
                    PresetBarState itemGroup = baseToolbarController.presetBarModel.getCurrentState();
                    if (itemGroup != null) {
                        Pair pair = itemGroup.getSelectedPreset();
                        if (pair != null) {
                            PresetGroup toolbarItemGroup = (PresetGroup) pair.first;
                            if (toolbarItemGroup != null) {
                                ArrayList items = toolbarItemGroup.presets;
                                if (!(items == null || items.isEmpty())) {
                                    tool.setupAnnotProperty((AnnotProperties) ((PresetGroup) pair.first).presets.get(0));
                                }
                            }
                        }
                    }
                } else {
                    // The bundle's toolbarItem parcelable, when present, picks the button to
                    // select. A tool without a bundle or an item leaves the selection unchanged.
                    if (tool instanceof AdvancedShapeCreate) {
                        ((AdvancedShapeCreate) tool).setOnEditToolbarListener(baseToolbarController);
                    }
                    ToolbarButtonItem buttonItem = null;
                    if (!(tool.getBundle() == null)) {
                        buttonItem = tool.getBundle().getParcelable("toolbarItem");
                    }
                    if (buttonItem != null) {
                        underline.target.selectButton(buttonItem.buttonId);
                        return;
                    }
                    return;
                }
            }
            return;
        }
        // For a null event, the item for the current default toolbar is looked up and applied; if
        // no item is found, the toolbar is left unchanged.
        int currentDefaultToolbar = baseToolbarController.getCurrentDefaultToolbar();
        ToolbarButtonItem toolbar = (ToolbarButtonItem) baseToolbarController.defaultToolbarItems.get(currentDefaultToolbar);
        if (toolbar != null) {
            baseToolbarController.applyToolbarItem(toolbar);
            underline.target.selectButton(toolbar.buttonId);
        }
    }
}
