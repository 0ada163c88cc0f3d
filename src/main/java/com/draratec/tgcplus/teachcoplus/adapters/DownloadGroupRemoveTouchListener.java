/*
 * Touch listener for a downloads group row that passes every touch event, with the captured
 * adapter and group view holder, to DownloadsExpandableListAdapter$2.onGroupTouch and returns its
 * boolean as is, so that method decides whether the event is consumed.
 */
package com.draratec.tgcplus.teachcoplus.adapters;

import android.view.MotionEvent;
import android.view.View;

public final class DownloadGroupRemoveTouchListener implements View.OnTouchListener
{
    public final DownloadsExpandableListAdapter$2 adapter;
    public final DownloadsExpandableListAdapter.GroupViewHolder groupHolder;

    public DownloadGroupRemoveTouchListener(DownloadsExpandableListAdapter$2 adapter, DownloadsExpandableListAdapter.GroupViewHolder groupHolder) {
        super();
        this.adapter = adapter;
        this.groupHolder = groupHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return DownloadsExpandableListAdapter$2.onGroupTouch(this.adapter, this.groupHolder, view, event);
    }
}
