/*
 * Key listener for a password field. Pressing Enter tests the typed text against the open PDF
 * document, then either opens the document or clears the field and shows an invalid-password
 * message. Errors during the check report a load error and are logged.
 */
package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.tools.R;

public final class PasswordKeyListener implements View.OnKeyListener {
    public final BaseViewerFragment fragment;

    public PasswordKeyListener(final BaseViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        final BaseViewerFragment fragment = this.fragment;
        final Activity activity = fragment.getActivity();
        // Without an activity, the key is left unhandled.
        if (activity == null) {
            return false;
        }
        // 66 is KeyEvent.KEYCODE_ENTER. Other keys return false and are left to the view.
        if (n == 66) {
            // Only ACTION_DOWN (0) runs the check. The matching up event is consumed without work,
            // so one press runs the check once.
            if (keyEvent.getAction() != 0) {
                return true;
            }
            try {
                if (fragment.document != null) {
                    final String string = fragment.passwordField.getText().toString();
                    // A true result means the password unlocked the document, and it is stored on
                    // the fragment before openDocument runs.
                    if (PDFDoc.InitStdSecurityHandler(fragment.document.handle, string)) {
                        fragment.password = fragment.passwordField.getText().toString();
                        fragment.openDocument();
                        final InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                        if (inputMethodManager == null) {
                            return true;
                        }
                        inputMethodManager.hideSoftInputFromWindow(fragment.passwordField.getWindowToken(), 0);
                        return true;
                    }
                }
                // Reached when there is no document or the password is rejected.
                fragment.passwordField.setText((CharSequence)"");
                SafeToast.showResourceWithDuration(activity, R.string.password_not_valid_message, 0);
            }
            catch (Exception ex) {
                fragment.onLoadError(1);
                ErrorReporter.getInstance().getClass();
                ErrorReporter.logException("checkPdfDoc", ex);
            }
            return true;
        }
        return false;
    }
}
