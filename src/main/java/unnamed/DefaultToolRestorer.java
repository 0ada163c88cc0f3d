/*
 * Switches the toolbar's tool manager to a follow-up tool once the current tool is done, then
 * tells the toolbar's state listener that the tool changed. It clears the current tool's
 * force-same-mode flag and asks ToolManager for the default mode that follows the current mode.
 * Multi-point shape and measure modes either re-create the same kind of creator or fall back to
 * pan. Ink modes always fall back to pan.
 */
package unnamed;

import android.os.Bundle;

import com.soldebex.pdf.tools.AdvancedShapeCreate;
import com.soldebex.pdf.tools.Tool;
import com.soldebex.pdf.tools.ToolManager;

public final class DefaultToolRestorer implements ToolAction {
    public final EditToolbarController toolHost;
    public final boolean keepTool;

    public DefaultToolRestorer(EditToolbarController toolHost, boolean keepTool) {
      this.toolHost = toolHost;
      this.keepTool = keepTool;
    }

    @Override
    public final void execute() {
      BaseToolbarController toolbar = this.toolHost;
      ToolManagerViewModel viewModel = toolbar.viewModel;
      // Without a tool manager or a current tool, it returns before the listener call at the end,
      // so no change is reported.
      if (toolbar.getToolManager() == null) {
        return;
      }
      Tool tool = viewModel.getCurrentTool();
      if (tool == null) {
        return;
      }
      tool.setForceSameNextToolMode(false);
      ToolManager.ToolMode nextToolMode = ToolManager.getDefaultToolMode(tool.getToolMode());

      switch (nextToolMode) {
        case POLYGON_CREATE:
        case POLYLINE_CREATE:
        case CLOUD_CREATE:
        case AREA_MEASURE_CREATE:
        case PERIMETER_MEASURE_CREATE: {
          // The same creator is kept only when the caller asked for it and the toolbar has sticky
          // tools enabled. For example, keepTool true with stickyToolEnabled false still gives a
          // pan tool carrying the pan toolbar item.
          if (!this.keepTool || !toolbar.stickyToolEnabled) {
            Bundle temp = new Bundle();
            temp.putParcelable("toolbarItem", ToolbarButtonItem.panButton);
            Tool panTool = (Tool) toolbar.getToolManager().createTool(ToolManager.ToolMode.PAN, viewModel.getCurrentTool(), temp);
            toolbar.getToolManager().setTool(panTool);
            break;
          }

          // Passing the finished tool's own bundle lets the new creator start with the same
          // arguments.
          Bundle temp = tool.getBundle();
          Tool createTool = (Tool) toolbar.getToolManager().createTool(nextToolMode, viewModel.getCurrentTool(), temp);
          toolbar.getToolManager().setTool(createTool);

          if (!(createTool instanceof AdvancedShapeCreate)) {
            break;
          }
          ((AdvancedShapeCreate) createTool).setOnEditToolbarListener(toolbar);
          break;
        }
        case INK_CREATE:
        case SMART_PEN_INK: {
            Bundle temp = new Bundle();
            temp.putParcelable("toolbarItem", ToolbarButtonItem.panButton);
            Tool panTool = (Tool) toolbar.getToolManager().createTool(ToolManager.ToolMode.PAN, viewModel.getCurrentTool(), temp);
            toolbar.getToolManager().setTool(panTool);
            break;
        }
        default:
            break;
      }
      // Reached for every mode, including the default case where the tool is left in place.
      toolbar.stateListener.onToolChanged(false);
    }
  }
