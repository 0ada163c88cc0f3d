package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.RelativeLayout
import android.widget.TextView
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.adapters.CourseLectureFragmentPagerAdapter
import com.draratec.tgcplus.teachcoplus.adapters.LecturesListAdapter
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking
import com.draratec.tgcplus.teachcoplus.common.Enums.CIRCULAR_PROGRESS
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.draratec.tgcplus.teachcoplus.widgets.NoSwipeViewPager
import com.draratec.tgcplus.teachcoplus.widgets.SmartTabLayoutExt
import com.dorririx.greatcoursesplus.models.Course
import java.util.HashMap
import org.greenrobot.eventbus.ThreadMode
import draratec.com.framework.models.response.MdlCourseResponse
import unnamed.ConcatHelper
import unnamed.ConfigFlagUtil
import unnamed.DelayedFragmentAction
import unnamed.DelayedViewAction
import unnamed.Subscribe
import unnamed.ViewAccessibilityHelper

class CourseFragment : BaseFragment(){
    private var courseDetailsResponse: Course? = null
    var mAdapter:LecturesListAdapter? = null

    private var mCourseLectureFragmentAdapter: CourseLectureFragmentPagerAdapter? = null

    private var isAlive:Boolean = true
    private var mMdlCourseError: MdlCourseResponse.Error? = null

    private var mGuideBookStatus:CIRCULAR_PROGRESS? = null
    private var mTranscriptSTatus:CIRCULAR_PROGRESS? = null

    private var pSKU: String? = null
    private var tabsStrip: SmartTabLayoutExt? = null
    private var viewPager: NoSwipeViewPager? = null


    override fun onDestroyView() {
        super.onDestroyView()
        GlobalBus.getBus().unregister(this)
    }
    fun onGetMdlCourse(mdlCourseResponse: MdlCourseResponse?, mdlCourseError: MdlCourseResponse.Error?, courseId: String) {
        mMdlCourseError = mdlCourseError
        if(mdlCourseResponse == null){
                // A null response removes the course from the stored trays. The error is kept
                // either way.
                DraraTecPlusApplication.getInstance().removeCourseFromMdlTraysStore(courseId)
        }
    }

    override fun onPause() {
        super.onPause()
        (baseActivity as MainActivity).mAccountIcon?.visibility = View.VISIBLE
        view?.parent?.let { parent ->
            if (parent is ViewGroup) {
                // This undoes the hiding done in onResume. Every child, including this view, goes
                // back to AUTO so the next screen can be reached.
                for (i in 0 until parent.childCount) {
                    parent.getChildAt(i).importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                }
                // The toolbar and category colours are reset only when the category text is
                // non-empty.
                if ((baseActivity as MainActivity).mCategoriesText.text.toString() != "") {
                    // If reading the current destination throws, the toolbar background is reset
                    // anyway.
                    try {
                        val navController = (baseActivity as MainActivity).navController
                        // Browse fragments keep their own toolbar background
                        if (!navController.c().e.toString().equals("SubjectFragment")
                                && !navController.c().e.toString().equals("FormatsFragment")
                                && !navController.c().e.toString().equals("CollectionsFragment")
                                && !navController.c().e.toString().equals("CollectionsChildFragment")
                                && !navController.c().e.toString().equals("SubjectChildFragment")
                                && !navController.c().e.toString().equals("SubjectSubChildFragment")
                                && !navController.c().e.toString().equals("CollectionsSubChildFragment")) {
                            (baseActivity as MainActivity).mToolBar.setBackgroundColor(
                                baseActivity.getResources().getColor(R.color.colorBackground, null)
                            )
                        }

                    } catch (e: Exception) {
                        (baseActivity as MainActivity).mToolBar.setBackgroundColor(
                            baseActivity.getResources().getColor(R.color.colorBackground, null)
                        )
                    }
                    (baseActivity as MainActivity).mCategoriesText.setTextColor(
                        baseActivity.getResources().getColor(R.color.white, null)
                    )
                }
                (baseActivity as MainActivity).mShareIcon.visibility = View.GONE
                // Pages 1, 2 and 3 all get white category text. Other pages keep the colour set
                // above.
                if((baseActivity as MainActivity).mViewPager.currentItem==2) (baseActivity as MainActivity).mCategoriesText.setTextColor(
                    baseActivity.getResources().getColor(
                        R.color.white, null))
                else if((baseActivity as MainActivity).mViewPager.currentItem==3) (baseActivity as MainActivity).mCategoriesText.setTextColor(
                    baseActivity.getResources().getColor(
                        R.color.white, null
                    )
                )

                if((baseActivity as MainActivity).mViewPager.currentItem==1)(baseActivity as MainActivity).mCategoriesText.setTextColor(
                    baseActivity.getResources().getColor(
                        R.color.white, null))
                // On landscape tablets the content goes back below the toolbar, which undoes the
                // removeRule applied in onResume.
                if(ConcatHelper.isLandscape() && ConcatHelper.isTablet()){
                    ((baseActivity as MainActivity).mMainContent.layoutParams as RelativeLayout.LayoutParams).apply {
                        addRule(RelativeLayout.BELOW, R.id.toolbar)
                    }
                    (baseActivity as MainActivity).mToolBar.setBackgroundColor(
                        baseActivity.getResources().getColor(
                            R.color.colorBackground, null))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()


        val mainView = requireView()
        val parentLay = mainView.parent

        //code for talkback compatibility
        if (parentLay is ViewGroup) {
            for (i in 0 until parentLay.childCount) {
                val childAt: View = parentLay.getChildAt(i)
                // Every sibling of this fragment's view is hidden from TalkBack along with its
                // descendants, so focus cannot reach the screen underneath. onPause sets all
                // siblings back to AUTO.
                childAt.importantForAccessibility = if (childAt === mainView) View.IMPORTANT_FOR_ACCESSIBILITY_AUTO else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            }
            // The tab strip and pager containers are skipped by accessibility services, while
            // their child views can still be reported.
            tabsStrip?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            viewPager?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            ViewAccessibilityHelper.setPaneTitle(mainView, "Course Page")
            // This is sent after the pane title is set, so the announcement carries the new title.
            mainView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
            mainView.post(DelayedFragmentAction(this, 3))

            // onStart also registers, and this check keeps a second register call from running.
            if (!GlobalBus.getBus().isRegistered(this)) {
                GlobalBus.getBus().register(this)
            }

            if (isAdded() && context!= null){
                (baseActivity as? MainActivity)?.showCourseDetailsHeader()
            }
            GlobalBus.getBus().post(BusEvents.RestorePlayer())
            // The download listener is registered only when a user ID exists.
            if(DraraTecPlusApplication.getInstance().getUserID()!=null) baseActivity.registerDownloadListener()

            (baseActivity as MainActivity).mShareIcon.visibility = View.GONE
            if(DraraTecPlusApplication.getInstance().getAppStateInfo().isUserLoggedIn && ConcatHelper.isTablet() && ConfigFlagUtil.getFlag()==1) {
                // Transparent toolbar drawn over the content
                (baseActivity as MainActivity).mToolBar.setBackgroundColor(
                    baseActivity.getResources().getColor(
                        R.color.transparent, null
                    )
                )
                (baseActivity as MainActivity).mCategoriesText.setTextColor(baseActivity.getResources().getColor(R.color.transparent, null))
                (baseActivity as MainActivity).mMainContent.layoutParams = ((baseActivity as MainActivity).mMainContent.layoutParams as RelativeLayout.LayoutParams).apply {
                   // Removing BELOW lets the content extend under the transparent toolbar. onPause
                   // puts the rule back only on landscape tablets.
                   this.removeRule(RelativeLayout.BELOW)
                }
            }

            // The page view is tracked only once a SKU is set, and the SKU is sent as courseID.
            pSKU?.run {
                val pageViewMap = HashMap<String, Any>()
                pageViewMap.put("courseID", this)
                OmnitureTracking.getInstance().trackScreen(
                    OmnitureScreens.COURSE_SCREEN, pageViewMap
                )
            }
            // The icon is refreshed unless the status is LOCAL, so a null status also triggers a
            // refresh.
            if(mGuideBookStatus!= CIRCULAR_PROGRESS.LOCAL) {
                updatePDFIcon("guidebook_")
            }
            if(mTranscriptSTatus!= CIRCULAR_PROGRESS.LOCAL){
                updatePDFIcon("transcript_")
            }
        }

    }

    override fun onStart() {
        super.onStart()
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this)
        }

    }

    override fun onStop() {
        try {
            if (!baseActivity.isFinishing) {
                // Child pages get onStop forwarded only while the activity is not finishing. A
                // null adapter gives zero iterations. Any exception is swallowed, so the bus
                // unregister and super.onStop still run.
                for (i in 0 until (mCourseLectureFragmentAdapter?.getCount() ?: 0)) {
                    mCourseLectureFragmentAdapter?.getItem(i)?.onStop()
                }
            }
        } catch(e:Exception){}
        // From here on, setLectureItemCount ignores events. Nothing in this class sets the flag
        // back to true.
        isAlive=false
        if (GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().unregister(this)
        }
        super.onStop()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val handler = Handler(Looper.getMainLooper())
        // This runs 500 ms after view creation, on the main looper.
        handler.postDelayed(DelayedViewAction(view, 1), 500)
        try {
            // If the pager adapter is null or page 0 is not a LectureListFragment, the cast
            // throws. fetchRecommendations is then skipped and the catch navigates back.
            mAdapter = (mCourseLectureFragmentAdapter?.getItem(0) as LectureListFragment).mRecyclerAdapter

            fetchRecommendations()
        }catch (e:Exception){
            baseActivity.onBackPressedDispatcher.b()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setLectureItemCount(mLectureData: BusEvents.LectureCountEvent) {
        if(isAlive) {
            if(courseDetailsResponse != null){
                // The tab label comes from the content_classification of the last lecture. A null
                // or unknown value, or a null course, gives "Episodes". If lectures is null, tab 0
                // is left unchanged but tab 1 is still set.
                courseDetailsResponse?.lectures?.get((courseDetailsResponse?.lectures?.size ?: 0) - 1)?.run {
                    if (this.content_classification?.equals("lecture") == true) {
                        (tabsStrip!!.getTabAt(0) as TextView).text = "Lectures (${mLectureData.lectureCount})"
                    } else if (this.content_classification?.equals("episode") == true) {
                        (tabsStrip!!.getTabAt(0) as TextView).text = "Episodes (${mLectureData.lectureCount})"
                    } else if (this.content_classification?.equals("lesson") == true) {
                        (tabsStrip!!.getTabAt(0) as TextView).text = "Lessons (${mLectureData.lectureCount})"
                    } else {
                        (tabsStrip!!.getTabAt(0) as TextView).text = "Episodes (${mLectureData.lectureCount})"
                    }
                }
            } else{
                (tabsStrip!!.getTabAt(0) as TextView).text = "Episodes (${mLectureData.lectureCount})"
            }

            (tabsStrip!!.getTabAt(1) as TextView).text = "OVERVIEW"
        }

    }
}
