/*
 * Mutable builder that collects text layout settings, with defaults set in the constructor, and
 * turns them into an Android StaticLayout. build adjusts the settings before applying them.
 * Single-line text is ellipsized to the width in advance, single-line RTL text is aligned
 * opposite, line spacing is applied only when it differs from the defaults, and hyphenation is
 * applied only for layouts with more than one line. When a layoutListener is set, the break
 * strategy of its owner's input view is copied.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.android.material.textfield.TextInputLayout;

public final class StaticLayoutBuilder {
    public Layout.Alignment alignment;
    public CharSequence text;
    public TextUtils.TruncateAt ellipsize;
    /**
     * Exclusive end index into the text. It starts at the full length and build clamps it to the
     * possibly shortened text, changing this field.
     */
    public int end;
    public boolean includePad;
    public int hyphenationFrequency;
    public final TextPaint paint;
    public int maxLines;
    public boolean isRtl;
    public final int width;
    public float spacingAdd;
    public float spacingMult;
    public LayoutConfigurer layoutListener;

    public StaticLayoutBuilder(CharSequence text, final TextPaint paint, final int width) {
        this.text = text;
        this.paint = paint;
        this.width = width;
        // text must not be null here, even though build treats a null text as empty.
        this.end = text.length();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.maxLines = Integer.MAX_VALUE;
        this.spacingAdd = 0.0f;
        this.spacingMult = 1.0f;
        this.hyphenationFrequency = 1;
        this.includePad = true;
        this.ellipsize = null;
    }

    public final StaticLayout build() {
        if (text == null) {
            text = "";
        }
        // A negative width is raised to 0 before it is used for both ellipsizing and building.
        final int max = Math.max(0, width);
        CharSequence ellipsize = text;
        // Only single-line text is cut in advance. For example, with maxLines 1 and a width of
        // 100, text wider than 100 pixels is shortened using the ellipsize mode.
        if (maxLines == 1) {
            ellipsize = TextUtils.ellipsize(ellipsize, paint, max, this.ellipsize);
        }
        end = Math.min(ellipsize.length(), end);
        // This overwrites the alignment field, so later builds from this object keep
        // ALIGN_OPPOSITE.
        if (isRtl && maxLines == 1) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(ellipsize, 0, this.end, this.paint, max);
        builder.setAlignment(this.alignment);
        builder.setIncludePad(includePad);
        TextDirectionHeuristic textDirectionHeuristic;
        // The direction comes from isRtl and is not detected from the text.
        if (isRtl) {
            textDirectionHeuristic = TextDirectionHeuristics.RTL;
        } else {
            textDirectionHeuristic = TextDirectionHeuristics.LTR;
        }
        builder.setTextDirection(textDirectionHeuristic);

        if (this.ellipsize != null) {
            builder.setEllipsize(this.ellipsize);
        }

        builder.setMaxLines(this.maxLines);
        // With spacing at add 0 and multiplier 1, the builder's own spacing is left unchanged.
        if (this.spacingAdd != 0.0f || this.spacingMult != 1.0f) {
            builder.setLineSpacing(this.spacingAdd, this.spacingMult);
        }
        if (this.maxLines > 1) {
            builder.setHyphenationFrequency(this.hyphenationFrequency);
        }
        // layoutListener must be a TextInputLayoutConfigurer whose owner is a TextInputLayout, or
        // these casts throw.
        if (layoutListener != null) {
            TextInputLayout commonGroundView = (TextInputLayout) ((TextInputLayoutConfigurer) layoutListener).owner;
            int[][] STATE_SET_ERROR = com.google.android.material.textfield.TextInputLayout.c1;
            android.widget.TextView inputView = commonGroundView.z;
            builder.setBreakStrategy(inputView.getBreakStrategy());
        }
        return builder.build();
    }
}
