package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the PDF SDK's note pager view (renamed), as ZoomGestureListener reads it: its
 * listener. Nothing in the app shows one.
 */
public class PagerView extends FrameLayout {
    public PagerListener listener;

    public PagerView(Context context) {
        super(context);
    }
}
