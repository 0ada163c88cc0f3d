/*
 * Drawable callback that forwards invalidation and scheduling requests from a child drawable to
 * the owning wrapper drawable. The wrapper then redraws and schedules as itself. The who argument
 * is not consulted, so every request is treated as the owner's own.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackBridge implements
        Drawable.Callback {
    public final WrappingDrawable owner;

    public DrawableCallbackBridge(WrappingDrawable owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void invalidateDrawable(Drawable who) {
        this.owner.invalidateSelf();
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        this.owner.scheduleSelf(what, when);
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        this.owner.unscheduleSelf(what);
    }

}
