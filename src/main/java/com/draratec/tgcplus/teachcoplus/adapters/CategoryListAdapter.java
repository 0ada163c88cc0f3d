/*
 * Turns Product entries into poster tiles for an ArrayAdapter-backed view and caches each tile's
 * child views in a ViewHolder stored on the view's tag. The constructor filters the incoming
 * products through ExcludeUtil before they become the adapter's data. getView builds the poster
 * URL from the product's own image name, or from the course image when that name is missing, and
 * loads it remotely. It then sets the overlay to one of four states: a resume card, a bare course
 * tile, a lecture with a numbered title and its course name, or no overlay at all.
 */
package com.draratec.tgcplus.teachcoplus.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.utils.CoilHelperKt;
import com.draratec.tgcplus.teachcoplus.utils.ExcludeUtil;
import com.draratec.tgcplus.teachcoplus.utils.FontManager;
import com.draratec.tgcplus.teachcoplus.utils.Tools;
import com.dorririx.greatcoursesplus.models.Product;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigFlagUtil;

public class CategoryListAdapter extends ArrayAdapter<Product> {
    private final Context mContext;
    private List<Product> tray = new ArrayList<Product>();

    public CategoryListAdapter(Context context, List<Product> objects) {
        // The filter runs twice: one result becomes the ArrayAdapter's data, and a separate result
        // is kept in tray.
        super(context, 0, ExcludeUtil.excludeIfProductExists(objects));
        mContext = context;
        tray = ExcludeUtil.excludeIfProductExists(objects);
    }

    /**
     * Left-pads values below 10 to two characters, so "7" becomes "07" and "12" stays "12".
     * Integer.parseInt throws NumberFormatException for null or non-numeric input.
     */
    private String padNumber(String number) {
        int num = Integer.parseInt(number);
        if (num < 10) return ConfigFlagUtil.concat("0", number);
        return number;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Product item = getItem(position);

        ViewHolder viewHolder;

        // On the first use of a view slot, product_item is inflated and its child views are looked
        // up once. Recycled views reuse those lookups through the tag.
        if (convertView == null) {
            // Because the layout is inflated with a null parent, the root's layout params from XML
            // are not applied.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.product_item, null);
            viewHolder = new ViewHolder();
            viewHolder.poster = (ImageView) convertView.findViewById(R.id.poster);
            viewHolder.resumeLecture = (ImageView) convertView.findViewById(R.id.resume_lecture);
            viewHolder.lectureTitle = (TextView) convertView.findViewById(R.id.lecture_title);
            viewHolder.courseTitle = (TextView) convertView.findViewById(R.id.course_title);
            viewHolder.layoverLayout = (LinearLayout) convertView.findViewById(R.id.layover);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Uri posterUri;
        // A non-empty imageName on the item wins. Otherwise the course image name is used. The
        // path is courseID, a slash, then the name; for example, course 1234 with "a.jpg" gives
        // Tools.getImageUrl("1234/a.jpg").
        if (null != item && null != item.imageName && !item.imageName.equalsIgnoreCase("")) {
            posterUri = Uri.parse(Tools.getImageUrl(item.getCourseID() + "/" + item.imageName));
        } else {
            posterUri = Uri.parse(Tools.getImageUrl(item.getCourseID() + "/" + item.getCourseImageName()));
        }

        // The no_image drawable is passed for both drawable arguments of the image loader.
        CoilHelperKt.loadRemoteImage(
                viewHolder.poster,
                posterUri.toString(),
                R.drawable.no_image,
                R.drawable.no_image
        );

        // continueWatching is checked before type, so a product that is in progress gets the
        // resume card whatever its type. Every branch sets the visibility of all four overlay
        // views, because a recycled view keeps whatever settings it had before.
        if (item.continueWatching) {
            viewHolder.layoverLayout.setVisibility(View.VISIBLE);
            viewHolder.lectureTitle.setVisibility(View.VISIBLE);
            Typeface font = FontManager.getTypeface(mContext, R.font.proxima_nova_light);
            viewHolder.lectureTitle.setTypeface(font, Typeface.NORMAL);
            viewHolder.resumeLecture.setVisibility(View.VISIBLE);
            viewHolder.courseTitle.setVisibility(View.GONE);
            viewHolder.lectureTitle.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            // The lecture number is not padded here, so lecture "3" shows "Resume Lecture 3".
            viewHolder.lectureTitle.setText("Resume Lecture " + item.getLectureNumber());
        } else if (item.type.equalsIgnoreCase("course")) {
            viewHolder.layoverLayout.setVisibility(View.GONE);
            viewHolder.lectureTitle.setVisibility(View.GONE);
            viewHolder.courseTitle.setVisibility(View.GONE);
            viewHolder.resumeLecture.setVisibility(View.GONE);
        } else if (item.type.equalsIgnoreCase("lecture")) {
            viewHolder.resumeLecture.setVisibility(View.GONE);
            viewHolder.layoverLayout.setVisibility(View.VISIBLE);
            viewHolder.lectureTitle.setVisibility(View.VISIBLE);
            Typeface font = FontManager.getTypeface(mContext, R.font.proxima_nova_bold);
            viewHolder.lectureTitle.setTypeface(font, Typeface.BOLD);
            // For lecture "5" named "Intro", the title becomes "05: Intro".
            viewHolder.lectureTitle.setText(padNumber(item.getLectureNumber()) + ": " + item.getName());
            viewHolder.courseTitle.setVisibility(View.VISIBLE);
            viewHolder.courseTitle.setText("From: " + item.courseName);
        } else {
            viewHolder.layoverLayout.setVisibility(View.GONE);
            viewHolder.lectureTitle.setVisibility(View.GONE);
            viewHolder.courseTitle.setVisibility(View.GONE);
            viewHolder.resumeLecture.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the child views found once per inflated product_item so getView does not look them up
     * again.
     */
    public static class ViewHolder {
        ImageView poster;
        ImageView resumeLecture;
        TextView lectureTitle;
        TextView courseTitle;
        LinearLayout layoverLayout;
    }
}
