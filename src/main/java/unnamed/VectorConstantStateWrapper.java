/*
 * Constant state that forwards theme and configuration queries to a delegate and wraps every
 * drawable the delegate creates in a new WrappedVectorDrawable. All three newDrawable overloads
 * take the same path and differ only in which resources and theme reach the delegate.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class VectorConstantStateWrapper extends Drawable.ConstantState {
    public final Drawable.ConstantState delegate;

    public VectorConstantStateWrapper(Drawable.ConstantState delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean canApplyTheme() {
        return this.delegate.canApplyTheme();
    }

    @Override
    public int getChangingConfigurations() {
        return this.delegate.getChangingConfigurations();
    }

    @Override
    public final Drawable newDrawable() {
        WrappedVectorDrawable drawableWrapper = new WrappedVectorDrawable();
        // The delegate must produce a VectorDrawable; any other drawable makes this cast throw
        // ClassCastException.
        drawableWrapper.vectorDrawable = (VectorDrawable) this.delegate.newDrawable();
        return drawableWrapper;
    }

    @Override
    public final Drawable newDrawable(Resources res) {
        WrappedVectorDrawable drawableWrapper = new WrappedVectorDrawable();
        drawableWrapper.vectorDrawable = (VectorDrawable) this.delegate.newDrawable(res);
        return drawableWrapper;
    }

    @Override
    public final Drawable newDrawable(Resources res, Resources.Theme theme) {
        WrappedVectorDrawable drawableWrapper = new WrappedVectorDrawable();
        drawableWrapper.vectorDrawable = (VectorDrawable) this.delegate.newDrawable(res, theme);
        return drawableWrapper;
    }
}
