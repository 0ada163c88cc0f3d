/*
 * Forwards each touch on a downloads list child row to
 * DownloadsExpandableListAdapter.onLectureTouch, together with the adapter and row holder captured
 * at construction.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.draratec.tgcplus.teachcoplus.adapters.DownloadsExpandableListAdapter;

public final class ChildTouchListener implements View.OnTouchListener {
    public final DownloadsExpandableListAdapter adapter;
    public final DownloadsExpandableListAdapter.ChildViewHolder holder;

    public ChildTouchListener(DownloadsExpandableListAdapter adapter, DownloadsExpandableListAdapter.ChildViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // The returned boolean is the adapter handler's, so that handler alone decides whether the
        // touch is consumed.
        return DownloadsExpandableListAdapter.onLectureTouch(adapter, holder, view, event);
    }
}
