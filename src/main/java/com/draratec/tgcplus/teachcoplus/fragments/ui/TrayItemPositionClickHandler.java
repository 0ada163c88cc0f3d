/*
 * Item click listener that binds a DigitalLibraryFragment, a position and a Tray at construction.
 * On each click it forwards those three plus the AdapterView callback arguments to a watchlist
 * handler on DigitalLibraryFragment$loadMoreTrays$1$1$1. The stored position is separate from
 * itemPosition, the clicked row, so the handler receives both.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dorririx.greatcoursesplus.models.Tray;

public final class TrayItemPositionClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final DigitalLibraryFragment fragment;
    public final int position;
    public final Tray tray;

    public TrayItemPositionClickHandler(DigitalLibraryFragment digitalLibraryFragment, int position, Tray tray, int kind) {
        this.kind = kind;
        this.fragment = digitalLibraryFragment;
        this.position = position;
        this.tray = tray;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int itemPosition, long id) {
        // Kind 0 selects the course handler; any other kind selects the lecture handler.
        switch (this.kind) {
            case 0:
                DigitalLibraryFragment$loadMoreTrays$1$1$1.onWatchlistCourseClick(this.fragment, this.position, this.tray, adapterView, view, itemPosition, id);
                return;
            default:
                DigitalLibraryFragment$loadMoreTrays$1$1$1.onWatchlistLectureClick(this.fragment, this.position, this.tray, adapterView, view, itemPosition, id);
                return;
        }
    }
}
