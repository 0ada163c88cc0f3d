package unnamed;

import android.graphics.Bitmap;

/**
 * Stand-in for the PDF SDK's bitmap recycler (renamed), over ResourceHolder's bitmap pool:
 * bitmaps given back are handed out again for the same size.
 */
public class BitmapRecycler {
    public static final BitmapRecycler instance = new BitmapRecycler();
    private final ResourceHolder pool = new ResourceHolder(6, false);

    public Bitmap obtain(int width, int height) {
        return pool.getBitmapFromPool(width, height);
    }

    public Bitmap get(int width, int height) {
        return obtain(width, height);
    }

    public void recycle(Bitmap bitmap) {
        pool.putBitmapInPool(bitmap);
    }

    public void recycleAll() {
        pool.clearPool();
    }
}
