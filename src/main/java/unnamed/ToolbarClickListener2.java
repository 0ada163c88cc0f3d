/*
 * Handles a click in one of three ways chosen by kind, with payload cast to the matching owner and
 * position naming the clicked entry. Kind 0 toggles a filter entry, kind 1 selects a bookmark and
 * hands work to the PDF view, and any other kind toggles a preset selection and assembles
 * analytics parameters.
 */
package unnamed;

import android.view.View;

import com.soldebex.pdf.Bookmark;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.tools.Tool;

import java.util.HashMap;
import java.util.HashSet;

public final class ToolbarClickListener2 implements View.OnClickListener {
    public final int kind;
    /**
     * Must be an AnnotationFilterAdapter for kind 0, a BookmarkListAdapter for kind 1 and a
     * PresetBar for any other kind, or onClick throws a ClassCastException.
     */
    public final Object payload;
    public final int position;

    public ToolbarClickListener2(int position, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        Object target = this.payload;

        switch (kind) {
            case 0:
                for (Object item : ((AnnotationFilterAdapter) target).pendingItems) {
                    FlagState state = (FlagState) ((ReferenceHolder) item).reference.viewModel.filterState.getValue();
                    if (state != null) {
                        for (FilterEntry entry : (HashSet<FilterEntry>) state.entries) {
                            // Only the first entry whose id equals position is flipped in each
                            // state, followed by one update() call; a null state is skipped.
                            if (entry.id == position) {
                                entry.enabled ^= true;
                                state.update();
                                break;
                            }
                        }
                    }
                }
                return;
            case 1:
                BookmarkListAdapter adapter = (BookmarkListAdapter) target;
                BookmarkPanel panel = adapter.panel;
                // Assigned before the null check, so a null bookmark still replaces the previous
                // selection.
                panel.selectedBookmark = (Bookmark) adapter.bookmarks.get(position);
                Bookmark bookmark = panel.selectedBookmark;
                if (bookmark != null) {
                    PDFViewCtrl viewCtrl = panel.pdfViewCtrl;
                    if (viewCtrl != null && viewCtrl.getDoc() != null) {
                        // Runs only when the view exists and its getDoc() is non-null; any
                        // exception from the h0 call is swallowed.
                        try {
                            panel.pdfViewCtrl.h0(new ContextHolder2(19, this));
                        } catch (Exception ignored) {
                            // failures while opening the bookmark are ignored
                        }
                    }
                }
                return;
            default:
                for (Object item : ((PresetBar) target).defaultItems) {
                    PresetToolbarController controller = ((PresenterWrapper) item).delegate;
                    ItemState state = (ItemState) controller.viewModel.presetState.getValue();
                    if (state != null) {
                        // Clicking the already selected preset sets selectedIndex to 1 and keeps
                        // the selection; otherwise selectedIndex becomes 0 and the clicked preset
                        // becomes the only selected one.
                        if (state.getPreset(position).selected) {
                            state.selectedIndex = 1;
                        } else {
                            state.selectedIndex = 0;
                            for (Object group : state.presets) {
                                ((ToolbarItemGroup) group).selected = false;
                            }
                            state.getPreset(position).selected = true;
                        }
                        state.update();
                    }
                    Tool tool = controller.toolProvider.getTool();
                    String preset = "none";
                    String toolName = tool != null ? tool.getToolMode().toString() : "none";
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    HashMap params = CollectionUtils.hashMapOf("tool", toolName);
                    // Preset numbering is one-based: position 0 gives "1", while a negative
                    // position keeps "none".
                    if (position > -1) {
                        preset = String.valueOf(position + 1);
                    }
                    params.put("preset", preset);
                    tracker.getClass();
                }
                return;
        }
    }
}
