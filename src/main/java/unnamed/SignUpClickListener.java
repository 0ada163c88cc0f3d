/*
 * Routes clicks to one of four static SignUpFragment handlers, picked by the action code fixed at
 * construction, passing along the fragment and the clicked view.
 */
package unnamed;

import android.view.View;

import com.draratec.tgcplus.teachcoplus.fragments.ui.SignUpFragment;

public final class SignUpClickListener implements View.OnClickListener {
    public final SignUpFragment fragment;
    public final int action;

    public SignUpClickListener(SignUpFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // 0 goes to onActionClick, 1 to openPrivacyPolicy and 2 to onSignInButtonClick; any other
        // value, negatives included, goes to onCreateAccountClick.
        switch (this.action) {
            case 0:
                SignUpFragment.onActionClick(fragment, view);
                break;
            case 1:
                SignUpFragment.openPrivacyPolicy(fragment, view);
                break;
            case 2:
                SignUpFragment.onSignInButtonClick(fragment, view);
                break;
            default:
                SignUpFragment.onCreateAccountClick(fragment, view);
                break;
        }
    }
}
