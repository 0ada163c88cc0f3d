/*
 * Fills in accessibility information for a TextInputLayout's edit field: spoken text, hint,
 * traversal order, maximum length and error. It combines the entered text, hint, helper text and
 * placeholder, so a screen reader hears the content or, when the field is empty, what is expected.
 * After that, layout.c's current delegate adds its own node info and event data.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputAccessibilityDelegate extends AccessibilityDelegate {
    public final TextInputLayout layout;

    public TextInputAccessibilityDelegate(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        AccessibilityNodeInfo nodeInfo = info.nodeInfo;
        TextInputLayout layout = this.layout;
        EditText editText = layout.getEditText();
        CharSequence text = editText != null ? editText.getText() : null;
        CharSequence hint = layout.getHint();
        CharSequence helperText = layout.getHelperText();
        CharSequence error = layout.getError();
        CharSequence placeholderText = layout.getPlaceholderText();
        int maxCharLength = layout.getCounterMaxLength();
        CharSequence counterOverflowDescription = layout.getCounterOverflowDescription();
        boolean isTextEmpty = TextUtils.isEmpty(text);
        boolean isHintEmpty = TextUtils.isEmpty(hint);
        boolean placeholderVisible = layout.U0;
        boolean isErrorEmpty = TextUtils.isEmpty(error);
        // An error is reported when either the error text or the counter overflow description is
        // non-empty.
        boolean hasError = !isErrorEmpty || !TextUtils.isEmpty(counterOverflowDescription);
        CharSequence prefixText = "";
        String charSequence = !isHintEmpty ? hint.toString() : "";
        // Helper text joins the spoken hint only when the helper indicator's caption state is 2,
        // it has a helper view and its own helper text is non-empty: hint "Email" with helper
        // "Required" becomes "Email, Required", and with no hint it is just "Required".
        if (!TextUtils.isEmpty(helperText)) {
            HelperIndicator helperTextViewState = layout.k;
            if (helperTextViewState.captionState == 2 && helperTextViewState.helperTextView != null && !TextUtils.isEmpty(helperTextViewState.helperText)) {
                prefixText = helperText;
                if (TextUtils.isEmpty(charSequence)) {
                    charSequence = prefixText.toString();
                } else {
                    charSequence = charSequence + ", " + prefixText;
                }
            }
        }
        StartLayout startLayout = layout.b;
        View startView = startLayout.labelView;
        // 0 is View.VISIBLE; a visible start label view gets this node set as its label and is
        // traversed before it, and otherwise the icon view is traversed before it.
        if (startView.getVisibility() == 0) {
            nodeInfo.setLabelFor(startView);
            nodeInfo.setTraversalAfter(startView);
        } else {
            nodeInfo.setTraversalAfter(startLayout.iconView);
        }
        // Entered text wins. With no text, the combined hint is used, extended by ", " and the
        // placeholder when layout.U0 is false and a placeholder exists; with neither, the
        // placeholder alone is used.
        if (!isTextEmpty) {
            info.setText(text);
        } else if (!TextUtils.isEmpty(charSequence)) {
            info.setText(charSequence);
            if (!placeholderVisible && placeholderText != null) {
                info.setText(charSequence + ", " + placeholderText);
            }
        } else if (placeholderText != null) {
            info.setText(placeholderText);
        }
        // The hint is marked as showing only while the field has no text.
        if (!TextUtils.isEmpty(charSequence)) {
            nodeInfo.setHintText(charSequence);
            nodeInfo.setShowingHintText(isTextEmpty);
        }
        // A maximum is reported only when the text has reached it exactly: with a counter maximum
        // of 10, ten characters report 10, while nine report -1.
        int maxLength = (text != null && text.length() == maxCharLength) ? maxCharLength : -1;
        nodeInfo.setMaxTextLength(maxLength);
        if (hasError) {
            // The error text is preferred, and the counter overflow description is used only when
            // the error is empty.
            nodeInfo.setError(!isErrorEmpty ? error : counterOverflowDescription);
        }
        layout.c.currentDelegate().onInitializeAccessibilityNodeInfo(info);
    }

    @Override
    public final void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(host, event);
        this.layout.c.currentDelegate().onPopulateAccessibilityEvent(event);
    }
}
