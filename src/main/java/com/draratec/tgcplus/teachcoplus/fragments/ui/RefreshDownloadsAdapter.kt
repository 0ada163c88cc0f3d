/*
 * An expandable-list adapter for downloads that forces every child row to the full display width
 * with a wrap-content height. It builds each row through the parent adapter, then resizes that
 * row. The layout params pass through the fragment's shared params field, which each call
 * overwrites. After any call, that field holds the params of the most recently built row.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity
import com.draratec.tgcplus.teachcoplus.adapters.DownloadsExpandableListAdapter
import com.draratec.tgcplus.teachcoplus.models.CourseInfo
import draratec.com.framework.models.database.Download

internal class RefreshDownloadsAdapter(
    list: ArrayList<CourseInfo>,
    map: LinkedHashMap<CourseInfo, MutableList<Download>>,
    private val fragment: DownloadsFragment,
    activity: BaseActivity,
    view: ExpandableListView
) : DownloadsExpandableListAdapter(activity, view, list, map) {
    override fun getChildView(
        listPosition: Int,
        expandedListPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // The parent adapter inflates or reuses the row, and only its size is changed here.
        var convertView = super.getChildView(listPosition, expandedListPosition, isLastChild, convertView, parent)
        val metrics = DisplayMetrics()
        // The width comes from the default display's metrics in pixels, not from the parent
        // ViewGroup's width.
        fragment.baseActivity.windowManager.defaultDisplay.getMetrics(metrics)
        fragment.params = convertView.layoutParams
        // Existing params are adjusted in place. When the row has no params yet, new ones are
        // created with the same width and height.
        if (fragment.params != null) {
            fragment.params!!.width = metrics.widthPixels
            fragment.params!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            fragment.params = ViewGroup.LayoutParams(metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        convertView.layoutParams = fragment.params
        // requestLayout makes the new size take effect, and invalidate redraws the row.
        convertView.requestLayout()
        convertView.invalidate()
        return convertView
    }

}
