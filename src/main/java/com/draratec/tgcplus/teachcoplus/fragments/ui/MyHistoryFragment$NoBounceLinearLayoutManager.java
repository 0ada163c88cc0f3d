/*
 * Horizontal, non-reversed LinearLayoutManager whose smooth scroll snaps by direction. Scrolling
 * forward leaves the target at the start edge, and scrolling back leaves it at the end edge.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class MyHistoryFragment$NoBounceLinearLayoutManager extends LinearLayoutManager {

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public int getHorizontalSnapPreference() {
                // Comparing against the first visible item decides the direction of travel.
                return position > findFirstVisibleItemPosition() ? SNAP_TO_START : SNAP_TO_END;
            }


        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);

    }

    // Horizontal layout
    protected MyHistoryFragment$NoBounceLinearLayoutManager() {
        super(null, HORIZONTAL, false);
    }
}
