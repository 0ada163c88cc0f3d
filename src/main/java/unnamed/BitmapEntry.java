/*
 * Final pairing of an int id with a Bitmap, both set once in the constructor.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapEntry {
    public final Bitmap bitmap;
    public final int id;

    public BitmapEntry(int id, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.id = id;
    }
}
