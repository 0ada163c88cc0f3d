/*
 * Loads a drawable, mutates it and tints it with SRC_IN. The tint comes from a color-state-list
 * resource if one is given, else from a theme attribute, else from a color resource; a built list
 * keeps the color when enabled and uses alpha 128 when not.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public abstract class DrawableTintUtil {
    public static final TagLogger logger;
    static {
        logger = new TagLogger("WidgetUtil", null);
    }

    public static Drawable getTintedDrawable(final Context context, final int colorResId, final int iconResId) {
        // Passes the theme's colorForeground attribute, so the colorId fallback is never reached
        // from here.
        return DrawableTintUtil.createTintedDrawable(context, colorResId, iconResId, android.R.attr.colorForeground, 0);
    }

    public static Drawable createTintedDrawable(final Context context, final int colorResId, final int iconResId, final int attrId, final int colorId) {
        // mutate() gives this drawable its own state, so setting its tint does not change other
        // drawables loaded from the same resource.
        final Drawable drawable = context.getResources().getDrawable(iconResId).mutate();
        drawable.setTintMode(PorterDuff.Mode.SRC_IN);
        ColorStateList colorStateList;
        if(colorResId != 0) {
            colorStateList = AppUtils.loadColorStateList(context, colorResId);
        }
        else {
            int color;
            if(attrId != 0){
                final TypedArray styledAttributes = context.obtainStyledAttributes(new int[]{attrId});
                color = styledAttributes.getColor(0, 0);
                styledAttributes.recycle();
            }
            else {
                color = context.getColor(colorId);
            }
            final int[] states = {color, ColorBlender.withAlpha(color, 128)};
            // ColorStateList takes the first matching state set: enabled views get the plain
            // color, and the negated id matches when the view is not enabled.
            final int[][] states2 = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
            colorStateList = new ColorStateList(states2, states);
        }
        drawable.setTintList(colorStateList);
        return drawable;
    }
}
