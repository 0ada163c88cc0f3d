/*
 * Click handler for month navigation in a calendar list. Direction 0 moves to the month after the
 * first visible item; any other value moves to the month before the last visible item.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class PageScrollListener implements View.OnClickListener {
    public final int direction;
    public final MonthAdapter pager;
    public final CalendarState recycler;

    public PageScrollListener(CalendarState calendarState, MonthAdapter monthAdapter, int i) {
        this.direction = i;
        this.recycler = calendarState;
        this.pager = monthAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.direction) {
            case 0:
                // The RecyclerView must use a LinearLayoutManager, or the cast throws. For
                // example, first visible position 5 selects monthAt(6), and the pager's
                // selectedPosition is set to 2 before the month changes.
                int findFirstVisibleItemPosition = ((LinearLayoutManager) this.recycler.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                this.pager.selectedPosition = 2;
                this.recycler.setCurrentMonth(this.pager.monthAt(findFirstVisibleItemPosition + 1));
                return;
            default:
                int findLastVisibleItemPosition = ((LinearLayoutManager) this.recycler.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                this.pager.selectedPosition = 1;
                this.recycler.setCurrentMonth(this.pager.monthAt(findLastVisibleItemPosition - 1));
                return;
        }
    }
}
