/*
 * Background task that produces one thumbnail bitmap per StampEntry and shows them in a
 * RecyclerView through a new StampAdapter. Entries without a custom option load directly through
 * PdfUtil.loadBitmap. Other entries decode a cached file, which is first generated with
 * PdfUtil.cacheThumbnail when the check on it fails. Items, sizes and both weak references must be
 * set before execution. The progress bar appears at the first generation through onProgressUpdate
 * and is hidden in onPostExecute.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public final class ThumbnailLoadTask extends AsyncTaskBase {

    /**
     * Size passed to PdfUtil.loadBitmap; only the height also goes to cacheThumbnail.
     */
    public int thumbHeight;

    public int thumbWidth;

    public StampEntry[] items;
    public WeakReference recyclerViewRef;
    public WeakReference progressBarRef;

    @Override
    public final Object doInBackground(Object[] params) {
        Void[] voids = (Void[]) params;
        int thumbHeight = this.thumbHeight;
        StampEntry[] items = this.items;
        int length = items.length;
        Bitmap[] bitmaps = new Bitmap[length];
        boolean isPublishingCalled = false;

        // Stops early once cancelled; the remaining slots stay null and the partly filled array is
        // still returned.
        for (int index = 0; index < length && !isCancelled(); ++index) {
            StampEntry item = items[index];
            if (item.customOption == null) {
                Context context = getContext();
                String path = items[index].path;
                bitmaps[index] = PdfUtil.loadBitmap(thumbWidth, thumbHeight, context, path);
            } else {
                String filePath = item.getCacheKey(getContext());
                boolean cached = com.soldebex.pdf.model.a.a(getContext(), filePath);
                Bitmap bitmap = null;
                if (cached) {
                    Context context = getContext();
                    // Decoding holds the lock on that class so it never overlaps other code
                    // synchronized on it; a null context leaves the slot null.
                    synchronized (com.soldebex.pdf.model.a.class) {
                        if (context != null) {
                            bitmap = BitmapFactory.decodeFile(com.soldebex.pdf.model.a.b(context, filePath));
                        }
                    }
                    bitmaps[index] = bitmap;
                } else {
                    // show the progress bar once, before the first thumbnail has to be generated
                    if (!isPublishingCalled) {
                        this.publishProgress(new Void[0]);
                        isPublishingCalled = true;
                    }
                    PdfUtil.cacheThumbnail(getContext(), items[index], thumbHeight);
                    // Checks again after generation; if the check still fails, the slot stays null
                    // and no retry follows.
                    if (com.soldebex.pdf.model.a.a(getContext(), filePath)) {
                        Context context = getContext();
                        synchronized (com.soldebex.pdf.model.a.class) {
                            if (context != null) {
                                bitmap = BitmapFactory.decodeFile(com.soldebex.pdf.model.a.b(context, filePath));
                            }
                        }
                        bitmaps[index] = bitmap;
                    }
                }
            }
        }
        return bitmaps;
    }

    @Override
    public final void onPostExecute(Object o) {
        Bitmap[] bitmaps = (Bitmap[]) o;
        super.onPostExecute(bitmaps);


        RecyclerView recyclerView = (RecyclerView) this.recyclerViewRef.get();
        // The adapter is installed only while the RecyclerView is still reachable, and null slots
        // are passed to it as they are.
        if (recyclerView != null && bitmaps != null) {
            StampAdapter adapter = new StampAdapter();
            adapter.stampBitmaps = bitmaps;
            recyclerView.setAdapter(adapter);
        }



        // Hidden whether or not an adapter was set, so a collected RecyclerView does not leave the
        // bar spinning.
        View progressBar = (ProgressBar) this.progressBarRef.get();
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        super.onProgressUpdate((Void[]) values);
        View progressBar = (ProgressBar) this.progressBarRef.get();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public ThumbnailLoadTask(Context context) {
        super(context);
    }
}
