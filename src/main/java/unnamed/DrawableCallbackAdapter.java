/*
 * Turns drawable animation start and end callbacks into calls of two optional functions; the
 * drawable argument is ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function0;

public final class DrawableCallbackAdapter extends DrawableAnimationCallback {
    public final Function0 start;
    public final Function0 end;

    public DrawableCallbackAdapter(Function0 start, Function0 end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        Function0 end = this.end;
        // A null function means that event is skipped.
        if (end != null) {
            end.invoke();
        }
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        Function0 start = this.start;
        if (start != null) {
            start.invoke();
        }
    }
}
