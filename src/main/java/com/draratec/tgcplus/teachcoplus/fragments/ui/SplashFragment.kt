/*
 * Shows the splash view while configuration loads, then decides where the user goes: straight to
 * MainActivity when offline with a stored configuration, to a connection, offline or configuration
 * dialog, or to goToLogin. That last path leads to the landing screen, to re-authentication or to
 * logout. onResume starts the configuration fetch and checks login, migration and network state.
 * The sticky ConfigReady and ConfigFailed bus events, received while registered between onStart
 * and onStop, start one timer whose task posts back through mHandler and calls goToLogin.
 * Deep-link query values reach the fragment as arguments and, through the companion's
 * pendingArguments, reach the login activity's data fragment before a bearer token fetch.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.adobe.mobile.Config
import com.androidnetworking.error.ANError
import com.google.gson.reflect.TypeToken
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking
import com.draratec.tgcplus.teachcoplus.download.DownloadManagerService
import com.draratec.tgcplus.teachcoplus.interfaces.ISimpleErrorDialog
import com.draratec.tgcplus.teachcoplus.migration.MigrationDataType.MIGRATION_STATE
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import com.draratec.tgcplus.teachcoplus.utils.AuthHelper
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.Error
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.utils.SDCardTools
import com.draratec.tgcplus.teachcoplus.utils.StringHelper
import org.greenrobot.eventbus.ThreadMode
import draratec.com.framework.configs.Configuration
import draratec.com.framework.constants.DraratecServiceConstants
import draratec.com.framework.models.response.GlobalEntitlementResponse
import draratec.com.framework.utils.StringUtil
import unnamed.ConcatHelper
import okhttp3.Response as HttpResponse
import com.androidnetworking.AndroidNetworking as RequestFactory
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener as RequestListener
import com.androidnetworking.common.Priority as RequestPriority
import org.greenrobot.eventbus.Subscribe
import java.util.Timer
import java.util.TimerTask

class SplashFragment : BaseFragment() {
    /**
     * The five s-prefixed fields hold deep-link values read from the arguments in onCreateView; a
     * null field means that value was absent, and goToLogin picks the landing fragment from which
     * ones are set.
     */
    private var sSKU: String? = null
    private var sCategory: String? = null
    private var sCategoryName: String? = null
    private var sWebView: String? = null
    private var sTab: String? = null
    private var splashRoot: View? = null
    private var mSplashLayout: View? = null
    private var mRetryLayout: View? = null
    private var mRetryButton: View? = null
    /**
     * Limits authenticateUser to one bearer token fetch per reset; onResume and the retry button
     * set it back to 0.
     */
    private var count = 0
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment; the timer task uses it to leave the timer thread.
     */
    val mHandler = Handler()
    /**
     * A non-null mTimer is the only flag startTimer and stopTimer use to tell whether a splash
     * timeout is pending.
     */
    private var mTimer: Timer? = null
    private var mTimerTask: TimerTask? = null
    private var loginActivity: LoginActivity? = null

    override fun getLayoutResId(): Int = R.layout.fragment_splash

    /**
     * Inflates the layout directly and keeps references to the four views; the retry layout starts
     * hidden and the retry button gets its listener here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_splash, container, false)
        splashRoot = view.findViewById(R.id.splash_root)
        mSplashLayout = view.findViewById(R.id.splash_layout)
        mRetryLayout = view.findViewById(R.id.retry_layout)
        mRetryButton = view.findViewById(R.id.retry_button)

        splashRoot?.let {
            it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            it.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
        }

        // The content description is applied 500 ms later through a companion helper that first
        // checks isAdded, because the fragment may be detached by then and getString needs an
        // attached context.
        splashRoot?.postDelayed({ applyContentDescription(this) }, 500)

        // Missing keys leave the matching field null, which goToLogin treats as no deep link for
        // that value.
        arguments?.let {
            sSKU = it.getString("sku")
            sCategory = it.getString("category")
            sCategoryName = it.getString("name")
            sWebView = it.getString("webview")
            sTab = it.getString("tab")
        }
        val onClick = OnViewButtonClick()
        mRetryButton?.setOnClickListener(onClick)
        showRetryView(false)
        return view
    }

    override fun onPause() {
        super.onPause()
        // On tablets, orientation is handed back to the full sensor when the splash leaves the
        // foreground.
        if (baseActivity.isTablet) baseActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

    override fun onResume() {
        super.onResume()
        // Cleared on every resume so this pass may track the splash screen again.
        splashEventSent = false

        // The configuration result arrives later, through the callback and the sticky bus events,
        // so the checks below see the state as it is at this moment.
        callGetConfig()
        count = 0
        // On a first load with network available, the configuration is cleared first so a fresh
        // one is used.
        if (DraraTecPlusApplication.getInstance().firstLoad && NetworkStateUtil.isNetworkOnline()) {
            DraraTecPlusApplication.getInstance().clearConfiguration()
        }
        // A migration counts as pending only when it is needed and not yet FINISHED; a pending
        // migration bypasses both early returns below.
        val isMigration = DraraTecPlusApplication.getInstance().migrationStateInfo.migrationNeeded
                && DraraTecPlusApplication.getInstance().migrationStateInfo.migrationState !=
                MIGRATION_STATE.FINISHED
        doLoading()
        baseActivity.setCurrentFragment(this)
        mSplashLayout!!.visibility = View.VISIBLE
        val isLoggedIn = DraraTecPlusApplication.getInstance().appStateInfo.isUserLoggedIn
        val lastLoggedUser = DraraTecPlusApplication.getInstance().appStateInfo.lastLoggedUser
        // Fresh install case (not logged in, no previous user, no stored configuration, no pending
        // migration): the fragment only waits for configuration events, and shows the connection
        // dialog if offline.
        if (!isLoggedIn && !isMigration && StringUtil.stringIsNullOrEmpty(lastLoggedUser)
            && !DraraTecPlusApplication.getInstance().isStoredConfiguration) {
            if (!NetworkStateUtil.isNetworkOnline()) {
                showConnectionRequiredDialog()
            }
            return
        }

        // Logged-in user while offline: with a stored configuration the app can run without
        // network, so it opens MainActivity and finishes the login activity; otherwise the offline
        // dialog sends the user to goToLogin on OK.
        if (!NetworkStateUtil.isNetworkOnline() && isLoggedIn && !isMigration) {
            // IF THEY CAN PLAY OFFLINE GO DIRECT TO MAIN
            if (!NetworkStateUtil.isNetworkOnline() && DraraTecPlusApplication.getInstance().isStoredConfiguration) {
                // Requires the host to be a LoginActivity; any other host makes this cast throw
                // ClassCastException.
                loginActivity = baseActivity as LoginActivity?
                val mainActivity = Intent(loginActivity, MainActivity::class.java)
                loginActivity!!.startActivity(mainActivity)
                loginActivity!!.finish()
            } else {
                showOfflineDialog()
            }
            return
        }
        // Every remaining case (online, or a migration pending) continues here.
        postDelayGoNext()
    }

    override fun onStart() {
        super.onStart()
        // Registration is guarded because EventBus throws when an already registered subscriber
        // registers again; sticky events posted earlier are delivered at registration.
        if (!GlobalBus.getBus().isRegistered(this)) GlobalBus.getBus().register(this)
    }

    override fun onStop() {
        super.onStop()
        GlobalBus.getBus().unregister(this)
    }

    /**
     * Sticky, so a failure posted before onStart still arrives. With a stored configuration the
     * app continues as if ready, starting the timer and sending APPSTART; without one the user can
     * only close the app. The sticky event is then removed so a later registration does not replay
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun setConfigFailed(event: BusEvents.ConfigFailed?) {
        val stickyEvent = GlobalBus.getBus().getStickyEvent(BusEvents.ConfigFailed::class.java)
        if (DraraTecPlusApplication.getInstance().isStoredConfiguration) {
            startTimer()
            // The trim predicate drops leading and trailing characters up to a space; this literal
            // has none, so AppID is sent as "9.0.4".
            val strVersion = "9.0.4".trim { it <= ' ' }
            val params = HashMap<String, Any?>()
            params["AppID"] = strVersion
            OmnitureTracking.getInstance().trackEvent(OmnitureEvents.APPSTART, params)
        } else {
            showConfigurationRequiredDialog()
        }
        if (stickyEvent != null) GlobalBus.getBus().removeStickyEvent(stickyEvent)
    }

    /**
     * Service constants are loaded and the download manager initialized before the timer starts,
     * so DownloadManagerService is set up by the time goToLogin runs; the sticky event is removed
     * afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun setConfigReady(event: BusEvents.ConfigReady?) {
        val stickyEvent = GlobalBus.getBus().getStickyEvent(BusEvents.ConfigReady::class.java)
        DraratecServiceConstants.load()
        DownloadManagerService.init(DraraTecPlusApplication.getInstance())
        startTimer()
        val strVersion = "9.0.4".trim { it <= ' ' }
        val params = HashMap<String, Any?>()
        params["AppID"] = strVersion
        OmnitureTracking.getInstance().trackEvent(OmnitureEvents.APPSTART, params)
        if (stickyEvent != null) GlobalBus.getBus().removeStickyEvent(stickyEvent)
    }

    fun showRetryView(show: Boolean) {
        // INVISIBLE rather than GONE, so the retry layout keeps its space when hidden.
        mRetryLayout!!.visibility = (if (show) View.VISIBLE else View.INVISIBLE)
    }

    /**
     * Prepares the SD card directory and saves app state when SD storage is selected. It then
     * opens MainActivity only when neither (online and config ready) nor isConnected holds.
     * Example: online, config not ready, isConnected true: nothing happens here and the timer path
     * takes over.
     */
    private fun postDelayGoNext() {
        if (DraraTecPlusApplication.getInstance().appStateInfo.useSDCardStorage) {
            SDCardTools.createSDCardDir()
            DraraTecPlusApplication.getInstance().saveAppStateInfo()
        }
        // Without a usable connection, continue straight to the main screen
        if (!(NetworkStateUtil.isNetworkOnline() && DraraTecPlusApplication.getInstance().isConfigReady ||
            NetworkStateUtil.isConnected(baseActivity))) {
            if (loginActivity == null) {
                loginActivity = baseActivity as LoginActivity?
            }
            val mainActivity = Intent(loginActivity, MainActivity::class.java)
            loginActivity!!.startActivity(mainActivity)
            loginActivity!!.finish()
        }
    }

    /**
     * Single-button dialog with id 9 shown through showErrorDialog; unlike the two dialogs below,
     * no OK listener is attached here.
     */
    private fun showConnectionRequiredDialog() {
        val simpleErrorDialogInfo = SimpleErrorDialogInfo()
        simpleErrorDialogInfo.setIsTwoButtonDialog(false)
        simpleErrorDialogInfo.id = 9
        simpleErrorDialogInfo.title = getString(R.string.connection_required_dialog_title)
        simpleErrorDialogInfo.message = getString(R.string.connection_required_text)
        simpleErrorDialogInfo.okText = getString(R.string.ok)
        showErrorDialog(simpleErrorDialogInfo)
    }

    /**
     * Offline dialog, id 6; OK calls goToLogin instead of finishing the activity.
     */
    private fun showOfflineDialog() {
        val simpleErrorDialogInfo = SimpleErrorDialogInfo()
        simpleErrorDialogInfo.setIsTwoButtonDialog(false)
        simpleErrorDialogInfo.id = 6
        simpleErrorDialogInfo.title = getString(R.string.offline_dialog_title)
        simpleErrorDialogInfo.message = getString(R.string.offline_dialog_text)
        simpleErrorDialogInfo.okText = getString(R.string.ok)
        val dialogFragment: SimpleErrorDialogFragment = SimpleErrorDialogFragment.newInstance(simpleErrorDialogInfo)
        dialogFragment.setOkButtonListener(object : ISimpleErrorDialog {
            override fun onDialogOkClick(dialogId: Int) {
                goToLogin()
            }

            override fun onDialogCancelClick(dialogId: Int) {}
        })
        baseActivity.showCustomFragmentDialog(dialogFragment)
    }

    /**
     * Configuration dialog, also id 9; OK finishes the host activity, because the app has no
     * configuration to run with.
     */
    private fun showConfigurationRequiredDialog() {
        val simpleErrorDialogInfo = SimpleErrorDialogInfo()
        simpleErrorDialogInfo.setIsTwoButtonDialog(false)
        simpleErrorDialogInfo.id = 9
        simpleErrorDialogInfo.title = getString(R.string.configuration_dialog_title)
        simpleErrorDialogInfo.message = getString(R.string.configuration_dialog_text)
        simpleErrorDialogInfo.okText = getString(R.string.ok)
        val dialogFragment: SimpleErrorDialogFragment = SimpleErrorDialogFragment.newInstance(simpleErrorDialogInfo)
        dialogFragment.setOkButtonListener(object : ISimpleErrorDialog {
            override fun onDialogOkClick(dialogId: Int) {
                baseActivity.finish()
            }

            override fun onDialogCancelClick(dialogId: Int) {}
        })
        baseActivity.showCustomFragmentDialog(dialogFragment)
    }

    /**
     * Does nothing while a timer is pending, so ConfigReady, ConfigFailed or repeated events
     * schedule goToLogin only once, SPLASH_TIMEOUT (1500 ms) after the first. Once stopTimer
     * clears mTimer, a new timer can be scheduled.
     */
    private fun startTimer() {
        if (mTimer != null) {
            return
        }
        mTimer = Timer()

        initializeTimerTask()
        mTimer!!.schedule(mTimerTask, SPLASH_TIMEOUT.toLong())
    }

    private fun initializeTimerTask() {
        // java.util.Timer runs tasks on its own background thread. The task posts to mHandler so
        // stopTimer and the fragment transaction in goToLogin run on the handler's thread, and
        // stopTimer runs first so a later event can start a fresh timer.
        mTimerTask = object : TimerTask() {
            override fun run() {
                mHandler.post {
                    stopTimer()
                    goToLogin()
                }
            }
        }
    }

    /**
     * The URL is the m2web base URL, then the configured wondriumGlobalEntitlementV2 path, then
     * platform and sub_access_code parameters. A null base URL or path is written into the
     * template as the text "null". The request is sent with IMMEDIATE priority and parsed into
     * GlobalEntitlementResponse.
     */
    private fun fetchNoUserIdGlobalEntitlement() {
        val userServiceUrl = Configuration.getBaseURLS()?.m2webBaseUrl
        val configURL = Configuration.getPlusUrls()
        val globalEntitlementService = configURL?.get("wondriumGlobalEntitlementV2")
        val globalEntitlementUrl = globalEntitlementService?.asString
        val url = "$userServiceUrl$globalEntitlementUrl?platform=GooglePlay&sub_access_code=" +
                DraraTecPlusApplication.getInstance().appStateInfo.getSubAccessCodeCustomerInfo()
        val m2WebService = RequestFactory.get(url)
        m2WebService!!.setPriority(RequestPriority.IMMEDIATE)
        m2WebService.build().getAsOkHttpResponseAndParsed(object :
            TypeToken<GlobalEntitlementResponse?>() {
        }, object : RequestListener<GlobalEntitlementResponse?> {
            override fun onResponse(response: HttpResponse, `object`: GlobalEntitlementResponse?) {
                // Only 2xx responses update app state; other responses and onError leave it
                // unchanged.
                if (response.isSuccessful) {
                    val appStateInfo = DraraTecPlusApplication.getInstance().appStateInfo
                    // A successful response must carry a body with a user; the !! operators throw
                    // otherwise. The user id is also set as the analytics identifier before app
                    // state is saved.
                    val user: GlobalEntitlementResponse.User? = `object`!!.user
                    appStateInfo.setGlobalEntitlement(user!!.getGlobalEntitlement())
                    appStateInfo.setWebUserID(user.userId)
                    Config.setUserIdentifier(user.userId)
                    DraraTecPlusApplication.getInstance().saveAppStateInfo()

                    OmnitureTracking.getInstance().trackScreen(OmnitureScreens.SPLASH_SCREEN, null)
                    // Marks the splash screen as tracked, so goToLogin does not track it a second
                    // time.
                    splashEventSent = true
                }
            }

            override fun onError(anError: ANError) {
            }
        })
    }

    private fun callGetConfig() {
        // Inside this lambda, this is the fragment. Once the configuration callback runs, the
        // entitlement is fetched only when no web user id is stored yet.
        DraraTecPlusApplication.getConfig(false) { fetchEntitlementIfNoUser(this) }
    }

    private fun doLoading() {
    }

    /**
     * Runs from the timer and from the offline dialog. Missing temporary keys trigger a preflight
     * request first. With an expired access token it syncs downloads and, if connected,
     * re-authenticates with stored credentials or logs out. When the token has expired and there
     * is no connection, nothing further happens. With a valid token it opens SplashLandingFragment
     * with any deep-link values.
     */
    fun goToLogin() {
        if (StringHelper.isNullOrEmpty(DraraTecPlusApplication.getInstance().appStateInfo.tempKey) ||
            StringHelper.isNullOrEmpty(DraraTecPlusApplication.getInstance().appStateInfo.tempKeyId)
        ) {
            AuthHelper.makePreflightRequest()
        }
        // Tracks the splash screen only if it has not been sent yet, the token has expired and a
        // web user id exists.
        if (!splashEventSent && ConcatHelper.isAccessTokenExpired() && !StringUtil.stringIsNullOrEmpty(DraraTecPlusApplication.getInstance()
                .appStateInfo.webUserID)
        ) {
            OmnitureTracking.getInstance().trackScreen(OmnitureScreens.SPLASH_SCREEN, null)
            splashEventSent = true
        }
        // The timer can fire after the fragment has left its activity; in that case routing stops
        // here.
        if (baseActivity == null) {
            return
        }
        loginActivity = baseActivity as LoginActivity?
        if (ConcatHelper.isAccessTokenExpired()) {
            val downloadManager = DownloadManagerService.getInstance()
            downloadManager?.syncSystemManagerWithDatabase()
            if (NetworkStateUtil.isConnected(baseActivity)) {
                if (DraraTecPlusApplication.getInstance().appStateInfo.userLogin != null && DraraTecPlusApplication.getInstance().appStateInfo.userPassword != null
                ) {
                    authenticateUser()
                } else {
                    baseActivity.appLogout()
                }
            }
        } else {
            // Deep-link routing: a category or a sku opens that item. Otherwise, a tab or
            // webview value is used if one is present.
            if (sCategory != null || sSKU != null || sWebView != null || sTab != null) {
                // Category or sku takes precedence. Example: if sku and tab are both set, the
                // category/sku overload is used and the tab is ignored.
                if (sCategory != null || sSKU != null) {
                    loginActivity!!.switchFragment(SplashLandingFragment.Companion.newInstance(false, false, sCategory, sSKU, sCategoryName), "fade")
                } else if (sWebView != null || sTab != null) {
                    loginActivity!!.switchFragment(SplashLandingFragment.Companion.newInstance(false, false, sTab, sWebView), "fade")
                }
            } else { //plain old login screen
                // The plain route switches only while the splash layout is still visible; because
                // the layout is hidden just below, a second call does not switch again.
                if (mSplashLayout!!.visibility == View.VISIBLE) loginActivity!!.switchFragment(
                    SplashLandingFragment.Companion.newInstance(false, false),
                    "fade"
                )
            }
            mSplashLayout!!.visibility = View.INVISIBLE
        }
    }

    /**
     * Does nothing until config is ready. It hands pendingArguments to the data fragment once,
     * then clears them. If setting arguments throws IllegalStateException, the values are merged
     * into the existing bundle when there is one. The bearer token is fetched with stored
     * credentials only while count is 0.
     */
    private fun authenticateUser() {
        val appSateInfo = DraraTecPlusApplication.getInstance().appStateInfo
        if (DraraTecPlusApplication.getInstance().isConfigReady) {
            val loginActivity = baseActivity as? LoginActivity
            if (loginActivity != null) {
                val dataFragment = loginActivity.dataFragment
                dataFragment?.let {
                    pendingArguments?.let{
                        try {
                            dataFragment.arguments = it
                        } catch (e: IllegalStateException) {
                            if (dataFragment.arguments != null) {
                                dataFragment.arguments?.putAll(it)
                            }
                        }
                        pendingArguments = null
                    }

                    if (count == 0) {
                        dataFragment.fetchBearerToken(appSateInfo.userLogin, appSateInfo.userPassword, true)
                        count++
                    }
                    return
                }
            }
            // Reached only when config is ready but the host is not a LoginActivity or it has no
            // data fragment.
            Log.e("LoginPresenterFragment", "dataFragment is null or Activity is not LoginActivity")
        }
    }

    /**
     * Cancels the timer and clears mTimer so startTimer can schedule a new one.
     */
    fun stopTimer() {
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
    }

    override fun OnSimpleErrorClick(dialogId: Int) {
        // Clicks from dialogs with ids 6 or 9 finish the host activity; any exception is passed to
        // Error.handleException.
        when (dialogId) {
            6, 9 -> try {
                baseActivity!!.finish()
            } catch (ex: Exception) {
                Error.handleException("OnSimpleErrorClick", ex, this)
            }
        }
    }

    inner class OnViewButtonClick : View.OnClickListener {
        override fun onClick(v: View) {
            val i = v.id
            // Retry hides the retry layout and resets count so authenticateUser may fetch the
            // token again.
            if (i == R.id.retry_button) {
                showRetryView(false)
                count = 0
                authenticateUser()
            }
        }
    }

    companion object {
        /**
         * Shared by all instances; set by the entitlement response and goToLogin, cleared in
         * onResume.
         */
        var splashEventSent = false
        private const val SPLASH_TIMEOUT = 1500
        /**
         * Static, so the deep-link bundle outlives the fragment that created it until
         * authenticateUser passes it on and clears it.
         */
        private var pendingArguments: Bundle? = null

        fun newInstance(): SplashFragment {
            val args = Bundle()
            val fragment = SplashFragment()
            fragment.arguments = args
            return fragment
        }

        //DEEP LINK ROUTING
        fun newInstance(intent: Intent): SplashFragment {
            // Only one group of parameters is copied: sku first, then category with an optional
            // name, and webview and tab only when neither is present. Example: ?sku=1&tab=x stores
            // only sku. Without data the bundle stays empty but is still stored in
            // pendingArguments.
            val args = Bundle()
            val data = intent.data
            if (data != null && data.getQueryParameter("sku") != null) args.putString(
                "sku",
                data.getQueryParameter("sku")
            ) else if (data != null && data.getQueryParameter("category") != null) {
                args.putString("category", data.getQueryParameter("category"))
                if (data.getQueryParameter("name") != null) args.putString(
                    "name",
                    data.getQueryParameter("name")
                )
            } else if (data != null) {
                if (data.getQueryParameter("webview") != null) args.putString(
                    "webview",
                    data.getQueryParameter("webview")
                )
                if (data.getQueryParameter("tab") != null) args.putString(
                    "tab",
                    data.getQueryParameter("tab")
                )
            }
            pendingArguments = args

            val fragment = SplashFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Skips the entitlement request when a web user id is already stored.
         */
        private fun fetchEntitlementIfNoUser(fragment: SplashFragment) {
            if (StringUtil.stringIsNullOrEmpty(DraraTecPlusApplication.getInstance().appStateInfo.webUserID)) {
                fragment.fetchNoUserIdGlobalEntitlement()
            }
        }

        /**
         * Both the view and isAdded are checked, because the delayed post may run after the view
         * is gone or the fragment is detached.
         */
        private fun applyContentDescription(fragment: SplashFragment) {
            fragment.splashRoot?.let {
                if (fragment.isAdded) {
                    it.contentDescription = fragment.getString(R.string.splash_screen)
                }
            }
        }
    }
}
