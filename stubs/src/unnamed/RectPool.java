package unnamed;

import android.graphics.Rect;

/** Stand-in for the PDF SDK's rectangle pool (renamed): the same pool as Defaults.DEFAULT_CONFIG. */
public class RectPool {
    public static final RectPool instance = new RectPool();

    public void recycle(Rect r) {
        Defaults.DEFAULT_CONFIG.release(r);
    }
}
