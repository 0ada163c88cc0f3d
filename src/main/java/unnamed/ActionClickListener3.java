/*
 * Click handler whose behavior depends on kind. Kind 0 passes the stored position and string
 * payload to the target's V method. Any other kind treats the target as a TabListAdapter: it emits
 * a close-tab event with the ToolbarItem's tag when a view model is attached, then removes that
 * row.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class ActionClickListener3 implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final int position;
    public final int kind;

    public ActionClickListener3(Object target, Object payload, int position, int id) {
        this.kind = id;
        this.target = target;
        this.payload = payload;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        Object payload = this.payload;
        int position = this.position;
        switch(this.kind){
            case 0:
                ((com.soldebex.pdf.controls.j)target).V(position, (String)payload);
                return;
            default:
                TabListAdapter adapter = (TabListAdapter)target;
                ArrayList items = adapter.items;
                TabViewModel viewModel = adapter.viewModel;
                if (viewModel != null) {
                    String tag = ((ToolbarItem)payload).tag;
                    viewModel.events.emit(new ItemWithLabel(TabEventType.CLOSE_TAB, tag));
                }

                // A stale position, such as -1 or one past the end, skips the removal, but the
                // close event has already been emitted.
                if (position >= 0 && position < items.size()) {
                    items.remove(position);
                    adapter.notifyItemRemoved(position);
                }
        }
    }
}
