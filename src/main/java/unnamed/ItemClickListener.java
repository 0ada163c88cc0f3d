/*
 * Routes list item clicks to one of two handlers chosen by kind. Kind 0 goes to the digital
 * library fragment's sub-category tray handler with a list payload, and every other kind goes to
 * the professor list adapter's handler with a course response payload.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.draratec.tgcplus.teachcoplus.adapters.ProfessorListAdapter;
import com.draratec.tgcplus.teachcoplus.fragments.ui.DigitalLibraryFragment;

import java.util.List;

import draratec.com.framework.models.response.ProfessorCourseResponse;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    /**
     * owner and payload must have the types that the kind's branch casts them to, or the click
     * throws ClassCastException.
     */
    public ItemClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        switch (this.kind) {
            case 0:
                DigitalLibraryFragment.onSubCategoryTrayItemClick((DigitalLibraryFragment) this.owner, (List) this.payload, adapterView, view, i, j);
                return;
            default:
                ProfessorListAdapter.handleItemClick((ProfessorListAdapter) this.owner, (ProfessorCourseResponse) this.payload, adapterView, view, i, j);
                return;
        }
    }
}
