/*
 * Holds the shareable state behind a FocusRingDrawable and builds new drawables from it. The copy
 * constructor duplicates a source state field by field. It gives the copy its own bounds rectangle
 * and state array, and a rebuilt shape factory where the factory type allows it. The delegate
 * state and any other factory are shared. Changing configurations combine this state's own flags
 * with those of the optional delegate.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

public final class FocusRingState extends Drawable.ConstantState {

    public int changingConfigs = 0;
    public boolean isMirrored = false;
    /**
     * Int fields start at Integer.MIN_VALUE and float fields at NaN rather than 0, so a value
     * explicitly set to 0 stays distinct from the initial one.
     */
    public int strokeColor = Integer.MIN_VALUE;
    public boolean hasStroke = false;
    public int fillColor = Integer.MIN_VALUE;
    public int tintColor = Integer.MIN_VALUE;
    public int tintMode = Integer.MIN_VALUE;
    public int borderColor = Integer.MIN_VALUE;
    public float borderWidth = Float.NaN;
    public int borderAlpha = Integer.MIN_VALUE;
    public float elevation = Float.NaN;
    public int elevationColor = Integer.MIN_VALUE;
    public float radius = Float.NaN;
    public int radiusColor = Integer.MIN_VALUE;
    public float scale = Float.NaN;
    public int scaleColor = Integer.MIN_VALUE;
    public float opacity = Float.NaN;
    public int opacityColor = Integer.MIN_VALUE;
    public TintFactory shape = null;
    public int insetLeft = Integer.MIN_VALUE;
    public int insetTop = Integer.MIN_VALUE;
    public Rect bounds = null;
    /**
     * Starts as the FocusRingDrawable.v array itself; only a copied state gets its own array.
     */
    public int[] stateSet = FocusRingDrawable.v;

    /**
     * Optional inner state; its changing configurations are OR-ed into this state's, and the copy
     * constructor passes the same reference on.
     */
    public Drawable.ConstantState delegateState;

    /**
     * A null source leaves every field at its initial value.
     */
    public FocusRingState(FocusRingState source) {
        if (source != null) {
            this.delegateState = source.delegateState;
            this.changingConfigs = source.changingConfigs;
            this.isMirrored = source.isMirrored;
            this.strokeColor = source.strokeColor;
            this.hasStroke = source.hasStroke;
            this.fillColor = source.fillColor;
            this.tintColor = source.tintColor;
            this.tintMode = source.tintMode;
            this.borderColor = source.borderColor;
            this.borderWidth = source.borderWidth;
            this.borderAlpha = source.borderAlpha;
            this.elevation = source.elevation;
            this.elevationColor = source.elevationColor;
            this.radius = source.radius;
            this.radiusColor = source.radiusColor;
            this.scale = source.scale;
            this.scaleColor = source.scaleColor;
            this.opacity = source.opacity;
            this.opacityColor = source.opacityColor;
            this.insetLeft = source.insetLeft;
            this.insetTop = source.insetTop;
            // Rebuildable factories are recreated so the copy does not share them
            TintFactory shape = source.shape;
            if (shape instanceof CopyableTintFactory) this.shape = ((CopyableTintFactory)shape).toBuilder().build();
            else if (shape instanceof RebuildableTintFactory) this.shape = ((RebuildableTintFactory)shape).copySpec().createFactory();
            else this.shape = shape;
            // A null source rectangle leaves bounds null; otherwise a new Rect is made, so later
            // edits to one state's bounds do not reach the other.
            if (source.bounds != null) this.bounds = new Rect(source.bounds);
            // Copies the whole array at its full length; a null source stateSet would throw here.
            this.stateSet = Arrays.copyOf(source.stateSet, source.stateSet.length);
        }

    }

    @Override
    public final int getChangingConfigurations() {
        int delegateConfigs = this.delegateState != null ? this.delegateState.getChangingConfigurations() : 0;
        // Bitwise OR, e.g. own flags 0x1 and delegate flags 0x4 give 0x5; with no delegate, only
        // the own flags are returned.
        return this.changingConfigs | delegateConfigs;
    }

    @Override
    public final Drawable newDrawable() {
        // Both overloads hand this state object itself to the new drawable, not a copy; this one
        // passes no resources.
        return new FocusRingDrawable(this, (Resources)null);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        return new FocusRingDrawable(this, resources);
    }
}
