package com.soldebex.pdf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Debug;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.AnnotationItem;
import unnamed.BitmapRecycler;
import unnamed.FindTextResult;
import unnamed.MultiTypeHolder2;
import unnamed.PathPainter;
import unnamed.RectPool;
import unnamed.SharedBoundsAnimator;
import unnamed.Strings;
import unnamed.TileManager;
import unnamed.TouchListener;
import unnamed.ViewCtrlHandler;

/**
 * View component that displays PDF documents.
 */
public class PDFViewCtrl extends ViewGroup {

    /**
     * SearchResult represents the outcome of a search task.
     */
    public enum SearchResult {
        NOT_FOUND(0), //!< Specifies that the document does not contain the search result.
        FOUND(1),     //!< Specifies that the document contains the search result.
        CANCELED(-1), //!< Specifies that the search task has been canceled.
        /**
         * INVALID_INPUT uses 2 rather than continuing the sign pattern, so callers must compare by
         * value, not by ordinal.
         */
        INVALID_INPUT(2);

        private final int value;

        SearchResult(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * ProgressState refers to the different states in a progress update event.
     */
    public enum ProgressState {
        BEGIN(-1),    //!< Progress is starting.
        ONGOING(0),   //!< Progress is ongoing.
        END(1),       //!< Progress is complete.
        /**
         * SILENT shares value 0 with ONGOING, so getValue() alone cannot tell the two apart.
         */
        SILENT(0);    //!< Progress is running and no progress update is required.

        private final int value;

        ProgressState(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * TaskStatus refers to the different states of a task's status
     */
    public enum TaskStatus {
        FINISHED(0), //!< Specifies that the associated task has been finished.
        PROGRESS(1), //!< Specifies that the associated task is still ongoing.
        FAILED(2);   //!< Specifies that the associated task has been failed.

        private final int value;

        TaskStatus(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * PagePresentationMode can be used to set the layout and display modes of the
     * PDFViewCtrl.
     */
    public enum PagePresentationMode {
        SINGLE(1),
        SINGLE_CONT(2), //!< Single continuous mode
        FACING(3), //!< Facing mode
        FACING_CONT(4), //!< Continuous facing mode
        FACING_COVER(5), //!< Facing cover mode (the first page is shown as the cover)
        FACING_COVER_CONT(6), //!< Continuous facing cover mode (the first page is shown as the cover)
        SINGLE_VERT(7),
        FACING_VERT(8),
        FACING_COVER_VERT(9);

        private final int value;

        /**
         * The map is filled in the static block after all constants exist, so lookups see every
         * mode.
         */
        private static SparseArray<PagePresentationMode> valueMap = new SparseArray<>(9);

        static {
            for (PagePresentationMode mode : PagePresentationMode.values()) {
                valueMap.put(mode.value, mode);
            }
        }

        PagePresentationMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Returns null for any int with no matching mode. This overload sits beside the
         * String-based valueOf that every enum has.
         */
        public static PagePresentationMode valueOf(int value) {
            return valueMap.get(value);
        }
    }

    /**
     * User interaction modes
     */
    public enum GestureType {
        SCROLLING(1),    //!< Gesture type is scrolling without fling
        PINCH(2),    //!< Gesture type is pinch
        FLING(3),    //!< Gesture type is fling
        DOUBLE_TAP(4),    //!< Gesture type is double tap
        PAGE_SLIDING(5),    //!< Gesture type is page sliding
        OTHER(0);   //!< Other gesture type

        private final int value;

        GestureType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * PageViewMode can be used to set the zooming and rotation modes of the view.
     */
    public enum PageViewMode {
        FIT_PAGE(0), // Fit the entire page.
        FIT_WIDTH(1), // Fit the page width to view.
        FIT_HEIGHT(2), // Fit the page height to view.
        ZOOM(3), // Custom zoom level.
        NOT_DEFINED(-1); // Zoom mode is undefined.

        private final int value;

        private static SparseArray<PageViewMode> lookup = new SparseArray<>(5);

        static {
            for (PageViewMode viewMode : PageViewMode.values()) {
                lookup.put(viewMode.value, viewMode);
            }
        }

        PageViewMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Returns null for unknown values. NOT_DEFINED maps from -1.
         */
        public static PageViewMode valueOf(int value) {
            return lookup.get(value);
        }
    }

    /**
     * Selection modes for mouse and touch input
     */
    public enum SelectionMode {
        STRUCTURAL(0), //!< The selection follows the structure of the document.
        RECTANGULAR(1); //!< Each glyph (character) on the page is selected if it is within a rectangular area.

        private final int value;

        SelectionMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /*
     * undo management modes in collaborative annotation editing mode
     */
    public enum UndoMode {
        ADMIN_UNDO_OTHERS(1), // The user can undo changes made by another user
        ADMIN_UNDO_OWN(2); // The user can only undo their own changes

        private final int value;

        private static final SparseArray<UndoMode> valueMap;
        static {
            valueMap = new SparseArray<>(2);
            for (UndoMode mode : UndoMode.values()) {
                valueMap.put(mode.value, mode);
            }

        }
        UndoMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Returns null for any value other than 1 or 2.
         */
        public static UndoMode valueOf(int value) {
            return valueMap.get(value);
        }
    }

    public enum PdfxMode {
        OFF(0),
        ON(1),
        PDFX(2);

        private final int value;

        PdfxMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    public ToolManager2 gestureListener;
    public TouchListener gestureDetector;

    public final ViewCtrlHandler animateRunnable;

    public final ViewCtrlHandler actionHandler;

    public final FindTextHandler findTextHandler;

    public final ViewCtrlHandler memoryHandler;

    public final ViewCtrlHandler invalidateHandler;
    public final SharedBoundsAnimator animator;
    public boolean isAnimating;
    public final AtomicInteger requestCounter;

    public boolean isImageSmoothing;
    public boolean isClearing;

    public int currentPage;
    public int firstVisiblePage;
    public boolean isScrolling2;

    public int docLockRead;
    public boolean isDrawing;
    public final ReentrantLock bitmapLock2;
    public final ReentrantLock renderLock;
    public static boolean debugLogging;
    public static boolean debugOutput;

    public final SparseArray mBitmapCache;
    public final MultiTypeHolder2 bitmapCache;
    public final TileManager tileManager;
    public final ArrayList mPageIndexes;

    public boolean autoFitEnabled;
    public int contentHeight;
    public boolean isSnapping;
    public PDFDoc document;
    public final RectF clipRect2;
    public final RectF visibleBounds;
    public final boolean flingVertical;

    public boolean flingEnabled;

    public class RenderCallback {
        @SuppressWarnings("unused")
        private void CreateTileProc(PDFViewCtrl pdfViewCtrl, int[] pixelBuffer, int bufferWidth,
                                    int bufferHeight, int tileWidth, int tileHeight, int pageNumber,
                                    long nativePtr, boolean lastPart, boolean topLeftCornerPart,
                                    int partIndex, boolean fullyInside, int viewWidth, int viewHeight,
                                    int annotNum, int annotBmpWidth, int annotBmpX, int annotBmpY) {
        }

        @SuppressWarnings("unused")
        private void AnnotBitmapProc(PDFViewCtrl pdfViewCtrl, int op, int[] pixelBuffer, int bufferWidth,
                                     int bufferHeight, int bufferStride, int pageNumber, int annotNum,
                                     long nativePtr, long tileNum, long phase,
                                     int tileWidth, int tileHeight, int type, int sequence) {

            try {
                if (debugLogging) {
                    Log.d("annotlayer", "operation: " + op);
                    Log.d("annotlayer", String.format("w: %d, h: %d, pg: %d", bufferWidth, bufferHeight, pageNumber));
                    Log.d("annotlayer", String.format("annot_index %d, key %d, x: %d, y: %d, xOff: %d, yOff: %d", annotNum, nativePtr, tileNum, phase, tileWidth, tileHeight));
                }

                // Ops 128 to 132 are control operations that carry no pixels. All other op values
                // are treated as tile data in the final branch.
                if (op == 132) {
                    TileManager tm = tileManager;
                    // Stale callbacks are dropped. The check compares by subtraction rather than
                    // with "<", so the order stays correct after the int counter wraps. For
                    // example, lastSequence = Integer.MAX_VALUE and sequence = Integer.MIN_VALUE
                    // give a difference of 1, so the newer update is accepted.
                    if ((sequence - tm.lastSequence) < 0) {
                        return;
                    }
                    tm.lastSequence = sequence;

                    renderLock.lock();
                    try {
                        TileManager manager = tileManager;
                        // Negative page numbers or keys are ignored. Only an item that already
                        // exists has its handle updated and is put back into its bucket.
                        if (pageNumber >= 0 && nativePtr >= 0L) {
                            AnnotationItem item = manager.findTile(nativePtr, pageNumber, 1);
                            if (item != null) {
                                item.handle = bufferWidth;
                                manager.getBucket(pageNumber, 1).items.put(item, item);
                            }
                        }
                    } catch (Exception e) {
                        if (debugLogging) e.printStackTrace();
                    } finally {
                        renderLock.unlock();
                    }
                } else if (op == 128) {
                    TileManager tm = tileManager;
                    // Same wrap-safe staleness check as the op 132 branch. It must run before
                    // lastSequence is overwritten below.
                    if ((sequence - tm.lastSequence) < 0) {
                        return;
                    }
                    tm.lastSequence = sequence;

                    renderLock.lock();
                    try {
                        tileManager.setBitmapSize(nativePtr, pageNumber, tileWidth, tileHeight, (int) tileNum, (int) phase, bufferWidth, bufferHeight);
                    } catch (Exception e) {
                        if (debugLogging) e.printStackTrace();
                    } finally {
                        renderLock.unlock();
                    }
                } else if (op == 129) {
                    removeTileProc(-1, nativePtr, pageNumber, sequence, 1);
                } else if (op == 130) {
                    // Passing -1 for key and page, rather than the values given as in op 129,
                    // removes across all keys and pages.
                    removeTileProc(-1, -1L, -1, sequence, 1);
                } else if (op == 131) {
                    invalidateHandler.sendEmptyMessage(0);
                    PDFViewCtrl.this.postInvalidate();
                } else {
                    // While clearing is in progress, incoming annotation buffers are discarded
                    // rather than cached.
                    if (isClearing) {
                        String msg = String.format("Ignore annotation %d due to out of memory", annotNum);
                        if (debugOutput) {
                            logMessage(4, getCallerLineNumber(false), msg);
                        } else {
                            Log.e("PDFNet", msg);
                        }
                        return;
                    }
                    if (isLayoutReady() && pageNumber >= firstVisiblePage && pageNumber <= currentPage) {
                        return;
                    }

                    // An empty or null buffer means native allocation failed. Nothing is drawn,
                    // and a purge is scheduled instead.
                    if (pixelBuffer == null || pixelBuffer.length == 0) {
                        if (debugOutput) {
                            logMessage(4, getCallerLineNumber(false), "Null buffer, will invoke purge memory");
                        } else {
                            Log.e("PDFNet", "not enough memory to allocate the bitmap");
                        }
                        memoryHandler.scheduleUpdate();
                        return;
                    }

                    Bitmap bitmap = null;
                    PathPainter painter = null;
                    // Ops 3 and 4 draw vector paths straight from the pixel buffer. Op 4 switches
                    // both paints to MULTIPLY blending. Ops 2 and 4 are the ones flagged true to
                    // addTile.
                    if (op == 3 || op == 4) {
                        painter = new PathPainter(pixelBuffer);
                        painter.multiply = op == 4;
                        if (painter.multiply) {
                            painter.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                            painter.fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                        }

                        // Here tileNum and phase are the origin and tileWidth/tileHeight the
                        // extent. For example, origin (40, 60) with size 100x50 gives the rect
                        // (40, 60, 140, 110).
                        painter.bounds = new android.graphics.Rect((int) tileNum, (int) phase, (int) (tileNum + tileWidth), (int) (phase + tileHeight));
                    } else if (op == 1 || op == 2) {
                        // A recycled bitmap of matching size is refilled from the buffer. A new
                        // one is created only when the recycler has none. On OutOfMemoryError the
                        // annotation is dropped and a memory purge is scheduled.
                        bitmap = BitmapRecycler.instance.get(bufferWidth, bufferHeight);
                        if (bitmap == null) {
                            try {
                                bitmap = Bitmap.createBitmap(pixelBuffer, bufferWidth, bufferHeight, Bitmap.Config.ARGB_8888);
                            } catch (OutOfMemoryError e) {
                                if (debugOutput) {
                                    logMessage(4, getCallerLineNumber(false), Strings.withId(annotNum, "Can't create bitmap due to out of memory:"));
                                } else {
                                    Log.e("PDFNet", "Can't create bitmap due to out of memory:" + annotNum);
                                }
                                memoryHandler.scheduleUpdate();
                                return;
                            }
                        } else {
                            bitmap.setPixels(pixelBuffer, 0, bufferWidth, 0, 0, bufferWidth, bufferHeight);
                        }

                        painter = new PathPainter(bitmap);
                        // For bitmap ops, tileWidth/tileHeight act as the origin and the buffer
                        // size as the extent. For example, offset 10 with bufferWidth 256 gives
                        // left 10 and right 266.
                        painter.bounds = new android.graphics.Rect((int) (tileWidth + 0.5), (int) (tileHeight + 0.5), (int) (tileWidth + bufferWidth + 0.5), (int) (tileHeight + bufferHeight + 0.5));
                    }

                    // The lock is taken before the try so the finally block never unlocks a lock
                    // that was not acquired. All tileManager changes happen under renderLock.
                    renderLock.lock();
                    if (debugLogging) Log.i("annotlayer", String.format("Got tile: page %d - index %d - sequence %d", pageNumber, annotNum, sequence));
                    try {
                        Log.d("annotlayer", "addTile core w: " + bufferWidth + " h:" + bufferHeight);
                        tileManager.addTile(nativePtr, pageNumber, tileWidth, tileHeight, (int) tileNum, (int) phase, bufferWidth, bufferHeight, bitmap, painter, sequence, 1, op == 2 || op == 4, annotNum);
                    } catch (Exception e) {
                        if (debugLogging) e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        if (debugOutput) {
                            logMessage(4, getCallerLineNumber(false), "Will invoke purge memory when batch of tiles is done");
                        } else {
                            Log.e("PDFNet", "Will invoke purge memory when batch of tiles is done");
                        }
                        memoryHandler.scheduleUpdate();
                    } finally {
                        renderLock.unlock();
                    }

                    // The listener is called outside renderLock and gets a copy of the painter,
                    // not the instance stored in the tile manager.
                    ToolManager2 listener = gestureListener;
                    if (listener != null) {
                        listener.onAnnotPainterUpdated(pageNumber, nativePtr, PathPainter.copy(painter));
                    }
                }
            } catch (Throwable e) {
                // Every Throwable, checked ones included, leaves this callback unchecked, so the
                // method can keep its signature without a throws clause.
                throw rethrowUnchecked(e);
            }
        }

        // called from native code
        @SuppressWarnings("unused")
        private void DeluxeCreateTileProc(PDFViewCtrl pdfViewCtrl, int[] pixelBuffer, int bufferWidth,
                                          int bufferHeight, int bufferStride, int pageNumber,
                                          long x, long y, int tileNum, int tileWidth, int tileHeight,
                                          int slotId, int renderStage, int type, int sequence) {
            if (isClearing) {
                String msg = String.format("Ignore Tile %d due to out of memory", tileNum);
                if (debugOutput) {
                    logMessage(4, getCallerLineNumber(false), msg);
                } else {
                    Log.e("PDFNet", msg);
                }
                return;
            }
            // Type 3 buffers are exempt from this skip and always reach the thumbnail cache below.
            if (isLayoutReady() && type != 3 && pageNumber >= firstVisiblePage && pageNumber <= currentPage) {
                return;
            }

            if (pixelBuffer == null || pixelBuffer.length == 0) {
                if (debugOutput) {
                    logMessage(4, getCallerLineNumber(false), "Null buffer, will invoke purge memory");
                } else {
                    Log.e("PDFNet", "not enough memory to allocate the bitmap");
                }
                memoryHandler.scheduleUpdate();
                return;
            }

            Bitmap bitmap = BitmapRecycler.instance.get(bufferWidth, bufferHeight);
            if (bitmap == null) {
                try {
                    bitmap = Bitmap.createBitmap(pixelBuffer, bufferWidth, bufferHeight, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e) {
                    if (debugOutput) {
                        logMessage(4, getCallerLineNumber(false), Strings.withId(tileNum, "Can't create bitmap due to out of memory:"));
                    } else {
                        Log.e("PDFNet", "Can't create bitmap due to out of memory:" + tileNum);
                    }
                    memoryHandler.scheduleUpdate();
                    return;
                }
            } else {
                bitmap.setPixels(pixelBuffer, 0, bufferWidth, 0, 0, bufferWidth, bufferHeight);
            }


            Rect pageBoxRect = null;
            Rect pageViewBoxRect = null;

            // For type 3 the page boxes are read under the document read lock. The locked flag
            // makes sure the lock is released only if lockDocRead returned. If reading fails, the
            // empty rects created above are passed on.
            if (type == 3) {
                boolean locked = false;
                try {
                    pageBoxRect = new Rect();
                    pageViewBoxRect = new Rect();
                    lockDocRead();
                    locked = true;
                    Page page = getDoc().getPage(pageNumber);
                    pageBoxRect = page.getCropBox();
                    pageViewBoxRect = page.getBox(getPageBox());
                } catch (Exception e) {
                    // do nothing
                } finally {
                    if (locked) {
                        releaseDocReadLock();
                    }
                }
            }

            renderLock.lock();
            if (debugLogging) Log.i("TILES", String.format("Got tile: page %d - id %d - sequence %d", pageNumber, tileNum, sequence));
            TileManager manager = tileManager;
            // The first tile after the manager is reset fixes the base one below its own sequence,
            // so that tile itself counts as newer. For example, sequence 7 gives baseSequence 6.
            if (!manager.hasBase) {
                manager.hasBase = true;
                manager.baseSequence = sequence - 1;
            }
            try {
                if (type != 3) {
                    // Slots are created lazily, the first time a tile for that slotId arrives.
                    if (manager.slots.get(slotId) == null) {
                        tileManager.createSlot(slotId);
                    }
                    tileManager.addTile(tileNum, pageNumber, x, y, tileWidth, tileHeight, bufferWidth, bufferHeight, bitmap, null, sequence, 0, false, -1);
                } else {
                    bitmapCache.cacheThumbnail(pageNumber, bitmap, pageBoxRect, pageViewBoxRect);
                    if (debugLogging) Log.d("com.soldebex.pdf.PDFViewCtrl", "received thumbnails for page: " + pageNumber);
                }
            } catch (Exception e) {
                if (debugLogging) e.printStackTrace();
            } catch (OutOfMemoryError e) {
                if (debugOutput) {
                    logMessage(4, getCallerLineNumber(false), "Will invoke purge memory when batch of tiles is done");
                } else {
                    Log.e("PDFNet", "Will invoke purge memory when batch of tiles is done");
                }
                memoryHandler.scheduleUpdate();
            } finally {
                renderLock.unlock();
            }


            if (type == 3) {
                PDFViewCtrl.this.postInvalidate();
            } else {
                // stage 0 finished: release or defer the page's pending rect
                if (renderStage == 0) {
                    bitmapLock2.lock();
                    try {
                        isSnapping = true;
                        android.graphics.Rect oldBm = (android.graphics.Rect) mBitmapCache.get(pageNumber);
                        if (oldBm != null) {
                            SharedBoundsAnimator currentAnimator = animator;
                            if (currentAnimator != null && !currentAnimator.paused) {
                                mPageIndexes.add(pageNumber);
                            } else {
                                // The rect goes back to the shared pool and must not be used again
                                // through mBitmapCache. Once the cache is empty, any queued page
                                // indexes have nothing left to release and are cleared.
                                RectPool.instance.recycle(oldBm);
                                mBitmapCache.remove(pageNumber);
                                if (mBitmapCache.size() == 0) {
                                    mPageIndexes.clear();
                                }
                            }
                        }
                    } finally {
                        bitmapLock2.unlock();
                    }

                    // Only type 0 tiles also send message 1 to the invalidate handler. Every
                    // stage-0 tile posts a redraw.
                    if (type == 0) {
                        invalidateHandler.sendEmptyMessage(1);
                    }
                    PDFViewCtrl.this.postInvalidate();
                }
            }

            // Dividing by 1048576 (bytes per MiB) turns byte counts into megabytes. For example,
            // 268435456 bytes is logged as 256MB.
            if (debugOutput || debugLogging) {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    activityManager.getMemoryInfo(mi);
                    if (debugOutput) {
                        String msg = Strings.concatWithSize(new StringBuilder("available memory size: ").append(mi.availMem / 1048576L)
                                .append("MB, native heap allocated size: "), Debug.getNativeHeapAllocatedSize() / 1048576L, "MB");
                        logMessage(1, getCallerLineNumber(false), msg);
                    }
                }
                if (debugLogging) {
                    Log.v("MemorySize", "available memory size: " + mi.availMem / 1048576L + "MB");
                    Log.v("MemorySize", "native heap allocated size: " + Debug.getNativeHeapAllocatedSize() / 1048576L + "MB");
                }
            }
        }

        // called from native code
        @SuppressWarnings("unused")
        private void ErrorReportProcCallback(String error) {
            // Native callbacks only hand work to a Handler. The payload is always a Vector, so the
            // receiving handler must unpack msg.obj as a Vector.
            Thread.yield();

            Message msg = new Message();
            msg.setTarget(animateRunnable);
            Vector<String> vector = new Vector<String>();
            vector.add(error);
            msg.obj = vector;
            msg.sendToTarget();
        }

        // called from native code
        @SuppressWarnings("unused")
        private void DoActionCompletedCallback(PDFViewCtrl pdfViewCtrl, long nativeAction) {
            Thread.yield();

            // The Action wraps the native pointer passed in. Its handling happens on the handler's
            // thread, not inside this callback.
            Action action = new Action(nativeAction, null);
            Message msg = new Message();
            msg.setTarget(actionHandler);
            Vector<Action> vector = new Vector<Action>();
            vector.add(action);
            msg.obj = vector;
            msg.sendToTarget();
        }

        // called from native code
        @SuppressWarnings("unused")
        private void FindTextProcCallback(boolean response, long nativeFindText) {
            Thread.yield();

            Message msg = new Message();
            msg.setTarget(findTextHandler);
            FindTextResult findTextResult = new FindTextResult(nativeFindText);
            Vector<Object> vector = new Vector<Object>();
            // The payload order is fixed: index 0 is the Boolean response and index 1 is the
            // FindTextResult.
            vector.add(response);
            vector.add(findTextResult);
            msg.obj = vector;
            msg.sendToTarget();
        }
    }

    public enum ScrollDirection {
        VERTICAL, HORIZONTAL, NONE, UNKNOWN
    }
}
