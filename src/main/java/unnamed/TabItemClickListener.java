/*
 * One click handler shared by several list and tab views, with mode choosing what a click does.
 * Mode 0 forwards an item click from an ItemListAdapter, 1 toggles a checkable item, 2 closes a
 * document tab, and any other mode asks tab listeners to show a file in its folder. owner, data
 * and extra are cast per mode, so the constructor arguments must match the mode used.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import com.soldebex.pdf.controls.CustomFragmentTabLayout;

import java.io.File;
import java.util.ArrayList;

public final class TabItemClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final int index;
    public final Object data;
    public final Object extra;

    /**
     * Fixes mode 2: owner is the tab host, data the TabInfo and extra the tab tag.
     */
    public TabItemClickListener(com.soldebex.pdf.controls.j host, TabInfo tabInfo, String tag, int index) {
        this.mode = 2;
        this.owner = host;
        this.data = tabInfo;
        this.extra = tag;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        int index = this.index;
        Object owner = this.owner;
        Object data = this.data;
        Object extra = this.extra;
        switch (mode) {
            case 0: {
                ItemListAdapter adapter = (ItemListAdapter) owner;
                // The index is checked against the list size at click time, so a click with an
                // index out of range, for example after the list shrank, does nothing.
                if (index < adapter.items.size() && index >= 0) {
                    ItemClickListener listener = adapter.itemClickListener;
                    if (listener != null) {
                        listener.onItemClick((ListItem) data, (androidx.recyclerview.widget.i) extra);
                    }
                }
                return;
            }
            case 1: {
                CheckableListAdapter adapter = (CheckableListAdapter) owner;
                if (index < adapter.items.size() && index >= 0) {
                    CheckableItemListener listener = adapter.listener;
                    if (listener != null) {
                        ListItem item = (ListItem) data;
                        androidx.recyclerview.widget.i holder = (androidx.recyclerview.widget.i) extra;
                        CheckBox checkBox = ((CheckableViewHolder) holder).checkBox;
                        CheckableEntry entry = ((CheckableItemData) item.data).entry;
                        // Toggling needs an entry that is not disabled, has content and has an
                        // enabled check box. The box toggles before the listener is called, so the
                        // listener sees the new checked state.
                        if (!entry.disabled && entry.content != null && checkBox.isEnabled()) {
                            checkBox.toggle();
                            listener.onItemChecked(item, holder);
                        }
                    }
                }
                return;
            }
            case 2: {
                com.soldebex.pdf.controls.j host = (com.soldebex.pdf.controls.j) owner;
                String tag = (String) extra;
                TabInfo tabInfo = (TabInfo) data;
                // With a null TabInfo nothing happens. Otherwise the tag leaves RecentTabs first,
                // then the host is called with the tag and this click's index, and a close_tab
                // event is sent.
                if (tabInfo != null) {
                    RecentTabs.instance.removeTab(view.getContext(), tag);
                    host.O(null, (String) extra, tabInfo.tabTitle, tabInfo.fileExtension, "", this.index, -1);
                    host.W0(tag);
                    ErrorReporter.getInstance();
                    AnalyticsHandlerAdapter.getEventParams(1, "close_tab");
                }
                return;
            }
            default: {
                String fileName = (String) extra;
                String filePath = (String) data;
                com.soldebex.pdf.controls.j host = (com.soldebex.pdf.controls.j) owner;
                // Nothing happens unless both host.h0, the list of TabHostListener objects
                // notified below, and the tab layout are set.
                if (host.h0 != null) {
                    CustomFragmentTabLayout tabLayout = host.k;
                    if (tabLayout != null) {
                        int listenerIndex = 0;
                        // item 5 resolves the path from the open viewer matching the tab
                        if (index == 5) {
                            ArrayList<androidx.fragment.app.l> liveFragments = tabLayout.getLiveFragments();
                            int size = liveFragments.size();
                            int fragmentIndex = 0;
                            String foundPath = null;
                            String foundName = null;
                            // Every live fragment is scanned, and a later match overwrites an
                            // earlier one. A viewer matches when its tabTag contains both the
                            // given path and the given name.
                            while (fragmentIndex < size) {
                                Object item = liveFragments.get(fragmentIndex);
                                fragmentIndex++;
                                androidx.fragment.app.l fragment = (androidx.fragment.app.l) item;
                                if (fragment instanceof BaseViewerFragment) {
                                    BaseViewerFragment viewer = (BaseViewerFragment) fragment;
                                    if (viewer.tabTag.contains(filePath) && viewer.tabTag.contains(fileName)) {
                                        String absolutePath;
                                        // The path comes from the local file when that path exists
                                        // on disk, otherwise from the viewer's file, otherwise
                                        // from the path of its content URI.
                                        if ((viewer.localPath != null && new File(viewer.localPath).exists()
                                                ? new File(viewer.localPath) : viewer.file) != null) {
                                            absolutePath = (viewer.localPath != null && new File(viewer.localPath).exists()
                                                    ? new File(viewer.localPath) : viewer.file).getAbsolutePath();
                                        } else {
                                            Uri uri = viewer.fileUri;
                                            if (uri != null) {
                                                absolutePath = uri.getPath();
                                            } else {
                                                absolutePath = null;
                                            }
                                        }
                                        // A path that DocCloser.isEmpty rejects leaves the earlier
                                        // result in place.
                                        if (!DocCloser.isEmpty(absolutePath)) {
                                            foundPath = FileNameUtils.getFullPath(absolutePath);
                                            foundName = FileNameUtils.getName(absolutePath);
                                        }
                                    }
                                }
                            }
                            // With no matching viewer, both values become null and replace the
                            // ones passed to the constructor.
                            filePath = foundPath;
                            fileName = foundName;
                        }
                        ArrayList listeners = host.h0;
                        int size = listeners.size();
                        // Each listener receives the resolved name, the path and the original
                        // index.
                        while (listenerIndex < size) {
                            Object listener = listeners.get(listenerIndex);
                            listenerIndex++;
                            ((TabHostListener) listener).onShowFileInFolder(fileName, filePath, index);
                        }
                    }
                }
                return;
            }
        }
    }

    public TabItemClickListener(int index, int mode, Object owner, Object data, Object extra) {
        this.mode = mode;
        this.owner = owner;
        this.index = index;
        this.data = data;
        this.extra = extra;
    }
}
