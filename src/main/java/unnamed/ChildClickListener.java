/*
 * Click handler for one child row of the downloads list: it keeps the adapter, view holder and
 * group and child positions given at construction, and each click forwards them with the clicked
 * view to the adapter's static onLectureClick.
 */
package unnamed;

import android.view.View;

import com.draratec.tgcplus.teachcoplus.adapters.DownloadsExpandableListAdapter;

public final class ChildClickListener implements View.OnClickListener {
    public final DownloadsExpandableListAdapter adapter;
    public final DownloadsExpandableListAdapter.ChildViewHolder holder;
    /**
     * The positions are fixed when the listener is built, so a rebound row needs a new listener.
     */
    public final int groupPosition;
    public final int childPosition;

    public ChildClickListener(DownloadsExpandableListAdapter adapter, DownloadsExpandableListAdapter.ChildViewHolder holder, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.holder = holder;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View view) {
        int groupPosition = this.groupPosition;
        int childPosition = this.childPosition;
        DownloadsExpandableListAdapter.onLectureClick(adapter, holder, groupPosition, childPosition, view);
    }
}
