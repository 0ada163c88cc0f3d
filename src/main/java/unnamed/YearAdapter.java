/*
 * A RecyclerView adapter that shows one year per row. Rows run from the calendar constraints'
 * start year across the year span. Each row gets a locale-formatted year and a content description
 * that marks the current year.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorririx.greatcoursesplus.R;

import java.util.Locale;

public final class YearAdapter extends RecyclerView.Adapter {

    public final CalendarState calendar;

    public YearAdapter(CalendarState calendarConstraints) {
        this.calendar = calendarConstraints;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // The row count equals the number of years in the span, so a span of 0 shows no rows.
        return calendar.constraints.yearSpan;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TextViewHolder textViewHolder = (TextViewHolder) viewHolder;
        // Position maps to year by offset. For example, a start year of 2020 at position 3 gives
        // 2023.
        int y = calendar.constraints.start.year + i;
        // Formatting with the default locale makes the digits follow the user's locale.
        textViewHolder.textView.setText(String.format(Locale.getDefault(), "%d", new Object[]{Integer.valueOf(y)}));
        TextView textView = textViewHolder.textView;
        Context context = textView.getContext();
        // Field 1 is Calendar.YEAR, so the current year gets its own description string.
        textView.setContentDescription(CalendarDates.todayCalendar().get(1) == y ? String.format(context.getString(R.string.mtrl_picker_navigate_to_current_year_description), new Object[]{Integer.valueOf(y)}) : String.format(context.getString(R.string.mtrl_picker_navigate_to_year_description), new Object[]{Integer.valueOf(y)}));
        ToolbarMenuCallback toolbarMenuCallback = calendar.style;
        // The style object has separate entries for today's year and other years.
        if (CalendarDates.todayCalendar().get(1) == y) {
            Object obj = toolbarMenuCallback.todayYear;
        } else {
            Object obj = toolbarMenuCallback.year;
        }
        throw null;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated with attachToRoot false, because RecyclerView attaches the row view
        // itself.
        TextView textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mtrl_calendar_year, viewGroup, false);
        return new TextViewHolder(textView);
    }
}
