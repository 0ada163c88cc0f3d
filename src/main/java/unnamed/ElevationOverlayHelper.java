/*
 * Tints a surface color to show elevation, using the overlay, accent and surface colors and the
 * screen density read from the theme once in the constructor. compositeOverlayIfNeeded alters only
 * colors whose opaque form is the surface color. It blends in the overlay by a fraction that grows
 * with the log of elevation in density-independent units, layers the accent at alpha 5 when an
 * accent is set, and puts back the input's alpha.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.dorririx.greatcoursesplus.R;

public final class ElevationOverlayHelper {

    // Alpha applied to the accent color drawn over an elevated surface.
    public static final int ACCENT_ALPHA;
    public final boolean enabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;

    static {
        ACCENT_ALPHA = (int) Math.round(5.1000000000000005);
    }

    public ElevationOverlayHelper(Context context) {
        final boolean overlayEnabled = MediaUtils.getBooleanFromAttr(context, false, R.attr.elevationOverlayEnabled);
        final Integer overlay = ColorBlender2.resolveColor(context, R.attr.elevationOverlayColor);
        // A missing theme color becomes 0, and a 0 accent skips the accent layer.
        final int i = overlay != null ? overlay.intValue() : 0;
        final Integer accent = ColorBlender2.resolveColor(context, R.attr.elevationOverlayAccentColor);
        final int i2 = accent != null ? accent.intValue() : 0;
        final Integer surface = ColorBlender2.resolveColor(context, R.attr.colorSurface);
        final int value = surface != null ? surface.intValue() : 0;
        final float density = context.getResources().getDisplayMetrics().density;
        this.enabled = overlayEnabled;
        this.overlayColor = i;
        this.accentColor = i2;
        this.surfaceColor = value;
        this.density = density;
    }

    public final int compositeOverlayIfNeeded(float elevation, int color) {
        // Alpha is forced to 255 before comparing, so translucent forms of the surface color also
        // match.
        if (this.enabled && ColorBlender.setAlpha(color, 255) == this.surfaceColor) {
            float fraction;
            if (!(this.density <= 0.0f) && !(elevation <= 0.0f)) {
                // For example, elevation 8 at density 2 gives log1p(4) ≈ 1.609, so the fraction is
                // (4.5 × 1.609 + 2) / 100 ≈ 0.092; the fraction is capped at 1.
                fraction = Math.min((4.5f * (float) Math.log1p(elevation / this.density) + 2.0f) / 100.0f, 1.0f);
            } else {
                fraction = 0.0f;
            }
            final int alpha = Color.alpha(color);
            int blended = ColorBlender2.blend(ColorBlender.setAlpha(color, 255), fraction, this.overlayColor);
            if (fraction > 0.0f) {
                if (this.accentColor != 0) {
                    blended = ColorBlender.composite(ColorBlender.setAlpha(this.accentColor, ElevationOverlayHelper.ACCENT_ALPHA), blended);
                }
            }
            return ColorBlender.setAlpha(blended, alpha);
        }
        return color;
    }
}
