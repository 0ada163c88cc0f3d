/*
 * Handles a click on a quick-menu markup item. It maps the item id to an annotation type and reads
 * the saved custom color and opacity for that type from tool preferences. It packs them into JSON,
 * sends an "addAnnot" action through the owning PagerView, then logs the click. The method returns
 * true only when this whole path runs; any other item, a missing listener or an unmapped id
 * returns false.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;

import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.tools.Tool;
import com.soldebex.pdf.tools.ToolManager;

import org.json.JSONObject;

public final class AnnotationMenuListener implements MenuItem.OnMenuItemClickListener {
    public final PagerView owner;

    public AnnotationMenuListener(PagerView pagerView) {
        super();
        this.owner = pagerView;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Items PagerView does not treat as quick-menu items return false without counting the
        // click.
        if (PagerView.isQuickMenuItem(menuItem)) {
            MenuClickTracker.onItemClicked();
            PagerView pagerView = this.owner;
            MenuActionListener listener = pagerView.actionListener;
            if (listener != null) {
                // The cast expects the pager's listener to be a MenuActionHandler; any other
                // implementation throws ClassCastException here.
                MenuActionHandler handler = (MenuActionHandler) listener;
                int annotType;
                if (menuItem.getItemId() == R.id.qm_highlight) {
                    annotType = 8;
                } else if (menuItem.getItemId() == R.id.qm_underline) {
                    annotType = 9;
                } else if (menuItem.getItemId() == R.id.qm_strikeout) {
                    annotType = 11;
                } else if (menuItem.getItemId() == R.id.qm_squiggly) {
                    annotType = 10;
                } else {
                    // Any other id gets 28, which the check below uses to skip the action and
                    // return false.
                    annotType = 28;
                }
                if (annotType != 28) {
                    AnnotNoteController annotNoteController = handler.controller;
                    Context context = annotNoteController.context;
                    JSONObject customData;
                    // With no context the action is still sent, but with null custom data.
                    if (context != null) {
                        try {
                            SharedPreferences toolSharedPreferences = Tool.getToolPreferences(context);
                            AnnotPrefs.getInstance().getClass();
                            // The key joins the type, an empty string and the suffix. If no custom
                            // color was saved, the default color for this type is used; opacity
                            // below works the same way.
                            int colorInt = toolSharedPreferences.getInt(AnnotPrefs.buildKey(annotType, "", "_custom_color"), AnnotPrefs.getInstance().getDefaultColor(context, "", annotType));
                            AnnotPrefs.getInstance().getClass();
                            float opacity = toolSharedPreferences.getFloat(AnnotPrefs.buildKey(annotType, "", "_custom_opacity"), AnnotPrefs.getInstance().getDefaultOpacity(context, annotType));
                            customData = new JSONObject();
                            customData.put("color", DocCloser.toColorString(colorInt));
                            customData.put("opacity", opacity);

                            ToolManager toolManager = annotNoteController.toolManager;
                            if (toolManager != null) {
                                // uniqueID is added only when a ToolManager exists.
                                customData.put("uniqueID", toolManager.generateKey());
                            }
                        } catch (Exception e3) {
                            customData = null;
                        }
                    } else {
                        customData = null;
                    }
                    AnnotNoteController.sendAction(pagerView, "addAnnot", annotType, handler.target, customData);
                    ErrorReporter reporter = ErrorReporter.getInstance();
                    ErrorReporter eventReporter = ErrorReporter.getInstance();
                    int itemId = menuItem.getItemId();
                    eventReporter.getClass();
                    // The event built from the item id is logged only after the action has been
                    // sent.
                    EventLogger.log(2, ErrorReporter.createEvent(itemId, null), null);
                    reporter.getClass();
                    return true;
                }
            }
        }
        return false;
    }
}
