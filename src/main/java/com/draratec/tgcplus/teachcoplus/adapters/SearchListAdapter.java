/*
 * Shows search results (professors, courses and lectures) as RecyclerView rows and opens the
 * tapped result in MainActivity. onBindViewHolder picks one of three row styles from the sku and
 * the professor flag, builds the image URL from the sku, and sets the lock and owned badges from
 * the application's entitlement state. A click reads the holder's current position and calls
 * openSearchResult, which starts MainActivity with the sku and a tab index taken from the
 * arguments Bundle. The row list is the one given to the constructor, and updateResults diffs
 * against it and then refills it in place, so the caller's list changes too.
 */
package com.draratec.tgcplus.teachcoplus.adapters;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.utils.CoilHelperKt;
import com.draratec.tgcplus.teachcoplus.utils.SearchResultDiffCallback;
import com.draratec.tgcplus.teachcoplus.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import draratec.com.framework.models.data.Search;

import unnamed.ConfigFlagUtil;

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.ViewHolder> {

    /* Variable Initialization */
    BaseActivity mContext;
    private final int mTag;
    /**
     * This is the caller's list object, not a copy. updateResults clears and refills it, and every
     * position lookup reads from it.
     */
    private final ArrayList<Search> dataSet;
    /**
     * May be null. Only its "SEARCHDRIVENTAB" int is read, and only when a result is opened.
     */
    private final Bundle mArguments;

    public SearchListAdapter(BaseActivity context, Bundle mArguments, ArrayList<Search> data, int tag) {
        this.mArguments = mArguments;
        this.mContext = context;
        this.dataSet = data;
        this.mTag = tag;
    }
    /**
     * The badge is shown only when all three hold: the "card_icons" entitlement value equals
     * "lock-unlock" ignoring case, the app reports limited access, and the sku is not owned. The
     * caller picks which lock icon to show from getLimitAccess.
     */
    private boolean isShowLock(String itemSku) {
        return (DraraTecPlusApplication.getInstance().getGlobalEntitlementContentValue("card_icons", "")
                .equalsIgnoreCase("lock-unlock")
                && DraraTecPlusApplication.getInstance().hasLimitedAccess()
                && !DraraTecPlusApplication.getInstance().isCourseOwned(itemSku));
    }
    /**
     * mContext must be a MainActivity, because the keyboard is hidden through a cast that
     * otherwise throws ClassCastException. SEARCHDRIVENTAB falls back to 0 when there are no
     * arguments or the key is missing. REORDER_TO_FRONT brings an existing MainActivity in the
     * task forward rather than stacking a new one. A null entry at the position does nothing.
     */
    private void openSearchResult(int position, View view) {
        Search searchData = dataSet.get(position);
        if(null != searchData) {
            ((MainActivity) mContext).hideKeyboard();
            String coursesku = searchData.getSku();
            String tabTitle = searchData.getCourseTitle();
            String lectureIndex = searchData.getLectureIndex();
            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("PRODUCTSKU", coursesku);
            intent.putExtra("SUBCATEGORY", false);
            intent.putExtra("SEARCHDRIVEN", true);
            if (null != mArguments) {
                intent.putExtra("SEARCHDRIVENTAB", mArguments.getInt("SEARCHDRIVENTAB", 0));
            } else {
                intent.putExtra("SEARCHDRIVENTAB", 0);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mContext.startActivity(intent);
        }
    }
    /**
     * Values below 10, such as "7", are passed with "0" to ConfigFlagUtil.prepend. Values of 10
     * and up come back unchanged. Integer.parseInt throws NumberFormatException for null or
     * non-numeric text, so the lecture index must be a plain integer string.
     */
    private String padNumber(String lectureNumber) {
        if (Integer.parseInt(lectureNumber) < 10) {
            return ConfigFlagUtil.prepend("0", lectureNumber);
        }
        return lectureNumber;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return dataSet.size();
    }
    @Override
    public long getItemId(int position) {
        // The item id comes from the Search object's hashCode, not from its position.
        return dataSet.get(position).hashCode();
    }
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The views of one search_item row are looked up once per inflated row, so binding never
         * repeats findViewById.
         */
        TextView subtitle, title;
        ImageView posterprofessor, poster, purchasedView, freeLock;
        CardView circleview;
        LinearLayout parentLayout;
        public ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            subtitle = (TextView) v.findViewById(R.id.subtitle);
            circleview = (CardView) v.findViewById(R.id.circleview);
            posterprofessor = (ImageView) v.findViewById(R.id.poster_professor);
            poster = (ImageView) v.findViewById(R.id.poster);
            purchasedView = (ImageView) v.findViewById(R.id.purchased);
            freeLock = (ImageView) v.findViewById(R.id.free_lock);
            parentLayout = (LinearLayout) v.findViewById(R.id.parent_layout);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Each branch sets the visibility of poster, circleview and subtitle explicitly, because a
        // recycled holder may still show the layout of another kind of result.
        Search searchData = dataSet.get(position);
        Uri uri;

        // lecture results carry "ZV" or "ZA" in their sku, everything else is a course or a professor
        if (!searchData.getSku().contains("ZV") && !searchData.getSku().contains("ZA")) {

            // A professor shows a circular image from "professor/<sku>.jpg", with no subtitle and
            // no lock badge.
            if (searchData.isProfessor()) {
                holder.poster.setVisibility(View.GONE);
                holder.circleview.setVisibility(View.VISIBLE);
                holder.title.setText(searchData.getName());
                uri = Uri.parse(Tools.getImageUrl("professor/" + searchData.getSku() + ".jpg"));
                holder.subtitle.setVisibility(View.GONE);
                if (!Tools.isBlockedUrl(uri.toString())) {
                    CoilHelperKt.loadRemoteImage( holder.posterprofessor, uri.toString(), R.drawable.no_image, R.drawable.no_image, false);
                }
                holder.freeLock.setVisibility(View.GONE);
            } else {
                holder.circleview.setVisibility(View.GONE);
                holder.poster.setVisibility(View.VISIBLE);
                holder.title.setText(searchData.getName());
                // Course art is at "<sku>/<sku>.jpg". The course-title subtitle appears only on
                // tablets, and only when a title is present.
                uri = Uri.parse(Tools.getImageUrl(searchData.getSku() + "/" + searchData.getSku() + ".jpg"));
                if (mContext.isTablet()) {
                    holder.subtitle.setVisibility(View.VISIBLE);
                    if (null == searchData.getCourseTitle()) {
                        holder.subtitle.setVisibility(View.GONE);
                    } else {
                        holder.subtitle.setText(searchData.getCourseTitle());
                    }
                } else {
                    holder.subtitle.setVisibility(View.GONE);
                }
                if (!Tools.isBlockedUrl(uri.toString())) {
                    CoilHelperKt.loadRemoteImage(holder.poster, uri.toString(), R.drawable.no_image, R.drawable.no_image, false);
                }
                // The lock badge is updated only when ConfigFlagUtil.flag() is not 1. A positive
                // getLimitAccess shows the unlocked icon, and zero or less shows the locked one.
                if (ConfigFlagUtil.flag() != 1) {
                    if (isShowLock(searchData.getSku())) {
                        if (searchData.getLimitAccess() > 0) {
                            holder.freeLock.setImageResource(R.drawable.ic_free_unlock);
                        } else {
                            holder.freeLock.setImageResource(R.drawable.ic_free_lock);
                        }
                        holder.freeLock.setVisibility(View.VISIBLE);
                    } else {
                        holder.freeLock.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            holder.circleview.setVisibility(View.GONE);
            holder.poster.setVisibility(View.VISIBLE);
            // The title is the index after padNumber, then ": ", then the lecture name.
            holder.title.setText(padNumber(searchData.getLectureIndex()) + ": " + searchData.getName());
            // The image file name is the sku after its first "V". For example, sku "ZV1234-05"
            // gives "1234-05.jpg". With a course id, that id is the folder. Without one, the
            // folder is the text between that "V" and the last "-", here "1234". For a sku with no
            // "V", indexOf returns -1, so the substring starts at 0.
            if (null != searchData.getLectureCourseId()) {
                uri = Uri.parse(Tools.getImageUrl(searchData.getLectureCourseId() + "/" + searchData.getSku().substring(searchData.getSku().indexOf("V") + 1) + ".jpg"));
            } else {
                uri = Uri.parse(Tools.getImageUrl(searchData.getSku().substring(searchData.getSku().indexOf("V") + 1, searchData.getSku().lastIndexOf("-")) + "/" + searchData.getSku().substring(searchData.getSku().indexOf("V") + 1) + ".jpg"));
            }
            // Lectures show "From: " plus the course title on every screen size, while courses
            // show their subtitle only on tablets.
            holder.subtitle.setVisibility(View.VISIBLE);
            if (null == searchData.getCourseTitle()) {
                holder.subtitle.setVisibility(View.GONE);
            } else {
                holder.subtitle.setText("From: " + searchData.getCourseTitle());
            }
            if (!Tools.isBlockedUrl(uri.toString())) {
                CoilHelperKt.loadRemoteImage(holder.poster, uri.toString(), R.drawable.no_image, R.drawable.no_image, false);
            }
            if (ConfigFlagUtil.flag() != 1) {
                if (isShowLock(searchData.getSku())) {
                    if (searchData.getLimitAccess() > 0) {
                        holder.freeLock.setImageResource(R.drawable.ic_free_unlock);
                    } else {
                        holder.freeLock.setImageResource(R.drawable.ic_free_lock);
                    }
                    holder.freeLock.setVisibility(View.VISIBLE);
                } else {
                    holder.freeLock.setVisibility(View.GONE);
                }
            }
        }
        // The position is read when the row is clicked, not when it is bound, so rows moved by
        // updateResults open the right item. NO_POSITION, reported while a holder is being removed
        // or is not yet laid out, is ignored.
        holder.parentLayout.setOnClickListener(view -> {
            int currentPosition = holder.getAdapterPosition();
            if (currentPosition != RecyclerView.NO_POSITION) {
                openSearchResult(currentPosition, view);
            }
        });

        // Ownership is checked with the result's own sku for every kind of row. The checkmark is
        // loaded from the mdl_own_icon_url string, with check_mark_circle as both placeholder and
        // error image.
        boolean purchaded = DraraTecPlusApplication.getInstance().isCourseOwned(searchData.getSku());
        holder.purchasedView.setVisibility(purchaded ? View.VISIBLE : View.GONE);
        if (purchaded) {
            CoilHelperKt.loadRemoteImage(holder.purchasedView, holder.purchasedView.getContext().getString(R.string.mdl_own_icon_url), R.drawable.check_mark_circle, R.drawable.check_mark_circle);
        }
    }

    // replaces the data set with the new results and dispatches the computed changes
    public void updateResults(List<Search> results) {
        // The diff must be computed before clear and addAll, because the callback gets dataSet
        // itself. Mutating it first would make the old and new lists the same, and no changes
        // would be dispatched. Dispatching after the refill means getItemCount already reports the
        // new size.
        SearchResultDiffCallback searchResultDiffCallback = new SearchResultDiffCallback(dataSet, results);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(searchResultDiffCallback);
        dataSet.clear();
        dataSet.addAll(results);
        diffResult.dispatchUpdatesTo(this);
    }

}
