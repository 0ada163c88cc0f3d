/*
 * Turns a course row's swipe changes into bus events: each close or open posts
 * RemoveAllEnabled(true) or RemoveAllEnabled(false). Opening also attaches a touch handler to the
 * row's remove button. That handler keeps its start and end x in the adapter's shared x1 and x2
 * and clicks remove after a long enough cancelled swipe.
 */
package com.draratec.tgcplus.teachcoplus.adapters;

import android.view.MotionEvent;
import android.view.View;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;

class DownloadGroupTouchListener implements SwipeRevealLayout.SwipeListener {
    final DownloadsExpandableListAdapter.GroupViewHolder groupHolder;
    final DownloadsExpandableListAdapter adapter;
    public DownloadGroupTouchListener(DownloadsExpandableListAdapter adapter,DownloadsExpandableListAdapter.GroupViewHolder h){

      groupHolder = h;
      this.adapter = adapter;

    }

    /**
     * On a cancel, a travel of more than MIN_DISTANCE while the layout is open clicks remove; for
     * example, a down at 40 and a cancel at 220 give 180 > 150. The handler returns false in every
     * case, so the button's own touch handling still runs.
     */
    private boolean onGroupTouch(DownloadsExpandableListAdapter.GroupViewHolder h, View view, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                adapter.x1 = event.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
                adapter.x2= event.getX();
                float deltaX = adapter.x2 - adapter.x1;
                if (Math.abs(deltaX) > DownloadsExpandableListAdapter.MIN_DISTANCE) {
                    if(h.swipeRevealLayout.isOpened()){
                        h.removeCourseLectures.performClick();
                    }

                }
                break;
        }
        return false;
    }
    @Override
    public void onClosed(SwipeRevealLayout view) {
        GlobalBus.getBus().post(new BusEvents.RemoveAllEnabled(true));
    }

    @Override
    public void onOpened(SwipeRevealLayout view) {
        GlobalBus.getBus().post(new BusEvents.RemoveAllEnabled(false));
        groupHolder.removeCourseLectures.setOnTouchListener((v, event) -> onGroupTouch(groupHolder, v, event));
    }

    @Override
    public void onSlide(SwipeRevealLayout view, float slideOffset) {

    }
}
