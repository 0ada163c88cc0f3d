/*
 * FrameLayout params with an added weight and index for each child. The constructors only forward
 * to the superclass, so weight and index start at 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class FilterLayoutParams extends FrameLayout.LayoutParams {

    public float weight;
    public int index;

    public FilterLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public FilterLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public FilterLayoutParams(int width, int height) {
        super(width, height);
    }
}
