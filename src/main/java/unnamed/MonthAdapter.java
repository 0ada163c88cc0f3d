/*
 * Pages through calendar months in a RecyclerView, one item per month counted from
 * constraints.start. A position is an offset in months, monthAt and positionOf convert between
 * positions and months, and getItemCount is the span of the constraints. The constructor checks
 * start ≤ current ≤ end and precomputes a page height that onCreateViewHolder applies only in
 * fullscreen themes. getItemId turns each position into the epoch milliseconds of that month's
 * first day, which backs the stable ids switched on at construction.
 */
package unnamed;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendarGridView;
import com.dorririx.greatcoursesplus.R;

import java.util.Calendar;

public final class MonthAdapter extends RecyclerView.Adapter {

    public final CalendarConstraints calendarConstraints;
    public final MultiCallbackAdapter2 dateSelector;
    public final CallbackAdapter dayDecorator;
    public final int dayHeight;
    /**
     * Starts at constraints.current; selectedPosition starts at 0.
     */
    public Month currentMonth;
    public int selectedPosition;

    public MonthAdapter(ContextThemeWrapper contextWrapper, CalendarConstraints constraints, MultiCallbackAdapter2 dateSelector, CallbackAdapter dayDecorator) {
        selectedPosition = 0;
        Month firstPage = constraints.start;
        Month lastPage = constraints.end;
        Month currentPage = constraints.current;

        // Construction fails when the current month is earlier than the first one, or later than
        // the last, so every position stays within the constraints; throw null raises a
        // NullPointerException after the failure is logged.
        if (firstPage.firstOfMonth.compareTo(currentPage.firstOfMonth) > 0) {
            Logger4.fail("firstPage cannot be after currentPage");
            throw null;
        } else if (currentPage.firstOfMonth.compareTo(lastPage.firstOfMonth) > 0) {
            Logger4.fail("currentPage cannot be after lastPage");
            throw null;
        } else {
            int maxRows = MonthLayoutHelper.maxRows;

            // Page height is one day row times maxRows; for example, with a 48 px row and 6 rows
            // that is 288 px, and a fullscreen theme adds one more row for 336 px.
            int dayHeight = contextWrapper.getResources().getDimensionPixelSize(R.dimen.mtrl_calendar_day_height) * maxRows;
            if (ThemeUtils.resolveBoolean(contextWrapper, android.R.attr.windowFullscreen)) {
                dayHeight += contextWrapper.getResources().getDimensionPixelSize(R.dimen.mtrl_calendar_day_height);
            }

            this.dayHeight = dayHeight;
            this.calendarConstraints = constraints;
            this.dateSelector = dateSelector;
            this.dayDecorator = dayDecorator;
            this.currentMonth = currentPage;
            // Stable ids are valid because getItemId depends only on the position's month, not on
            // the bound view.
            setHasStableIds(true);
        }
    }

    /**
     * Field 2 is Calendar.MONTH, so with start in January a position of 14 yields March of the
     * following year.
     */
    public final Month monthAt(int position) {
        Calendar calendar = UtcCalendars.copy(calendarConstraints.start.firstOfMonth);
        calendar.add(2, position);
        return new Month(calendar);
    }

    /**
     * Inverse of monthAt: the number of months from the start month to the given month.
     */
    public final int positionOf(Month month) {
        return calendarConstraints.start.monthsUntil(month);
    }

    @Override
    public final int getItemCount() {
        return calendarConstraints.monthSpan;
    }

    @Override
    public final long getItemId(int position) {
        Calendar calendar = UtcCalendars.copy(calendarConstraints.start.firstOfMonth);
        calendar.add(2, position);
        // Field 5 is Calendar.DAY_OF_MONTH; pinning the day to 1 gives every position in one month
        // the same millisecond id.
        calendar.set(5, 1);
        Calendar monthCalendar = UtcCalendars.copy(calendar);
        monthCalendar.get(2);
        monthCalendar.get(1);
        monthCalendar.getMaximum(7);
        monthCalendar.getActualMaximum(5);
        monthCalendar.getTimeInMillis();
        return monthCalendar.getTimeInMillis();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MonthViewHolder monthViewHolder = (MonthViewHolder) holder;
        CalendarConstraints calendarConstraints1 = this.calendarConstraints;
        Calendar calendar = UtcCalendars.copy(calendarConstraints1.start.firstOfMonth);
        calendar.add(Calendar.MONTH, position);
        Month month = new Month(calendar);

        // Rebuilds the month the same way monthAt does and puts its name on the page title before
        // the grid is looked up.
        monthViewHolder.monthTitle.setText(month.getName());
        MaterialCalendarGridView materialCalendarGridView = (MaterialCalendarGridView) monthViewHolder.layout.findViewById(R.id.month_grid);
        if (materialCalendarGridView.a() != null && month.equals(materialCalendarGridView.a().a)) {
            materialCalendarGridView.invalidate();
            materialCalendarGridView.a().getClass();
            throw null;
        } else {
            new MonthLayoutHelper(month, calendarConstraints1);
            throw null;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.mtrl_calendar_month_labeled, parent, false);
        if (ThemeUtils.resolveBoolean(parent.getContext(), android.R.attr.windowFullscreen)) {
            // In fullscreen the page gets the precomputed dayHeight as a fixed height and -1, the
            // MATCH_PARENT value, as its width.
            layout.setLayoutParams(new FixedHeightLayoutParams(-1, dayHeight));
            return new MonthViewHolder(layout, true);
        } else {
            return new MonthViewHolder(layout, false);
        }
    }
}
