/*
 * Shows course posters in a RecyclerView, one cell per mdlProduct in a list that the caller hands
 * in and that is held without copying. Each bind checks course ownership through the application
 * singleton to show or hide an owned badge, and builds a poster URI from the course ID and the
 * current imageType. It also sets a spoken title for accessibility and routes taps through
 * notifyItemClick to the listener given to setOnItemClickListener. addItems and setItems change
 * that same list in place and then notify the RecyclerView.
 */
package com.draratec.tgcplus.teachcoplus.adapters;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity;
import com.draratec.tgcplus.teachcoplus.fragments.ui.MdlTraysFragment;
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper;
import com.draratec.tgcplus.teachcoplus.utils.CoilHelperKt;
import com.draratec.tgcplus.teachcoplus.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import draratec.com.framework.models.response.MdlResponse;


public class MdlCourseListAdapter extends RecyclerView.Adapter<MdlCourseListAdapter.ViewHolder> {

    /**
     * Same list object the constructor received, so addItems and setItems also change the caller's
     * list; it must be mutable.
     */
    private List<MdlResponse.mdlProduct> dataSet;
    private OnItemClickListener listener;
    private BaseActivity mContext;
    /**
     * Starts empty, which matches none of the named types in getPosterURI, so posters use the
     * plain Tools.getImageUrl path until setImageType is called.
     */
    private String imageType = "";
    private final int mTag;

    public interface OnItemClickListener {
        void onItemClick(MdlResponse.mdlProduct courseItem, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {

        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView poster;
        ImageView lockImageView;

        public ViewHolder(View v) {
            super(v);
            poster = v.findViewById(R.id.poster);
            lockImageView = v.findViewById(R.id.lock);
        }
    }

    public String getImageType() {

        return imageType;
    }

    /**
     * Matching ignores case, so for course ID 123, "Portrait" gives
     * getSpecImageUrl("123/portrait/123.jpg"). Any other value, including empty, gives
     * getImageUrl("123/123.jpg"). imageType must be non-null because equalsIgnoreCase is called on
     * it.
     */
    private Uri getPosterURI(MdlResponse.mdlProduct mdlCoursePart, String imageType) {

        if (imageType.equalsIgnoreCase("portrait")) {
            return Uri.parse(Tools.getSpecImageUrl(mdlCoursePart.getCourseID() + "/portrait/" + mdlCoursePart.getCourseID() + ".jpg"));
        } else if (imageType.equalsIgnoreCase("portraittall")) {
            return Uri.parse(Tools.getSpecImageUrl(mdlCoursePart.getCourseID() + "/portraittall/" + mdlCoursePart.getCourseID() + ".jpg"));
        } else if (imageType.equalsIgnoreCase("landscapelarge")) {
            return Uri.parse(Tools.getSpecImageUrl(mdlCoursePart.getCourseID() + "/landscapelarge/" + mdlCoursePart.getCourseID() + ".jpg"));
        }

        return Uri.parse(Tools.getImageUrl(mdlCoursePart.getCourseID() + "/" + mdlCoursePart.getCourseID() + ".jpg"));
    }

    /**
     * Only cells bound after this call use the new type; nothing is notified here, so rows already
     * on screen keep their URL until they are rebound.
     */
    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    private void notifyItemClick(MdlResponse.mdlProduct mdlCoursePart, int position, View v) {
        OnItemClickListener listener = this.listener;
        // Taps made before a listener is set are dropped.
        if (listener != null) {
            // The registered listener is the trays fragment's onCourseItemClick.
            listener.onItemClick(mdlCoursePart, position);
        }
    }

    public MdlCourseListAdapter(BaseActivity context, ArrayList<MdlResponse.mdlProduct> dataSet, int theTag) {
        this.mContext = context;
        this.dataSet = dataSet;
        this.mTag = theTag;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.course_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int pos) {
        MdlResponse.mdlProduct package1 = dataSet.get(pos);

        // Ownership is looked up on every bind, so a change shows once the row is rebound.
        boolean owns = DraraTecPlusApplication.getInstance().isCourseOwned(package1.getCourseID());


        // The badge view is shown only for owned courses, and its remote icon is loaded only then,
        // with check_mark_circle passed for both drawable arguments.
        viewHolder.lockImageView.setVisibility(owns ? View.VISIBLE : View.GONE);

        if (owns) {
            CoilHelperKt.loadRemoteImage(
                    viewHolder.lockImageView,
                    viewHolder.lockImageView.getContext().getString(R.string.mdl_own_icon_url),
                    R.drawable.check_mark_circle,
                    R.drawable.check_mark_circle
            );
        }

        Uri posterURI = getPosterURI(package1, getImageType());
        viewHolder.poster.setVisibility(View.VISIBLE);
        // When isBlockedUrl returns true, nothing is loaded into the poster on this bind.
        if (!Tools.isBlockedUrl(posterURI.toString()))
            CoilHelper.INSTANCE.fetchPng(posterURI.toString(), R.drawable.placeholder, viewHolder.poster, MdlCourseListAdapter::onBitmapLoaded);

        // Any Throwable from a getter counts as a missing value. For example, a blank title with
        // name "Algebra" is spoken as "Algebra", and if both are null or blank the row reads
        // "Unknown".
        String title = null;
        try { title = package1.getCourseTitle(); } catch (Throwable ignored) {}
        if (title == null || title.trim().isEmpty()) {
            try { title = package1.getCourseName(); } catch (Throwable ignored) {}
        }
        String spokenTitle = (title == null || title.trim().isEmpty()) ? "Unknown" : title;

        viewHolder.itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        viewHolder.itemView.setContentDescription(spokenTitle);

        // pos is captured at bind time; addItems only appends, so positions already bound stay
        // correct.
        viewHolder.itemView.setOnClickListener(v -> notifyItemClick(package1, pos, v));
    }

    /**
     * Completion callback for fetchPng; it ignores the bitmap.
     */
    private static Unit onBitmapLoaded(Bitmap theBitmap) {
        return null;
    }


    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * For example, 10 items plus 5 new gives notifyItemRangeInserted(10, 5), so only the new cells
     * are bound.
     */
    public void addItems(ArrayList<MdlResponse.mdlProduct> newDataSet) {
        int startIndex = dataSet.size();
        dataSet.addAll(newDataSet);

        notifyItemRangeInserted(startIndex, newDataSet.size());
    }

    /**
     * Replaces the contents in place and rebinds every row, since positions may all have changed.
     */
    public void setItems(ArrayList<MdlResponse.mdlProduct> newDataSet) {
        dataSet.clear();
        dataSet.addAll(newDataSet);
        notifyDataSetChanged();
    }
}
