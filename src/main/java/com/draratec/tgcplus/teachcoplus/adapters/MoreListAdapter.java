/*
 * Fills a list of MoreFragment.More rows, each with a title and an optional circular count badge.
 * getView reuses a recycled row by reading the ViewHolder stored in its tag. Badge styling is done
 * once when a row is inflated, while badge visibility and title styling are reset on every bind.
 * Rows titled "Sign In" or "Sign Out" become a centered 110dp button, and all other rows span the
 * full width, left-aligned on a transparent background.
 */
package com.draratec.tgcplus.teachcoplus.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.fragments.ui.MoreFragment;
import com.draratec.tgcplus.teachcoplus.utils.UIUtil;
import com.draratec.tgcplus.teachcoplus.widgets.CircularTextView;

import java.util.ArrayList;

public class MoreListAdapter extends ArrayAdapter<MoreFragment.More> {
    private final ArrayList<MoreFragment.More> dataSet;
    Context mContext;


    public MoreListAdapter(Context context, ArrayList<MoreFragment.More> data) {
        super(context, 0, data);
        this.mContext = context;
        this.dataSet = data;
    }

    /**
     * Holds the row's looked-up views so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        TextView title;
        CircularTextView count;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MoreFragment.More dataModel = getItem(position);
        View result;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.more_item, parent, false);
            holder.title = convertView.findViewById(R.id.title);
            holder.count = convertView.findViewById(R.id.count);
            // Styled only at inflate time; a recycled row keeps this styling because nothing else
            // changes it.
            holder.count.setStrokeWidth(1);
            holder.count.setStrokeColor("#FFFFFF");
            holder.count.setSolidColor("#1F91DE");

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(dataModel.getTitle());
        // Set on every bind, so a recycled row never keeps another item's badge.
        if (dataModel.getShowCount()) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(String.valueOf(dataModel.getCount()));
        } else {
            holder.count.setVisibility(View.GONE);
        }


        // Compares the displayed text ignoring case. Both branches set background, width and
        // gravity because a recycled row may still carry the other style.
        if (holder.title.getText().toString().equalsIgnoreCase("Sign In") || holder.title.getText().toString().equalsIgnoreCase("Sign Out")) {
            holder.title.setBackgroundResource(R.drawable.more_item_button_background);
            // Changing the width through the existing layout params takes effect only after
            // requestLayout.
            holder.title.getLayoutParams().width = (int) UIUtil.dpToPx(mContext, 110);
            holder.title.setGravity(Gravity.CENTER);
            holder.title.requestLayout();
        } else {
            holder.title.setBackgroundResource(R.color.transparent);
            holder.title.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.title.setGravity(Gravity.LEFT);
            holder.title.requestLayout();
        }

        return convertView;
    }
}
