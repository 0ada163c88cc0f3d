/*
 * Binds one tree row. The row shows the item's title, count and checked state. The arrow is
 * rotated 180 degrees when the node is expanded and 90 otherwise, and is hidden for leaves. Arrows
 * of non-leaf nodes, the row's touch events and the checkbox each get a new listener holding the
 * adapter, the node and the holder.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.tools.R;

public final class TreeViewAdapter extends TreeViewBinder {

    public final TreeItemListener listener;

    public TreeViewAdapter(TreeItemListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.tree_view_list_item;
    }

    @Override
    public final void bindView(RecyclerView.ViewHolder holder, int position, TreeNode node) {
        TreeItemViewHolder itemHolder = (TreeItemViewHolder)holder;

        TreeItem item = (TreeItem)node.content;

        float rotation;
        if (node.expanded) {
            rotation = 180.0F;
        } else {
            rotation = 90.0F;
        }

        ImageView arrow = itemHolder.arrowView;
        arrow.setRotation(rotation);
        CheckBox checkBox = itemHolder.checkBox;
        itemHolder.titleView.setText(item.title);
        itemHolder.countView.setText(String.valueOf(item.count));
        if (node.isLeaf()) {
            // 4 is View.INVISIBLE, so a leaf row keeps the arrow's space and lines up with rows
            // that show it.
            arrow.setVisibility(4);
        } else {
            arrow.setVisibility(View.VISIBLE);
            arrow.setOnClickListener(new TreeItemClickListener(this, node, position, itemHolder));
        }

        itemHolder.rowView.setOnTouchListener(new TouchHandler(this, node, position, itemHolder));
        // This listener takes the holder and action code 1 instead of the position that the arrow
        // listener receives.
        checkBox.setOnClickListener(new TreeItemClickListener(this, node, itemHolder, 1));
        // setChecked does not fire the click listener, so binding the stored state triggers no
        // click action.
        checkBox.setChecked(item.checked);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View view) {
        return new TreeItemViewHolder(view);
    }
}
