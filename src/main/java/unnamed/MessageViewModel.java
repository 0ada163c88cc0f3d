/*
 * View model that holds a toolbar state (ToolbarItemModel) in stateLiveData and edits the item
 * text in its preset 0. setItemTextById finds matching items, updateItem sets the new text, sends
 * a notification update and hands a list to setItems, and setItems swaps that list into the state
 * and calls refresh. Its disposables are cleared when the view model is cleared.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;

public class MessageViewModel extends BaseViewModel {
    public final CompositeDisposable2 disposables = new CompositeDisposable2();
    public final BookmarkData stateLiveData = new BookmarkData();
    public final BookmarkData replyLiveData = new BookmarkData();

    public MessageViewModel(Application app) {
        super(app);
    }

    public final ToolbarItemModel getState() {
        return (ToolbarItemModel) this.stateLiveData.getValue();
    }

    public final void setItemTextById(int itemId, String text) {
        ToolbarItemModel value = (ToolbarItemModel) this.stateLiveData.getValue();
        // With no state yet, or a null preset 0 item list, the call does nothing.
        if (value != null) {
            ArrayList items = value.getPreset(0).items;
            if (items != null) {
                for (Object object : items) {
                    AnnotProperties item = (AnnotProperties) object;
                    // Every item with a matching id is updated, not only the first; null entries
                    // are skipped.
                    if (item != null && itemId == item.itemId) {
                        // updateItem puts a new list into preset 0, while this loop keeps reading
                        // the old list object it already holds.
                        updateItem(item, text, value.toolbarItem.getLocale(), 0);
                    }
                }
            }
        }
    }

    public final void updateItem(AnnotProperties item, String text, String locale, int presetIndex) {
        // A null item is ignored: no notification is sent and the state is left unchanged.
        if (item != null) {
            item.itemText = text;
            Context context = this.application;
            context.getClass();
            // The notification gets the application context, together with the item's id, the
            // preset index, the locale and the payload.
            NotificationHelper.updateNotification(context.getApplicationContext(), item.itemId, presetIndex, locale, item.getPayload());
            ToolbarItemModel state = getState();
            ArrayList current = state != null ? state.getPreset(0).items : null;
            ArrayList listTag;
            if (current != null && current.contains(item)) {
                listTag = new ArrayList(current);
            } else {
                listTag = new ArrayList(1);
                listTag.add(item);
            }
            // An item already in preset 0 keeps that list whole; any other item replaces preset
            // 0's items as a one-element list. presetIndex is used only for the notification.
            setItems(0, listTag);
        }
    }

    public final void setItems(int presetIndex, ArrayList items) {
        ToolbarItemModel value = (ToolbarItemModel) this.stateLiveData.getValue();
        // With no state the items are dropped; otherwise the preset's list is replaced and refresh
        // is called.
        if (value != null) {
            value.getPreset(presetIndex).items = items;
            value.refresh();
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The disposables are cleared after the parent's cleanup.
        this.disposables.clear();
    }
}
