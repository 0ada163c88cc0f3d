/*
 * Runs the login, sign-up, plan and entitlement requests against the backend and turns each reply
 * into updates of the application's shared app state and a call on the caller's
 * OnMdlLoginListener. Each public method builds a URL or JSON body from Configuration, the
 * application's URL config and the stored app state. It then sends the request through
 * LoggingHttpClient, UserBusiness, the shared MainViewModel or AndroidNetworking, handing the
 * reply to one of the inner callback classes. Those callbacks parse the reply, write tokens, web
 * user id and entitlement flags into DraraTecPlusApplication's appStateInfo, save it, and report
 * one result to the listener. Order matters: fetchAppPlans fills the Hawk "PLANS" list that signup
 * reads, and fetchGlobalEntitlement only sends a request once a web user id has been stored by a
 * login or registration reply.
 */
package com.draratec.tgcplus.teachcoplus.logic

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.orhanobut.hawk.Hawk
import com.melvarel.sdk.SMCallback
import com.melvarel.sdk.SMEventUserRegister
import com.melvarel.sdk.SMManager
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking
import com.draratec.tgcplus.teachcoplus.fragments.ui.SignUpFragment
import com.draratec.tgcplus.teachcoplus.models.AppStateInfo
import com.draratec.tgcplus.teachcoplus.models.Plan
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import com.draratec.tgcplus.teachcoplus.utils.BlockUrlInterceptor
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.draratec.tgcplus.teachcoplus.utils.IASHelper
import com.draratec.tgcplus.teachcoplus.viewModels.MainViewModel
import com.draratec.tgcplus.teachcoplus.viewModels.TTCMainViewModelFactory
import com.dorririx.greatcoursesplus.models.customer.TTCCustomerInfoV2
import com.dorririx.greatcoursesplus.networking.retrofitModels.TTCNetworkResource
import com.dorririx.greatcoursesplus.networking.retrofitModels.TTCNetworkStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Response
import draratec.com.framework.business.user.UserBusiness
import draratec.com.framework.configs.Configuration
import draratec.com.framework.models.response.GlobalEntitlementResponse
import draratec.com.framework.models.response.RegistrationResponse
import java.io.IOException
import java.util.Date
import java.util.Hashtable
import java.util.Locale
import kotlin.text.Regex
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import unnamed.CommonUtils
import unnamed.ConcatHelper
import unnamed.ContentHost
import unnamed.ContextHolder2
import unnamed.LoggingHttpClient
import unnamed.MainRepository
import unnamed.NetworkCallback
import unnamed.Strings
import unnamed.TvPlatform
import unnamed.UrlConfig

/**
 * Implements MdlLogin.Model on top of the given context. The context's type decides whether a
 * MainViewModel and a LifecycleOwner are available, and only fetchBearerToken depends on them.
 */
class MdlLoginModel(private val context: Context) : MdlLogin.Model {
    /**
     * Null when the context is neither a BaseActivity nor a ContentHost. In that case the safe
     * call in fetchBearerToken skips the login request, and the listener is never called.
     */
    private val mainViewModel: MainViewModel?
    private val lifecycleOwner: LifecycleOwner?

    init {
        // A BaseActivity already exposes its own MainViewModel, so it is used directly and no
        // provider lookup is done.
        mainViewModel = if (context is BaseActivity) {
            context.mainViewModel
        } else if (context is ContentHost) {
            // Resolve the shared MainViewModel through the activity's view model store
            val activity = context as ViewModelStoreOwner
            val factory = TTCMainViewModelFactory(MainRepository(context, TvPlatform.Android))
            val viewModelStore = activity.viewModelStore
            // Uses the activity's default creation extras when it offers them, and an empty set
            // otherwise, so the factory sees the same extras a default lookup would pass.
            val creationExtras = if (activity is HasDefaultViewModelProviderFactory) {
                activity.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
            val modelClass = MainViewModel::class
            // qualifiedName is null for local and anonymous classes, and those cannot act as keys.
            // For MainViewModel it is always present.
            val qualifiedName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            // The key has the same form ViewModelProvider.get(Class) builds by default. A
            // MainViewModel already created that way in this store is therefore returned, not a
            // second instance.
            ViewModelProvider(viewModelStore, factory, creationExtras)
                .get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, modelClass.java)
        } else {
            null
        }
        lifecycleOwner = if (context is LifecycleOwner) {
            context
        } else {
            null
        }
    }

    /**
     * Requests the app plan list. The URL is the base URL plus the configured "wondriumAppPlan"
     * path and three query parameters. For example, freeTrial "TRUE" ends the URL with
     * "?free_trial=Y&platform=GooglePlay&app_plan_type=standard".
     */
    override fun fetchAppPlans(freeTrial: String, onMdlLoginListener: MdlLogin.Model.OnMdlLoginListener) {
        val baseURLS: UrlConfig = DraraTecPlusApplication.getInstance().url
        val blockUrlInterceptor: BlockUrlInterceptor = DraraTecPlusApplication.getBlockUrlInterceptor()
        var finalURL = baseURLS.baseUrl()
        finalURL += Configuration.getPlusUrls().get("wondriumAppPlan").asString

        finalURL += "?free_trial="
        // The match ignores case, so "true" and "TRUE" give Y. Any other string, including "yes"
        // or an empty one, gives N.
        finalURL += if (freeTrial.equals("true", ignoreCase = true)) "Y" else "N"
        finalURL += "&platform=GooglePlay"
        finalURL += "&app_plan_type=standard"

        var gkRequest: HttpUrl? = null

        // toHttpUrl throws IllegalArgumentException on a malformed URL. That is swallowed, so no
        // request is sent and the listener is not called.
        try {
            gkRequest = finalURL.toHttpUrl()
        } catch (ignored: IllegalArgumentException) {
        }

        if (gkRequest != null) {
            // The reply goes to OnAppPlansNetworkInterface, which stores the plans and reports
            // through onFetchAppPlans.
            LoggingHttpClient(OnAppPlansNetworkInterface(onMdlLoginListener), context, blockUrlInterceptor)
                .logGetRequest(gkRequest.newBuilder())
        }
    }

    /**
     * Logs in through MainViewModel.postLogin and observes the LiveData it returns.
     * OnTokenObserver turns each non-loading emission into an onFetchBearerToken call.
     */
    override fun fetchBearerToken(
        email: String,
        password: String,
        onMdlLoginListener: MdlLogin.Model.OnMdlLoginListener
    ) {
        val onTokenObserver = OnTokenObserver(email, password, onMdlLoginListener)
        // LiveData.observe must run on the main thread, so the coroutine switches to
        // Dispatchers.Main before subscribing. Each call adds a new observer.
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                mainViewModel?.postLogin(email, password)?.observe(lifecycleOwner!!, onTokenObserver)
            }
        }
    }

    /**
     * Fetches customer info v2 with an authorized GET using the given token. On a 200 reply,
     * OnCustomerInfoNetworkInterface follows up with the global entitlement request itself. Any
     * exception while building the request is printed and swallowed, and the listener is not
     * called.
     */
    override fun fetchGEntitlement(token: String, onMdlLoginListener: MdlLogin.Model.OnMdlLoginListener) {
        try {
            var baseRegistrationURL: String =
                Configuration.getBaseURLS().m2webBaseUrl
            baseRegistrationURL += Configuration.getPlusUrls().get("wondriumCustomerInfoV2").asString

            var gkRequest: HttpUrl? = null

            try {
                gkRequest = baseRegistrationURL.toHttpUrl()
            } catch (ignored: IllegalArgumentException) {
            }

            if (gkRequest != null) {
                // Unlike the other requests, this client is built with the application instance
                // rather than this model's context.
                LoggingHttpClient(
                    OnCustomerInfoNetworkInterface(token, onMdlLoginListener),
                    DraraTecPlusApplication.getInstance(),
                    DraraTecPlusApplication.getBlockUrlInterceptor()
                )
                    .logAuthorizedGetRequest(gkRequest.newBuilder(), token)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches the global entitlement for the stored web user id and sub access code.
     * OnGlobalEntitlementNetworkInterface handles the reply.
     */
    override fun fetchGlobalEntitlement(onMdlLoginListener: MdlLogin.Model.OnMdlLoginListener) {
        val appStateInfo = DraraTecPlusApplication.getInstance().appStateInfo
        val webUserID = appStateInfo.webUserID
        val subAccessCode = appStateInfo.subAccessCodeCustomerInfo

        val blockUrlInterceptor: BlockUrlInterceptor = DraraTecPlusApplication.getBlockUrlInterceptor()

        // Both a null and an empty web user id count as not logged in. Only then is the request
        // skipped.
        if (webUserID != null && webUserID.length > 0) {
            var baseRegistrationURL: String =
                Configuration.getBaseURLS().m2webBaseUrl
            baseRegistrationURL += Configuration.getPlusUrls()
                .get("wondriumGlobalEntitlementV2")
                .asString
            // Example: web user id "42" and sub access code "abc" append
            // "?web_user_id=42&platform=GooglePlay&sub_access_code=abc" to the configured path.
            baseRegistrationURL += "?web_user_id=" + webUserID
            baseRegistrationURL += "&platform=GooglePlay"
            baseRegistrationURL += "&sub_access_code=" + subAccessCode

            var gkRequest: HttpUrl? = null

            try {
                gkRequest = baseRegistrationURL.toHttpUrl()
            } catch (ignored: IllegalArgumentException) {
            }

            if (gkRequest != null) {
                LoggingHttpClient(
                    OnGlobalEntitlementNetworkInterface(onMdlLoginListener),
                    context,
                    blockUrlInterceptor
                )
                    .logGetRequest(gkRequest.newBuilder())
            }
        } else {
            // Reported synchronously on the calling thread, with a null trial flag and error set.
            onMdlLoginListener.onFetchGlobalEntitlement(null, "You are not logged in.", true)
        }
    }

    /**
     * Requests a TGC token through UserBusiness.fetchTgcToken, passing the current bearer token.
     * The OkHttp reply is handled by OnTgcTokenRequest.
     */
    override fun mdlLogin(email: String, password: String, onMdlLoginListener: MdlLogin.Model.OnMdlLoginListener) {
        val userBusiness = UserBusiness(DraraTecPlusApplication.getInstance(), DraraTecPlusApplication.okHttpClient)
        val mdlLoginResponse = userBusiness.fetchTgcToken(
            email,
            password,
            DraraTecPlusApplication.getInstance().bearerToken,
            OnTgcTokenRequest(email, password, onMdlLoginListener)
        )

        // fetchTgcToken may return null. Only a non-null result is registered with the application
        // under the "mdl_login" name.
        if (mdlLoginResponse != null) {
            DraraTecPlusApplication.getInstance().addWebCall(mdlLoginResponse, "mdl_login")
        }
    }

    /**
     * Registers a new account. It collects the subscription settings, device id and locale
     * country, maps the configured plan to its tgcsubplan name, wraps all fields in a JSON
     * "request" object and posts it. OnRegisterNetworkInterface handles the reply.
     */
    override fun signup(email: String, password: String, onMdlLoginListener: MdlLogin.Model.OnMdlLoginListener) {
        val accessID = DraraTecPlusApplication.getConfiguration().subscription.accessID
        val regSource = DraraTecPlusApplication.getConfiguration().subscription.regSource
        val sourceID = DraraTecPlusApplication.getConfiguration().subscription.sourceID
        val deviceID = SignUpFragment.id(context)
        // Country comes from the resources' current locale. For example, an en_US locale gives
        // "US".
        val countryISO = context.resources.configuration.locale.country
        val appPlanID = DraraTecPlusApplication.getConfiguration().subscription.tgcSubplan

        // Stays the configured tgcSubplan when no plans are stored or none matches. The first plan
        // whose plan_app_store_id equals it, ignoring case, supplies app_plan_tgcsubplan_name
        // instead.
        var appPlanKey = appPlanID

        if (Hawk.contains("PLANS")) {
            val appPlans = Hawk.get<List<Plan>>("PLANS")
            if (appPlans != null) {
                for (mPlan in appPlans) {
                    if (appPlanID.equals(mPlan.plan_app_store_id, ignoreCase = true)) {
                        appPlanKey = mPlan.app_plan_tgcsubplan_name
                        break
                    }
                }
            }
        }

        val body = HashMap<String, Any>()

        val appStateInfo = DraraTecPlusApplication.getInstance().appStateInfo
        val infoObj = JSONObject()
        val testGroup = appStateInfo.testGroups

        // Each test becomes a key with its group as the value. JSONObject.put replaces existing
        // keys, so when a test name repeats, the later group wins. With no test groups,
        // "test_group" is left out.
        if (testGroup != null && testGroup.size > 0) {
            for (group in testGroup) {
                infoObj.put(group.test, group.group)
            }
            body["test_group"] = infoObj
        }

        val webUserID = appStateInfo.webUserID
        if (webUserID.length > 0) {
            body["web_user_id"] = appStateInfo.webUserID
        }

        // Name and user agent are always sent as empty strings; only email and password come from
        // the caller.
        body["first_name"] = ""
        body["last_name"] = ""
        body["email"] = email
        body["password"] = password
        body["reg_source"] = regSource
        body["source_id"] = sourceID
        body["user_agent"] = ""

        body["tgc_subplan"] = appPlanKey
        body["device_id"] = deviceID
        // accessID is converted with toInt. A non-numeric value throws NumberFormatException here,
        // before any request is sent.
        body["access_id"] = accessID.toInt()
        body["country_id"] = countryISO
        body["source"] = "link"

        // set tgc in sign up
        val tgcToken = appStateInfo.userTgcToken
        // The token that OnTgcTokenRequest stored after mdlLogin is only sent when it is
        // non-empty.
        if (tgcToken != null) {
            if (tgcToken.length > 0) {
                body["tgc_token"] = tgcToken
            }
        }

        val finalObj = JSONObject()
        // The server receives {"request": {...}} with every field nested under "request".
        finalObj.put("request", JSONObject(body))

        // The create-account request event is tracked before the POST, so it is recorded even if
        // the request later fails.
        OmnitureTracking.getInstance().trackEvent(OmnitureEvents.CREATE_ACCOUNT_REQUEST_EVENT, null)

        val baseURLs = DraraTecPlusApplication.getInstance().url
        val blockUrlInterceptor: BlockUrlInterceptor = DraraTecPlusApplication.getBlockUrlInterceptor()
        val client = LoggingHttpClient(OnRegisterNetworkInterface(onMdlLoginListener), context, blockUrlInterceptor)
        client.logPostRequest(baseURLs.baseUrl() + "/rest/all/V1/user/register", finalObj)
    }

    /**
     * Observes the login LiveData from MainViewModel and keeps the credentials so they can be
     * saved when the login succeeds.
     */
    internal inner class OnTokenObserver(
        private val email: String,
        private val password: String,
        private val onMdlLoginListener: MdlLogin.Model.OnMdlLoginListener
    ) : Observer<TTCNetworkResource<Response<String>>> {
        override fun onChanged(cachedValue: TTCNetworkResource<Response<String>>) {
            // LOADING is ignored. ERROR and SUCCESS each call the listener, and because the
            // observer stays attached, every later emission reports again.
            when (cachedValue.status) {
                TTCNetworkStatus.ERROR -> onMdlLoginListener.onFetchBearerToken(null, "Failed to get token", true)
                TTCNetworkStatus.LOADING -> {
                }
                // A SUCCESS emission with null data reports nothing.
                TTCNetworkStatus.SUCCESS -> cachedValue.data?.let {
                    // Removes every double quote from the body. For example, a body of "abc" in
                    // quotes becomes abc. A null body throws at the !! operator.
                    val token = it.body()!!.replace(Regex("\""), "")
                    val respCode = it.code()
                    var error = true
                    // Only 200 counts as success. Every other code leaves error true and builds a
                    // message from the stripped body.
                    val message: String = when (respCode) {
                        200 -> {
                            // On success, the credentials, token and current date are written
                            // through ContextHolder2 under the keys prefEmail, prefPassword,
                            // prefToken and prefLastLoginDateTime.
                            val sp = ContextHolder2(context)
                            if (email == null) sp.putFormattedDate("", "prefEmail") else sp.putFormattedDate(email, "prefEmail")
                            if (password == null) sp.putFormattedDate("", "prefPassword") else sp.putFormattedDate(password, "prefPassword")
                            sp.putFormattedDate(token, "prefToken")
                            sp.putFormattedDate(Date(), "prefLastLoginDateTime")

                            val appStateInfo = DraraTecPlusApplication.getInstance().appStateInfo
                            appStateInfo.isUserLoggedIn = true
                            appStateInfo.userLogin = email
                            appStateInfo.userPassword = password
                            // The application's bearer token and logged-in state are set before
                            // saving, so later requests such as mdlLogin use this token.
                            DraraTecPlusApplication.getInstance().setBearerToken(token)

                            DraraTecPlusApplication.getInstance().saveAppStateInfo()
                            error = false
                            ""
                        }
                        // 400, 403 and all other codes give the same text. For example, a body of
                        // Denied gives "ErrorDenied".
                        400, 403 -> String.format(Locale.US, "Error" + token)
                        else -> String.format(Locale.US, "Error" + token)
                    }
                    // On failure, the stripped body is still passed as the token argument, with
                    // error set to true.
                    onMdlLoginListener.onFetchBearerToken(token, message, error)
                }
            }
        }
    }

    /**
     * Handles the customer info v2 reply. On a 200 reply it stores the web user id and then chains
     * straight into the global entitlement request, reporting the final result through
     * onFetchGEntitlement.
     */
    internal inner class OnCustomerInfoNetworkInterface(
        val token: String?,
        val onMDLLoginListener: MdlLogin.Model.OnMdlLoginListener
    ) : NetworkCallback {
        private var appStateInfo: AppStateInfo? = null

        override fun onCallFailed(call: Call, ex: Exception) {}

        override fun onDataReceived(strResponse: String, iResponseCode: Int, strCallCode: String) {
            // The reply is handed, together with this callback, to CustomerInfoRunnable on the
            // main looper's queue rather than being handled on the network thread.
            Handler(Looper.getMainLooper()).post(CustomerInfoRunnable(iResponseCode, strResponse, this))
        }

        /**
         * Only a 200 reply continues. The web user id and sub access code for the follow-up come
         * from this reply rather than from stored state, as fetchGlobalEntitlement would use.
         */
        fun dispatchDataReceived(iResponseCode: Int, strResponse: String) {
                SimpleErrorDialogInfo()
                when (iResponseCode) {
                    200 -> {
                        // Gson fills TTCCustomerInfoV2 from the body. If subscriptionPlanInfo is
                        // missing, the accesses below throw.
                        val cachedValue = Gson().fromJson(strResponse, TTCCustomerInfoV2::class.java)

                        val appStateInfo = DraraTecPlusApplication.getInstance().appStateInfo
                        this@OnCustomerInfoNetworkInterface.appStateInfo = appStateInfo
                        if (appStateInfo != null) {
                            appStateInfo.webUserID = cachedValue.subscriptionPlanInfo.webUserId
                        }
                        // The state is saved before the entitlement request, so the new web user
                        // id is kept even if that request fails.
                        DraraTecPlusApplication.getInstance().saveAppStateInfo()

                        var baseRegistrationURL = Configuration.getBaseURLS().m2webBaseUrl +
                            Configuration.getPlusUrls().get("wondriumGlobalEntitlementV2").asString
                        // String templates turn a null id or code into the text "null" in the
                        // query.
                        baseRegistrationURL += "?web_user_id=" + "${cachedValue.subscriptionPlanInfo.webUserId}"
                        baseRegistrationURL += "&platform=GooglePlay"
                        baseRegistrationURL += "&sub_access_code=" + "${cachedValue.subscriptionPlanInfo.subAccessCode}"

                        val request = AndroidNetworking.get(baseRegistrationURL)
                        request.setPriority(Priority.HIGH)
                        // AndroidNetworking parses the body into GlobalEntitlementResponse through
                        // the TypeToken and passes both the raw response and the parsed object to
                        // the listener below.
                        request.build().getAsOkHttpResponseAndParsed(
                            object : TypeToken<GlobalEntitlementResponse>() {},
                            object : OkHttpResponseAndParsedRequestListener<GlobalEntitlementResponse> {
                                override fun onError(anError: ANError) {
                                    OmnitureTracking.getInstance().trackEvent(OmnitureEvents.DIRECT_LOGIN_SUCCESS_EVENT, null)
                                    onMDLLoginListener.onFetchGEntitlement(token, "Failed to fetch entitlement", true)
                                }

                                // Only a successful HTTP status copies the entitlement values. Any
                                // other status reports failure and leaves the app state untouched.
                                override fun onResponse(response: okhttp3.Response, globalEntitlementResponse: GlobalEntitlementResponse?) {
                                    if (response.isSuccessful) {
                                        val appState = DraraTecPlusApplication.getInstance().appStateInfo
                                        appState.globalEntitlement = globalEntitlementResponse?.user!!.globalEntitlement
                                        appState.entitlement = globalEntitlementResponse.user.entitlement

                                        // A null user id is stored as an empty string, which
                                        // fetchGlobalEntitlement then treats as not logged in.
                                        if (globalEntitlementResponse.user.userId == null) appState.webUserID = "" else appState.webUserID = globalEntitlementResponse.user.userId

                                        // Entitled only when globalEntitlement is exactly 1.
                                        // Values such as 0 or 2 give false.
                                        appState.isEntitled = globalEntitlementResponse.user.globalEntitlement == 1

                                        DraraTecPlusApplication.getInstance().saveAppStateInfo()

                                        CommonUtils.setAnalyticsUserId(globalEntitlementResponse.user.userId)
                                        // The original customer info token is handed back with the
                                        // success result.
                                        onMDLLoginListener.onFetchGEntitlement(token, "", false)
                                    } else {
                                        OmnitureTracking.getInstance().trackEvent(OmnitureEvents.DIRECT_LOGIN_SUCCESS_EVENT, null)
                                        onMDLLoginListener.onFetchGEntitlement(token, "Failed to fetch entitlement", true)
                                    }
                                }
                            }
                        )
                    }
                    else -> onMDLLoginListener.onFetchGEntitlement(token, "Failed to fetch entitlement", true)
                }
        }

        override fun onTagResponse(body: String, tag: String, code: Int, url: String) {}
    }

    /**
     * Handles the app plan reply. It stores the subscription plans and reports once through
     * onFetchAppPlans.
     */
    internal inner class OnAppPlansNetworkInterface(
        private val onMdlLoginListener: MdlLogin.Model.OnMdlLoginListener
    ) : NetworkCallback {
        /**
         * A transport failure gives the same message as a bad reply.
         */
        override fun onCallFailed(anApiCall: Call?, e: Exception?) {
            onMdlLoginListener.onFetchAppPlans("Failed to get app plans", true)
        }

        /**
         * Only a 200 reply that parses completely returns early with success. Other codes, JSON
         * errors and a null body all fall through to the single failure report at the end.
         */
        override fun onDataReceived(strResponse: String?, respCode: Int, apiCall: String?) {
            when (respCode) {
                200 -> try {
                    val resJoRespRoot = JSONObject(strResponse!!)
                    val subscription = resJoRespRoot.getJSONObject("subscription")
                    // The whole "subscription" object is stored as a string, and its "plans" array
                    // is stored separately as a List<Plan> under "PLANS".
                    DraraTecPlusApplication.getInstance().storeAppSubPlans(subscription.toString())
                    // The plan cards (SubscriptionFragment) and the purchase steps read the plans from Hawk
                    Hawk.put("PLANS", Gson().fromJson<List<Plan>>(subscription.getJSONArray("plans").toString(), object : TypeToken<List<Plan>>() {}.type))
                    onMdlLoginListener.onFetchAppPlans("", false)
                    return
                } catch (ignored: Exception) {
                }

                else -> {
                }
            }
            onMdlLoginListener.onFetchAppPlans("Failed to get app plans", true)
        }

        override fun onTagResponse(body: String?, tag: String?, code: Int, url: String?) {}
    }

    /**
     * OkHttp callback for the TGC token request made by mdlLogin. It reads the body on the network
     * thread, then handles the reply on the main thread.
     */
    internal inner class OnTgcTokenRequest(
        private val email: String,
        private val password: String,
        private val onMdlLoginListener: MdlLogin.Model.OnMdlLoginListener
    ) : Callback {

        /**
         * OkHttp calls back on a background thread, so the failure result is posted to the main
         * looper. It includes the current logged-in flag.
         */
        override fun onFailure(apiCall: Call, e: IOException) {
            Handler(Looper.getMainLooper()).post {
                val userLoggedIn = DraraTecPlusApplication.getInstance().appStateInfo.isUserLoggedIn
                onMdlLoginListener.onMdlLoginFinished("", "", "MDL Login failed.", true, userLoggedIn)
            }
        }

        override fun onResponse(apiCall: Call, response: okhttp3.Response) {
            // The body is read here because string() does I/O and can only consume the body once.
            // The text is passed on to TgcTokenRunnable on the main looper.
            val responseData = response.body!!.string()
            Handler(Looper.getMainLooper()).post(TgcTokenRunnable(response, responseData, this))
        }

        /**
         * Reports the TGC login result. Only a 200 reply with valid JSON reaches the server's own
         * message and error flag; anything else gives the generic failure.
         */
        fun dispatchResponse(response: okhttp3.Response, responseData: String) {
                // Read before any state changes below, so it gives the logged-in state from before
                // this reply.
                val userLoggedIn = ConcatHelper.isUserLoggedIn()
                var error = true
                val resCode = response.code
                if (resCode == 200) {
                    try {
                        val resJoRespRoot = JSONObject(responseData)
                        // A missing "errors" or "message" key throws JSONException, which is
                        // caught and leads to the generic failure below.
                        error = resJoRespRoot.getBoolean("errors")

                        val respTokMsg = resJoRespRoot.getString("message")

                        var mdlTokenKey = ""
                        var subTokenKey = ""

                        // Both tokens are optional in the reply; a missing one stays an empty
                        // string.
                        if (!error) {
                            if (resJoRespRoot.has("token")) {
                                mdlTokenKey = resJoRespRoot.getString("token")
                            }
                            if (resJoRespRoot.has("sub_token")) {
                                subTokenKey = resJoRespRoot.getString("sub_token")
                            }

                            val appState = DraraTecPlusApplication.getInstance().appStateInfo
                            // Overwritten even with an empty string, so a reply without "token"
                            // clears the value that signup sends as tgc_token.
                            appState.userTgcToken = mdlTokenKey

                            // Only a non-empty sub_token logs the user in, replaces the bearer
                            // token and sends cached progress. A reply with just "token" leaves
                            // the login state as it was.
                            if (subTokenKey.isNotEmpty()) {
                                appState.userLogin = email
                                appState.lastLoggedUser = email
                                appState.userPassword = password
                                appState.isUserLoggedIn = true

                                DraraTecPlusApplication.getInstance().bearerToken = subTokenKey
                                DraraTecPlusApplication.getInstance().sendCachedProgress()
                            }
                            DraraTecPlusApplication.getInstance().saveAppStateInfo()
                        }
                        // Also called when the server reports errors, passing its message and
                        // error set to true.
                        onMdlLoginListener.onMdlLoginFinished(
                            mdlTokenKey,
                            subTokenKey, respTokMsg, error, userLoggedIn
                        )
                        return
                    } catch (ex: Exception) {
                        Log.d("Exception", ex.message!!)
                    }
                }
                // Reached for non-200 codes and for parse failures caught above.
                onMdlLoginListener.onMdlLoginFinished("", "", "MDL Login failed.", true, userLoggedIn)
        }
    }

    /**
     * Handles the global entitlement reply. It updates the entitlement state, runs the purchase or
     * trial-header step, tracks analytics and reports the trial flag.
     */
    internal inner class OnGlobalEntitlementNetworkInterface(
        private val onMdlLoginListener: MdlLogin.Model.OnMdlLoginListener
    ) : NetworkCallback {
        override fun onCallFailed(anApiCall: Call?, e: Exception?) {
            onMdlLoginListener.onFetchGlobalEntitlement(null, "Failed to fetch global entitlement", true)
        }

        override fun onDataReceived(strResponse: String?, respCode: Int, apiCall: String?) {
            // Any non-200 reply reports failure without touching the app state.
            if (respCode != 200) {
                OmnitureTracking.getInstance().trackEvent(OmnitureEvents.DIRECT_LOGIN_SUCCESS_EVENT, null)
                onMdlLoginListener.onFetchGlobalEntitlement(null, "Failed to fetch global entitlement", true)
                return
            }

            val gsonBuilder = GsonBuilder()
            // Only fields marked with @Expose are filled from the JSON; all other fields of
            // GlobalEntitlementResponse stay at their defaults.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation()
            val gson = gsonBuilder.create()
            val globalEntitlementResponse = gson.fromJson(strResponse!!, GlobalEntitlementResponse::class.java)

            val appState = DraraTecPlusApplication.getInstance().appStateInfo
            // Captured before any update, so the branch below compares against the entitlement
            // value stored before this reply.
            val oldGlobalEntitlementValue = appState.globalEntitlement

            val newGlobalEntitlementValue = globalEntitlementResponse.user.globalEntitlement
            val newEntitlementValue = globalEntitlementResponse.user.entitlement

            // A user who was not entitled but is now logged in goes to IASHelper.getPurchaseToken
            // with the new values. Otherwise a sticky RefreshTrialHeader event is posted, which
            // later subscribers also receive.
            if (oldGlobalEntitlementValue != 1 && ConcatHelper.isUserLoggedIn()) {
                val iasHelper = IASHelper(context)
                iasHelper.getPurchaseToken(newGlobalEntitlementValue, newEntitlementValue)
            } else {
                GlobalBus.getBus().postSticky(BusEvents.RefreshTrialHeader())
            }

            // The stored entitlement values are only overwritten and saved when the new global
            // entitlement is 1. Any other value leaves the saved ones unchanged.
            if (newGlobalEntitlementValue == 1) {
                appState.globalEntitlement = globalEntitlementResponse.user.globalEntitlement
                appState.entitlement = globalEntitlementResponse.user.entitlement
                DraraTecPlusApplication.getInstance().saveAppStateInfo()
            }

            // Set from every 200 reply, whatever the entitlement value.
            appState.subAccessCode = globalEntitlementResponse.user.subAccessCode

            // Global content and my-account content are handed to the application as their
            // toString() text.
            DraraTecPlusApplication.getInstance().storeGlobalEntitlementContent(globalEntitlementResponse.globalContent.toString())
            DraraTecPlusApplication.getInstance().storeGlobalMyAccContent(globalEntitlementResponse.myAccContent.toString())

            val showTrialBanner = globalEntitlementResponse.user.freeTrial

            val webUserId: String?
            var dataMap: HashMap<String, Any?>

            // Read after the updates above, so it is the stored web user id; this reply does not
            // change it.
            webUserId = appState.webUserID

            // Tracking to track users entitlement
            dataMap = HashMap()
            val subPlanId: String
            // Example: entitlement 1 with sub access code "abc" gives "abc". Entitlement 1 with a
            // blank or null code, or any other entitlement, gives "plus".
            subPlanId = if (newEntitlementValue == 1) {
                val user = globalEntitlementResponse.user
                if (user?.subAccessCode.isNullOrBlank()) "plus" else globalEntitlementResponse.user?.subAccessCode!!
            } else {
                "plus"
            }

            dataMap["account_success_id"] = webUserId
            OmnitureTracking.getInstance().trackEvent(OmnitureEvents.DIRECT_LOGIN_SUCCESS_EVENT, dataMap)

            // CUSTOM_EVENT
            val newGlobalEntitlementToString = globalEntitlementResponse.user.globalEntitlement.toString()

            // A new map is built for the custom event, so the login event's map is not reused. The
            // global entitlement is sent as text, for example 1 becomes "1".
            dataMap = HashMap()
            dataMap["usertoken"] = webUserId
            dataMap["globalEntitlement"] = newGlobalEntitlementToString
            dataMap["subAccessCode"] = subPlanId

            OmnitureTracking.getInstance().trackCustomEvent(OmnitureEvents.GLOBAL_ENTITLEMENT_UPDATE, dataMap)

            // The reply's freeTrial value is passed as the first argument with no error.
            onMdlLoginListener.onFetchGlobalEntitlement(showTrialBanner, "", false)
        }

        override fun onTagResponse(body: String?, tag: String?, code: Int, url: String?) {}
    }

    /**
     * Handles the sign-up reply. It records the new account and reports once through
     * onSignupFinished.
     */
    internal inner class OnRegisterNetworkInterface(
        private val onMdlLoginListener: MdlLogin.Model.OnMdlLoginListener
    ) : NetworkCallback {
        override fun onCallFailed(anApiCall: Call?, e: Exception?) {
            onMdlLoginListener.onSignupFinished("Failed to sign up.", true)
        }

        override fun onDataReceived(strResponse: String, respCode: Int, apiCall: String?) {
            when (respCode) {
                200 -> {
                    // Success is decided by the text "Registration successful" appearing in the
                    // body. A 200 reply without it is reported as an account that already exists.
                    if (strResponse.contains("Registration successful")) {
                        val mainRegistrationResponse = Strings.fromJson(RegistrationResponse::class.java, strResponse)

                        val appState = DraraTecPlusApplication.getInstance().appStateInfo
                        // The new web user id is saved and marked registered, which lets
                        // fetchGlobalEntitlement send its request afterwards.
                        appState.webUserID = mainRegistrationResponse.webUserID
                        appState.isRegistered = true
                        DraraTecPlusApplication.getInstance().saveAppStateInfo()
                        CommonUtils.setAnalyticsUserId(mainRegistrationResponse.webUserID)

                        val tags = Hashtable<String, String>()
                        tags["WEB_USER_ID"] = mainRegistrationResponse.webUserID
                        // Sends a user-register event with the email and web user id tag through
                        // SMManager. Its result callbacks do nothing.
                        SMManager.getInstance().sendSMEvent(SMEventUserRegister(mainRegistrationResponse.email, tags, object : SMCallback {
                            override fun onSuccess(s: String) {}
                            override fun onError(code: Int, e: Exception) {}
                        }))

                        val omniPayload = HashMap<String, Any>()
                        omniPayload["subPlanID"] = "Link"

                        OmnitureTracking.getInstance().trackEvent(OmnitureEvents.CREATE_ACCOUNT_SUCCESS_EVENT, omniPayload)
                        onMdlLoginListener.onSignupFinished("", false)
                    } else {
                        onMdlLoginListener.onSignupFinished(context.getString(R.string.email_account_already_exists), true)
                    }
                }
                // 400 and 403 get the same already-exists message as a 200 reply without the
                // success text.
                403, 400 -> onMdlLoginListener.onSignupFinished(context.getString(R.string.email_account_already_exists), true)
                else -> {
                    String.format(Locale.US, "Error Creating Account")

                    // For any other code, the failure is tracked with the status code and the raw
                    // body before the generic failure is reported.
                    val omniPayload = HashMap<String, Any>()
                    omniPayload["code"] = respCode
                    omniPayload["message"] = strResponse

                    OmnitureTracking.getInstance().trackEvent(OmnitureEvents.CREATE_ACCOUNT_FAIL_EVENT, omniPayload)
                    onMdlLoginListener.onSignupFinished("Failed to sign up.", true)
                }
            }
        }
        override fun onTagResponse(body: String?, tag: String?, code: Int, url: String?) {}
    }
}
