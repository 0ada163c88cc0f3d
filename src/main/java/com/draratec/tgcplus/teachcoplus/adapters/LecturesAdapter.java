/*
 * Shows Lecture rows in a RecyclerView, with an AsyncListDiffer keyed by lecture SKU working out
 * list changes in the background. addItems stores the caller's list and submits the same list to
 * the differ. Counts and binding read the differ's current list, and item ids read the stored
 * list. The constructor expects an AVPlayerActivity, which is passed on to every
 * LectureViewHolder.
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
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity;
import com.draratec.tgcplus.teachcoplus.models.LectureViewHolder;
import com.dorririx.greatcoursesplus.models.Lecture;

import java.util.ArrayList;
import java.util.List;


public class LecturesAdapter extends RecyclerView.Adapter {

    /**
     * Rows match by lecture_sku. Contents are unchanged only when both sides are the same object,
     * so a new Lecture instance with the same SKU is treated as changed and is rebound.
     */
    public final static DiffUtil.ItemCallback<Lecture> diffCallback = new DiffUtil.ItemCallback<Lecture>() {
        @Override
        public boolean areItemsTheSame(@NonNull Lecture oldLecture, @NonNull Lecture newLecture) {
            return TextUtils.equals(oldLecture.lecture_sku, newLecture.lecture_sku);
        }

        @Override
        public boolean areContentsTheSame(@NonNull Lecture oldLecture, @NonNull Lecture newLecture) {
            return oldLecture == newLecture;
        }
    };
    private final AVPlayerActivity mContext;
    private final AsyncListDiffer<Lecture> mDiffer = new AsyncListDiffer<>(this, diffCallback);
    private List<Lecture> mLectureList;


    public LecturesAdapter(@NonNull final Context context) {
        // The cast throws ClassCastException when the context is not an AVPlayerActivity.
        mContext = (AVPlayerActivity) context;
        mLectureList = new ArrayList<>();
    }

    /**
     * mLectureList is replaced at once, while the differ's current list updates only when its diff
     * completes.
     */
    public void addItems(@NonNull final List<Lecture> lectures) {
        mLectureList = lectures;

        submitList(mLectureList);
    }

    @Override
    public int getItemCount() {
        return mDiffer.getCurrentList().size();
    }

    @Override
    public long getItemId(final int position) {
        // The id is the lecture's hashCode, taken from mLectureList rather than from the differ's
        // current list.
        Lecture lecture = mLectureList.get(position);

        return lecture.hashCode();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The holder is marked non-recyclable, so it is not reused for another position.
        holder.setIsRecyclable(false);

        LectureViewHolder lectureHolder = (LectureViewHolder) holder;

        lectureHolder.setItem(mDiffer.getCurrentList().get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // viewType 0 inflates lecture_list_tem; any other value inflates item_null_list.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType == 0 ? R.layout.lecture_list_tem : R.layout.item_null_list, parent, false);

        return new LectureViewHolder(mContext, view);
    }

    public void submitList(@NonNull List<Lecture> list) {
        mDiffer.submitList(list);
    }

}
