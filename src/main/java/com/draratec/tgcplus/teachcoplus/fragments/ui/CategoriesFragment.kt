/*
 * Shows the categories screen, with a free-trial header and a button that opens sign-up, and sends
 * the user on to a search overlay or a course details screen. The root view is inflated once and
 * cached in mRootView. Because the instance is retained, each later onCreateView returns that same
 * view, and every view field keeps pointing into it. Work beyond this fragment goes through
 * MainActivity: its toolbar, background, loading views, data fragment and nav controller, plus the
 * catSearchVisible and catCourseVisible flags this code sets. Whether the header shows comes from
 * ConfigFlagUtil.flag() and remote entitlement content, and it is checked again on every resume.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.adapters.CategoryListAdapter
import com.draratec.tgcplus.teachcoplus.analytics.FirebaseAnalyticsTracking
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceButton
import draratec.com.framework.models.response.CategoryResponse
import unnamed.ConfigFlagUtil
import androidx.navigation.NavOptions

class CategoriesFragment : BaseFragment() {

    /**
     * Holds the inflated root between onCreateView calls. Only when it is null does onCreateView
     * inflate a layout and look up the other view fields.
     */
    private var mRootView: View? = null
    private var uri: Uri? = null

    private var categoryListAdapter: CategoryListAdapter? = null
    private var heroImage: ImageView? = null
    private var startFreeTrialSubHeader: RelativeLayout? = null
    private var mStartFreeTrialButton: FontFaceButton? = null
    private var trayContainer: LinearLayout? = null
    private var categoriesScrollView: ScrollView? = null

    @JvmField
    var viewAllClicked = false
    var productSKU = ""

    /**
     * Returns the same layout that onCreateView inflates directly.
     */
    override fun getLayoutResId(): Int = R.layout.fragment_categories

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and so mRootView and the view fields, across configuration changes.
        // This is what lets onCreateView skip inflation on later calls.
        this.retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The toolbar colour and main background are set only while the activity's view pager is
        // on page index 1.
        if ((baseActivity as MainActivity).mViewPager != null) {
            if ((baseActivity as MainActivity).mViewPager.currentItem == 1) {
                (baseActivity as MainActivity).mToolBar.setBackgroundColor(baseActivity.resources.getColor(R.color.colorBackground, null))
                (baseActivity as MainActivity).setMainBackground("mainbackground")
            }
        }

        if (mRootView == null) {

            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            mRootView = inflater.inflate(R.layout.fragment_categories, container, false)

            startFreeTrialSubHeader = mRootView?.findViewById<View>(R.id.start_free_trial_subheader) as RelativeLayout?
            heroImage = mRootView?.findViewById<View>(R.id.heroimage) as ImageView?

            mStartFreeTrialButton = mRootView?.findViewById<View>(R.id.btn_free_trial) as FontFaceButton?
            val str = DraraTecPlusApplication.getInstance().getSubPlansContentValue("sign_up_button_text", "Start Free Trial")
            // The label comes from subscription plan content, and falls back to "Start Free Trial"
            // when no value is present.
            mStartFreeTrialButton?.setText(str)
            mStartFreeTrialButton?.setOnClickListener { onFreeTrialButtonClick() }

            trayContainer = mRootView?.findViewById<View>(R.id.tray_container) as LinearLayout?
            categoriesScrollView = mRootView?.findViewById<View>(R.id.categories_scroll) as ScrollView?

            if (ConfigFlagUtil.flag() != 1) {

                val isSignUpBtnVisible = DraraTecPlusApplication.getInstance().getGlobalEntitlementContentBooleanValue("header_signup_button", true)

                if (!isSignUpBtnVisible) {
                    startFreeTrialSubHeader?.visibility = View.GONE
                } else {
                    startFreeTrialSubHeader?.visibility = View.VISIBLE
                }

            }
        } else if (NetworkStateUtil.isNetworkOnline()) {
            if (isVisible){
                if (categoryListAdapter == null || categoryListAdapter!!.isEmpty){
                    if (productSKU.isEmpty()) {
                        (baseActivity as MainActivity).getCategoriesText().text.toString().equals("Browse", ignoreCase = true)
                    }
                }
                else{
                    (baseActivity as MainActivity).getCategoriesText().text.toString().equals("Browse", ignoreCase = true)
                }
            }
        }

        // Returns the same cached view on every call after the first.
        return mRootView

    }

    override fun onPause() {
        // Resets the toolbar colour and background on every pause, whatever page the view pager is
        // on.
        super.onPause()
        (baseActivity as MainActivity).mToolBar.setBackgroundColor(baseActivity.resources.getColor(R.color.colorBackground, null))
        (baseActivity as MainActivity).setMainBackground("mainbackground")
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the trial header on each resume, so remote values that changed while paused
        // are applied.
        if (activity != null) {
            showTrialHeader()
            if ((baseActivity as MainActivity).mViewPager != null) {
                if ((baseActivity as MainActivity).mViewPager.currentItem == 1) {
                    (baseActivity as MainActivity).mToolBar.setBackgroundColor(baseActivity.resources.getColor(R.color.colorBackground, null))
                    (baseActivity as MainActivity).setMainBackground("mainbackground")
                }
            }
        }
    }

    private fun showOfflineMessage() {
        val title = getString(R.string.no_internet_connection)
        val message = getString(R.string.course_details_offline)
        val info = SimpleErrorDialogInfo()
        info.setTitle(title)
        info.setMessage(message)
        showErrorDialog(info)
    }

    @Suppress("DEPRECATION")
    private fun showWebFragment(url: String) {
        if (!baseActivity.isFinishing) {
            val ft = baseActivity.supportFragmentManager.beginTransaction()
            val frag = WebDialogFragment.newInstance(url)
            frag.show(ft, "wondrium")
        }
    }

    /**
     * Only when showLoadingScreen is true does this hide the retry view, show the progress view
     * and open the loading view with dialogText; it returns early if the activity or retry
     * container is missing. In every case it then asks MainActivity's data fragment for the
     * category page and passes this fragment along.
     */
    fun requestCategoryPage(showLoadingScreen: Boolean, clearItems: Boolean, subcategory: String?, dialogText: String?) {
        if (showLoadingScreen) {
            if (baseActivity == null) {
                return
            }
            if ((baseActivity as MainActivity).getRetryContainer() == null) {
                return
            }

            (baseActivity as MainActivity).getRetryContainer().visibility = View.GONE
            (baseActivity as MainActivity).getProgressContainer().visibility = View.VISIBLE
            (baseActivity as MainActivity).showHideLoadingView(dialogText, true)
        }

        (baseActivity as MainActivity).getDataFragment().getCategoryPage(this, subcategory, clearItems)

    }

    /**
     * Closes the loading view that requestCategoryPage opened.
     */
    fun clearUpdateCategoryPage(pagedResponse: CategoryResponse?) {
        (baseActivity as MainActivity).showHideLoadingView(baseActivity.getString(R.string.view_loading_text), false)
    }

    /**
     * Adds the search screen over allcategories_layout under the tag "CATSEARCH". That is the tag
     * showCourseDetailsfragment looks up to remove it. Because the transaction is on the back
     * stack, Back also removes it.
     */
    fun showSearch() {
        if (!isAdded) {
            return
        }

        val ft = baseActivity.supportFragmentManager.beginTransaction()
        val frag = SearchFragment.newInstance(11, "CATSEARCH")
        ft.add(R.id.allcategories_layout, frag, "CATSEARCH")
        ft.addToBackStack(null)
        ft.commit()

        // Needs onCreateView to have run first, or the !! throws. The header and toolbar are
        // hidden while search covers the screen.
        startFreeTrialSubHeader!!.visibility = View.GONE
        (baseActivity as MainActivity).mToolBar.visibility = View.GONE
        (baseActivity as MainActivity).catSearchVisible = true
    }

    /**
     * Shows an existing, hidden search fragment again instead of adding a new one. A null argument
     * throws at the !!.
     */
    fun showSearch(fragment: Fragment?) {
        if (!isAdded) {
            return
        }

        val ft = baseActivity.supportFragmentManager.beginTransaction()
        ft.show(fragment!!)
        ft.commit()
        (baseActivity as MainActivity).catSearchVisible = true

    }

    fun showCourseDetailsfragment(productSKU: String?) {
        if (!isAdded) {
            return
        }

        val navController = (baseActivity as MainActivity).navController
        val destinationFragment = navController.currentDestination
        // Decides between pushing a new course screen and replacing the one already showing.
        val isCurrentCourseFragment = destinationFragment != null && destinationFragment.id == R.id.courseFragment

        // Remove the search overlay before navigating to the course
        if (!isCurrentCourseFragment) {

            val frag = (baseActivity as MainActivity).supportFragmentManager.findFragmentByTag("CATSEARCH")

            if (frag != null && frag!!.isAdded) {
                val ft = (baseActivity as MainActivity).supportFragmentManager.beginTransaction()
                ft.remove(frag)
                // commitNow removes the overlay at once, before the navigate call below, rather
                // than on a later frame.
                ft.commitNow()
            }
        }

        val bundle = Bundle()
        // The SKU may be null and is passed on as it is.
        bundle.putString("productSKU", productSKU)
        bundle.putString("tag", "CATCOURSE")

        if (isCurrentCourseFragment) {
            // Replace the course screen already shown instead of stacking another one
            val courseFragment = R.id.courseFragment
            // popUpTo the course destination, inclusive, pops the current course entry before the
            // new one is pushed. For example, opening course B from course A leaves B on top of
            // whatever was below A, so Back skips A. Every animation is left at -1, the builder's
            // default.
            val navOptions = NavOptions.Builder()
                .setLaunchSingleTop(false)
                .setPopUpTo(courseFragment, true)
                .setEnterAnim(-1)
                .setExitAnim(-1)
                .setPopEnterAnim(-1)
                .setPopExitAnim(-1)
                .build()
            navController.navigate(courseFragment, bundle, navOptions)
        } else {
            navController.navigate(R.id.courseFragment, bundle, null)
        }

        (baseActivity as MainActivity).catCourseVisible = true
    }

    fun showTrialHeader() {

        // When flag() is 1 the header is always hidden. Otherwise it follows
        // "header_signup_button", and the null checks cover calls made before the view exists.
        if (ConfigFlagUtil.flag() != 1) {

            val isSignUpBtnVisible = DraraTecPlusApplication.getInstance().getGlobalEntitlementContentBooleanValue("header_signup_button", true)

            if (!isSignUpBtnVisible) {
                if (startFreeTrialSubHeader != null) {
                    startFreeTrialSubHeader!!.visibility = View.GONE
                }
            } else {
                if (startFreeTrialSubHeader != null) {
                    startFreeTrialSubHeader!!.visibility = View.VISIBLE
                    val str = DraraTecPlusApplication.getInstance().getSubPlansContentValue("sign_up_button_text", "Start Free Trial")
                    // Assumes the button is set whenever the subheader is, because onCreateView
                    // assigns both in the same block. The label is read again on each call.
                    mStartFreeTrialButton!!.setText(str)
                }
            }

        } else {
            if (startFreeTrialSubHeader != null) {
                startFreeTrialSubHeader!!.visibility = View.GONE
            }
        }
    }

    private fun onFreeTrialButtonClick() {
        // Records the analytics event before leaving for the login screen.
        FirebaseAnalyticsTracking.freeTrialEvent(context )
        val intent = Intent(baseActivity, LoginActivity::class.java)
        intent.putExtra("SUBSCRIBETAPPED", true)
        // If a LoginActivity is already in the task, REORDER_TO_FRONT brings it forward instead of
        // creating another one. The SUBSCRIBETAPPED extra still arrives with the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        baseActivity.startActivity(intent)
    }

    companion object {

        @JvmStatic
        fun newInstance(): CategoriesFragment {

            // Attaches an empty bundle, so arguments is never null for this fragment.
            var bundle = Bundle()
            val fragment = CategoriesFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
