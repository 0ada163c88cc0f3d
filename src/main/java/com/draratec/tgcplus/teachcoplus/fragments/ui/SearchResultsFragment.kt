/*
 * Shows course or lecture search results in a RecyclerView, loading them over HTTP and feeding
 * them to a SearchListAdapter. A caller starts a search through one of the perform methods. Each
 * checks connectivity, shows a loading overlay and calls requestSearchCourse or
 * requestSearchLecture, or shows an offline dialog when there is no network. The request builds a
 * GET URL from a configured template, carries a clear flag in its tag, and routes each parsed
 * response to an update or clear-update method. Those methods filter and de-duplicate the hits,
 * push them into the adapter, post count events on GlobalBus and hide the overlay. The fragment is
 * subscribed to GlobalBus from onCreateView to onDestroyView, and it adjusts its siblings'
 * accessibility in onResume and onPause.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.androidnetworking.error.ANError
import com.google.gson.reflect.TypeToken
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.adapters.SearchListAdapter
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.ExcludeUtil
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.draratec.tgcplus.teachcoplus.utils.NetworkHelper
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceTextView

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import org.greenrobot.eventbus.ThreadMode

import draratec.com.framework.configs.Configuration
import draratec.com.framework.models.data.Search
import draratec.com.framework.models.response.SearchCourseResponse
import draratec.com.framework.models.response.SearchLectureResponse

import okhttp3.Response as ApiResponse
import com.androidnetworking.AndroidNetworking as HttpRequests
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener as RequestListener
import com.androidnetworking.common.ANRequest as SessionRequest
import org.greenrobot.eventbus.Subscribe

/**
 * Fragment whose views are built in onCreateView; every bus handler and network callback below
 * assumes those views and the adapter already exist.
 */
class SearchResultsFragment : BaseFragment() {

    /**
     * Tab index field; the tab value passed to newInstance goes into the arguments bundle, not
     * into this field.
     */
    private var mTab = 0
    private var searchTextView: FontFaceTextView? = null
    private var searchResultsMain: RelativeLayout? = null
    private var searchList: RecyclerView? = null
    private var searchingLoad: FrameLayout? = null
    /**
     * Assigned in onCreateView; any update method or bus event that runs earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var searchListAdapter: SearchListAdapter
    /**
     * Set only by performClearSearchCourse and posted later in a SearchLectures event by
     * clearUpdateSearchCourseList, so it holds the last term of a clearing course search.
     */
    private var lectureTerm: String? = null

    private var mContext: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun getLayoutResId(): Int = R.layout.fragment_search_results

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a retained instance the fragment object survives configuration changes but its
        // views do not, so onCreateView runs again and rebuilds the views and the adapter.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so the two calls must stay balanced across view recreation.
        GlobalBus.getBus().register(this)

        val view = inflater.inflate(R.layout.fragment_search_results, container, false)

        searchTextView = view.findViewById(R.id.searchtext)
        searchResultsMain = view.findViewById(R.id.search_results_main)
        searchList = view.findViewById(R.id.search_list)
        searchingLoad = view.findViewById(R.id.searching)
        // The adapter receives the whole arguments bundle plus its TYPE value. The !! throws if
        // the fragment was not given arguments, so it should be created through newInstance.
        searchListAdapter = SearchListAdapter(
            baseActivity,
            arguments,
            ArrayList(),
            arguments?.getInt("TYPE")!!
        )
        val layoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(baseActivity)
        searchList?.layoutManager = layoutManager
        searchList?.adapter = searchListAdapter

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        GlobalBus.getBus().unregister(this)
    }

    /**
     * Resets every sibling, including this fragment's root, to AUTO so that the views hidden in
     * onResume become reachable again once this screen is left.
     */
    override fun onPause() {
        super.onPause()
        val background = view
        if (background != null) {
            val parent = background.parent as? ViewGroup
            if (parent != null) {
                for (i in 0 until parent.childCount) {
                    parent.getChildAt(i).importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Hide the sibling views from accessibility services while this one is shown
        val container = requireView().parent as? ViewGroup
            ?: return  // Parent is not a ViewGroup; skip accessibility loop
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            // The fragment's own root keeps AUTO, while each other child of the same parent is
            // hidden together with its descendants.
            val importance = if (child === requireView()) {
                View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            } else {
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            }
            child.importantForAccessibility = importance
        }
        // A window-state event prompts accessibility services to re-read the screen after the
        // importance changes.
        requireView().sendAccessibilityEvent(
            AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
        )
    }

    /**
     * Stores the term and requests with clearItems true, so the response reaches
     * clearUpdateSearchCourseList. For example, "history" runs a course search, and a
     * SearchLectures("history") event is posted after the results arrive.
     */
    fun performClearSearchCourse(courseTerm: String) {
        lectureTerm = courseTerm
        if (NetworkStateUtil.isNetworkOnline()) {
            searchingLoad?.visibility = View.VISIBLE
            requestSearchCourse(true, courseTerm)
        } else {
            val offlineDialogInfo = SimpleErrorDialogInfo()
            offlineDialogInfo.setIsTwoButtonDialog(false)
            offlineDialogInfo.setId(6)
            offlineDialogInfo.setTitle(DraraTecPlusApplication.getInstance().getString(R.string.offline_dialog_title))
            offlineDialogInfo.setMessage(DraraTecPlusApplication.getInstance().getString(R.string.offline_dialog_text))
            offlineDialogInfo.setOkText(DraraTecPlusApplication.getInstance().getString(R.string.ok))
            showErrorDialog(offlineDialogInfo)
        }
    }

    /**
     * Requests with clearItems false, so the response goes to updateSearchCourseList; lectureTerm
     * is left unchanged and no SearchLectures event follows.
     */
    fun performSearchCourse(courseTerm: String) {
        if (NetworkStateUtil.isNetworkOnline()) {
            searchingLoad?.visibility = View.VISIBLE
            requestSearchCourse(false, courseTerm)
        } else {
            val offlineDialogInfo = SimpleErrorDialogInfo()
            offlineDialogInfo.setIsTwoButtonDialog(false)
            offlineDialogInfo.setId(6)
            offlineDialogInfo.setTitle(DraraTecPlusApplication.getInstance().getString(R.string.offline_dialog_title))
            offlineDialogInfo.setMessage(DraraTecPlusApplication.getInstance().getString(R.string.offline_dialog_text))
            offlineDialogInfo.setOkText(DraraTecPlusApplication.getInstance().getString(R.string.ok))
            showErrorDialog(offlineDialogInfo)
        }
    }

    /**
     * The parameter shadows the lectureTerm field, so the field keeps its earlier value; the
     * response goes to updateSearchLectureList.
     */
    fun performSearchLecture(lectureTerm: String) {
        if (NetworkStateUtil.isNetworkOnline()) {
            searchingLoad?.visibility = View.VISIBLE
            requestSearchLecture(false, lectureTerm)
        } else {
            val offlineDialogInfo = SimpleErrorDialogInfo()
            offlineDialogInfo.setIsTwoButtonDialog(false)
            offlineDialogInfo.setId(6)
            offlineDialogInfo.setTitle(DraraTecPlusApplication.getInstance().getString(R.string.offline_dialog_title))
            offlineDialogInfo.setMessage(DraraTecPlusApplication.getInstance().getString(R.string.offline_dialog_text))
            offlineDialogInfo.setOkText(DraraTecPlusApplication.getInstance().getString(R.string.ok))
            showErrorDialog(offlineDialogInfo)
        }
    }

    /**
     * Delivered on the main thread. The isAdded check skips events that arrive while the fragment
     * is detached; otherwise the adapter is emptied and the list scrolled to the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setClearSearchResults(clearSearchResults: BusEvents.ClearSearchResults?) {
        if (!isAdded()) {
            return
        }
        searchListAdapter.updateResults(ArrayList())
        searchList!!.scrollToPosition(0)
    }

    /**
     * Builds the course rows, updates the list, and then asks subscribers to run a lecture search
     * with the stored lectureTerm.
     */
    fun clearUpdateSearchCourseList(pagedResponse: SearchCourseResponse?) {
        if (isAdded()) {
            val data: MutableList<Search> = ArrayList()
            // The !! throws NullPointerException on a null response; each hit is kept only if its
            // sku parses as an Int.
            for (h in pagedResponse!!.hit.hits) {
                // A sku of "1234" passes this test, while "ZV1234" or an empty sku is dropped.
                if (isInteger(h.source.sku)) {
                    data.add(
                        Search(
                            h.source.name,
                            h.source.sku,
                            h.getId(),
                            h.source.description,
                            false,
                            h.source.courseLimitedAccess.toInt()
                        )
                    )
                }
            }
            // With no integer skus, the no-results text is shown, a count of 0 is posted and the
            // adapter is given the empty list.
            if (data.isEmpty()) {
                hideSearchTextStatement(true)
                if (searchTextView != null) {
                    searchTextView!!.setText(R.string.no_search_results)
                }
                GlobalBus.getBus().post(BusEvents.CoursesCountEvent(data.size))
                searchListAdapter.updateResults(data)
                searchList!!.scrollToPosition(0)
            } else {
                hideSearchTextStatement(false)
                if (searchTextView != null) {
                    searchTextView!!.setText(R.string.no_search_results)
                }

                // Remove Duplicate search
                val filteredList =
                    ExcludeUtil.excludeSearchIfProductExists(data) as Collection<Search>
                // A LinkedHashSet drops repeats by Search equality while keeping first-seen order;
                // for example [A, B, A] becomes [A, B].
                val distinctList =
                    LinkedHashSet<Search>(filteredList)
                // The same list object is refilled, so the posted count and the adapter see the
                // filtered, de-duplicated rows.
                data.clear()
                data.addAll(distinctList)

                GlobalBus.getBus().post(BusEvents.CoursesCountEvent(data.size))
                searchListAdapter.updateResults(data)
                searchList!!.scrollToPosition(0)
            }
            // Posted whether or not any results were found, as long as the fragment is added.
            GlobalBus.getBus().post(BusEvents.SearchLectures(lectureTerm))

            searchingLoad?.visibility = View.GONE
        }
        // Runs whether or not the fragment is added, unless it is resumed. It restores every
        // sibling to AUTO, undoing the hiding done in onResume.
        val background = view
        if (background != null && !isResumed) {
            val parent = background.parent as? ViewGroup
            if (parent != null) {
                for (i in 0 until parent.childCount) {
                    parent.getChildAt(i).importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                }
            }
        }
    }

    fun clearUpdateSearchLectureList(pagedResponse: SearchLectureResponse?) {
    }

    /**
     * Same filtering and list update as clearUpdateSearchCourseList, but it returns early when not
     * added, posts no SearchLectures event and leaves accessibility untouched.
     */
    fun updateSearchCourseList(pagedResponse: SearchCourseResponse?) {
        if (!isAdded()) {
            return
        }
        val data: MutableList<Search> = ArrayList()
        for (h in pagedResponse!!.hit.hits) {
            if (isInteger(h.source.sku)) {
                data.add(
                    Search(
                        h.source.name,
                        h.source.sku,
                        h.getId(),
                        h.source.description,
                        false,
                        h.source.courseLimitedAccess.toInt()
                    )
                )
            }
        }
        if (data.isEmpty()) {
            hideSearchTextStatement(true)
            if (searchTextView != null) {
                searchTextView!!.setText(R.string.no_search_results)
            }
            GlobalBus.getBus().post(BusEvents.CoursesCountEvent(data.size))
            searchListAdapter.updateResults(data)
            searchList!!.scrollToPosition(0)
        } else {
            hideSearchTextStatement(false)
            if (searchTextView != null) {
                searchTextView!!.setText(R.string.no_search_results)
            }

            // Remove Duplicate search
            val filteredList =
                ExcludeUtil.excludeSearchIfProductExists(data) as Collection<Search>
            val distinctList =
                LinkedHashSet<Search>(filteredList)
            data.clear()
            data.addAll(distinctList)

            GlobalBus.getBus().post(BusEvents.CoursesCountEvent(data.size))
            searchListAdapter.updateResults(data)
            searchList!!.scrollToPosition(0)
        }

        searchingLoad?.visibility = View.GONE
    }

    /**
     * Hides the loading overlay on any HideLoading event; there is no isAdded check, and the
     * safe-call covers a missing view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDownloads(hideLoading: BusEvents.HideLoading?) {
        searchingLoad?.visibility = View.GONE
    }

    /**
     * Builds lecture rows from the response, posting a lectures count event both before and after
     * filtering.
     */
    fun updateSearchLectureList(pagedResponse: SearchLectureResponse?) {
        if (!isAdded()) {
            return
        }
        val data: MutableList<Search> = ArrayList()
        // The first count is the raw hit total. With 10 hits, 7 with a "ZV" prefix and 6 left
        // after de-duplication, subscribers receive 10 and then 6.
        GlobalBus.getBus().post(BusEvents.LecturesCountEvent(pagedResponse!!.hit.hits.size))
        for (h in pagedResponse.hit.hits) {
            // Only skus that begin with "ZV" become lecture rows; the course lists instead keep
            // all-digit skus.
            if (h.source.sku.startsWith("ZV")) {
                // This is the lecture form of Search: course id and lecture index first, then
                // name, sku, hit id, course title and the limited-access flag as an Int.
                data.add(
                    Search(
                        h.source.lectureCourseId,
                        h.source.lectureIndex,
                        h.source.name,
                        h.source.sku,
                        h.id,
                        h.source.courseTitle,
                        h.source.lectureLimitedAccess.toInt()
                    )
                )
            }
        }
        if (data.isEmpty()) {
            hideSearchTextStatement(true)
            if (searchTextView != null) {
                searchTextView!!.setText(R.string.no_search_results)
            }
            GlobalBus.getBus().post(BusEvents.LecturesCountEvent(data.size))
            searchListAdapter.updateResults(data)
            searchList!!.scrollToPosition(0)
        } else {
            hideSearchTextStatement(false)
            if (searchTextView != null) {
                searchTextView!!.setText(R.string.no_search_results)
            }

            // Remove Duplicate search
            val filteredList =
                ExcludeUtil.excludeSearchIfProductExists(data) as Collection<Search>
            val distinctList =
                LinkedHashSet<Search>(filteredList)
            data.clear()
            data.addAll(distinctList)

            GlobalBus.getBus().post(BusEvents.LecturesCountEvent(data.size))
            searchListAdapter.updateResults(data)
            searchList!!.scrollToPosition(0)
        }

        searchingLoad?.visibility = View.GONE
    }

    /**
     * Builds a GET request for a course search and hands the parsed response to the list methods
     * according to clearItems.
     */
    fun requestSearchCourse(clearItems: Boolean, courseTerm: String) {
        val request: SessionRequest? = try {
            val searchConfig = DraraTecPlusApplication.getConfiguration().getURLS().getSearchConfig()
            val searchPath = Configuration.getPlusUrls().get("wondriumSearchCourses").getAsString()
            val contentRestriction = NetworkHelper.API.getContentRestriction().toString()
            // The URL is the search base plus the configured path, with the placeholders replaced.
            // URLEncoder turns "art history" into "art+history" before substitution.
            val builder = HttpRequests.get(
                (searchConfig + searchPath)
                    .replace("{searchParam}", URLEncoder.encode(courseTerm, "UTF-8"))
                    .replace("{contentRestriction}", contentRestriction)
            )
            // The tag tells the response handler whether to clear the current results
            builder.setTag(clearItems)
            builder.build()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            null
        }
        if (request != null) {
            request.getAsOkHttpResponseAndParsed(
                object : TypeToken<SearchCourseResponse>() {},
                object : RequestListener<SearchCourseResponse> {
                    // On a network or parse error the list is cleared, the no-results text is
                    // shown and a course count of 0 is posted.
                    override fun onError(anError: ANError) {
                        hideSearchTextStatement(true)
                        if (searchTextView != null) {
                            searchTextView!!.setText(R.string.no_search_results)
                        }
                        GlobalBus.getBus().post(BusEvents.CoursesCountEvent(0))
                        searchListAdapter.updateResults(ArrayList())
                        searchList!!.scrollToPosition(0)
                    }

                    override fun onResponse(okHttpResponse: ApiResponse, response: SearchCourseResponse?) {
                        if (okHttpResponse.isSuccessful) {
                            // The tag was set from the Boolean clearItems in the builder, so it
                            // casts back to the flag that picks the update path.
                            val clear = request.tag as Boolean
                            if (!clear) {
                                updateSearchCourseList(response as SearchCourseResponse?)
                                return
                            }
                            clearUpdateSearchCourseList(response as SearchCourseResponse?)
                            return
                        }
                        // For a failed HTTP status, the host's loading view is hidden. The cast
                        // throws ClassCastException if the host is not a MainActivity, and nothing
                        // happens if the fragment has no activity.
                        val code = okHttpResponse.code
                        if (code != 400 && code != 401 && code != 403) {
                            (activity as MainActivity?)?.showHideLoadingView("", false)
                        } else {
                            (activity as MainActivity?)?.showHideLoadingView("", false)
                        }
                    }
                }
            )
        }
    }

    /**
     * Lecture counterpart of requestSearchCourse, using the lecture search path and the lecture
     * response type.
     */
    fun requestSearchLecture(clearItems: Boolean, lectureTerm: String) {
        val request: SessionRequest? = try {
            val searchConfig = DraraTecPlusApplication.getConfiguration().getURLS().getSearchConfig()
            val searchPath = Configuration.getPlusUrls().get("wondriumSearchLectures").getAsString()
            val contentRestriction = NetworkHelper.API.getContentRestriction().toString()
            val builder = HttpRequests.get(
                (searchConfig + searchPath)
                    .replace("{searchParam}", URLEncoder.encode(lectureTerm, "UTF-8"))
                    .replace("{contentRestriction}", contentRestriction)
            )
            // The tag tells the response handler whether to clear the current results
            builder.setTag(clearItems)
            builder.build()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            null
        }
        if (request != null) {
            request.getAsOkHttpResponseAndParsed(
                object : TypeToken<SearchLectureResponse>() {},
                object : RequestListener<SearchLectureResponse> {
                    // Mirrors the course error path but posts a lectures count of 0.
                    override fun onError(anError: ANError) {
                        hideSearchTextStatement(true)
                        if (searchTextView != null) {
                            searchTextView!!.setText(R.string.no_search_results)
                        }
                        GlobalBus.getBus().post(BusEvents.LecturesCountEvent(0))
                        searchListAdapter.updateResults(ArrayList())
                        searchList!!.scrollToPosition(0)
                    }

                    override fun onResponse(okHttpResponse: ApiResponse, response: SearchLectureResponse?) {
                        if (okHttpResponse.isSuccessful) {
                            // A true flag routes to clearUpdateSearchLectureList, a false one to
                            // updateSearchLectureList.
                            val clear = request.tag as Boolean
                            if (!clear) {
                                updateSearchLectureList(response as SearchLectureResponse?)
                                return
                            }
                            clearUpdateSearchLectureList(response as SearchLectureResponse?)
                            return
                        }
                        // A failed HTTP status is handled as in the course request, hiding the
                        // host's loading view.
                        val code = okHttpResponse.code
                        if (code != 400 && code != 401 && code != 403) {
                            (activity as MainActivity?)?.showHideLoadingView("", false)
                        } else {
                            (activity as MainActivity?)?.showHideLoadingView("", false)
                        }
                    }
                }
            )
        }
    }

    /**
     * With visible true, the no-results text is set and shown and the list is hidden; with false,
     * the text is hidden and the list is shown. The name describes the text, not the list.
     */
    fun hideSearchTextStatement(visible: Boolean) {
        // If NO result founded show (NO Search Result Founded!)
        if (searchTextView != null) {
            if (visible) {
                searchTextView!!.setText(R.string.no_search_results)
            }
            searchTextView!!.visibility = if (visible) View.VISIBLE else View.GONE
        }

        // The search list is shown only while the text is hidden
        searchList?.visibility = if (visible) View.GONE else View.VISIBLE
    }

    companion object {

        /**
         * Returns true only when toInt succeeds. "42" gives true, "4a" and "" give false, and
         * "99999999999" gives false because it overflows Int and toInt throws
         * NumberFormatException.
         */
        fun isInteger(sku: String): Boolean {
            return try {
                sku.toInt()
                true
            } catch (e: NumberFormatException) {
                false
            }
        }

        /**
         * Stores the tab under SEARCHDRIVENTAB and the type under TYPE; onCreateView reads TYPE
         * and passes the whole bundle to the adapter.
         */
        fun newInstance(tab: Int, type: Int): SearchResultsFragment {
            val bundle = Bundle()
            bundle.putInt("SEARCHDRIVENTAB", tab)
            bundle.putInt("TYPE", type)
            val fragment = SearchResultsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
