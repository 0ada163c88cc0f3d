/*
 * Error-dialog callback that switches the main screen to another tab when OK is pressed, and only
 * closes the dialog on cancel.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.interfaces.ISimpleErrorDialog

class MainTabDialogListener internal constructor(private val fragment: CourseFragment, private val errorDialog: SimpleErrorDialogFragment) : ISimpleErrorDialog {
    override fun onDialogOkClick(id: Int) {
        // The cast throws ClassCastException if the fragment's activity is not a MainActivity.
        val activity = fragment.baseActivity as MainActivity
        // Index 4 of the tab list must exist, or this throws.
        val coursesTabView = activity.mTabsList[4].tabView
        coursesTabView.performClick()
    }

    override fun onDialogCancelClick(id: Int) {
        errorDialog.dismiss()
    }


}
