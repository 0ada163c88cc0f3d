/*
 * Abstract rich-text editor view that keeps one style object per formatting feature and forwards
 * the font setters to them. The style fields are public and never assigned here, so they must be
 * filled before setFontResource, setFontSize or setTextColor runs, or those calls fail with a
 * NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.soldebex.richeditor.styles.ARE_Alignment;
import com.soldebex.richeditor.styles.ARE_Bold;
import com.soldebex.richeditor.styles.ARE_FontColor;
import com.soldebex.richeditor.styles.ARE_FontSize;
import com.soldebex.richeditor.styles.ARE_Fontface;
import com.soldebex.richeditor.styles.ARE_IndentLeft;
import com.soldebex.richeditor.styles.ARE_IndentRight;
import com.soldebex.richeditor.styles.ARE_Italic;
import com.soldebex.richeditor.styles.ARE_ListBullet;
import com.soldebex.richeditor.styles.ARE_ListNumber;
import com.soldebex.richeditor.styles.ARE_Quote;
import com.soldebex.richeditor.styles.ARE_Strikethrough;
import com.soldebex.richeditor.styles.ARE_Subscript;
import com.soldebex.richeditor.styles.ARE_Superscript;
import com.soldebex.richeditor.styles.ARE_Underline;

public abstract class RichEditorStyleView extends AbstractRichEditor {

    /**
     * Starts as null and is not set anywhere in this class.
     */
    public EditorStyleState styleState = null;

    public ARE_FontSize fontSizeStyle;

    public ARE_Fontface fontfaceStyle;

    public ARE_Bold boldStyle;

    public ARE_Italic italicStyle;

    public ARE_Underline underlineStyle;

    public ARE_Strikethrough strikethroughStyle;

    public ARE_Subscript subscriptStyle;

    public ARE_Superscript superscriptStyle;

    public ARE_Quote quoteStyle;

    public ARE_FontColor fontColorStyle;

    public ARE_ListNumber listNumberStyle;

    public ARE_ListBullet listBulletStyle;

    public ARE_IndentRight indentRightStyle;

    public ARE_IndentLeft indentLeftStyle;

    /**
     * Left, center and right alignment each get a separate ARE_Alignment object.
     */
    public ARE_Alignment leftAlignmentStyle;

    public ARE_Alignment centerAlignmentStyle;

    public ARE_Alignment rightAlignmentStyle;

    public RichEditorStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFontResource(FontResource fontResource) {
        this.fontfaceStyle.apply(fontResource);
    }

    public void setFontSize(int i) {
        this.fontSizeStyle.apply(i);
    }

    public void setTextBackgroundColor(int i) {
    }

    @Override
    public void setTextColor(int i) {
        // Drops the alpha channel before applying the color.
        int rgb = Color.rgb(Color.red(i), Color.green(i), Color.blue(i));
        // For example, 0x80FF0000 becomes 0xFFFF0000, since Color.rgb always sets the alpha to
        // 255.
        this.fontColorStyle.apply(rgb);
    }

    @Override
    public final void applyFontResource(FontResource fontResource) {
        setFontResource(fontResource);
    }
}
