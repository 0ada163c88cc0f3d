/*
 * Drives the contextual toolbar of a stamp list fragment. onCreateActionMode inflates the menu and
 * stores its modify, duplicate and delete items on the fragment; onPrepareActionMode enables and
 * dims them from the selection count and sets the title; onMenuItemClicked runs the chosen action
 * on the checked stamps, then clears the selection and refreshes; onDestroyActionMode drops the
 * fragment's action mode and clears the selection. All state lives in the fragment and its
 * selection manager.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.soldebex.pdf.model.CustomStampOption;
import com.soldebex.pdf.tools.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public final class RubberStampActionModeCallback implements ToolbarCallback {
    public final StampListFragment owner;

    public RubberStampActionModeCallback(StampListFragment fragment) {
        this.owner = fragment;
    }

    @Override // unnamed.ToolbarCallback
    public final boolean onMenuItemClicked(MenuItem menuItem) {
        StampListFragment fragment = this.owner;
        Context context = fragment.getContext();
        View view = fragment.getView();
        FragmentManager fragmentManager = fragment.getFragmentManager();
        int lastSelected = -1;
        // A detached fragment has no context, view or manager; returning false leaves the click
        // unhandled.
        if (context == null || view == null || fragmentManager == null) {
            return false;
        }
        SparseBooleanArray checkedItems = fragment.selectionManager.getCheckedItems();
        int size = checkedItems.size();
        ArrayList selected = new ArrayList();
        // SparseBooleanArray keeps keys in ascending order, so lastSelected ends as the highest
        // checked position; entries stored as false are skipped.
        for (int index = 0; index < size; index++) {
            if (checkedItems.valueAt(index)) {
                selected.add(Integer.valueOf(checkedItems.keyAt(index)));
                lastSelected = checkedItems.keyAt(index);
            }
        }
        if (lastSelected == -1 || selected.size() == 0) {
            return false;
        }
        // The HashSet pass and the sort leave selected as unique positions in ascending order.
        HashSet uniqueSelected = new HashSet(selected);
        selected.clear();
        selected.addAll(uniqueSelected);
        Collections.sort(selected);
        int itemId = menuItem.getItemId();
        if (itemId == R.id.controls_rubber_stamp_action_modify) {
            try {
                StampAppearance[] appearances = fragment.stampAppearances;
                StampEditDialog editDialog = new StampEditDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelableArray("custom_stamp_appearances", appearances);
                bundle.putInt("edit_index", lastSelected);
                editDialog.setArguments(bundle);
                // Falls back to the library theme when the fragment has no theme of its own.
                editDialog.setStyle(0, fragment.themeResId != 0 ? fragment.themeResId : R.style.SoldeBexAppTheme);
                editDialog.show(fragmentManager, "l01");
                editDialog.listener = fragment;
            } catch (Exception e) {
                CreationExtrasHelper.logException(e);
            }
        } else if (itemId == R.id.controls_rubber_stamp_action_duplicate) {
            // Example: duplicating position 2 inserts the copy's bitmap at 3 and shifts later
            // items down one, keeping the adapter in step with the stored stamps; the bitmap is
            // held only through a WeakReference, so it may be garbage-collected.
            CustomStampOption.duplicateCustomStamp(context, lastSelected);
            Bitmap bitmap = fragment.adapter.getBitmap(lastSelected);
            StampAdapter adapter = fragment.adapter;
            adapter.bitmaps.add(lastSelected + 1, new WeakReference(bitmap));
            fragment.adapter.notifyItemInserted(lastSelected + 1);
        } else if (itemId == R.id.controls_rubber_stamp_action_delete) {
            // Deletion waits for the positive button; the listener gets the sorted position list
            // built above, which is not touched when the selection is cleared below.
            new AlertDialog.Builder(fragment.getActivity()).setMessage(R.string.custom_stamp_dialog_delete_message).setTitle(R.string.custom_stamp_dialog_delete_title).setPositiveButton(R.string.tools_misc_yes, new DeleteStampsClickListener(this, context, selected, 0)).setNegativeButton(R.string.cancel, new DialogClickListener(2)).create().show();
        }
        // Runs after every menu item, including ids that none of the branches match.
        StampListManager stampListManager = fragment.selectionManager;
        if (stampListManager != null) {
            stampListManager.clearSelection();
        }
        ContextualToolbar contextualToolbar = fragment.actionMode;
        if (contextualToolbar != null) {
            contextualToolbar.prepareMenu();
        }
        fragment.refreshUi();
        // True marks the click as handled even when no branch matched.
        return true;
    }

    @Override // unnamed.ToolbarCallback
    public final void onCreateActionMode(ContextualToolbar contextualToolbar, Menu menu) {
        int menuRes = R.menu.cab_controls_fragment_rubber_stamp;
        Toolbar toolbar = contextualToolbar.toolbar;
        if (toolbar != null) {
            toolbar.getMenu().clear();
            // The toolbar's menu is cleared first so repeated calls don't stack duplicate items.
            toolbar.inflateMenu(menuRes);
        }
        StampListFragment fragment = this.owner;
        // The items are looked up in the menu argument and cached on the fragment for
        // onPrepareActionMode.
        fragment.modifyItem = menu.findItem(R.id.controls_rubber_stamp_action_modify);
        fragment.duplicateItem = menu.findItem(R.id.controls_rubber_stamp_action_duplicate);
        fragment.deleteItem = menu.findItem(R.id.controls_rubber_stamp_action_delete);
    }

    @Override // unnamed.ToolbarCallback
    public final void onPrepareActionMode(ContextualToolbar contextualToolbar) {
        boolean deleteEnabled = false;
        StampListFragment fragment = this.owner;
        MenuItem modifyItem = fragment.modifyItem;
        if (modifyItem != null) {
            // Modify and duplicate need exactly one selected stamp; delete needs at least one.
            boolean modifyEnabled = fragment.selectionManager.selectedCount == 1;
            modifyItem.setEnabled(modifyEnabled);
            if (fragment.modifyItem.getIcon() != null) {
                // mutate() gives this item its own drawable state, so the alpha change does not
                // reach other users of the same icon; disabled icons use 150 of 255.
                Drawable modifyIcon = fragment.modifyItem.getIcon().mutate();
                int modifyAlpha = 255;
                if (!modifyEnabled) {
                    modifyAlpha = 150;
                }
                modifyIcon.setAlpha(modifyAlpha);
            }
        }
        MenuItem duplicateItem = fragment.duplicateItem;
        if (duplicateItem != null) {
            boolean duplicateEnabled = fragment.selectionManager.selectedCount == 1;
            duplicateItem.setEnabled(duplicateEnabled);
            if (fragment.duplicateItem.getIcon() != null) {
                Drawable duplicateIcon = fragment.duplicateItem.getIcon().mutate();
                int duplicateAlpha = 255;
                if (!duplicateEnabled) {
                    duplicateAlpha = 150;
                }
                duplicateIcon.setAlpha(duplicateAlpha);
            }
        }
        MenuItem deleteItem = fragment.deleteItem;
        if (deleteItem != null) {
            if (fragment.selectionManager.selectedCount > 0) {
                deleteEnabled = true;
            }
            deleteItem.setEnabled(deleteEnabled);
            if (fragment.deleteItem.getIcon() != null) {
                Drawable deleteIcon = fragment.deleteItem.getIcon().mutate();
                int deleteAlpha = 255;
                if (!deleteEnabled) {
                    deleteAlpha = 150;
                }
                deleteIcon.setAlpha(deleteAlpha);
            }
        }
        // Orientation 2 is landscape; tablets and landscape show the full selected-count string,
        // phones in portrait only the number.
        if (DeviceUtils2.isTablet(fragment.getContext()) || fragment.getResources().getConfiguration().orientation == 2) {
            contextualToolbar.setTitle(fragment.getString(R.string.controls_thumbnails_view_selected, DeviceUtils2.formatNumber(Integer.toString(fragment.selectionManager.selectedCount))));
        } else {
            contextualToolbar.setTitle(DeviceUtils2.formatNumber(Integer.toString(fragment.selectionManager.selectedCount)));
        }
    }

    @Override // unnamed.ToolbarCallback
    public final void onDestroyActionMode() {
        StampListFragment fragment = this.owner;
        // Cleared first so the fragment no longer treats the action mode as active.
        fragment.actionMode = null;
        StampListManager stampListManager = fragment.selectionManager;
        if (stampListManager != null) {
            stampListManager.clearSelection();
        }
        ContextualToolbar contextualToolbar = fragment.actionMode;
        if (contextualToolbar != null) {
            contextualToolbar.prepareMenu();
        }
    }
}
