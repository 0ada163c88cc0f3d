/*
 * Holds the seven colors of the menu editor dialog, resolved once from the current theme.
 * fromContext reads each color from the dialog's styled attributes and falls back to a fixed color
 * resource for any attribute the theme leaves unset.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import com.soldebex.pdf.tools.R;

public final class MenuEditorTheme {

    public final int backgroundColor;

    public final int headerColor;

    public final int iconColor;

    public final int textColor;

    public final int pinnedBackgroundColor;

    public final int dottedLineColor;

    public final int dottedLineActiveColor;

    public MenuEditorTheme(int backgroundColor, int headerColor, int iconColor, int textColor, int pinnedBackgroundColor, int dottedLineColor, int dottedLineActiveColor) {
        this.backgroundColor = backgroundColor;
        this.headerColor = headerColor;
        this.iconColor = iconColor;
        this.textColor = textColor;
        this.pinnedBackgroundColor = pinnedBackgroundColor;
        this.dottedLineColor = dottedLineColor;
        this.dottedLineActiveColor = dottedLineActiveColor;
    }

    /**
     * Passes a null attribute set, so values come only from the theme attribute
     * pt_menu_editor_dialog_style or, failing that, the PTMenuEditorDialogTheme default style.
     */
    public static MenuEditorTheme fromContext(Context context) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, R.styleable.MenuEditorDialogTheme, R.attr.pt_menu_editor_dialog_style, R.style.PTMenuEditorDialogTheme);
        // Each getColor uses its second argument when the attribute is absent; the header, icon
        // and text colors share the same fallback resource.
        int color = obtainStyledAttributes.getColor(R.styleable.MenuEditorDialogTheme_backgroundColor, context.getResources().getColor(R.color.menu_editor_background_color));
        int color2 = obtainStyledAttributes.getColor(R.styleable.MenuEditorDialogTheme_headerColor, context.getResources().getColor(R.color.menu_editor_icon_tint_dark));
        int color3 = obtainStyledAttributes.getColor(R.styleable.MenuEditorDialogTheme_iconColor, context.getResources().getColor(R.color.menu_editor_icon_tint_dark));
        int color4 = obtainStyledAttributes.getColor(R.styleable.MenuEditorDialogTheme_textColor, context.getResources().getColor(R.color.menu_editor_icon_tint_dark));
        int color5 = obtainStyledAttributes.getColor(R.styleable.MenuEditorDialogTheme_pinnedBackgroundColor, context.getResources().getColor(R.color.menu_editor_pinned_background_color));
        int color6 = obtainStyledAttributes.getColor(R.styleable.MenuEditorDialogTheme_dottedLineColor, context.getResources().getColor(R.color.menu_editor_icon_tint_light));
        int color7 = obtainStyledAttributes.getColor(R.styleable.MenuEditorDialogTheme_dottedLineActiveColor, context.getResources().getColor(R.color.menu_editor_icon_tint));
        // Recycling must come after the last read, since the TypedArray may not be used once
        // recycled.
        obtainStyledAttributes.recycle();
        return new MenuEditorTheme(color, color2, color3, color4, color5, color6, color7);
    }
}
