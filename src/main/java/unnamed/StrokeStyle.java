/*
 * Maps each stroke style to a drawable resource and turns stored ordinal integers back into
 * styles.
 */
package unnamed;

import com.soldebex.pdf.tools.R;

public enum StrokeStyle {
    DEFAULT(R.drawable.annotation_stroke_style_solid),
    DASHED(R.drawable.annotation_stroke_style_dash),
    CLOUDY(R.drawable.annotation_stroke_style_cloud);

    private final int mDrawableResource;

    StrokeStyle(int resource) {
        this.mDrawableResource = resource;
    }

    public static StrokeStyle fromInteger(Integer value) {
        // Out-of-range values fall back: 2 gives CLOUDY, while 3 or -1 give DEFAULT. A null value
        // throws on unboxing.
        if (value >= 0 && value < StrokeStyle.values().length) {
            return StrokeStyle.values()[value];
        } else {
            return DEFAULT;
        }
    }

    public int getResource() {
        return this.mDrawableResource;
    }
}
