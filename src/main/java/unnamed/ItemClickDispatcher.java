/*
 * Routes list item clicks to one of three handlers, chosen by the type code fixed at construction.
 * The stored target is passed along, cast to whatever type that handler expects.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.draratec.tgcplus.teachcoplus.adapters.TrayAdapter;
import com.draratec.tgcplus.teachcoplus.fragments.ui.CourseOverviewFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.ProfessorFragment;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {

    public final int type;
    public final Object target;

    public ItemClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int type = this.type;
        Object target = this.target;
        // Type 0 goes to CourseOverviewFragment and 1 to ProfessorFragment. Any other value,
        // including negatives, goes to TrayAdapter.TrayViewHolder.onLongItemClick. A target that
        // doesn't fit the cast for its type throws ClassCastException only when a click arrives.
        switch (type) {
            case 0:
                CourseOverviewFragment.handleItemClick(
                        (CourseOverviewFragment) target, adapterView, view, position, id);
                return;
            case 1:
                ProfessorFragment.handleItemClick((ProfessorFragment) target, adapterView, view, position, id);
                return;
            default:
                TrayAdapter.TrayViewHolder.onLongItemClick(
                        (AdapterView.OnItemClickListener) target, adapterView, view, position, id);
                return;
        }
    }
}
