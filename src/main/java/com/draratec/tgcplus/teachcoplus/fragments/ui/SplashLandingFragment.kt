/*
 * Runs the landing screen of the sign-in flow. Depending on its launch arguments, it either
 * forwards straight to sign-in, subscription or the main activity, or builds a two-tab form: new
 * customers see subscribe and browse actions, and existing customers see an email/password
 * sign-in. onCreateView does the routing and wiring, and onViewCreated adds field validation.
 * apply switches the visible tab and records it in currentTab, which onSaveInstanceState stores so
 * a recreated view can restore it. loginUser validates the fields, then either saves the
 * credentials to the shared app state and asks the hosting LoginActivity for a token or, when
 * offline, compares them with the last signed-in user.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.analytics.FirebaseAnalyticsTracking
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking
import com.draratec.tgcplus.teachcoplus.models.LoginInfo
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import com.draratec.tgcplus.teachcoplus.utils.AuthHelper
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.utils.StringHelper
import com.draratec.tgcplus.teachcoplus.utils.Tools
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceButton
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceTextView

import java.util.Locale
import java.util.regex.Pattern

import kotlin.jvm.internal.Ref

import draratec.com.framework.constants.DraratecServiceConstants
import draratec.com.framework.utils.StringUtil

import unnamed.EntitlementChecker
import com.androidnetworking.common.Priority
import com.androidnetworking.AndroidNetworking as RequestFactory
import com.androidnetworking.interfaces.ParsedRequestListener
import com.androidnetworking.error.ANError
import draratec.com.framework.models.response.GlobalEntitlementResponse

/**
 * Entry/landing screen offering options to subscribe, sign in with credentials,
 * or browse content directly.
 */
class SplashLandingFragment : BaseFragment() {
    /**
     * Bundle key under which onSaveInstanceState stores the selected tab's enum name; onCreateView
     * reads it back and turns it into a CustomerTab with valueOf.
     */
    private val KEY_SELECTED_TAB = "selected_tab"


    // region Fields / Helpers
    private var currentTab = CustomerTab.NEW
    //END: Helpers

    private var isExistingCustomer = false
    /**
     * Sign-in button; updateLoginButtonState enables it only while both fields pass the basic
     * format rules.
     */
    private var mLoginButton: FontFaceButton? = null
    private var mStartFreeTrialButton: FontFaceButton? = null
    private var mEmailEditText: EditText? = null
    private var mPasswordEditText: TextInputEditText? = null
    /**
     * These four lateinit views are assigned only in onCreateView after the early-return routing
     * branches, so apply must not run on an instance whose onCreateView returned null.
     */
    private lateinit var mBtnNew: AppCompatButton
    private lateinit var mBtnExisting: AppCompatButton
    private lateinit var layoutNew: LinearLayout
    private lateinit var layoutExisting: LinearLayout
    private var emailError: FontFaceTextView? = null
    private var passwordError: FontFaceTextView? = null

    /**
     * Set to true at the start of each loginUser call and cleared by the first failing check,
     * which then returns.
     */
    private var isValid = false

    /**
     * Wraps the password field; it supplies the visibility toggle icon and has its hint switched
     * by the password focus listener.
     */
    private var mTextInputLayout: TextInputLayout? = null
    // endregion

    /**
     * Returns the layout resource of this fragment.
     */
    override fun getLayoutResId(): Int {
        // Resource id of this fragment's layout; onCreateView inflates the same layout directly.
        return R.layout.fragment_splash_landing
    }


    private fun checkEntitlement() {
        // Only delegates to fetchGlobalEntitlement; onCreateView calls it when a subscribe-tapped
        // launch finds the user already entitled.
        fetchGlobalEntitlement()
    }

    //METHOD: fetchGlobalEntitlement
    private fun fetchGlobalEntitlement() {
        // Mutable boolean holder passed to the failure handler, so that handler can set a result
        // that outlives this method.
        val shouldSubscribe = Ref.BooleanRef()

        //get info needed to form the API call
        val appStateInfo = DraraTecPlusApplication.getInstance().appStateInfo

        // The user id and the sub access code are read from the shared app state and appended as
        // raw strings. For example, user id 42 and code ABC give
        // "...?web_user_id=42&platform=GooglePlay&sub_access_code=ABC".
        val webUserID = appStateInfo.webUserID
        val sub_access_code_customer_info = appStateInfo.subAccessCodeCustomerInfo

        var url = DraratecServiceConstants.DRARATEC_PLUS_GLOBALENTITLEMENT_V2_URL
        url += "?web_user_id=" + webUserID
        url += "&platform=GooglePlay"
        url += "&sub_access_code=" + sub_access_code_customer_info

        // GET request through the networking library; high priority asks its queue to run this
        // ahead of normal-priority requests.
        var request = RequestFactory.get(url)
        request.setPriority(Priority.HIGH)
        //send the request
        val success = GlobalEntitlementSuccess(); val failure = GlobalEntitlementFailure(this, shouldSubscribe)
        // The response is parsed into GlobalEntitlementResponse with the given type token. Success
        // and error are forwarded to the two handler objects built on the previous line, and this
        // method returns before either runs.
        request.build().getAsParsed(GlobalEntitlementTypeTokenAlt(), object : ParsedRequestListener<GlobalEntitlementResponse> { override fun onResponse(r: GlobalEntitlementResponse) = success(r); override fun onError(e: ANError) = failure(e) })
    }
    //END METHOD: fetchGlobalEntitlement


    /**
     * This is specifying what to do when returning to current screen.
     */
    override fun onResume() {
        // On every return to this screen the fragment registers itself as the activity's current
        // fragment and reports a screen view.
        super.onResume()
        baseActivity.getMessage()
        baseActivity.currentFragment = this

        // trackScreen picks the screen name from whether a user token is already stored.
        trackScreen()

        // Ensure we have a temp key
        if (StringHelper.isNullOrEmpty(DraraTecPlusApplication.getInstance().appStateInfo.tempKey) ||
            StringHelper.isNullOrEmpty(DraraTecPlusApplication.getInstance().appStateInfo.tempKeyId)
        ) {
            // Runs the preflight request when either the temp key or its id is null or empty, so
            // both are present before any later authenticated call.
            AuthHelper.makePreflightRequest()
        }
    }

    /**
     * Override to specify what to do when navigating to another screen.
     */
    override fun onPause() {
        // On tablets the activity is set back to full-sensor orientation whenever this screen is
        // left.
        super.onPause()
        if (baseActivity.isTablet) {
            baseActivity
                .requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
    }

    /**
     * Always good practice to unregister from event bus as the last thing you do in
     * your activity.
     */
    override fun onStop() {
        super.onStop()
        // Unregisters this fragment from the shared event bus each time it stops.
        GlobalBus.getBus().unregister(this)
    }

    /**
     * Override to do your actual initialization of your UI.  If the Bundle
     * savedInstanceState object is not null then use the getXXX() calls
     * to get the the values from the Bundle object.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Argument routing is checked in a fixed order: sign-in tapped, then subscribe tapped,
        // then sku or category. The first two return null, so no view is built and onViewCreated
        // is not called for that instance.
        if (arguments != null) {

            // Sign-in launch: this fragment is replaced by a new LoginFragment, which is also
            // handed to LoginActivity when that is the host. The EXISTINGCUSTOMERS flag is
            // recorded in isExistingCustomer first.
            if (requireArguments().getBoolean(SIGNINTAPPED, false)) {

                //check if coming in from entitlement checks
                isExistingCustomer = requireArguments().getBoolean("EXISTINGCUSTOMERS")

                val fragment = LoginFragment.newInstance()
                val activity = baseActivity as? LoginActivity
                activity?.setLoginFragment(fragment)
                baseActivity?.removeFragment(this)
                baseActivity?.switchFragment(fragment, "fade")
                return null
            } else if (requireArguments().getBoolean(SUBSCRIBETAPPED, false)) {
                // Subscribe launch: an already entitled user gets a fresh entitlement request, and
                // anyone else is sent to the subscription screen with the "SUBSCRIPTION" tag.
                if (EntitlementChecker.isEntitled()) {
                    checkEntitlement()
                } else {
                    val subscriptionFragment = SubscriptionFragment.newInstance()
                    baseActivity?.removeFragment(this)
                    baseActivity
                        ?.switchFragment(
                            subscriptionFragment,
                            "fade",
                            "SUBSCRIPTION"
                        )
                }
                return null
            } else if (requireArguments().getString("sku") != null || requireArguments().getString("category") != null) {
                val intent = Intent(baseActivity, MainActivity::class.java)
                intent.putExtras(requireArguments())
                baseActivity?.startActivity(intent)
            }
        }

        // Views are looked up from the freshly inflated layout; fields stay null where a view id
        // is absent because findViewById returns null.
        val view = inflater.inflate(R.layout.fragment_splash_landing, container, false)
        mEmailEditText = view.findViewById(R.id.edit_email)
        mPasswordEditText = view.findViewById(R.id.edit_password)

        mTextInputLayout = view.findViewById(R.id.edit_password_layout);
        // Adds the show/hide password eye icon, tinted black from the activity's color resources.
        mTextInputLayout?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
        mTextInputLayout?.setEndIconTintList(ColorStateList.valueOf(baseActivity.getColor(R.color.black)))

        emailError = view.findViewById(R.id.email_error)
        passwordError = view.findViewById(R.id.password_error)


        //tabs
        mBtnNew = view.findViewById(R.id.btn_new)
        mBtnExisting = view.findViewById(R.id.btn_existing)
        layoutNew = view.findViewById(R.id.layout_new_customers)
        layoutExisting = view.findViewById(R.id.layout_existing_customers)


        // The same id gets its label from the splash configuration and its click handler further
        // down.
        mLoginButton = view.findViewById(R.id.btn_already_member)

        // Make "Terms of Use" a link
        val termsOfUse: TextView = view.findViewById(R.id.txt_terms_of_use)
        val termsTextString = termsOfUse.text.toString()
        // Linking runs only when the label contains the exact phrase "Terms of Use". Otherwise the
        // text and its movement method are left as they are.
        if (termsTextString.indexOf("Terms of Use") >= 0) {
            val termsText = SpannableString(termsTextString)

            // Create a link for "Terms of Use"
            val lifeSkillsLinkPattern = Pattern.compile(Pattern.quote("Terms of Use"))

            val appInfo = DraraTecPlusApplication.getConfiguration().aboutUs;
            var url = appInfo.tos?.trim() ?: ""
            if (!url.startsWith("http"))
                url = "https://" + url

            // Every match links to the configured terms URL
            val filter = Linkify.TransformFilter { _, _ -> url }

            // On API 28 and above, Linkify creates the spans, and the transform filter swaps every
            // matched phrase for the configured URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Linkify.addLinks(
                    termsText, lifeSkillsLinkPattern, "",
                    null, filter
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Linkify.addLinks(
                    termsText, lifeSkillsLinkPattern, "",
                    null, null, filter
                )
            } else {
                // On older API levels, the matches are linked by hand: each occurrence of the
                // phrase gets the filtered URL as a URLSpan over the phrase's exact start and end.
                val scheme = arrayOf<String?>("".lowercase(Locale.ROOT))

                val m = lifeSkillsLinkPattern.matcher(termsText)
                while (m.find()) {
                    val start = m.start()
                    val end = m.end()

                    // A match whose group text is null is skipped without a span.
                    var match = m.group(0) ?: continue

                    var url = filter.transformUrl(m, match)

                    var hasPrefix = false;
                    // Checks the filtered URL against the scheme array's entry, ignoring case.
                    // When they match, it rewrites the URL's opening characters to the scheme's
                    // own casing.
                    for (ignored in scheme.indices) {
                        val value = scheme[0]
                        if (url.regionMatches(
                                0, value!!, 0,
                                value.length, ignoreCase = true
                            )
                        ) {
                            hasPrefix = true

                            if (!url.regionMatches(
                                    0, value, 0,
                                    value.length
                                )
                            ) {
                                url = value + url.substring(value.length)
                            }

                            break
                        }
                    }

                    // When the URL did not start with the scheme, the scheme is prepended instead.
                    if (!hasPrefix) {
                        url = scheme[0] + url
                    }

                    termsText.setSpan(
                        URLSpan(url),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            // Replace the plain URL spans with custom link spans
            val spans = termsText.getSpans(0, termsText.length, URLSpan::class.java)
            // Each URL span is swapped for an anonymous URLSpan subclass over the same range and
            // URL. Tapping still opens the link, but the subclass draws it without an underline.
            for (span in spans) {
                val start = termsText.getSpanStart(span)
                val end = termsText.getSpanEnd(span)

                // The old span is removed before the replacement is set, so each range ends up
                // with one link span.
                termsText.removeSpan(span)

                val url = span.url
                val clickableSpan = object : URLSpan(url) {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }

                termsText.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            termsOfUse.text = termsText
            // LinkMovementMethod routes touches on the text to the spans. Without it the link
            // would be drawn but not clickable.
            termsOfUse.movementMethod = LinkMovementMethod.getInstance()

            termsOfUse.setLinksClickable(true)
            termsOfUse.setLinkTextColor(termsOfUse.context.getColor(R.color.google_blue))
            // Transparent highlight hides the colored background the view would otherwise draw
            // behind a link while it is pressed.
            termsOfUse.highlightColor = Color.TRANSPARENT
        }

        @IdRes val img_splash_id = R.id.img_logo
        val imageView = view.findViewById<ImageView>(img_splash_id)


        //overriding top and bottom text here
        val configInfo = DraraTecPlusApplication.getConfiguration()
        // When configuration and its splash section exist, their strings replace the layout's
        // default header, body and button labels. Otherwise the layout texts stay.
        if (configInfo != null) {

            val splashInfo = configInfo.getSplashLanding();
            if (splashInfo != null) {
                view.findViewById<TextView>(R.id.splash_header).text = splashInfo.header
                view.findViewById<TextView>(R.id.splash_body).text = splashInfo.body
                view.findViewById<TextView>(R.id.btn_already_member).text = splashInfo.buttonSigninText
                view.findViewById<TextView>(R.id.sign_in_header).text = splashInfo.body2
                view.findViewById<TextView>(R.id.btn_browse_courses).text = splashInfo.buttonBrowseText
                view.findViewById<TextView>(R.id.btn_free_trial).text = splashInfo.buttonFreeTrialText
            }
        }




        //region: mStartFreeTrialButton
        mStartFreeTrialButton = view.findViewById<FontFaceButton?>(R.id.btn_free_trial)
        // Each button gets its own OnViewButtonClick instance. They all share one handler, which
        // dispatches on the clicked view's id.
        mStartFreeTrialButton?.setOnClickListener(OnViewButtonClick())
        //endregion
        view.findViewById<View?>(R.id.btn_already_member)?.setOnClickListener(OnViewButtonClick())
        view.findViewById<View?>(R.id.btn_browse_courses)?.setOnClickListener(OnViewButtonClick())
        view.findViewById<View?>(R.id.forgot_password_link)?.setOnClickListener(OnViewButtonClick())
        view.findViewById<View?>(R.id.sign_in_button)?.setOnClickListener(OnViewButtonClick())

        // For users who are not entitled, a refresh request is sent 2 seconds after the view is
        // built. The refresh runs on the main looper and only when the host is LoginActivity.
        if (!EntitlementChecker.isEntitled()) {
            Handler(Looper.getMainLooper()).postDelayed({
                // A null or empty web user id selects the non-signed request. Otherwise the id and
                // the sub access code are sent, with a null code replaced by "".
                if ((DraraTecPlusApplication.getInstance().appStateInfo.webUserID == null) || DraraTecPlusApplication.getInstance().appStateInfo.webUserID.isNullOrEmpty()) {
                    (baseActivity as? LoginActivity)
                        ?.fetchNonSignedGlobalEntitlement()
                } else {
                    (baseActivity as? LoginActivity)
                        ?.fetchGlobalEntitlement(
                            DraraTecPlusApplication.getInstance()
                                .getAppStateInfo().getWebUserID(),
                            DraraTecPlusApplication.getInstance()
                                .getAppStateInfo().getSubAccessCodeCustomerInfo() ?: ""
                        )
                }

                // The splash screen view is reported a further 2 seconds later, about 4 seconds
                // after view creation. SplashFragment's static flag makes this happen once per
                // process.
                Handler(Looper.getMainLooper()).postDelayed({
                    // Omniture tracking for the Splash Screen
                    if (!SplashFragment.splashEventSent) {
                        OmnitureTracking.getInstance()
                            .trackScreen(OmnitureScreens.SPLASH_SCREEN, null)
                        SplashFragment.splashEventSent = true
                    }
                }, 2000)
            }, 2000) // 2 second delay
        }


        //Tab Customers here
        mBtnNew.setOnClickListener { apply(CustomerTab.NEW) }
        // Both tab buttons go through apply, which keeps the selected state, visibility and
        // currentTab in step.
        mBtnExisting.setOnClickListener { apply(CustomerTab.EXISTING) }

        // Restore your state if available
        val restoredTabName = savedInstanceState?.getString(KEY_SELECTED_TAB)
        // valueOf accepts only exact enum names, which is the form onSaveInstanceState writes.
        val restoredTab = restoredTabName?.let { CustomerTab.valueOf(it) }

        // Optional: support initial routing via args
        val routedTab = arguments?.getString("tab")?.uppercase()

        // Priority: savedInstance > args > default
        val initialTab = restoredTab
            ?: when (routedTab) {
                "NEW" -> CustomerTab.NEW
                "EXISTING" -> CustomerTab.EXISTING
                else -> currentTab // keep the fragment-level default
            }

        // Applying the tab here sets the selected buttons, the visible layout and currentTab from
        // one call.
        apply(initialTab) // one source of truth

        // When opening on the existing-customer tab, the focus is moved after layout via
        // view.post. The email field gets focus with the cursor at the end of its text, and the
        // keyboard is offered implicitly.
        if (initialTab == CustomerTab.EXISTING) {
            view.post {
                mEmailEditText?.requestFocus()
                mEmailEditText?.let { editText ->
                    editText.setSelection(editText.text?.length ?: 0)
                    (requireContext().getSystemService(InputMethodManager::class.java))
                        ?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }

        return view
    }

    /**
     * Selects one tab: it stores the tab for state saving, marks the matching button selected and
     * shows only that tab's layout. The lateinit tab views must already be set.
     */
    fun apply(tab: CustomerTab) {
        currentTab = tab
        mBtnNew.isSelected = tab == CustomerTab.NEW
        // Switching to the new-customer tab hides the keyboard. It uses the focused view's window
        // token, or, with nothing focused, the token of a fresh unattached view.
        if (tab == CustomerTab.NEW){
            (requireContext().getSystemService(InputMethodManager::class.java))
                ?.hideSoftInputFromWindow(requireActivity().currentFocus?.windowToken ?: View(requireContext()).windowToken, 0)
        }
        mBtnExisting.isSelected = tab == CustomerTab.EXISTING
        layoutNew.visibility = if (tab == CustomerTab.NEW) View.VISIBLE else View.GONE
        layoutExisting.visibility = if (tab == CustomerTab.EXISTING) View.VISIBLE else View.GONE
    }

    /**
     * The two tabs of the landing screen; their names are what gets saved and restored.
     */
    enum class CustomerTab { NEW, EXISTING }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the tab name is saved; the field contents and error messages are not written here.
        outState.putString(KEY_SELECTED_TAB, currentTab.name)
    }

    /**
     * An IME (Input Method Editor) can have associated
     * actions; this listener signs the user in when the done action
     * is triggered on the password field.
     */
    inner class FocusNextListener : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // Only the done action on the password field starts a sign-in. Every other field and
            // action is ignored.
            if (v.getId() == R.id.edit_password && actionId == EditorInfo.IME_ACTION_DONE) {
                loginUser()
            }
            // Returning false leaves the action unconsumed, so the editor's default handling for
            // it still runs.
            return false
        }
    }

    /**
     * This class handles the button clicks on this screen.
     */
    inner class OnViewButtonClick : View.OnClickListener {
        /**
         * This is specifying what to do when view is clicked.
         */
        override fun onClick(view: View) {
            when (view.id) {
                // Free trial logs an analytics event, then replaces this fragment with the
                // subscription screen tagged "SUBSCRIPTION".
                R.id.btn_free_trial -> {
                    FirebaseAnalyticsTracking.freeTrialEvent(context)

                    val subscriptionFragment = SubscriptionFragment.newInstance()
                    baseActivity.removeFragment(this@SplashLandingFragment)
                    baseActivity.switchFragment(
                        subscriptionFragment,
                        "fade",
                        "SUBSCRIPTION"
                    )
                }

                // The sign-in button and the password's done action both end in loginUser.
                R.id.btn_already_member -> loginUser()
                // Browse removes this fragment and opens MainActivity with no extras.
                R.id.btn_browse_courses -> {
                    baseActivity.removeFragment(this@SplashLandingFragment)
                    val intent = Intent(baseActivity, MainActivity::class.java)
                    baseActivity.startActivity(intent)
                }

                // Forgot password switches to its own fragment without removing this one first.
                R.id.forgot_password_link -> {
                    baseActivity
                        .switchFragment(ForgotPasswordFragment.newInstance(), "fade")
                }

                // The sign-in link only switches to the existing-customer tab; it does not submit.
                R.id.sign_in_button -> apply(CustomerTab.EXISTING)
            }
        }
    }

    //METHOD: loginUser()
    private fun loginUser() {
        // Local entitlement is set to true before any validation, so it is set even when a check
        // below fails.
        DraraTecPlusApplication.getInstance().setLocalEntitlement(true)

        //hide the keypad automatically once the button is clicked
        val view = requireActivity().currentFocus
        // The keyboard is hidden only when some view in the activity currently has focus.
        if (view != null) {
            val imm = baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm!!.hideSoftInputFromWindow(view.windowToken, 0)
        }

        // Both fields are read untrimmed, so validation and the stored credentials use the exact
        // text. For example, " 123456" counts as 7 characters.
        val username = mEmailEditText!!.text.toString()
        val password = mPasswordEditText!!.text.toString()

        val errorInfo = SimpleErrorDialogInfo()
        //assume user/pwd will be valid
        isValid = true

        //empty out any error message first before revalidating it
        resetErrors()

        if (isValid) {
            if (isEmpty(mEmailEditText)) {
                emailError!!.text = getString(R.string.em_21_1_blank_email)
                emailError!!.visibility = View.VISIBLE
                isValid = false
                return
            } else if (isValid && !StringUtil.validateEmailString(username)) {
                emailError!!.text = getString(R.string.em_21_1_invalid_email)
                emailError!!.visibility = View.VISIBLE
                isValid = false
                return
            } else if (isValid && isEmpty(mPasswordEditText)) {
                passwordError!!.text = getString(R.string.password_error_empty)
                passwordError!!.visibility = View.VISIBLE
                isValid = false
                return
            } else if (isValid && password.length < 6) {
                passwordError!!.text = getString(R.string.password_error_length)
                passwordError!!.visibility = View.VISIBLE
                isValid = false
                return
            }

            // if record matches with the last logged in user
            // then display the home screen if network is not there.
            if (isValid) {
                // The last user and password are read before the online branch overwrites them;
                // only the offline branch compares against them.
                val lastUserName = DraraTecPlusApplication.getInstance().appStateInfo.lastLoggedUser
                val lastPassword = DraraTecPlusApplication.getInstance().appStateInfo.userPassword
                // Online: the credentials are stored as the current and last user, first load is
                // flagged, and entitlement is cleared. The state is saved before the token request
                // starts, so it is already saved when the request starts.
                if (NetworkStateUtil.isNetworkOnline()) {
                    val loginInfo = LoginInfo()
                    loginInfo.userLogin = username
                    loginInfo.userPassword = password
                    DraraTecPlusApplication.getInstance().appStateInfo.userLogin = username
                    DraraTecPlusApplication.getInstance().appStateInfo.lastLoggedUser = username
                    DraraTecPlusApplication.getInstance().appStateInfo.userPassword = password
                    DraraTecPlusApplication.getInstance().firstLoad = true

                    DraraTecPlusApplication.getInstance().appStateInfo.entitled = false

                    // Save the application state
                    DraraTecPlusApplication.getInstance().saveAppStateInfo()

                    (activity as? LoginActivity)?.dataFragment?.fetchBearerToken(username, password, false)
                } else {
                    // this runs when we don't have network to fetch bearer token
                    if (!StringUtil.stringIsNullOrEmpty(lastUserName)) {
                        // Offline with a stored user, both the username and the password must
                        // match the last signed-in values exactly, case included. A match shows
                        // the offline dialog with id 6; any difference shows the wrong-login
                        // dialog.
                        if (lastUserName != null && lastPassword != null && (lastUserName.compareTo(username) == 0) && (lastPassword.compareTo(password) == 0)) {
                            errorInfo.id = 6
                            errorInfo.title = getString(R.string.offline_dialog_title)
                            errorInfo.message = getString(R.string.offline_dialog_text)
                            errorInfo.okText = getString(R.string.ok)
                            showErrorDialog(errorInfo)
                        } else {
                            errorInfo.title = getString(R.string.offline_dialog_title)
                            errorInfo.message = getString(R.string.offline_wrong_login_dialog_text)
                            showErrorDialog(errorInfo)
                        }
                    } else {
                        // this runs when logging in for the very first time with network off
                        errorInfo.message = getString(R.string.must_be_connected_text)
                        // Offline with no stored user, sign-in is impossible, so only the
                        // must-be-connected message is shown.
                        showErrorDialog(errorInfo)
                    }
                }
            }
        }
    }
    //METHOD: loginUser()

    //METHOD: isEmpty()
    private fun isEmpty(etText: EditText?): Boolean {
        // True for a field holding no characters; spaces count as text. The !! throws when the
        // field reference is null.
        return TextUtils.isEmpty(etText!!.text.toString())
    }

    //METHOD: resetErrors()
    /** Hides the email and password error messages. */
    private fun resetErrors() {
        // INVISIBLE rather than GONE keeps the space of the error rows, so clearing messages does
        // not shift the form.
        emailError!!.visibility = View.INVISIBLE
        passwordError!!.visibility = View.INVISIBLE
    }

    /**
     * Runs after every edit of either field. It trims both values and enables the sign-in button
     * only when the email is non-empty and passes StringUtil's email check, and the password has
     * at least 6 characters.
     */
    private fun updateLoginButtonState() {
        // get the current values, trimming whitespace
        val email = mEmailEditText?.text?.toString()?.trim().orEmpty()
        val password = mPasswordEditText?.text?.toString()?.trim().orEmpty()

        // basic rules: email must not be blank and have a basic format,
        // password length >= 6
        val isEmailValid = email.isNotEmpty() && StringUtil.validateEmailString(email)
        // For example, "  12345 " trims to 5 characters and keeps the button disabled, while
        // "123456" enables it if the email is also valid.
        val isPasswordLengthValid = password.length >= 6
        val isFormValid = isEmailValid && isPasswordLengthValid

        // update UI (enable/disable)
        mLoginButton?.isEnabled = isFormValid
        mLoginButton?.isClickable = isFormValid
    }


    /**
     * This method will initialize all of the listeners
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listeners are attached here rather than in onCreateView; this runs only when
        // onCreateView returned a view, so the field references are set.
        super.onViewCreated(view, savedInstanceState)
        // Pressing the done key on the password field signs the user in.
        val listener = FocusNextListener()
        mEmailEditText?.setOnEditorActionListener(listener)
        // Both fields get the listener, but it acts only for the password field's done action.
        mPasswordEditText?.setOnEditorActionListener(listener)

        //validates the email when its field loses focus
        mEmailEditText?.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (!hasFocus) {
                // On leaving the email field, a blank value shows the blank message and stops.
                // Otherwise Tools.isValidEmailId decides between the invalid message and hiding
                // the error.
                if (isEmpty(mEmailEditText)) {
                    emailError?.text = getString(R.string.em_21_1_blank_email)
                    emailError?.visibility = View.VISIBLE
                    return@OnFocusChangeListener
                }

                // This focus check uses Tools.isValidEmailId, while loginUser and
                // updateLoginButtonState use StringUtil.validateEmailString.
                val isValidEmail = Tools.isValidEmailId(mEmailEditText?.text.toString())
                if (!isValidEmail) {
                    emailError?.text = getString(R.string.em_21_1_invalid_email)
                    emailError?.visibility = View.VISIBLE
                } else {
                    emailError?.visibility = View.INVISIBLE
                }
            }
        }

        //toggles the password hint and validates the password when its field loses focus
        mPasswordEditText?.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (!hasFocus) {
                // The hint "Enter Password" shows only while the field is unfocused and is cleared
                // while it has focus.
                mTextInputLayout?.hint = "Enter Password"

                if (isEmpty(mPasswordEditText)) {
                    passwordError?.text = getString(R.string.password_error_empty)
                    passwordError?.visibility = View.VISIBLE
                    return@OnFocusChangeListener
                }

                // A password of 1 to 5 characters shows the length message; 6 or more hides the
                // error. The blank case has already returned above.
                val passwordLength = mPasswordEditText?.getText()?.toString()?.length ?: 0
                if (passwordLength < 6) {
                    passwordError?.text = getString(R.string.password_error_length)
                    passwordError?.visibility = View.VISIBLE
                } else {
                    passwordError?.visibility = View.INVISIBLE
                }
            }
            else
            {
                mTextInputLayout?.hint = ""
            }
        }

        // Each text change re-evaluates the sign-in button. The button's state is only set by
        // these watchers, so it stays as the layout sets it until the first edit.
        mEmailEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateLoginButtonState()
            }
        })

        mPasswordEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateLoginButtonState()
            }
        })

    }


    /** Helper to track the appropriate screen  */
    fun trackScreen() {
        // A stored user token selects the link screen name; an empty or null token selects the
        // login screen.
        if (!StringUtil.stringIsNullOrEmpty(DraraTecPlusApplication.getInstance().appStateInfo.userTgcToken)) {
            OmnitureTracking.getInstance().trackScreen(OmnitureScreens.WONDRIUM_LINK_SCREEN, null)
        } else {
            OmnitureTracking.getInstance().trackScreen(OmnitureScreens.LOGIN_SCREEN, null)
        }
    }

    /**
     * Factory methods and the argument keys that onCreateView reads back.
     */
    companion object {
        private const val SIGNINTAPPED = "SIGNINTAPPED"
        private const val SUBSCRIBETAPPED = "SUBSCRIBETAPPED"

        /**
         * This is a convenience method for creating a new instance of this fragment.
         *
         * @param signInTapped Indicates if the sign in button was tapped.
         * @param subscribeTapped Indicates if the subscribe button was tapped.
         * @param sCategory       category to open
         * @param sSKU            sku to open
         * @param sCategoryName   name of the category
         * @return the new fragment
         */
        fun newInstance(
            signInTapped: Boolean?,
            subscribeTapped: Boolean?,
            sCategory: String?,
            sSKU: String?,
            sCategoryName: String?
        ): SplashLandingFragment {
            val splashLandingFragment = SplashLandingFragment()
            val bundle = Bundle()
            // The !! means passing null for either flag throws NullPointerException.
            bundle.putBoolean(SIGNINTAPPED, signInTapped!!)
            bundle.putBoolean(SUBSCRIBETAPPED, subscribeTapped!!)
            // An sku takes precedence over a category. The category name is stored only together
            // with a category.
            if (sSKU != null) {
                bundle.putString("sku", sSKU)
            } else if (sCategory != null) {
                bundle.putString("category", sCategory)
                if (sCategoryName != null) {
                    bundle.putString("name", sCategoryName)
                }
            }
            splashLandingFragment.setArguments(bundle)
            return splashLandingFragment
        }

        /**
         * Carries only the two routing flags, so onCreateView either forwards or opens on the
         * default tab.
         */
        fun newInstance(signInTapped: Boolean?, subscribeTapped: Boolean?): SplashLandingFragment {
            val splashLandingFragment = SplashLandingFragment()
            val bundle = Bundle()
            bundle.putBoolean(SIGNINTAPPED, signInTapped!!)
            bundle.putBoolean(SUBSCRIBETAPPED, subscribeTapped!!)
            splashLandingFragment.setArguments(bundle)
            return splashLandingFragment
        }

        /**
         * Overload so tab can decide initial state.
         */
        fun newInstance(
            signInTapped: Boolean?,
            subscribeTapped: Boolean?,
            sTab: String?,          // "new" or "existing"
            sWebView: String?       // used only when no tab is given
        ): SplashLandingFragment = SplashLandingFragment().apply {
            // A non-null tab is stored as "tab" for onCreateView's initial-tab choice. Only when
            // no tab is given is the webview value stored, under "webview".
            arguments = Bundle().apply {
                putBoolean(SIGNINTAPPED, signInTapped!!)
                putBoolean(SUBSCRIBETAPPED, subscribeTapped!!)
                if (sTab != null) putString("tab", sTab)
                else if (sWebView != null) putString("webview", sWebView)
            }
        }

    }
}
