/*
 * Creates an account for a plan chosen earlier, then buys that plan. A valid form leads to a
 * signed registration, and a successful answer signs the new account in through
 * mainViewModel.postLogin, whose token TokenResponseRunnable takes on the main thread. An
 * acknowledged store purchase is reported to the subscription service; a 200 from it fetches the
 * customer info into the shared AppStateInfo. The purchase outcomes lead, directly or through
 * those requests, to loadMainProcess, whose entitlement query reads the web user id and access
 * code that the earlier steps saved in AppStateInfo, so those steps must come first.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.android.billingclient.api.ProductDetails
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.ANRequest
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity
import com.draratec.tgcplus.teachcoplus.models.AppStateInfo
import com.draratec.tgcplus.teachcoplus.models.Plan
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import com.draratec.tgcplus.teachcoplus.utils.AES256Encryption
import com.draratec.tgcplus.teachcoplus.utils.AuthHelper
import com.draratec.tgcplus.teachcoplus.utils.IASHelper
import com.draratec.tgcplus.teachcoplus.utils.MiniConfigOverrideUtil
import com.draratec.tgcplus.teachcoplus.utils.StringHelper
import com.draratec.tgcplus.teachcoplus.utils.TokenWorker
import com.draratec.tgcplus.teachcoplus.utils.Tools
import com.dorririx.greatcoursesplus.models.customer.TTCCustomerInfoV2
import com.dorririx.greatcoursesplus.networking.retrofitModels.TTCNetworkResource
import com.dorririx.greatcoursesplus.networking.retrofitModels.TTCNetworkStatus
import draratec.com.framework.configs.Configuration
import draratec.com.framework.constants.DraratecServiceConstants
import draratec.com.framework.models.response.RegistrationResponse
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject
import retrofit2.Response
import unnamed.ApiUrlHelper
import unnamed.LoggingHttpClient
import unnamed.NetworkCallback
import unnamed.SignUpClickListener
import unnamed.Strings

/**
 * Account creation for the plan chosen on the plans page: the email and password form, the signed
 * registration request, the token, then the purchase of the plan through IASHelper. A purchase goes
 * to the subscription service and the customer info; with or without one, the global entitlement
 * leads on to the main screen, the account signed in.
 */
class SignUpFragment : BaseFragment(), IASHelper.IASHelperListener {
    /**
     * Set only once the form passes in onCreateAccountClick; onRegistered and the token request
     * rely on both being non-null by then.
     */
    var mEmail: String? = null
    var mPassword: String? = null
    /**
     * Comes from the "planId" argument and is compared without regard to case against each stored
     * plan's plan_app_store_id.
     */
    private var mPlanId: String? = null
    /**
     * Stays null until onFoundProductDetails is called; subscribeUser then sends a null currency.
     */
    private var mProductDetails: ProductDetails? = null
    private lateinit var mEmailEdit: EditText
    private lateinit var mConfirmEmailEdit: EditText
    private lateinit var mPasswordEdit: EditText

    override fun getLayoutResId(): Int = R.layout.fragment_signup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class inflates getLayoutResId(); the non-null assertion assumes it always
        // returns a view.
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        mPlanId = arguments?.getString("planId")
        mEmailEdit = view.findViewById(R.id.edit_email)
        mConfirmEmailEdit = view.findViewById(R.id.edit_confirm_email)
        mPasswordEdit = view.findViewById(R.id.edit_password)
        // The plan line is filled only when the plan id matches one of the stored plans; otherwise
        // the layout's own text stays.
        plan()?.let { view.findViewById<TextView>(R.id.signup_plan_text).text = it.plan_display_name + " · " + it.plan_price_display }
        view.findViewById<View>(R.id.signup_cancel_link).setOnClickListener(SignUpClickListener(this, 0))
        view.findViewById<View>(R.id.privacy_policy_link).setOnClickListener(SignUpClickListener(this, 1))
        view.findViewById<View>(R.id.sign_in_link).setOnClickListener(SignUpClickListener(this, 2))
        view.findViewById<View>(R.id.create_account_button).setOnClickListener(SignUpClickListener(this, 3))
        return view
    }

    override fun onResume() {
        super.onResume()
        // Marks this fragment as the activity's current one each time it comes back to the
        // foreground.
        baseActivity.currentFragment = this
    }

    /** The chosen plan among the plans the server gave (stored in Hawk under "PLANS"). */
    private fun plan(): Plan? =
        if (Hawk.contains("PLANS")) Hawk.get<List<Plan>>("PLANS").firstOrNull { it.plan_app_store_id.equals(mPlanId, true) } else null

    /** The form's checks, in order; the first that fails is shown and nothing is sent. */
    private fun formError(email: String, confirm: String, password: String): Int = when {
        email.isEmpty() -> R.string.email_not_entered
        !Tools.isValidEmailId(email) -> R.string.em_21_1_invalid_email
        confirm.isEmpty() -> R.string.confirm_email_not_entered_error
        !Tools.isValidEmailId(confirm) -> R.string.confirm_email_format_error
        !email.equals(confirm, true) -> R.string.emails_dont_match_error
        password.isEmpty() -> R.string.password_error_empty
        password.length < 6 -> R.string.password_error_length
        else -> 0
    }

    /**
     * Sends the registration, signed with the preflight key like the sign-in credentials:
     * {"registration":{...}} in the Signature header. The answer comes to onTagResponse (POSTREGISTER).
     */
    private fun register() {
        // The subscription config supplies the reg source, source id and access id, and the
        // subplan used when the chosen plan is not found.
        val subscription = DraraTecPlusApplication.getConfiguration().subscription
        // access_id is parsed with toInt, so a non-numeric configured value throws
        // NumberFormatException before anything is sent.
        val registration = JSONObject()
            .put("first_name", "").put("last_name", "").put("email", mEmail).put("password", mPassword)
            .put("reg_source", subscription.regSource).put("source_id", subscription.sourceID)
            .put("access_id", subscription.accessID.toInt()).put("tgc_subplan", plan()?.app_plan_tgcsubplan_name ?: subscription.tgcSubplan)
            .put("device_id", id(requireContext())).put("country_id", resources.configuration.locales[0].country).put("source", "app")
        (baseActivity as LoginActivity).showHideLoadingView(getString(R.string.registering_user), true)
        // The registration is passed only inside the signature string; the loading view shown
        // above stays up until onRegistered or the token observer hides it.
        networkGateway.sendSignedGet(DraratecServiceConstants.DRARATEC_PLUS_REGISTER_URL, signature(JSONObject(RegisterPayload(registration) as Map<*, *>).toString()))
    }

    private fun signature(payload: String): String {
        val info = DraraTecPlusApplication.getInstance().appStateInfo
        // When either the temp key or its id is empty, a preflight request is made before the
        // fields are read for signing.
        if (StringHelper.isNullOrEmpty(info.tempKey) || StringHelper.isNullOrEmpty(info.tempKeyId)) AuthHelper.makePreflightRequest()
        // The result has the form keyid="<id>",signature="<encrypted payload>".
        return String.format("keyid=\"%s\",signature=\"%s\"", info.tempKeyId, AES256Encryption.encryptPayload(payload, info.tempKey ?: ""))
    }

    /** Answers of the registration (POSTREGISTER) and subscription (POSTSUBSCRIPTION) posts, on OkHttp's thread. */
    override fun onTagResponse(body: String?, tag: String?, code: Int, url: String?) {
        // The answer arrives off the main thread, so handling is posted to the main looper; the
        // isAdded check drops answers that come after the fragment has left its activity, before
        // any resources or views are touched.
        Handler(Looper.getMainLooper()).post {
            if (!isAdded) return@post
            if (tag == "POSTREGISTER") onRegistered(code, body) else if (tag == "POSTSUBSCRIPTION") {
                // Only a 200 from the subscription service goes on to the customer info; any other
                // code goes straight to the main process as a non-subscriber.
                if (code == 200) fetchCustomerInfo() else loadMainProcess(false)
            }
        }
    }

    /** A new account goes on to its token; an email already in use gets the "already exists" message. */
    private fun onRegistered(code: Int, body: String?) {
        // Success needs both a 200 and the text "Registration successful" in the body.
        if (code == 200 && body != null && body.contains("Registration successful")) {
            val registration = Strings.fromJson(RegistrationResponse::class.java, body)
            val info = DraraTecPlusApplication.getInstance().appStateInfo
            // Saved before signing in, because subscribeUser and the entitlement query read the
            // web user id from this state.
            info.webUserID = registration.webUserID
            info.isRegistered = true
            DraraTecPlusApplication.getInstance().saveAppStateInfo()
            // The observer is tied to the view's lifecycle, so it stops receiving once the view is
            // destroyed; the plan id travels along as planType.
            mainViewModel.postLogin(mEmail!!, mPassword!!).observe(viewLifecycleOwner, OnTokenObserver(mPlanId))
            return
        }
        (baseActivity as LoginActivity).showHideLoadingView(null, false)
        val errorInfo = SimpleErrorDialogInfo()
        // Example: a 200 without the success text, a 400 or a 403 gives the "already exists"
        // message; a 500 gives the default one.
        errorInfo.message = getString(if (code == 200 || code == 400 || code == 403) R.string.email_account_already_exists else R.string.em_default)
        showErrorDialogOnActivity(this, errorInfo)
    }

    /** The sign-in token of the new account; TokenResponseRunnable takes it on the main thread. */
    inner class OnTokenObserver(val planType: String?) : Observer<TTCNetworkResource<Response<String>>> {
        var appStateInfo: AppStateInfo? = null

        override fun onChanged(value: TTCNetworkResource<Response<String>>) {
            // Only an error hides the loading view; any other status that is not a success is
            // ignored and leaves it shown.
            if (value.status == TTCNetworkStatus.ERROR) (baseActivity as LoginActivity).showHideLoadingView(null, false)
            if (value.status != TTCNetworkStatus.SUCCESS) return
            val response = value.data ?: return
            val body = Ref.ObjectRef<String?>()
            // The success body is used when present, otherwise the error body; double quotes are
            // removed, so a quoted token such as "abc" becomes abc.
            body.element = (response.body() ?: response.errorBody()?.string())?.replace("\"", "")
            // The response, this fragment, this observer and the body holder go together to the
            // main thread for TokenResponseRunnable.
            Handler(Looper.getMainLooper()).post(TokenResponseRunnable(response, this@SignUpFragment, this, body))
        }
    }

    fun startTokenWorker() {
        // The work runs every 59 minutes under the unique name "Token"; REPLACE makes a new
        // enqueue replace the existing schedule, so at most one such schedule exists.
        val request = PeriodicWorkRequest.Builder(TokenWorker::class.java, 59L, TimeUnit.MINUTES).addTag("Token").build()
        WorkManager.getInstance(DraraTecPlusApplication.getInstance())
            .enqueueUniquePeriodicWork("Token", ExistingPeriodicWorkPolicy.REPLACE, request)
    }

    /** Buys the plan through the store; the outcome comes back through the IASHelperListener methods. */
    fun subscribeToPlan(planType: String?) {
        // This fragment is the listener, so the store's answers come back to the overrides below.
        IASHelper.startSubscriptionPurchase(baseActivity, this, planType)
    }

    override fun onFoundProductDetails(productDetails: ProductDetails?) {
        mProductDetails = productDetails
    }

    override fun onPurchaseAcknowledged(receipt: String?, purchaseToken: String?) {
        // The store's receipt and purchase token go on to the subscription service.
        subscribeUser(receipt, purchaseToken)
    }

    /**
     * These outcomes do nothing here, so they lead neither to the subscription report nor to
     * loadMainProcess.
     */
    override fun onConsumedAcknowledged() {}

    override fun onSaveUpgradeConsumedAcknowledged(receipt: String?, planType: String?, purchaseToken: String?) {}

    override fun onUpgradeConsumedAcknowledged(receipt: String?, planType: String?, purchaseToken: String?) {}

    // Not paid: the account stays signed in without a plan.
    override fun onBillingSetupFailure() = loadMainProcess(false)

    override fun onFailure() = loadMainProcess(false)

    override fun onPurchaseAcknowledgedFailure() = loadMainProcess(false)

    /** Reports the purchase to the subscription service, {"subscription":{...}} signed with the preflight key. */
    private fun subscribeUser(receipt: String?, purchaseToken: String?) {
        val info = DraraTecPlusApplication.getInstance().appStateInfo
        val config = DraraTecPlusApplication.getConfiguration().subscription
        // Unlike register, tgc_subplan has no config fallback and is null when the plan id matches
        // no stored plan. The currency comes from the first pricing phase of the first offer, and
        // is null when the product details, an offer or a phase is missing.
        val subscription: MutableMap<String?, Any?> = hashMapOf("web_user_id" to info.webUserID, "tgc_subplan" to plan()?.app_plan_tgcsubplan_name,
            "token" to purchaseToken, "google_gpa" to receipt, "package_name" to baseActivity.packageName, "reg_source" to config.regSource,
            "source_id" to config.sourceID, "access_id" to config.accessID.toInt(), "currency" to
                mProductDetails?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode)
        val payload = JSONObject(SubscribePayload(subscription) as Map<*, *>).toString()
        // The subscription content travels only in the signature; the bearer token comes from the
        // sign-in, and the body is an empty JSON object.
        networkGateway.sendAuthorizedPost(ApiUrlHelper.getSubscribeUrl(url, DraraTecPlusApplication.getInstance()), signature(payload),
            DraraTecPlusApplication.getInstance().bearerToken, JSONObject())
    }

    /** After a purchase: the customer info, then the main process as a subscriber when it shows the plan active. */
    private fun fetchCustomerInfo() {
        // The customer-info address is the m2web base URL joined with the configured customer-info
        // path.
        val customerInfoUrl = Strings.join(Configuration.getBaseURLS().m2webBaseUrl, Configuration.getPlusUrls().get("wondriumCustomerInfoV2").asString)
        // The answer comes to OnCustomerInfoNetworkInterface, which holds this fragment.
        LoggingHttpClient(OnCustomerInfoNetworkInterface(this), requireContext(), DraraTecPlusApplication.getBlockUrlInterceptor())
            .logAuthorizedGetRequest(customerInfoUrl.toHttpUrl().newBuilder(), DraraTecPlusApplication.getInstance().bearerToken)
    }

    class OnCustomerInfoNetworkInterface(private val fragment: SignUpFragment) : NetworkCallback {
        override fun onDataReceived(body: String?, code: Int, url: String?) {
            // The code and body are posted to the main thread inside SignUpInfoRunnable.
            Handler(Looper.getMainLooper()).post(SignUpInfoRunnable(code, body, this, fragment))
        }

        override fun onTagResponse(body: String?, tag: String?, code: Int, url: String?) {}

        override fun onCallFailed(call: Call?, e: Exception?) {
            // A failed call goes on to the main process as a non-subscriber, on the main thread.
            Handler(Looper.getMainLooper()).post { fragment.loadMainProcess(false) }
        }

        companion object {
            @JvmStatic
            fun dispatchDataReceived(type: Int, s: String?, i: OnCustomerInfoNetworkInterface, f: SignUpFragment) {
                // Example: a 200 whose plan status is "Active" is stored, and since the status
                // check ignores case the flag read below is true, so loadMainProcess(true)
                // follows; a 401 stores nothing and gives loadMainProcess(false) without reading
                // the flag.
                if (type == 200) storeCustomerInfo(Gson().fromJson(s, TTCCustomerInfoV2::class.java))
                f.loadMainProcess(type == 200 && DraraTecPlusApplication.getInstance().appStateInfo.isActiveSubscription)
            }
        }
    }

    private fun entitlementRequest(): ANRequest {
        val info = DraraTecPlusApplication.getInstance().appStateInfo
        // The web user id and the access code come from the app state saved by onRegistered and
        // storeCustomerInfo.
        return AndroidNetworking.get(DraratecServiceConstants.DRARATEC_PLUS_GLOBALENTITLEMENT_V2_URL + "?web_user_id=" + info.webUserID +
                "&platform=GooglePlay&sub_access_code=" + info.subAccessCodeCustomerInfo).setPriority(Priority.HIGH).build()
    }

    /** The global entitlement, which fetches the active subscription and, unsubscribed, goes on to the main screen. */
    fun loadMainProcess(subscribed: Boolean) {
        // The listener gets the subscribed flag and the app state; fetchGlobalEntitlement sends
        // the same request with the sign-in listener instead.
        entitlementRequest().getAsOkHttpResponseAndParsed(GlobalEntitlementTypeTokenAlt(),
            GlobalEntitlementListener(subscribed, this, DraraTecPlusApplication.getInstance().appStateInfo))
    }

    fun fetchGlobalEntitlement(subscribed: Boolean) {
        entitlementRequest().getAsOkHttpResponseAndParsed(GlobalEntitlementTypeTokenAlt(), GlobalEntitlementSignInListener(subscribed, this))
    }

    /** The customer info of the signed-in account; an active subscription goes on to the main screen. */
    fun fetchActiveSub() {
        val request = AndroidNetworking.get(Strings.join(Configuration.getBaseURLS().m2webBaseUrl, Configuration.getPlusUrls().get("wondriumCustomerInfoV2").asString))
        request.addHeaders("Authorization", "Bearer " + DraraTecPlusApplication.getInstance().bearerToken)
        // The customer info is parsed straight into TTCCustomerInfoV2 through ActiveSubTypeToken.
        request.build().getAsOkHttpResponseAndParsed(ActiveSubTypeToken(), object : OkHttpResponseAndParsedRequestListener<TTCCustomerInfoV2> {
            override fun onResponse(okHttpResponse: okhttp3.Response, response: TTCCustomerInfoV2?) {
                // An unsuccessful or empty answer is dropped without any further step.
                if (!okHttpResponse.isSuccessful || response == null) return
                storeCustomerInfo(response)
                // The customer info is stored even when the fragment is no longer added, but the
                // entitlement request follows only while it is added and the subscription is
                // active.
                if (DraraTecPlusApplication.getInstance().appStateInfo.isActiveSubscription && isAdded) fetchGlobalEntitlement(true)
            }

            // Errors are ignored, so nothing follows a failed request.
            override fun onError(anError: ANError) {}
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(planId: String?): SignUpFragment {
            val fragment = SignUpFragment()
            val bundle = Bundle()
            // Arguments are restored when the system recreates the fragment, so the plan id
            // survives that.
            bundle.putString("planId", planId)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun id(context: Context): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

        private fun storeCustomerInfo(customer: TTCCustomerInfoV2) {
            val plan = customer.subscriptionPlanInfo
            val info = DraraTecPlusApplication.getInstance().appStateInfo
            info.webUserID = plan.webUserId
            info.subStatus = plan.subStatus
            // The status is compared without regard to case, so "Active" and "active" both count
            // as an active subscription.
            info.isActiveSubscription = "active".equals(plan.subStatus, true)
            // The access code that the entitlement query sends is resolved from the plan's access
            // code and its status.
            info.subAccessCodeCustomerInfo = MiniConfigOverrideUtil.resolveSubAccessCodeForGE(plan.subAccessCode, plan.subStatus)
            info.regSource = plan.regSource
            info.nextBillingDate = plan.nextBillingDate
            info.userLinkId = plan.linkId
            info.userTgcToken = plan.tgcToken
            // Saved after all fields are set, so the saved state holds the whole customer record.
            DraraTecPlusApplication.getInstance().saveAppStateInfo()
        }

        @JvmStatic
        fun showErrorDialogOnActivity(fragment: SignUpFragment, info: SimpleErrorDialogInfo) {
            fragment.baseActivity.showErrorDialog(info)
        }

        /** The cancel link: back to the plans. */
        @JvmStatic
        fun onActionClick(fragment: SignUpFragment, view: View?) {
            fragment.baseActivity.onBackPressedDispatcher.onBackPressed()
        }

        @JvmStatic
        fun openPrivacyPolicy(fragment: SignUpFragment, view: View?) {
            // Nothing opens when no privacy address is configured.
            var privacy = DraraTecPlusApplication.getConfiguration().aboutUs.privacy?.trim() ?: return
            if (!privacy.startsWith("http")) privacy = "https://$privacy"
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(privacy)))
        }

        @JvmStatic
        fun onSignInButtonClick(fragment: SignUpFragment, view: View?) {
            // Replaces this screen with the sign-in form, using the "fade" transition.
            fragment.baseActivity.switchFragment(LoginFragment.newInstance(), "fade")
        }

        @JvmStatic
        fun onCreateAccountClick(fragment: SignUpFragment, view: View?) {
            // The email and its confirmation are trimmed, but the password is not, so spaces count
            // toward its six-character minimum.
            val email = fragment.mEmailEdit.text.toString().trim()
            val error = fragment.formError(email, fragment.mConfirmEmailEdit.text.toString().trim(), fragment.mPasswordEdit.text.toString())
            if (error != 0) {
                val errorInfo = SimpleErrorDialogInfo()
                errorInfo.message = fragment.getString(error)
                fragment.showErrorDialog(errorInfo)
                return
            }
            fragment.mEmail = email
            // The untrimmed password is read again here and kept for the registration and the
            // token request.
            fragment.mPassword = fragment.mPasswordEdit.text.toString()
            fragment.register()
        }
    }
}
