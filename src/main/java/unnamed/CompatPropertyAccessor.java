/*
 * Reads, writes and compares one view property chosen by variant. Variant 0 and any value other
 * than 1 or 2 handle Boolean flags through ViewPropertyHelper. Variant 1 handles text through
 * ViewPropertyHelper, and variant 2 handles text through ViewTextHelper. hasChanged compares two
 * values using the same split between Boolean and text.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class CompatPropertyAccessor extends ViewPropertyAccessor {
    public final int variant;

    public CompatPropertyAccessor(int key, Class valueType, int minSdk, int fallbackKey, int variant) {
        // Passes 0 to the base constructor, then fills the inherited key, valueType, minSdk and
        // fallbackKey fields directly.
        super(0);
        this.key = key;
        this.valueType = valueType;
        this.minSdk = minSdk;
        this.fallbackKey = fallbackKey;
        this.variant = variant;
    }

    @Override
    public final Object readValue(View view) {
        switch (variant) {
            case 0:
                return ViewPropertyHelper.getPrimaryFlag(view);
            case 1:
                return ViewPropertyHelper.getText(view);
            case 2:
                return ViewTextHelper.getText(view);
            default:
                return ViewPropertyHelper.getSecondaryFlag(view);
        }
    }

    @Override
    public final void writeValue(View view, Object value) {
        switch (variant) {
            case 0:
                ViewPropertyHelper.setPrimaryFlag(view, (Boolean) value);
                return;
            case 1:
                ViewPropertyHelper.setText(view, (CharSequence) value);
                return;
            case 2:
                ViewTextHelper.setText(view, (CharSequence) value);
                return;
            default:
                // Every variant other than 0, 1 or 2 lands here, so the value must be a Boolean or
                // null.
                ViewPropertyHelper.setSecondaryFlag(view, (Boolean) value);
                return;
        }
    }

    @Override
    public final boolean hasChanged(Object value, Object other) {
        int variant = this.variant;
        boolean differs = false;
        boolean same;
        switch (variant) {
            case 0:
                {
                    // Null counts as false, so null against FALSE reports no change, while TRUE
                    // against FALSE reports a change.
                    Boolean first = (Boolean) value;
                    Boolean second = (Boolean) other;
                    return !((first != null && first.booleanValue() ? 1 : 0) == (second != null && second.booleanValue() ? 1 : 0) ? true
                            : differs);
                }
            case 1:
                // TextUtils.equals compares the characters and treats two nulls as equal.
                same = TextUtils.equals((CharSequence) value, (CharSequence) other);
                break;
            case 2:
                same = TextUtils.equals((CharSequence) value, (CharSequence) other);
                break;
            default:
                {
                    Boolean first = (Boolean) value;
                    Boolean second = (Boolean) other;
                    return !((first != null && first.booleanValue() ? 1 : 0) == (second != null && second.booleanValue() ? 1 : 0) ? true
                            : differs);
                }
        }
        return !same;
    }
}
