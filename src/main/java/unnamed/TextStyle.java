/*
 * Holds text styling attributes in which -1, null, a false flag or Float.MAX_VALUE means unset.
 * mergeFrom fills only the unset attributes from another style, so values already set here take
 * precedence.
 */
package unnamed;

import android.text.Layout;

public final class TextStyle
{
    /**
     * fontColor counts only when hasFontColor is true; hasBackgroundColor plays the same role for
     * backgroundColor.
     */
    public boolean hasFontColor;
    public int fontColor;
    public int linethrough;
    public int underline;
    public int bold;
    public int italic;
    public boolean hasBackgroundColor;
    public int backgroundColor;
    /**
     * Has no unset marker of its own; it is copied together with fontSizeUnit, whose -1 means
     * unset.
     */
    public float fontSizeEm;
    public int rubyPosition;
    public int textEmphasis;
    public int fontSizeUnit;
    public RubyAnnotation rubyAnnotation;
    public String fontFamily;
    public String language;
    public int textCombine;
    public Layout.Alignment alignment;
    public Layout.Alignment textAlignment;
    public float shearPercentage;
    
    /**
     * Integer attributes start at -1 and shearPercentage at Float.MAX_VALUE so mergeFrom can tell
     * them from set values; booleans start false and references null.
     */
    public TextStyle() {
        this.linethrough = -1;
        this.underline = -1;
        this.bold = -1;
        this.italic = -1;
        this.fontSizeUnit = -1;
        this.textEmphasis = -1;
        this.textCombine = -1;
        this.rubyPosition = -1;
        this.shearPercentage = Float.MAX_VALUE;
    }
    
    /**
     * A null argument changes nothing. Each field is taken from textStyle only if it is unset
     * here. Example: bold -1 here and 1 there gives 1, while bold 0 here stays 0. Copying an unset
     * value leaves the field unset, so chained merges fill the remaining gaps from each style in
     * turn.
     */
    public final void mergeFrom(final TextStyle textStyle) {
        if (textStyle != null) {
            // The value and its flag are copied together, so a color is never taken from a source
            // that has none.
            if (!this.hasFontColor && textStyle.hasFontColor) {
                this.hasFontColor = true;
                this.fontColor = textStyle.fontColor;
            }
            if (this.bold == -1) {
                this.bold = textStyle.bold;
            }
            if (this.italic == -1) {
                this.italic = textStyle.italic;
            }
            if (this.fontFamily == null) {
                if (textStyle.fontFamily != null) {
                    this.fontFamily = textStyle.fontFamily;
                }
            }
            if (this.linethrough == -1) {
                this.linethrough = textStyle.linethrough;
            }
            if (this.underline == -1) {
                this.underline = textStyle.underline;
            }
            if (this.textCombine == -1) {
                this.textCombine = textStyle.textCombine;
            }
            if (this.alignment == null) {
                if (textStyle.alignment != null) {
                    this.alignment = textStyle.alignment;
                }
            }
            if (this.textAlignment == null) {
                if (textStyle.textAlignment != null) {
                    this.textAlignment = textStyle.textAlignment;
                }
            }
            if (this.rubyPosition == -1) {
                this.rubyPosition = textStyle.rubyPosition;
            }
            // Unit and size move as a pair, so a size is never combined with another style's unit.
            if (this.fontSizeUnit == -1) {
                this.fontSizeUnit = textStyle.fontSizeUnit;
                this.fontSizeEm = textStyle.fontSizeEm;
            }
            if (this.rubyAnnotation == null) {
                this.rubyAnnotation = textStyle.rubyAnnotation;
            }
            if (this.shearPercentage == Float.MAX_VALUE) {
                this.shearPercentage = textStyle.shearPercentage;
            }
            if (!this.hasBackgroundColor && textStyle.hasBackgroundColor) {
                this.hasBackgroundColor = true;
                this.backgroundColor = textStyle.backgroundColor;
            }
            if (this.textEmphasis == -1) {
                if (textStyle.textEmphasis != -1) {
                    this.textEmphasis = textStyle.textEmphasis;
                }
            }
        }
    }
}
