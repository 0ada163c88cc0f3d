/*
 * Routes menu item clicks to one of nine targets chosen by `kind`, and returns whether the click
 * was handled. Kinds 0, 1, 4, 5 and 6 contain their own logic: the toolbar controller notifies
 * listeners and toggles the selected button, the favorite colors dialog saves its list, the edit
 * toolbar undoes or redoes, the tabs dialog closes all tabs, and the thumbnails view sets its
 * filter or adds a bookmark. Kinds 2, 3 and 7 forward to the target's options or menu callback.
 * Any other kind goes to a popup adapter's listener.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;

import com.soldebex.pdf.tools.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MenuItemClickHandler implements MenuClickListener {

    /**
     * Must match the runtime type of target, or the casts in onMenuItemClick throw
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public MenuItemClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int kind = this.kind;
        // handled starts true and is cleared only by the branches that report a click as
        // unhandled.
        boolean handled = true;
        int index = 0;
        Object target = this.target;
        switch (kind) {
            case 0: {
                int itemId = item.getItemId();
                ToolbarMenuController controller = (ToolbarMenuController) target;
                // The lookup gives null when the id has no button; listeners are still told about
                // the click, with a null button.
                ToolbarButtonItem button = (ToolbarButtonItem) controller.buttonsById.get(itemId);
                ArrayList listeners = controller.listeners;
                int size = listeners.size();
                int position = 0;
                // First of three passes over the listeners: for a known button, a report is made
                // once per listener with the button's type and toolbar tag.
                while (position < size) {
                    Object listener = listeners.get(position);
                    position++;
                    ((ToolbarEventListener) (ToolbarMenuListener) listener).getClass();
                    if (button != null) {
                        HashMap map = new HashMap<>();
                        map.put("soldebex_toolbarButtonType", String.valueOf(button.buttonType.getValue()));
                        map.put("soldebex_toolbar", String.valueOf(button.toolbarTag));
                        EventReporter.report();
                    }
                }
                // Second pass: every listener receives the click and the looked-up button,
                // possibly null, before the selection changes.
                int clickSize = listeners.size();
                int clickPosition = 0;
                while (clickPosition < clickSize) {
                    Object listener = listeners.get(clickPosition);
                    clickPosition++;
                    ((ToolbarEventListener) (ToolbarMenuListener) listener).onButtonClicked(button, item);
                }
                // The selection changes only for a known, enabled item; otherwise the click is
                // reported as unhandled, but post-click listeners still run.
                if (button != null && item.isEnabled()) {
                    // Clicking an already checked checkable item toggles it off by selecting
                    // EMPTY; any other click selects this button.
                    if (item.isCheckable() && item.isChecked()) {
                        controller.selectButton(ToolbarButtonItem.EMPTY);
                        if (!UiUtils.isLargeScreen(controller.host)) {
                            AnalyticsHandler tracker = AnalyticsHandler.getInstance();
                            new HashMap<>().put("select", "toggle");
                            tracker.getClass();
                        }
                    } else {
                        controller.selectButton(button);
                        AnalyticsHandler tracker = AnalyticsHandler.getInstance();
                        new HashMap<>().put("select", button.buttonType.name());
                        tracker.getClass();
                    }
                } else {
                    handled = false;
                }
                // The third pass runs after the selection update, so listeners see the new state.
                int postSize = listeners.size();
                while (index < postSize) {
                    Object listener = listeners.get(index);
                    index++;
                    ((ToolbarEventListener) (ToolbarMenuListener) listener).onPostClick(item);
                }
                return handled;
            }
            case 1: {
                int itemId = item.getItemId();
                FavoriteColorsDialog dialog = (FavoriteColorsDialog) target;
                // Only the save item does anything, and every click in this case, including save,
                // returns false.
                if (itemId == dialog.saveMenuItem.getItemId()) {
                    // Joins the colors into one string, appending ", " after each color whose
                    // first index comes before the last position, so [red, blue] becomes "red,
                    // blue".
                    StringBuilder builder = new StringBuilder();
                    ArrayList colors = dialog.favoriteColors;
                    int size = colors.size();
                    int position = 0;
                    while (position < size) {
                        Object color = colors.get(position);
                        position++;
                        String value = (String) color;
                        builder.append(value);
                        if (colors.indexOf(value) < colors.size() - 1) {
                            builder.append(", ");
                        }
                    }
                    androidx.fragment.app.FragmentActivity activity = dialog.getActivity();
                    String joined = builder.toString();
                    // apply() updates the in-memory preferences at once but may finish the disk
                    // write later.
                    SharedPreferences.Editor editor = PrefsHelper.getDefaultPrefs(activity).edit();
                    editor.putString("pref_favorite_colors", joined);
                    editor.apply();
                    // Each added color is tracked once, by its map key.
                    for (Map.Entry entry : (Set<Map.Entry>) dialog.addedColors.entrySet()) {
                        AnalyticsHandler tracker = AnalyticsHandler.getInstance();
                        String key = (String) entry.getKey();
                        new HashMap<>().put("color", key);
                        tracker.getClass();
                    }
                    // The callback gets the dialog's color index and the same list that was just
                    // saved, before the dialog is dismissed.
                    CallbackHolder callback = dialog.colorsCallback;
                    if (callback != null) {
                        int colorIndex = dialog.colorIndex;
                        ((FavoriteColorsListener) callback.target).onFavoriteColorsChanged(colorIndex, colors);
                    }
                    dialog.dismiss();
                }
                return false;
            }
            case 2:
                return ((com.soldebex.pdf.controls.j) target).onOptionsItemSelected(item);
            case 3:
                return ((MenuFragment) target).onOptionsItemSelected(item);
            case 4: {
                EditToolbarFragment fragment = (EditToolbarFragment) target;
                int itemId = item.getItemId();
                // The item id is compared with the undo and redo action values; without a handler
                // the click does nothing, and both paths return false.
                if (itemId == EditAction.UNDO.value()) {
                    UndoRedoHandler handler = fragment.undoRedoHandler;
                    if (handler != null) {
                        handler.undo();
                    }
                } else if (itemId == EditAction.REDO.value()) {
                    UndoRedoHandler handler = fragment.undoRedoHandler;
                    if (handler != null) {
                        handler.redo();
                    }
                }
                return false;
            }
            case 5: {
                TabsMenuDialog dialog = (TabsMenuDialog) target;
                // Only close-all-tabs is handled. It emits a CLOSE_ALL_TABS event when a view
                // model exists, and dismisses the dialog either way.
                if (item.getItemId() == R.id.action_close_all_tabs) {
                    TabsViewModel viewModel = dialog.tabsViewModel;
                    if (viewModel != null) {
                        viewModel.events.emit(new TabEvent(TabEventType.CLOSE_ALL_TABS, null));
                    }
                    dialog.dismiss();
                } else {
                    handled = false;
                }
                return handled;
            }
            case 6: {
                com.soldebex.pdf.controls.l thumbnails = (com.soldebex.pdf.controls.l) target;
                // The edit item returns true.
                if (item.getItemId() == R.id.controls_action_edit) {
                    thumbnails.T();
                } else {
                    int itemId = item.getItemId();
                    int actionFilter = R.id.action_filter;
                    if (itemId == actionFilter) {
                        // Syncs the checked menu entry with the current filter value: 0, 1 and 2
                        // check the three items in turn. A null or other value, or any missing
                        // item, checks nothing.
                        if (thumbnails.X != null && thumbnails.Y != null && thumbnails.Z != null) {
                            Integer value = (Integer) thumbnails.o0.filterMode.getValue();
                            if (value != null) {
                                int intValue = value;
                                if (intValue != 0) {
                                    if (intValue != 1) {
                                        if (intValue == 2) {
                                            thumbnails.Z.setChecked(true);
                                        }
                                    } else {
                                        thumbnails.Y.setChecked(true);
                                    }
                                } else {
                                    thumbnails.X.setChecked(true);
                                }
                            }
                        }
                    } else {
                        // Each filter choice stores its mode (0 all, 1 annotated, 2 bookmarked)
                        // and returns true.
                        if (item.getItemId() == R.id.menu_filter_all) {
                            ThumbnailFilterModel filter = thumbnails.o0;
                            Integer mode = 0;
                            filter.filterMode.setValue(mode);
                            return handled;
                        }
                        if (item.getItemId() == R.id.menu_filter_annotated) {
                            ThumbnailFilterModel filter = thumbnails.o0;
                            Integer mode = 1;
                            filter.filterMode.setValue(mode);
                            return handled;
                        }
                        if (item.getItemId() == R.id.menu_filter_bookmarked) {
                            ThumbnailFilterModel filter = thumbnails.o0;
                            Integer mode = 2;
                            filter.filterMode.setValue(mode);
                            return handled;
                        }
                        // The bookmark dialog opens only when a context is available, prefilled
                        // with the current page number as text; the click counts as handled either
                        // way.
                        if (item.getItemId() == R.id.controls_thumbnails_view_action_add_bookmark) {
                            Context context = thumbnails.getContext();
                            if (context != null) {
                                new BookmarkDialog(context, thumbnails.g, new BookmarkAddedAction(22, thumbnails))
                                        .show(R.string.action_add_bookmark, R.string.add,
                                                String.valueOf(thumbnails.g.getCurrentPage()));
                            }
                            return handled;
                        }
                    }
                    // Reached both by the filter item after its sync and by any id no branch
                    // matched, so both return false.
                    handled = false;
                }
                return handled;
            }
            case 7:
                // Forwarded with feature id 0.
                return ((MenuCallbackAdapter) target).callback.onMenuItemSelected(0, item);
            default:
                // Any kind above 7 ends up here.
                return ((PopupMenuAdapter) target).listener.handleClick(item);
        }
    }
}
