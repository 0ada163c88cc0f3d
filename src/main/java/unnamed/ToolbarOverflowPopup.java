/*
 * Undo/redo popup for the annotation toolbar that trims its header before it appears. It scans the
 * toolbar's tool views and hides the "show more" title only when the tool list is made up entirely
 * of the recognised tool ids and no more than six of them are visible. It then shows the popup as
 * usual.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.soldebex.pdf.controls.AnnotationToolbar;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.tools.UndoRedoManager;

import java.util.ArrayList;

public final class ToolbarOverflowPopup extends UndoRedoPopup {
    public AnnotationToolbar toolbar;

    public ToolbarOverflowPopup(Context context, UndoRedoManager undoRedoManager, Releasable releasable, int width, int height) {
        super(context, undoRedoManager, releasable, width, height);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // hide the "show more" title when the toolbar holds only the listed tools and at most six of them are visible
        ArrayList<View> tools = toolbar.i;
        // toolbar must be assigned before this runs, because its tool list is read without a null
        // check.
        int count = 0;
        boolean onlyListedTools = true;
        for (View tool : tools) {
            int toolId = tool.getId();
            // One unrecognised id ends the scan and keeps the title; an empty list counts 0 and
            // hides it.
            if (toolId == R.id.controls_annotation_toolbar_tool_stickynote ||
                    toolId == R.id.controls_annotation_toolbar_tool_sound ||
                    toolId == R.id.controls_annotation_toolbar_tool_text_highlight ||
                    toolId == R.id.controls_annotation_toolbar_tool_text_underline ||
                    toolId == R.id.controls_annotation_toolbar_tool_stamp ||
                    toolId == R.id.controls_annotation_toolbar_tool_freehand ||
                    toolId == R.id.controls_annotation_toolbar_tool_freetext ||
                    toolId == R.id.controls_annotation_toolbar_tool_callout) {
                // Tools that are present but not VISIBLE don't count; for eight recognised tools
                // with two gone, count is 6 and the title is hidden.
                if (tool.getVisibility() == View.VISIBLE) {
                    ++count;
                }
            } else {
                onlyListedTools = false;
                break;
            }
        }
        if (onlyListedTools && count <= 6) {
            TextView overFlowTitle = getContentView().findViewById(R.id.show_more_title);
            // This method never makes the title visible again, so it stays hidden for later shows
            // of the same content view.
            overFlowTitle.setVisibility(View.GONE);
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}
