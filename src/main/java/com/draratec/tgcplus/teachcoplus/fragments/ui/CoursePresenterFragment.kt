/*
 * A headless presenter fragment (onCreateView returns no view) that loads a course's details and
 * the user's MDL course record, then reports to the attached CourseFragment whether the course may
 * be streamed. requestCourseDetails sends an uncached GET through networkGateway, and the reply
 * comes back in onTagResponse under the tag "PROGRAM". There it is parsed into a Course on
 * mainHandler, forwarded to onCourseDetailsResponse, and followed by requestMDLCourse. That call's
 * OnGetMDLCourse callback feeds onGetMdlCourse, which stores the MDL record or error and posts
 * onCourseReady(streamAccess). When no user token exists, onCourseReady is posted right away
 * instead.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.fragments.service.BasePresenterFragment
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import com.draratec.tgcplus.teachcoplus.models.StreamAccess
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.dorririx.greatcoursesplus.models.Course
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject
import draratec.com.framework.business.home.MdlBusiness
import draratec.com.framework.models.generic.CustomCallbackModel
import draratec.com.framework.models.response.MdlCourseResponse
import okhttp3.Response
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import com.google.gson.GsonBuilder
import unnamed.ConfigFlagUtil
import okhttp3.Call

/**
 * Defines presenter fragment for CourseFragment. Uses course details to get guide link
 */
class CoursePresenterFragment : BasePresenterFragment() {
    /**
     * Receiver of all results; most handlers return early or skip posting while it is null, so
     * setBaseFragment must be called before requests are made.
     */
    var mBaseFragment: CourseFragment? = null
    var courseId: String? = null
        private set
    var courseDetails: Course? = null
    var mdlCourse: MdlCourseResponse? = null
        private set
    private var mainHandler: Handler? = null
    private var mMdlCourseError: MdlCourseResponse.Error? = null

    /**
     * The branches are checked in order and the first match wins. Example: entitled, logged in,
     * not full access, not owned and not MDL-only gives (false, "Start Free Trial"). Combinations
     * no branch names, such as entitled and owned but not MDL-only, reach the final else and are
     * granted.
     */
    val streamAccess: StreamAccess
        get() {
            val bEnabled = DraraTecPlusApplication.getInstance().appStateInfo.isEntitled
            val bFree = unnamed.ConcatHelper.hasFullAccess()
            val bLoggedIn = !DraraTecPlusApplication.getInstance().appStateInfo.userTgcToken.isNullOrEmpty()
            // This starting value only counts while courseDetails is null; otherwise the
            // application's ownership check below replaces it.
            var bOwned = mdlCourse !=  null

            //Check to see if the user owns the course
            if (courseDetails != null) {
                bOwned = DraraTecPlusApplication.getInstance().isCourseOwned(courseDetails?.courseID)
            }
            val bMdl = courseDetails != null && courseDetails!!.courseMdlOnly

            if (bEnabled && bLoggedIn && bOwned && bMdl) {
                return StreamAccess(true, "")
            } else if (bEnabled && bLoggedIn && !bOwned && bMdl) {
                // A message from the MDL error response, when one was received, takes the place of
                // the default text.
                return StreamAccess(false, if (mMdlCourseError == null) "This course is only available to users who have purchased it through The Great Courses." else mMdlCourseError?.message)
            } else if (bEnabled && !bLoggedIn && !bOwned && bMdl) {
                return StreamAccess(false, if (mMdlCourseError == null) "This course is only available to users who have purchased it through The Great Courses." else mMdlCourseError?.message)
            } else if (bEnabled && bLoggedIn && bFree && !bOwned && !bMdl) {
                return StreamAccess(true, "")
            } else if (bEnabled && bLoggedIn && !bFree && !bOwned && !bMdl) {
                return StreamAccess(false, "Start Free Trial")
            } else if (bEnabled && !bLoggedIn && !bFree && !bOwned && !bMdl) {
                return StreamAccess(true, "Allow View Only")
            } else if (!bEnabled && bMdl) {
                return StreamAccess(false, if (mMdlCourseError != null) mMdlCourseError!!.message else "This course is only available to users who have purchased it through The Great Courses.")
            } else if (!bEnabled && !bMdl) {
                return StreamAccess(false, "Start Free Trial")
            } else{
                return StreamAccess(true, "")
            }
        }

    /**
     * Yields null when no base fragment or course details are set, or when the path is empty or
     * does not start with "http".
     */
    val courseGuidebookPath: String?
        get() {
            mBaseFragment?.let {
                val details = courseDetails ?: return null
                val url = details.courseGuidebookPath
                return if (url != null && url.length > 0 && url.startsWith("http")) {
                    url
                } else null

            }
            return null
        }

    /**
     * Yields a URL only when the MDL record has a digital transcript marked purchased whose URL
     * starts with "http"; every other case yields null.
     */
    val transcriptPath: String?
        get() {
            mBaseFragment?.let {
                mdlCourse?.digitalTranscript?.let { transcript ->
                    return if (transcript.purchased) {
                        val url = transcript.url
                        if (url.isNotEmpty() && url.startsWith("http")) {
                            url
                        } else null
                    } else {
                        null
                    }
                } ?: run {
                    return null
                }
            }

            return null
        }

    /**
     * The network state is read before posting, and the error dialog appears only when offline;
     * other failures only hide the loader.
     */
    override fun onCallFailed(call: Call?, e: Exception?) {
        super.onCallFailed(call, e)
        val networkOnline = NetworkStateUtil.isNetworkOnline()
        Handler(Looper.getMainLooper()).post {
            showLoading(false)
            if (!networkOnline) {
                val errorDialogInfo = SimpleErrorDialogInfo()
                errorDialogInfo.message = activity?.getString(R.string.em_default)
                (activity as? BaseActivity)?.showErrorDialog(errorDialogInfo)
            }
        }
    }

    /**
     * Left empty; responses to this fragment's requests are handled in onTagResponse.
     */
    override fun onDataReceived(body: String?, code: Int, url: String?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // mainHandler exists only after this runs; until then a PROGRAM body is not parsed,
        // because the post below is skipped.
        mainHandler = Handler(Looper.getMainLooper())
        return null
    }

    /**
     * Runs on the network callback thread, which is why parsing and every call into the UI are
     * posted to the main looper.
     */
    override fun onTagResponse(body: String?, tag: String?, code: Int, url: String?) {
        try {
            showLoading(false)
            if (mBaseFragment == null)
                return
            // Only PROGRAM responses are parsed; other tags just hide the loader and set the
            // success flag.
            if (tag == "PROGRAM")
            {
                mainHandler?.post {
                    try {
                        // Only fields of Course marked with Gson's @Expose are filled from the
                        // JSON.
                        val parser = GsonBuilder().apply {
                            excludeFieldsWithoutExposeAnnotation()
                        }
                        // A null or empty body makes Gson return null, which the non-null cast
                        // turns into an exception handled by the catch below.
                        val course = parser.create().fromJson(body, Course::class.java) as Course
                        courseDetails = course
                        courseId = course.courseID
                        Handler(Looper.getMainLooper()).post { mBaseFragment?.onCourseDetailsResponse(courseDetails) }

                        if (courseDetails != null) {
                            // A null result means no user token, so no MDL callback will come;
                            // readiness is posted here using the application's ownership check
                            // alone.
                            val requestMdlCourseVal = requestMDLCourse(courseId)
                            if (requestMdlCourseVal == null) {
                                Handler(Looper.getMainLooper()).post { mBaseFragment?.onCourseReady(streamAccess) }
                            }
                        }
                    } catch (ex: Exception) {
                        Log.d("PROGRAM CALL", ex.toString())
                        val errorDialogInfo = SimpleErrorDialogInfo()
                        errorDialogInfo.message = activity?.getString(R.string.em_default)
                        (activity as? BaseActivity)?.showErrorDialog(errorDialogInfo)
                    }
                }
            }
            // Set for any tag once a base fragment exists, before the posted parse has run.
            CourseFragment.isSuccessful = true

        } catch (e: Exception) {
            Log.d("PROGRAM CALL", e.toString())
        }
    }

    /**
     * Posting lets this be called from network callbacks.
     */
    private fun showLoading(show: Boolean) {
        Handler(Looper.getMainLooper()).post {
            val mainActivity = activity as MainActivity?
            mainActivity?.showHideLoadingView("Loading...", show)
        }
    }

    fun requestCourseDetails(productSKU: String?) {
        var httpRequest: HttpUrl.Builder? = null
        // Earlier course state is cleared, so streamAccess and transcriptPath do not reflect a
        // previous course while the new responses are pending.
        courseDetails = null
        mdlCourse = null
        mMdlCourseError = null
        try {
            var ulrAll: String? = null
            val urlTT = url

            if (urlTT != null) {
                ulrAll = urlTT.baseUrl + "/rest/all/V1/dlo_products/{productId}"
                // productSKU must be non-null here; otherwise the !! throws, and the catch below
                // only logs it.
                ulrAll = ulrAll.replace("{productId}", productSKU!!)
                ulrAll = ulrAll.replace("//", "/")
            }

            Log.d("COURSE FRAGMENT" , ulrAll.toString()
            )
            if (ulrAll != null) {
                // An unparseable URL leaves httpRequest null, and it is passed on as null.
                val reqRT = try {
                    ulrAll.toHttpUrl()
                } catch (e: IllegalArgumentException) {
                    null
                }
                httpRequest = reqRT?.newBuilder()
            }
            networkGateway?.logUncachedGetRequest(httpRequest)
            // The loader shown here is hidden again by onTagResponse or onCallFailed.
            showLoading(true)
        } catch (ex: Exception) {
            Log.d("COURSE FRAGMENT", ex.toString())
        }
    }



    /**
     * Either argument may be null; a null error leaves streamAccess to its default messages.
     */
    fun onGetMdlCourse(mdlCourseResponse: MdlCourseResponse?, mdlCourseErrorResponse: MdlCourseResponse.Error?, courseId: String?) {
        showLoading(false)
        mMdlCourseError = mdlCourseErrorResponse

        this.mdlCourse = mdlCourseResponse

        //Remove the course from the MDL trays store when no course was returned
        if (mdlCourseResponse == null) {
            // This also happens when the reply could not be parsed, since that too arrives as
            // null.
            DraraTecPlusApplication.getInstance().removeCourseFromMdlTraysStore(courseId)
        }

        if (mBaseFragment != null) {
            Handler(Looper.getMainLooper()).post { mBaseFragment!!.onCourseReady(streamAccess) }
        }

        Log.i("CoursePresenterFragment", "GetMdlCourse success")
    }

    /**
     * Returns the started call, or null without any request when the user has no token.
     */
    fun requestMDLCourse(courseId: String?): Call? {
        val mdlBusiness = MdlBusiness(DraraTecPlusApplication.getInstance(), DraraTecPlusApplication.okHttpClient);
        val mdlBaseUrl =  DraraTecPlusApplication.getConfiguration().mdl.tgcMdlUrl
        val username =  DraraTecPlusApplication.getInstance().appStateInfo.userTgcToken;

        if (username == null || username.isEmpty()) {
            return null
        }

        val mainActivity = activity as MainActivity?
        mainActivity?.showHideLoadingView("Loading...", true)

        val mdlCall = mdlBusiness.requestGetMdlCourse(
            OnGetMDLCourse(this, courseId),
            mdlBaseUrl,
            username,
            courseId
        )

        if (mdlCall != null && activity != null) {
            // The call is registered with the application under this class's name only while the
            // fragment is attached.
            DraraTecPlusApplication.getInstance().addWebCall(mdlCall, CoursePresenterFragment::class.java.getName())
        }

        return mdlCall
    }

    fun setBaseFragment(baseFragment: CourseFragment?) {
        mBaseFragment = baseFragment
    }

    /**
     * mPresenterFragment is cast back to CoursePresenterFragment when delivering results, so it
     * must be an instance of that class.
     */
    inner class OnGetMDLCourse(private val mPresenterFragment: BasePresenterFragment, private val mCourseId: String?) : CustomCallbackModel<MdlCourseResponse>(), Callback {

        /**
         * Does nothing at all once the fragment is no longer in a MainActivity. Otherwise the MDL
         * state is cleared, so streamAccess falls back on the ownership check.
         */
        override fun onFailure(call: Call, e: IOException) {
            val activity = activity as? MainActivity ?: return
            mMdlCourseError = null
            mdlCourse = null
            mBaseFragment?.let { base -> Handler(Looper.getMainLooper()).post { base.onCourseReady(streamAccess) } }
            val networkOnline = NetworkStateUtil.isNetworkOnline()
            Handler(Looper.getMainLooper()).post {
                activity.showHideLoadingView("Loading...", false)
                if (!networkOnline) {
                    val errorDialogInfo = SimpleErrorDialogInfo()
                    errorDialogInfo.message = this@CoursePresenterFragment.activity?.getString(R.string.em_default)
                    (this@CoursePresenterFragment.activity as? BaseActivity)?.showErrorDialog(errorDialogInfo)
                }
            }
        }

        override fun onResponse(call: Call, res: Response) {
            // The response is closed when detached, so its body is released even though it goes
            // unread.
            val activity = activity as? MainActivity ?: run { res.close(); return }
            // Non-200 replies are closed and never forwarded, so onCourseReady is not posted for
            // them here; only the loader is hidden.
            if (res.code == 200) {
                val strContent = res.body!!.string()
                val responseJSON = try {JSONObject(strContent)} catch (e:JSONException) {null}
                // Reads data.getMDLCourse; a missing key throws JSONException, which becomes a
                // null response.
                val response = try {responseJSON?.getJSONObject("data")?.getJSONObject("getMDLCourse")?.toString()?.let { MdlCourseResponse.jsonToItem(it) }}
                    catch (e:JSONException) {null}
                // A reply with no "errors" array yields null errors in the same way.
                val errors = try {responseJSON?.getJSONArray("errors")?.toString()?.let { MdlCourseResponse.jsonToErrorItem(it) }}
                    catch (e:JSONException) {null}
                // Only the first reported error is kept.
                val error =  errors?.getOrNull(0)
                (mPresenterFragment as CoursePresenterFragment).onGetMdlCourse(response, error, mCourseId)
            } else {
                res.close()
            }
            activity.showHideLoadingView("",false)
        }
    }

    companion object {

        /**
         * Creates the fragment with an empty arguments bundle; the course is chosen later through
         * requestCourseDetails.
         */
        @JvmStatic
        fun newInstance(): CoursePresenterFragment {
            val args = Bundle()
            val fragment = CoursePresenterFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
