package unnamed;

import com.google.android.material.button.MaterialButton;

/** Float property that reads and writes an animated value on a {@link MaterialButton}. */
public final class MaterialButtonCornerRadiusProperty extends FloatValueProperty {
    @Override
    public final float getValue(ShapeAwareDrawable object) {
        // The target is cast to MaterialButton, so any other ShapeAwareDrawable throws
        // ClassCastException.
        return MaterialButton.getAnimatedValue((MaterialButton) object);
    }

    @Override
    public final void setValue(ShapeAwareDrawable object, float value) {
        MaterialButton.setAnimatedValue((MaterialButton) object, value);
    }
}
