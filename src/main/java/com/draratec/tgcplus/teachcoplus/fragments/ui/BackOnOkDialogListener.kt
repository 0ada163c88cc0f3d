/*
 * Error-dialog callback that leaves the course screen when OK is pressed and ignores cancel.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.os.Handler
import android.os.Looper

import com.draratec.tgcplus.teachcoplus.interfaces.ISimpleErrorDialog

internal class BackOnOkDialogListener(private val errorDialog: SimpleErrorDialogFragment, private val fragment: CourseFragment) : ISimpleErrorDialog {
    override fun onDialogOkClick(id: Int) {
        errorDialog.dismiss()
        val mainHandler = Handler(Looper.getMainLooper())
        val myRunnable = Runnable { fragment.baseActivity.onBackPressedDispatcher.onBackPressed() }
        // Posting to the main looper runs the back press in a later message, after dismiss() has
        // already been called.
        mainHandler.post(myRunnable)
    }

    override fun onDialogCancelClick(id: Int) {

    }

}
