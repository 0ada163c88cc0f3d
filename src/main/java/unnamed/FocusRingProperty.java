/*
 * Exposes FocusRingDrawable's float field k as an animatable FloatProperty. get returns the value
 * boxed, and setValue stores it and invalidates the drawable so each animation step repaints.
 */
package unnamed;

import android.util.FloatProperty;

import com.google.android.material.focus.FocusRingDrawable;

public final class FocusRingProperty extends FloatProperty
{
    @Override
    public final Object get(Object object) {
        return ((FocusRingDrawable)object).k;
    }

    @Override
    public final void setValue(Object object, float value) {
        FocusRingDrawable focusRingDrawable = (FocusRingDrawable)object;
        focusRingDrawable.k = value;
        focusRingDrawable.invalidateSelf();
    }

    public FocusRingProperty(String name) {
        super(name);
    }
}
