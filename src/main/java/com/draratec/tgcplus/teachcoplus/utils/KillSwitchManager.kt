/*
 * Holds process-wide kill switch state in plain fields that reset when the process restarts.
 * Activate turns the switch on, deactivate relaunches the app only if it was on, and the tracking
 * helpers each report once per process.
 */
package com.draratec.tgcplus.teachcoplus.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking

object KillSwitchManager {
    private var active = false
    private var tracked = false
    private var outputParamsWritten = false

    fun activate() {
        active = true
    }

    fun deactivate(context: Context) {
        if (active) restartApp(context)
        active = false
    }

    fun isActive() = active

    fun restartApp(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        // The clear-task and new-task flags start a fresh task from the launch intent. The process
        // then exits, so nothing after this call runs.
        context.startActivity(intent)

        if (context is Activity) {
            context.finish()
        }

        // Exit the current process
        Runtime.getRuntime().exit(0)
    }

    fun trackIfNeeded() {
        if (!tracked) {
            OmnitureTracking.getInstance().trackEvent(OmnitureEvents.KILL_SWITCH_EVENT, null)
            tracked = true
        }
    }

    /**
     * Returns true only on the first call made while active, and false on every later call until
     * the process restarts.
     */
    fun shouldWriteOmnitureParam(): Boolean {
        if (active && !outputParamsWritten) {
            outputParamsWritten = true
            return true
        }
        return false
    }

}
