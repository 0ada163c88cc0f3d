/*
 * A drawable constant state that carries a RectF alongside the shape state and produces
 * RectDrawable instances linked back to this state.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RectDrawableState extends ShapeDrawableState {
    public final RectF bounds;

    @Override
    public final Drawable newDrawable() {
        // Each new drawable gets this state as its constantState and is invalidated so it redraws.
        RectDrawable rectDrawable = new RectDrawable(this);
        rectDrawable.constantState = this;
        rectDrawable.invalidateSelf();
        return rectDrawable;
    }

    public RectDrawableState(ShapeState shapeState, RectF rectF) {
        super(shapeState);
        this.bounds = rectF;
    }

    public RectDrawableState(RectDrawableState rectDrawableState) {
        super(rectDrawableState);
        // The copy shares the same RectF object rather than a copy of it.
        this.bounds = rectDrawableState.bounds;
    }
}
