/*
 * A toolbar item that passes all of its settings unchanged to ToolbarItemBase. toKey always
 * returns an empty string, whatever key the item was built with. DEFAULT_VALUE is the constant 0.
 */
package unnamed;

import com.soldebex.pdf.widget.toolbar.builder.ToolbarButtonType;

public final class ToolbarButtonItem2 extends ToolbarItemBase {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public ToolbarButtonItem2(String key, ToolbarButtonType type, int popupViewIconResId, boolean hasView, int titleResId, int tabTitleResId, int defaultStatus) {
        super(key, type, popupViewIconResId, hasView, titleResId, tabTitleResId, defaultStatus);
    }

    @Override
    public final String toKey() {
        return "";
    }
}
