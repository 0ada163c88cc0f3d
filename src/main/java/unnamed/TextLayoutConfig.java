/*
 * Builds a Cue from the given text, alignment, line spacing and vertical placement, and keeps
 * maxLines alongside it because the Cue is not given that value.
 */
package unnamed;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;

public final class TextLayoutConfig {
    public static final FileComparator DEFAULT_CONFIG = new FileComparator(2);

    public final int maxLines;
    public final Cue layout;

    public TextLayoutConfig(
            SpannableStringBuilder spannableStringBuilder,
            Layout.Alignment alignment,
            float lineSpace,
            int lineSpaceMode,
            float verticalMargin,
            int verticalAnchor,
            boolean fillBackground,
            int backgroundColor,
            int maxLines
    ) {
        // When fillBackground is false, the given colour is dropped and Color.BLACK goes to the
        // Cue instead.
        int backgroundArgb = fillBackground
                ? backgroundColor
                : Color.BLACK;

        // The remaining slots get fixed values: nulls, 0, Integer.MIN_VALUE, and -Float.MAX_VALUE
        // for three float arguments.
        this.layout = new Cue(
                spannableStringBuilder, alignment, null, null,
                lineSpace, 0, lineSpaceMode,
                verticalMargin, verticalAnchor, Integer.MIN_VALUE,
                -3.4028235E38F, -3.4028235E38F, -3.4028235E38F,
                fillBackground, backgroundArgb, Integer.MIN_VALUE, 0.0f
        );

        this.maxLines = maxLines;
    }
}
