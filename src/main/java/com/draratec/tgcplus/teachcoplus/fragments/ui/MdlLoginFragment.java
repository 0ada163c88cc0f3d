/*
 * Runs a two-page sign-in screen, login and forgot-password, inside one inflated view and switches
 * between them by toggling visibility. Login input is checked as each field loses focus for quick
 * feedback, then checked again in full by validForm before the email and password go to the
 * MdlLogin presenter created in onCreate. A forgot-password request is sent through MainActivity's
 * data fragment, which receives this fragment as its callback. The public View methods let the
 * presenter and data fragment open LoginActivity, reload MainActivity, toggle a loading overlay,
 * show errors or confirm a reset email. The root view is inflated once and cached, so view fields
 * and listeners stay bound across view re-creation.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity;
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;
import com.draratec.tgcplus.teachcoplus.logic.MdlLogin;
import com.draratec.tgcplus.teachcoplus.logic.MdlLoginModel;
import com.draratec.tgcplus.teachcoplus.logic.MdlLoginPresenter;
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil;
import com.draratec.tgcplus.teachcoplus.utils.Tools;
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceTextView;

import draratec.com.framework.utils.StringUtil;

/**
 * Fragment that implements MdlLogin.View, so the presenter drives navigation, loading and error
 * display through the public methods below.
 */
public class MdlLoginFragment extends BaseFragment implements MdlLogin.View {

    /**
     * Built in onCreate, before any view exists, so it is already set when a button or editor
     * action calls loginUser.
     */
    MdlLogin.Presenter presenter;

    private ImageView mLogoForgot;
    /**
     * Holds the view inflated on the first onCreateView call; later calls return the same instance
     * instead of inflating again.
     */
    private View mRootView;
    private TextInputEditText mPasswordEditText;
    private EditText mEmailEditText, mForgotPwdEmail;
    private LinearLayout mCreateAccountLayout;
    private TextView mForgotTextLink, mMdlLoginText1, mMdlLoginText2;
    private TextInputLayout mTextInputLayout;
    private RelativeLayout mLoginButton;
    private FontFaceTextView emailError, passwordError, forgotEmailError;
    /**
     * Result flag shared by validForm and requestForgotPwd; each resets it to true before running
     * its checks.
     */
    private boolean isValid;
    /**
     * Keeps the submitted reset address after the input is cleared, so showForgotPwdEmailConfirm
     * can still put it in its message.
     */
    private String resetEmail = "";
    private RelativeLayout mForgotPwdButton;
    private ScrollView mLoginPageLayout;
    private ScrollView mForgotPwdPageLayout;
    /**
     * These two flags record which page is visible; showLoginPage and showForgotPwdPage always set
     * them as a pair.
     */
    private boolean isShowLogin = false;
    private boolean isShowForgotPwd = false;
    /**
     * False until the email field's first focus change, so that first event shows no error.
     */
    private boolean isValidation = false;

    /**
     * Only a zero-length string counts as empty; a value of spaces passes this check and is left
     * to the format checks.
     */
    private boolean isEmpty(EditText editText) {
        return TextUtils.isEmpty(editText.getText().toString());
    }

    /**
     * Runs on each focus change of the login email field and does nothing when focus is gained. It
     * checks blank first, then format through Tools.isValidEmailId. The submit path in validForm
     * uses StringUtil.validateEmailString instead.
     */
    private void validateEmailOnFocusLost(View v, boolean hasFocus) {
        // The first focus change only arms the validation
        if (!this.isValidation) {
            this.isValidation = true;
            return;
        }
        if (!hasFocus) {
            if (isEmpty(this.mEmailEditText)) {
                this.emailError.setText(getString(R.string.em_21_1_blank_email));
                this.emailError.setVisibility(View.VISIBLE);
                return;
            }
            // The error is hidden between checks so that an address passing both checks leaves no
            // message showing.
            this.emailError.setVisibility(View.INVISIBLE);
            if (!Tools.isValidEmailId(this.mEmailEditText.getText().toString())) {
                this.emailError.setText(getString(R.string.em_21_1_invalid_email));
                this.emailError.setVisibility(View.VISIBLE);
                return;
            }
            this.emailError.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Gaining focus clears the floating hint. Losing focus restores it and checks the password:
     * blank first, then a minimum length of 6. For example, "abc12" has 5 characters and shows the
     * length error, while "abc123" hides it.
     */
    private void validatePasswordOnFocusLost(View v, boolean hasFocus) {
        if (!hasFocus) {
            this.mTextInputLayout.setHint("Enter Password");
            if (isEmpty(this.mPasswordEditText)) {
                this.passwordError.setText(getString(R.string.password_error_empty));
                this.passwordError.setVisibility(View.VISIBLE);
                return;
            }
            this.passwordError.setVisibility(View.INVISIBLE);
            if (this.mPasswordEditText.getText().toString().length() < 6) {
                this.passwordError.setText(getString(R.string.password_error_length));
                this.passwordError.setVisibility(View.VISIBLE);
                return;
            }
            this.passwordError.setVisibility(View.INVISIBLE);
            return;
        }
        this.mTextInputLayout.setHint("");
    }

    /**
     * Same blank-then-format checks as the login email, but without the arming flag, so the first
     * focus loss already validates.
     */
    private void validateForgotEmailOnFocusLost(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (isEmpty(this.mForgotPwdEmail)) {
                this.forgotEmailError.setText(getString(R.string.em_21_1_blank_email));
                this.forgotEmailError.setVisibility(View.VISIBLE);
                return;
            }
            this.forgotEmailError.setVisibility(View.INVISIBLE);
            if (!Tools.isValidEmailId(this.mForgotPwdEmail.getText().toString())) {
                this.forgotEmailError.setText(getString(R.string.em_21_1_invalid_email));
                this.forgotEmailError.setVisibility(View.VISIBLE);
                return;
            }
            this.forgotEmailError.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shared by the email, password and forgot-email fields. Only editor action id 6 triggers
     * anything: from the password field it submits the login, from the forgot-email field it
     * submits the reset request. The email field falls through with no effect.
     */
    public class FocusNextListener implements TextView.OnEditorActionListener {
        private FocusNextListener() {
        }

        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            int id = textView.getId();
            if (id == R.id.edit_password) {
                if (i == 6) {
                    MdlLoginFragment.this.loginUser();
                }
            } else if (id == R.id.edit_forgot_email && i == 6) {
                MdlLoginFragment.this.requestForgotPwd();
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the submit.
            return false;
        }
    }

    /**
     * One instance serves the login button, the forgot-password link and the reset button, telling
     * them apart by view id.
     */
    public class OnViewButtonClick implements View.OnClickListener {
        private OnViewButtonClick() {
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.login_button) {
                MdlLoginFragment.this.loginUser();
            } else if (id == R.id.forgot_password_link) {
                MdlLoginFragment.this.showForgotPwdPage();
            } else if (id == R.id.forgot_pwd_button) {
                MdlLoginFragment.this.requestForgotPwd();
            }
        }
    }

    /**
     * Stores TYPE and NAME arguments. onCreateView reads only the USER_LOGIN argument, which this
     * factory does not set.
     */
    public static MdlLoginFragment newInstance(int id, String name) {
        Bundle args = new Bundle();
        args.putInt("TYPE", id);
        args.putString("NAME", name);
        MdlLoginFragment fragment = new MdlLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mdl_login;
    }

    public MdlLoginFragment() {
    }

    /**
     * Reaches the presenter only when validForm returns true, which needs valid fields and an
     * online network.
     */
    private void loginUser() {
        if (validForm()) {
            String email = this.mEmailEditText.getText().toString();
            String password = this.mPasswordEditText.getText().toString();
            this.presenter.onLinkAction(email, password, MdlLogin.LINK_ACTION.Normal);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new MdlLoginPresenter(this, new MdlLoginModel(getContext()));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and wires the view only on the first call, so field state and listeners survive
        // when the fragment's view is re-created.
        if (this.mRootView == null) {
            this.mRootView = inflater.inflate(R.layout.fragment_mdl_login, container, false);
            ImageView logoLogin = (ImageView) this.mRootView.findViewById(R.id.img_logo);
            this.mLogoForgot = (ImageView) this.mRootView.findViewById(R.id.logo);
            logoLogin.setImageResource(R.drawable.tgc_logo);
            // Each fresh inflation starts on the login page with focus validation not yet armed.
            this.isShowLogin = true;
            this.isShowForgotPwd = false;
            this.isValidation = false;
            this.mLoginPageLayout = (ScrollView) this.mRootView.findViewById(R.id.layout_mdl_login);
            this.mForgotPwdPageLayout = (ScrollView) this.mRootView.findViewById(R.id.layoutt_mdl_forgot_pwd);
            this.mLoginPageLayout.setVisibility(View.VISIBLE);
            this.mForgotPwdPageLayout.setVisibility(View.GONE);

            this.mLoginButton = (RelativeLayout) this.mRootView.findViewById(R.id.login_button);
            this.mForgotTextLink = (TextView) this.mRootView.findViewById(R.id.forgot_password_link);
            this.mEmailEditText = (EditText) this.mRootView.findViewById(R.id.edit_email);

            this.mForgotPwdButton = (RelativeLayout) this.mRootView.findViewById(R.id.forgot_pwd_button);
            this.mForgotPwdEmail = (EditText) this.mRootView.findViewById(R.id.edit_forgot_email);
            this.forgotEmailError = (FontFaceTextView) this.mRootView.findViewById(R.id.forgot_email_error);

            this.mMdlLoginText1 = (TextView) this.mRootView.findViewById(R.id.mdl_login_text1);
            this.mMdlLoginText2 = (TextView) this.mRootView.findViewById(R.id.mdl_login_text2);
            // The two intro texts come from the app-wide configuration, not from layout resources.
            this.mMdlLoginText1.setText(DraraTecPlusApplication.getConfiguration().getMdl().getMdlLoginText1());
            this.mMdlLoginText2.setText(DraraTecPlusApplication.getConfiguration().getMdl().getMdlLoginText2());



            //TextInputLayout und TextInputEditText
            if (getArguments() != null && getArguments().getString("USER_LOGIN") != null) {
                this.mEmailEditText.setText(getArguments().getString("USER_LOGIN"));
            }
            this.mPasswordEditText = (TextInputEditText) this.mRootView.findViewById(R.id.edit_password);
            this.mTextInputLayout = (TextInputLayout) this.mRootView.findViewById(R.id.edit_password_layout);

            this.emailError = (FontFaceTextView) this.mRootView.findViewById(R.id.email_error);
            this.passwordError = (FontFaceTextView) this.mRootView.findViewById(R.id.password_error);

            // Every listener is attached on this first pass only, because the cached view keeps
            // them for later passes.
            OnViewButtonClick listener = new OnViewButtonClick();
            this.mLoginButton.setOnClickListener(listener);
            this.mForgotTextLink.setOnClickListener(listener);

            TextView.OnEditorActionListener editorActionListener = new FocusNextListener();
            this.mEmailEditText.setOnEditorActionListener(editorActionListener);
            this.mPasswordEditText.setOnEditorActionListener(editorActionListener);

            this.mEmailEditText.setOnFocusChangeListener((v, hasFocus) -> validateEmailOnFocusLost(v, hasFocus));
            this.mPasswordEditText.setOnFocusChangeListener((v, hasFocus) -> validatePasswordOnFocusLost(v, hasFocus));
            this.mForgotPwdEmail.setOnEditorActionListener(editorActionListener);

            this.mForgotPwdEmail.setOnFocusChangeListener((v, hasFocus) -> validateForgotEmailOnFocusLost(v, hasFocus));
            this.mForgotPwdButton.setOnClickListener(listener);

        } else {
            // A cached view may still be attached to its previous container; it is detached here
            // because Android refuses to add a view that already has a parent.
            ViewGroup parent = (ViewGroup) this.mRootView.getParent();
            if (parent != null) {
                parent.removeView(this.mRootView);
            }
        }
        return this.mRootView;
    }

    public void onResume() {
        super.onResume();
        // On tablets the screen may rotate with the sensor. The fragment registers itself as the
        // activity's current fragment and records a screen view on every resume.
        if (getBaseActivity().isTablet()) {
            getBaseActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
        getBaseActivity().setCurrentFragment(this);
        trackScreen();
    }

    /**
     * Validates the reset email with blank and format checks, showing only the first failure. On
     * success it clears the input and passes the saved address to MainActivity's data fragment,
     * which reports back through this fragment.
     */
    private void requestForgotPwd() {
        this.resetEmail = this.mForgotPwdEmail.getText().toString();
        this.isValid = true;

        if (isEmpty(this.mForgotPwdEmail)) {
            this.isValid = false;
            this.forgotEmailError.setText(getString(R.string.em_21_1_blank_email));
            this.forgotEmailError.setVisibility(View.VISIBLE);
        } else if (this.isValid && !StringUtil.validateEmailString(this.resetEmail)) {
            this.isValid = false;
            this.forgotEmailError.setText(getString(R.string.em_21_1_invalid_email));
            this.forgotEmailError.setVisibility(View.VISIBLE);
        }

        if (this.isValid) {
            // The field is cleared before the request, while resetEmail still holds the address
            // for the confirmation dialog.
            this.mForgotPwdEmail.setText("");
            ((MainActivity) getActivity()).getDataFragment().doMdlForgotPassword(this.resetEmail, this);
        }
    }

    /**
     * Hides only the login-page errors; the forgot-email error is left as it is.
     */
    private void resetErrors() {
        this.emailError.setVisibility(View.INVISIBLE);
        this.passwordError.setVisibility(View.INVISIBLE);
    }

    private void trackScreen() {
        OmnitureTracking.getInstance().trackScreen(OmnitureScreens.DIRECT_LINK_SCREEN, null);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Hides the keyboard, clears old errors, then checks email blank, email format, password blank
     * and password length in that order, showing only the first failure. For example, an empty
     * email with a 3-character password shows only the blank-email error. Once every field passes,
     * the method returns true only when the network is online; every offline path shows a dialog
     * and returns false.
     */
    private boolean validForm() {
        View focusView = getActivity().getCurrentFocus();
        if (focusView != null) {
            ((InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }

        String email = this.mEmailEditText.getText().toString();
        String password = this.mPasswordEditText.getText().toString();
        SimpleErrorDialogInfo errorInfo = new SimpleErrorDialogInfo();

        this.isValid = true;

        resetErrors();

        if (isValid) {
            if (isEmpty(mEmailEditText)) {
                isValid = false;
                emailError.setText(getString(R.string.em_21_1_blank_email));
                emailError.setVisibility(View.VISIBLE);
            } else if (isValid && !StringUtil.validateEmailString(email)) {
                isValid = false;
                emailError.setText(getString(R.string.em_21_1_invalid_email));
                emailError.setVisibility(View.VISIBLE);
            } else if (isValid && isEmpty(mPasswordEditText)) {
                isValid = false;
                passwordError.setText(getString(R.string.password_error_empty));
                passwordError.setVisibility(View.VISIBLE);
            } else if (isValid && password.length() < 6) {
                isValid = false;
                passwordError.setText(getString(R.string.password_error_length));
                passwordError.setVisibility(View.VISIBLE);
            } else if (isValid) {
                // The last signed-in user's stored email and password decide which offline dialog
                // appears.
                String prevEmailId = DraraTecPlusApplication.getInstance().getAppStateInfo().getLastLoggedUser();
                String prevPassword = DraraTecPlusApplication.getInstance().getAppStateInfo().getUserPassword();

                if (!NetworkStateUtil.isNetworkOnline()) {
                    // No stored user leads to the must-be-connected message. A stored user leads
                    // to a comparison with the typed credentials.
                    if (!StringUtil.stringIsNullOrEmpty(prevEmailId)) {

                        if (prevEmailId != null && prevPassword != null && prevEmailId.compareToIgnoreCase(email) == 0 && prevPassword.compareTo(password) == 0) {
                            errorInfo.setId(6);
                            errorInfo.setTitle(getString(R.string.offline_dialog_title));
                            errorInfo.setMessage(getString(R.string.offline_dialog_text));
                            errorInfo.setOkText(getString(R.string.ok));
                            showErrorDialog(errorInfo);
                            return false;
                        } else {
                            errorInfo.setTitle(getString(R.string.offline_dialog_title));
                            errorInfo.setMessage(getString(R.string.offline_wrong_login_dialog_text));
                            showErrorDialog(errorInfo);

                            return false;
                        }
                    } else {
                        errorInfo.setMessage(getString(R.string.must_be_connected_text));
                        showErrorDialog(errorInfo);

                        return false;
                    }
                } else {

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wraps a plain message in SimpleErrorDialogInfo and shows it through the hosting
     * BaseActivity.
     */
    public void showErrorDlg(String errorMessage) {
        SimpleErrorDialogInfo errorInfo = new SimpleErrorDialogInfo();
        errorInfo.setMessage(errorMessage);
        ((BaseActivity) getActivity()).showErrorDialog(errorInfo);
    }

    /**
     * Opens LoginActivity in sign-in mode and passes the currently typed email and password as
     * extras, so that screen can start with them.
     */
    public void go2LoginPage() {

        String email = this.mEmailEditText.getText().toString();
        String password = this.mPasswordEditText.getText().toString();

        Intent i = new Intent(getActivity(), LoginActivity.class);
        i.putExtra("SIGNINTAPPED", true);
        i.putExtra("defaultPageNo", 2);
        i.putExtra("tgcemail", email);
        i.putExtra("tgcpassword", password);

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(i);
    }

    /**
     * Opens LoginActivity in register mode with the same defaultPageNo extra and no credentials.
     */
    public void go2SignupPage() {
        Intent i = new Intent(getActivity(), LoginActivity.class);
        i.putExtra("REGISTER", true);
        i.putExtra("defaultPageNo", 2);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(i);
    }

    /**
     * Posting to the main looper lets the presenter call this from any thread; the null check
     * covers the fragment having lost its activity before the post runs.
     */
    public void go2PurchasesPage() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MainActivity activity = (MainActivity) getBaseActivity();
                if (activity == null) {
                    return;
                }

                activity.onReload(DraraTecPlusApplication.getInstance().getAppStateInfo().getWebUserID(), 2);
            }
        });
    }

    /**
     * Forwards to MainActivity's loading overlay with a fixed message, and does nothing once the
     * fragment has no activity.
     */
    public void showLoading(boolean show) {
        MainActivity activity = (MainActivity) getBaseActivity();
        if (activity == null) {
            return;
        }

        activity.showHideLoadingView("Please wait...", show);
    }

    /**
     * Swaps MainActivity's header back to the login header and records a screen view again, then
     * shows the login page and updates both page flags.
     */
    public void showLoginPage() {
        trackScreen();
        ((MainActivity) getBaseActivity()).showMdlLoginHeader();
        this.mLoginPageLayout.setVisibility(View.VISIBLE);
        this.mForgotPwdPageLayout.setVisibility(View.GONE);
        this.isShowLogin = true;
        this.isShowForgotPwd = false;
    }

    /**
     * Swaps MainActivity's header to the forgot-password header, shows the reset form, sets its
     * logo and updates both page flags.
     */
    public void showForgotPwdPage() {
        ((MainActivity) getBaseActivity()).showMdlForgotPwdHeader();
        this.mLoginPageLayout.setVisibility(View.GONE);
        this.mForgotPwdPageLayout.setVisibility(View.VISIBLE);
        this.mLogoForgot.setImageResource(R.drawable.tgc_logo);
        this.isShowLogin = false;
        this.isShowForgotPwd = true;
    }

    /**
     * Shows a dialog with no title that cannot be cancelled, so its button is the only way out;
     * the button dismisses it and returns to the login page. The message formats resetEmail into
     * the forgot_password_confirm string.
     */
    public void showForgotPwdEmailConfirm() {
        final Dialog dialog = new Dialog(getBaseActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_membership_layout);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        message.setText(String.format(getResources().getString(R.string.forgot_password_confirm), this.resetEmail));
        Button ok_button = (Button) dialog.findViewById(R.id.ok_button);
        ok_button.setText("Return to Sign In");
        ok_button.setOnClickListener(v -> {
            dialog.dismiss();
            showLoginPage();
        });
        dialog.show();
    }

    /**
     * Overrides UnderlineSpan's drawing step so that text under this span is drawn without an
     * underline.
     */
    public static class NoUnderlineSpan extends UnderlineSpan {
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setUnderlineText(false);
        }
    }


}
