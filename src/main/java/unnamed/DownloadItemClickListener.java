/*
 * Click handler that carries the row state needed to confirm removing a downloaded course. On
 * click it passes that state and the clicked view to the adapter's static onConfirmRemoveCourse.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.draratec.tgcplus.teachcoplus.adapters.DownloadsExpandableListAdapter;

public final class DownloadItemClickListener implements android.view.View.OnClickListener {
    public final DownloadsExpandableListAdapter adapter;
    public final CheckBox checkBox;
    /**
     * Row position captured at construction; it is not updated if the list changes before the
     * click.
     */
    public final int position;
    public final SwipeRevealLayout swipeLayout;
    public final Dialog dialog;

    public DownloadItemClickListener(DownloadsExpandableListAdapter adapter, CheckBox checkBox, int position, SwipeRevealLayout swipeLayout, Dialog dialog) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
        this.swipeLayout = swipeLayout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        DownloadsExpandableListAdapter.onConfirmRemoveCourse(adapter, checkBox, position, swipeLayout, dialog, v);
    }
}
