/*
 * Shows Browse items in a RecyclerView and works out list changes on a background thread with an
 * AsyncListDiffer keyed by item SKU. addItems stores the caller's list in mBrowseList and passes
 * the same list to the differ. Row counts and binding read the differ's current list, while item
 * ids and the list handed to each new BrowseViewHolder come from mBrowseList. The constructor
 * expects the context to be a MainActivity.
 */
package com.draratec.tgcplus.teachcoplus.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.models.BrowseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import draratec.com.framework.models.data.Browse;

public class BrowseListAdapter extends RecyclerView.Adapter {

    /**
     * Two items are the same row when their SKUs match, and TextUtils.equals counts two null SKUs
     * as a match. Their contents count as unchanged when Objects.equals holds, so a row is rebound
     * only when Browse.equals reports a difference.
     */
    public static final DiffUtil.ItemCallback<Browse> diffCallback = new DiffUtil.ItemCallback<Browse>() {
        @Override
        public boolean areItemsTheSame(@NonNull Browse oldBrowse, @NonNull Browse newBrowse) {
            return TextUtils.equals(oldBrowse.getItemSKU(), newBrowse.getItemSKU());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Browse oldBrowse, @NonNull Browse newBrowse) {
            return Objects.equals(oldBrowse, newBrowse);
        }
    };
    private final MainActivity mContext;
    /**
     * The differ is built with this adapter, so it sends the insert, remove, move and change
     * notifications for each submitted list itself.
     */
    private final AsyncListDiffer<Browse> mDiffer = new AsyncListDiffer<>(this, diffCallback);
    private List<Browse> mBrowseList;

    public BrowseListAdapter(@NonNull final Context context) {
        // The cast throws ClassCastException for any context that is not a MainActivity.
        mContext = (MainActivity) context;
        mBrowseList = new ArrayList<>();
    }

    /**
     * mBrowseList changes at once, so getItemId and getBrowseList see the new list right away.
     * getItemCount and binding only catch up once the differ has finished its diff.
     */
    public void addItems(final List<Browse> browseItems) {
        mBrowseList = browseItems;

        submitList(mBrowseList);
    }

    public List<Browse> getBrowseList() {
        return mBrowseList;
    }

    @Override
    public int getItemCount() {
        return mDiffer.getCurrentList().size();
    }

    @Override
    public long getItemId(final int position) {
        // The id is the item's hashCode, so it depends on Browse.hashCode. It is read from
        // mBrowseList, which can be newer than the list the differ is showing.
        Browse lecture = mBrowseList.get(position);

        return lecture.hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The holder is marked non-recyclable, so RecyclerView does not reuse it for another
        // position.
        holder.setIsRecyclable(false);

        BrowseViewHolder browseHolder = (BrowseViewHolder) holder;

        browseHolder.setItem(mDiffer.getCurrentList().get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType == 0 ? R.layout.browse_item : R.layout.item_null_list, parent, false);

        // Each holder receives whatever list mBrowseList held when that holder was created.
        return new BrowseViewHolder(mContext, view, getBrowseList());
    }

    public void submitList(@NonNull final List<Browse> list) {
        mDiffer.submitList(list);
    }
}
