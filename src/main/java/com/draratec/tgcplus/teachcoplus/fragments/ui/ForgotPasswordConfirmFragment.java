/*
 * Shows the confirmation screen after a password reset request, with the submitted email taken
 * from the fragment arguments that newInstance stores under EMAIL. The view is inflated and wired
 * only on the first onCreateView and reused afterwards, and both the done link and the
 * return-to-sign-in button replace this screen with a fresh LoginFragment using a fade.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;

import androidx.core.os.BundleKt;

import kotlin.Pair;

public class ForgotPasswordConfirmFragment extends BaseFragment {
    public static final String EMAIL = "email";

    private View mRootView;
    private TextView mDoneLink;
    private RelativeLayout mReturnToSignInButton;
    private TextView mConfirmEmail;
    private TextView mConfirmText;

    public static ForgotPasswordConfirmFragment newInstance(String email) {
        // bundleOf stores the email under EMAIL so it is kept with the fragment's arguments, where
        // onCreateView reads it back.
        Bundle args = BundleKt.bundleOf(new Pair<>(EMAIL, email));
        ForgotPasswordConfirmFragment fragment = new ForgotPasswordConfirmFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_forgot_password_confirm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caching mRootView means later calls return the same view, so the lookups, texts and
        // listeners below are set once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_forgot_password_confirm, container, false);

            mDoneLink = mRootView.findViewById(R.id.done_link);
            mConfirmEmail = mRootView.findViewById(R.id.confirm_email);
            mConfirmText = mRootView.findViewById(R.id.confirm_text);
            mReturnToSignInButton = mRootView.findViewById(R.id.return_to_signin_button);
            ImageView logo = mRootView.findViewById(R.id.logo);
            DraraTecPlusApplication.getInstance().isConfigReady();

            // Html.fromHtml renders markup in the string resource as styled text.
            mConfirmText.setText(Html.fromHtml(getResources().getString(R.string.confirm_text)));

            if (getArguments() != null) {
                // Without arguments the email line keeps its layout text; a missing EMAIL key
                // gives null, which String.format prints as "null".
                String email = getArguments().getString(EMAIL, null);
                mConfirmEmail.setText(String.format(getResources().getString(R.string.forgot_password_confirm), email));
            }

            OnViewButtonClick onClick = new OnViewButtonClick();
            mDoneLink.setOnClickListener(onClick);
            mReturnToSignInButton.setOnClickListener(onClick);
        }
        return mRootView;
    }

    /*
     * when the done link or the return-to-sign-in button is clicked
     */
    public class OnViewButtonClick implements View.OnClickListener {
        private OnViewButtonClick() {
        }

        @Override
        public void onClick(View v) {
            // Both targets lead to the same LoginFragment switch; any other id does nothing.
            if (v.getId() == R.id.done_link) {
                getBaseActivity().switchFragment(LoginFragment.newInstance(), "fade");
            } else if (v.getId() == R.id.return_to_signin_button) {
                getBaseActivity().switchFragment(LoginFragment.newInstance(), "fade");
            }
        }
    }
}
