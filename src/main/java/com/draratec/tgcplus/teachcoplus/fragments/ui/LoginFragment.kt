/*
 * Shows the sign-in form, checks the email and password locally, and then does one of two things.
 * Online, it asks the login activity's data fragment for a bearer token; offline, it compares the
 * input with the last stored user and password. The Login button and the keyboard Done action on
 * the password field both lead into loginUser, and losing focus on either field shows the same
 * inline messages. The presenter built in onCreate handles the auto link action and calls back
 * into the View methods here for dialogs, the loading view and page changes. Dialog presses come
 * back through OnSimpleErrorClick by id, and bus events arrive only between onStart and onStop.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking
import com.draratec.tgcplus.teachcoplus.logic.MdlLogin
import com.draratec.tgcplus.teachcoplus.logic.MdlLoginModel
import com.draratec.tgcplus.teachcoplus.logic.MdlLoginPresenter
import com.draratec.tgcplus.teachcoplus.models.AppStateInfo
import com.draratec.tgcplus.teachcoplus.models.LoginInfo
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.draratec.tgcplus.teachcoplus.utils.Tools
import com.draratec.tgcplus.teachcoplus.utils.UIUtil
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceTextView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import draratec.com.framework.utils.StringUtil

@Suppress("DEPRECATION")
class LoginFragment : BaseFragment(), MdlLogin.View {

    /**
     * Inflated once and reused across onCreateView calls, so the lateinit view fields below stay
     * bound to the same views.
     */
    private var mRootView: View? = null
    private lateinit var mForgotTextLink: TextView
    private lateinit var mLoginButton: RelativeLayout
    private lateinit var mLoginButtonText: FontFaceTextView
    private lateinit var mEmailEditText: EditText
    private lateinit var mPasswordEditText: TextInputEditText
    private lateinit var mTextInputLayout: TextInputLayout
    private lateinit var mNoConnection: RelativeLayout
    private lateinit var mSignUpTodayLink: TextView
    private lateinit var mCancelLink : TextView
    private lateinit var emailError : FontFaceTextView
    private lateinit var passwordError : FontFaceTextView
    private lateinit var mDontHaveAccountText : FontFaceTextView
    private lateinit var mCreateAccountLayout: LinearLayout
    private lateinit var tosStatement : FontFaceTextView
    /**
     * lateinit and assigned in onCreate only when a context exists, so it must be set before the
     * auto link button is tapped.
     */
    private lateinit var presenter: MdlLogin.Presenter
    /**
     * Set to true at the start of each loginUser or validForm run and cleared by the first failed
     * check; the inner isValid tests always see true until a branch returns.
     */
    private var isValid = false

    /**
     * Shared by the login button and the three links; it picks the action from the clicked view's
     * id.
     */
    inner class OnViewButtonClick : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.login_button -> loginUser()
                R.id.sign_up_today_link -> {
                   // defaultPageNo 2 is the same value onCreateView uses to show the linking
                   // layout; in that mode sign-up goes straight to SignUpFragment with the
                   // configured default plan instead of the subscription list.
                   if(baseActivity.intent.getIntExtra("defaultPageNo", 0) == 2) {
                       var defaultPlan = DraraTecPlusApplication.getConfiguration().getSubscription().getTgcSubplan()
                       baseActivity.switchFragment(SignUpFragment.newInstance(defaultPlan), "fade", "SIGNUP")
                   } else {
                       baseActivity.switchFragment(SubscriptionFragment.newInstance(), "fade", "SUBSCRIPTION")
                   }
                }
                R.id.forgot_password_link -> {
                    baseActivity.switchFragment(ForgotPasswordFragment.newInstance(), "fade")
                }
                R.id.cancel_signin_link -> {
                    // Acts only inside LoginActivity; in any other host activity the cancel link
                    // does nothing.
                    if (baseActivity is LoginActivity) {
                        // After an explicit sign-in tap, finishing the activity returns to the
                        // caller; otherwise the login entry is popped if present and the landing
                        // fragment is shown.
                        if(DraraTecPlusApplication.getInstance().getSignInTapped()){
                            baseActivity.finish()
                        } else {
                            var mFragManager: FragmentManager? = baseActivity.supportFragmentManager
                            // Both conditions guard the pop, so an empty back stack, or one with
                            // no fragment tagged LOGIN, is left as it is.
                            if (mFragManager!!.backStackEntryCount > 0 && mFragManager.findFragmentByTag("LOGIN") != null) {
                                mFragManager.popBackStackImmediate()
                            }
                            baseActivity.switchFragment(SplashLandingFragment.newInstance(false, false), "fade")
                        }
                    }
                }
            }
        }
    }

    /**
     * True when the field's text converts to an empty string; whitespace-only text counts as not
     * empty.
     */
    private fun isEmpty(etText: EditText): Boolean {
        return TextUtils.isEmpty(etText.text.toString())
    }

    /**
     * Called by the presenter to show a plain message through the host BaseActivity's error
     * dialog.
     */
    override fun showErrorDlg(message: String) {
        val errorDialogInfo = SimpleErrorDialogInfo().apply {
            this.message = message
        }
        (activity as BaseActivity).showErrorDialog(errorDialogInfo)
    }

    override fun go2PurchasesPage() {
        // Posting to the main looper runs the bus post and back navigation on the UI thread,
        // whichever thread calls this method.
        Handler(Looper.getMainLooper()).post {
            val webUserID = DraraTecPlusApplication.getInstance().getAppStateInfo().getWebUserID()
            // Posted as sticky, so a subscriber that registers after this fragment is gone still
            // receives the reload with page 2.
            GlobalBus.getBus().postSticky(BusEvents.OnReload(webUserID, 2))
            (baseActivity as LoginActivity).onBackPressedDispatcher.onBackPressed()
        }

    }

    override fun go2LoginPage() {
    }

    /**
     * Starts a new LoginActivity in register mode with defaultPageNo 2, the value that turns on
     * the linking layout in onCreateView.
     */
    override fun go2SignupPage() {
        val intent = Intent(activity, LoginActivity::class.java)
        intent.putExtra("REGISTER", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("defaultPageNo", 2)
        requireActivity().startActivity(intent)
    }

    /**
     * Runs the local checks in order: email blank, email format, password blank, password shorter
     * than 6. It shows only the first failure under its field and returns. When all checks pass,
     * the online branch saves the credentials to app state and requests a bearer token, while the
     * offline branch only shows dialogs.
     */
    private fun loginUser() {
        // Set before any validation, so even a rejected attempt leaves the local entitlement flag
        // true.
        DraraTecPlusApplication.getInstance().setLocalEntitlement(true)

        // The keyboard is closed through whichever view currently has focus; with no focused view
        // this step is skipped.
        var view: View? = requireActivity().currentFocus
        if (view != null) {
            val imm = baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
        }
        val strLogin = mEmailEditText.text.toString()
        val strPassword = mPasswordEditText.text.toString()
        val errorDialogInfo = SimpleErrorDialogInfo()

        isValid = true
        // Clears messages left by earlier attempts or focus changes before the checks below set at
        // most one.
        resetErrors()

        if (isValid) {
            if (isEmpty(mEmailEditText)) {
                emailError.text = getString(R.string.em_21_1_blank_email)
                emailError.visibility = View.VISIBLE
                isValid = false
                return

            } else if (isValid && !StringUtil.validateEmailString(strLogin)) {
                emailError.text = getString(R.string.em_21_1_invalid_email)
                emailError.visibility = View.VISIBLE
                isValid = false
                return

            } else if (isValid && isEmpty(mPasswordEditText)) {
                passwordError.text = getString(R.string.password_error_empty)
                passwordError.visibility = View.VISIBLE
                isValid = false
                return

            } else if (isValid && strPassword.length < 6) {
                passwordError.text = getString(R.string.password_error_length)
                passwordError.visibility = View.VISIBLE
                isValid = false
                return
            }
            if (isValid) {
                val lastLoggedUser = DraraTecPlusApplication.getInstance().getAppStateInfo().getLastLoggedUser()
                val lastLoggedUserPW = DraraTecPlusApplication.getInstance().getAppStateInfo().getUserPassword()

                if (!NetworkStateUtil.isNetworkOnline()) {
                    if (!StringUtil.stringIsNullOrEmpty(lastLoggedUser)) {
                        if (lastLoggedUser != null && lastLoggedUserPW != null && lastLoggedUser.compareTo(strLogin, ignoreCase = true) == 0 && lastLoggedUserPW.compareTo(
                                strPassword
                            ) == 0
                        ) {
                            errorDialogInfo.id = 6
                            errorDialogInfo.title = getString(R.string.offline_dialog_title)
                            errorDialogInfo.message = getString(R.string.offline_dialog_text)
                            errorDialogInfo.okText = getString(R.string.ok)
                            showErrorDialog(errorDialogInfo)
                        } else {
                            errorDialogInfo.title = getString(R.string.offline_dialog_title)
                            errorDialogInfo.message = getString(R.string.offline_wrong_login_dialog_text)
                            showErrorDialog(errorDialogInfo)
                        }
                    } else {
                        // With no stored user there is nothing to compare against, so offline
                        // sign-in is refused.
                        errorDialogInfo.message = getString(R.string.must_be_connected_text)
                        showErrorDialog(errorDialogInfo)
                    }
                } else {
                    val loginInfo = LoginInfo()
                    loginInfo.setUserLogin(strLogin)
                    loginInfo.setUserPassword(strPassword)
                    val mAppStateInfo: AppStateInfo = DraraTecPlusApplication.getInstance().getAppStateInfo()
                    // Login, last user and password are stored before the server answers, so the
                    // offline comparison above will use these values next time even if this fetch
                    // does not succeed.
                    mAppStateInfo.setUserLogin(strLogin)
                    mAppStateInfo.setLastLoggedUser(strLogin)
                    mAppStateInfo.setUserPassword(strPassword)
                    // Marks a first load and clears entitlement, then saves the app state before
                    // the token request is made.
                    DraraTecPlusApplication.getInstance().setFirstLoad(true)
                    DraraTecPlusApplication.getInstance().getAppStateInfo().setEntitled(false)
                    DraraTecPlusApplication.getInstance().saveAppStateInfo()

                    (activity as? LoginActivity)?.getDataFragment()
                        ?.fetchBearerToken(strLogin, strPassword, false)

                }
            }
        }
    }

    /**
     * Opens the given address over https in a browser
     * @param url address without scheme
     */
    private fun openUrl(url: String) {

        var url = url
        url = "https://$url"
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Launched through the fragment, so the fragment must be attached when a link is tapped.
        startActivity(browserIntent)
    }

    /**
     * INVISIBLE rather than GONE keeps the error rows' space, so the form does not shift when a
     * message appears.
     */
    private fun resetErrors() {
        emailError.visibility = View.INVISIBLE
        passwordError.visibility = View.INVISIBLE
    }

    /**
     * Same checks and offline dialogs as loginUser, but it does not save credentials or fetch a
     * token. Every failure path, including every offline outcome, returns false.
     */
    private fun validForm(): Boolean {
        val view = requireActivity().currentFocus
        if (view != null) {
            val imm = baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
        }
        val strLogin = mEmailEditText.text.toString()
        val strPassword = mPasswordEditText.text.toString()
        val errorDialogInfo = SimpleErrorDialogInfo()

        isValid = true
        resetErrors()

        if (isValid) {
            if (isEmpty(mEmailEditText)) {
                emailError.text = getString(R.string.em_21_1_blank_email)
                emailError.visibility = View.VISIBLE
                isValid = false
                return false

            } else if (isValid && !StringUtil.validateEmailString(strLogin)) {
                emailError.text = getString(R.string.em_21_1_invalid_email)
                emailError.visibility = View.VISIBLE
                isValid = false
                return false

            } else if (isValid && isEmpty(mPasswordEditText)) {
                passwordError.text = getString(R.string.password_error_empty)
                passwordError.visibility = View.VISIBLE
                isValid = false
                return false

            } else if (isValid && strPassword.length < 6) {
                passwordError.text = getString(R.string.password_error_length)
                passwordError.visibility = View.VISIBLE
                isValid = false
                return false
            }
            if (isValid) {
                val lastLoggedUser = DraraTecPlusApplication.getInstance().getAppStateInfo().getLastLoggedUser()
                val lastLoggedUserPW = DraraTecPlusApplication.getInstance().getAppStateInfo().getUserPassword()

                if (!NetworkStateUtil.isNetworkOnline()) {
                    if (!StringUtil.stringIsNullOrEmpty(lastLoggedUser)) {
                        if (lastLoggedUser != null && lastLoggedUserPW != null && lastLoggedUser.compareTo(strLogin, ignoreCase = true) == 0 && lastLoggedUserPW.compareTo(strPassword) == 0) {
                            errorDialogInfo.id = 6
                            errorDialogInfo.title = getString(R.string.offline_dialog_title)
                            errorDialogInfo.message = getString(R.string.offline_dialog_text)
                            errorDialogInfo.okText = getString(R.string.ok)
                            showErrorDialog(errorDialogInfo)
                        } else {
                            errorDialogInfo.title = getString(R.string.offline_dialog_title)
                            errorDialogInfo.message = getString(R.string.offline_wrong_login_dialog_text)
                            showErrorDialog(errorDialogInfo)
                        }
                    } else {
                        errorDialogInfo.message = getString(R.string.must_be_connected_text)
                        showErrorDialog(errorDialogInfo)
                    }
                } else {
                    // Only the path where all fields are valid and the network is online returns
                    // true.
                    return true
                }
            }
        }
        return false

    }

    /**
     * Casts the host to LoginActivity, so the presenter may call this only while the fragment is
     * hosted there.
     */
    override fun showLoading(isLoading: Boolean){
        (baseActivity as LoginActivity).showHideLoadingView("Please wait...", isLoading)
    }

    /**
     * Set on both fields, but only Done on the password field starts a login; returning false
     * leaves the editor's default handling of the action in place.
     */
    inner class FocusNextListener() : TextView.OnEditorActionListener {

        override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if(v.id == R.id.edit_password && actionId == EditorInfo.IME_ACTION_DONE){
                loginUser()
                return false;
            }
            return false
        }
    }

    /**
     * Handles dialog presses by id. Dialog 6 is the offline credential match from the login
     * checks, 5 retries the token fetch with the current field values, and 8 opens this app's
     * system settings page.
     */
    override fun OnSimpleErrorClick(dialogId: Int) {
        when (dialogId) {
            6 -> {
                // Marks the user logged in before launching MainActivity with NEW_TASK and
                // CLEAR_TASK, which clears the task's existing activities.
                DraraTecPlusApplication.getInstance().getAppStateInfo().setUserLoggedIn(true)
                (activity as LoginActivity).let{
                    it.finish()
                    val intent = Intent(it, MainActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }
                    it.startActivity(intent)
                }
            }
            5 -> {
                val strLogin = mEmailEditText.text.toString()
                val strPassword = mPasswordEditText.text.toString()
                (activity as? LoginActivity)?.getDataFragment()
                    ?.fetchBearerToken(strLogin, strPassword, false)

            }
            8 -> {

                // The package: URI points the settings screen at this app's own details page.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + requireActivity().packageName)).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                }

                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model is built from the fragment's context, and the presenter gets this fragment as
        // its View.
        val context = context
        context?.let {
            presenter = MdlLoginPresenter(this, MdlLoginModel(it))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates only on the first call; later calls detach the cached root from its old parent
        // so it can be returned and attached again.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_login, container, false)
            // A defaultPageNo of 2 switches the form into linking mode below.
            val defaultPage = baseActivity.intent.getIntExtra("defaultPageNo", 0)

            val linkingLayout = mRootView!!.findViewById<LinearLayout>(R.id.linking_layout)
            val imgLogo : ImageView = mRootView!!.findViewById(R.id.img_logo)
            // The logo loads only once configuration is ready; until then the image view keeps
            // what the layout sets.
            if(DraraTecPlusApplication.getInstance().isConfigReady()){
                var logo = Tools.getHeaderLogo("logo_horizontal.svg")
                logo.let { CoilHelper.fetchSvg(it, imgLogo) }
            }

            mNoConnection = mRootView!!.findViewById(R.id.no_connection)
            mLoginButton = mRootView!!.findViewById(R.id.login_button)
            mLoginButtonText = mRootView!!.findViewById(R.id.login_button_text)
            mForgotTextLink = mRootView!!.findViewById(R.id.forgot_password_link)
            mSignUpTodayLink = mRootView!!.findViewById(R.id.sign_up_today_link)
            mCancelLink = mRootView!!.findViewById(R.id.cancel_signin_link)
            mEmailEditText = mRootView!!.findViewById(R.id.edit_email)

            // handle Don't have an account text layout
            mDontHaveAccountText = mRootView!!.findViewById(R.id.dont_have_account_text)
            mCreateAccountLayout = mRootView!!.findViewById(R.id.create_account_layout)
            // In linking mode the login button shrinks to its text with 32 dp side padding and a
            // sky blue background. The sign-up link and its caption are hidden, and the
            // create-account layout with its manual and auto buttons and terms and privacy links
            // is shown.
            if(defaultPage == 2) {
                linkingLayout.visibility = View.VISIBLE
                val params = mLoginButton.layoutParams
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                mLoginButton.setPadding(UIUtil.dpToPx(32f).toInt(), 0, UIUtil.dpToPx(32f).toInt(), 0);
                mLoginButton.layoutParams = params
                val textParams = mLoginButtonText.layoutParams
                textParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                mLoginButtonText.layoutParams = textParams
                mLoginButton.background = baseActivity.getDrawable(R.drawable.rounded_button_sky_blue)

                mSignUpTodayLink.visibility = View.GONE
                mDontHaveAccountText.visibility = View.GONE
                mCreateAccountLayout.visibility = View.VISIBLE
                mRootView!!.findViewById<RelativeLayout>(R.id.sign_up_manual_button).setOnClickListener {
                    go2SignupPage()
                }
                // Read when the view is built; either value is null if the intent lacks that
                // extra, and it is passed to the presenter unchanged.
                val email = baseActivity.intent.getStringExtra("tgcemail")
                val password = baseActivity.intent.getStringExtra("tgcpassword")
                // sign up automatically with the credentials passed in the intent
                mRootView!!.findViewById<RelativeLayout>(R.id.sign_up_auto_button).setOnClickListener {
                    presenter.onLinkAction(email, password, MdlLogin.LINK_ACTION.Auto)
                }
                mRootView!!.findViewById<FontFaceTextView>(R.id.tos_link).setOnClickListener {
                    var tosUrl = DraraTecPlusApplication.getConfiguration().aboutUs.tos
                    openUrl(tosUrl)
                }
                mRootView!!.findViewById<FontFaceTextView>(R.id.privacy_link).setOnClickListener {
                    var privacyUrl = DraraTecPlusApplication.getConfiguration().aboutUs.privacy
                    openUrl(privacyUrl)
                }
            } else {
                mCreateAccountLayout.visibility = View.GONE
                linkingLayout.visibility = View.GONE
            }

            // Prefills the email from a USER_LOGIN argument; newInstance passes an empty bundle,
            // so through that factory the field starts blank.
            if(arguments != null && requireArguments().getString("USER_LOGIN") != null) mEmailEditText.setText((requireArguments().getString("USER_LOGIN")))
            // These lookups must run before the listeners below, which read the lateinit fields
            // when they fire.
            mPasswordEditText = mRootView!!.findViewById(R.id.edit_password)
            mTextInputLayout = mRootView!!.findViewById(R.id.edit_password_layout)
            emailError = mRootView!!.findViewById(R.id.email_error)
            passwordError = mRootView!!.findViewById(R.id.password_error)
            val onViewButtonClick = OnViewButtonClick()
            mLoginButton.setOnClickListener(onViewButtonClick)
            mForgotTextLink.setOnClickListener(onViewButtonClick)
            mSignUpTodayLink.setOnClickListener(onViewButtonClick)
            mCancelLink.setOnClickListener(onViewButtonClick)

            val focusNextListener = FocusNextListener()
            mEmailEditText.setOnEditorActionListener(focusNextListener)
            mPasswordEditText.setOnEditorActionListener(focusNextListener)
            // On focus loss it shows the same blank or format message as loginUser, but the format
            // check here uses Tools.isValidEmailId.
            mEmailEditText.onFocusChangeListener = View.OnFocusChangeListener { _, focus ->
                if (!focus) {
                    if (isEmpty(mEmailEditText)) {
                        emailError.text = getString(R.string.em_21_1_blank_email)
                        emailError.visibility = View.VISIBLE
                    } else {
                        emailError.visibility = View.INVISIBLE
                        val isEmailCorrect: Boolean =
                            Tools.isValidEmailId(mEmailEditText.text.toString())
                        if (!isEmailCorrect) {
                            emailError.text = getString(R.string.em_21_1_invalid_email)
                            emailError.visibility = View.VISIBLE
                        } else {
                            emailError.visibility = View.INVISIBLE
                        }
                    }
                }
            }
            mPasswordEditText.onFocusChangeListener = View.OnFocusChangeListener { _, focus ->
                if (!focus) {
                    // The floating hint is cleared while the field has focus and restored when
                    // focus leaves.
                    mTextInputLayout.hint = "Enter Password"
                    if (isEmpty(mPasswordEditText)) {
                        passwordError.text = getString(R.string.password_error_empty)
                        passwordError.visibility = View.VISIBLE
                    } else {
                        passwordError.visibility = View.INVISIBLE
                        // Same 6-character minimum as loginUser.
                        if (mPasswordEditText.text.toString().length < 6) {
                            passwordError.text = getString(R.string.password_error_length)
                            passwordError.visibility = View.VISIBLE
                        } else {
                            passwordError.visibility = View.INVISIBLE
                        }
                    }
                } else {
                    mTextInputLayout.hint = ""

                }
            }
        } else {
            (mRootView!!.parent as? ViewGroup)?.removeView(mRootView)
        }
        return mRootView

    }

    override fun getLayoutResId(): Int = R.layout.fragment_login

    override fun onResume() {
        super.onResume()
        // Registers as the activity's current fragment each time it returns to the foreground,
        // then records the screen view.
        baseActivity.setCurrentFragment(this)

        trackScreen()
    }

    override fun onStart() {
        super.onStart()
        // The check avoids the exception EventBus throws when the same subscriber registers twice.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Paired with onStart, so events, sticky ones included, are delivered only while the
        // fragment is started.
        GlobalBus.getBus().unregister(this)
    }

    /**
     * As a sticky subscriber, it receives the last posted connection state on registration, so the
     * banner is set right after onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getNetworkIsConnected(networkIsConnected: BusEvents.NetworkIsConnected) {
        // Read first so the same sticky event can be removed afterwards; once removed, later
        // registrations do not receive it.
        val event = GlobalBus.getBus().getStickyEvent(BusEvents.NetworkIsConnected::class.java)

        // The banner shows only when both the event and a direct check report no connection; if
        // either reports a connection, the banner is hidden.
        if (!networkIsConnected.isConnected && !NetworkStateUtil.isConnected(activity)) mNoConnection.setVisibility(View.VISIBLE) else mNoConnection.setVisibility(View.GONE)

        // Better check that an event was actually posted before
        if (event != null) {
            // "Consume" the sticky event
            GlobalBus.getBus().removeStickyEvent(event)
        }

    }

    /**
     * Records the link screen when a user token is stored, and the plain login screen otherwise.
     */
    fun trackScreen() {
        if(!StringUtil.stringIsNullOrEmpty(DraraTecPlusApplication.getInstance().getAppStateInfo().getUserTgcToken())){
            OmnitureTracking.getInstance().trackScreen(OmnitureScreens.WONDRIUM_LINK_SCREEN, null)
        } else {
            OmnitureTracking.getInstance().trackScreen(OmnitureScreens.LOGIN_SCREEN, null)
        }
    }

    /**
     * An underline span that turns the underline off when drawing, leaving the other text styling
     * as it is.
     */
    class NoUnderlineSpan : UnderlineSpan() {
        override fun updateDrawState(tp: TextPaint) {
            tp.isUnderlineText = false
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): LoginFragment {
            val args = Bundle()
            return LoginFragment().apply { arguments = args }
        }
    }

}
