/*
 * Collects an email address for a password reset and starts the request. onCreateView reports the
 * screen to tracking and wires the email field and three clickable views to the inner listeners;
 * the keyboard's done action in the email field triggers the reset button. A reset click hides the
 * keyboard, rejects a blank or malformed email with an error dialog, and otherwise passes the
 * address to the LoginActivity's data fragment and switches to ForgotPasswordConfirmFragment. The
 * cancel link returns to the splash landing screen and the email link opens a chooser for a
 * message to customer service.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureScreens;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;
import com.draratec.tgcplus.teachcoplus.utils.Tools;

import draratec.com.framework.utils.StringUtil;

public class ForgotPasswordFragment extends BaseFragment {
    private View mRootView;
    private TextView mCancelLink;
    private TextView mForgotPasswordEmailLink;
    private RelativeLayout mResetPasswordButton;
    private EditText mEmailEditText;

    public static ForgotPasswordFragment newInstance() {
        // An empty argument Bundle is attached so getArguments is non-null.
        Bundle args = new Bundle();
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_forgot_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The screen is reported on every view creation, so recreating the view counts again.
        OmnitureTracking.getInstance().trackScreen(OmnitureScreens.FORGET_PWD_SCREEN,null);
        mRootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        mCancelLink = mRootView.findViewById(R.id.cancel_forgot_link);
        mForgotPasswordEmailLink = mRootView.findViewById(R.id.forgot_password_email_link);
        mResetPasswordButton = mRootView.findViewById(R.id.reset_password_button);
        mEmailEditText = mRootView.findViewById(R.id.edit_email);
        ImageView logo = mRootView.findViewById(R.id.logo);
        DraraTecPlusApplication.getInstance().isConfigReady();

        FocusNextListener onEditorAction = new FocusNextListener();
        mEmailEditText.setOnEditorActionListener(onEditorAction);

        final OnViewButtonClick onClick = new OnViewButtonClick();
        mCancelLink.setOnClickListener(onClick);
        mForgotPasswordEmailLink.setOnClickListener(onClick);
        mResetPasswordButton.setOnClickListener(onClick);

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // super.onResume still runs the base force-upgrade check before this fragment is
        // registered as current.
        getBaseActivity().setCurrentFragment(this);
    }

    /*
     * clicks the reset password button when the keyboard's done action is used in the email field
     */
    public class FocusNextListener implements TextView.OnEditorActionListener {
        private FocusNextListener() {
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (v.getId() == R.id.edit_email && actionId == EditorInfo.IME_ACTION_DONE) {
                mResetPasswordButton.performClick();
            }
            // Returning false leaves the action unconsumed, so the editor's default handling also
            // runs after the click.
            return false;
        }
    }


    /*
     * On view button click listener.
     */
    public class OnViewButtonClick implements View.OnClickListener {
        private OnViewButtonClick() {
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.cancel_forgot_link) {
                // The cancel link leaves the flow for the landing screen, passing false for both
                // of its flags.
                getBaseActivity().switchFragment(SplashLandingFragment.Companion.newInstance(false, false), "fade");
            } else if (v.getId() == R.id.forgot_password_email_link) {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:help@support.example"));
                // Subject and body start empty for the user to fill in; the chooser lets them pick
                // the mail app.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                startActivity(Intent.createChooser(emailIntent, "Send email to customer service..."));
            } else if (v.getId() == R.id.reset_password_button) {
                // Only a focused view has a window token to hide the keyboard from; without focus
                // this step is skipped.
                View currentFocus = getActivity().getCurrentFocus();
                if (currentFocus != null) {
                    InputMethodManager inputManager = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }

                final String emailText = mEmailEditText.getText().toString();
                SimpleErrorDialogInfo dialogInfo = new SimpleErrorDialogInfo();

                // Blank input is checked first, so an empty field shows the blank-email message
                // rather than the invalid-email one.
                if (StringUtil.stringIsNullOrEmpty(emailText)) {
                    dialogInfo.setMessage(getString(R.string.em_21_1_blank_email));
                    showErrorDialog(dialogInfo);
                    return;
                }

                boolean valid = Tools.isValidEmailId(emailText);

                if (!valid) {
                    dialogInfo.setMessage(getString(R.string.em_21_1_invalid_email));
                    showErrorDialog(dialogInfo);
                    return;
                }

                // The cast requires this fragment to be hosted by LoginActivity.
                LoginActivity loginActivity = (LoginActivity) getActivity();
                loginActivity.getDataFragment().forgotPassword(emailText, true);
                // The confirmation screen is shown right after the request is handed off, without
                // this code waiting for its outcome.
                getBaseActivity().switchFragment(ForgotPasswordConfirmFragment.newInstance(emailText), "fade");
            }
        }
    }
}
