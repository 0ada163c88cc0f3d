/*
 * Font choice holding either a typeface with style 0 or a text style with a null typeface,
 * depending on the constructor used.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontSpec {

    public final Typeface typeface;

    public final int textStyle;

    public FontSpec(int textStyle) {
        this.typeface=null;
        this.textStyle = textStyle;
    }

    public FontSpec(Typeface typeface) {
        this.typeface = typeface;
        this.textStyle = 0;
    }
}
