/*
 * Handles the recommendations HTTP call. OkHttp delivers results on a background thread, so each
 * outcome that touches the fragment's bottom sheet is posted to the main thread first. A 200
 * response hands the inherited item to handleResponse, which either shows the recommendations or
 * hides the sheet when nothing came back. Other status codes hide the sheet. Failures and
 * cancellations are only logged.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.io.IOException

import draratec.com.framework.models.generic.CustomCallbackModel
import draratec.com.framework.models.response.RecommendationResponse

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class RecommendationCallback(private val fragment: CourseFragment) : CustomCallbackModel<RecommendationResponse?>(), Callback {

    companion object {
        fun handleResponse(responseResult: RecommendationResponse?, fragment: CourseFragment) {
            // A null response, null courses and an empty list all take the else branch. For
            // example, courses = [] hides the sheet and sets peek height to 0.
            if (responseResult?.courses != null && !(responseResult.courses.isEmpty())) {
                // update the data
                fragment.updateRecommendations(responseResult)
            } else {
                fragment.bottomSheet?.visibility = View.GONE
                // With a peek height of 0, the collapsed sheet shows no strip. The !! throws if
                // bottomSheet is null, even though the line above tolerates null.
                BottomSheetBehavior.from(fragment.bottomSheet!!).peekHeight = 0
                Log.w("COURSE_REC", "Request is null or empty")
            }
        }

    }

    override fun onFailure(call: Call, e: IOException) {

        // A canceled call only logs and never touches the UI.
        if (call.isCanceled()) {
            //canceled - don't respond again
            Log.w("COURSE_REC", "Request failed/isCanceled")
        } else
            Log.w("COURSE_REC", "Request failed/isCanceled: ${e.message}")
    }

    override fun onResponse(call: Call, response: Response) {
        if (call.isCanceled()) {
            //canceled - don't respond again
            Log.w("COURSE_REC", "Request canceled/onResponse")
        } else {

            // Call are in thread!!!
            when (response.code) {
                200 -> {
                    // item is read on the OkHttp thread and captured before posting, so the
                    // main-thread handler uses the value present at this moment.
                    val responseFromBackend: RecommendationResponse? = item
                    val mainHandler = Handler(Looper.getMainLooper())
                    mainHandler.post { handleResponse(responseFromBackend, fragment) }
                }
                else -> {
                    Handler(Looper.getMainLooper()).post {
                        fragment.bottomSheet?.visibility = View.GONE
                        // This is the same hiding step as in handleResponse, repeated here for
                        // non-200 codes such as 404 or 500.
                        BottomSheetBehavior.from(fragment.bottomSheet!!).peekHeight = 0
                    }
                    Log.e("COURSE_REC", "Request failed with code ${response.code}")
                }
            }
        }
        // Closing runs on every onResponse path, including canceled and non-200 ones, which
        // releases the response body.
        response.close()
    }

}
