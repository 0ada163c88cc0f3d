/*
 * Supplies Product tiles to an AdapterView, picking the tile layout from imageType and bTray and
 * caching a ProductViewHolder in each view's tag. getCount caps how many items are shown when a
 * limit is set, and updateItems appends new products after filtering them through ExcludeUtil.
 */
package com.draratec.tgcplus.teachcoplus.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity;
import com.draratec.tgcplus.teachcoplus.models.ProductViewHolder;
import com.draratec.tgcplus.teachcoplus.utils.ExcludeUtil;
import com.draratec.tgcplus.teachcoplus.utils.UIUtil;
import com.dorririx.greatcoursesplus.models.Product;

import java.util.List;

public class SFCListAdapter extends ArrayAdapter<Product> {
    private final BaseActivity mContext;
    /**
     * -1 means no cap on getCount.
     */
    private int mLimit = -1;
    private final List<Product> tray;
    /**
     * Left empty, it falls through to the tray or default browse layout.
     */
    private String imageType = "";
    /**
     * When true, views get the tray layout (unless an image type matches) and tray padding.
     */
    private boolean bTray = false;

    public SFCListAdapter(BaseActivity context, List<Product> tray) {
        super(context, 0, tray);
        mContext = context;
        this.tray = ExcludeUtil.excludeIfProductExists(tray);
    }

    public SFCListAdapter(BaseActivity context, List<Product> tray, boolean bTray) {
        super(context, 0, tray);
        mContext = context;
        this.tray = ExcludeUtil.excludeIfProductExists(tray);
        this.bTray = bTray;
    }

    /**
     * New items pass through ExcludeUtil before joining the adapter's list; a null list only triggers a refresh.
     */
    public void updateItems(List<Product> supportItems) {
        if (supportItems != null) {
            addAll(ExcludeUtil.excludeIfProductExists(supportItems));
        }
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The layout is chosen only when a view is inflated, so changing imageType later leaves
        // recycled views in their earlier layout.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Image types are checked before bTray, so a "portrait" tray still inflates the
            // portrait layout but gets tray padding.
            if (getImageType().equalsIgnoreCase("portrait")) {
                view = inflater.inflate(R.layout.browse_product_portrait_item, null);
            } else if (getImageType().equalsIgnoreCase("portraittall")) {
                view = inflater.inflate(R.layout.browse_product_portrait_large_item, null);
            } else if (getImageType().equalsIgnoreCase("landscapelarge")) {
                view = inflater.inflate(R.layout.browse_product_large_item, null);
            } else if (bTray) {
                view = inflater.inflate(R.layout.tray_product_item, null);
            } else {
                view = inflater.inflate(R.layout.browse_product_item, null);
            }
            // Trays get 5 dp on the left and right, and other lists get 5 dp on the right and
            // bottom.
            if (bTray)
                view.setPadding((int)UIUtil.dpToPx(mContext, 5), 0, (int)UIUtil.dpToPx(mContext, 5), 0);
            else
                view.setPadding(0, 0, (int)UIUtil.dpToPx(mContext, 5), (int)UIUtil.dpToPx(mContext, 5));

            ProductViewHolder holder = new ProductViewHolder(mContext, getImageType(), view);
            view.setTag(holder);
        }
        // A recycled view reuses the holder stored in its tag when it was inflated.
        ProductViewHolder holder = (ProductViewHolder) view.getTag();
        Product item = getItem(position);
        holder.setItem(item);
        // Screen readers announce the course name, or nothing when the item is null or the name is
        // empty.
        String utterance = item != null && !(item.courseName.isEmpty()) ? item.courseName : "";
        view.setContentDescription(utterance);
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        return view;
    }

    public void setLimit(int limit) {
        this.mLimit = limit;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    @Override
    public int getCount() {
        // For example, 12 items with a limit of 10 give 10, a limit of -1 gives 12, and a limit of
        // 0 gives 0.
        if ((super.getCount() > mLimit) && (mLimit != -1)) {
            return mLimit;
        } else {
            return super.getCount();
        }
    }
}
