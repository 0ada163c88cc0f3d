/*
 * Shows a three-option radio group (audio, video, always ask) and keeps the chosen download
 * preference in sync with AppSettingsPreferences and DraraTecPlusApplication. A selection can come
 * from three places: onResume reads the stored flags, setPreference takes a sticky bus event, and
 * a user tap fires onDownloadPreferenceChecked. Each of them checks a radio button, which fires
 * the listener that saves the flags, so all three paths end in a save. The inflated view is cached
 * in mRootView until onDestroyView, which also unregisters from the bus that onStart registered
 * with.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import android.widget.RadioGroup

import androidx.activity.OnBackPressedCallback

import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ConcatHelper

class DownloadPreferenceFragment : BaseFragment() {

    private var mRootView: View? = null
    private var rootPreferences: LinearLayout? = null
    private var downloadPrefGroup: RadioGroup? = null
    /**
     * Label of the current choice: "Audio (~30MB)", "Video (~300MB)" or "Always Ask". It stays
     * null until some path sets it, and that null is then copied into the application.
     */
    private var downloadPrefSelected: String? = null

    override fun getLayoutResId(): Int = R.layout.fragment_download_preference

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the fragment and its fields across configuration changes; the cached mRootView
        // is cleared in onDestroyView so each new activity inflates its own view.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This runs on every onCreateView call, including calls that return the cached view.
        OmnitureTracking.getInstance().trackScreen(OmnitureScreens.DOWNLOAD_SETTINGS_SCREEN, null)

        // The view is built only once per view lifecycle, so the listener and TalkBack focus
        // are set up once and later onCreateView calls before onDestroyView return the same view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_download_preference, container, false)

            // The cast is nullable, so a layout without this id leaves rootPreferences null and
            // the later safe calls do nothing.
            rootPreferences = (mRootView?.findViewById(R.id.main_fragment_host) as LinearLayout?)

            // Feed the descriptive information to TalkBack
            rootPreferences?.post { focusRootPreferences(this@DownloadPreferenceFragment) }

            rootPreferences
                ?.setContentDescription(resources.getString(R.string.download_preferences))

            // The entitlement is read here but nothing depends on its value
            if (!ConcatHelper.isUserLoggedIn()) {
                DraraTecPlusApplication
                    .getInstance().appStateInfo.isEntitled
            }

            //Get / Set User Download Preferences from Settings:
            downloadPrefGroup = mRootView?.findViewById(R.id.download_preference_group)
            // RadioGroup fires this listener for programmatic check() calls too, so onResume and
            // setPreference also rewrite and save the preferences through it.
            downloadPrefGroup?.setOnCheckedChangeListener { group, checkedId ->
                onDownloadPreferenceChecked(this, group, checkedId)
            }
        }

        return mRootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the guarded register in onStart. onStop does not unregister, so onStart
        // can run again while the fragment is still registered, and EventBus throws on a second
        // register.
        GlobalBus.getBus().unregister(this)
        mRootView = null
        rootPreferences = null
        downloadPrefGroup = null
    }

    override fun onResume() {
        super.onResume()
        // The branches are tried in order: audio, then video, then always ask. If no flag is set,
        // nothing is checked and the label keeps its previous value, which is null on a first run.
        if (AppSettingsPreferences.getInstance(baseActivity).isDownloadPreferenceAudio()) {
            // The !! relies on onCreateView having set the group, which the fragment lifecycle
            // does before onResume.
            downloadPrefGroup!!.check(R.id.radio_audio)
            downloadPrefSelected = "Audio (~30MB)"
        } else if (AppSettingsPreferences.getInstance(baseActivity).isDownloadPreferenceVideo()) {
            downloadPrefGroup!!.check(R.id.radio_video)
            downloadPrefSelected = "Video (~300MB)"
        } else if (AppSettingsPreferences.getInstance(baseActivity).isDownloadPreferenceAlwaysAsk) {
            downloadPrefGroup!!.check(R.id.radio_always_ask)
            downloadPrefSelected = "Always Ask"
        }

        DraraTecPlusApplication.downloadPrefSelected = downloadPrefSelected

    }

    override fun onStart() {
        super.onStart()
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this)
        }
    }

    /**
     * Dispatcher overriding onBackPressed to close Download Preferences
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback is bound to the view's lifecycle, so it is removed in onDestroyView, and
        // each new view adds its own.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    (requireActivity() as MainActivity).closeDownloadPreferences()
                }
            })
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun setPreference(downloadPreference: BusEvents.DownloadPreference) {
        // The cached event is looked up before handling so it can be removed afterwards; otherwise
        // the next register would deliver it again.
        val sticky = GlobalBus.getBus().getStickyEvent(BusEvents.DownloadPreference::class.java)

        // The match is case-sensitive. "download_video" selects video, a string containing both
        // words selects audio, and a string containing neither changes nothing.
        if (downloadPreference.downloadPreference.contains("audio")) {
            downloadPrefGroup!!.check(R.id.radio_audio)
            downloadPrefSelected = "Audio (~30MB)"
        } else if (downloadPreference.downloadPreference.contains("video")) {
            downloadPrefGroup!!.check(R.id.radio_video)
            downloadPrefSelected = "Video (~300MB)"
        }

        DraraTecPlusApplication.downloadPrefSelected = downloadPrefSelected

        // Remove the event from the cache if it exists.
        if (sticky != null) {
            // Remove the event from the cache.
            GlobalBus.getBus().removeStickyEvent(sticky)
        }
    }

    companion object {

        /**
         * The fields are read with safe calls because the posted runnable can run after
         * onDestroyView has nulled them.
         */
        private fun focusRootPreferences(fragment: DownloadPreferenceFragment) {
            fragment.rootPreferences?.requestFocus()
            fragment.rootPreferences?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }

        /**
         * Exactly one of the three stored flags is set to true before saving, which keeps them
         * mutually exclusive for the onResume order. Ids outside the three buttons are ignored,
         * and group is not read.
         */
        private fun onDownloadPreferenceChecked(fragment: DownloadPreferenceFragment, group: RadioGroup?, checkedId: Int) {
            if (checkedId == R.id.radio_audio) {
                fragment.downloadPrefSelected = "Audio (~30MB)"
                DraraTecPlusApplication.downloadPrefSelected = fragment.downloadPrefSelected
                DraraTecPlusApplication.downloadPrefId = R.id.radio_audio
                AppSettingsPreferences.getInstance(fragment.baseActivity).isDownloadPreferenceAudio = true
                AppSettingsPreferences.getInstance(fragment.baseActivity).isDownloadPreferenceVideo = false
                AppSettingsPreferences.getInstance(fragment.baseActivity).isDownloadPreferenceAlwaysAsk = false
                AppSettingsPreferences.getInstance(fragment.baseActivity).save()
            } else if (checkedId == R.id.radio_video) {
                fragment.downloadPrefSelected = "Video (~300MB)"
                DraraTecPlusApplication.downloadPrefSelected = fragment.downloadPrefSelected
                DraraTecPlusApplication.downloadPrefId = R.id.radio_video
                AppSettingsPreferences.getInstance(fragment.baseActivity).isDownloadPreferenceAudio = false
                AppSettingsPreferences.getInstance(fragment.baseActivity).isDownloadPreferenceVideo = true
                AppSettingsPreferences.getInstance(fragment.baseActivity).isDownloadPreferenceAlwaysAsk = false
                AppSettingsPreferences.getInstance(fragment.baseActivity).save()
            } else if (checkedId == R.id.radio_always_ask) {
                fragment.downloadPrefSelected = "Always Ask"
                DraraTecPlusApplication.downloadPrefSelected = fragment.downloadPrefSelected
                DraraTecPlusApplication.downloadPrefId = R.id.radio_always_ask
                AppSettingsPreferences.getInstance(fragment.baseActivity).isDownloadPreferenceAudio = false
                AppSettingsPreferences.getInstance(fragment.baseActivity).isDownloadPreferenceVideo = false
                AppSettingsPreferences.getInstance(fragment.baseActivity).isDownloadPreferenceAlwaysAsk = true
                AppSettingsPreferences.getInstance(fragment.baseActivity).save()
            }
        }

        /**
         * The arguments bundle is empty, and no code in this class reads it.
         */
        fun newInstance(): DownloadPreferenceFragment {
            val args = Bundle()

            val fragment = DownloadPreferenceFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
