/*
 * An immutable holder for one Layout.Alignment, set at construction.
 */
package unnamed;

import android.text.Layout;

public final class TextAlignment {
    public final Layout.Alignment alignment;

    public TextAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }
}
