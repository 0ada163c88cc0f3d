/*
 * Adapter part for rows of a layer tree. It inflates pdf_layer_tree_view_list_item, wraps each row
 * in a LayerViewHolder and binds a LayerTreeNode whose content is a LayerItem. Binding sets the
 * arrow rotation and visibility, the name text and the checkbox state. Clicks go to
 * LayerClickListener instances that get this adapter, the node and the holder.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.tools.R;

final public class LayerSourceListener extends BaseLayerAdapter {
    public final LayerDialogFragment presenter;

    @Override
    public final int getLayoutResId() {
        return R.layout.pdf_layer_tree_view_list_item;
    }

    public LayerSourceListener(LayerDialogFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, LayerTreeNode node) {
        LayerViewHolder holder = (LayerViewHolder) viewHolder;
        // Node content must be a LayerItem, or the cast throws ClassCastException.
        LayerItem layerItem = (LayerItem) node.content;
        // The value is a rotation in degrees: 180 for an expanded node, 90 for a collapsed one.
        int viewHeight = node.expanded ? 180 : 90;

        ImageView arrowImage = holder.arrowImage;
        CheckBox selectedBox = holder.selectedBox;

        arrowImage.setRotation(viewHeight);

        holder.nameText.setText(layerItem.name);

        // INVISIBLE rather than GONE keeps the arrow's space, so leaf names line up with names
        // that have an arrow; leaves also get no arrow click listener here.
        if (node.isLeaf()) {
            arrowImage.setVisibility(View.INVISIBLE);
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            arrowImage.setOnClickListener(new LayerClickListener(this, node, position, holder));
        }

        // The checkbox listener is built without the position, unlike the arrow listener.
        selectedBox.setOnClickListener(new LayerClickListener(this, node, holder));

        Boolean checked = layerItem.layer.checked;
        // A null value shows the checkbox unchecked.
        if (checked != null) {
            selectedBox.setChecked(checked);
        } else {
            selectedBox.setChecked(false);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new LayerViewHolder(itemView);
    }
}
