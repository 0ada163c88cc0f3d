package unnamed;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.soldebex.pdf.Rect;

/**
 * Stand-in for the PDF SDK's thumbnail cache (renamed) that PDFViewCtrl keeps in k_2: page
 * thumbnails by page number. The stand-in core renders no thumbnails, so it stays empty in the
 * viewer.
 */
public class MultiTypeHolder2 {
    public final int kind;
    public SparseArray target = new SparseArray();

    public MultiTypeHolder2(int kind, boolean unused) {
        this.kind = kind;
    }

    public void cacheThumbnail(int page, Bitmap bitmap, Rect pageRect, Rect cropRect) {
        PageThumbnail thumbnail = new PageThumbnail();
        thumbnail.bitmap = bitmap;
        thumbnail.pageRect = pageRect;
        thumbnail.cropRect = cropRect;
        target.put(page, thumbnail);
    }

    public void clear() {
        target.clear();
    }
}
