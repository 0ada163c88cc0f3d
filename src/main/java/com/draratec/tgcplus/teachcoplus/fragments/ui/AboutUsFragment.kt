/*
 * Shows the About Us screen, filling the header, body and three link texts from the application's
 * configuration and making the links clickable. The view is built once and cached. onResume hides
 * every sibling view in the parent from accessibility services and announces the screen, and
 * onPause undoes that by setting all siblings back to AUTO.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import android.widget.TextView

import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceTextView

class AboutUsFragment : BaseFragment() {

    /**
     * Cached root; once set, onCreateView returns it without rebuilding or re-reading the
     * configuration.
     */
    private var mRootView: View? = null
    private var mHeaderTextView: TextView? = null
    private var mBodyTextView: TextView? = null
    private var aboutUsLayout: LinearLayout? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_about_us
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Only the first call inflates and fills the views; later calls reuse the same view with
        // the texts it already holds.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_about_us, container, false)
            mHeaderTextView = mRootView?.findViewById(R.id.about_us_header)
            aboutUsLayout = mRootView?.findViewById(R.id.about_us_layout)
            mHeaderTextView?.text = DraraTecPlusApplication.getConfiguration().getAboutUs().header
            mBodyTextView = if (mRootView != null) mRootView!!.findViewById(R.id.about_us_body) else null
            mBodyTextView?.text = DraraTecPlusApplication.getConfiguration().getAboutUs().body
            val aboutUsLink = if (mRootView != null) mRootView!!.findViewById<FontFaceTextView>(R.id.about_us_link) else null
            aboutUsLink?.text = DraraTecPlusApplication.getConfiguration().getAboutUs().sub
            // Linkify.ALL makes web addresses, email addresses, phone numbers and map addresses in
            // the text clickable.
            aboutUsLink?.let { Linkify.addLinks(it, Linkify.ALL) }
            val tosLink = if (mRootView != null) mRootView!!.findViewById<FontFaceTextView>(R.id.tos_link) else null
            tosLink?.text = DraraTecPlusApplication.getConfiguration().getAboutUs().getTos()
            tosLink?.let { Linkify.addLinks(it, Linkify.ALL) }
            val privacyLink = if (mRootView != null) mRootView!!.findViewById<FontFaceTextView>(R.id.privacy_link) else null
            privacyLink?.text = DraraTecPlusApplication.getConfiguration().getAboutUs().getPrivacy()
            privacyLink?.let { Linkify.addLinks(it, Linkify.ALL) }
        }

        return mRootView
    }

    override fun onPause() {
        super.onPause()
        val root = view ?: return
        val parent = root.parent as? ViewGroup ?: return
        // Every child of the parent, this fragment's view included, goes back to AUTO, so the
        // views hidden in onResume become reachable again.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            child.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        }

    }

    override fun onResume() {
        super.onResume()
 (baseActivity as MainActivity).setTitle("About Us")

        // isVisible also requires the view to be attached and shown, so a hidden fragment that
        // resumes is not tracked.
        if (isVisible) {
            OmnitureTracking.getInstance().trackScreen(OmnitureScreens.ABOUT_SCREEN, null)
        }

        val root = requireView()
        val parent = root.parent as? ViewGroup ?: return

        // Hide the sibling views from accessibility services while this screen is shown
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // This fragment's own root stays AUTO; every other child is set to
            // NO_HIDE_DESCENDANTS, so screen readers skip it and its whole subtree.
            child.importantForAccessibility = if (child === root) View.IMPORTANT_FOR_ACCESSIBILITY_AUTO else View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }

        // The window-state event makes accessibility services re-read the screen after the
        // siblings were hidden.
        root.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
    }


    companion object {

        /**
         * Creates a new instance of [AboutUsFragment].
         */
        @JvmStatic
        fun newInstance(): AboutUsFragment {
            // The bundle stays empty; all shown text comes from the configuration, not from
            // arguments.
            val args = Bundle()
            val fragment = AboutUsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
