/*
 * Receives a loaded list for a layer dialog, replaces the adapter's items with it and shows or
 * hides the dialog's empty-state text.
 */
package unnamed;

import android.view.View;

import com.soldebex.pdf.tools.R;

import java.util.List;

public final class ListConsumer implements ResultConsumer {
    public final LayerDialogFragment owner;

    public ListConsumer(LayerDialogFragment layerDialogFragment) {
        this.owner = layerDialogFragment;
    }

    @Override
    public final void accept(Object obj) {
        boolean z;
        List list = (List) obj;
        LayerDialogFragment layerDialogFragment = this.owner;
        OutlineTreeAdapter outlineTreeAdapter = layerDialogFragment.adapter;
        // Items are cleared first, so a null list leaves the adapter empty instead of keeping
        // stale rows. The empty text is VISIBLE when there are no items and GONE otherwise.
        outlineTreeAdapter.items.clear();
        if (list != null) {
            outlineTreeAdapter.addItems(list);
        }
        outlineTreeAdapter.notifyDataSetChanged();
        View emptyView = layerDialogFragment.view.findViewById(R.id.control_outline_textview_empty);
        TreeAdapter treeAdapter = layerDialogFragment.adapter;
        if (treeAdapter == null || treeAdapter.getItemCount() == 0) {
            z = true;
        } else {
            z = false;
        }
        emptyView.setVisibility(z ? 0 : 8);
    }
}
