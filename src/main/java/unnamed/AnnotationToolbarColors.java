/*
 * Reads the annotation toolbar's colors from the current theme and holds them as an immutable set
 * of ints. fromContext resolves a styled attribute array using the pt_annotation_toolbar_style
 * theme attribute, with PTAnnotationToolbarTheme as the fallback style. Any attribute the theme
 * leaves undefined falls back to a color resource. It then recycles the array and hands the twelve
 * values to the constructor. The constructor's parameter order differs from the field declaration
 * order, so callers must follow the parameter list.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import com.soldebex.pdf.tools.R;

public final class AnnotationToolbarColors {
    public final int backgroundColorCompact;
    public final int colorBackground;
    public final int colorBackgroundSecondary;
    public final int dividerColor;
    public final int disabledIconColor;
    public final int highlightedIconColor;
    public final int iconColor;
    public final int presetTextColor;
    public final int secondaryIconColor;
    public final int selectedBackgroundColor;
    public final int selectedIconColor;
    public final int textColor;

    /**
     * All twelve parameters are plain ints, so swapping two arguments still compiles and silently
     * mixes up colors; fromContext passes them in exactly this positional order.
     */
    public AnnotationToolbarColors(int colorBackground, int colorBackgroundSecondary, int iconColor, int selectedBackgroundColor, int disabledIconColor, int selectedIconColor, int highlightedIconColor, int presetTextColor, int textColor, int dividerColor, int backgroundColorCompact, int secondaryIconColor) {
        this.colorBackground = colorBackground;
        this.colorBackgroundSecondary = colorBackgroundSecondary;
        this.iconColor = iconColor;
        this.selectedBackgroundColor = selectedBackgroundColor;
        this.disabledIconColor = disabledIconColor;
        this.selectedIconColor = selectedIconColor;
        this.highlightedIconColor = highlightedIconColor;
        this.presetTextColor = presetTextColor;
        this.textColor = textColor;
        this.dividerColor = dividerColor;
        this.backgroundColorCompact = backgroundColorCompact;
        this.secondaryIconColor = secondaryIconColor;
    }

    public static AnnotationToolbarColors fromContext(Context context) {
        // With a null AttributeSet there are no XML attributes, so every value comes from the
        // style named by the theme attribute, or from PTAnnotationToolbarTheme when the theme does
        // not set it.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, R.styleable.AnnotationToolbarTheme, R.attr.pt_annotation_toolbar_style, R.style.PTAnnotationToolbarTheme);
        // getColor returns the second argument only when the attribute is undefined in the
        // resolved style, so each line pairs one attribute with its own resource default.
        int color = obtainStyledAttributes.getColor(R.styleable.AnnotationToolbarTheme_colorBackground, context.getResources().getColor(R.color.annot_toolbar_background_primary));
        int color2 = obtainStyledAttributes.getColor(R.styleable.AnnotationToolbarTheme_colorBackgroundSecondary, context.getResources().getColor(R.color.annot_toolbar_background_secondary));
        int color3 = obtainStyledAttributes.getColor(R.styleable.AnnotationToolbarTheme_iconColor, context.getResources().getColor(R.color.annot_toolbar_icon));
        int color4 = obtainStyledAttributes.getColor(R.styleable.AnnotationToolbarTheme_selectedBackgroundColor, context.getResources().getColor(R.color.annot_toolbar_selected_background));
        int color5 = obtainStyledAttributes.getColor(R.styleable.AnnotationToolbarTheme_disabledIconColor, context.getResources().getColor(R.color.annot_toolbar_disabled_icon));
        int color6 = obtainStyledAttributes.getColor(R.styleable.AnnotationToolbarTheme_selectedIconColor, context.getResources().getColor(R.color.annot_toolbar_selected_icon));
        int color7 = obtainStyledAttributes.getColor(R.styleable.AnnotationToolbarTheme_highlightedIconColor, context.getResources().getColor(R.color.annot_toolbar_accent_icon));
        int color8 = obtainStyledAttributes.getColor(R.styleable.AnnotationToolbarTheme_presetTextColor, context.getResources().getColor(R.color.annot_toolbar_preset_text));
        int color9 = obtainStyledAttributes.getColor(R.styleable.AnnotationToolbarTheme_textColor, context.getResources().getColor(R.color.annot_toolbar_text));
        int color10 = obtainStyledAttributes.getColor(R.styleable.AnnotationToolbarTheme_dividerColor, context.getResources().getColor(R.color.annot_toolbar_divider));
        int color11 = obtainStyledAttributes.getColor(R.styleable.AnnotationToolbarTheme_backgroundColorCompact, context.getResources().getColor(R.color.annot_toolbar_background_compact));
        // Secondary icons fall back to the same resource as the primary icon color, so both match
        // unless a theme overrides one of them.
        int color12 = obtainStyledAttributes.getColor(R.styleable.AnnotationToolbarTheme_secondaryIconColor, context.getResources().getColor(R.color.annot_toolbar_icon));
        // Recycling must come after the last getColor, because a recycled TypedArray must not be
        // read again.
        obtainStyledAttributes.recycle();
        return new AnnotationToolbarColors(color, color2, color3, color4, color5, color6, color7, color8, color9, color10, color11, color12);
    }
}
