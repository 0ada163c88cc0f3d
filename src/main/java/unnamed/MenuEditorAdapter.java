/*
 * Shows an editable list of toolbar entries in a RecyclerView, with view type 1 for headers and 0
 * for buttons. A drag goes through canSwap, which reorders items and notifies the view. It ends in
 * onItemMoved, which records whether the order changed, rebinds the headers and publishes the list
 * to the view model's LiveData. Header text depends on the moving flag, and theme colors are
 * loaded once, on the first view holder creation.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.tools.R;

import java.util.ArrayList;

/**
 * Adapter for the menu editor list.
 */
public class MenuEditorAdapter extends RecyclerView.Adapter implements ItemMoveListener {

    /**
     * A mixed list of ToolbarHeader and ToolbarButton entries; its order is both what the user
     * sees and what is pushed to the view model.
     */
    public final ArrayList items = new ArrayList();
    public MenuEditorViewModel listener;
    public MenuEditorTheme headerColors = null;
    /**
     * Selects which header text onBindViewHolder shows; onItemMoved resets it to false.
     */
    public boolean moving;
    /**
     * Becomes true after a drag that ends at a different position from where it began.
     */
    public boolean changed = false;

    @Override
    public boolean canSwap(int from, int to) {
        // Position 0 is never accepted as a target, so nothing can be moved above the first row.
        // Otherwise the item is removed and reinserted at to; for example, moving from 3 to 1
        // shifts the items that were at 1 and 2 down by one.
        boolean z9 = true;
        if (to == 0) {
            z9 = false;
        } else {
            ToolbarItem mItem = (ToolbarItem) this.items.remove(from);
            if (mItem == null) {
                z9 = false;
            } else {
                this.items.add(to, mItem);
                this.notifyItemMoved(from, to);
            }
        }
        return z9;
    }

    /**
     * Rebinds only the header rows, so their text follows the current moving flag.
     */
    public final void notifyChangedItems() {
        for (int position = 0; position < this.items.size(); ++position) {
            ToolbarItem itemData = (ToolbarItem) items.get(position);
            if (itemData.isHeader()) {
                this.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onItemMoved(int from, int to) {
        // A drag that returns to its start leaves changed as it was.
        if (from != to) {
            this.changed = true;
        }
        this.moving = false;
        this.notifyChangedItems();
        // The adapter's own list instance is passed to LiveData, so observers receive the live
        // list.
        if (this.listener != null) {
            this.listener.itemsLiveData.setValue(this.items);
        }
        return;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Headers map to type 1 and everything else to 0, which matches the two branches of
        // onCreateViewHolder.
        boolean bol = ((ToolbarItem) this.items.get(position)).isHeader();
        int result = 0;
        if (bol) {
            result = 1;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderHeader, int position) {
        HeaderHolder titleHolder;
        ToolbarItem itemData = (ToolbarItem) this.items.get(position);
        if (holderHeader.getItemViewType() == 1 && itemData instanceof ToolbarHeader) {
            String desc;
            ToolbarHeader header = (ToolbarHeader) itemData;
            desc = header.suffix;
            titleHolder = (HeaderHolder) holderHeader;
            View root = titleHolder.root;
            TextView description = titleHolder.description;
            TextView title = titleHolder.title;
            if (this.moving) {
                if (header.caption != null) {
                    title.setText(header.caption);
                } else {

                    // index, width and height are passed to setText(int) or compared with 0, so
                    // they act as string resource ids where 0 means none. With no text, the title
                    // is hidden and the root padding is removed.
                    if (header.index != 0) {
                        title.setText(header.index);
                    } else {
                        title.setVisibility(View.GONE);
                        root.setPadding(0, 0, 0, 0);
                    }
                }
            } else if (header.label != null) {
                title.setVisibility(View.VISIBLE);
                title.setText(header.label);
            } else if (header.width != 0) {
                title.setVisibility(View.VISIBLE);
                title.setText(header.width);
            } else {

                title.setVisibility(View.GONE);
                root.setPadding(0, 0, 0, 0);
            }
            // A non-empty suffix takes precedence over the height resource; with neither, the
            // description is hidden.
            if (!DeviceUtils2.isNullOrEmpty(desc)) {
                description.setText(desc);
                description.setVisibility(View.VISIBLE);
            } else {
                if (header.height != 0) {
                    description.setText(header.height);
                    description.setVisibility(View.VISIBLE);
                } else {
                    description.setVisibility(View.GONE);
                }
            }
        } else {
            // Each time a button is bound, its icon alpha is reset to 255, which is fully opaque.
            if (holderHeader.getItemViewType() == 0 && itemData instanceof ToolbarButton) {
                ToolbarButton toolBarItem = (ToolbarButton) itemData;
                ContentHolder adapterWrapper = (ContentHolder) holderHeader;
                TextView titleBarTxt = adapterWrapper.title;
                AppCompatImageView imageView = adapterWrapper.icon;
                titleBarTxt.setText(toolBarItem.title);
                if (toolBarItem.icon != null) {
                    imageView.setImageDrawable(toolBarItem.icon);
                    imageView.getDrawable().setAlpha(255);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        MenuEditorTheme toolbarItemPosition;
        // MenuEditorTheme is read from the parent's context only once and reused for every later
        // holder.
        if (this.headerColors == null) {
            this.headerColors = MenuEditorTheme.fromContext(viewGroup.getContext());
        }
        if (viewType == 1) {
            View titleHolderContent = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_menu_editor_header, viewGroup, false);
            HeaderHolder titleHolder = new HeaderHolder(titleHolderContent);

            titleHolder.root = (LinearLayout) titleHolderContent.findViewById(R.id.layout_root);
            titleHolder.title = (TextView) titleHolderContent.findViewById(R.id.title);
            titleHolder.description = (TextView) titleHolderContent.findViewById(R.id.description);
            toolbarItemPosition = this.headerColors;
            titleHolder.title.setTextColor(toolbarItemPosition.headerColor);
            titleHolder.description.setTextColor(toolbarItemPosition.headerColor);
            return titleHolder;
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_menu_editor_content, viewGroup, false);
        ContentHolder contentHolder = new ContentHolder(view);
        contentHolder.root = (LinearLayout) view.findViewById(R.id.layout_root);
        contentHolder.title = (TextView) view.findViewById(R.id.title);
        contentHolder.icon = (AppCompatImageView) view.findViewById(R.id.icon);
        toolbarItemPosition = this.headerColors;
        contentHolder.icon.setColorFilter(toolbarItemPosition.iconColor);
        contentHolder.title.setTextColor(toolbarItemPosition.textColor);
        return contentHolder;
    }
}
