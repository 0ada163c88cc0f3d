/*
 * Routes focus changes from the fields of a login form to static handlers on LoginFragment, so one
 * listener class serves both fields.
 */
package unnamed;

import android.view.View;

import com.draratec.tgcplus.teachcoplus.fragments.ui.LoginFragment;

public final class LoginFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final LoginFragment fragment;

    public LoginFocusListener(LoginFragment loginFragment, int i) {
        this.kind = i;
        this.fragment = loginFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // Kind 0 selects the email handler; every other value, not just 1, goes to the password
        // handler.
        switch (this.kind) {
            case 0:
                LoginFragment.onEmailFocusChange(this.fragment, view, z);
                return;
            default:
                LoginFragment.onPasswordFocusChange(this.fragment, view, z);
                return;
        }
    }
}
