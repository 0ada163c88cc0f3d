/*
 * Mutable holder for a page's rendered bitmap together with its page and crop rectangles.
 */
package unnamed;

import android.graphics.Bitmap;

import com.soldebex.pdf.Rect;

public final class PageThumbnail {

    public Bitmap bitmap;
    public Rect pageRect;
    public Rect cropRect;
}
