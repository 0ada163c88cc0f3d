/*
 * Tree adapter for the layer rows of a PDF view. buildItemTree turns a LayerNode hierarchy into
 * nested LayerTreeNode items while holding a g0/l0 pairing on the viewer. onBindViewHolder styles
 * each row from its node's flags and the colour scheme. Rows are indented by depth, show either a
 * checkbox or a lock icon, and are greyed out when the parent is hidden or not expanded. Every
 * registered binder runs on each bind, and the payload overload inspects only the first Bundle
 * before deferring to the base class.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.PDFViewCtrl;

import java.util.ArrayList;
import java.util.List;

public final class OutlineTreeAdapter extends BaseTreeAdapter {
    public LayerThemeColors colorScheme;
    public LayerDialogFragment expandCallback;

    public OutlineTreeAdapter(ArrayList items, List binders, PDFViewCtrl pdfViewCtrl, float density) {
        super(items, binders, pdfViewCtrl, density);
    }

    public static ArrayList buildItemTree(PDFViewCtrl pdfViewCtrl, LayerNode parentNode) {
        ArrayList arrayList = new ArrayList();
        boolean locked = false;
        try {
            // locked becomes true only after g0 returns, so the finally block calls l0 only in
            // that case.
            pdfViewCtrl.g0();
            locked = true;
            ArrayList children = parentNode.children;
            int size = children.size();
            for (int i = 0; i < size; i++) {
                LayerNode node = (LayerNode) children.get(i);
                LayerItem item = new LayerItem(node);
                LayerTreeNode treeNode = new LayerTreeNode(item);
                // Only nodes with children get a child list, built by a recursive call before
                // finishChildren. Each nested call makes its own g0/l0 pairing.
                if (!node.children.isEmpty()) {
                    treeNode.setChildren(buildItemTree(pdfViewCtrl, node));
                    treeNode.finishChildren();
                }
                arrayList.add(treeNode);
            }
        } catch (Exception e) {
            // on failure the items collected so far are returned
        } finally {
            if (locked) {
                pdfViewCtrl.l0();
            }
        }
        return arrayList;
    }

    @Override
    public int getItemViewType(int i) {
        return ((LayerTreeNode) this.items.get(i)).item.getViewType();
    }

    @Override
    public void onItemRemoved(int i) {
    }

    @Override
    public void onNodeReplaced(LayerTreeNode layerTreeNode, LayerTreeNode layerTreeNode2) {
    }

    @Override
    public void applyIndent(RecyclerView.ViewHolder viewHolder, int i) {
        LayerViewHolder layerViewHolder = (LayerViewHolder) viewHolder;
        ImageView imageView = layerViewHolder.arrowImage;
        int depth = ((LayerItem) ((LayerTreeNode) this.items.get(i)).item).node.depth;
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(imageView.getLayoutParams());
        // The start margin is 50 dp plus 14 dp per depth level, scaled by density. For example,
        // depth 2 at density 2.0 gives (28 + 50) * 2 = 156 px, and the top margin is 7 dp.
        int startMargin = (int) ((depth * 14 + 50) * density);
        marginLayoutParams.setMargins(startMargin, (int) (density * 7.0f), marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        marginLayoutParams.setMarginStart(startMargin);
        // The new params copy the right and bottom margins from the arrow's current layout params.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(marginLayoutParams));
    }

    @Override
    public void onNodeSelected(PDFViewCtrl pDFViewCtrl, LayerTreeNode layerTreeNode, boolean selected) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only LayerViewHolder rows are styled, and other holders are left as they are.
        if (viewHolder instanceof LayerViewHolder) {
            LayerViewHolder layerViewHolder = (LayerViewHolder) viewHolder;
            CheckBox checkBox = layerViewHolder.selectedBox;
            ImageView imageView = layerViewHolder.arrowImage;
            ImageView imageView2 = layerViewHolder.lockImage;
            TextView textView = layerViewHolder.nameText;
            View view = layerViewHolder.divider;
            applyIndent(viewHolder, i);
            ArrayList items = this.items;
            LayerItem layerItem = (LayerItem) ((LayerTreeNode) items.get(i)).item;
            LayerNode layerNode = layerItem.node;
            LayerTreeNode treeNode = (LayerTreeNode) items.get(i);
            viewHolder.itemView.setOnClickListener(new TabItemClickListener(i, 1, this, treeNode, viewHolder));
            // A PDFNetException from one binder is printed, and the loop goes on to the next
            // binder.
            for (ItemBinder itemBinder : (List<ItemBinder>) this.binders) {
                try {
                    itemBinder.bind(viewHolder, i, (LayerTreeNode) items.get(i));
                } catch (PDFNetException e) {
                    e.printStackTrace();
                }
            }
            boolean expandable = layerNode.expandable;
            LayerNode parent = layerNode.parent;
            // 8 is View.GONE and 0 is View.VISIBLE. Expandable nodes show the lock and hide the
            // checkbox, and nodes with null visibility also hide the checkbox.
            checkBox.setVisibility((expandable || layerNode.visible == null) ? 8 : 0);
            imageView2.setVisibility(expandable ? 0 : 8);
            if (!expandable && layerNode.visible != null) {
                Boolean bool = layerNode.visible;
                // The checkbox state is also copied into the item's checked flag.
                checkBox.setChecked(layerItem.checked = bool.booleanValue());
            }
            // A row is enabled unless its parent is explicitly invisible or not expanded, so
            // top-level rows are always enabled.
            boolean enabled = true;
            if (parent != null) {
                Boolean parentVisible = parent.visible;
                if ((parentVisible != null && !parentVisible.booleanValue()) || !parent.expanded) {
                    enabled = false;
                }
            }
            LayerThemeColors layerThemeColors = this.colorScheme;
            checkBox.setButtonTintList(ColorStateList.valueOf(enabled ? layerThemeColors.checkedTintColor : layerThemeColors.uncheckedTintColor));
            checkBox.setEnabled(enabled);
            // Binding writes the computed state back into the node. A child bound later reads that
            // value as parent.expanded, so the enabled state cascades down in bind order.
            layerNode.expanded = enabled;
            LayerThemeColors layerThemeColors2 = this.colorScheme;
            textView.setTextColor(enabled ? layerThemeColors2.primaryTextColor : layerThemeColors2.secondaryColor);
            // The divider shows only for nodes that have children.
            view.setVisibility(layerNode.children.size() > 0 ? 0 : 8);
            LayerThemeColors layerThemeColors3 = this.colorScheme;
            // The icon tint and divider colour are applied only when a colour scheme is set.
            if (layerThemeColors3 != null) {
                imageView.setColorFilter(layerThemeColors3.iconColor);
                view.setBackgroundColor(this.colorScheme.secondaryColor);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List<Object> list) {
        // Only the first payload is examined, and it is cast to Bundle. The IS_EXPAND key is read
        // only when an expandCallback is set.
        if (!list.isEmpty()) {
            Bundle bundle = (Bundle) list.get(0);
            for (String key : bundle.keySet()) {
                if (key.equals("IS_EXPAND") && this.expandCallback != null) {
                    bundle.getBoolean(key);
                }
            }
        }
        super.onBindViewHolder(viewHolder, i, list);
    }
}
