/*
 * Handles the dismissal of a popup on the annotation toolbar by applying the state string now held
 * in y.b. When the toolbar has a context and a non-null f, it copies y.b into v. If v is not null,
 * it calls k and E, saves v in the tool preferences under annotation_toolbar_signature_state, and
 * switches to the rubber stamp, stamp or signature tool mode that v names. An analytics event is
 * sent only when v differs from its earlier value; otherwise the next tap event is skipped.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.PopupWindow;

import com.soldebex.pdf.controls.AnnotationToolbar;
import com.soldebex.pdf.tools.Tool;
import com.soldebex.pdf.tools.ToolManager;

public final class ToolbarDismissListener implements PopupWindow.OnDismissListener {
    public final AnnotationToolbar toolbar;
    public final int position;

    public ToolbarDismissListener(AnnotationToolbar toolbar, int position) {
        this.toolbar = toolbar;
        this.position = position;
    }

    @Override
    public final void onDismiss() {
        AnnotationToolbar toolbar = this.toolbar;
        Context context = toolbar.getContext();
        if (context != null && toolbar.f != null) {
            // Kept so the code can tell afterwards whether the dismissal changed the state; a null
            // previous value counts as changed.
            String previousState = toolbar.v;
            if ((toolbar.v = toolbar.y.b) != null) {
                toolbar.k();
                toolbar.E();
                SharedPreferences.Editor editor = Tool.getToolPreferences(context).edit();
                editor.putString("annotation_toolbar_signature_state", toolbar.v);
                // apply writes asynchronously, so the stored value may reach disk after this
                // method returns.
                editor.apply();
                boolean sameState = toolbar.v.equals(previousState);
                String state = toolbar.v;
                state.getClass();
                int analyticsCode = 0;
                int caseIndex = -1;
                // Any other string leaves caseIndex at -1, so no tool is set and analyticsCode
                // stays 0.
                switch (state) {
                    case "rubber_stamp":
                        caseIndex = 0;
                        break;
                    case "stamp":
                        caseIndex = 1;
                        break;
                    case "signature":
                        caseIndex = 2;
                        break;
                    default:
                        break;
                }
                int position = this.position;
                switch (caseIndex) {
                    case 0:
                        {
                            ToolManager toolManager = toolbar.f;
                            // The new tool is created from the current one and then given the
                            // toolbar's j value through setForceSameNextToolMode. After that, h is
                            // called with this listener's position and k is set to true. The stamp
                            // and signature branches follow the same steps.
                            toolManager.setTool(toolManager.createTool(ToolManager.ToolMode.RUBBER_STAMPER, toolManager.getTool()));
                            ((Tool) toolbar.f.getTool()).setForceSameNextToolMode(toolbar.j);
                            toolbar.h(position);
                            toolbar.k = true;
                            analyticsCode = 11;
                            break;
                        }
                    case 1:
                        {
                            ToolManager toolManager = toolbar.f;
                            toolManager.setTool(toolManager.createTool(ToolManager.ToolMode.STAMPER, toolManager.getTool()));
                            ((Tool) toolbar.f.getTool()).setForceSameNextToolMode(toolbar.j);
                            toolbar.h(position);
                            toolbar.k = true;
                            analyticsCode = 10;
                            break;
                        }
                    case 2:
                        {
                            ToolManager toolManager = toolbar.f;
                            toolManager.setTool(toolManager.createTool(ToolManager.ToolMode.SIGNATURE, toolManager.getTool()));
                            ((Tool) toolbar.f.getTool()).setForceSameNextToolMode(toolbar.j);
                            toolbar.h(position);
                            toolbar.k = true;
                            analyticsCode = 9;
                            break;
                        }
                    default:
                        break;
                }
                // If the state changed, the event is sent with the code chosen above and the
                // method returns without skipping a tap. If it did not change, no event is sent
                // and the next tap is skipped.
                if (!sameState) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    AnalyticsUtil.eventForTool(analyticsCode);
                    tracker.getClass();
                    return;
                }
                toolbar.f.skipNextTapEvent();
            }
        }
    }
}
