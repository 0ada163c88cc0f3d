/*
 * Runs the login network sequence behind the login screen and shows no UI of its own: a token
 * request, then a global entitlement check, then customer info, then a second entitlement fetch
 * through the view model that hands off to MainActivity. fetchBearerToken posts the credentials
 * through MainViewModel after a delay. OnTokenObserver reacts to the HTTP code: on 200 it saves
 * the token and login flags and calls fetchGEntitlement, and on any other code it clears the
 * logged-in state, logs out and shows the login form again. fetchGEntitlement goes on to
 * fetchCustomerInfo, either at once or after a one-second delay. fetchCustomerInfo then calls
 * fetchGlobalEntitlement, whose observer starts MainActivity and finishes the login activity. Most
 * shared state lives in the application's appStateInfo, which is saved after each change, while
 * the companion's sku changes where the final navigation goes.
 */
package com.draratec.tgcplus.teachcoplus.fragments.service

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener
import com.google.gson.GsonBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvarel.sdk.SMCallback
import com.melvarel.sdk.SMEventUserLogin
import com.melvarel.sdk.SMManager
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.analytics.FirebaseAnalyticsTracking
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking
import com.draratec.tgcplus.teachcoplus.fragments.ui.ForgotPasswordConfirmFragment
import com.draratec.tgcplus.teachcoplus.fragments.ui.LoginFragment
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import com.draratec.tgcplus.teachcoplus.utils.AppLocalSvodStore
import com.draratec.tgcplus.teachcoplus.utils.AuthHelper
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.draratec.tgcplus.teachcoplus.utils.IASHelper
import com.draratec.tgcplus.teachcoplus.utils.MiniConfigOverrideUtil
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.utils.StringHelper
import com.draratec.tgcplus.teachcoplus.utils.TokenWorker
import com.draratec.tgcplus.teachcoplus.viewModels.MainViewModel
import com.dorririx.greatcoursesplus.models.customer.SubscriptionPlanInfo
import com.dorririx.greatcoursesplus.models.customer.TTCCustomerInfoV2
import com.dorririx.greatcoursesplus.models.entitlement.TTCEntitlement
import com.dorririx.greatcoursesplus.networking.retrofitModels.TTCNetworkResource
import com.dorririx.greatcoursesplus.networking.retrofitModels.TTCNetworkStatus
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import java.io.IOException
import java.util.Date
import java.util.HashMap
import java.util.Hashtable
import java.util.concurrent.TimeUnit
import draratec.com.framework.configs.Configuration
import draratec.com.framework.constants.DraratecServiceConstants
import draratec.com.framework.models.response.GlobalEntitlementResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import unnamed.CommonUtils
import unnamed.ConcatHelper
import unnamed.ContextHolder2
import unnamed.LoggingHttpClient
import unnamed.NetworkCallback
import unnamed.Strings

/**
 * Headless retained fragment whose fields hold the values of the latest fetchBearerToken call. If
 * a second login starts before the first response arrives, the handlers of the first response read
 * the overwritten email and reauthentication flag.
 */
class LoginPresenterFragment : BasePresenterFragment() {
    /**
     * Set from the host activity when the token response is handled. The entitlement callbacks
     * later dereference it with !!, so they rely on a token response having been handled first.
     */
    private var loginActivity: LoginActivity? = null

    /**
     * When true, no loading view is shown and no invalid-credentials dialog appears on failure.
     * The state reset, logout and return to the login fragment still happen.
     */
    private var bReAuthenticate = false

    /**
     * The email from the latest login attempt. The 409 branch uses it for the dialog text, for the
     * forgot-password request and for the confirm screen, instead of the observer's own email.
     */
    var mUserEmail: String? = null

    private var mUserPassword: String? = null

    /**
     * Starts as an empty string and is written only by this class, with the quote-stripped token
     * on a 200 response. It becomes null if neither the body nor the error body could be read.
     */
    var authToken: String? = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with its fields and pending callbacks, when the host activity is
        // recreated for a configuration change.
        retainInstance = true
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // No view is inflated; the fragment exists only to run the login logic.
        return null
    }

    /**
     * Final step of the sequence. It reads webUserID and the sub access code that
     * fetchCustomerInfo just wrote, so it must run after that call. If mainViewModel is null
     * nothing happens, and if lifecycleOwner is null the !! throws.
     */
    private fun fetchGlobalEntitlement() {
        val appStateInfo = DraraTecPlusApplication.getInstance().appStateInfo
        val webUserID = appStateInfo.webUserID
        val subAccessCode = appStateInfo.subAccessCodeCustomerInfo
        mainViewModel?.let {
            val response = it.getGlobalEntitlement(webUserID, subAccessCode)
            // A null LiveData from the view model means no observer is attached, so navigation
            // never happens on this path.
            response?.observe(lifecycleOwner!!, OnGlobalEntitlementObserver())
        }

    }

    private fun startTokenWorker() {
        // Enqueues only when ConcatHelper reports a logged-in user. The 200 branch therefore sets
        // and saves the logged-in flags before calling this method.
        if (ConcatHelper.isUserLoggedIn()) {
            val builder = PeriodicWorkRequest.Builder(TokenWorker::class.java, 59L, TimeUnit.MINUTES)
            builder.addTag("Token")
            val request = builder.build()
            // Unique work named "Token" with the REPLACE policy, so a repeated login replaces the
            // existing 59-minute schedule instead of adding a second one.
            WorkManager.getInstance(DraraTecPlusApplication.getInstance())
                    .enqueueUniquePeriodicWork("Token", ExistingPeriodicWorkPolicy.REPLACE, request)
        }
    }

    /**
     * Handles the token LiveData for one attempt. It keeps the email and password so that a 200
     * response can persist the exact credentials that were sent.
     */
    inner class OnTokenObserver(private val email: String?, private val password: String?) : Observer<TTCNetworkResource<Response<String>>> {

        override fun onChanged(stringResource: TTCNetworkResource<Response<String>>) {
            when(stringResource.status) {
                TTCNetworkStatus.ERROR -> {
                    // With null data the ERROR status is ignored entirely.
                    stringResource.data?.let {
                        val appStateInfo = DraraTecPlusApplication.getInstance().appStateInfo
                        appStateInfo?.isUserLoggedIn = false
                        DraraTecPlusApplication.getInstance().saveAppStateInfo()
                        // Omniture - LOGIN FAIL EVENT
                        val attributes = HashMap<String, Any?>()
                        // The Retrofit HTTP status and message are copied into the login-fail
                        // analytics attributes.
                        attributes["code"] = it.code()
                        attributes["message"] = it.message()
                        OmnitureTracking.getInstance().trackEvent(OmnitureEvents.LOGIN_FAIL_EVENT, attributes)
                        DraraTecPlusApplication.getInstance().logUserOut()
                        if (loginActivity != null) {
                            loginActivity!!.setLoginFragment(LoginFragment.newInstance())
                        }
                    }
                }

                TTCNetworkStatus.SUCCESS -> {
                    // SUCCESS here means a response arrived, not that login succeeded. Non-2xx
                    // responses also come through this path, which is why the HTTP code is
                    // dispatched below.
                    stringResource.data?.let { response ->
                        if (activity != null) {
                            var _s : String? = null
                            try {
                                // Takes the body for 2xx responses and the error body text
                                // otherwise. If reading the error body throws an IOException, _s
                                // stays null and the failure branches handle it.
                                _s = response.body() ?: response.errorBody()?.string()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            if (activity != null) {
                                // Posted to the main looper because the dialogs, fragment switches
                                // and activity calls below must run there. activity is checked
                                // again because the fragment may have detached before the post
                                // runs.
                                Handler(Looper.getMainLooper()).post {
                                    //show/hide login loading view
                                    if (activity != null) {
                                        (activity as? LoginActivity)?.showHideLoadingView(null, false)
                                    }
                                    // The cast requires a LoginActivity host; any other non-null
                                    // activity type throws here. From this point the later
                                    // entitlement callbacks can use loginActivity.
                                    loginActivity = activity as LoginActivity?
                                    if (loginActivity == null) return@post
                                    // Shared by every failure branch below. Each branch fills in
                                    // only the fields it needs before showing the dialog.
                                    val dialogInfo = SimpleErrorDialogInfo()

                                    // 200 succeeds. 400 and 401 are parsed for an inner 409 code.
                                    // Every other code falls into a generic invalid-credentials
                                    // path.
                                    when (response.code()) {
                                        200 -> {
                                            FirebaseAnalyticsTracking.loginEvent(context)
                                            var cleanedStr: String? = null
                                            // Removes every double quote. For example, a body of
                                            // "abc123" (with the JSON quotes) becomes abc123
                                            // before it is stored and used as the bearer token.
                                            if (_s != null) cleanedStr = _s.replace("\"", "")
                                            // Save token and email
                                            val preferences = ContextHolder2(loginActivity!!)
                                            // A null email or password is stored as an empty
                                            // string. The token may be stored as null if no body
                                            // could be read.
                                            preferences.putFormattedDate(email ?: "",
                                                    "prefEmail")
                                            preferences.putFormattedDate(password ?: "",
                                                    "prefPassword")
                                            preferences.putFormattedDate(cleanedStr,
                                                    "prefToken")
                                            preferences.putFormattedDate(Date(),
                                                    "prefLastLoginDateTime")

                                            authToken = cleanedStr

                                            // The login flags and bearer token are updated in
                                            // memory and saved together. This happens before
                                            // startTokenWorker and fetchGEntitlement run.
                                            DraraTecPlusApplication.getInstance().appStateInfo.isUserLoggedIn = true
                                            DraraTecPlusApplication.getInstance().appStateInfo.isRegistered = true
                                            DraraTecPlusApplication.getInstance().isFirstLoad = false
                                            DraraTecPlusApplication.getInstance().bearerToken = cleanedStr
                                            DraraTecPlusApplication.getInstance().saveAppStateInfo()

                                            startTokenWorker()
                                            // Step 2, with a retry budget of 1: one extra attempt
                                            // on a "socket closed" or "Canceled" network error.
                                            fetchGEntitlement(cleanedStr, 1)
                                            DraraTecPlusApplication.getInstance().sendCachedProgress()
                                        }

                                        400, 401 -> {
                                            try {
                                                // Check if user needs to change password
                                                val o = GsonBuilder().create().fromJson<Any>(_s,
                                                        object : TypeToken<HashMap<String, Any>>() {
                                                        }.type) as HashMap<*, *>
                                                // Gson reads numbers in an untyped map as Double, so
                                                // a code of 409 arrives as 409.0. The chain "409.0"
                                                // → 409.0 → 409 recovers the integer. A null _s, a
                                                // missing code or a non-numeric code throws and
                                                // lands in the catch below.
                                                val response1 = o["code"].toString().toDouble().toInt()

                                                // Only an inner code of 409 is handled here. Any
                                                // other code is thrown as IllegalStateException, so
                                                // it also goes to the generic failure in the catch.
                                                when (response1) {
                                                    // Password-change-required case: shows a dialog,
                                                    // starts a forgot-password request with showloading
                                                    // false, and switches to the confirm screen.
                                                    // return@post skips the logout path, and the
                                                    // logged-in flag is left unchanged.
                                                    409 -> {
                                                        val dialog = Dialog(activity!!,
                                                                R.style.BorderlessDialog)
                                                        dialog.setContentView(R.layout.dialog_new_password_required)
                                                        dialog.setCancelable(true)
                                                        val message = dialog.findViewById<TextView>(R.id.email_message)
                                                        // The string resource is formatted with mUserEmail
                                                        // as its single argument.
                                                        var userEmailMessage = resources.getString(
                                                                R.string.user_email_message)
                                                        userEmailMessage = String.format(userEmailMessage,
                                                                mUserEmail)
                                                        message.text = userEmailMessage
                                                        dialog.findViewById<Button>(R.id.confirm_button).setOnClickListener {
                                                            dismissDialog(dialog, it)
                                                        }
                                                        dialog.findViewById<ImageView>(R.id.close_button).setOnClickListener {
                                                            dismissDialogOnClick(dialog, it)
                                                        }
                                                        dialog.show()

                                                        val loginActivity = activity as? LoginActivity
                                                        if (loginActivity != null) {
                                                            val dataFragment = loginActivity.getDataFragment()
                                                            // Passing false shows no loading view and suppresses
                                                            // the success dialog. A 400, 401 or 403 reply to the
                                                            // reset request still shows its own dialog.
                                                            dataFragment?.forgotPassword(mUserEmail, false)
                                                        }

                                                        // switchFragment is reached only when the host is a
                                                        // BaseActivity; otherwise the confirm screen is not
                                                        // shown.
                                                        val baseActivity = activity as? BaseActivity
                                                        // Show Forgot Password Confirm Screen
                                                        baseActivity?.switchFragment(
                                                                ForgotPasswordConfirmFragment.newInstance(
                                                                        mUserEmail), "fade")

                                                        return@post
                                                    }
                                                    else -> throw IllegalStateException(o["code"].toString())
                                                }
                                            } catch (e: Exception) {
                                                // Generic failure for 400 and 401. It marks the user
                                                // logged out, shows the invalid email/password
                                                // message unless this is a reauthentication, tracks
                                                // the failure and logs out. It then reopens the
                                                // login form with the last logged-in user passed
                                                // under "USER_LOGIN".
                                                val appStateInfoE =
                                                    DraraTecPlusApplication.getInstance().appStateInfo
                                                appStateInfoE?.isUserLoggedIn = false
                                                DraraTecPlusApplication.getInstance().saveAppStateInfo()
                                                if (!bReAuthenticate) {
                                                    dialogInfo.message =
                                                        getString(R.string.em_21_1_invalid_email_password)
                                                    dialogInfo.okText =
                                                        requireContext().resources.getString(
                                                                R.string.ok)
                                                    if (loginActivity != null) {
                                                        loginActivity!!.showErrorDialog(dialogInfo)
                                                    }
                                                }

                                                // Omniture - LOGIN FAIL EVENT
                                                val attributes1 = HashMap<String, Any?>()
                                                attributes1["code"] = response.code()
                                                attributes1["message"] = response.message()
                                                OmnitureTracking.getInstance().trackEvent(
                                                        OmnitureEvents.LOGIN_FAIL_EVENT,
                                                        attributes1)
                                                DraraTecPlusApplication.getInstance().logUserOut()
                                                val loginFragment = LoginFragment.newInstance()
                                                val bundle = Bundle()
                                                bundle.putString("USER_LOGIN",
                                                        appStateInfoE.lastLoggedUser)
                                                loginFragment.arguments = bundle
                                                loginActivity?.setLoginFragment(loginFragment)
                                            }
                                        }

                                        // 403 and 404 show the same invalid-credentials message as
                                        // the catch above, but the new login fragment gets no
                                        // prefilled user.
                                        403, 404 -> {
                                            val appStateInfo =
                                                DraraTecPlusApplication.getInstance().appStateInfo
                                            appStateInfo?.isUserLoggedIn = false
                                            DraraTecPlusApplication.getInstance().saveAppStateInfo()
                                            if (!bReAuthenticate) {
                                                if (response.code() == 400) {
                                                    dialogInfo.message =
                                                        getString(R.string.em_21_1_invalid_email_password)
                                                } else {
                                                    dialogInfo.message =
                                                        getString(R.string.em_21_1_invalid_email_password)
                                                }

                                                if (loginActivity != null) {
                                                    loginActivity!!.showErrorDialog(dialogInfo)
                                                }
                                            }
                                            // Omniture - LOGIN FAIL EVENT
                                            val attributes1 = HashMap<String, Any?>()
                                            attributes1["code"] = response.code()
                                            attributes1["message"] = response.message()
                                            OmnitureTracking.getInstance().trackEvent(
                                                    OmnitureEvents.LOGIN_FAIL_EVENT, attributes1)
                                            DraraTecPlusApplication.getInstance().logUserOut()
                                            loginActivity?.setLoginFragment(
                                                    LoginFragment.newInstance())
                                        }

                                        else -> {
                                            // Covers every remaining code, for example 500 or a
                                            // 2xx other than 200 such as 204. The behaviour
                                            // matches 403 and 404, except that loginActivity is
                                            // dereferenced with !! when the dialog is shown.
                                            val appStateInfoE = DraraTecPlusApplication.getInstance().appStateInfo
                                            appStateInfoE?.isUserLoggedIn = false
                                            DraraTecPlusApplication.getInstance().saveAppStateInfo()
                                            if (!bReAuthenticate) {
                                                dialogInfo.message =
                                                    getString(R.string.em_21_1_invalid_email_password)
                                                loginActivity!!.showErrorDialog(dialogInfo)
                                            }

                                            // Omniture - LOGIN FAIL EVENT
                                            val attributes1 = HashMap<String, Any?>()
                                            attributes1["code"] = response.code()
                                            attributes1["message"] = response.message()
                                            OmnitureTracking.getInstance().trackEvent(
                                                    OmnitureEvents.LOGIN_FAIL_EVENT, attributes1)
                                            DraraTecPlusApplication.getInstance().logUserOut()
                                            loginActivity?.setLoginFragment(
                                                    LoginFragment.newInstance())
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The loading view shown by fetchBearerToken stays up until a SUCCESS or ERROR
                // result arrives.
                TTCNetworkStatus.LOADING -> {
                    // Nothing to do here
                }
            }
        }
    }

    /**
     * Last step of the login. Both ERROR and SUCCESS lead to MainActivity and track a login
     * success, so an entitlement failure does not undo the login. LOADING returns without action.
     */
    inner class OnGlobalEntitlementObserver : Observer<TTCNetworkResource<Response<TTCEntitlement>>> {

        override fun onChanged(entitlementResponse: TTCNetworkResource<Response<TTCEntitlement>>) {
            when(entitlementResponse.status) {
                TTCNetworkStatus.ERROR -> {
                    // NEW_TASK together with CLEAR_TASK replaces the whole task, so the user
                    // cannot go back to the login screen. The fragment's arguments (an empty
                    // Bundle when created through newInstance) are forwarded as extras.
                    val intent = Intent(loginActivity, MainActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    if (arguments != null) {
                        intent.putExtras(arguments!!)
                    }
                    loginActivity!!.startActivity(intent)
                    // Omniture - LOGIN SUCCESS EVENT
                    OmnitureTracking.getInstance().trackEvent(OmnitureEvents.LOGIN_SUCCESS_EVENT, null)

                    DraraTecPlusApplication.getInstance().subCategory = ""
                    loginActivity!!.finish()
                }

                TTCNetworkStatus.SUCCESS -> {
                    // context!! throws if the fragment has detached. The body is saved before
                    // success is checked, so on a non-2xx response body() is null and Gson writes
                    // the text "null" under prefGlobalEntitlement.
                    val sharedPreferences = context!!.getSharedPreferences("tgcPrefs", Context.MODE_PRIVATE)
                    listOf(-2,0,2,3,8)
                    listOf(-3,1,4,5,6,7,9)
                    sharedPreferences.edit().putString("prefGlobalEntitlement", GsonBuilder().create().toJson(entitlementResponse.data?.body())).apply()
                    val response = entitlementResponse.data?.body()
                    val resource = entitlementResponse.data
                    // isSuccessful means a 2xx status. Only then is the body read, and both
                    // response and user are assumed non-null from here on.
                    if (resource != null && resource.isSuccessful) {
                        val appStateInfo = DraraTecPlusApplication.getInstance().appStateInfo
                        // Read before anything below can overwrite it, so it holds the value
                        // fetchGEntitlement stored. It later decides whether a purchase token is
                        // requested.
                        val oldGlo = appStateInfo.globalEntitlement //old value
                        // A null globalEntitlement or entitlement counts as 0, which is the value
                        // used in the comparisons below.
                        val il = response!!.user!!.globalEntitlement ?: 0 //new value
                        val ie = response.user!!.entitlement ?: 0

                        // A missing access code falls back to "plus". This fallback also drives
                        // the stored type in the coroutine below.
                        val subAccessCode: String = response.user!!.subAccessCode ?: "plus"
                        appStateInfo!!.subAccessCode = subAccessCode

                        DraraTecPlusApplication.getInstance().saveAppStateInfo()

                        // For a logged-out user the entitlement values are written here. For a
                        // logged-in user they keep what fetchGEntitlement stored, and only the
                        // user ID and test groups are refreshed.
                        if (!DraraTecPlusApplication.getInstance().appStateInfo.isUserLoggedIn) {
                            appStateInfo.globalEntitlement = il
                            appStateInfo.entitlement = ie
                            DraraTecPlusApplication.getInstance().saveAppStateInfo()
                        } else {
                            appStateInfo.webUserID = response.user!!.userId
                            appStateInfo.testGroups = response.user!!.testGroups
                            DraraTecPlusApplication.getInstance().saveAppStateInfo()
                        }


                        // The stored type is written on the IO dispatcher, then the code switches
                        // to Main for events and navigation. The scope is not tied to the
                        // fragment's lifecycle, so it runs to completion even after a detach.
                        CoroutineScope(Dispatchers.IO).launch {



                            // Example: with subAccessCode "xyz" and il 1, the mini config is
                            // overridden and "xyz" is saved. With "plus", or with il 0, the saved
                            // type is "plus".
                            if (subAccessCode != "plus" && il == 1) {
                                MiniConfigOverrideUtil.overrideMiniConfigIfNeeded()
                                AppLocalSvodStore.saveType(DraraTecPlusApplication.getInstance(),
                                    subAccessCode)
                            } else {
                                AppLocalSvodStore.saveType(DraraTecPlusApplication.getInstance(),
                                    "plus")
                            }

                            withContext(Dispatchers.Main) {

                                // Example: if oldGlo is 0 and the user is logged in, the purchase
                                // token is requested with the new values. If oldGlo was already 1,
                                // only the trial header refresh is posted.
                                if (oldGlo != 1 && ConcatHelper.isUserLoggedIn()) {
                                    IASHelper(context).getPurchaseToken(il, ie)
                                } else {
                                    GlobalBus.getBus().postSticky(BusEvents.RefreshTrialHeader())
                                }
                                // The content and myAccount sections are stored as JSON strings
                                // for later screens.
                                DraraTecPlusApplication.getInstance().storeGlobalEntitlementContent(Gson().toJson(response.content))
                                DraraTecPlusApplication.getInstance().storeGlobalMyAccContent(Gson().toJson(response.myAccount))

                                // The reported access code falls back to "plus" unless the user is entitled and has one
                                val eventSubAccessCode =
                                    if (ie == 1 && !response.user?.subAccessCode.isNullOrBlank()) response.user?.subAccessCode!!
                                    else "plus"

                                // Omniture - global entitlement update
                                val fb = HashMap<String, Any?>()
                                // Analytics gets the web user ID, the new global entitlement and
                                // the access code computed just above.
                                fb["usertoken"] = appStateInfo.webUserID
                                fb["globalEntitlement"] = il
                                fb["subAccessCode"] = eventSubAccessCode
                                OmnitureTracking.getInstance().trackCustomEvent(OmnitureEvents.GLOBAL_ENTITLEMENT_UPDATE, fb)

                                // A pending sku opens MainActivity on that product instead of
                                // forwarding the fragment's arguments. The sku is then cleared so
                                // it applies to a single login only.
                                if (sku != null) {
                                    val intent = Intent(loginActivity, MainActivity::class.java)
                                    intent.putExtra("PRODUCTSKU", sku)
                                    DraraTecPlusApplication.getInstance().isSearchActive = false
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    loginActivity!!.startActivity(intent)
                                    setSKU(null)
                                } else {
                                    val intent = Intent(loginActivity, MainActivity::class.java)
                                    if (arguments != null) {
                                        intent.putExtras(arguments!!)
                                    }
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    // Guards against starting MainActivity from a login activity
                                    // that is already finishing.
                                    if (!loginActivity!!.isFinishing) {
                                        loginActivity!!.startActivity(intent)
                                    }
                                }
                                // Omniture - LOGIN SUCCESS EVENT
                                val attributes = HashMap<String, Any?>()
                                attributes["account_success_id"] = DraraTecPlusApplication.getInstance().appStateInfo.webUserID
                                attributes["globalEntitlement"] = il
                                OmnitureTracking.getInstance().trackEvent(OmnitureEvents.LOGIN_SUCCESS_EVENT, attributes)

                                DraraTecPlusApplication.getInstance().subCategory = ""
                                // finish is called only when the login activity is not already
                                // finishing.
                                if (!loginActivity!!.isFinishing) {
                                    loginActivity!!.finish()
                                }
                            }
                        }

                    } else {
                        // On a non-2xx entitlement response, MainActivity starts without any
                        // entitlement state being updated, and the login is still tracked as a
                        // success.
                        val intent = Intent(loginActivity, MainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        if (arguments != null) {
                            intent.putExtras(arguments!!)
                        }
                        loginActivity!!.startActivity(intent)

                        // Omniture - LOGIN SUCCESS EVENT
                        OmnitureTracking.getInstance().trackEvent(OmnitureEvents.LOGIN_SUCCESS_EVENT, null)

                        DraraTecPlusApplication.getInstance().subCategory = ""
                        loginActivity!!.finish()
                    }
                }
                else -> return
            }
        }
    }

    /*
        Networking Step 1: Login token request
    */
    fun fetchBearerToken(sUserName: String?, sUserPassword: String?, bReAuthenticate : Boolean) {
        // Entry point of the sequence. The email, password and reauthentication flag are stored in
        // fields that OnTokenObserver reads later.
        mUserEmail = sUserName
        mUserPassword = sUserPassword
        this.bReAuthenticate = bReAuthenticate
        // For a normal login the host must be a LoginActivity, or this cast throws.
        if (!bReAuthenticate) {
            (activity as LoginActivity).showHideLoadingView(getString(R.string.em_21_1_signing_in),
                true)
        }
        // Both values must be non-empty to log in. For example, an empty password skips the
        // request and posts an app logout after one second.
        if (!sUserName.isNullOrEmpty() && !sUserPassword.isNullOrEmpty()) {
            // A preflight request is made only when tempKey or tempKeyId is missing. The login is
            // posted 1500 ms later whether or not the preflight ran.
            if (StringHelper.isNullOrEmpty(DraraTecPlusApplication.getInstance(
                ).appStateInfo.tempKey) || StringHelper.isNullOrEmpty(
                    DraraTecPlusApplication.getInstance().appStateInfo.tempKeyId)) {
                AuthHelper.makePreflightRequest()
            }

            // One observer per attempt, bound to these exact credentials.
            val tokenObserver = OnTokenObserver(sUserName,sUserPassword)
            Handler(Looper.getMainLooper()).postDelayed({
                // Does nothing if mainViewModel or lifecycleOwner is unset, in which case no
                // response ever clears the loading view.
                postLoginAndObserve(this, sUserName, sUserPassword, tokenObserver)
            }, 1500)
        } else {
            // Without credentials the app is logged out
            Handler(Looper.getMainLooper()).postDelayed({
                postAppLogOut()
            }, 1000)
        }
    }

    /*
        Networking Step 3: Customer Info API
     */
    fun fetchCustomerInfo() {
        // Step 3. The URL comes from the configured base URL plus the "wondriumCustomerInfoV2"
        // path, and the request is authorized with the bearer token saved on the 200 response.
        val url = Strings.join(Configuration.getBaseURLS().getM2webBaseUrl(),
            Configuration.getPlusUrls().get("wondriumCustomerInfoV2").asString)
        val token = DraraTecPlusApplication.getInstance().bearerToken
        val requestBuilder = AndroidNetworking.get(url)
        requestBuilder.addHeaders("Authorization", "Bearer $token")
        requestBuilder.setPriority(Priority.IMMEDIATE)
        requestBuilder.build().getAsOkHttpResponseAndParsed(object : TypeToken<TTCCustomerInfoV2>() {

        }, object: OkHttpResponseAndParsedRequestListener<TTCCustomerInfoV2> {

            override fun onResponse(okHttpResponse: okhttp3.Response, response: TTCCustomerInfoV2?) {
                // Only a 2xx status copies the customer data. If appStateInfo is null, nothing is
                // copied and fetchGlobalEntitlement is not called.
                if (okHttpResponse.isSuccessful) {
                    val appStateInfo = DraraTecPlusApplication.getInstance().appStateInfo
                    if (appStateInfo != null) {
                        //Get user info
                        val userInfo: SubscriptionPlanInfo?
                        userInfo = response?.subscriptionPlanInfo
                        appStateInfo.subStatus = userInfo?.subStatus
                        // The match is exact and case-sensitive. "active" gives true, while
                        // "Active" or a null status gives false.
                        appStateInfo.isActiveSubscription = userInfo?.subStatus?.equals(
                            "active") ?: false
                        // The resolved code is what fetchGlobalEntitlement and fetchGEntitlement
                        // send as sub_access_code.
                        appStateInfo.subAccessCodeCustomerInfo = MiniConfigOverrideUtil.resolveSubAccessCodeForGE(
                                userInfo?.subAccessCode,
                                userInfo?.subStatus
                        )
                        appStateInfo.webUserID = userInfo?.webUserId
                        appStateInfo.regSource = userInfo?.regSource
                        appStateInfo.nextBillingDate = userInfo?.nextBillingDate
                        appStateInfo.userLinkId = userInfo?.linkId
                        appStateInfo.userTgcToken = userInfo?.tgcToken
                        //Get personal detail info
                        val personalDetailInfo = response?.accounts?.loggedInDetail
                        // Empty name parts are dropped by the trim. For example, first name "X"
                        // with a null last name gives "X", and both null gives "".
                        var firstText =
                            StringBuilder((personalDetailInfo?.firstName ?: "")).append(
                                " ").append(
                                personalDetailInfo?.lastName ?: "")
                                .toString().trim()
                        appStateInfo.loggedInDetailName = firstText
                        appStateInfo.loggedInDetailEmail =
                            personalDetailInfo?.email ?: ""
                        CommonUtils.setAnalyticsUserId(userInfo?.webUserId)
                        val customDefinedAttributeListData = Hashtable<String, String?>()
                        customDefinedAttributeListData["WEB_USER_ID"] = userInfo?.webUserId
                        // Sends a user-login event carrying the login and the web user ID. Both
                        // callbacks are empty, so the event's outcome has no effect on the login.
                        val smEventUserLogin = SMEventUserLogin(
                                DraraTecPlusApplication.getInstance().appStateInfo.userLogin, customDefinedAttributeListData,
                                object : SMCallback {
                                    override fun onError(status: Int, e: Exception) {

                                    }

                                    override fun onSuccess(strSuccess: String) {

                                    }
                                })
                        SMManager.getInstance().sendSMEvent(smEventUserLogin)

                        // Saved before the purchase-token call and before fetchGlobalEntitlement,
                        // which reads the webUserID and access code set above.
                        DraraTecPlusApplication.getInstance().saveAppStateInfo()

                        if (response?.subscriptionPlanInfo?.regSource != null) {
                            // A purchase token is sent only when regSource is exactly "GooglePlay"
                            // and the activity is alive. Any exception from that call is
                            // swallowed.
                            if (response.subscriptionPlanInfo.regSource?.equals(
                                    "GooglePlay") == true && activity != null) {
                                if (!activity!!.isFinishing) {
                                    try {
                                        val iasHelper = IASHelper(activity)
                                        iasHelper.sendPurchaseToken()
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }

                        // Sticky event with the whole response, which may be null.
                        GlobalBus.getBus().postSticky(BusEvents.PopulatePanelStaticTexts(response))

                        fetchGlobalEntitlement()
                    }

                } else {
                    // On a non-2xx status the fields are left unchanged, but the sequence still
                    // moves on to the entitlement step.
                    this@LoginPresenterFragment.fetchGlobalEntitlement()
                }
            }

            override fun onError(anError: ANError) {

                // A network failure marks the subscription as inactive, then continues to the
                // entitlement step.
                val appStateInfo = DraraTecPlusApplication.getInstance().appStateInfo
                appStateInfo.isActiveSubscription = false
                DraraTecPlusApplication.getInstance().saveAppStateInfo()
                this@LoginPresenterFragment.fetchGlobalEntitlement()
            }
        })
    }

    /*
   Networking Step 2: Global entitlement API
*/
    fun fetchGEntitlement(sToken: String?, retryNumber: Int) {
        // sToken is only passed on to the retry call; the request itself sends no Authorization
        // header.
        val appStateInfo = DraraTecPlusApplication.getInstance().appStateInfo
        val userID = appStateInfo.webUserID
        val sacString = appStateInfo.subAccessCodeCustomerInfo
        // Example: with userID "u1" and code "plus", the query is
        // ?web_user_id=u1&platform=GooglePlay&sub_access_code=plus. An empty userID leaves out
        // web_user_id, and a null code is written as the text null.
        val url = if (!userID.isNullOrEmpty()) DraratecServiceConstants.DRARATEC_PLUS_GLOBALENTITLEMENT_V2_URL + "?web_user_id=" + userID + "&platform=GooglePlay" + "&sub_access_code=$sacString"
            else DraratecServiceConstants.DRARATEC_PLUS_GLOBALENTITLEMENT_V2_URL + "?platform=GooglePlay" + "&sub_access_code=$sacString"
        val requestBuilder = AndroidNetworking.get(url)
        requestBuilder.setPriority(Priority.HIGH)
        requestBuilder.build().getAsOkHttpResponseAndParsed(object : TypeToken<GlobalEntitlementResponse>() {},
            object: OkHttpResponseAndParsedRequestListener<GlobalEntitlementResponse> {

                override fun onResponse(okHttpResponse: okhttp3.Response, response: GlobalEntitlementResponse?) {
                    if (okHttpResponse.isSuccessful) {
                        // A 2xx status is assumed to carry a parsed body with a user, so
                        // response!! throws otherwise.
                        appStateInfo.globalEntitlement = response!!.user.globalEntitlement
                        appStateInfo.entitlement = response.user.entitlement
                        appStateInfo.isUserLoggedIn = true
                        appStateInfo.isSignatureCollection = false

                        DraraTecPlusApplication.getInstance().saveAppStateInfo()

                        // Starts step 3 as soon as the entitlement values are saved.
                        fetchCustomerInfo()

                        var reportingId: String?
                        val userId = appStateInfo.webUserID
                        // Without a stored webUserID, the ID from the entitlement response is
                        // adopted and saved. Either way, that ID becomes the analytics user ID.
                        if (userId.isNullOrEmpty()) {
                            reportingId = response.user.userId
                            appStateInfo.webUserID = reportingId
                            DraraTecPlusApplication.getInstance().saveAppStateInfo()
                        } else {
                            reportingId = appStateInfo.webUserID
                        }
                        CommonUtils.setAnalyticsUserId(reportingId)
                    } else {
                        // On any HTTP failure the user is still marked logged in but not entitled.
                        // Customer info is fetched one second later; both helpers call the same
                        // method.
                        when(okHttpResponse.code) {
                            400, 401, 403 -> {
                                appStateInfo.isUserLoggedIn = true
                                appStateInfo.isEntitled = false
                                appStateInfo.isSignatureCollection = false
                                DraraTecPlusApplication.getInstance().saveAppStateInfo()
                                Handler(Looper.getMainLooper()).postDelayed({
                                    retryCustomerInfo(this@LoginPresenterFragment)
                                }, 1000)
                            }

                            else -> {
                                appStateInfo.isUserLoggedIn = true
                                appStateInfo.isEntitled = false
                                appStateInfo.isSignatureCollection = false

                                DraraTecPlusApplication.getInstance().saveAppStateInfo()
                                Handler(Looper.getMainLooper()).postDelayed({
                                    retryCustomerInfoAgain(this@LoginPresenterFragment)
                                }, 1000)
                            }
                        }
                    }
                }

                override fun onError(anError: ANError) {
                    // Example: with retryNumber 1, errorCode 0 and a message containing "socket
                    // closed", the request is retried once with 0. Any other error starts
                    // MainActivity without clear-task flags, tracks a login success and finishes
                    // the login activity.
                    if (retryNumber > 0 && anError.errorCode == 0 && anError.message != null && (anError.message.toString().contains("socket closed") || anError.message.toString().contains("Canceled"))) {
                        fetchGEntitlement(sToken, retryNumber - 1)
                    } else {
                        val intent = Intent(loginActivity, MainActivity::class.java)
                        loginActivity!!.startActivity(intent)

                        // Omniture - LOGIN SUCCESS EVENT
                        OmnitureTracking.getInstance().trackEvent(OmnitureEvents.LOGIN_SUCCESS_EVENT, null)

                        DraraTecPlusApplication.getInstance().subCategory = ""
                        loginActivity!!.finish()
                    }
                }
            })
    }

    /**
     *
     *
     * Forgot password request
     *
     * @param emailAddress Email Address
     */
    fun forgotPassword(emailAddress: String?, showloading: Boolean) {
        OmnitureTracking.getInstance().trackEvent(OmnitureEvents.FORGOT_PWD_REQUEST_EVENT, null)
        // When showloading is true, the host must be a LoginActivity.
        if (showloading) {
            (activity as LoginActivity).showHideLoadingView(
                requireActivity().getString(R.string.view_loading_text), true)
        }

        var jsonRequest: JSONObject? = null
        try {
            val jsonBody = JSONObject()
            // The request body is {"request":{"email":...}}. A JSONException ends the method
            // before anything is sent.
            jsonBody.put("email", emailAddress)

            jsonRequest = JSONObject()
            jsonRequest.put("request", jsonBody)
        } catch (e: JSONException) {
            e.printStackTrace()
            return
        }

        val baseURL = DraraTecPlusApplication.getInstance().url
        // The reset endpoint path is appended to the application's base URL.
        val requestUrl = baseURL.baseUrl() + "/rest/all/V1/user/forgotpassword"


        val responseListener = object : NetworkCallback {

            override fun onCallFailed(call: Call?, ex: Exception?) {
                // Does nothing if the fragment is no longer attached to a LoginActivity. Otherwise
                // it hides the loading view and shows a no-network or default error message.
                val currentActivity = activity as? LoginActivity ?: return

                currentActivity.showHideLoadingView(null, false)

                val networkOnline = NetworkStateUtil.isNetworkOnline()
                val message = getString(if (!networkOnline) R.string.no_network_text else R.string.em_default)
                val dialogInfo = SimpleErrorDialogInfo()
                dialogInfo.message = message
                currentActivity.showErrorDialog(dialogInfo)
            }

            override fun onDataReceived(postBody: String?, postResponseCode: Int, postUrl: String?) {
                // Hides the loading view, then shows the result on the main looper, keeping the
                // showloading flag so a 200 reply stays silent when loading was not shown.
                val currentActivity = activity as? LoginActivity ?: return

                currentActivity.showHideLoadingView(null, false)

                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    showForgotPasswordResult(postResponseCode, this@LoginPresenterFragment, showloading, postBody)
                }
            }

            override fun onTagResponse(postBody: String?, tag: String?, postResponseCode: Int, postUrl: String?) {
            }
        }

        LoggingHttpClient(
            responseListener, activity, DraraTecPlusApplication.getBlockUrlInterceptor()
        ).logPostRequest(requestUrl, jsonRequest)
    }

    companion object {
        /**
         * Held in the companion object, so one value is shared by all instances and survives
         * fragment recreation within the process. It is set through setSKU and cleared by the
         * entitlement observer once used.
         */
        private var sku: String? = null

        fun getSKU(): String? = sku

        @JvmStatic
        fun setSKU(sku: String?) {
            Companion.sku = sku
        }

        /**
         * mainViewModel and lifecycleOwner must be set here. The login and entitlement steps
         * return early or throw without them.
         */
        fun newInstance(
                mainViewModel: MainViewModel,
                lifecycleOwner: LifecycleOwner
        ) : LoginPresenterFragment {
            val bundle = Bundle()
            val newInstance = LoginPresenterFragment()
            newInstance.mainViewModel = mainViewModel
            newInstance.lifecycleOwner = lifecycleOwner
            newInstance.arguments = bundle

            return newInstance
        }

        private fun dismissDialog(dialog: Dialog, message : View?) {
            dialog.dismiss()
        }

        private fun dismissDialogOnClick(dialog: Dialog, message : View?) {
            dialog.dismiss()
        }

        /**
         * Both retry helpers only call fetchCustomerInfo again; fetchGEntitlement uses one per
         * HTTP-failure branch.
         */
        private fun retryCustomerInfoAgain(lpf : LoginPresenterFragment) {
            lpf.fetchCustomerInfo()
        }

        private fun retryCustomerInfo(lpf : LoginPresenterFragment) {
            lpf.fetchCustomerInfo()
        }

        /**
         * 200 shows the success text (dialog id 1) only when showDialog is true. 400, 401 and 403
         * always show the server body as the message. Any other code shows nothing. The host must
         * be a BaseActivity.
         */
        private fun showForgotPasswordResult(
            responseCode: Int,
            lpp: LoginPresenterFragment,
            showDialog: Boolean,
            message: String?
        ) {
            val customErrorDialogInfo = SimpleErrorDialogInfo()

            when (responseCode) {
                200 -> {
                    customErrorDialogInfo.id = 1
                    customErrorDialogInfo.message =
                        lpp.getString(R.string.forgot_password_success)

                    if (showDialog) {
                        (lpp.activity as BaseActivity)
                            .showErrorDialog(customErrorDialogInfo)
                    }
                }
                400, 401, 403 -> {
                    customErrorDialogInfo.message = message
                    (lpp.activity as BaseActivity).showErrorDialog(customErrorDialogInfo)
                }
            }
        }

        private fun postAppLogOut() {
            // Sticky AppLogOut event, posted when fetchBearerToken gets no usable credentials.
            GlobalBus.getBus().postSticky(BusEvents.AppLogOut())
        }

        @JvmStatic
        fun postLoginAndObserve(fragment : LoginPresenterFragment, email : String?, password : String?,
                                tokenObserver: OnTokenObserver) {
            // Either missing reference ends the call silently. Null credentials become empty
            // strings, although fetchBearerToken has already checked that both are non-empty.
            val mainViewModel = fragment.mainViewModel ?: return
            val lifecycleOwner = fragment.lifecycleOwner ?: return
            mainViewModel.postLogin(email.orEmpty(), password.orEmpty()).observe(lifecycleOwner, tokenObserver)
        }
    }
}
