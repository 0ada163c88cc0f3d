package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.content.Intent
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.adapters.LecturesListAdapter
import com.draratec.tgcplus.teachcoplus.adapters.RecommendationsAdapter
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.draratec.tgcplus.teachcoplus.utils.Tools
import com.draratec.tgcplus.teachcoplus.widgets.NoSwipeViewPager
import com.draratec.tgcplus.teachcoplus.widgets.SmartTabLayoutExt
import com.dorririx.greatcoursesplus.models.Product
import java.util.ArrayList
import java.util.Locale
import unnamed.SelectLectureRunnable

class CourseFragment : BaseFragment() {

    private var courseTitle: TextView? = null
    private var courseDescription: TextView? = null
    private var partnerLogo: ImageView? = null
    private var tabsStrip: SmartTabLayoutExt? = null
    private var viewPager: NoSwipeViewPager? = null
    var mAdapter: LecturesListAdapter? = null
    var bottomSheet: LinearLayout? = null
    private var expandTrigger: LinearLayout? = null
    private var recommendationsRecyclerView: RecyclerView? = null
    private var recommendationsAdapter: RecommendationsAdapter? = null
    private var recommendationList: List<Product> = ArrayList()

    /**
     * Checks run top to bottom and the first substring match wins, so a name containing two keys
     * gets the earlier logo. Matching ignores case, and a name matching no key leaves the view
     * untouched.
     */
    private fun placePartnerLogo(partnerName: String, partnerLogo: ImageView) {
        try {
            when {
                partnerName.lowercase(Locale.getDefault()).contains("wondrium") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("wondrium"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("great") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("thegreatcourses"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("craftsy") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("craftsy"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("magellantv") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("magellantv"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("kino") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("kinolorber"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("geographic") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("nationalgeographic"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("history") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("historychannel"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("smithsonian") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("smithsonian"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("scientific") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("scientificamerican"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("mayo") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("themayoclinic"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("ymaa") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("ymaa"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("irest") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("irest"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("creative") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("creativelive"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("culinary") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("theculinaryinstituteofamerica"), partnerLogo)
                }
                partnerName.lowercase(Locale.getDefault()).contains("baseball") -> {
                    CoilHelper.fetchPng(Tools.getCollectionBugReversedPNGUrl("nationalbaseballhalloffame"), partnerLogo)
                }
            }
        } catch (e: Exception) {
            //no-op
        }

    }

    private fun setBottomSheet() {
        // Throws if bottomSheet is null or is not a child of a CoordinatorLayout with a
        // BottomSheetBehavior.
        val sheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
        val hasRecommendations = recommendationList.isNotEmpty()

        // With no recommendations the sheet is hidden with a zero peek height, and no adapter or
        // layout manager is set up.
        if (!hasRecommendations) {
            bottomSheet?.visibility = View.GONE
            sheetBehavior.peekHeight = 0
            return
        } else {
            bottomSheet?.visibility = View.VISIBLE
        }

        // Applied before the state is forced to collapsed.
        sheetBehavior.J(false)
        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        val tray = recommendationList
        recommendationsAdapter = RecommendationsAdapter(tray) { product, courseIndex ->
            handleRecommendationClick(product, courseIndex)
        }

        // Hide sheet + RV until layout is known to avoid flicker
        bottomSheet?.visibility = View.INVISIBLE
        recommendationsRecyclerView?.visibility = View.INVISIBLE

        // Layout manager depends on orientation
        recommendationsRecyclerView?.apply {
            if (isLandscape) {
                layoutManager = LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            } else {
                // Starts with one column; the real column count is set after the first layout
                // pass.
                layoutManager = GridLayoutManager(requireContext(), 1)
            }
            setHasFixedSize(true)
            adapter = recommendationsAdapter
        }

        // The height is set before the layout listener is added, so that pass already sees the
        // target height.
        val bottomSheetTargetHeightInPx = getBottomSheetTargetHeightInPx()
        bottomSheet?.layoutParams?.height = bottomSheetTargetHeightInPx
        bottomSheet?.requestLayout()

        recommendationsRecyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes itself straight away, so this block runs once per call to
                // setBottomSheet.
                recommendationsRecyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                // Configure span count for portrait
                if (!isLandscape) {
                    val first = recommendationsRecyclerView?.getChildAt(0)
                    // Columns change only once at least one card has been laid out: 2 on phones, 3
                    // on tablets and big tablets.
                    if (first != null) {
                        val spanCount = if (!getBaseActivity().isTablet && !getBaseActivity().isBigTablet) 2 else 3
                        (recommendationsRecyclerView?.layoutManager as? GridLayoutManager)?.spanCount = spanCount
                    }
                }

                // Show after layout
                bottomSheet?.visibility = View.VISIBLE
                recommendationsRecyclerView?.visibility = View.VISIBLE
            }
        })

    }

    private fun handleRecommendationClick(product: Product, position: Int) {
        // Certona instrumentation
        val rowIndex = computeRowIndex(position)
        // Both the tray key and the course index come from one position and row, so the tracked
        // event matches the tapped card.
        val (trayKey, courseIndex) = buildTrayKey(product, position, rowIndex)
        OmnitureTracking.getInstance().trackCertonaEvent(trayKey, courseIndex)

        // Open the course, bringing the main activity to the front
        val intent = Intent(baseActivity, MainActivity::class.java).apply {
            putExtra("PRODUCTSKU", product.courseID)
            // Brings an existing MainActivity instance forward instead of stacking a new one, and
            // hands it the course ID.
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }
        baseActivity.startActivity(intent)
    }


    companion object {

        private fun focusCourseRoot(view: View) {
            val root = view.findViewById<LinearLayout?>(R.id.course_page_root)
            if (root != null) {
                // A view must be focusable in touch mode to take focus while the device is in
                // touch mode.
                root.isFocusableInTouchMode = true
                root.requestFocus()
                // Lets accessibility services announce the newly focused course page.
                root.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }

        private fun restoreAccessibilityOnCreate(fragment: CourseFragment) {
            fragment.tabsStrip?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
            fragment.viewPager?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
        }

        private fun restoreAccessibility(fragment: CourseFragment) {
            fragment.tabsStrip?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
            fragment.viewPager?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
        }

        private fun updateHeaderAlpha(fragment: CourseFragment, appBarLayout: AppBarLayout, verticalOffset: Int) {
            // Fraction of the app bar scrolled away. For example, an offset of -150 with a range
            // of 300 gives 0.5, so the header fades to half opacity. At full collapse the offset
            // equals minus the range and the alpha reaches 0.
            val percentage = kotlin.math.abs(verticalOffset.toDouble()).toFloat() / appBarLayout.totalScrollRange
            fragment.partnerLogo?.alpha = 1f - percentage
            fragment.courseTitle?.alpha = 1f - percentage
            fragment.courseDescription?.alpha = 1f - percentage
        }

        private fun syncExpandTriggerHeight(behavior: BottomSheetBehavior<*>, fragment: CourseFragment) {
            // Peek height follows the trigger row, so the collapsed sheet shows just that row. The
            // height is 0 until the trigger has been laid out.
            behavior.peekHeight = fragment.expandTrigger!!.height
        }

        private fun setBottomSheetHeight(fragment: CourseFragment, heightPx: Int) {
            fragment.bottomSheet?.layoutParams?.height = heightPx
            fragment.bottomSheet?.requestLayout()
        }

        private fun toggleBottomSheetState(behavior: BottomSheetBehavior<*>, view: View) {
            behavior.run {
                // 4 is STATE_COLLAPSED and 3 is STATE_EXPANDED, so each tap flips between the two.
                if (state == BottomSheetBehavior.STATE_EXPANDED) setState(4) else setState(3)
            }
        }

        private fun startFirstLecture(fragment: CourseFragment) {
            // Does nothing once the fragment is detached from its activity.
            val activity = fragment.activity ?: return
            val avPlayerIntent = AVPlayerActivity.newInstance(activity, fragment.mAdapter)
            // Lecture numbers start at 1 here.
            avPlayerIntent.putExtra("lecturenumber", 1)
            activity.startActivity(avPlayerIntent)
        }

        private fun handlePlayButtonClick(fragment: CourseFragment, selectedLecture: BusEvents.SetSelectedLecture, view: View) {
            val bus = GlobalBus.getBus()
            // Exit from picture-in-picture is requested first. Lecture selection then runs on the
            // main thread 2000 ms later.
            bus.post(BusEvents.ExitPIP())

            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                SelectLectureRunnable(fragment, selectedLecture, 0),
                2000
            )
        }
    }

}
