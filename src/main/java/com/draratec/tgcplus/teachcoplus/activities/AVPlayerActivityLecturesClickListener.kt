/*
 * Opens a full-screen dialog listing the current course's lectures when its view is clicked. Any
 * dialog that is already showing is dismissed first, and the new dialog is stored in the
 * activity's lecturesDialog field. Its RecyclerView is stored through setLectureList before it is
 * configured, so later getLectureList calls return this list. The dialog root is padded by the top
 * system inset, and only its close button dismisses it.
 */
package com.draratec.tgcplus.teachcoplus.activities

import android.app.Dialog
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.getCurrentCourse
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.getLectureList
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity.setLectureList
import com.draratec.tgcplus.teachcoplus.adapters.LecturesAdapter

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.SimpleItemAnimator

class AVPlayerActivityLecturesClickListener(private val activity: AVPlayerActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Dismissing before replacing the field keeps an older dialog from staying on screen
        // without a reference.
        if (activity.lecturesDialog != null && activity.lecturesDialog!!.isShowing()) {
            activity.lecturesDialog!!.dismiss()
        }
        // Throws if the course has no lectures list; an empty list still opens an empty dialog.
        val lectures = getCurrentCourse(activity).lectures!!
        activity.lecturesDialog = Dialog(activity, R.style.BorderlessLectureDialog)
        activity.lecturesDialog!!.setContentView(R.layout.dialog_lectures)
        // Back and outside touches do not close the dialog; the close button wired below is the
        // only way out.
        activity.lecturesDialog!!.setCancelable(false)
        val rootView = activity.lecturesDialog!!.findViewById<View>(R.id.dialog_lectures_root)
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, zt -> applyInsetPadding(view, zt) }
        // Stored in the activity so the code that reads it through getLectureList works on this
        // dialog's list.
        setLectureList(activity, activity.lecturesDialog!!.findViewById<View>(R.id.recycler_view) as RecyclerView)
        getLectureList(activity).setItemAnimator(null)
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.isItemPrefetchEnabled = true
        linearLayoutManager.isSmoothScrollbarEnabled = true
        getLectureList(activity).setHasFixedSize(false)
        val itemHeightAnimator: RecyclerView.ItemAnimator? = getLectureList(activity).getItemAnimator()
        if (itemHeightAnimator is SimpleItemAnimator) {
            itemHeightAnimator.supportsChangeAnimations = false
        }
        getLectureList(activity).setLayoutManager(linearLayoutManager)
        val lecturesAdapter = LecturesAdapter(activity)
        // Without stable ids, the adapter's items are not matched by id when the data changes.
        lecturesAdapter.setHasStableIds(false)
        lecturesAdapter.addItems(lectures)
        getLectureList(activity).setAdapter(lecturesAdapter)
        val dismissButton = activity.lecturesDialog!!.findViewById<View>(R.id.close_button)
        dismissButton.setOnClickListener { activity.lecturesDialog!!.dismiss() }
        // Sets the dialog window's enter and exit animation style before show().
        activity.lecturesDialog!!.window!!
            .attributes.windowAnimations = R.style.DialogAnimation
        activity.lecturesDialog!!.show()
    }

    companion object {
        /**
         * Public wrapper so the insets lambda can reach the private padding logic.
         */
        fun applyInsetPadding(view: View, zt: WindowInsetsCompat): WindowInsetsCompat {
            return onClickInsetPadding(view, zt)
        }

        // Pads the dialog root below the system bars
        private fun onClickInsetPadding(view: View, zt: WindowInsetsCompat): WindowInsetsCompat {
            val system = zt.getInsets(519)
            // Only the top inset is applied; the left, right and bottom padding are set to zero.
            view.setPadding(0, system.top, 0, 0)
            // Returns the insets as received, so child views still get them.
            return zt
        }
    }
}
