/*
 * Text view that, after a text appearance is applied, also applies a line height from that
 * appearance when a theme flag allows it. The static helper tries attribute indices in turn,
 * resolves theme references, and returns -1 when none gives a size.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorririx.greatcoursesplus.R;

public final class LineHeightTextView extends AppCompatTextView {

    // Returns the first non-negative dimension among the given attributes, resolving theme attribute references.
    public static int resolveDimensionPixelSize(final Context context, final TypedArray typedArray, final int... array) {
        int dimensionPixelSize = -1;
        int i = 0;
        while (i < array.length) {
            final int n = array[i];
            // The check sits at the top of the loop, so the loop stops at the first index that
            // produced a size of zero or more.
            if (dimensionPixelSize >= 0) {
                break;
            }
            final TypedValue typedValue = new TypedValue();
            Label_0053: {
                // Type 2 is TypedValue.TYPE_ATTRIBUTE, so the value points at a theme attribute
                // and the theme is asked to resolve it.
                if (typedArray.getValue(n, typedValue) && typedValue.type == 2) {
                    final TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[] { typedValue.data });
                    dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(0, -1);
                    // The temporary TypedArray is recycled as soon as its single value is read.
                    obtainStyledAttributes.recycle();
                    break Label_0053;
                }
                // An unset index yields -1, so the loop moves on. For indices {2, 4}, an unset 2
                // falls through to 4.
                dimensionPixelSize = typedArray.getDimensionPixelSize(n, -1);
            }
            ++i;
        }
        return dimensionPixelSize;
    }

    @Override
    public final void setTextAppearance(Context context, int resourceId) {
        super.setTextAppearance(context, resourceId);
        if (MediaUtils.getBooleanFromAttr(context, true, R.attr.textAppearanceLineHeightEnabled)) {
            final TypedArray typedArray = context.getTheme().obtainStyledAttributes(resourceId, Styleable.TEXT_APPEARANCE);
            final int lineHeight = resolveDimensionPixelSize(this.getContext(), typedArray, new int[] { 2, 4 });
            typedArray.recycle();
            // A negative result means neither index gave a size, and the current line height is
            // kept.
            if (lineHeight >= 0) {
                this.setLineHeight(lineHeight);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
