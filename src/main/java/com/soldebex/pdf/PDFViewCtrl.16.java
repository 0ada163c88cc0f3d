package com.soldebex.pdf;

import android.graphics.RectF;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import com.soldebex.common.PDFNetException;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.BitmapRecycler;
import unnamed.DialogHost;
import unnamed.MultiTypeHolder2;
import unnamed.OverlayListener;
import unnamed.PageThumbnail;
import unnamed.TileBucket;
import unnamed.TileManager;
import unnamed.ViewCtrlHandler;

/**
 * PDFViewCtrl displays PDF documents within a ViewGroup.
 */
public class PDFViewCtrl extends ViewGroup {
    public static boolean debugLogging = false;
    public static boolean debugOutput = false;

    public final RectF pageRect;

    public class RenderCallback {

        private void RemoveTileProc(final int pageNum, final long cachedBitmapHandle, final int reqId, final int canvasId) {
            removeTileProc(pageNum, cachedBitmapHandle, reqId, canvasId, 0);
        }

        private void PartDownloadedProcCallback(final int is_thumb, final long fileKey, final int pagenum, final int tile_num, final String link_url, final PDFViewCtrl view) {
            Thread.yield();

            Message msg = new Message();
            msg.setTarget(partHandler);

            Vector<Object> args = new Vector<Object>();
            args.add(is_thumb);
            args.add(fileKey);
            args.add(pagenum);
            args.add(tile_num);
            args.add(link_url);
            // docGeneration is read when the callback fires, not when the message is handled. The
            // argument order is the message layout, so reordering these adds moves every value to
            // a different index.
            args.add(docGeneration);

            msg.obj = args;

            msg.sendToTarget();
        }

        private void removeTileProc(final int pageNum, final long cachedBitmapHandle, final int reqId, final int canvasId, final int bucketId) {
            // The canvas id serves as the sequence number compared against lastNativeSequence and
            // stored as clearSequence.
            int sequence = canvasId;
            boolean needUnlock = false;
            try {
                // The lock is taken inside the try, and needUnlock is set only after lock()
                // returns. The finally block then unlocks only a lock that this call actually
                // holds.
                renderLock.lock();
                needUnlock = true;

                // Bucket 0 only records the clear request and its sequence. It has no staleness
                // check, so an older sequence can overwrite a newer one.
                if (bucketId == 0) {
                    tileManager.clearRequested = true;
                    tileManager.clearSequence = sequence;
                } else if (bucketId == 1) {
                    // ignore requests older than the last handled sequence
                    if (sequence - tileManager.lastNativeSequence < 0) {
                        return;
                    }
                    // The subtraction above keeps ordering correct across int overflow. With
                    // lastNativeSequence at Integer.MAX_VALUE and sequence at Integer.MIN_VALUE,
                    // the difference wraps to 1, so the newer request is accepted rather than
                    // dropped.
                    tileManager.lastNativeSequence = sequence;
                }

                try {
                    // The thumbnail path is tested first and returns before the bucket checks. It
                    // runs for any bucketId and even when that bucket is empty. Removing a missing
                    // reqId from the SparseArray leaves it unchanged.
                    if (reqId > 0 && cachedBitmapHandle <= 0) {
                        // remove a single thumbnail and recycle its bitmap
                        SparseArray thumbs = (SparseArray) bitmapCache.second;
                        PageThumbnail thumb = (PageThumbnail) thumbs.get(reqId);
                        if (thumb != null) {
                            BitmapRecycler.instance.recycle(thumb.bitmap);
                        }
                        // The entry is removed even when it was null, so the thumbnail count shown
                        // in the log is taken after removal.
                        thumbs.remove(reqId);
                        if (debugLogging)
                            Log.i("TILES", String.format("Removing thumb - id %d, thumb count %d, doc %s", reqId,
                                ((SparseArray) bitmapCache.second).size(), PDFDoc.GetFileName(document.handle)));
                        return;
                    }

                    // An empty bucket ends the call here. For bucket 0, clearRequested and
                    // clearSequence have already been set above and stay set.
                    if (tileManager.isBucketEmpty(bucketId)) {
                        return;
                    }

                    // The branches are tested in order and at most one runs. A pageNum of 0 with a
                    // negative handle matches none of them and removes nothing.
                    if (pageNum < 0 && cachedBitmapHandle < 0) {
                        if (debugLogging)
                            Log.i("TILES", String.format("Removing all tiles - sequence %d, doc %s", sequence, PDFDoc.GetFileName(document.handle)));

                        // evict all tiles for this PDFRenderer
                        tileManager.removeAllTiles(bucketId);
                        if (bucketId == 1) {
                            tileManager.lastNativeSequence = sequence;
                        }
                    } else if (pageNum < 0 && cachedBitmapHandle >= 0 && reqId > 0) {
                        // Removing a single tile by reqId with a negative page applies only to
                        // bucket 1. For other buckets this branch does nothing.
                        if (bucketId == 1) {
                            tileManager.removeTile(reqId, cachedBitmapHandle, sequence, bucketId);
                        }
                    } else if (pageNum > 0 && cachedBitmapHandle < 0) {
                        // remove all tiles for one page from the renderer
                        double page_info[] = getPageRectsOnCanvas(pageNum);

                        // page_info holds groups of five doubles. Only the first value of each
                        // group, the page number, is used here, and every group's page is cleared.
                        for (int j = 0; j < page_info.length; j += 5) {
                            int doc_pagenum = (int) page_info[j];
                            if (debugLogging)
                                Log.i("TILES", String.format("Removing page %d - sequence %d, doc %s", doc_pagenum, sequence, PDFDoc.GetFileName(document.handle)));

                            tileManager.removePageTiles(doc_pagenum, bucketId);
                        }
                    } else if (pageNum >= 0 && cachedBitmapHandle >= 0) {
                        tileManager.removeTile(reqId, cachedBitmapHandle, sequence, bucketId);
                        if (debugLogging) {
                            SparseArray buckets = tileManager.buckets;
                            int size = buckets.size();
                            int tileCount = 0;
                            for (int i = 0; i < size; i++) {
                                tileCount += ((TileBucket) buckets.get(buckets.keyAt(i))).tiles.size();
                            }
                            Log.i("TILES", String.format("Removing page %d - id %d, sequence %d, tile count %d, doc %s", reqId, cachedBitmapHandle, sequence,
                                tileCount, PDFDoc.GetFileName(document.handle)));
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are logged and swallowed, so a failed removal leaves the tiles in
                    // place. The lock is still released by the finally block.
                    Log.e("TILES", "Error in remove tile proc!!!! " + e.toString());
                }
            } finally {
                if (needUnlock) {
                    renderLock.unlock();
                }
            }
        }

        private void ThumbAsyncHandlerProc(final int pagenum, final boolean is_valid, final int[] argb, final int width,
                                           final int height) {

            Thread.yield();

            Message msg = new Message();
            msg.setTarget(stopRunnable);

            // An invalid thumbnail sends nothing. The Message built above is then dropped unused.
            if (is_valid) {
                Vector<Object> args = new Vector<Object>();
                args.add(pagenum);
                args.add(argb);
                args.add(width);
                args.add(height);

                msg.obj = args;

                msg.sendToTarget();
            }
        }

        private void OnRequestRenderInWorkerThreadCallback() {
        }

        /**
         * @return maximum bytes available for large bitmap use
         */
        private long GetAvailableTileBytes() {
            // This is 10 * 1024 * 1024 = 10,485,760 bytes.
            final long kWorkspaceSize = 10 * 1024 * 1024;

            long bytesAvailable = Runtime.getRuntime().maxMemory();
            if (debugOutput)
                logMessage(1, getCallerLineNumber(true), "getAllowedMaxHeapSize: " + bytesAvailable);

            long bytesUsed = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            if (debugOutput)
                logMessage(1, getCallerLineNumber(true), "getAllocatedHeapSize: " + bytesUsed);

            // The result is the heap headroom, and below 10 MiB it is reported as 0. With
            // maxMemory 256 MiB and 250 MiB in use, 6 MiB is left, which returns 0. With 200 MiB
            // in use, the full 56 MiB is returned, and the workspace is not subtracted.
            long availableSize = bytesAvailable - bytesUsed;
            if (availableSize < kWorkspaceSize) {
                availableSize = 0;
            }

            if (debugOutput)
                logMessage(1, getCallerLineNumber(true), "getAvailableHeapSize: " + availableSize);

            return availableSize;
        }


        private void RenderEnd(boolean is_canceled) {
            // Cancels the delayed message 0 queued by RenderBegin. Message 1 is sent only when the
            // render was canceled and a documentListener is set.
            PDFViewCtrl.this.flingRunnable.removeMessages(0);

            if (is_canceled && (PDFViewCtrl.this.documentListener != null))
                PDFViewCtrl.this.layoutRunnable.sendEmptyMessage(1);
        }

        private void RenderBegin(final PDFViewCtrl view, final boolean is_visible) {
            PDFViewCtrl.this.flingRunnable.removeMessages(0);
            // Removing the pending message first leaves at most one message 0 queued. Its delay is
            // maxCacheSize milliseconds and restarts from each RenderBegin.
            PDFViewCtrl.this.flingRunnable.sendEmptyMessageDelayed(0, PDFViewCtrl.this.maxCacheSize);

            if (is_visible) {
                // Message 0 goes out only for a visible render with a listener attached. Otherwise
                // only the delayed message is rearmed.
                if (PDFViewCtrl.this.documentListener != null)
                    PDFViewCtrl.this.layoutRunnable.sendEmptyMessage(0);
            }
        }
    }

    final public ViewCtrlHandler flingRunnable;

    public boolean flingEnabled;

    public final TouchHelper partHandler;
    final public ViewCtrlHandler layoutRunnable;
    final public ViewCtrlHandler stopRunnable;

    public int contentHeight;
    public final MultiTypeHolder2 bitmapCache;

    public final int maxCacheSize;

    /**
     * PDFNet's PDFDoc which is internally used for loading and editing PDF documents.
     */
    public PDFDoc document;
    public int anchorX;
    public int scrollX;
    public final TileManager tileManager;

    public DialogHost documentListener;

    public int docGeneration;

    public int facingWidth;

    public final ReentrantLock renderLock = new ReentrantLock();

    public OverlayListener renderListener;

    public boolean clipEnabled;

    public final RectF visibleBounds;
    public final RectF clipRect2;
    public final AtomicInteger requestCounter;

    // *****************************************************************************
    // BEGIN BASIC TYPE DEFINITIONS
    // *****************************************************************************

    /**
     * The layout mode in which PDFViewCrtl should display pages. The current values can be any of
     * {@link PDFViewCtrl.PagePresentationMode}
     */
    public static enum PagePresentationMode {
        SINGLE(1),

        SINGLE_CONT(2),

        FACING(3),

        FACING_CONT(4),

        FACING_COVER(5),

        FACING_COVER_CONT(6),

        SINGLE_VERT(7),

        FACING_VERT(8),

        FACING_COVER_VERT(9);

        private final int value;

        private PagePresentationMode(int v) {
            value = v;
        }

        /**
         * Convert the page presentation mode to integer.
         *
         * @return Integer stored in value field.
         */
        public final int getValue() {
            return value;
        }

        private static SparseArray<PagePresentationMode> valueMap = new SparseArray<PDFViewCtrl.PagePresentationMode>(
            PagePresentationMode.values().length);

        /**
         * Given an integer, return its corresponding PDFViewCtrl.PagePresentationMode.
         *
         * @param value integer to convert to PDFViewCtrl.PagePresentationMode.
         * @return The converted PDFViewCtrl.PagePresentationMode.
         */
        public static PagePresentationMode valueOf(int value) {
            // This returns null for any integer that no constant uses, for example 0 or 10.
            return valueMap.get(value);
        }

        static {
            // Static initializers run in source order, so valueMap is already assigned when this
            // loop runs. Placing this block above the field would throw a NullPointerException
            // during class initialization.
            for (PagePresentationMode type : PagePresentationMode.values()) {
                PagePresentationMode.valueMap.put(type.value, type);
            }
        }
    }

    /**
     * The type of gesture the user is making
     */
    public static enum GestureType2 {
        /**
         * User is scaling the document size
         */
        SCALE,

        /**
         * User is scrolling the document vertically
         */
        VERTICAL_SCROLL,

        /**
         * User is scrolling the document horizontally
         */
        HORIZONTAL_SCROLL,

        /**
         * User is performing another type of gesture which has not yet been identified
         */
        UNKNOWN;

    }

    /**
     * The type of text selection support that PDFViewCtrl supports.
     */
    public static enum SelectionMode {
        /**
         * Structural selection mode.
         */
        STRUCTURAL(0), // 0x00

        /**
         * Rectangular selection mode.
         */
        RECTANGULAR(1); // 0x01

        private final int value;

        private SelectionMode(int v) {
            this.value = v;
        }

        /**
         * Convert the selection mode to integer.
         *
         * @return Integer stored in value field.
         */
        public final int getValue() {
            return this.value;
        }
    }

    /**
     * The direction of the scroll
     */
    public static enum ScrollDirection {
        VERTICAL,
        HORIZONTAL,
        NONE,
        UNKNOWN
    }

    /**
     * The type of gesture the user is making
     */
    public static enum GestureType {
        /**
         * User is scrolling the document
         */
        SCROLLING(1),
        /**
         * User is scaling the document size
         */
        PINCH(2),

        /**
         * User is performing a fling
         */
        FLING(3),

        /**
         * User is double tapping
         */
        DOUBLE_TAP(4),

        /**
         * User is performing a page sliding action
         */
        PAGE_SLIDING(5), // 0x05

        /**
         * User is performing another type of gesture which has not yet been identified
         */
        OTHER(0);

        private final int value;

        private GestureType(int v) {
            this.value = v;
        }

        /**
         * Convert the gesture type to integer.
         *
         * @return Integer stored in value field.
         */
        public final int getValue() {
            return this.value;
        }
    }

    /**
     * Progress state status.
     */
    public static enum ProgressState {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        /**
         * SILENT shares the value 0 with ONGOING, so getValue() cannot tell them apart.
         */
        SILENT(0);

        private final int value;

        private ProgressState(int v) {
            this.value = v;
        }

        /**
         * Convert the progress state to integer.
         *
         * @return Integer stored in value field.
         */
        public final int getValue() {
            return this.value;
        }
    }

    /**
     * The status of the worker task.
     */
    public static enum TaskStatus {
        FINISHED(0),
        PROGRESS(1),
        FAILED(2);

        private final int value;

        private TaskStatus(int v) {
            this.value = v;
        }

        public final int getValue() {
            return this.value;
        }
    }

    /**
     * The stage of the doc loading state.
     */
    public static enum DocLoadStage {
        PAGE(0),
        THUMB(1),
        NAMED_DESTS(2),
        OUTLINE(3),
        FINISHED(4),
        FAILED(5),
        OPENED(6);

        private final int value;

        private DocLoadStage(int v) {
            this.value = v;
        }

        public final int getValue() {
            return this.value;
        }

        private static SparseArray<DocLoadStage> lookup = new SparseArray<PDFViewCtrl.DocLoadStage>(DocLoadStage.values().length);

        public static DocLoadStage valueOf(int value) {
            // This returns null for values outside 0..6.
            return lookup.get(value);
        }

        static {
            for (DocLoadStage type : DocLoadStage.values()) {
                DocLoadStage.lookup.put(type.value, type);
            }
        }

    }

    /**
     * The result of a search.
     */
    public static enum SearchResult {
        NOT_FOUND(0),
        FOUND(1),
        CANCELED(-1),
        INVALID_INPUT(2);

        private final int value;

        private SearchResult(int v) {
            this.value = v;
        }

        public final int getValue() {
            return this.value;
        }
    }

    /**
     * The undo mode of the user
     */
    public static enum UndoMode {
        ADMIN_UNDO_OTHERS(1),
        ADMIN_UNDO_OWN(2);

        private final int value;

        private UndoMode(int v) {
            this.value = v;
        }

        public final int getValue() {
            return this.value;
        }

        private static final SparseArray<UndoMode> valueMap = new SparseArray<UndoMode>(UndoMode.values().length);

        public static UndoMode valueOf(int value) {
            // This returns null for anything other than 1 or 2.
            return valueMap.get(value);
        }

        static {
            for (UndoMode type : UndoMode.values()) {
                valueMap.put(type.value, type);
            }
        }
    }

    /**
     * PDFX mode.
     */
    public static enum PdfxMode {
        OFF(0),
        ON(1),
        PDFX(2);

        private final int value;

        private PdfxMode(int v) {
            this.value = v;
        }

        public final int getValue() {
            return this.value;
        }
    }

    // *****************************************************************************
    // END BASIC TYPE DEFINITIONS
    // *****************************************************************************

    public static class LinkInfo {
        private LinkInfo() {
        }

        public Rect getRect() {
            try {
                return new Rect(mX1, mY1, mX2, mY2);
            } catch (PDFNetException e) {
                // A PDFNetException from the Rect constructor yields null, so callers must handle
                // a null rectangle.
                return null;
            }
        }

        public String getURL() {
            return mUrl;
        }

        /**
         * The coordinates default to 0.0 and the URL to an empty string, so an unfilled LinkInfo
         * gives a zero-sized rect and "".
         */
        private double mX1 = 0.0;
        private double mX2 = 0.0;
        private double mY1 = 0.0;
        private double mY2 = 0.0;

        private String mUrl = "";
    }

}
