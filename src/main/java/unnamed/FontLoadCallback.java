/*
 * Passes the result of an asynchronous font load to a text delegate, recording it on the
 * FontTarget first.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontLoadCallback extends MediaUtil {
    public final ColorConstants textDelegate;
    public final FontTarget fontTarget;

    public FontLoadCallback(FontTarget fontTarget, ColorConstants textDelegate) {
        this.fontTarget = fontTarget;
        this.textDelegate = textDelegate;
    }

    @Override
    public final void onStatusChanged(int code) {
        // updated is set on failure as well, before the delegate is told.
        this.fontTarget.updated = true;
        this.textDelegate.onFailed(code);
    }

    @Override
    public final void onTypefaceChanged(Typeface typeface) {
        // Builds a typeface in the target's style from the loaded one, so both the target and the
        // delegate get the styled variant.
        Typeface typeface2 = Typeface.create(typeface, this.fontTarget.style);
        this.fontTarget.typeface = typeface2;
        this.fontTarget.updated = true;
        this.textDelegate.onTypefaceLoaded(typeface2, false);
    }
}
