package com.soldebex.pdf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;
import android.widget.VideoView;
import com.soldebex.common.Matrix2D;
import com.soldebex.common.PDFNetException;
import com.soldebex.filters.Filter;
import com.soldebex.pdf.controls.FindTextOverlay;
import com.soldebex.pdf.controls.SearchToolbar;
import com.soldebex.sdf.DictIterator;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.SecurityHandler;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.Bidi;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import lombok.SneakyThrows;

import unnamed.AnnotationItem;
import unnamed.BaseViewerFragment;
import unnamed.BitmapPool;
import unnamed.BitmapPoolHolder;
import unnamed.BitmapPools;
import unnamed.BitmapRecycler;
import unnamed.ChunkConfig;
import unnamed.ConcatHelper;
import unnamed.ContentUriSource;
import unnamed.ConversionOptions;
import unnamed.Defaults;
import unnamed.DialogHost;
import unnamed.DocumentLoadHandler;
import unnamed.ErrorReportListener;
import unnamed.ExceptionThrower;
import unnamed.FindTextResult;
import unnamed.MultiTypeHolder2;
import unnamed.OffsetListener;
import unnamed.OverlayListener;
import unnamed.PageBuffer;
import unnamed.PageListener;
import unnamed.PageRenderer;
import unnamed.PageSelection;
import unnamed.PageThumbnail;
import unnamed.PathPainter;
import unnamed.PoolB;
import unnamed.RectPool;
import unnamed.RenderCache;
import unnamed.RenderListener;
import unnamed.RenderTile;
import unnamed.ResourceHolder;
import unnamed.ScaleMath;
import unnamed.ScrollListener;
import unnamed.ScrollOffsetListener;
import unnamed.SearchHost;
import unnamed.SharedBoundsAnimator;
import unnamed.Strings;
import unnamed.TaggedHolder2;
import unnamed.Task2;
import unnamed.TaskRunnable;
import unnamed.TileBucket;
import unnamed.TileManager;
import unnamed.TouchListener;
import unnamed.ViewCtrlHandler;
import unnamed.Callback;
import unnamed.ViewCtrlObserver;
import unnamed.ViewGestureListener;
import unnamed.ZoomGestureListener;

/**
 * PDFViewCtrl displays PDF documents within a ViewGroup.
 * View group that draws pages from tiles, thumbnails and a cached snapshot of an earlier frame.
 * Drawing runs under renderLock.
 * Most calls pass the handle viewCtrlHandle to the underlying viewer methods, and many swallow their
 * exceptions.
 */
@SuppressWarnings("ALL")
public class PDFViewCtrl extends ViewGroup {

    // *****************************************************************************
    // BEGIN BASIC TYPE DEFINITIONS
    // *****************************************************************************

    public enum f {
        SINGLE(1),
        SINGLE_CONT(2),
        FACING(3),
        FACING_CONT(4),
        FACING_COVER(5),
        FACING_COVER_CONT(6),
        SINGLE_VERT(7),
        FACING_VERT(8),
        FACING_COVER_VERT(9);

        private static SparseArray<f> b;
        private final int a;

        static {
            int shift = 2 << 6;
            b = new SparseArray<>(9);
            f[] modes = values();
            for (f mode : modes) {
                b.put(mode.a, mode);
            }
        }

        f(int value) {
            a = value;
        }

        /**
         * Gets the integer value.
         *
         * @return the integer value.
         */
        public final int getValue() {
            return a;
        }

        /**
         * Looks up the reverse map filled in the static block. Values with no mode, such as 0 or
         * 10, return null rather than throwing.
         */
        public static f valueOf(int value) {
            return b.get(value);
        }
    }

    public enum e {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        /**
         * SILENT and ONGOING share value 0, so getValue() cannot tell them apart. This enum has no
         * reverse lookup for that reason.
         */
        SILENT(0);

        private final int a;

        static {
            int flags = 7 | 2;
        }

        e(int value) {
            a = value;
        }

        /**
         * Gets the integer value.
         *
         * @return the integer value.
         */
        public final int getValue() {
            return a;
        }
    }

    public enum k {
        ABSOLUTE(1),
        RELATIVE(2),
        NONE(3);

        private final int a;

        k(int value) {
            a = value;
        }

        /**
         * Gets the integer value.
         *
         * @return the integer value.
         */
        public final int getValue() {
            return a;
        }
    }

    public enum g {
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        /**
         * NOT_DEFINED uses -1, which SparseArray stores like any other key.
         */
        NOT_DEFINED(-1);

        private static SparseArray<g> b = new SparseArray<>(5);
        private final int a;

        static {
            g[] modes = values();
            for (g mode : modes) {
                b.put(mode.a, mode);
            }
        }

        g(int value) {
            a = value;
        }

        /**
         * Gets the integer value.
         *
         * @return the integer value.
         */
        public final int getValue() {
            return a;
        }

        /**
         * Returns null for any value outside -1..3.
         */
        public static g valueOf(int value) {
            return b.get(value);
        }
    }

    public enum d {
        OFF(0),
        ON(1),
        PDFX(2);

        private final int a;

        d(int value) {
            a = value;
        }

        /**
         * Gets the integer value.
         *
         * @return the integer value.
         */
        public final int getValue() {
            return a;
        }
    }

    public enum m {
        VERTICAL,
        HORIZONTAL,
        NONE,
        UNKNOWN
    }

    public enum h {
        SCROLLING(1),
        PINCH(2),
        FLING(3),
        DOUBLE_TAP(4),
        PAGE_SLIDING(5),
        OTHER(0);

        private final int a;

        h(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
        }
    }

    public enum l {
        SCALE,
        VERTICAL_SCROLL,
        HORIZONTAL_SCROLL,
        UNKNOWN
    }

    public enum c {
        PAGE(0),
        THUMB(1),
        NAMED_DESTS(2),
        OUTLINE(3),
        FINISHED(4),
        FAILED(5),
        OPENED(6);

        private static SparseArray<c> b = new SparseArray<>(7);
        private final int a;

        static {
            c[] stages = values();
            for (c stage : stages) {
                b.put(stage.a, stage);
            }
        }

        c(int value) {
            a = value;
        }

        /**
         * Gets the integer value.
         *
         * @return the integer value.
         */
        public final int getValue() {
            return a;
        }

        /**
         * Returns null for any value outside 0..6.
         */
        public static c valueOf(int value) {
            return b.get(value);
        }
    }

    public enum j {
        STRUCTURAL(0),
        RECTANGULAR(1);

        private final int a;

        j(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
        }
    }

    public enum i {
        NOT_FOUND(0),
        FOUND(1),
        CANCELED(-1),
        INVALID_INPUT(2);

        private final int a;

        i(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
        }
    }

    public enum a {
        ADMIN_UNDO_OTHERS(1),
        ADMIN_UNDO_OWN(2);

        private static final SparseArray<a> b = new SparseArray<>(2);
        private final int a;

        static {
            a[] modes = values();
            for (a mode : modes) {
                b.put(mode.a, mode);
            }
        }

        a(int value) {
            a = value;
        }

        /**
         * Gets the integer value.
         *
         * @return the integer value.
         */
        public final int getValue() {
            return a;
        }

        /**
         * Only 1 and 2 map to a constant. Anything else returns null.
         */
        public static a valueOf(int value) {
            return b.get(value);
        }
    }

    public enum b {
        FINISHED(0),
        PROGRESS(1),
        FAILED(2);

        private final int a;

        b(int value) {
            a = value;
        }

        public final int getValue() {
            return a;
        }
    }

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

    public enum PageViewMode {
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        NOT_DEFINED(-1);

        // maps native values back to constants
        private static SparseArray<PageViewMode> lookup = new SparseArray<>(5);
        private final int value;

        static {
            // The initializer on lookup runs before this block because static initializers execute
            // in source order after all constants are built. The constructor therefore cannot
            // register itself, since lookup is still null while the constants are created.
            PageViewMode[] modes = values();
            for (PageViewMode mode : modes) {
                lookup.put(mode.value, mode);
            }
        }

        PageViewMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Returns null for unmapped values. NOT_DEFINED is -1, so a negative key is a real entry
         * here and not a miss.
         */
        public static PageViewMode valueOf(int value) {
            return lookup.get(value);
        }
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

    public enum UndoMode {
        /**
         * Administrative undo, allow undo actions taken by other users.
         */
        ADMIN_UNDO_OTHERS(1),
        /**
         * Administrative undo, only allow undo actions taken by the current user.
         */
        ADMIN_UNDO_OWN(2);

        private static final SparseArray<UndoMode> valueMap = new SparseArray<>(2);
        private final int value;

        static {
            UndoMode[] modes = values();
            for (UndoMode type : modes) {
                valueMap.put(type.value, type);
            }
        }

        UndoMode(int value) {
            this.value = value;
        }

        /**
         * Gets UndoMode's integer value.
         *
         * @return An integer value.
         */
        public final int getValue() {
            return value;
        }

        public static UndoMode valueOf(int value) {
            return valueMap.get(value);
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

    public enum TextSelectionMode {
        STRUCTURAL(0),
        RECTANGULAR(1);

        private final int value;

        TextSelectionMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    public enum AdminUndoMode {
        ADMIN_UNDO_OTHERS(1),
        ADMIN_UNDO_OWN(2);

        /**
         * Values start at 1, so 0 maps to null.
         */
        private static final SparseArray<AdminUndoMode> lookup = new SparseArray<>(2);
        private final int value;

        static {
            AdminUndoMode[] modes = values();
            for (AdminUndoMode mode : modes) {
                lookup.put(mode.value, mode);
            }
        }

        AdminUndoMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        public static AdminUndoMode valueOf(int value) {
            return lookup.get(value);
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

    public enum EventPhase {
        BEGIN(-1),
        /**
         * ONGOING and SILENT share 0, so getValue alone cannot tell them apart.
         */
        ONGOING(0),
        END(1),
        SILENT(0);

        private final int value;

        static {
            int unusedFlags = 7 | 2;
        }

        EventPhase(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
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
     * Only RELATIVE treats the limits as factors on the reference zoom in the clamps of this
     * class.
     */
    public enum ZoomLimitType {
        ABSOLUTE( 1 ),
        RELATIVE( 2 ),
        NONE( 3 );

        private final int value;

        ZoomLimitType( int value ) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Enumeration of scroll direction.
     */
    public enum ScrollDirection {
        VERTICAL,
        HORIZONTAL,
        NONE,
        UNKNOWN
    }

    public enum GestureMode
    {
        SCALE, VERTICAL_SCROLL, HORIZONTAL_SCROLL, UNKNOWN
    }

    public enum ActionStage {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        /**
         * SILENT reuses 0, the same value as ONGOING, so getValue() cannot tell the two apart. No
         * reverse lookup exists for this enum, and adding one keyed by value would let one
         * constant overwrite the other.
         */
        SILENT(0);

        private final int value;

        static {
            int filler = 7 | 2;
        }

        ActionStage(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * There is no reverse lookup, so only the constant-to-int direction is supported.
     */
    public enum LimitMode {
        ABSOLUTE(1),
        RELATIVE(2),
        NONE(3);

        private final int value;

        LimitMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    public enum EventStage {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        /**
         * SILENT has the same value as ONGOING, so getValue cannot tell them apart and no
         * int-to-constant lookup exists here.
         */
        SILENT(0);

        private final int value;

        static {
            int flags = 7 | 2;
        }

        EventStage(int i) {
            this.value = i;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public enum MeasureMode {
        ABSOLUTE(1),
        RELATIVE(2),
        NONE(3);

        private final int value;

        MeasureMode(int i) {
            this.value = i;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public enum Direction {
        VERTICAL,
        HORIZONTAL,
        NONE,
        UNKNOWN
    }

    // *****************************************************************************
    // END BASIC TYPE DEFINITIONS
    // *****************************************************************************

    public static class LinkInfo {
        /**
         * The coordinates default to 0.0 and the URL to an empty string, so an unfilled LinkInfo
         * gives a zero-sized rect and "".
         */
        private double mX1 = 0.0;
        private double mX2 = 0.0;
        private double mY1 = 0.0;
        private double mY2 = 0.0;
        /**
         * Defaults to an empty string, so getURL() returns "" rather than null unless the field is
         * set otherwise.
         */
        private String mUrl = "";

        /**
         * The only constructor is private. GetLinkAt below is declared to return this type.
         */
        private LinkInfo() {}

        /**
         * Returns null when Rect construction throws, so callers must check for null. The fields
         * are declared in x1, x2, y1, y2 order, but Rect takes them as x1, y1, x2, y2.
         */
        public Rect getRect() {
            try {
                return new Rect(mX1, mY1, mX2, mY2);
            } catch (PDFNetException e) {
                return null;
            }
        }

        public String getURL() {
            return mUrl;
        }
    }

    public class RenderCallback {
        /**
         * Codes 128 to 132 manage annotation bitmaps, for example 128 resizes and 129 removes,
         * while codes 1 to 4 draw them. Each group is contiguous, so a new code must not reuse an
         * existing number.
         */
        private static final int ANNOT_OPERATION_ANNOT_RENDERS_COMPLETE = 131;
        private static final int ANNOT_OPERATION_CLEAR_ALL_ANNOT_BITMAPS = 130;
        private static final int ANNOT_OPERATION_MULT_BLEND_ANNOT_BITMAP = 2;
        private static final int ANNOT_OPERATION_MULT_BLEND_ANNOT_VECTOR = 4;
        private static final int ANNOT_OPERATION_NORMAL_ANNOT_BITMAP = 1;
        private static final int ANNOT_OPERATION_NORMAL_ANNOT_VECTOR = 3;
        private static final int ANNOT_OPERATION_REINDEX_ANNOT_BITMAP = 132;
        private static final int ANNOT_OPERATION_REMOVE_ANNOT_BITMAP = 129;
        private static final int ANNOT_OPERATION_RESIZE_ANNOT_BITMAP = 128;
        /**
         * Tile types run from 0 to 3, and 0 is the final render. These ints must stay distinct
         * from one another.
         */
        private static final int TILE_TYPE_FINAL_RENDER = 0;
        private static final int TILE_TYPE_LOW_RES_PREVIEW = 3;
        private static final int TILE_TYPE_OFFSCREEN_RENDER = 2;
        private static final int TILE_TYPE_PROGRESSIVE_RENDER = 1;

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
                if (debugEnabled) {
                    Log.d("annotlayer", "operation: " + op);
                    Log.d("annotlayer", String.format("w: %d, h: %d, pg: %d", bufferWidth, bufferHeight, pageNumber));
                    Log.d("annotlayer", String.format("annot_index %d, key %d, x: %d, y: %d, xOff: %d, yOff: %d", annotNum, nativePtr, tileNum, phase, tileWidth, tileHeight));
                }

                // Ops 128 to 132 are control operations that carry no pixels. All other op values
                // are treated as tile data in the final branch.
                if (op == 132) {
                    TileManager tm = renderedTiles;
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
                        TileManager manager = renderedTiles;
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
                        if (debugEnabled) e.printStackTrace();
                    } finally {
                        renderLock.unlock();
                    }
                } else if (op == 128) {
                    TileManager tm = renderedTiles;
                    // Same wrap-safe staleness check as the op 132 branch. It must run before
                    // lastSequence is overwritten below.
                    if ((sequence - tm.lastSequence) < 0) {
                        return;
                    }
                    tm.lastSequence = sequence;

                    renderLock.lock();
                    try {
                        renderedTiles.setBitmapSize(nativePtr, pageNumber, tileWidth, tileHeight, (int) tileNum, (int) phase, bufferWidth, bufferHeight);
                    } catch (Exception e) {
                        if (debugEnabled) e.printStackTrace();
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
                    v3.sendEmptyMessage(0);
                    PDFViewCtrl.this.postInvalidate();
                } else {
                    // While clearing is in progress, incoming annotation buffers are discarded
                    // rather than cached.
                    if (M) {
                        String msg = String.format("Ignore annotation %d due to out of memory", annotNum);
                        if (internalLogging) {
                            logMessage(4, getCallerLineNumber(false), msg);
                        } else {
                            Log.e("PDFNet", msg);
                        }
                        return;
                    }
                    if (u0() && pageNumber >= firstVisiblePage && pageNumber <= currentPage) {
                        return;
                    }

                    // An empty or null buffer means native allocation failed. Nothing is drawn,
                    // and a purge is scheduled instead.
                    if (pixelBuffer == null || pixelBuffer.length == 0) {
                        if (internalLogging) {
                            logMessage(4, getCallerLineNumber(false), "Null buffer, will invoke purge memory");
                        } else {
                            Log.e("PDFNet", "not enough memory to allocate the bitmap");
                        }
                        w3.scheduleUpdate();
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
                                if (internalLogging) {
                                    logMessage(4, getCallerLineNumber(false), Strings.withId(annotNum, "Can't create bitmap due to out of memory:"));
                                } else {
                                    Log.e("PDFNet", "Can't create bitmap due to out of memory:" + annotNum);
                                }
                                w3.scheduleUpdate();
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
                    if (debugEnabled) Log.i("annotlayer", String.format("Got tile: page %d - index %d - sequence %d", pageNumber, annotNum, sequence));
                    try {
                        Log.d("annotlayer", "addTile core w: " + bufferWidth + " h:" + bufferHeight);
                        renderedTiles.addTile(nativePtr, pageNumber, tileWidth, tileHeight, (int) tileNum, (int) phase, bufferWidth, bufferHeight, bitmap, painter, sequence, 1, op == 2 || op == 4, annotNum);
                    } catch (Exception e) {
                        if (debugEnabled) e.printStackTrace();
                    } catch (OutOfMemoryError e) {
                        if (internalLogging) {
                            logMessage(4, getCallerLineNumber(false), "Will invoke purge memory when batch of tiles is done");
                        } else {
                            Log.e("PDFNet", "Will invoke purge memory when batch of tiles is done");
                        }
                        w3.scheduleUpdate();
                    } finally {
                        renderLock.unlock();
                    }

                    // The listener is called outside renderLock and gets a copy of the painter,
                    // not the instance stored in the tile manager.
                    ToolManager2 listener = currentToolManager;
                    if (listener != null) {
                        listener.onAnnotPainterUpdated(pageNumber, nativePtr, PathPainter.copy(painter));
                    }
                }
            } catch (Throwable e) {
                // Every Throwable, checked ones included, leaves this callback unchecked, so the
                // method can keep its signature without a throws clause.
                throw sneakyThrow(e);
            }
        }

        // called from native code
        @SuppressWarnings("unused")
        private void DeluxeCreateTileProc(PDFViewCtrl pdfViewCtrl, int[] pixelBuffer, int bufferWidth,
                                          int bufferHeight, int bufferStride, int pageNumber,
                                          long x, long y, int tileNum, int tileWidth, int tileHeight,
                                          int slotId, int renderStage, int type, int sequence) {
            if (M) {
                String msg = String.format("Ignore Tile %d due to out of memory", tileNum);
                if (internalLogging) {
                    logMessage(4, getCallerLineNumber(false), msg);
                } else {
                    Log.e("PDFNet", msg);
                }
                return;
            }
            // Type 3 buffers are exempt from this skip and always reach the thumbnail cache below.
            if (u0() && type != 3 && pageNumber >= firstVisiblePage && pageNumber <= currentPage) {
                return;
            }

            if (pixelBuffer == null || pixelBuffer.length == 0) {
                if (internalLogging) {
                    logMessage(4, getCallerLineNumber(false), "Null buffer, will invoke purge memory");
                } else {
                    Log.e("PDFNet", "not enough memory to allocate the bitmap");
                }
                w3.scheduleUpdate();
                return;
            }

            Bitmap bitmap = BitmapRecycler.instance.get(bufferWidth, bufferHeight);
            if (bitmap == null) {
                try {
                    bitmap = Bitmap.createBitmap(pixelBuffer, bufferWidth, bufferHeight, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e) {
                    if (internalLogging) {
                        logMessage(4, getCallerLineNumber(false), Strings.withId(tileNum, "Can't create bitmap due to out of memory:"));
                    } else {
                        Log.e("PDFNet", "Can't create bitmap due to out of memory:" + tileNum);
                    }
                    w3.scheduleUpdate();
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
            if (debugEnabled) Log.i("TILES", String.format("Got tile: page %d - id %d - sequence %d", pageNumber, tileNum, sequence));
            TileManager manager = renderedTiles;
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
                        renderedTiles.createSlot(slotId);
                    }
                    renderedTiles.addTile(tileNum, pageNumber, x, y, tileWidth, tileHeight, bufferWidth, bufferHeight, bitmap, null, sequence, 0, false, -1);
                } else {
                    k_2.cacheThumbnail(pageNumber, bitmap, pageBoxRect, pageViewBoxRect);
                    if (debugEnabled) Log.d("com.soldebex.pdf.PDFViewCtrl", "received thumbnails for page: " + pageNumber);
                }
            } catch (Exception e) {
                if (debugEnabled) e.printStackTrace();
            } catch (OutOfMemoryError e) {
                if (internalLogging) {
                    logMessage(4, getCallerLineNumber(false), "Will invoke purge memory when batch of tiles is done");
                } else {
                    Log.e("PDFNet", "Will invoke purge memory when batch of tiles is done");
                }
                w3.scheduleUpdate();
            } finally {
                renderLock.unlock();
            }


            if (type == 3) {
                PDFViewCtrl.this.postInvalidate();
            } else {
                // stage 0 finished: release or defer the page's pending rect
                if (renderStage == 0) {
                    snapshotLock.lock();
                    try {
                        isSnapping = true;
                        android.graphics.Rect oldBm = (android.graphics.Rect) i0.get(pageNumber);
                        if (oldBm != null) {
                            SharedBoundsAnimator currentAnimator = boundsAnimator;
                            if (currentAnimator != null && !currentAnimator.paused) {
                                j0.add(pageNumber);
                            } else {
                                // The rect goes back to the shared pool and must not be used again
                                // through i0. Once the cache is empty, any queued page
                                // indexes have nothing left to release and are cleared.
                                RectPool.instance.recycle(oldBm);
                                i0.remove(pageNumber);
                                if (i0.size() == 0) {
                                    j0.clear();
                                }
                            }
                        }
                    } finally {
                        snapshotLock.unlock();
                    }

                    // Only type 0 tiles also send message 1 to the invalidate handler. Every
                    // stage-0 tile posts a redraw.
                    if (type == 0) {
                        v3.sendEmptyMessage(1);
                    }
                    PDFViewCtrl.this.postInvalidate();
                }
            }

            // Dividing by 1048576 (bytes per MiB) turns byte counts into megabytes. For example,
            // 268435456 bytes is logged as 256MB.
            if (internalLogging || debugEnabled) {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    activityManager.getMemoryInfo(mi);
                    if (internalLogging) {
                        String msg = Strings.concatWithSize(new StringBuilder("available memory size: ").append(mi.availMem / 1048576L)
                                .append("MB, native heap allocated size: "), Debug.getNativeHeapAllocatedSize() / 1048576L, "MB");
                        logMessage(1, getCallerLineNumber(false), msg);
                    }
                }
                if (debugEnabled) {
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
            msg.setTarget(G3);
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
            msg.setTarget(I3);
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
            msg.setTarget(E3);
            FindTextResult findTextResult = new FindTextResult(nativeFindText);
            Vector<Object> vector = new Vector<Object>();
            // The payload order is fixed: index 0 is the Boolean response and index 1 is the
            // FindTextResult.
            vector.add(response);
            vector.add(findTextResult);
            msg.obj = vector;
            msg.sendToTarget();
        }

        private void RemoveTileProc(final int pageNum, final long cachedBitmapHandle, final int reqId, final int canvasId) {
            removeTileProc(pageNum, cachedBitmapHandle, reqId, canvasId, 0);
        }

        private void PartDownloadedProcCallback(final int is_thumb, final long fileKey, final int pagenum, final int tile_num, final String link_url, final PDFViewCtrl view) {
            Thread.yield();

            Message msg = new Message();
            msg.setTarget(F3);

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
                    renderedTiles.clearRequested = true;
                    renderedTiles.clearSequence = sequence;
                } else if (bucketId == 1) {
                    // ignore requests older than the last handled sequence
                    if (sequence - renderedTiles.lastNativeSequence < 0) {
                        return;
                    }
                    // The subtraction above keeps ordering correct across int overflow. With
                    // lastNativeSequence at Integer.MAX_VALUE and sequence at Integer.MIN_VALUE,
                    // the difference wraps to 1, so the newer request is accepted rather than
                    // dropped.
                    renderedTiles.lastNativeSequence = sequence;
                }

                try {
                    // The thumbnail path is tested first and returns before the bucket checks. It
                    // runs for any bucketId and even when that bucket is empty. Removing a missing
                    // reqId from the SparseArray leaves it unchanged.
                    if (reqId > 0 && cachedBitmapHandle <= 0) {
                        // remove a single thumbnail and recycle its bitmap
                        SparseArray thumbs = (SparseArray) k_2.target;
                        PageThumbnail thumb = (PageThumbnail) thumbs.get(reqId);
                        if (thumb != null) {
                            BitmapRecycler.instance.recycle(thumb.bitmap);
                        }
                        // The entry is removed even when it was null, so the thumbnail count shown
                        // in the log is taken after removal.
                        thumbs.remove(reqId);
                        if (debugEnabled)
                            Log.i("TILES", String.format("Removing thumb - id %d, thumb count %d, doc %s", reqId,
                                ((SparseArray) k_2.target).size(), PDFDoc.GetFileName(pdfDoc.handle)));
                        return;
                    }

                    // An empty bucket ends the call here. For bucket 0, clearRequested and
                    // clearSequence have already been set above and stay set.
                    if (renderedTiles.isBucketEmpty(bucketId)) {
                        return;
                    }

                    // The branches are tested in order and at most one runs. A pageNum of 0 with a
                    // negative handle matches none of them and removes nothing.
                    if (pageNum < 0 && cachedBitmapHandle < 0) {
                        if (debugEnabled)
                            Log.i("TILES", String.format("Removing all tiles - sequence %d, doc %s", sequence, PDFDoc.GetFileName(pdfDoc.handle)));

                        // evict all tiles for this PDFRenderer
                        renderedTiles.removeAllTiles(bucketId);
                        if (bucketId == 1) {
                            renderedTiles.lastNativeSequence = sequence;
                        }
                    } else if (pageNum < 0 && cachedBitmapHandle >= 0 && reqId > 0) {
                        // Removing a single tile by reqId with a negative page applies only to
                        // bucket 1. For other buckets this branch does nothing.
                        if (bucketId == 1) {
                            renderedTiles.removeTile(reqId, cachedBitmapHandle, sequence, bucketId);
                        }
                    } else if (pageNum > 0 && cachedBitmapHandle < 0) {
                        // remove all tiles for one page from the renderer
                        double page_info[] = getPageRectsOnCanvas(pageNum);

                        // page_info holds groups of five doubles. Only the first value of each
                        // group, the page number, is used here, and every group's page is cleared.
                        for (int j = 0; j < page_info.length; j += 5) {
                            int doc_pagenum = (int) page_info[j];
                            if (debugEnabled)
                                Log.i("TILES", String.format("Removing page %d - sequence %d, doc %s", doc_pagenum, sequence, PDFDoc.GetFileName(pdfDoc.handle)));

                            PDFViewCtrl.this.renderedTiles.removePageTiles(doc_pagenum, bucketId);
                        }
                    } else if (pageNum >= 0 && cachedBitmapHandle >= 0) {
                        renderedTiles.removeTile(reqId, cachedBitmapHandle, sequence, bucketId);
                        if (debugEnabled) {
                            SparseArray buckets = renderedTiles.buckets;
                            int size = buckets.size();
                            int tileCount = 0;
                            for (int i = 0; i < size; i++) {
                                tileCount += ((TileBucket) buckets.get(buckets.keyAt(i))).tiles.size();
                            }
                            Log.i("TILES", String.format("Removing page %d - id %d, sequence %d, tile count %d, doc %s", reqId, cachedBitmapHandle, sequence,
                                tileCount, PDFDoc.GetFileName(pdfDoc.handle)));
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
            msg.setTarget(H3);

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
            if (internalLogging)
                logMessage(1, getCallerLineNumber(true), "getAllowedMaxHeapSize: " + bytesAvailable);

            long bytesUsed = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            if (internalLogging)
                logMessage(1, getCallerLineNumber(true), "getAllocatedHeapSize: " + bytesUsed);

            // The result is the heap headroom, and below 10 MiB it is reported as 0. With
            // maxMemory 256 MiB and 250 MiB in use, 6 MiB is left, which returns 0. With 200 MiB
            // in use, the full 56 MiB is returned, and the workspace is not subtracted.
            long availableSize = bytesAvailable - bytesUsed;
            if (availableSize < kWorkspaceSize) {
                availableSize = 0;
            }

            if (internalLogging)
                logMessage(1, getCallerLineNumber(true), "getAvailableHeapSize: " + availableSize);

            return availableSize;
        }

        private void RenderEnd(boolean is_canceled) {
            // Cancels the delayed message 0 queued by RenderBegin. Message 1 is sent only when the
            // render was canceled and a documentListener is set.
            PDFViewCtrl.this.u3.removeMessages(0);

            if (is_canceled && (PDFViewCtrl.this.renderingListener != null))
                PDFViewCtrl.this.z3.sendEmptyMessage(1);
        }

        private void RenderBegin(final PDFViewCtrl view, final boolean is_visible) {
            PDFViewCtrl.this.u3.removeMessages(0);
            // Removing the pending message first leaves at most one message 0 queued. Its delay is
            // m0 milliseconds and restarts from each RenderBegin.
            PDFViewCtrl.this.u3.sendEmptyMessageDelayed(0, PDFViewCtrl.this.m0);

            if (is_visible) {
                // Message 0 goes out only for a visible render with a listener attached. Otherwise
                // only the delayed message is rearmed.
                if (PDFViewCtrl.this.renderingListener != null)
                    PDFViewCtrl.this.z3.sendEmptyMessage(0);
            }
        }
    }

    public static class PrivateDownloader {
        public static void partDownloadRequested(long web_pt_ptr, long state_ptr)
        {
            Obj request = null;
            Obj state = null;
            // Both native handles must be nonzero; otherwise the call returns without writing
            // anything to state.
            if (web_pt_ptr != 0 && state_ptr != 0) {
                request = Obj.a(web_pt_ptr, null);
                state = Obj.a(state_ptr, null);
            } else {
                return;
            }
            
            Boolean read_result = false;
            String error = "";
            HttpURLConnection urlConnection = null;
            try
            {
                Obj url_obj = request.c("url");
                if(url_obj == null){
                    return;
                }
                String url = Obj.GetAsPDFText(url_obj.a);
                String method = Obj.GetAsPDFText(request.c("method").a);
                urlConnection = (HttpURLConnection) new URL(url).openConnection();
                if (method.equalsIgnoreCase("head"))
                {
                    urlConnection.setRequestMethod("HEAD");
                }
                else if (method.equalsIgnoreCase("get"))
                {
                    read_result = true;
                    urlConnection.setRequestMethod("GET");
                }
                else if (method.equalsIgnoreCase("post"))
                {
                    read_result = true;
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoOutput(true);
                }
                else
                {
                    // This path sets only a message and no status. Because error stays empty, the
                    // finally block adds nothing.
                    state.o("message", "Unsupported HTTP Method called");
                    return;
                }

                Obj headers = request.c("headers");
                if(headers != null){
                    DictIterator iter = headers.e();
                    while(DictIterator.HasCurrent(iter.a)){
                        urlConnection.setRequestProperty(Obj.GetName(Obj.a(DictIterator.Key(iter.a), iter.b).a),
                                Obj.GetAsPDFText(iter.g().a));
                        iter.f();
                    }
                }
                
                Obj body = request.c("body");
                if(body != null){
                    byte[] body_contents = Obj.GetBuffer(body.a);
                    // Fixed-length streaming has to be set before getOutputStream connects; it
                    // sends the body length as Content-Length instead of buffering the whole body
                    // first.
                    urlConnection.setFixedLengthStreamingMode(body_contents.length);
                    try(OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream())) {
                        out.write(body_contents);
                        out.flush();
                    }
                }
                
                
                // Reading the response code completes the request, so the status is recorded
                // before any header or body is read.
                int response_code = urlConnection.getResponseCode();
                state.m(response_code, "status");
                Obj headers_obj = state.k("headers");
                Map<String, List<String>> response_headers = urlConnection.getHeaderFields();
                for(Map.Entry<String, List<String>> entry : response_headers.entrySet()){
                    String key = entry.getKey();
                    // getHeaderField returns a single value per name, so a header repeated in the
                    // response reaches state with one value only.
                    String value = urlConnection.getHeaderField(key);
                    headers_obj.o(key, value);
                }
                
                // Only GET and POST set read_result, so a HEAD response never has its body read.
                // Only 200 and 206 (partial content) bodies are copied into state.
                if(read_result && (response_code == 200 || response_code == 206)){
                    byte[] responseData = null;
                    int contentLength = urlConnection.getContentLength();
                    // A length of -1 (unknown) or 0 takes the unbounded branch below, which reads
                    // until end of stream.
                    if (contentLength > 0) {
                        try (InputStream responseStream = urlConnection.getInputStream()) {
                            // The initial capacity is capped at 64 KiB, so a declared length of
                            // 1,000,000 starts with a 65,536-byte buffer that grows as data
                            // arrives.
                            ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(contentLength, 1 << 16));
                            byte[] chunk = new byte[1024];
                            int remaining = contentLength;
                            int read;
                            // Each read is limited to the bytes still expected, so anything past
                            // the declared length is never read.
                            while (remaining > 0
                                    && (read = responseStream.read(chunk, 0, Math.min(chunk.length, remaining))) != -1) {
                                buffer.write(chunk, 0, read);
                                remaining -= read;
                            }
                            // A stream that ends before the declared length throws here. The
                            // IOException handler then takes the error text from the error stream,
                            // and the finally block reports it.
                            if (remaining > 0) {
                                throw new EOFException();
                            }
                            responseData = buffer.toByteArray();
                        }
                    }
                    else
                    {
                        // the case of an unknown number of bytes.
                        try (InputStream responseStream = urlConnection.getInputStream()) {
                            boolean debug = PDFViewCtrl.debugEnabled;
                            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                            byte[] chunk = new byte[1024];
                            int read;
                            while ((read = responseStream.read(chunk)) != -1) {
                                buffer.write(chunk, 0, read);
                            }
                            responseData = buffer.toByteArray();
                        }
                    }
                        
                    if(responseData != null){
                        // response_length receives the byte count of the stored body, including
                        // bodies read without a declared length.
                        Obj.a(Obj.PutString(state.a, "response_body", responseData), state.b);
                        state.m(responseData.length, "response_length");
                    }
                }

            }
            catch (IOException e)
            {
                // The error stream is read before disconnect runs in the finally block.
                if(urlConnection != null){
                    error = readStream(urlConnection.getErrorStream());
                    Log.e("PDFNet", error);
                }
            }
            catch (Exception e)
            {
                // A null message leaves error null, so the finally block writes no 400 status for
                // this failure.
                error = e.getMessage();
                if (error != null)
                    Log.e("PDFNet", error);
            }
            finally{
                if(urlConnection != null){
                    urlConnection.disconnect();
                }
                try{
                    //write the error.
                    if(error != null && error.length() > 0){
                        // A non-empty error replaces whatever status was recorded from the
                        // response with 400.
                        state.m(400, "status");
                        state.o("message", error);
                    }
                }
                catch(Exception e){
                    String msg = e.getMessage();
                    if(msg != null)
                        Log.e("PDFNet", e.getMessage() + "\n" + msg);
                }
            }
        }
    }

    public static boolean debugEnabled;
    public static boolean internalLogging;
    public static boolean N3;
    /**
     * Stack frame depth that d() reads. The constructor sets it to 3 when N3 is on.
     */
    public static int O3 = 2;
    public boolean A0;
    public l H2;
    public float I2;
    public int J1;
    public float J2;
    public float K1;
    public float K2;
    public Thread K3;
    public float L1;
    public boolean M1;
    public PointF N1;
    public float O1;
    public g preferredViewMode;
    public boolean P1;
    public boolean Q1;
    public boolean R1;
    public CopyOnWriteArrayList S2;
    public ArrayList V1;
    public CopyOnWriteArrayList X1;
    public boolean Y1;
    public ContentUriSource b_2;
    public ExternalAnnotManager c_2;
    public CopyOnWriteArrayList d2;
    public ArrayList renderListeners;
    public ArrayList g2;
    public PageListener actionCompletedListener;
    public Bitmap snapshotBitmap;
    public OverlayListener l2;
    public float m1;
    public com.soldebex.pdf.f currentToolManager;
    public int n;
    public float n1;
    public int o;
    public float o1;
    public int[] o3;
    public float p1;
    public float q1;
    public float r1;
    public boolean r2;
    public boolean s0;
    public float s1;
    public boolean t0;
    public int t1;
    public boolean u0;
    public int u1;
    public boolean v0;
    public float v1;
    public float w1;
    public float x1;
    public float y1;
    public boolean z;
    public MotionEvent z0;
    public float z1;
    public final ReentrantLock h_2;
    public final ReentrantLock snapshotLock;
    public final PointF V;
    public final ReentrantLock W;
    public int d0;
    public int e0;
    public int f0;
    public int g0;
    public int h0;
    public final SparseArray i0;
    // set of annotation ids which should be hidden
    public final HashSet k0;
    public int viewportWidth;
    public int viewportHeight;
    public int tilingRegionWidth;
    public int tilingRegionHeight;
    public int a1;
    public int b1;
    public int canvasOffsetX;
    public int d1;
    public int e1;
    public int f1;
    public int canvasOffsetY;
    public int h1;
    public final RectF i1;
    public final RectF j1;
    public final SparseArray k1;
    public final SparseArray l1;
    public double G1;
    public final ReentrantLock z2;
    public boolean B2;
    public boolean C2;
    public int D2;
    public boolean E2;
    public boolean F2;
    public m G2;
    public boolean maintainZoomEnabled;
    public final SparseIntArray M2;
    public final SparseIntArray N2;
    public boolean P2;
    public boolean Q2;
    public boolean R2;
    public int U2;
    public final android.graphics.Rect W2;
    public final android.graphics.Rect X2;
    public final android.graphics.Rect Y2;
    public final android.graphics.Rect Z2;
    public final android.graphics.Rect a3;
    public final android.graphics.Rect b3;
    public final android.graphics.Rect c3;
    public final RectF d3;
    public final RectF e3;
    public final RectF f3;
    public float g3;
    public float h3;
    public float i3;
    public float j3;
    public final com.soldebex.pdf.a k3;
    public final AtomicInteger l3;
    public final AtomicBoolean m3;
    public boolean n3;
    public final GestureDetector s3;
    public final ScaleGestureDetector t3;
    public final ViewCtrlHandler u3;
    public final ViewCtrlHandler v3;
    public final ViewCtrlHandler w3;
    public final ViewCtrlHandler x3;
    public final com.soldebex.pdf.h y3;
    public final ViewCtrlHandler z3;
    public final ViewCtrlHandler A3;
    public final ViewCtrlHandler B3;
    public final ViewCtrlHandler C3;
    public final ViewCtrlHandler D3;
    public final com.soldebex.pdf.j E3;
    public final com.soldebex.pdf.i F3;
    public final ViewCtrlHandler G3;
    public final ViewCtrlHandler H3;
    public final ViewCtrlHandler I3;
    public final ViewCtrlHandler J3;
    public boolean k2;
    public final boolean v;
    public boolean m_2;
    public boolean r;
    public boolean w;
    public boolean x;
    public final SparseArray V2;
    public boolean l0;
    public final int m0;
    public final int n0;
    public boolean o0;
    public boolean p0;
    public boolean q0;
    public boolean r0;
    public boolean A1;
    public boolean w0;
    public boolean y0;
    public boolean M;
    public int y;
    public com.soldebex.pdf.e U1;
    public int S1;
    public boolean T1;
    public CopyOnWriteArrayList Z1;
    public int a2;
    public int b2;
    public e c2;
    public CopyOnWriteArrayList W1;
    public DialogHost renderingListener;
    public TouchListener j2;
    public boolean e2;
    public double minZoomLimit;
    public double maxZoomLimit;
    public k zoomLimitMode;
    public double refZoom;
    public double refZoomForMaxLimit;
    public double minPageRefZoom;
    public double maxPageRefZoom;
    public g currentViewMode;
    public g o2;
    public f presentationMode;
    public final PageBuffer[] V0;
    public final ArrayList j0;
    public int D;
    public int E;
    public final Paint H0;
    public final Paint I0;
    public boolean q2;
    public boolean s2;
    public int I;
    public final Paint J0;
    // Debug paints, only created when debugEnabled is set.
    public Paint K0;
    public Paint L0;
    public Paint M0;
    public Paint N0;
    public Paint O0;
    public Paint P0;
    public Paint Q0;
    public Paint R0;
    public Paint S0;
    public Paint T0;
    public Paint U0;
    public PDFDoc pdfDoc;
    public final TileManager renderedTiles;
    public final MultiTypeHolder2 k_2;
    public final OverScroller d_2;
    public final OverScroller e_2;
    public final OverScroller f_2;
    public final Matrix C0;
    public final Matrix B0;
    public final android.graphics.Rect D0;
    public final android.graphics.Rect E0;
    public final RectF F0;
    public final RectF G0;
    public boolean t2;
    public boolean x0;
    public boolean u2;
    public boolean v2;
    public final com.soldebex.pdf.PageSlideState slideState;
    public final SharedBoundsAnimator boundsAnimator;
    public int x2;
    public int y2;
    public boolean rightToLeft;
    public final com.soldebex.pdf.l T2;
    public long viewCtrlHandle;
    public long r3;
    public long p3;
    public int canScrollInPage;
    public float lastTouchX;
    public float lastTouchY;
    public PointF lastTouchPoint;
    public float lastZoomFactor;
    public boolean autoFitEnabled;
    public CopyOnWriteArrayList canvasSizeListeners;
    public float minZoom3;
    public float anchorX2;
    public int pageIndexCount;
    public float anchorY2;
    public int[] pageIndices;
    public float canvasX;
    public float canvasY;
    public float flingVelocityY;
    public float pagePtY;
    public int firstVisiblePage2;
    public int currentPageAtTouch;
    public float scrollOffsetY;
    public boolean isSnapping;
    public float pinchOffset;
    public final ReentrantLock renderLock = new ReentrantLock();
    public int pageSpacingTop;
    public int docLockRead;
    public int pageOffset;
    public int pageGapX;
    public int pageGapY;
    public double minZoom2;
    public boolean annotHideMode;
    public int docGeneration;
    public float scaleFactor;
    public boolean isInitialized;
    public boolean isDrawing;
    public boolean layoutPendingFlag;
    public boolean flingEnabled;
    public double startZoom;
    public double targetZoom;
    public double zoomAnchorX;
    public double zoomAnchorY;
    public g fallbackViewMode;
    public int canvasCount;
    public int secondaryColor;
    public int backgroundColor;
    public ArrayList overlays;
    public CopyOnWriteArrayList pageChangeListeners;
    public ResourceHolder resourceHolder;
    public CopyOnWriteArrayList annotationListeners;
    public ArrayList overlayGenListeners;
    public int pageGap;
    public boolean isZooming;
    public int zoomPageCount;
    public float initScaleX;
    public float initScaleY;
    public boolean isScrolled;
    public int pageBorderWidth;
    public boolean isImageSmoothing;
    public boolean hasScaled;
    public boolean isDragging;
    public boolean isFlinging;
    public boolean isPinchZoomEnabled;
    public CopyOnWriteArrayList onZoomListeners;
    public int layoutCount;
    public int minPage;
    public ViewerMode viewerMode;
    public ContentUriSource contentUriSource;
    public int touchPageNum;
    public ArrayList pageList;
    public ArrayList pageListBuffer;
    public DialogHost dialogHost;
    public float anchorScreenX;
    public float zoomScale;
    public boolean pendingLayout;
    public float zoomStartScale;
    public int displayCutoutTop;
    public int displayCutoutBottom;
    public int displayCutoutLeft;
    public int displayCutoutRight;
    public int extentLeft;
    public int extentTop;
    public int extentRight;
    public int extentBottom;
    public int anchorOffset;
    public boolean directionalLockEnabled;
    public float zoomRatio;
    public boolean isPaused;
    public boolean renderRequested;
    public boolean isEditing;
    public boolean longPressEnabled;
    public TouchListener gestureDetector;
    public ArrayList listeners;
    public OverlayListener renderListener;
    public boolean continuousMode;
    /**
     * The chosen page color, kept so an inverted pageColor can be undone.
     */
    public int backgroundColorArgb;
    public boolean blockScaleWhileAnnotating;
    public boolean isAntiAliasing;
    public int firstPageCache;
    public double fitWidthBase;
    public double fitHeightScale;
    public double fitHeightBase;
    public double fitHeightScaleContinuous;
    public int firstVisiblePage;
    public int currentPage;
    public boolean isFrozen;
    public float accumScrollX;
    public float accumScrollY;
    public float accumScale;
    public float focusY;
    public float lastFocusX;
    public float flingVelocityY2;
    public int pageSpacing;
    public boolean isReady;
    public float m_snapScaleFactor;
    public boolean m_pinchActive;
    public boolean m_scrollActive;
    public CopyOnWriteArrayList m_pageChangeListeners;
    public OverlayListener m_renderMonitor;
    public ScaleEndListener m_scaleEndListener;
    public boolean m_snapScale;
    public float m_focusX;
    public float m_focusY;
    public boolean m_zoomEnabled;
    public float m_lastScaleFactor;
    public int m_canvasOffsetX;
    public int m_pageMarginLeft;
    public int m_pageMarginTop;
    public int m_pageGap;
    public int m_canvasOffsetY;
    public float m_lastZoom;
    public boolean m_scaleBegun;
    public boolean m_layoutPending;
    public boolean m_animating;
    public boolean m_zoomLocked;
    public DialogHost m_dialogHost;
    public boolean m_scrollLocked;
    public int m_backgroundColor;
    public boolean m_snapPageOnScale;
    /**
     * UNKNOWN until two-finger movement is classified.
     */
    public GestureType2 multiTouchGesture;
    /**
     * Two-finger travel gathered while the gesture is still UNKNOWN; reset on an axis when the
     * fingers do not move together.
     */
    public float twoFingerDistanceY;
    public float twoFingerDistanceX;
    public boolean scrollStartPending;
    public CopyOnWriteArrayList eventListeners;
    public ArrayList layoutListeners;
    public float pinchScale;
    public int renderState;
    public float pinchFocusX;
    public boolean zoomLocked;
    public float pinchFocusY;
    public int pageOffsetX;
    public int slideOffsetX;
    public int pageOffsetY;
    public int slideOffsetY;
    public float lastFinger0X;
    public float lastFinger1X;
    public float lastFinger0Y;
    public float lastFinger1Y;
    public boolean toolManagerReady;
    public boolean twoFingerScrollBlocked;
    public boolean pendingRelayout;
    public int pendingPageNum;
    public double savedZoom;
    public boolean pageSlidingEnabled;
    public int pageCount;
    public boolean forceRedraw;
    public int viewPaddingX;
    public int viewPaddingY;
    public boolean controlReadyNotified;
    public boolean isScrolling2;
    public boolean doubleTapZoomPending;
    public int curPageAtTouch;
    public boolean pauseRendering;
    public int startCanvasX;
    public int endCanvasX;
    public int canvasSpanX;
    public int startCanvasY;
    public int endCanvasY;
    public int canvasSpanY;
    public boolean zoomAllowed;
    public boolean zoomingInAddingAnnotationEnabled;
    public boolean progressiveRendering;
    public TextSearchListener textSearchListener;
    public TouchListener progressIndicatorListener;
    public boolean autoJump;
    /**
     * The color the bitmap paint draws with; it may be an inverted form of backgroundColorArgb.
     */
    public int pageColor;
    public boolean pageSlidingActive;
    public boolean mStateFlag;
    public MotionEvent mMotionEvent;
    public float mSavedFloat;
    public int mPrimaryIndex;
    public int mSecondaryIndex;
    public int mTertiaryIndex;
    public int scrollX;
    public boolean clipEnabled;
    public boolean isDrawingEnabled;

    /**
     * Constructor for the PDFViewCtrl.
     */
    public PDFViewCtrl(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        int index = 0;
        h_2 = new ReentrantLock();
        snapshotLock = new ReentrantLock();
        V = new PointF(0.0F, 0.0F);
        W = new ReentrantLock();
        d0 = 0;
        e0 = 0;
        f0 = 3;
        g0 = 3;
        h0 = 0;
        i0 = new SparseArray<>();
        k0 = new HashSet<>();
        viewportWidth = 0;
        viewportHeight = 0;
        tilingRegionWidth = 0;
        tilingRegionHeight = 0;
        this.a1 = 0;
        b1 = 0;
        canvasOffsetX = 0;
        d1 = 0;
        this.e1 = 0;
        f1 = 0;
        canvasOffsetY = 0;
        h1 = 0;
        this.i1 = new RectF();
        j1 = new RectF();
        k1 = new SparseArray<>();
        this.l1 = new SparseArray<>();
        G1 = 1.0;
        z2 = new ReentrantLock();
        B2 = true;
        C2 = false;
        D2 = 0;
        E2 = false;
        F2 = false;
        G2 = m.UNKNOWN;
        maintainZoomEnabled = false;
        M2 = new SparseIntArray();
        N2 = new SparseIntArray();
        P2 = false;
        Q2 = false;
        R2 = true;
        U2 = 0;
        W2 = new android.graphics.Rect();
        X2 = new android.graphics.Rect();
        Y2 = new android.graphics.Rect();
        Z2 = new android.graphics.Rect();
        a3 = new android.graphics.Rect();
        b3 = new android.graphics.Rect();
        c3 = new android.graphics.Rect();
        d3 = new RectF();
        e3 = new RectF();
        f3 = new RectF();
        g3 = 1.7014117E38F;
        h3 = -1.7014117E38F;
        i3 = 1.7014117E38F;
        j3 = -1.7014117E38F;
        com.soldebex.pdf.a holder = new com.soldebex.pdf.a();
        holder.a = this;
        k3 = holder;
        l3 = new AtomicInteger(0);
        m3 = new AtomicBoolean(false);
        n3 = false;
        s3 = new GestureDetector(getContext(), new ViewGestureListener(this, 2), null, true);
        t3 = new ScaleGestureDetector(getContext(), new ZoomGestureListener(this, 0));
        u3 = new ViewCtrlHandler(this, 5);
        v3 = new ViewCtrlHandler(this, 8);
        w3 = new ViewCtrlHandler(this, 6);
        x3 = new ViewCtrlHandler(this, 2);
        y3 = new com.soldebex.pdf.h(this);
        z3 = new ViewCtrlHandler(this, 7);
        A3 = new ViewCtrlHandler(this, 4);
        B3 = new ViewCtrlHandler(this, 10);
        C3 = new ViewCtrlHandler(this, 9);
        D3 = new ViewCtrlHandler(this, 13);
        E3 = new com.soldebex.pdf.j(this);
        F3 = new com.soldebex.pdf.i(this);
        G3 = new ViewCtrlHandler(this, 3);
        H3 = new ViewCtrlHandler(this, 12);
        I3 = new ViewCtrlHandler(this, 1);
        J3 = new ViewCtrlHandler(this, 11);
        k2 = false;
        v = true;
        m_2 = false;
        r = false;
        w = false;
        x = false;
        V2 = new SparseArray<>();
        l0 = true;
        m0 = 2000;
        n0 = 750;
        o0 = false;
        p0 = false;
        q0 = false;
        r0 = false;
        A1 = false;
        w0 = false;
        y0 = false;
        M = false;
        y = 0;
        U1 = null;
        S1 = 0;
        T1 = false;
        Z1 = null;
        this.a2 = 1;
        b2 = 1;
        c2 = e.END;
        W1 = null;
        this.renderingListener = null;
        j2 = null;
        e2 = false;
        minZoomLimit = 0.0;
        maxZoomLimit = 500000.0;
        zoomLimitMode = k.NONE;
        refZoom = 1.0;
        refZoomForMaxLimit = 1.0;
        minPageRefZoom = 1.0;
        maxPageRefZoom = 1.0;
        currentViewMode = g.FIT_PAGE;
        o2 = g.NOT_DEFINED;
        this.presentationMode = f.SINGLE;
        V0 = new PageBuffer[2];
        j0 = new ArrayList<>(10);
        D = Color.argb(255, 255, 255, 255);
        E = Color.argb(255, 255, 255, 255);
        H0 = new Paint();
        H0.setColor(D);
        Paint.Style style = Paint.Style.FILL;
        H0.setStyle(style);
        H0.setAntiAlias(true);
        H0.setFilterBitmap(false);
        // Copied after H0 is fully configured so that I0 inherits its color, fill style and
        // antialiasing. Only the MULTIPLY transfer mode then differs.
        I0 = new Paint(H0);
        I0.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        q2 = true;
        s2 = true;
        I = -1709592;
        setBackgroundColor(-1709592);
        J0 = new Paint();
        J0.setColor(I);
        J0.setStyle(style);
        J0.setAntiAlias(true);
        J0.setFilterBitmap(false);
        // The debug paints are made only here, so they stay null unless debugEnabled was set before this control
        // was constructed.
        if (debugEnabled) {
            K0 = new Paint();
            K0.setColor(Color.argb(50, 240, 177, 114));
            K0.setStyle(style);
            K0.setAntiAlias(true);
            K0.setFilterBitmap(false);
            L0 = new Paint();
            L0.setColor(Color.argb(50, 255, 0, 0));
            Paint.Style strokeStyle = Paint.Style.STROKE;
            L0.setStyle(strokeStyle);
            L0.setAntiAlias(true);
            L0.setFilterBitmap(false);
            // M0 and N0 are copies of K0, so they keep its fill style and antialiasing and differ
            // only in color.
            M0 = new Paint(K0);
            M0.setColor(Color.argb(50, 10, 186, 181));
            N0 = new Paint(M0);
            N0.setColor(Color.argb(50, 255, 198, 123));
            O0 = new Paint();
            O0.setColor(Color.argb(50, 255, 0, 0));
            O0.setStyle(style);
            O0.setAntiAlias(true);
            O0.setFilterBitmap(false);
            P0 = new Paint();
            P0.setColor(Color.argb(50, 0, 0, 255));
            P0.setStyle(style);
            P0.setAntiAlias(true);
            P0.setFilterBitmap(false);
            Q0 = new Paint();
            Q0.setColor(-16777216);
            Q0.setStrokeJoin(Paint.Join.ROUND);
            Q0.setStrokeCap(Paint.Cap.ROUND);
            Q0.setStyle(strokeStyle);
            Q0.setTextAlign(Paint.Align.LEFT);
            Q0.setTextSize(30.0F);
            R0 = new Paint();
            R0.setColor(Color.argb(100, 0, 255, 0));
            R0.setStyle(style);
            R0.setAntiAlias(true);
            R0.setFilterBitmap(false);
            S0 = new Paint();
            S0.setColor(Color.argb(100, 0, 255, 100));
            S0.setStyle(style);
            S0.setAntiAlias(true);
            S0.setFilterBitmap(false);
            T0 = new Paint();
            T0.setColor(Color.argb(100, 100, 255, 0));
            T0.setStyle(style);
            T0.setAntiAlias(true);
            T0.setFilterBitmap(false);
            U0 = new Paint();
            U0.setColor(Color.argb(100, 100, 255, 100));
            U0.setStyle(style);
            U0.setAntiAlias(true);
            U0.setFilterBitmap(false);
        }
        pdfDoc = null;
        TileManager tiles = new TileManager();
        tiles.visibleTiles = new SparseArray<>();
        tiles.pendingTiles = new SparseArray<>();
        tiles.oldTiles = new SparseArray<>();
        renderedTiles = tiles;
        MultiTypeHolder2 typeHolder = new MultiTypeHolder2(23, false);
        typeHolder.target = new SparseArray<>();
        k_2 = typeHolder;
        d_2 = new OverScroller(context);
        e_2 = new OverScroller(context);
        f_2 = new OverScroller(context);
        C0 = new Matrix();
        B0 = new Matrix();
        D0 = new android.graphics.Rect();
        E0 = new android.graphics.Rect();
        F0 = new RectF();
        G0 = new RectF();
        // Long press is turned off on the gesture detector, so no long-press callback reaches
        // ViewGestureListener.
        s3.setIsLongpressEnabled(false);
        t2 = true;
        x0 = false;

        setFocusable(true);
        setFocusableInTouchMode(true);

        setVerticalScrollBarEnabled(true);
        setHorizontalScrollBarEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        setWillNotDraw(false);
        u2 = true;
        v2 = true;

        final int longAnimTime = context.getResources().getInteger(android.R.integer.config_longAnimTime);
        slideState = new com.soldebex.pdf.PageSlideState(this, longAnimTime);

        final int duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        SharedBoundsAnimator animator = new SharedBoundsAnimator();
        animator.paused = true;
        animator.startRect = new RectF();
        animator.endRect = new RectF();
        animator.currentRect = new RectF();
        animator.startBounds = new SparseArray<>();
        animator.endBounds = new SparseArray<>();
        animator.resultBounds = new SparseArray<>();
        animator.interpolator = new DecelerateInterpolator();
        animator.duration = duration;
        // The animation may run up to 500 ms past the short animation time. For example, 200 gives
        // a cap of 700.
        animator.finishDuration = duration + 500;
        boundsAnimator = animator;
        x2 = 0;
        y2 = 0;
        rightToLeft = false;
        T2 = new com.soldebex.pdf.l(this);

        try {
            // ptrs[0] becomes viewCtrlHandle, the handle every native call below uses, and ptrs[1] goes to r3.
            // If creation or any setter throws, the constructor returns here. The trace setup and
            // rect pool prefill below are then skipped, and viewCtrlHandle stays 0 if creation itself failed.
            long[] ptrs = PDFViewCtrlCreate(new RenderCallback());
            long nativePtr = viewCtrlHandle = ptrs[0];
            r3 = ptrs[1];
            p3 = SetJavaScriptEventCallback(nativePtr, new PoolB(24), null);
            setImageSmoothing(false);
            setCaching(false);
            setOverprint(PdfxMode.PDFX);
            // The view mode and the ref view mode both start from currentViewMode (FIT_PAGE).
            setPageViewMode(currentViewMode);
            setPageRefViewMode(currentViewMode);
            // The stored mode is held aside and presentationMode is refreshed from the native side first. The
            // set call then applies the stored mode starting from the native state.
            f mode = this.presentationMode;
            this.presentationMode = getPagePresentationMode();
            setPagePresentationMode(mode);
            // Rendered content cache: a quarter of the maximum heap, in megabytes.
            setRenderedContentCacheSize((long) (Runtime.getRuntime().maxMemory() / 1048576L * 0.25));
        } catch (Exception ex) {
            return;
        }

        boolean traceEnabled = N3;
        // Only N3 matters here. Both d(true) calls come from the same line and return the same
        // value, so when N3 is set O3 moves from 2 to 3 and d() reads one frame deeper from then
        // on.
        if (traceEnabled && traceEnabled && d(true) == d(true)) {
            O3 = 3;
        }

        // Prefill the shared rect pool with up to 64 instances, within its capacity of 4096.
        ChunkConfig pool = Defaults.DEFAULT_CONFIG;
        // For example, with 4050 rects already pooled, count is 46. At 4096 or more, count is zero
        // or negative and the loop adds nothing.
        int count = 4096 - pool.size;
        if (64 <= count) {
            count = 64;
        }
        for (; index < count; index++) {
            pool.release(new android.graphics.Rect());
        }
    }

    /**
     * Narrows the native double progress to float and reads it through the control's viewCtrlHandle.
     */
    public static float B(PDFViewCtrl ctrl) {
        return (float) GetFindTextProgress(ctrl.viewCtrlHandle);
    }

    /**
     * Reads the array as two five-value records and returns the page at index 3, or index 8 when
     * the second record's third value is strictly larger. Ties keep the first record. For example,
     * {.., .., 0.3, 4, .., .., .., 0.7, 9} gives 9. Null or fewer than five entries gives 0. An
     * array longer than five must hold at least nine entries, or reading index 8 throws.
     */
    public static int D(double[] point) {
        int pageNum = 0;
        if (point != null && point.length >= 5) {
            pageNum = (int) point[3];
            if (point.length > 5 && point[2] < point[7]) {
                pageNum = (int) point[8];
            }
        }
        return pageNum;
    }

    /**
     * Exceptions from the native update are dropped. A failed thumbnail update leaves the view as
     * it was.
     */
    public static void G(PDFViewCtrl ctrl, long downloader, int pageNum, int size) {
        try {
            DownloaderUpdateThumb(ctrl.viewCtrlHandle, downloader, pageNum, size);
        } catch (Exception ex) {}
    }

    /**
     * Takes a native selection handle, not a control, so it does not depend on viewCtrlHandle.
     */
    public static double[] H(long selection) {
        return SelectionGetQuads(selection);
    }

    public static String I(long selection) {
        return SelectionGetAsUnicode(selection);
    }

    /**
     * Exceptions from the native outline update are dropped, as in G().
     */
    public static void L(PDFViewCtrl ctrl, long downloader) {
        try {
            DownloaderUpdateOutline(ctrl.viewCtrlHandle, downloader);
        } catch (Exception ex) {}
    }

    /**
     * True for even values, including 0 and negative evens.
     */
    public static boolean S0(int value) {
        return (value & 1) == 0;
    }

    /**
     * Only these three modes count. SINGLE, the non-continuous facing modes and the *_VERT modes
     * all return false.
     */
    public static boolean T0(f mode) {
        return mode == f.SINGLE_CONT || mode == f.FACING_CONT || mode == f.FACING_COVER_CONT;
    }

    /**
     * Renders progressively only when l0 is set and the color post-process mode is 0. Any other
     * state does nothing.
     */
    public static void a(PDFViewCtrl ctrl) {
        try {
            if (ctrl.l0 && ctrl.getColorPostProcessMode() == 0) {
                DoProgressiveRender(ctrl.viewCtrlHandle);
                return;
            }
        } catch (Exception ex) {} catch (OutOfMemoryError oom) {
            if (internalLogging) {
                i(4, d(true), "progressive render ran out of memory");
            } else {
                Log.e("PDFNet", "progressive render ran out of memory");
            }
            ctrl.w3.scheduleUpdate();
        }
    }

    /**
     * Exceptions from the native open notification are dropped.
     */
    public static void c0(PDFViewCtrl ctrl, long downloader) {
        try {
            DownloaderOpened(ctrl.viewCtrlHandle, downloader);
        } catch (Exception ex) {}
    }

    /**
     * Returns 0 whenever N3 is off, so stack traces are only collected while tracing.
     */
    public static int d(boolean getCaller) {
        StackTraceElement[] trace;
        if (N3) {
            int offset = getCaller ? 0 : 1;
            trace = Thread.currentThread().getStackTrace();
            // With N3 set, the result is the line number of frame O3 + offset, clamped to the last
            // frame. For example, with O3 = 2, d(true) reads frame 2 and d(false) reads frame 3.
            // With O3 = 2, offset 1 and a three-frame trace, 3 < 3 fails, so the index becomes 2 +
            // (3 - 1 - 2) = 2, the last frame.
            return trace[O3 + (O3 + offset < trace.length ? offset : trace.length - 1 - O3)].getLineNumber();
        }
        return 0;
    }

    /**
     * A static function that logs custom text messages to PDFNet.
     *
     * @param level The importance level of the log.
     * @param lineNumber The line number in the code that the log is coming from.
     * @param text The message to be logged.
     */
    public static void i(int level, int lineNumber, String text) {
        // The message is sent as "WRAPPER - <thread id> - <line>: <text>". Failures while logging
        // are swallowed so that logging never throws into the caller.
        try {
            String tid = "WRAPPER - " + android.os.Process.myTid() + " - ";
            String fileName = "PDFViewCtrl.java";
            PDFNetInternalTools.LogMessage(level, tid + lineNumber + ": " + text, fileName, lineNumber);
        } catch (Exception ex) {}
    }

    public static void p(PDFViewCtrl ctrl, long downloaderPtr) {
        try {
            DownloaderFinishedDownload(ctrl.viewCtrlHandle, downloaderPtr);
        } catch (Exception ex) {
        }
    }

    public static boolean u(f mode) {
        return mode == f.SINGLE_VERT || mode == f.FACING_VERT || mode == f.FACING_COVER_VERT;
    }

    // Walks the action chain; the set of visited object numbers guards against cycles.
    public static boolean v(Obj obj, HashSet visited) {
        if (obj != null) {
            try {
                Long objNum = obj.a;
                if (!visited.contains(objNum)) {
                    visited.add(objNum);
                    Action action = new Action(obj);
                    long actionPtr = action.a;
                    int type = Action.GetType(actionPtr);
                    // Returns true as soon as any action in the chain has type 13, 0 or 9;
                    // otherwise it follows the Next action. An object number already seen returns
                    // false, so a cyclic Next chain ends instead of recursing forever.
                    return type == 13 || type == 0 || type == 9 || v(Obj.a(Action.GetNext(actionPtr), action.b), visited);
                }
            } catch (PDFNetException ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    /**
     * readLine strips line terminators, so lines are joined with no separator. A null stream gives
     * "", and an IOException returns the text read so far. The stream is closed in every case.
     */
    public static String x1(InputStream stream) {
        if (stream == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            try {
                stream.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return builder.toString();
    }

    /**
     * The list is created on first use, and a listener already present is not added again.
     */
    public final void A(com.soldebex.pdf.g listener) {
        CopyOnWriteArrayList list = X1;
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            X1 = list;
        }
        if (!list.contains(listener)) {
            X1.add(listener);
        }
    }

    /**
     * Any failure returns the annotations collected so far, which may be none.
     */
    public final ArrayList A0(int pageNum) {
        ArrayList list = new ArrayList<>();
        try {
            for (long annotPtr : GetAnnotationsOnPage(viewCtrlHandle, pageNum)) {
                list.add(new Annot(annotPtr, this));
            }
        } catch (Exception ex) {
        }
        return list;
    }

    public final void A1() {
        long ptr = this.viewCtrlHandle;
        // Nothing is rendered without a native handle or while C2 is set. B1 clears C2 before
        // calling here.
        if (ptr != 0L && !C2) {
            try {
                RequestRender(ptr);
            } catch (Exception ex) {
                Log.e("PDFNet", "RR1 " + ex.getMessage());
                // retry once after u1()
                u1();
                try {
                    RequestRender(this.viewCtrlHandle);
                } catch (Exception retryEx) {
                    if (retryEx.getMessage() != null) {
                        Log.e("PDFNet", "RR2 " + retryEx.getMessage());
                    }
                }
            }
        }
    }

    // Computes the bounding size of all page rectangles plus spacing on both sides.
    public final void B0(int[] size) {
        double width = tilingRegionWidth;
        double height = tilingRegionHeight;
        double[] rects = GetPageRects(viewCtrlHandle, 0.0, 0.0, width, height);
        int minX;
        int maxX;
        int minY;
        int maxY;
        if (rects.length > 0) {
            minX = (int) Math.min(rects[1], rects[3]);
            maxX = (int) Math.max(rects[1], rects[3]);
            minY = (int) Math.min(rects[2], rects[4]);
            maxY = (int) Math.max(rects[2], rects[4]);
            int length = rects.length;
            // Each page record takes 5 doubles; offsets 1 to 4 are the two corners, and offset 0
            // is not read here. Corners are min/maxed because either corner may be the larger.
            for (int index = 5; index < length; index += 5) {
                minX = (int) Math.min(rects[index + 1], Math.min(rects[index + 3], minX));
                maxX = (int) Math.max(rects[index + 1], Math.max(rects[index + 3], maxX));
                minY = (int) Math.min(rects[index + 2], Math.min(rects[index + 4], minY));
                maxY = (int) Math.max(rects[index + 2], Math.max(rects[index + 4], maxY));
            }
        } else {
            minX = 0;
            maxX = 0;
            minY = 0;
            maxY = 0;
        }
        int[] spacing = GetPageSpacing(viewCtrlHandle);
        // Spacing is added on both sides. Example: pages spanning x 10..610 with spacing[2] = 5
        // give 600 + 10 = 610. With no pages the size is the spacing alone.
        size[0] = maxX - minX + spacing[2] + spacing[2];
        size[1] = maxY - minY + spacing[3] + spacing[3];
    }

    public final void B1() {
        C2 = false;
        // The layout pass is requested only when e2 is set. currentToolManager is resumed after rendering has been
        // requested.
        if (e2) {
            super.requestLayout();
        }
        if (viewCtrlHandle != 0L && pdfDoc != null) {
            A1();
        }
        com.soldebex.pdf.f resumeTarget = this.currentToolManager;
        if (resumeTarget != null) {
            resumeTarget.onResume();
        }
    }

    // Clamps the zoom to the configured limits and records whether a limit was hit.
    public final double C(double zoom) {
        k limitType = zoomLimitMode;
        if (limitType == k.NONE) {
            return zoom;
        }
        double minZoom;
        double maxZoom;
        if (limitType == k.RELATIVE) {
            // RELATIVE scales the base limits minZoomLimit/maxZoomLimit by a different factor pair depending on maintainZoomEnabled.
            if (maintainZoomEnabled) {
                minZoom = minZoomLimit * minPageRefZoom;
                maxZoom = maxZoomLimit * maxPageRefZoom;
            } else {
                minZoom = minZoomLimit * refZoom;
                maxZoom = maxZoomLimit * refZoomForMaxLimit;
            }
        } else {
            minZoom = minZoomLimit;
            maxZoom = maxZoomLimit;
        }
        // A negative limit disables that side. Q1 and R1 are recomputed on every call. If the
        // minimum exceeds the maximum, the maximum wins because it is checked last.
        if (minZoom >= 0.0 && zoom < minZoom) {
            if (debugEnabled) {
                Log.d("com.soldebex.pdf.PDFViewCtrl", "scale: hit MIN_ZOOM");
            }
            Q1 = true;
            zoom = minZoom;
        } else {
            Q1 = false;
        }
        if (maxZoom >= 0.0 && zoom > maxZoom) {
            if (debugEnabled) {
                Log.d("com.soldebex.pdf.PDFViewCtrl", "scale: hit MAX_ZOOM");
            }
            R1 = true;
            return maxZoom;
        }
        R1 = false;
        return zoom;
    }

    public final LinkInfo C0(int x, int y) {
        if (Y0()) {
            return GetLinkAt(viewCtrlHandle, x, y);
        }
        return null;
    }

    public final void C1() {
        RotateClockwise(viewCtrlHandle);
    }

    public final int D0(double x, double y) {
        return GetPageNumberFromScreenPt(viewCtrlHandle, x, y);
    }

    public final void D1() {
        RotateCounterClockwise(viewCtrlHandle);
    }

    // Stores the current zoom and focus point and captures a snapshot bitmap of the view.
    public final void E(float focusX, float focusY) {
        v1 = (float) getZoom();
        this.w1 = focusX;
        this.x1 = focusY;
        // The snapshot is retaken only when z is set, no bitmap exists yet, or i0 is empty.
        if (this.z || this.snapshotBitmap == null || i0.size() <= 0) {
            try {
                snapshotLock.lock();
                try {
                    // The bitmap is reused only if it still matches the viewportWidth x viewportHeight view size.
                    // Otherwise the old one goes back to the recycler first, and a new one is
                    // created when the recycler has none.
                    if (snapshotBitmap == null || snapshotBitmap.getWidth() != viewportWidth || snapshotBitmap.getHeight() != viewportHeight) {
                        BitmapRecycler recycler = ResourceHolder.bitmapRecycler;
                        recycler.recycle(snapshotBitmap);
                        Bitmap bitmap = recycler.obtain(viewportWidth, viewportHeight);
                        snapshotBitmap = bitmap == null ? Bitmap.createBitmap(viewportWidth, viewportHeight, Bitmap.Config.ARGB_8888) : bitmap;
                    }
                    // z is cleared only on success, so a failed snapshot is tried again on the
                    // next call.
                    if (s(snapshotBitmap)) {
                        this.z = false;
                        y = getCurCanvasId();
                        if (i0.size() == 0) {
                            Log.e("DRAW", "Error, we got a snapshot, but rects are empty");
                        }
                    } else {
                        Log.e("DRAW", "Error, couldn't take a snapshot");
                        w3.scheduleUpdate();
                    }
                } finally {
                    snapshotLock.unlock();
                }
            } catch (Exception ex) {
            } catch (OutOfMemoryError error) {
                if (internalLogging) {
                    i(4, d(true), "No snapshot due to out of memory");
                } else {
                    Log.e("PDFNet", "No snapshot due to out of memory");
                }
                w3.scheduleUpdate();
            }
        }
    }

    // Converts the annotation's screen rectangle into a normalized page-space rectangle.
    public final Rect E0(Annot annot, int pageNum) {
        Rect screenRect = getAnnotScreenRect(annot, pageNum);
        double screenX1 = Rect.GetX1(screenRect.nativePtr);
        double screenY1 = Rect.GetY1(screenRect.nativePtr);
        double[] firstPt = ConvScreenPtToPagePt(viewCtrlHandle, screenX1, screenY1, pageNum);
        double x1 = firstPt[0];
        double y1 = firstPt[1];
        double screenX2 = Rect.GetX2(screenRect.nativePtr);
        double screenY2 = Rect.GetY2(screenRect.nativePtr);
        double[] secondPt = ConvScreenPtToPagePt(viewCtrlHandle, screenX2, screenY2, pageNum);
        double x2 = secondPt[0];
        double y2 = secondPt[1];
        // Conversion to page space can reverse the corner order, so the result always has left <=
        // right and bottom <= top.
        double left = x1 < x2 ? x1 : x2;
        double right = x1 > x2 ? x1 : x2;
        double bottom = y1 < y2 ? y1 : y2;
        double top = y1 > y2 ? y1 : y2;
        return new Rect(left, bottom, right, top);
    }

    // Updates the scroll extents for the current presentation mode.
    public final void E1() {
        boolean vertical = u(presentationMode);
        f pagePresentationMode = getPagePresentationMode();
        int pageCount = getPageCount();
        int firstPage = 0;
        if (maintainZoomEnabled) {
            if (!u0()) {
                int lastPage = pageCount + 1;
                if (pagePresentationMode != f.FACING && pagePresentationMode != f.FACING_VERT) {
                    if (pagePresentationMode == f.FACING_COVER || pagePresentationMode == f.FACING_COVER_VERT) {
                        if (S0(lastPage)) {
                            pageCount += 2;
                        } else {
                            pageCount += 3;
                        }
                        lastPage = pageCount;
                        firstPage = -1;
                    }
                } else {
                    if (!S0(lastPage)) {
                        pageCount += 2;
                    } else {
                        pageCount += 3;
                    }
                    lastPage = pageCount;
                }
                if (vertical) {
                    canvasOffsetY = H0(getCurCanvasId());
                    e1 = H0(lastPage);
                    return;
                }
                canvasOffsetX = H0(getCurCanvasId());
                a1 = !rightToLeft ? H0(lastPage) : H0(firstPage);
            }
            return;
        }
        if (vertical) {
            // When the view and canvas differ along the scroll axis, the extents are zeroed
            // instead of computed per page.
            if (viewportHeight != tilingRegionHeight) {
                e1 = 0;
                canvasOffsetY = 0;
                return;
            }
        } else if (viewportWidth != tilingRegionWidth) {
            a1 = 0;
            canvasOffsetX = 0;
            return;
        }
        if (pagePresentationMode == f.SINGLE) {
            // Pages plus the gaps between them. Example: 3 pages, viewportWidth = 1000, spacing 10 gives 3000
            // + 2 * 10 = 3020.
            float pagesExtent = viewportWidth * pageCount;
            float spacing = slideState.k;
            pageCount--;
            a1 = (int) (spacing * pageCount + pagesExtent);
            canvasOffsetX = H0(getCurCanvasId());
        } else if (pagePresentationMode == f.FACING) {
            int pageWidth = viewportWidth;
            // Two pages per row. Example: 5 pages give ceil(2.5) = 3 rows, so 3 * viewportWidth + 2 *
            // spacing.
            double rows = pageCount / 2.0;
            float pagesExtent = pageWidth * (int) Math.ceil(rows);
            a1 = (int) (slideState.k * (int) (Math.ceil(rows) - 1.0) + pagesExtent);
            canvasOffsetX = H0(getCurCanvasId());
        } else if (pagePresentationMode == f.FACING_COVER) {
            int pageWidth = viewportWidth;
            // The cover counts as an extra page. Example: 5 pages become 6, which is still 3 rows.
            pageCount++;
            double rows = pageCount / 2.0;
            float pagesExtent = pageWidth * (int) Math.ceil(rows);
            a1 = (int) (slideState.k * (int) (Math.ceil(rows) - 1.0) + pagesExtent);
            canvasOffsetX = H0(getCurCanvasId());
        } else if (pagePresentationMode == f.SINGLE_VERT) {
            float pagesExtent = viewportHeight * pageCount;
            float spacing = slideState.k;
            pageCount--;
            e1 = (int) (spacing * pageCount + pagesExtent);
            canvasOffsetY = H0(getCurCanvasId());
        } else if (pagePresentationMode == f.FACING_VERT) {
            int pageHeight = viewportHeight;
            double rows = pageCount / 2.0;
            float pagesExtent = pageHeight * (int) Math.ceil(rows);
            e1 = (int) (slideState.k * (int) (Math.ceil(rows) - 1.0) + pagesExtent);
            canvasOffsetY = H0(getCurCanvasId());
        } else if (pagePresentationMode == f.FACING_COVER_VERT) {
            int pageHeight = viewportHeight;
            pageCount++;
            double rows = pageCount / 2.0;
            float pagesExtent = pageHeight * (int) Math.ceil(rows);
            e1 = (int) (slideState.k * (int) (Math.ceil(rows) - 1.0) + pagesExtent);
            canvasOffsetY = H0(getCurCanvasId());
        }
        // The computed extent and offset are mirrored into the fields for the active axis only.
        if (vertical) {
            this.f1 = e1;
            h1 = canvasOffsetY;
            return;
        }
        b1 = a1;
        this.d1 = canvasOffsetX;
    }

    // Moves to the given page, resets the scroll state and restores the scroll position.
    public final void F(int page) {
        r(0, page, false);
        slideState.t = page;
        slideState.u = -1;
        PDFViewCtrl ctrl = slideState.O;
        OverScroller scroller;
        if (u(ctrl.presentationMode)) {
            scroller = ctrl.f_2;
        } else {
            scroller = ctrl.e_2;
        }
        // The scroller for the current axis is stopped before the scroll flags are reset, so no
        // pending fling moves the new page.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        slideState.b = false;
        slideState.c = false;
        slideState.B = false;
        slideState.C = false;
        slideState.D = false;
        slideState.a = false;
        slideState.G = false;
        slideState.F = false;
        slideState.H = 0;
        slideState.I = 0;
        // Listeners are told the offset is now (0, 0).
        ArrayList scrollListeners = ctrl.g2;
        if (scrollListeners != null) {
            int size = scrollListeners.size();
            for (int index = 0; index < size; index++) {
                ((ScrollOffsetListener) scrollListeners.get(index)).onScrollOffsetChanged(slideState.H, slideState.I);
            }
        }
        slideState.v = 0;
        ctrl.c2 = e.END;
        // Removing before sending leaves exactly one message 0 queued.
        ctrl.y3.removeMessages(0);
        ctrl.y3.sendEmptyMessage(0);
        slideState.f_2 = false;
        ctrl.V2.clear();
        ctrl.T2.d();
        ctrl.invalidate();
        if (maintainZoomEnabled) {
            if (u(presentationMode)) {
                int maxY = tilingRegionHeight - viewportHeight;
                int maxX = Math.max(0, D(GetPageRectsOnCanvas(viewCtrlHandle, slideState.s)) - viewportWidth);
                int targetPage = slideState.o;
                int currentPage = slideState.s;
                // Moving forward lands at the far end of the page and moving back lands at its
                // start.
                if (targetPage > currentPage) {
                    scrollTo(maxX, maxY);
                } else if (targetPage < currentPage) {
                    scrollTo(0, 0);
                }
                // Integer.MIN_VALUE marks a page with no saved position.
                int savedX = M2.get(slideState.s, Integer.MIN_VALUE);
                int newPage = slideState.o;
                if (newPage != slideState.s) {
                    if (savedX != Integer.MIN_VALUE) {
                        scrollTo(savedX, w1());
                        return;
                    }
                } else if (slideState.e) {
                    slideState.e = false;
                    if (savedX != Integer.MIN_VALUE) {
                        scrollTo(savedX, slideState.K - H0(newPage));
                        return;
                    }
                    int facingIndex = N0(newPage);
                    // N0 decides which end to use; pages at or before slideState.L start at the far end.
                    scrollTo(slideState.L >= facingIndex ? maxX : 0, slideState.K - H0(slideState.o));
                    return;
                }
            } else {
                int maxX = tilingRegionWidth - viewportWidth;
                int maxY = Math.max(0, e(GetPageRectsOnCanvas(viewCtrlHandle, slideState.s)) - viewportHeight);
                int targetPage = slideState.o;
                // With rightToLeft set, the horizontal direction is reversed: forward starts at x 0 and
                // back starts at maxX.
                if (rightToLeft) {
                    int currentPage = slideState.s;
                    if (targetPage > currentPage) {
                        scrollTo(0, maxY);
                    } else if (targetPage < currentPage) {
                        scrollTo(maxX, 0);
                    }
                } else {
                    int currentPage = slideState.s;
                    if (targetPage > currentPage) {
                        scrollTo(maxX, maxY);
                    } else if (targetPage < currentPage) {
                        scrollTo(0, 0);
                    }
                }
                int savedY = N2.get(slideState.s, Integer.MIN_VALUE);
                int newPage = slideState.o;
                if (newPage != slideState.s) {
                    if (savedY != Integer.MIN_VALUE) {
                        scrollTo(v1(), savedY);
                        return;
                    }
                } else if (slideState.e) {
                    slideState.e = false;
                    if (savedY != Integer.MIN_VALUE) {
                        scrollTo(slideState.J - H0(newPage), savedY);
                        return;
                    }
                    int facingIndex = N0(newPage);
                    int offsetY = slideState.L >= facingIndex ? maxY : 0;
                    scrollTo(slideState.J - H0(slideState.o), offsetY);
                }
            }
        }
    }

    public final ColorPt getPostProcessedColorPt(ColorPt colorPt) {
        return new ColorPt(GetPostProcessedColor(this.viewCtrlHandle, colorPt.handle));
    }

    public final void selectRegion(double x, double y, double pageNumberFirst, double pageNumberSecond) {
        Select(this.viewCtrlHandle, x, y, pageNumberFirst, pageNumberSecond);
    }

    public final Rect getAnnotScreenRect(Annot annot, int pageNum) {
        long annotHandle = annot.handle;
        return new Rect(GetScreenRectForAnnot(this.viewCtrlHandle, annotHandle, pageNum));
    }

    public final void selectByHighlights(Highlights highlights) {
        if (SelectByHighlights(this.viewCtrlHandle, highlights.handle)) {
            if (!isContinuousMode(this.presentationMode)) {
                this.E1();
            }
            this.scrollTo(this.getHScrollPosition(), this.getVScrollPosition());
            this.invalidate();
        }
    }

    /**
     * Returns the scroll-axis offset of a page: the y offset in vertical modes and the x offset
     * otherwise. Right-to-left order applies only to horizontal modes.
     */
    public final int getPageOffset(int pageIndex) {
        f mode = this.getPagePresentationMode();
        boolean isVertical = isVerticalMode(mode);
        boolean reversed = !isVertical && this.rightToLeft;
        int pageCount = this.getPageCount();
        com.soldebex.pdf.PageSlideState layout = this.slideState;
        if (this.maintainZoomEnabled) {
            // facing modes lay pages out in pairs, so an unpaired last page takes a full slot
            int paddedCount;
            // Padding is needed for FACING with an odd count, or FACING_COVER with an even count.
            // For example, FACING with 5 pages uses 6 slots.
            if ((mode != f.FACING_COVER && mode != f.FACING_COVER_VERT || !isEvenFlag(pageCount))
                    && (mode != f.FACING && mode != f.FACING_VERT || isEvenFlag(pageCount))) {
                paddedCount = pageCount;
            } else {
                paddedCount = pageCount + 1;
            }

            // Facing modes advance two pages per slot, so only every second page index gets its
            // own entry.
            int step;
            if (mode != f.SINGLE && mode != f.SINGLE_VERT) {
                step = 2;
            } else {
                step = 1;
            }

            // The offset table is built once and reused until updateLayoutAfterResize clears
            // isInitialized. If sizes are unavailable, 0 is returned and the table is not marked
            // built.
            if (!this.u0() && !this.isInitialized) {
                int spacing = (int) layout.pageSpacing;
                long[] sizes = this.getAllCanvasPixelSizes();
                if (sizes == null || sizes.length == 0) {
                    return 0;
                }

                // Slot 0 stays 0, so the first slot starts at the origin. The extra entries leave
                // room for the padded last page.
                this.pageIndices = new int[pageCount + 2];
                this.pageIndices[0] = 0;
                int page;
                if (mode != f.FACING && mode != f.FACING_VERT) {
                    page = 1;
                } else {
                    page = 2;
                }

                // The sizes array is read in strides of 3, using the middle value of each triple:
                // index 1, 4, 7 and so on. Reversed order walks back from the last triple's middle
                // value.
                int sizeIndex;
                if (!reversed) {
                    sizeIndex = 1;
                } else {
                    sizeIndex = sizes.length - 2;
                }

                int sizeStep = !reversed ? 3 : -3;
                int currentOffset = 0;
                // accumulate the canvas extents into running offsets per page slot
                while (page <= paddedCount) {
                    int[] indices = this.pageIndices;
                    // Each entry is the cumulative extent plus spacing up to that slot. For
                    // example, extents 800 and 900 with spacing 10 give 810 and then 1720.
                    currentOffset += (int) sizes[sizeIndex] + spacing;
                    indices[page] = currentOffset;
                    page += step;
                    sizeIndex += sizeStep;
                }

                this.isInitialized = true;
            }

            int[] indices = this.pageIndices;
            if (indices != null && indices.length != 0) {
                if (reversed) {
                    // Reversed lookup counts back from the last slot. FACING_COVER uses one fewer,
                    // because its cover occupies a slot by itself.
                    int lastSlot = mode == f.FACING_COVER ? paddedCount - 1 : paddedCount;
                    // Both lookups clamp the index into the table, so out-of-range pages get the
                    // first or last offset instead of throwing.
                    return indices[Math.min(indices.length - 1, Math.max(0, lastSlot - pageIndex))];
                }
                return indices[Math.min(indices.length - 1, Math.max(0, pageIndex - step))];
            }
        } else {
            // Mirrors the page number so reversed pages map onto forward slots. For example,
            // FACING with 6 pages maps page 6 to 2 and page 1 to 7.
            if (reversed) {
                int firstSlot;
                if (this.getPagePresentationMode() == f.FACING) {
                    if (!isEvenFlag(pageCount)) {
                        pageCount++;
                    }
                    firstSlot = 2;
                } else {
                    if (this.getPagePresentationMode() == f.FACING_COVER && isEvenFlag(pageCount)) {
                        pageCount++;
                    }
                    firstSlot = 1;
                }

                pageIndex = firstSlot + (pageCount - pageIndex);
            }

            if (mode == f.SINGLE || mode == f.SINGLE_VERT) {
                int pageSize = isVertical ? this.viewportHeight : this.viewportWidth;
                int paddedIndex = pageIndex - 1;
                // Pages are uniform here, so the offset is (size + spacing) × (page − 1). For
                // example, height 1000 with spacing 10 puts page 3 at 2020.
                float sizeOffset = pageSize * paddedIndex;
                return (int) (layout.pageSpacing * paddedIndex + sizeOffset);
            }

            if (mode == f.FACING || mode == f.FACING_VERT) {
                int pageSize = isVertical ? this.viewportHeight : this.viewportWidth;
                // Two pages share a slot. Page 4 gives slot 1, so its offset is one size plus one
                // spacing.
                int paddedIndex = pageIndex / 2 - 1;
                return (int) (layout.pageSpacing * paddedIndex + pageSize * paddedIndex);
            }

            if (mode == f.FACING_COVER || mode == f.FACING_COVER_VERT) {
                int pageSize = isVertical ? this.viewportHeight : this.viewportWidth;
                // The cover shifts the pairing by one. Page 5 gives (5 + 1) / 2 − 1 = slot 2.
                int paddedIndex = (pageIndex + 1) / 2 - 1;
                return (int) (layout.pageSpacing * paddedIndex + pageSize * paddedIndex);
            }
        }

        return 0;
    }

    public final boolean selectByRectRegion(double x1, double y1, double x2, double y2) {
        return SelectByRect(this.viewCtrlHandle, x1, y1, x2, y2);
    }

    /**
     * In continuous mode with an active layout, returns the stored x offset for the current
     * canvas. Any other canvas gets that offset minus the current canvas's page offset.
     */
    public final int getPageOffsetForCanvas(int canvasId) {
        if (this.maintainZoomEnabled) {
            com.soldebex.pdf.PageSlideState layout = this.slideState;
            if (layout.active) {
                int currentCanvas = layout.currentCanvas;
                int targetCanvas = this.getFacingPageIndex(canvasId);
                int offsetX = layout.offsetX;
                if (currentCanvas == targetCanvas) {
                    return offsetX;
                }
                return offsetX - this.getPageOffset(currentCanvas);
            }
        }

        return 0;
    }

    public final boolean selectByStructSnapping(double x1, double y1, double x2, double y2) {
        return SelectByStructWithSmartSnapping(this.viewCtrlHandle, x1, y1, x2, y2);
    }

    /**
     * Must run after every zoom or size change. It clears the cached offsets and forces
     * getPageOffset to rebuild its table before listeners are told the canvas changed.
     */
    public final void updateLayoutAfterResize() {
        this.isInitialized = false;
        this.M2.clear();
        this.N2.clear();
        this.tilingRegionWidth = GetTilingRegionWidth(this.viewCtrlHandle);
        this.tilingRegionHeight = GetTilingRegionHeight(this.viewCtrlHandle);
        this.renderedTiles.onCanvasChanged(this.getCurCanvasId());
        this.slideState.reset();
        // Continuous mode with a ready layout skips the full recompute.
        if (!this.maintainZoomEnabled || !this.u0()) {
            this.E1();
        }

        CopyOnWriteArrayList listeners = this.canvasSizeListeners;
        if (listeners != null) {
            // The listeners are iterated over a CopyOnWriteArrayList snapshot, so a listener may
            // add or remove listeners during the callback.
            for (ScrollListener listener : (CopyOnWriteArrayList<ScrollListener>) listeners) {
                listener.onCanvasSizeChanged();
            }
        }
    }

    /**
     * Returns the y offset within the canvas holding the given page. Canvases after the current
     * one default to 0.
     */
    public final int getPageSpacingOffset(int pos) {
        int offsetValue = 0;
        if (this.maintainZoomEnabled) {
            com.soldebex.pdf.PageSlideState layout = this.slideState;
            if (layout.active) {
                int currentPageIndex = layout.currentCanvas;
                int targetPageIndex = this.getFacingPageIndex(pos);
                if (targetPageIndex == currentPageIndex) {
                    offsetValue = layout.offsetY;
                } else if (targetPageIndex < currentPageIndex) {
                    double[] cache = (double[]) this.V2.get(targetPageIndex);
                    if (cache != null) {
                        // Earlier canvases are measured from their cached points minus one page
                        // height, clamped at 0.
                        offsetValue = Math.max(0, this.getPageNumberFromRects(cache) - this.viewportHeight);
                    }
                }

                if (targetPageIndex != currentPageIndex) {
                    // Integer.MIN_VALUE marks a missing entry. A value stored in N2
                    // overrides the computed one for every non-current canvas.
                    int storedValue = this.N2.get(targetPageIndex, Integer.MIN_VALUE);
                    if (storedValue != Integer.MIN_VALUE) {
                        return storedValue;
                    }
                }
            }
        }

        return offsetValue;
    }

    public final void selectBySelection(PageSelection selection) {
        SelectBySelection(this.viewCtrlHandle, selection.handle);
    }

    /**
     * Captures one anchor in screen, canvas and page coordinates, together with the zoom and page,
     * before a zoom or mode change. Later steps can then relate the old layout to the new one.
     */
    public final void storeTouchState(float touchX, float touchY) {
        this.slideState.cancel();
        this.minZoom3 = (float) this.getZoom();
        this.anchorX2 = touchX;
        this.anchorY2 = touchY;
        this.currentPageAtTouch = this.getCurrentPage();
        double[] coords = ConvScreenPtToCanvasPt(this.viewCtrlHandle, this.anchorX2, this.anchorY2);
        this.canvasX = (float) coords[0];
        this.canvasY = (float) coords[1];
        this.firstVisiblePage2 = GetPageNumberFromScreenPt(this.viewCtrlHandle, this.anchorX2, this.anchorY2);
        // Page coordinates are taken on the page under the anchor, not on the current page.
        // pagePt[0] goes into flingVelocityY.
        double[] pagePt = ConvScreenPtToPagePt(this.viewCtrlHandle, this.anchorX2, this.anchorY2, this.firstVisiblePage2);
        this.flingVelocityY = (float) pagePt[0];
        this.pagePtY = (float) pagePt[1];
    }

    public final PageSelection getSelectionForPage(int pageNum) {
        long selectionHandle = GetSelection(this.viewCtrlHandle, pageNum);
        return new PageSelection(selectionHandle);
    }

    public final void setBackgroundRgb(int red, int green, int blue) {
        // Alpha is always 255. Unchanged colours return early, which avoids a native call and a
        // redraw.
        int color = Color.argb(255, red, green, blue);
        if (this.backgroundColor != color) {
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            int a = Color.alpha(color);
            // The byte casts wrap channel values above 127 to negative numbers, so the native side
            // receives the same 8 bits.
            SetBackgroundColor(this.viewCtrlHandle, (byte) r, (byte) g, (byte) b, (byte) a);
            this.backgroundColor = color;
            this.setBackgroundColor(color);
            this.J0.setColor(this.backgroundColor);
            this.invalidate();
            this.updateAll(false);
        }
    }

    public final void requestThumbAsync(int pageNum) {
        if (this.isDocLoaded()) {
            GetThumbAsync(this.viewCtrlHandle, pageNum, this.r3);
        }
    }

    public final void setColorPostProcess(int primaryColor, int secondaryColor) {
        SetColorPostProcessColors(this.viewCtrlHandle, primaryColor, secondaryColor);
        // The primary colour is also kept in canvasCount and used as the bitmap paint colour.
        this.canvasCount = primaryColor;
        this.H0.setColor(primaryColor);
        this.updateAll(false);
    }

    public final boolean canRedo() {
        return CanRedo(this.viewCtrlHandle);
    }

    public final double getZoomForViewMode(g viewMode) {
        // Only the three fit modes have a reference zoom. The return 0 after the throw matters
        // only if that call returns normally.
        if (viewMode != g.FIT_PAGE && viewMode != g.FIT_WIDTH && viewMode != g.FIT_HEIGHT) {
            ExceptionThrower.throwPdfNetException("", 0L, "PDFViewCtrl", "getZoomForViewMode",
                    "viewMode must be one of PageViewMode.FIT_PAGE, PageViewMode.FIT_WIDTH, or PageViewMode.FIT_HEIGHT");
            return 0.0D;
        }
        return GetRefZoom(this.viewCtrlHandle, viewMode.getValue());
    }

    public final void setPixelDensity(double xres, double yres) {
        SetDevicePixelDensity(this.viewCtrlHandle, xres, yres);
    }

    public final boolean canUndo() {
        return CanUndo(this.viewCtrlHandle);
    }

    /**
     * Maps a page to the page that keys its facing pair. FACING rounds odd pages up (1→2, 3→4),
     * and the cover modes round even pages up (2→3). Single modes return the page unchanged.
     */
    public final int getFacingPageIndex(int pageIndex) {
        int i = pageIndex;
        f mode = this.getPagePresentationMode();
        if (mode != f.FACING && mode != f.FACING_VERT) {
            if ((mode == f.FACING_COVER || mode == f.FACING_COVER_VERT) && isEvenFlag(pageIndex)) {
                i = pageIndex + 1;
            }
        } else if (!isEvenFlag(pageIndex)) {
            i = pageIndex + 1;
        }

        return i;
    }

    public final void setPageSpacing(int spacingTop, int spacingBottom, int spacingLeft, int spacingRight) {
        // Spacing changes are ignored entirely while flingEnabled is set. Only top, bottom and
        // left are kept on the Java side.
        if (!this.flingEnabled) {
            this.pageSpacingTop = spacingTop;
            this.docLockRead = spacingBottom;
            this.pageOffset = spacingLeft;
            SetPageSpacing(this.viewCtrlHandle, spacingTop, spacingBottom, spacingLeft, spacingRight);
        }
    }

    public final void cancelThumbRequests() {
        // Skipped when there is no native handle.
        if (this.viewCtrlHandle != 0L) {
            CancelAllThumbRequests(this.viewCtrlHandle);
        }
    }

    public final void handleDoubleTap(MotionEvent e) {
        this.s0 = true;
        InteractionHandler listener = this.currentToolManager;
        // A listener returning true consumes the gesture, and no zoom change happens.
        boolean swallow = listener != null && listener.onDoubleTap(e);
        if (!swallow) {
            if (this.pdfDoc != null) {
                this.cancelRendering();
                double currentZoom = this.getZoom();
                // Within 0.01 of the reference zoom the view zooms in twofold, clamped: 1.0
                // becomes 2.0. Otherwise it returns to the current view mode.
                if (Math.abs(currentZoom - this.getRefZoomValue()) > 0.009999999776482582) {
                    this.setPageViewMode2(this.currentViewMode, true);
                } else {
                    double doubledZoom = clampZoom(currentZoom * 2.0D);
                    this.q(e.getX(), e.getY(), doubledZoom);
                }
            }
        }
    }

    /**
     * The order matters. The old page rects and anchor are captured first, then the mode is
     * applied, then the new rects are computed. The animator interpolates from pageRect/pageRects
     * to j1/l1.
     */
    public final void setViewModeAnimated(g viewMode, int centerX, int centerY, boolean animate) {
        if (!animate) {
            this.setPageViewMode(viewMode);
        } else {
            // Pauses the animator while the before and after states are captured.
            this.boundsAnimator.paused = true;
            if (this.maintainZoomEnabled) {
                if (isVerticalMode(this.presentationMode)) {
                    this.canvasOffsetY = this.getPageOffset(this.getCurCanvasId());
                } else {
                    this.canvasOffsetX = this.getPageOffset(this.getCurCanvasId());
                }
            }

            this.updatePageRects(this.canvasOffsetY);
            this.storeTouchState((float) centerX, (float) centerY);
            this.updateSnapshot((float) centerX, (float) centerY);
            this.j0.clear();
            this.setPageViewMode(viewMode);
            this.updateLayoutAfterResize();
            this.refreshPageRects(this.canvasOffsetY);
            this.updateViewBounds();
            boolean isContinuous = isContinuousMode(this.presentationMode);
            boolean isVertical = isVerticalMode(this.presentationMode);
            SparseArray rects = this.l1;
            RectF targetRect = this.j1;
            // non-continuous modes draw relative to the view, so shift the rects into scrolled space
            if (!isContinuous) {
                if (isVertical) {
                    targetRect.top = targetRect.top + (float) this.getScrollY();
                    targetRect.bottom = targetRect.bottom + (float) this.getScrollY();
                } else {
                    targetRect.left = targetRect.left + (float) this.getScrollX();
                    targetRect.right = targetRect.right + (float) this.getScrollX();
                }

                for (int i = 0; i < rects.size(); ++i) {
                    RectF rect = (RectF) rects.valueAt(i);
                    if (isVertical) {
                        rect.top = rect.top + (float) this.getScrollY();
                        rect.bottom = rect.bottom + (float) this.getScrollY();
                    } else {
                        rect.left = rect.left + (float) this.getScrollX();
                        rect.right = rect.right + (float) this.getScrollX();
                    }
                }
            }

            if (this.currentToolManager != null) {
                this.currentToolManager.onDoubleTapZoomAnimationBegin();
            }

            this.boundsAnimator.start(this.i1, targetRect, this.k1, rects);
            // Marks an animation in progress only after the animator has started.
            this.isDrawing = true;
        }
    }

    public final void cancelFindText() {
        synchronized (this) {
            // Does nothing unless a search is running. It interrupts the worker, drops queued
            // message 0 from E3, cancels the native search and records the cancellation.
            if (this.S1 > 0) {
                Thread thread = this.K3;
                if (thread != null) {
                    thread.interrupt();
                }
                this.E3.removeMessages(0);
                CancelFindText(this.viewCtrlHandle);
                this.T1 = true;
            }
        }
    }

    public final boolean hasSelection() {
        return HasSelection(this.viewCtrlHandle);
    }

    public final void setZoomCentered(double zoom) {
        double clamped = clampZoom(zoom);
        SetZoom(this.viewCtrlHandle, clamped, false);
        this.updateLayoutAfterResize();
        this.scrollTo(this.getHScrollPosition(), this.getVScrollPosition());
    }

    public final void cancelRendering() {
        this.u3.removeMessages(0);
        if (this.viewCtrlHandle != 0L) {
            try {
                // Any exception from the native cancel is ignored, so callers always proceed.
                CancelRendering(this.viewCtrlHandle);
            } catch (Exception ignored) {
            }
        }
    }

    public final boolean hasSelectionOnPage(int pageNum) {
        return HasSelectionOnPage(this.viewCtrlHandle, pageNum);
    }

    public final void zoomToPoint(int x, int y, double targetZoom, boolean manualZoom, boolean animate) {
        if (!animate) {
            if (!manualZoom) {
                this.setZoomAt(targetZoom, x, y);
            } else {
                this.q((float) x, (float) y, targetZoom);
            }
        } else {
            this.boundsAnimator.paused = true;
            if (this.maintainZoomEnabled) {
                if (isVerticalMode(this.presentationMode)) {
                    this.canvasOffsetY = this.getPageOffset(this.getCurCanvasId());
                } else {
                    this.canvasOffsetX = this.getPageOffset(this.getCurCanvasId());
                }
            }

            this.updatePageRects(this.canvasOffsetY);
            this.storeTouchState((float) x, (float) y);
            this.updateSnapshot((float) x, (float) y);
            boolean applied;
            if (!manualZoom) {
                applied = this.setZoomAt(targetZoom, x, y);
            } else {
                applied = this.q((float) x, (float) y, targetZoom);
            }

            // The animation starts only when the zoom call reports success. Otherwise the captured
            // state is left unused.
            if (applied) {
                this.updateLayoutAfterResize();
                this.refreshPageRects(this.canvasOffsetY);
                this.updateViewBounds();
                boolean isContinuous = isContinuousMode(this.presentationMode);
                RectF clipRect = this.j1;
                SparseArray cache = this.l1;
                // Unlike setViewModeAnimated, non-continuous rects are shifted by the stored
                // anchorX and canvasScrollY, not by the view's scroll values.
                if (!isContinuous) {
                    clipRect.left = clipRect.left + (float) this.canvasOffsetX;
                    clipRect.right = clipRect.right + (float) this.canvasOffsetX;
                    clipRect.top = clipRect.top + (float) this.canvasOffsetY;
                    clipRect.bottom = clipRect.bottom + (float) this.canvasOffsetY;

                    for (int i = 0; i < cache.size(); ++i) {
                        RectF rect = (RectF) cache.valueAt(i);
                        rect.left = rect.left + (float) this.canvasOffsetX;
                        rect.right = rect.right + (float) this.canvasOffsetX;
                        rect.top = rect.top + (float) this.canvasOffsetY;
                        rect.bottom = rect.bottom + (float) this.canvasOffsetY;
                    }
                }

                if (this.currentToolManager != null) {
                    this.currentToolManager.onDoubleTapZoomAnimationBegin();
                }

                this.boundsAnimator.start(this.i1, clipRect, this.k1, cache);
                this.isDrawing = true;
            }
        }
    }

    public final void cancelAsyncRendering() {
        this.u3.removeMessages(0);
        if (this.viewCtrlHandle != 0L) {
            try {
                CancelRenderingAsync(this.viewCtrlHandle);
            } catch (Exception ignored) {
            }
        }
    }

    public final void hideAnnot(Annot annot) {
        // In annotHideMode, hiding is tracked by native handle in a Java-side set and applied on
        // redraw. Otherwise the native view hides the annotation.
        if (this.annotHideMode) {
            Long annotHandle = annot.handle;
            this.k0.add(annotHandle);
            this.invalidate();
        } else {
            HideAnnotation(this.viewCtrlHandle, annot.handle);
        }
    }

    public final boolean setZoomAt(double zoom, int x, int y) {
        double clamped = clampZoom(zoom);
        // The layout is refreshed and re-scrolled even when the native call returns false. The
        // status only reports the outcome to the caller.
        boolean status = SetZoom(this.viewCtrlHandle, x, y, clamped, false);
        this.updateLayoutAfterResize();
        this.scrollTo(this.getHScrollPosition(), this.getVScrollPosition());
        return status;
    }

    public final void clearSelectionState() {
        ClearSelection(this.viewCtrlHandle);
    }

    /**
     * Whatever the limit type, the range is reset to 1 through 20 and the fallback mode is
     * cleared.
     */
    public final void setPageViewModeInternal(k limitType) {
        this.zoomLimitMode = limitType;
        this.fallbackViewMode = g.NOT_DEFINED;
        k absolute = k.ABSOLUTE;
        this.minZoomLimit = 1.0D;
        this.maxZoomLimit = 20.0D;
    }

    /**
     * Lombok's SneakyThrows lets checked exceptions from the native close propagate without being
     * declared.
     */
    @SneakyThrows
    public final void closeDocument() {
        ReentrantLock renderLock = this.renderLock;
        ReentrantLock docLock = this.h_2;
        // Lock order is docLock, then renderLock. Taking them the other way elsewhere could
        // deadlock.
        docLock.lock();
        try {
            PDFDoc currentDoc = this.pdfDoc;
            com.soldebex.pdf.PageSlideState docState = this.slideState;
            // Returns without changes when neither a document nor a pending load source exists.
            if (currentDoc != null || docState.source != null) {
                this.resetDocState();
                renderLock.lock();
                // Tiles stop and bitmaps clear under renderLock, so no render touches them while
                // the native document closes.
                try {
                    this.renderedTiles.stop(2);
                    this.k_2.clear();
                } finally {
                    renderLock.unlock();
                }

                CloseDoc(this.viewCtrlHandle);
                // Incremented on every close, so a generation read earlier no longer matches
                // afterwards.
                ++this.docGeneration;
                docState.cancel();
                docState.currentIndex = -1;
                docState.loading = false;
                docState.source = null;
                docState.pendingPages.clear();
                docState.startTime = 0L;
                docState.complete = false;
                docState.handler.removeCallbacksAndMessages(null);
                this.pdfDoc = null;
                this.resetDocState();
                if (this.pdfDoc != null) {
                    this.A1 = true;
                    super.requestLayout();
                }
            }
        } finally {
            docLock.unlock();
        }
    }

    public final void setupThumbnailState(boolean horzMode, boolean colorPost, boolean visitedPages, int filterPageNum, long pinchStartX, double pinchStartY) {
        // Rendering is cancelled and cached bitmaps dropped before the native thumbnail setup
        // changes.
        this.cancelRendering();
        this.k_2.clear();
        SetupThumbnails(this.viewCtrlHandle, horzMode, colorPost, visitedPages, filterPageNum, pinchStartX, pinchStartY);
        this.v3.sendEmptyMessage(0);
    }

    public final void notifyClose() {
        InteractionHandler listener = this.currentToolManager;
        if (listener != null) {
            listener.onClose();
        }
    }

    public final boolean isCurrentCanvas(int pageIndex) {
        return this.slideState.currentCanvas == this.getFacingPageIndex(pageIndex);
    }

    /**
     * Must mirror hideAnnot. In annotHideMode only the Java-side set changes.
     */
    public final void showAnnot(Annot annot) {
        if (this.annotHideMode) {
            Long annotHandle = annot.handle;
            this.k0.remove(annotHandle);
            this.invalidate();
        } else {
            ShowAnnotation(this.viewCtrlHandle, annot.handle);
        }
    }

    public final double[] pagePtToCanvasPt(double x, double y, int pageNum) {
        return ConvPagePtToCanvasPt(this.viewCtrlHandle, x, y, pageNum);
    }

    public final boolean hasPendingScroll() {
        // True only when the scroller has a position and the layout also has a nonzero delta.
        OverScroller scroller = this.d_2;
        if (scroller.getCurrX() != 0 || scroller.getCurrY() != 0) {
            com.soldebex.pdf.PageSlideState layout = this.slideState;
            if (layout.deltaX != 0 || layout.deltaY != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The render buffer is cleared first. Every path then either relayouts and scrolls or requests
     * a render to refill it. The layout is updated before reading the target scroll, which depends
     * on it. If the relayout throws after a change, true is still returned.
     */
    public final boolean smartZoom(int x, int y) {
        cancelRendering();

        boolean changed = false;
        try {
            changed = SmartZoom(viewCtrlHandle, x, y);
            if (changed) {
                updateLayoutAfterResize();
                scrollTo(v1(), w1());
            }
            else {
                requestRender();
            }
        }
        catch (Exception e) {
            requestRender();
        }

        return changed;
    }

    /**
     * In continuous mode the whole document shares one scroll space. In page-by-page modes, when
     * the page fits the paging axis or a turn is active, pages lie end to end. Their position then
     * comes from the page offset instead of the scroll.
     */
    public final double[] pagePtToScrollPt(double x, double y, int pageNum) {
        // The facing index is used, so both pages of a pair share one offset.
        int firstPage = getFacingPageIndex(pageNum);
        double[] pt = ConvPagePtToScreenPt(viewCtrlHandle, x, y, pageNum);

        if (isContinuousMode(presentationMode)) {
            pt[0] = pt[0] + getScrollX();
            pt[1] = pt[1] + getScrollY();
        }
        else {
            if (isVerticalMode(presentationMode)) {
                if (viewportHeight == tilingRegionHeight || slideState.traversalActive) {
                    pt[0] = pt[0] + getScrollX();
                    pt[1] = pt[1] + getPageOffset(firstPage);
                }
                else {
                    pt[0] = pt[0] + getScrollX();
                    pt[1] = pt[1] + getScrollY();
                }
            }
            else {
                if (viewportWidth == tilingRegionWidth || slideState.traversalActive) {
                    pt[0] = pt[0] + getPageOffset(firstPage);
                    pt[1] = pt[1] + getScrollY();
                }
                else {
                    pt[0] = pt[0] + getScrollX();
                    pt[1] = pt[1] + getScrollY();
                }
            }
        }

        return pt;
    }

    /**
     * True only while a traversal is active and at least one of the left, right or center pages
     * has been requested.
     */
    public final boolean isPageTurning() {
        com.soldebex.pdf.PageSlideState state = this.slideState;
        return state.traversalActive
                && (state.leftPageRequested || state.rightPageRequested || state.centerPageRequested);
    }

    public final PointF snapToNearestInDoc(double x, double y) {
        double[] pt = SnapToNearestInDoc(viewCtrlHandle, x, y);
        return new PointF((float) pt[0], (float) pt[1]);
    }

    public final double[] convPagePtToScreenPt(double x, double y, int pageNum) {
        return ConvPagePtToScreenPt(viewCtrlHandle, x, y, pageNum);
    }

    public final boolean isThereTextInRect(double x1, double y1, double x2, double y2) {
        try {
            return IsThereTextInRect(viewCtrlHandle, x1, y1, x2, y2);
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A page number of 0 or less means the point is on no page. The same coordinates then go to
     * the whole-document snap.
     */
    public final PointF snapToNearestInDocFromScreenPt(double x, double y) {
        int pageNum = GetPageNumberFromScreenPt(viewCtrlHandle, x, y);
        if (pageNum > 0) {
            double[] pagePt = ConvScreenPtToPagePt(viewCtrlHandle, x, y, pageNum);
            double[] snapped = SnapToNearestInDocFromPageSpace(viewCtrlHandle, pagePt[0], pagePt[1], pageNum);
            double snappedX = snapped[0];
            double snappedY = snapped[1];
            double[] screenPt = ConvPagePtToScreenPt(viewCtrlHandle, snappedX, snappedY, pageNum);
            return new PointF((float) screenPt[0], (float) screenPt[1]);
        }
        return snapToNearestInDoc(x, y);
    }

    public final double[] convScreenPtToPagePt(double x, double y) {
        return ConvScreenPtToPagePt(viewCtrlHandle, x, y, -1);
    }

    /**
     * This tests nativePtr, not Y1. It stays true after resetDocState closes the document,
     * until destroy zeroes the pointer.
     */
    public final boolean isDocLoaded() {
        return viewCtrlHandle != 0L;
    }

    // Canvas id of the page under the horizontal center of the view
    public final int getHorizontalCenterCanvasId() {
        // When the page is wider than the view and canvas offsets are off, d1 (the page's canvas
        // offset that E1 kept) is the position. For example, pageWidth 1080 with a position of
        // 2000 looks up offset 2540.
        int scrollPos = viewportWidth != tilingRegionWidth && !maintainZoomEnabled ? d1 : getScrollX();
        return getCanvasIdAtOffset(viewportWidth / 2 + scrollPos);
    }

    public final double[] convScreenPtToPagePt(double x, double y, int pageNum) {
        return ConvScreenPtToPagePt(viewCtrlHandle, x, y, pageNum);
    }

    /**
     * While an open started by o1/p1 is in progress (Y1), listeners are told the load FAILED with
     * "cancelled" before CloseDoc runs. The buffer, find and tile clearing runs even when no
     * open is in progress. Any exception silently skips the remaining steps.
     */
    public final void resetDocState() {
        try {
            if (Y1) {
                CopyOnWriteArrayList listeners = W1;
                if (listeners != null) {
                    // Every registered listener must also implement DocumentLoadHandler. Otherwise
                    // the cast throws, and the outer catch skips the rest of the reset.
                    for (ErrorDialogListener listener : (CopyOnWriteArrayList<ErrorDialogListener>) listeners) {
                        c stage = c.FAILED;
                        ((DocumentLoadHandler) listener).onLoadStateChanged(stage, 0, "cancelled");
                    }
                }
                CloseDoc(viewCtrlHandle);
                // Y1 stays true if CloseDoc throws.
                Y1 = false;
            }
            cancelThumbRequests();
            cancelRendering();
            cancelFindText();
            clearRenderData();
            clearTiles();
        }
        catch (Exception e) { /*ignore*/}
    }

    // Drops the rendered tiles; the tile manager is reset under renderLock, as destroy does.
    private void clearRenderData() {
        renderLock.lock();
        try {
            renderedTiles.reset();
        } finally {
            renderLock.unlock();
        }
    }

    // Empties the tile cache k_2, as closeDocument and setDocHelper do.
    private void clearTiles() {
        k_2.clear();
    }

    /**
     * Without an external annotation manager, the result is always null.
     */
    public final String takeSnapshot(String path) {
        ExternalAnnotManager manager = this.c_2;
        if (manager != null) {
            return ExternalAnnotManager.TakeSnapshot(manager.handle, path);
        }

        TakeSnapshot(viewCtrlHandle, path);
        return null;
    }

    // Computes the visible view rectangle and the scaled rectangle of the zoom gesture
    public final void updateViewBounds() {
        float zoom = (float) getZoom();
        float displayX = canvasX * zoom;
        float displayY = canvasY * zoom;

        float[] offsets = new float[2];
        float pageShiftX = 0.0F;
        offsets[0] = 0.0F;
        offsets[1] = 0.0F;

        float scrollX = getScrollX();
        float scrollY = getScrollY();
        // In page-by-page modes the scroll is made relative to the start of the current canvas, so
        // that the edge test below applies to that canvas.
        if (canScrollContent()) {
            boolean vertical = isVerticalMode(presentationMode);
            boolean useOffsets = maintainZoomEnabled;
            if (vertical) {
                if (useOffsets) {
                    canvasOffsetY = getPageOffset(getCurCanvasId());
                }
                scrollY -= (float) canvasOffsetY;
            }
            else {
                if (useOffsets) {
                    canvasOffsetX = getPageOffset(getCurCanvasId());
                }
                scrollX -= (float) canvasOffsetX;
            }
        }
        // Only at or before the leading edge can the canvas origin sit inset on screen. That inset
        // is then added so the rect lines up with the drawn content.
        if (scrollX <= 0.0F || scrollY <= 0.0F) {
            double[] screenOffset = ConvCanvasPtToScreenPt(viewCtrlHandle, 0.0, 0.0);
            float originX = (float) screenOffset[0];
            float originY = (float) screenOffset[1];
            if (scrollX <= 0.0F && originX > 0.0F) {
                offsets[0] = originX;
            }
            if (scrollY <= 0.0F && originY > 0.0F) {
                offsets[1] = originY;
            }
        }

        float shiftedX = displayX + offsets[0];
        float shiftedY = displayY + offsets[1];
        // Keeps the focus point fixed while scaling. For example, zoomStart 1, zoom 2, focusX 100
        // and shiftedX 300 give pivotX 300 - 2 * 100 = 100.
        float scale = zoom / minZoom3;
        float focusX = this.anchorX2;
        float pivotX = shiftedX - scale * focusX;
        float focusY = this.anchorY2;
        float pivotY = shiftedY - scale * focusY;
        float edgeX = ScaleMath.scaledExtent(viewportWidth, focusX, scale, shiftedX);
        float edgeY = ScaleMath.scaledExtent(viewportHeight, focusY, scale, shiftedY);

        float pageShiftY;
        // With several pages laid out continuously, the anchored page point can map to a different
        // canvas spot at the new zoom. The drift, scaled by zoom, shifts the rect. For example,
        // zoomCanvasY 500, a new canvas y of 480 and zoom 2 give pageShiftY 40.
        if (zoomPageCount > 1 && isContinuousMode(presentationMode)) {
            double pagePtX = flingVelocityY;
            double pagePtY = this.pagePtY;
            int pageNum = this.firstVisiblePage2;
            double[] canvasPt = ConvPagePtToCanvasPt(viewCtrlHandle, pagePtX, pagePtY, pageNum);
            pageShiftX = (canvasX - (float) canvasPt[0]) * zoom;
            pageShiftY = zoom * (canvasY - (float) canvasPt[1]);
        }
        else {
            pageShiftY = 0.0F;
        }

        float pLeft = getScrollX();
        float pTop = getScrollY();
        float pRight = getScrollX() + viewportWidth;
        float pBot = getScrollY() + viewportHeight;
        j1.set(pLeft, pTop, pRight, pBot);
        i1.set(pivotX - pageShiftX, pivotY - pageShiftY, edgeX - pageShiftX, edgeY - pageShiftY);
    }

    /**
     * Returns null without a manager, on any exception, or for a zero handle. The layout and
     * scroll are updated even when no annotation was found.
     */
    public final Rect jumpToAnnot(String id) {
        ExternalAnnotManager manager = this.c_2;
        if (manager != null) {
            try {
                long handle = ExternalAnnotManager.JumpToAnnotWithID(manager.handle, id);
                Rect rect = handle == 0L ? null : new Rect(handle);
                updateLayoutAfterResize();
                scrollTo(v1(), w1());
                return rect;
            }
            catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    // Turns to the next or previous page once the current page is scrolled to its edge
    public final boolean turnPage(int page, boolean forward) {
        if (!isContinuousMode(presentationMode)) {
            boolean vertical = isVerticalMode(presentationMode);
            com.soldebex.pdf.PageSlideState state = this.slideState;
            if (vertical) {
                if (viewportHeight == tilingRegionHeight) {
                    if (forward) {
                        if (page < getPageCount()) {
                            moveByPages(1, 0, false);
                            return true;
                        }
                        return false;
                    }
                    if (page > 1) {
                        moveByPages(-1, 0, false);
                        return true;
                    }
                    return false;
                }
                if (page <= 0) {
                    return false;
                }
                if (maintainZoomEnabled) {
                    canvasOffsetY = getPageOffset(getCurCanvasId());
                }
                int scrollInPage = getScrollY() - canvasOffsetY;
                if (forward) {
                    // For example, with getHeight() 1000 and tilingRegionHeight 3000, a forward
                    // turn needs scrollInPage of at least 1999.
                    if (getHeight() + scrollInPage < tilingRegionHeight - 1.0F) {
                        return false;
                    }
                    if (page < getPageCount()) {
                        state.finishAnimation();
                        state.turnTo(state.nextPage(getCurCanvasId()), 0);
                        return true;
                    }
                }
                else {
                    if (scrollInPage > 1.0F) {
                        return false;
                    }
                    if (page > 1) {
                        state.finishAnimation();
                        state.finishAnimation();
                        state.turnTo(state.previousPage(getCurCanvasId()), 0);
                        return true;
                    }
                }
            }
            else {
                if (viewportWidth == tilingRegionWidth) {
                    if (forward) {
                        if (page < getPageCount()) {
                            moveByPages(1, 0, false);
                            return true;
                        }
                        return false;
                    }
                    if (page > 1) {
                        moveByPages(-1, 0, false);
                        return true;
                    }
                    return false;
                }
                if (page <= 0) {
                    return false;
                }
                if (maintainZoomEnabled) {
                    canvasOffsetX = getPageOffset(getCurCanvasId());
                }
                int scrollInPage = getScrollX() - canvasOffsetX;
                if (forward) {
                    if (getWidth() + scrollInPage < tilingRegionWidth - 1.0F) {
                        return false;
                    }
                    if (page < getPageCount()) {
                        // Horizontal turns swap next and previous when isReversed is set. Vertical
                        // turns have no reversed case.
                        if (!rightToLeft) {
                            state.finishAnimation();
                            state.turnTo(state.nextPage(getCurCanvasId()), 0);
                            return true;
                        }
                        state.finishAnimation();
                        state.turnTo(state.previousPage(getCurCanvasId()), 0);
                        return true;
                    }
                }
                else {
                    if (scrollInPage > 1.0F) {
                        return false;
                    }
                    if (page > 1) {
                        state.finishAnimation();
                        if (!rightToLeft) {
                            state.finishAnimation();
                            state.turnTo(state.previousPage(getCurCanvasId()), 0);
                            return true;
                        }
                        state.finishAnimation();
                        state.turnTo(state.nextPage(getCurCanvasId()), 0);
                    }
                }
            }
            // Any non-continuous call reaching this point returns true, including an edge reached
            // on the first or last page with no turn made.
            return true;
        }
        return false;
    }

    public final double clampToMinZoom(double zoom) {
        return (zoom < G1) ? G1 : zoom;
    }

    /**
     * Rebuilds pageRects from scratch, keyed by page number, for pages near the view. Rects are
     * stored relative to the view's current scroll. In in-page scrolling the canvas offset is
     * added back, because the canvas origin sits at that offset.
     */
    public final void updatePageRects(int verticalPadding) {
        SparseArray rects = this.k1;
        rects.clear();

        int screenTop = getScrollY() - verticalPadding;
        int screenLeft = 0;
        int screenRight = tilingRegionWidth;
        // The bottom edge is computed from the unshifted top, and only then is the top moved up.
        // The query window therefore spans five view heights above through six below, eleven in
        // all. For example, with scrollY 10000, padding 0 and pageHeight 2000, it spans 0 to
        // 22000. Swapping these two lines would shrink the window to one view height below.
        int screenBot = screenTop + viewportHeight * 6;
        screenTop -= viewportHeight * 5;

        double[] results = GetPageRects(viewCtrlHandle, screenLeft, screenTop, screenRight, screenBot);
        // Results come flat, five doubles per page: number, left, top, right, bottom. Integer
        // division drops any trailing partial entry. A repeated page number overwrites the earlier
        // rect.
        int resultCount = results.length / 5;

        int scrollOffset = 0;
        int scrollOffset2 = 0;
        if (isVerticalMode(presentationMode)) {
            if (maintainZoomEnabled) {
                int canvasId = getCurCanvasId();
                canvasOffsetY = getPageOffset(canvasId);
            }
            if (canScrollContent()) {
                scrollOffset2 = canvasOffsetY;
            }
        }
        else {
            if (maintainZoomEnabled) {
                int canvasId = getCurCanvasId();
                canvasOffsetX = getPageOffset(canvasId);
            }
            if (canScrollContent()) {
                scrollOffset = canvasOffsetX;
            }
        }

        for (int i = 0; i < resultCount; ++i) {
            int index = i * 5;
            int pageNumber = (int) results[index];
            float left = (float) results[index + 1];
            float top = (float) results[index + 2];
            float right = (float) results[index + 3];
            float bottom = (float) results[index + 4];

            rects.put(pageNumber, new RectF(left - getScrollX() + scrollOffset, top - getScrollY() + scrollOffset2, right - getScrollX() + scrollOffset, bottom - getScrollY() + scrollOffset2));
        }
    }

    /**
     * Only fit modes are passed through. ZOOM and NOT_DEFINED fall back to getPageRefViewMode().
     */
    public final double getRefZoom() {
        g mode = this.o2;
        if (mode != g.FIT_PAGE && mode != g.FIT_WIDTH && mode != g.FIT_HEIGHT) {
            return GetRefZoom(viewCtrlHandle, getPageRefViewMode().getValue());
        }
        return GetRefZoom(viewCtrlHandle, mode.getValue());
    }

    // Canvas id of the page under the vertical center of the view
    public final int getVerticalCenterCanvasId() {
        // Same rule as the horizontal case, using height and h1.
        int scrollPos = viewportHeight != tilingRegionHeight && !maintainZoomEnabled ? h1 : getScrollY();
        return getCanvasIdAtOffset(viewportHeight / 2 + scrollPos);
    }

    public final float dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return dp * density;
    }

    // ZOOM

    public final double getZoomRefValue() {
        // ZOOM, NOT_DEFINED and a null mode all give 1.0.
        if (preferredViewMode == g.FIT_PAGE || preferredViewMode == g.FIT_WIDTH || preferredViewMode == g.FIT_HEIGHT) {
            return GetRefZoom(viewCtrlHandle, preferredViewMode.getValue());
        }
        return 1.;
    }

    public final String undo() {
        ExternalAnnotManager manager = this.c_2;
        if (manager != null) {
            return ExternalAnnotManager.Undo(manager.handle);
        }
        return Undo(viewCtrlHandle);
    }

    // SCROLLING

    @Override
    public final boolean canScrollHorizontally(int direction) {
        int pos = computeHorizontalScrollOffset();
        if (pos != 1) {
            return super.canScrollHorizontally(direction);
        }
        final int offset = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        if (offset == 0) {
            return false;
        }
        if (direction < 0) {
            return pos > 1;
        }
        else {
            return pos < offset - 1;
        }
    }

    /**
     * useCanvasOffsets takes precedence. Otherwise, in page-by-page modes whose page fits the
     * width, or during a turn, the range spans the facing width so scrolling can move between
     * pages.
     */
    @Override
    public final int computeHorizontalScrollRange() {
        if (maintainZoomEnabled) {
            return a1;
        }
        if (pageSlidingActive && !isContinuousMode(presentationMode)
                && (viewportWidth == tilingRegionWidth || slideState.traversalActive))
        {
            return b1;
        }

        return tilingRegionWidth;
    }

    /**
     * While neither page-turn scroller is running, this applies any pending page and then drives
     * the main scroller. Otherwise it follows the page-turn animation and derives the current page
     * from the view's center.
     */
    @Override
    public final void computeScroll() {
        com.soldebex.pdf.PageSlideState state = this.slideState;
        if (!e_2.computeScrollOffset() && !f_2.computeScrollOffset()) {
            if (state.pendingPage != -1) {
                F(state.pendingDestination);
            }

            boolean scrollFinished = true;
            if (!v) {
                if (d_2.computeScrollOffset()) {
                    int dx = d_2.getCurrX() - getScrollX();
                    int dy = d_2.getCurrY() - getScrollY();
                    if (dx != 0 || dy != 0) {
                        scrollBy(dx, dy);
                    }
                    scrollFinished = false;
                }
            }
            else if (d_2.computeScrollOffset()) {
                // With v, scroller positions are relative to the current canvas, so
                // that canvas's offset is added before scrolling.
                int ox;
                int oy;
                if (canScrollContent()) {
                    if (isVerticalMode(presentationMode)) {
                        if (maintainZoomEnabled) {
                            canvasOffsetY = getPageOffset(getCurCanvasId());
                        }
                        oy = canvasOffsetY;
                        ox = 0;
                    }
                    else {
                        if (maintainZoomEnabled) {
                            canvasOffsetX = getPageOffset(getCurCanvasId());
                        }
                        ox = canvasOffsetX;
                        oy = 0;
                    }
                }
                else {
                    ox = 0;
                    oy = 0;
                }

                notifyOffsetListeners(state);

                super.scrollTo(d_2.getCurrX() + ox, d_2.getCurrY() + oy);
                postInvalidateOnAnimation();
                scrollFinished = false;
            }

            // The flag is cleared first, so the snap, the tool callback and the offset reset run
            // once per fling. Snapping is skipped while a page traversal is active.
            if (isFlinging && scrollFinished) {
                isFlinging = false;

                if (!state.traversalActive) {
                    slideState.snap();
                }

                ToolManager manager = this.currentToolManager;
                if (manager != null) {
                    manager.onFlingStop();
                }

                state.flingOffsetX = 0;
                state.flingOffsetY = 0;

                notifyOffsetListeners(state);
            }
            return;
        }

        OverScroller activeScroller = isVerticalMode(presentationMode) ? f_2 : e_2;
        if (activeScroller == e_2) {
            int currX = e_2.getCurrX();
            state.currentPage = getCanvasIdAtOffset(viewportWidth / 2 + currX);
        }
        else if (activeScroller == f_2) {
            int currY = f_2.getCurrY();
            state.currentPage = getCanvasIdAtOffset(viewportHeight / 2 + currY);
        }

        if (isVerticalMode(presentationMode)) {
            if (tilingRegionHeight > viewportHeight) {
                if (state.wrapVertical) {
                    state.currentPage = state.loopForward(state.currentPage);
                }
                else {
                    state.currentPage = state.loopBackward(state.currentPage);
                }
            }
        }
        else if (tilingRegionWidth > viewportWidth) {
            if (state.wrapHorizontal) {
                state.currentPage = state.loopForward(state.currentPage);
            }
            else {
                state.currentPage = state.loopBackward(state.currentPage);
            }
        }

        // Clamps wrapped page ids into 1..getPageCount(). For example, with 10 pages, 0 becomes 1
        // and 12 becomes 10.
        int page = Math.max(1, Math.min(state.currentPage, getPageCount()));
        state.currentPage = page;
        // The current page is pushed only when a change is pending and allowed. It is not pushed
        // when it is the target of the page jump just made.
        if (state.pendingPageChange && (!state.recentPageJump || page != state.targetPage) && state.changeState) {
            SetCurrentPage(viewCtrlHandle, page);
            requestRender();
        }

        super.scrollTo(activeScroller.getCurrX(), activeScroller.getCurrY());
        postInvalidateOnAnimation();
    }

    /**
     * The size is read once. Listeners added during the loop are not called in this pass.
     */
    private void notifyOffsetListeners(com.soldebex.pdf.PageSlideState state) {
        ArrayList listeners = this.g2;
        if (listeners != null) {
            int size = listeners.size();
            int i = 0;
            while (i < size) {
                Object listener = listeners.get(i);
                i++;
                ((OffsetListener) listener).onScrollOffsetChanged(state.offsetOverrideX, state.offsetOverrideY);
            }
        }
    }

    @Override
    public final int computeVerticalScrollRange() {
        if (maintainZoomEnabled) {
            return e1;
        }
        // In horizontal page modes the vertical range is pageHeight only during a traversal.
        if (pageSlidingActive && !isContinuousMode(presentationMode)) {
            if (isVerticalMode(presentationMode)) {
                if (viewportHeight == tilingRegionHeight || slideState.traversalActive) {
                    return f1;
                }
            }
            else {
                if (slideState.traversalActive) {
                    return viewportHeight;
                }
            }
        }

        return tilingRegionHeight;
    }

    /**
     * Returns immediately once nativePtr is zero, so a second call does nothing. Teardown order
     * matters. Rendering is cancelled and tiles are reset under renderLock before the document is
     * closed. The viewer is destroyed before its render data.
     */
    public final void destroy() {
        ReentrantLock renderLock = this.renderLock;
        if (this.viewCtrlHandle == 0L) {
            return;
        }
        BitmapPool pool = BitmapPools.shared;
        // The pool is disabled while bitmaps are cleared and recycled, so none are pooled again
        // during the sweep. It is re-enabled afterwards for other users.
        pool.enabled = false;
        pool.clear();
        BitmapRecycler.instance.recycleAll();
        pool.enabled = true;

        ToolManager manager = this.currentToolManager;
        if (manager != null) {
            manager.onDestroy();
        }

        // z2 is released only by the finally below, which also covers the
        // logged-exception return.
        ReentrantLock lock = this.z2;
        lock.lock();
        try {
            Dialog dialog = this.l2;
            if (dialog != null && dialog.isShowing()) {
                this.l2.dismiss();
            }
        }
        catch (Exception e) { /*ignore*/}

        try {
            cancelRendering();
            renderLock.lock();
            try {
                renderedTiles.stop(2);
                renderedTiles.reset();
            }
            finally {
                renderLock.unlock();
            }
            CloseDoc(this.viewCtrlHandle);
            pdfDoc = null;
            cancelRendering();

            long ptr = this.viewCtrlHandle;
            if (ptr != 0L) {
                try {
                    Destroy(ptr);
                    // nativePtr is zeroed only after Destroy succeeds. If Destroy throws, the
                    // pointer keeps its value.
                    this.viewCtrlHandle = 0L;
                }
                catch (Exception e) { /*ignore*/}
            }
            clearTiles();

            long renderData = this.p3;
            if (renderData != 0L) {
                try {
                    DestroyRenderData(renderData, 0L, 0L, 0L, 0L, 0L, r3);
                    this.p3 = 0L;
                }
                catch (Exception e) { /*ignore*/}
            }

            ResourceHolder holder = this.resourceHolder;
            if (holder != null) {
                holder.close();
                this.resourceHolder = null;
            }
        }
        catch (Exception ex) {
            // On an exception the remaining teardown steps are skipped. The message is logged only
            // when it is not null.
            if (ex.getMessage() != null) {
                Log.e("PDFNet", ex.getMessage());
            }
            return;
        }
        finally {
            lock.unlock();
        }
    }

    public final void removeAllCallbacks() {
        u3.removeCallbacksAndMessages(null);
        x3.removeCallbacksAndMessages(null);
        y3.removeCallbacksAndMessages(null);
        G3.removeCallbacksAndMessages(null);
        D3.removeCallbacksAndMessages(null);
        C3.removeCallbacksAndMessages(null);
        H3.removeCallbacksAndMessages(null);
        z3.removeCallbacksAndMessages(null);
        v3.removeCallbacksAndMessages(null);
        B3.removeCallbacksAndMessages(null);
        A3.removeCallbacksAndMessages(null);
        J3.removeCallbacksAndMessages(null);
        F3.removeCallbacksAndMessages(null);
        E3.removeCallbacksAndMessages(null);
    }

    public final void updateAnnot(Annot annot, int pageNum) {
        Update(viewCtrlHandle, annot.handle, pageNum);
    }

    // The array holds one or two page entries; for two, the one whose position matches the reading direction wins.
    public final int getPageNumberFromRects(double[] rects) {
        if (rects != null && rects.length >= 5) {
            int pageNum = (int) rects[4];
            // With two entries, index 3 and index 8 are the same coordinate of each entry.
            // Left-to-right picks the second page when the first's value is smaller; right-to-left
            // picks it when the first's value is larger. Fewer than five values gives 0.
            if (rects.length > 5) {
                boolean rtl = rightToLeft;
                if (!rtl && rects[3] < rects[8] || rtl && rects[3] > rects[8]) {
                    return (int) rects[9];
                }
            }
            return pageNum;
        }
        return 0;
    }

    public final void runWithDocLock(Task2 task) {
        try {
            // locked is set only after docLock returns, so a lock that failed is never released.
            // Any Throwable from the task passes through sneakyThrow.
            boolean locked = false;
            try {
                docLock(true);
                locked = true;
                task.run();
            } finally {
                if (locked) {
                    releaseDocLock();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void scrollToAnchor() {
        double x = flingVelocityY;
        double y = pagePtY;
        int pageNum = this.firstVisiblePage2;
        // Scrolls vertically only, by the gap between where the anchor page point now lands on
        // screen and anchorY2 (kept by storeTouchState), so that point returns to its saved row.
        scrollBy(0, (int) ((float) ConvPagePtToScreenPt(viewCtrlHandle, x, y, pageNum)[1] - anchorY2));
    }

    public final void updateField(Field field) {
        UpdateField(viewCtrlHandle, field.nativePtr);
    }

    // Returns the cached thumbnail of a page cut to its visible box and turned by the view rotation;
    // the sub-pixel part of the cut is written to outRect.
    public final Bitmap getRotatedThumbnail(RectF outRect, int pageNum) {
        try {
            PageThumbnail thumbnail = (PageThumbnail) ((SparseArray) k_2.target).get(pageNum);
            if (thumbnail != null) {
                Bitmap bitmap = thumbnail.bitmap;
                Rect pageRect = thumbnail.pageRect;
                Rect cropRect = thumbnail.cropRect;
                if (bitmap != null) {
                    int pageRotation = getPageRotation();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    boolean locked = false;
                    int x = 0;
                    int y = 0;
                    try {
                        // The read lock is held only while page boxes and rotation are read, and
                        // it is released before any bitmap work.
                        docLockRead();
                        locked = true;
                        if (GetPageBox(viewCtrlHandle) != 1 && pageRect != null && cropRect != null) {
                            if (Rect.Height(pageRect.nativePtr) > 0.0 && Rect.Width(cropRect.nativePtr) > 0.0) {
                                // Each inset is the crop box's margin inside the page box, as a
                                // fraction of the page size in unrotated page space. Top uses Y2
                                // and bottom uses Y1 because page y grows upward.
                                double insetLeft = (Rect.GetX1(cropRect.nativePtr) - Rect.GetX1(pageRect.nativePtr))
                                        / Rect.Width(pageRect.nativePtr);
                                double insetRight = (Rect.GetX2(pageRect.nativePtr) - Rect.GetX2(cropRect.nativePtr))
                                        / Rect.Width(pageRect.nativePtr);
                                double insetTop = (Rect.GetY2(pageRect.nativePtr) - Rect.GetY2(cropRect.nativePtr))
                                        / Rect.Height(pageRect.nativePtr);
                                double insetBottom = (Rect.GetY1(cropRect.nativePtr) - Rect.GetY1(pageRect.nativePtr))
                                        / Rect.Height(pageRect.nativePtr);
                                int rotation = Page.GetRotation(pdfDoc.getPage(pageNum).nativePtr);
                                double cutLeft;
                                double cutTop;
                                double cutRight;
                                double cutBottom;
                                // The page's own rotation (1, 2 or 3) moves each margin to a
                                // different side of the rendered thumbnail, so the fractions are
                                // reassigned before being scaled to pixels.
                                if (rotation == 1) {
                                    cutLeft = insetBottom;
                                    cutRight = insetTop;
                                    cutBottom = insetRight;
                                    cutTop = insetLeft;
                                } else if (rotation == 2) {
                                    cutTop = insetBottom;
                                    cutRight = insetLeft;
                                    cutLeft = insetRight;
                                    cutBottom = insetTop;
                                } else if (rotation == 3) {
                                    cutLeft = insetTop;
                                    cutBottom = insetLeft;
                                    cutTop = insetRight;
                                    cutRight = insetBottom;
                                } else {
                                    cutBottom = insetBottom;
                                    cutRight = insetRight;
                                    cutTop = insetTop;
                                    cutLeft = insetLeft;
                                }
                                double left = cutLeft * width;
                                double right = (1.0 - cutRight) * width;
                                double top = cutTop * height;
                                double bottom = (1.0 - cutBottom) * height;
                                // The crop is widened to whole pixels: left and top are truncated,
                                // right and bottom rounded up, and the leftover fractions go to
                                // outRect. Example: width 101, cutLeft 0.1 and cutRight 0.05 give
                                // left 10.1 and right 95.95, so x is 10, the crop is 96 - 10 = 86
                                // px wide, and outRect holds 0.1 on the left and 0.05 on the
                                // right.
                                x = (int) left;
                                int rightPx = (int) Math.ceil(right);
                                y = (int) top;
                                int bottomPx = (int) Math.ceil(bottom);
                                outRect.set((float) (left - x), (float) (top - y), (float) (rightPx - right),
                                        (float) (bottomPx - bottom));
                                width = rightPx - x;
                                height = bottomPx - y;
                            }
                        } else {
                            // A page box of 1, or a missing page or crop rect, means no cut, so
                            // all margins are zero.
                            outRect.set(0.0F, 0.0F, 0.0F, 0.0F);
                        }
                    } catch (Exception e) {
                        // If reading the boxes fails, the crop starts at the origin with no
                        // margins.
                        x = 0;
                        y = 0;
                        outRect.set(0.0F, 0.0F, 0.0F, 0.0F);
                    } finally {
                        if (locked) {
                            releaseDocLockRead();
                        }
                    }
                    // The bitmap is turned by the view rotation, so the four margins in outRect
                    // are turned the same way and stay on the sides they describe. Values 1, 2 and
                    // 3 map to 90, 180 and 270 degrees; any other value leaves both unchanged.
                    float degrees;
                    if (pageRotation != 1) {
                        if (pageRotation != 2) {
                            if (pageRotation != 3) {
                                degrees = 0.0F;
                            } else {
                                float left = outRect.left;
                                outRect.left = outRect.top;
                                outRect.top = outRect.right;
                                outRect.right = outRect.bottom;
                                outRect.bottom = left;
                                degrees = 270.0F;
                            }
                        } else {
                            float left = outRect.left;
                            outRect.left = outRect.right;
                            outRect.right = left;
                            float top = outRect.top;
                            outRect.top = outRect.bottom;
                            outRect.bottom = top;
                            degrees = 180.0F;
                        }
                    } else {
                        float left = outRect.left;
                        outRect.left = outRect.bottom;
                        outRect.bottom = outRect.right;
                        outRect.right = outRect.top;
                        outRect.top = left;
                        degrees = 90.0F;
                    }
                    try {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(degrees);
                        // On an exception the cached bitmap is returned as it is, without crop or
                        // rotation. On OutOfMemoryError the same happens after logging and
                        // triggering w3.
                        bitmap = Bitmap.createBitmap(bitmap, x, y, width, height, matrix, true);
                    } catch (Exception ignored) {
                    } catch (OutOfMemoryError e) {
                        if (internalLogging) {
                            String message = Strings.join(pageNum, "Rotate thumbnail for page ", " ran out of memory");
                            log(4, callerId(true), message);
                        } else {
                            Log.e("PDFNet", "Rotate thumbnail for page " + pageNum + " ran out of memory");
                        }
                        w3.scheduleUpdate();
                    }
                    return bitmap;
                }
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void docLock(boolean cancelRendering) {
        try {
            if (viewCtrlHandle != 0L) {
                if (debugEnabled) {
                    Log.d("com.soldebex.pdf.PDFViewCtrl",
                            "==> docLock start | " + cancelRendering + " | " + Thread.currentThread().getId());
                }
                // The count rises before the native lock call, so it includes callers still
                // waiting for the lock. It is lowered again if that call throws.
                AtomicInteger docLockCount = this.l3;
                docLockCount.incrementAndGet();
                AtomicBoolean cancelRequested = this.m3;
                boolean cancel;
                // Only the first caller that asks for cancellation while the flag is clear passes
                // cancel to the native lock. Later callers see the flag set and lock without
                // cancelling again.
                if (!cancelRequested.get() && cancelRendering) {
                    cancel = true;
                    cancelRequested.set(true);
                } else {
                    cancel = false;
                }
                try {
                    DocLock(viewCtrlHandle, cancel);
                    if (debugEnabled) {
                        Log.d("com.soldebex.pdf.PDFViewCtrl",
                                "===> docLock " + cancel + " | " + Thread.currentThread().getId());
                    }
                } catch (Exception e) {
                    docLockCount.decrementAndGet();
                    // Only PDFNetException is rethrown from here; any other exception ends the
                    // method after the count is lowered.
                    if (e instanceof PDFNetException) {
                        throw (PDFNetException) e;
                    }
                }
                return;
            }
            // Reached only when nativePtr is 0, the state of a destroyed view.
            ExceptionThrower.throwPdfNetException("", 0L, "PDFViewCtrl.java", "docLock", "PDFViewCtrl is destroyed");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final boolean canScrollContent() {
        // Continuous modes always give false. Otherwise content can scroll when viewState is
        // active, when isContinuous is set, or when the view extent equals the tiling region on
        // the main axis: height in vertical modes, width otherwise.
        if(!isContinuousMode(this.presentationMode)) {
            boolean rv = isVerticalMode(this.presentationMode)?(
            this.slideState.isActive || this.maintainZoomEnabled || this.viewportHeight == this.tilingRegionHeight)
                    : (this.slideState.isActive || this.maintainZoomEnabled || this.viewportWidth == this.tilingRegionWidth);
            if (rv) {
                return true;
            }
        }

        return false;
    }

    public final void updateRect(Rect rect) {
        Update(viewCtrlHandle, rect.nativePtr);
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        // destroy also runs when the view is collected.
        destroy();
    }

    public final void setPagePointFromScreen(float x, float y) {
        double screenX = x;
        double screenY = y;
        int pageNum = GetPageNumberFromScreenPt(viewCtrlHandle, screenX, screenY);
        this.touchPageNum = pageNum;
        // A point that is off every page (page number 0 or less) falls back to the current page
        // and is still converted in that page's space.
        if (pageNum <= 0) {
            pageNum = getCurrentPage();
            this.touchPageNum = pageNum;
        }
        double[] dPoint = ConvScreenPtToPagePt(viewCtrlHandle, screenX, screenY, pageNum);
        lastTouchX = (float) dPoint[0];
        lastTouchY = (float) dPoint[1];
    }

    public final void docLockRead() {
        long ptr = this.viewCtrlHandle;
        if (ptr != 0L) {
            DocLockRead(ptr);
            return;
        }
        ExceptionThrower.throwPdfNetException("", 0L, "PDFViewCtrl.java", "docLockRead", "PDFViewCtrl is destroyed");
    }

    public final boolean onFling(MotionEvent e, float velocityX, float velocityY) {
        // A result of 1 from the animator means it has taken the gesture, so the fling is consumed
        // here.
        if (this.boundsAnimator.update() == 1) {
            return true;
        }
        // The current scroll is copied first so that an active viewState flings from where the
        // view actually is.
        this.slideState.scrollX = this.getScrollX();
        this.slideState.scrollY = this.getScrollY();
        if (this.slideState.isActive && this.pdfDoc != null) {
            boolean retOnFling = this.slideState.onFling(velocityX, velocityY);
            return retOnFling;
        }
        if (this.currentToolManager != null && this.currentToolManager.onUp(e,  GestureType.FLING)) {
            return true;
        }
        // With no document, or with a stale layout in a non-continuous mode, the fling is consumed
        // without moving.
        if (this.pdfDoc == null || this.pageSlidingActive && !isContinuousMode(this.presentationMode) && q1()) {
            return true;
        }
        int maxX = this.tilingRegionWidth - this.viewportWidth;
        int maxY = this.tilingRegionHeight - this.viewportHeight;
        // Horizontal velocity is dropped unless it is at least 1.5 times the vertical, which keeps
        // mostly vertical flings straight. Example: 1000 across and 800 down gives 1000 < 1200, so
        // only the vertical part flings. Both parts are then damped to 75%.
        float vx = Math.abs(velocityX) < Math.abs(velocityY) * 1.5 ? 0.0f : velocityX;
        float vy = velocityY;
        vx = (float) ((double) vx * 0.75);
        vy = (float) ((double) vy * 0.75);
        int offsetX = this.getScrollX();
        int offsetY = this.getScrollY();
        boolean vert = isVerticalMode(this.presentationMode);
        // In continuous mode the current canvas offset is refreshed first. When content can
        // scroll, the start offset is made relative to that canvas, so the fling bounds apply
        // within it.
        if (vert) {
            if (this.maintainZoomEnabled) this.canvasOffsetY = this.getPageOffset(this.getCurCanvasId());
            if (offsetY >= this.canvasOffsetY && canScrollContent()) offsetY -= this.canvasOffsetY;
        } else {
            if (this.maintainZoomEnabled) this.canvasOffsetX = this.getPageOffset(this.getCurCanvasId());
            if (offsetX >= this.canvasOffsetX && canScrollContent()) offsetX -= this.canvasOffsetX;
        }
        OverScroller overScroller = this.d_2;
        // Velocities are negated because scroll offsets move opposite to the finger. The fling is
        // bounded from 0 to the tiling region minus pageWidth or pageHeight.
        overScroller.fling(offsetX, offsetY, -((int) vx), -((int) vy), 0, maxX, 0, maxY);
        // With v, the whole fling distance is sent to the native view in one step
        // before the animation runs, and then a render is requested.
        if (this.v) {
            int dx = overScroller.getFinalX() - overScroller.getStartX();
            int dy = overScroller.getFinalY() - overScroller.getStartY();
            try {
                OnScroll(this.viewCtrlHandle, dx, dy, false);
            } catch (Exception ignored) {
            }
            this.requestRender();
        }
        this.invalidate();
        return true;
    }

    //on fling

       public final void updateAll(boolean all) {
           Update(viewCtrlHandle, all);
       }

    public long[] getAllCanvasPixelSizes() {
        long[] results = GetAllCanvasPixelSizes(viewCtrlHandle);
        return results;
    }

    public double getCanvasHeight() {
        return GetCanvasHeight(viewCtrlHandle);

    }

    public double getCanvasWidth() {
        return GetCanvasWidth(viewCtrlHandle);
    }

    public int getClientBackgroundColor() {
        return backgroundColor;
    }

    public int getColorPostProcessMode() {
        return GetColorPostProcessMode(viewCtrlHandle);
    }

    public int getCurCanvasId() {
        return GetCurCanvasId(viewCtrlHandle);
    }

    public PointF getCurrentMousePosition()
    {
       ReentrantLock lock = this.W;
       lock.lock();
       // Copied under the lock so that x and y come from the same update.
       PointF gotit = new PointF(this.V.x, this.V.y);
       lock.unlock();
       return gotit;
    }

    public int getCurrentPage() {
        PDFDoc doc = pdfDoc;
        if (doc != null) {
            // An active viewState in scroll-range mode reports its own page.
            if (pageSlidingActive) {
                com.soldebex.pdf.PageSlideState viewState = this.slideState;
                if (viewState.isActive) {
                    return viewState.currentPage;
                }
            }
            f mode = this.presentationMode;
            // While such a fling is running, the page is taken as the one covering most of the
            // viewport rather than the native current page.
            if (!d_2.isFinished() && v && (isContinuousMode(mode)
                    || mode == f.FACING || mode == f.FACING_CONT
                    || mode == f.FACING_COVER || mode == f.FACING_COVER_CONT
                    || mode == f.FACING_VERT || mode == f.FACING_COVER_VERT)) {
                int scrollX = getScrollX();
                int scrollY = getScrollY();
                double left = scrollX;
                double top = scrollY;
                double right = viewportWidth + scrollX;
                double bottom = viewportHeight + scrollY;
                double[] rects = GetPageRects(viewCtrlHandle, left, top, right, bottom);
                if (rects != null && rects.length != 0) {
                    // each page takes five values: page number, x1, y1, x2, y2
                    int count = rects.length / 5;
                    int bestPage = 0;
                    double bestArea = 0.0;
                    for (int index = 0; index < count; index++) {
                        int base = index * 5;
                        double x1 = rects[base + 1];
                        double y1 = rects[base + 2];
                        double x2 = rects[base + 3];
                        double y2 = rects[base + 4];
                        // Each rect is clipped to the viewport before its area is measured.
                        // Example: with a viewport from 0 to 1000 tall, a page spanning 800 to
                        // 1900 counts 200 px of height.
                        if (x1 < left) {
                            x1 = left;
                        }
                        if (y1 < top) {
                            y1 = top;
                        }
                        if (x2 > right) {
                            x2 = right;
                        }
                        if (y2 > bottom) {
                            y2 = bottom;
                        }
                        double area = (y2 - y1) * (x2 - x1);
                        if (area < 0.0) {
                            area = -area;
                        }
                        if (area > bestArea) {
                            bestPage = (int) rects[base];
                            bestArea = area;
                        }
                    }
                    // The result never exceeds getPageCount.
                    if (bestPage > getPageCount()) {
                        return getPageCount();
                    }
                    return bestPage;
                }
                return GetCurrentPage(viewCtrlHandle);
            }
            return GetCurrentPage(viewCtrlHandle);
        }
        return 0;
    }

    public Matrix2D getDeviceTransform() {
        long matrixPtr = GetDeviceTransform(viewCtrlHandle, -1);
        return new Matrix2D(matrixPtr);
    }

    public boolean getDirectionalLockEnabled() {
        return directionalLockEnabled;
    }

    public int getDisplayCutoutBottom() {
        return displayCutoutBottom;
    }

    public int getDisplayCutoutTop() {
        return displayCutoutTop;
    }

    public PDFDoc getDoc() {
        return pdfDoc;
    }

    public ExternalAnnotManager getExternalAnnotManager() {
        ExternalAnnotManager manager = this.c_2;
        if (manager != null) {
            return manager;
        }
        // null is returned only if reportError returns.
        ExceptionThrower.reportError("ExternalAnnotManager is not set");
        return null;
    }

    public int getHScrollPos() {
        // In continuous mode the position comes from the canvas scroll, not from the view scroll.
        if (maintainZoomEnabled) {
            return v1();
        }
        return getScrollX();
    }

    public boolean getLongPressEnabled() {
        return longPressEnabled;
    }

    public String getNextRedoInfo() {
        ExternalAnnotManager manager = this.c_2;
        // When an external annotation manager is set, its undo history is used in place of the
        // view's own. The same holds for undo info.
        if (manager != null) {
            return ExternalAnnotManager.GetNextRedoInfo(manager.handle);
        }
        return GetNextRedoInfo(viewCtrlHandle);
    }

    public String getNextUndoInfo() {
        ExternalAnnotManager manager = this.c_2;
        if (manager != null) {
            return ExternalAnnotManager.GetNextUndoInfo(manager.handle);
        }
        return GetNextUndoInfo(viewCtrlHandle);
    }

    public com.soldebex.pdf.ocg.Context getOCGContext() {
        long contextPtr = GetOCGContext(viewCtrlHandle);
        // A zero native pointer yields null. A returned context refers back to this view through
        // owner.
        if (contextPtr == 0L) {
            return null;
        }
        com.soldebex.pdf.ocg.Context context = new com.soldebex.pdf.ocg.Context();
        context.handle = contextPtr;
        context.owner = this;
        return context;
    }

    public int getPageBox() {
        return GetPageBox(viewCtrlHandle);
    }

    public int getPageCount() {
        return GetPagesCount(viewCtrlHandle);
    }

    public f getPagePresentationMode() {
        // The three vertical modes are kept only on this side; every other mode, or a null mode,
        // is read back from native.
        if(presentationMode == null ||
                (presentationMode != f.SINGLE_VERT
                        && presentationMode != f.FACING_VERT
                        && presentationMode != f.FACING_COVER_VERT)) {
            return f.valueOf(GetPagePresentationMode(viewCtrlHandle));
        }
        return presentationMode;
    }

    public g getPageRefViewMode() {
        return g.valueOf(GetPageRefViewMode(viewCtrlHandle));
    }

    public int getPageRotation() {
        return GetRotation(viewCtrlHandle);
    }

    /**
     * Rebuilds l1 from the native layout for a band from five page heights above to six
     * below the document scroll position, then shifts every pageRects entry by the view scroll.
     * Example: scroll 3000, offset 0, pageHeight 1000 requests y from -2000 to 9000.
     */
    public final void refreshPageRects(int scrollOffset) {
        // Cleared first so pages that left the band keep no old rectangles.
        l1.clear();
        double[] pageRect2;

        int documentScrollY = this.getScrollY() - scrollOffset;
        int padding = viewportHeight;

        pageRect2 = GetPageRects(this.viewCtrlHandle, 0.0, (double)((documentScrollY - padding * 5)), (double)this.tilingRegionWidth, (double)(documentScrollY + padding * 6));

        // The native result is flat, five values per page: page number, x min, y min, x max, y
        // max. Trailing values that do not fill a group are dropped by the integer division.
        for(int i = 0; i < pageRect2.length / 5; ++i) {
            int pageNum11 = (int)pageRect2[i * 5 + 0];
            float pgXMin112 = (float)pageRect2[i * 5 + 1];
            float pgYMin112 = (float)pageRect2[i * 5 + 2];
            float pgXMax112 = (float)pageRect2[i * 5 + 3];
            float pgYMax112 = (float)pageRect2[i * 5 + 4];
            l1.put(pageNum11, new RectF(pgXMin112, pgYMin112, pgXMax112, pgYMax112));
        }
        // The shift is applied in place, so each call adds the current scroll to pageRects again.
        for (int i = 0; i < k1.size(); i++) {
            RectF oldRect = (RectF)k1.valueAt(i);
            float left = oldRect.left + (float)getScrollX();
            float top = oldRect.top + (float)getScrollY();
            float right = left + oldRect.width();
            float bottom = top + oldRect.height();
            oldRect.set(left, top, right, bottom);
        }
    }

    /**
     * The flag makes finally release the read lock only if acquiring returned normally. An
     * exception from the task still releases it and then propagates.
     */
    public final void runLocked(Task2 task) {
        boolean success = false;

        try {
            this.acquireDocReadLock();
            success = true;
            task.run();
        } finally {
            if (success) {
                this.releaseDocReadLock();
            }

        }
    }

    public final void dispatchLongPress(MotionEvent e2) {
        // The long press reaches the tool manager only when not sliding, paint is enabled, and
        // autoFitEnabled and continuousMode are both off.
        if (!slideState.sliding && longPressEnabled) {
            if (!autoFitEnabled) {
                if (continuousMode) {
                    return;
                }

                if (currentToolManager != null) {
                    ToolManager2 annot = currentToolManager;
                    annot.onLongPress(e2);
                }
            }
        }

    }

    /**
     * Recomputes the native layout, requests a layout pass, refreshes cached crop rectangles and,
     * in RELATIVE zoom mode, pulls the zoom back inside the recomputed limits.
     */
    public final void relayoutAndRestoreZoom() {
        MultiTypeHolder2 holder = k_2;
        UpdatePageLayout(this.viewCtrlHandle);
        this.updateLayoutAfterResize();
        this.A1 = true;
        super.requestLayout();
        ReentrantLock lock3 = this.renderLock;
        lock3.lock();
        boolean wasFinished = false;

        try {
            SparseArray observers = (SparseArray) holder.target;
            int numKeys = observers.size();
            // Keys are copied out before any value is changed.
            int[] pageNumbers = new int[numKeys];

            for (int i1 = 0; i1 < numKeys; ++i1) {
                pageNumbers[i1] = observers.keyAt(i1);
            }

            for (int i3 = 0; i3 < numKeys; ++i3) {
                ((PageThumbnail) ((SparseArray) holder.target).get(pageNumbers[i3])).cropRect = null;
            }

            // All cached crop rectangles were cleared above; they are reloaded only when the page
            // box is not 1, so with box 1 they stay null.
            int pageBox = this.getPageBox();

            if (pageBox != 1) {
                boolean success = false;
                try {
                    this.acquireDocReadLock();
                    success = true;
                    PDFDoc pdfDoc4 = this.getDoc();

                    for (int i3 = 0; i3 < numKeys; ++i3) {
                        // Keys outside 1 to page count are skipped, as are pages returned as null.
                        if (pageNumbers[i3] > 0 && pageNumbers[i3] <= this.getPageCount()) {
                            SparseArray rectGrid = (SparseArray) holder.target;
                            PageThumbnail thumbnail = (PageThumbnail) rectGrid.get(pageNumbers[i3]);

                            Page page5 = pdfDoc4.getPage(pageNumbers[i3]);
                            if (page5 != null) {
                                thumbnail.cropRect = page5.getBox(pageBox);
                            }
                        }
                    }
                } finally {
                    if (success)
                        this.releaseDocReadLock();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock3.unlock();
        }

        if (this.pdfDoc != null) {
            if (this.zoomLimitMode == k.RELATIVE) {
                try {
                    // Read before cancelRendering so a render that was still running is requested
                    // again at the end. If the query throws, wasFinished stays false and a render
                    // is requested.
                    wasFinished = IsFinishedRendering(this.viewCtrlHandle, false);
                } catch (Exception v18) {
                }

                double refValue1 = this.getZoom();
                this.cancelRendering();

                double minZoomLocal;
                double maxZoomLocal;

                this.fitWidthBase = this.getRefZoomValue();

                minZoomLocal = this.fitWidthBase;
                this.fitHeightScale = this.clampToMinZoom(minZoomLocal);
                this.fitHeightBase = this.getZoomRefValue();

                minZoomLocal = this.fitHeightBase;
                this.fitHeightScaleContinuous = this.clampToMinZoom(minZoomLocal);

                // The view mode is reapplied before the limits are computed.
                if (this.maintainZoomEnabled) {
                    g pageViewMode = this.preferredViewMode;
                    this.setPageViewMode(pageViewMode);
                }

                // Limits are relative: minZoom times the base, maxZoom times the clamped scale,
                // with continuous mode using the second pair. Example: minZoom 0.5 and base 2.0
                // give 1.0, so a zoom of 0.8 is raised to 1.0.
                if (this.maintainZoomEnabled) {
                    minZoomLocal = this.minZoomLimit * this.fitHeightBase;
                    maxZoomLocal = this.fitHeightScaleContinuous * this.maxZoomLimit;
                } else {
                    minZoomLocal = this.minZoomLimit * this.fitWidthBase;
                    maxZoomLocal = this.fitHeightScale * this.maxZoomLimit;
                }

                if (refValue1 < minZoomLocal) {
                    this.setZoomCentered(minZoomLocal);
                }

                if (refValue1 > maxZoomLocal) {
                    this.setZoomCentered(maxZoomLocal);
                }

                if (!wasFinished) {
                    this.requestRender();
                }
            }
        }
    }

    /**
     * Tries the native document lock with 500 as timeout; false when there is no native pointer.
     */
    public final boolean tryLockDoc() {
        if (this.viewCtrlHandle == 0L) {
            return false;
        } else {
            if (debugEnabled) {
                Log.d("com.soldebex.pdf.PDFViewCtrl", "==> docTryLock start | " + Thread.currentThread().getId());
            }

            // The counter is raised before the attempt and lowered on failure, so a failed try
            // leaves it unchanged.
            this.l3.incrementAndGet();
            boolean resultLock = DocTryLock(this.viewCtrlHandle, 500);
            if (resultLock) {
                if (debugEnabled) {
                    Log.d("com.soldebex.pdf.PDFViewCtrl", "===> docTryLock | " + Thread.currentThread().getId());
                }
            } else {
                this.l3.decrementAndGet();
            }

            return resultLock;
        }
    }

    public final boolean handleScale(ScaleGestureDetector detector) {
        // Returns true, consuming the event without zooming, when pinch zoom is off or
        // animator.update() returns 1.
        if (this.zoomAllowed && this.boundsAnimator.update() != 1) {
            // In page-sliding mode the first pinch step jumps to the page under the focus point if
            // the slide is under its threshold and not animating; a larger or animating slide
            // swallows the event.
            if (!this.slideState.pinchStarted && this.pageSlidingActive && !isContinuousMode(presentationMode) && slideState.sliding && pdfDoc != null) {
                if (Math.abs(slideState.slideDistance) < slideState.slideThreshold && !slideState.animating) {
                    float cx = detector.getFocusX();
                    float cy1 = detector.getFocusY();
                    F(GetPageNumberFromScreenPt(this.viewCtrlHandle, (double) cx, (double) cy1));

                    this.slideState.pinchStarted = true;
                } else {
                    return true;
                }
            }

            // When the tool manager claimed the gesture in handleScaleBegin, isFrozen is set and
            // only onScale is forwarded.
            if (!this.isFrozen && this.pdfDoc != null) {
                this.w0 = true;
                this.scrollOffsetY = detector.getFocusX();
                this.focusY = detector.getFocusY();
                // A negative value is the -1 set in handleScaleBegin. Seeding it with the current
                // focus makes the first delta of a gesture zero.
                if (this.lastFocusX < 0.0F) {
                    this.lastFocusX = this.scrollOffsetY;
                }

                float deltaX;
                if (this.flingVelocityY2 < 0.0F) {
                    this.flingVelocityY2 = this.focusY;
                }

                // Deltas are previous focus minus current focus, so moving the fingers right
                // scrolls the content left.
                deltaX = -this.scrollOffsetY + this.lastFocusX;
                float deltaY = -this.focusY + this.flingVelocityY2;
                this.lastFocusX = this.scrollOffsetY;
                this.flingVelocityY2 = this.focusY;
                float spanFactor = (float) detector.getScaleFactor();

                // Same -1 mark for the factor: the first factor of a gesture is kept so it can be
                // reused at a zoom limit.
                if (this.pinchOffset < 0.0F) {
                    this.pinchOffset = spanFactor;
                }

                // While an annotation is being created, decide whether the two-finger gesture scales or scrolls
                if (this.currentToolManager != null && currentToolManager.isCreatingAnnotation() && this.multiTouchGesture == GestureType2.UNKNOWN) {
                    this.accumScale *= spanFactor;
                    // The movement stays a scroll candidate only while the total scale since the
                    // gesture began is within 0.5 to 2 and this step's factor is within 0.8 to
                    // 1.25. Any step outside those ranges locks the gesture to SCALE.
                    if (this.accumScale <= 2.0F && this.accumScale >= 0.5F && spanFactor <= 1.25F && spanFactor >= 0.8F) {
                        // The span must also stay within about 10 percent of the previous span.
                        // 0.9090909 is 1 / 1.1, so the bound is the same ratio in both directions.
                        // A step that fails this neither locks SCALE nor adds scroll, so the
                        // direction stays UNKNOWN.
                        if (detector.getCurrentSpan() < detector.getPreviousSpan() * 1.1D && detector.getCurrentSpan() > detector.getPreviousSpan() * 0.9090909F) {
                            // 32 density-independent pixels in pixels, e.g. 32 * (480 / 160) = 96
                            // px at 480 dpi. Horizontal wins only when it passes the threshold and
                            // exceeds the vertical amount; otherwise vertical is checked alone.
                            float threshold = 32.0F * ((float) Resources.getSystem().getDisplayMetrics().densityDpi / 160.0F);
                            this.accumScrollX += deltaX;
                            this.accumScrollY += deltaY;
                            if (Math.abs(this.accumScrollX) > threshold && Math.abs(this.accumScrollX) > Math.abs(this.accumScrollY)) {
                                this.multiTouchGesture = GestureType2.HORIZONTAL_SCROLL;
                            } else if (Math.abs(this.accumScrollY) > threshold) {
                                this.multiTouchGesture = GestureType2.VERTICAL_SCROLL;
                            }
                        }
                    } else {
                        this.multiTouchGesture = GestureType2.SCALE;
                    }
                }

                // Once a scroll direction is locked, the gesture never zooms again and onScale is
                // not forwarded to the tool manager.
                if (this.isScrolling()) {
                    // Only scroll along the detected direction
                    GestureType2 gestType = multiTouchGesture;
                    this.scrollBy((int) (gestType == GestureType2.HORIZONTAL_SCROLL ? deltaX : 0.0F), (int) (gestType == GestureType2.VERTICAL_SCROLL ? deltaY : 0.0F));
                    return true;
                }

                this.scrollBy((int) deltaX, (int) deltaY);

                // In continuous mode the stored factor replaces the new one when atMinZoom and
                // flinging are both set, or when hitMaxZoom is set while atMinZoom is not.
                if (continuousMode && Q1 && P1) {
                    spanFactor = pinchOffset;
                    if (debugEnabled) {
                        Log.d("com.soldebex.pdf.PDFViewCtrl", "scale: HIT MIN AND ABOVE");
                    }
                }

                if (this.continuousMode && !this.Q1 && this.R1) {
                    spanFactor = this.pinchOffset;
                    if (debugEnabled) {
                        Log.d("com.soldebex.pdf.PDFViewCtrl", "scale: HIT MAX AND BELOW");
                    }
                }

                // Only continuous mode updates the stored factor; otherwise pinchOffset keeps the
                // first factor of the gesture.
                if (continuousMode) {
                    pinchOffset = spanFactor;
                }

                float nextZoom;
                if (!continuousMode) {
                    nextZoom = (float) v1 * spanFactor;
                } else {
                    isAntiAliasing = true;
                    nextZoom = (float) v1 * spanFactor;
                }

                // Changes below 0.01 are dropped, so small finger jitter causes no zoom call.
                double refValue3 = (float) clampZoom((double) nextZoom);
                if (Math.abs(refValue3 - getZoom()) >= 0.01D) {
                    if (this.continuousMode) {
                        setZoomCentered(refValue3);
                    } else {
                        // Outside continuous mode the zoom is anchored at the focus point, rounded
                        // to the nearest pixel by adding 0.5 before truncation.
                        int scaleX = (int) (this.scrollOffsetY + 0.5D);
                        int scaleY = (int) (this.focusY + 0.5D);
                        setZoomAt(refValue3, scaleX, scaleY);
                    }

                    // Each zoom step pushes message 0 to 1000 ms from now, so it is handled only
                    // after one second with no zoom change.
                    this.B3.removeMessages(0);
                    this.B3.sendEmptyMessageDelayed(0, 1000L);
                    this.invalidate();
                }
            }

            // The result comes from the tool manager; without one the event reports false.
            if (this.currentToolManager != null) {
                ToolManager2 toolManager = this.currentToolManager;
                return toolManager.onScale(detector.getFocusX(), detector.getFocusY());
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public final boolean arePageAnnotsPrepared(int pageNum) {
        try {
            // Native failures are printed and reported as false.
            return WereAnnotsForMousePrepared(this.viewCtrlHandle, pageNum);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void updateDownloadedPage(long pageNumber, int numShifts, int dpi) {
        try {
            // Failures are ignored.
            DownloaderUpdatePage(this.viewCtrlHandle, pageNumber, numShifts, dpi);
        } catch (Exception ignored) {
        }
    }

    /**
     * False without a native pointer.
     */
    public final boolean tryLockDocRead(int timeout) {
        return this.viewCtrlHandle == 0L ? false : DocTryLockRead(this.viewCtrlHandle, timeout);
    }

    /**
     * Declines the pinch when zoom gestures are off, when annotating in page-sliding mode with
     * blockScaleWhileAnnotating, or when a slide is past its threshold or animating.
     */
    public final boolean handleScaleBegin(ScaleGestureDetector detector) {
        this.w0 = false;
        if (this.zoomAllowed) {
            if (this.pageSlidingActive && !isContinuousMode(presentationMode) && slideState.sliding && this.pdfDoc != null) {
                if (this.blockScaleWhileAnnotating && this.currentToolManager != null && currentToolManager
                        .isCreatingAnnotation()) {
                    return false;
                }

                double cx;
                if (Math.abs(slideState.slideDistance) < slideState.slideThreshold && !slideState.animating) {
                    cx = detector.getFocusX();
                    double cy = detector.getFocusY();
                    int pg = GetPageNumberFromScreenPt(this.viewCtrlHandle, cx, cy);
                    this.F(pg);

                    this.slideState.pinchStarted = true;
                } else {
                    return false;
                }
            }

            // A running fling is stopped before zooming starts.
            this.slideState.stop();

            if (this.currentToolManager != null) {
                ToolManager2 handled1 = this.currentToolManager;
                // If the tool manager accepts, isFrozen makes handleScale skip its own scrolling
                // and zooming.
                if (handled1.onScaleBegin(detector.getFocusX(), detector.getFocusY())) {
                    this.isFrozen = true;
                    return true;
                }
            }

            if (this.pdfDoc != null) {
                this.prepareForScale();
                // Defaults span the whole document; outside continuous mode they are narrowed to
                // the current canvas. The native rects come in groups of five with the page number
                // first, so index 0 holds the first page and length - 5 the last.
                this.firstVisiblePage = 1;
                this.currentPage = this.getPageCount();
                if (!isContinuousMode(presentationMode)) {
                    int curCanvasId = GetCurCanvasId(this.viewCtrlHandle);
                    double[] rects = GetPageRectsOnCanvas(this.viewCtrlHandle, curCanvasId);
                    if (rects.length > 0) {
                        this.firstVisiblePage = (int) rects[0];
                        this.currentPage = (int) rects[rects.length - 5];
                    }
                }

                this.q0 = true;
                this.updateSnapshot(detector.getFocusX(), detector.getFocusY());
                // -1 marks these as unset; handleScale seeds them from its first event.
                this.pinchOffset = -1.0F;
                this.isAntiAliasing = false;
                this.lastFocusX = -1.0F;
                this.flingVelocityY2 = -1.0F;
                this.B3.removeMessages(0);
                this.B3.sendEmptyMessageDelayed(0, 1000L);
            }

            return true;
        } else {
            return false;
        }
    }

    // A pinch the tool manager did not claim starts unclassified, with no scale or travel
    // gathered for handleScale's scroll-or-scale decision.
    private void prepareForScale() {
        isFrozen = false;
        multiTouchGesture = GestureType2.UNKNOWN;
        accumScale = 1.0F;
        accumScrollX = 0.0F;
        accumScrollY = 0.0F;
    }

    public final boolean areWordsPrepared(int pageNum) {
        try {
            // Native failures are printed and reported as false.
            return WereWordsPrepared(this.viewCtrlHandle, pageNum);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Get the transform that can be applied to the canvas bitmap.
     *
     * @return A matrix that will be applied to the canvas bitmap.
     *
     */
    public Matrix getPageSlidingCanvasTransform() {
        // Returns a copy, so changes by the caller leave B0 untouched.
        Matrix transform = new Matrix();
        transform.set(B0);
        return transform;
    }

    /**
     * Get current PageViewMode of the view control.
     *
     * @return The current mode of view control.
     * */
    public g getPageViewMode() {
        // Null if the native value has no matching constant.
        return g.valueOf(GetPageViewMode(viewCtrlHandle));

    }

    /**
     * Returns the stored mode, which can differ from the native one read by getPageViewMode.
     */
    public g getPreferredViewMode() {
        return preferredViewMode;
    }

    /**
     * Get whether progressive rendering is enabled.
     */
    public boolean getProgressiveRendering() {
        return progressiveRendering;
    }

    /**
     * Get whether quick scale is enabled.
     */
    public boolean getQuickScaleEnabled() {
        return r2;
    }

    /**
     * Get current state of language mode.
     *
     * @return true - Right-to-Left language mode
     *         false - Left-to-Right language mode
     */
    public boolean getRightToLeftLanguage() {
        return rightToLeft;
    }

    /**
     * @return The page number associated with the current text selection begin point in the
     *         current document
     */
    public int getSelectionBeginPage() {
        return GetSelectionBeginPage(this.viewCtrlHandle);
    }

    /**
     * @return The page number associated with the current text selection end point in the current
     * document
     */
    public int getSelectionEndPage() {
        return GetSelectionEndPage(this.viewCtrlHandle);
    }

    /**
     * 0 when not sliding.
     */
    public int getSlidingScrollX() {
        return slideState.sliding ? slideState.slidingScrollX : 0;
    }

    public int getSlidingScrollY() {
        return slideState.sliding ? slideState.slidingScrollY : 0;
    }

    /**
     * Get current ToolManager of the view control
     *
     * @return The current ToolManager2 of view control.
     **/
    public ToolManager2 getToolManager() {
        return this.currentToolManager;
    }

    /**
     * Continuous mode reads getVScrollPosition; other modes use the view's own scroll.
     */
    public int getVScrollPos() {
        if (maintainZoomEnabled) {
            return getVScrollPosition();
        } else {
            return getScrollY();
        }
    }

    public int getViewCanvasHeight() {
        return tilingRegionHeight;
    }

    public int getViewCanvasWidth() {
        return tilingRegionWidth;
    }

    /**
     * Get current pages inside the view port.
     *
     * @return the array of page numbers visible in the current view.
     **/
    public int[] getVisiblePages() {
        return GetVisiblePages(this.viewCtrlHandle);
    }

    /**
     * While page sliding, collects the pages of the current canvas and its neighbours.
     */
    public int[] getVisiblePagesInTransition()
    {
        int[] visiblePages;

        if (slideState.sliding) {

            ArrayList<Integer> pages = new ArrayList();

            // The view scroll is used when the page fills the tiling region or in continuous mode;
            // otherwise the kept page offsets d1 and h1 are used.
            int touchX = (viewportWidth == tilingRegionWidth || maintainZoomEnabled) ? getScrollX() : d1;
            int touchY = (viewportHeight == tilingRegionHeight || maintainZoomEnabled) ? getScrollY(): h1;

            int prevPage, nextPage;

            int pageFromTouch;

            // Vertical presentation modes locate the canvas by y, others by x.
            if (isVerticalMode(presentationMode)) {
                pageFromTouch = getCanvasIdAtOffset(touchY);
            } else {
                pageFromTouch = getCanvasIdAtOffset(touchX);
            }

            prevPage = slideState.getPrevCanvasId(pageFromTouch);
            nextPage = slideState.getNextCanvasId(pageFromTouch);

            // Pages of the previous, touched and next canvas are merged in that order, with
            // duplicates dropped.
            ArrayList prevPageVisiblePages = getVisiblePages2(prevPage);
            for (Object pg: prevPageVisiblePages) {
                if (!pages.contains(pg))
                    pages.add((Integer)pg);
            }

            ArrayList touchedPageVisiblePages = getVisiblePages2(pageFromTouch);
            for (Object pg: touchedPageVisiblePages) {
                if (!pages.contains(pg))
                    pages.add((Integer)pg);
            }

            ArrayList nextPageVisiblePages = getVisiblePages2(nextPage);
            for (Object pg: nextPageVisiblePages) {
                if (!pages.contains(pg))
                    pages.add((Integer)pg);
            }

            visiblePages = new int[pages.size()];
            int i = 0;
            for (Object page: pages) {
                visiblePages[i++] = (int)page;
            }
       }
       else {
           visiblePages = GetVisiblePages(this.viewCtrlHandle);
       }

        return visiblePages;
    }

    /**
     * @return The current zoom scale factor.
     *
     */
    public double getZoom() {
        return GetZoom(this.viewCtrlHandle);
    }

    /**
     * Get whether pinch-zoom gestures are enabled or not.
     * @return true if enabled, false otherwise.
     */
    public boolean getZoomEnabled()
    {
        // The same flag gates handleScale and handleScaleBegin.
        return this.zoomAllowed;
    }

    public final void drawFullResTile(Canvas canvas, int canvasId) {
        TileManager tileManager = renderedTiles;
        android.graphics.Rect pageRect = Y2;
        android.graphics.Rect viewportRect = W2;
        android.graphics.Rect pageVisibleRect = Z2;
        android.graphics.Rect clippedPageRect = X2;
        try {
            int viewScrollX = getScrollX();
            int viewScrollY = getScrollY();
            viewportRect.set(viewScrollX, viewScrollY, viewportWidth + viewScrollX, viewportHeight + viewScrollY);
            double[] pageRects = (double[]) V2.get(canvasId);
            if (pageRects == null || pageRects.length == 0) {
                return;
            }
            int length = pageRects.length;
            boolean vertical = isVerticalMode(presentationMode);
            int canvasX = vertical ? 0 : getPageOffset(canvasId);
            int scrollY = getScrollY();
            int canvasY = vertical ? getPageOffset(canvasId) : 0;
            int scrollX = getScrollX();
            com.soldebex.pdf.PageSlideState docState = slideState;
            int currentCanvas = docState.currentCanvas;
            int offsetX;
            int offsetY;
            if (maintainZoomEnabled) {
                int defaultX;
                int defaultY;
                if (canvasId == currentCanvas) {
                    if (vertical) {
                        defaultX = docState.scrollOffsetX;
                        defaultY = 0;
                    } else {
                        defaultY = docState.scrollOffsetY;
                        defaultX = 0;
                    }
                } else if (canvasId >= currentCanvas) {
                    defaultX = 0;
                    defaultY = 0;
                } else if (vertical) {
                    defaultX = Math.max(0, D(pageRects) - viewportWidth);
                    defaultY = 0;
                } else {
                    defaultY = Math.max(0, getPageNumberFromRects(pageRects) - viewportHeight);
                    defaultX = 0;
                }
                if (canvasId != currentCanvas) {
                    // Canvases before the current one keep their last scroll position when known.
                    offsetX = M2.get(canvasId, Integer.MIN_VALUE);
                    offsetY = N2.get(canvasId, Integer.MIN_VALUE);
                    if (vertical) {
                        if (offsetX == Integer.MIN_VALUE) {
                            offsetX = defaultX;
                        }
                        offsetY = defaultY;
                    } else {
                        if (offsetY == Integer.MIN_VALUE) {
                            offsetY = defaultY;
                        }
                        offsetX = defaultX;
                    }
                } else {
                    offsetY = defaultY;
                    offsetX = defaultX;
                }
            } else if (!docState.scrolling && !docState.flinging && !docState.animating || canvasId != currentCanvas) {
                offsetY = 0;
                offsetX = 0;
            } else {
                offsetX = docState.scrollOffsetX;
                offsetY = docState.scrollOffsetY;
            }

            int canvasWidth = viewportWidth;
            android.graphics.Rect canvasRect = b3;
            if (vertical) {
                canvasRect.set(scrollX, canvasY, canvasWidth + scrollX, viewportHeight + canvasY);
            } else {
                canvasRect.set(canvasX, scrollY, canvasWidth + canvasX, viewportHeight + scrollY);
            }

            for (int i = 0; i < length; i += 5) {
                int page = (int) pageRects[i];
                double pageLeft = pageRects[i + 1];
                int left = canvasRect.left;
                double pageTop = pageRects[i + 2];
                int top = canvasRect.top;
                // Left and top are rounded to nearest while right and bottom are truncated, so
                // 10.6..200.9 becomes 11..200.
                clippedPageRect.set((int) (pageLeft + 0.5) + left - offsetX, (int) (pageTop + 0.5) + top - offsetY,
                        (int) pageRects[i + 3] + left - offsetX, (int) pageRects[i + 4] + top - offsetY);
                // The unclipped copy must be taken before intersect(), because intersect()
                // overwrites clippedPageRect with the clipped result.
                pageRect.set(clippedPageRect);
                if (!clippedPageRect.intersect(viewportRect)) {
                    continue;
                }
                int visibleLeft = clippedPageRect.left;
                int originLeft = pageRect.left;
                int visibleTop = clippedPageRect.top;
                int originTop = pageRect.top;
                // Visible part of the page in page-local coordinates.
                pageVisibleRect.set(visibleLeft - originLeft, visibleTop - originTop,
                        clippedPageRect.right - originLeft, clippedPageRect.bottom - originTop);
                android.graphics.Rect tileRect = a3;
                for (RenderTile tile : (Collection<RenderTile>) tileManager.getTileLayer(page, 0).tiles.values()) {
                    int x = tile.x;
                    int y = tile.y;
                    tileRect.set(x, y, tile.width + x, tile.height + y);
                    // Tile positions are compared against pageVisibleRect, so they are in
                    // page-local coordinates. Intersect also narrows tileRect, which is why it is
                    // rebuilt for each tile.
                    if (tileRect.intersect(pageVisibleRect)) {
                        drawTile(canvas, tile, 0, 0);
                    }
                }
                // Layer 1 is drawn after layer 0 so it paints on top. Tiles whose key is in
                // k0 are left out of this layer only.
                for (RenderTile tile : (Collection<RenderTile>) tileManager.getTileLayer(page, 1).tiles.values()) {
                    int x = tile.x;
                    int y = tile.y;
                    tileRect.set(x, y, tile.width + x, tile.height + y);
                    if (tileRect.intersect(pageVisibleRect) && !k0.contains(tile.key)) {
                        drawTile(canvas, tile, 0, 0);
                    }
                }
            }

            // The gap is filled only in non-continuous mode with a positive offset. It covers the
            // strip between the shifted content and the canvas origin.
            if (!maintainZoomEnabled && (offsetX > 0 || offsetY > 0)) {
                // Fill the gap uncovered by the scroll offset.
                android.graphics.Rect gapRect = c3;
                if (vertical) {
                    gapRect.set(0, canvasY - offsetY, viewportWidth, canvasY);
                } else {
                    gapRect.set(canvasX - offsetX, 0, canvasX, viewportHeight);
                }
                canvas.drawRect(gapRect, J0);
            }
        } catch (Exception e) {
            Log.e("PDFNet", ConcatHelper.builder(canvasId, "drawFullResTileForCanvas error for canvas ", ": ")
                    .append(e.toString()).toString());
        }
    }

    public final void releaseDocLock() {
        AtomicBoolean renderOnUnlock = m3;
        // With no native object this returns without unlocking or touching l3.
        if (viewCtrlHandle == 0L) {
            return;
        }
        if (debugEnabled) {
            Log.d("com.soldebex.pdf.PDFViewCtrl", "<== docUnlock start | " + Thread.currentThread().getId());
        }
        try {
            DocUnlock(viewCtrlHandle);
            // The pending flag is read after the native unlock and before the count drops.
            // Rendering is requested only by the call that brings the count to zero, and the flag
            // is cleared after the request.
            boolean renderPending = renderOnUnlock.get();
            int remainingLocks = l3.decrementAndGet();
            if (debugEnabled) {
                Log.d("com.soldebex.pdf.PDFViewCtrl",
                        "<=== docUnlock DONE remove locked thread: " + Thread.currentThread().getId() + " | "
                        + remainingLocks);
            }
            if (renderPending && remainingLocks == 0) {
                requestRendering();
                renderOnUnlock.set(false);
                if (debugEnabled) {
                    Log.d("com.soldebex.pdf.PDFViewCtrl",
                            "<=== docUnlock requestRendering after releasing all locks: "
                            + Thread.currentThread().getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onScale(ScaleGestureDetector detector) {
        m_scaleBegun = false;
        if (boundsAnimator.update() != 1) {
            slideState.stop();
            if (q0) {
                com.soldebex.pdf.PageSlideState docState = slideState;
                if (!docState.scaleHandled && m_snapPageOnScale && !isContinuousMode(presentationMode)
                        && docState.snapEnabled && pdfDoc != null) {
                    // While page snapping applies, a gesture whose scale delta reaches the
                    // threshold, or any call while scaleLocked is set, returns here. Such a call
                    // applies no zoom, invalidates nothing and leaves scaleHandled as it is.
                    if (!(Math.abs(docState.scaleDelta) < docState.scaleThreshold) || docState.scaleLocked) {
                        return;
                    }
                    double focusX = detector.getFocusX();
                    double focusY = detector.getFocusY();
                    // Jumps to the page under the gesture focus; scaleHandled stops a second jump
                    // within this call.
                    F(GetPageNumberFromScreenPt(viewCtrlHandle, focusX, focusY));
                    int ignored = 1 >> 1;
                    docState.scaleHandled = true;
                }
                if (!m_zoomLocked && pdfDoc != null) {
                    m_focusX = detector.getFocusX();
                    m_focusY = detector.getFocusY();
                    float scaleFactor = detector.getScaleFactor();
                    boolean snapScale = m_snapScale;
                    float startZoom = v1;
                    // Snap scaling multiplies the start zoom by the fixed m_snapScaleFactor and
                    // ignores the detector's factor. Otherwise, a start zoom of 2.0 with factor
                    // 1.5 asks for 3.0 before clamping.
                    float zoom = (float) (snapScale ? clampZoom(startZoom * m_snapScaleFactor) : clampZoom(startZoom * scaleFactor));
                    // Pending handler messages with what == 0 are dropped before the new zoom is
                    // applied.
                    B3.removeMessages(0);
                    // Snap zoom is applied without an anchor; free zoom is anchored at the focus
                    // point.
                    if (m_snapScale) {
                        setZoomCentered(zoom);
                    } else {
                        setZoomAt(zoom, (int) m_focusX, (int) m_focusY);
                    }
                }
                // scaleHandled is reset on every call that reaches here, so it only stays true for
                // the rest of the call that set it.
                docState.scaleHandled = false;
                N1 = null;
                if (m_scaleEndListener != null && boundsAnimator.update() != 1) {
                    m_scaleEndListener.onScaleEnd(detector.getFocusX(), detector.getFocusY());
                    invalidate();
                }
                invalidate();
                T2.refresh();
            }
        }
    }

    public final void drawPageRects(Canvas canvas, int visibleLeft, int visibleTop, int queryLeft, int queryTop, boolean drawThumbnails) {
        Matrix matrix = C0;
        RectF srcRect = F0;
        RectF dstRect = G0;
        double queryRight = queryLeft + viewportWidth;
        double queryBottom = viewportHeight + queryTop;
        // The native query covers a canvas-sized window starting at queryLeft, queryTop. Each page
        // takes five doubles: page number, left, top, right, bottom.
        double[] pageRects = GetPageRects(viewCtrlHandle, queryLeft, queryTop, queryRight, queryBottom);
        if (pageRects == null) {
            return;
        }
        // Integer division drops any trailing partial entry.
        int pageCount = pageRects.length / 5;
        int offsetX;
        int offsetY;
        if (maintainZoomEnabled) {
            boolean vertical = isVerticalMode(presentationMode);
            boolean continuous = maintainZoomEnabled;
            // Only with multiple canvases is there an offset, and only along the scroll axis.
            // Continuous mode refreshes the stored offset from the current canvas; otherwise the
            // last stored value is reused.
            if (!vertical) {
                if (continuous) {
                    m_canvasOffsetX = getPageOffset(getCurCanvasId());
                }
                offsetX = m_canvasOffsetX;
                offsetY = 0;
            } else {
                if (continuous) {
                    m_canvasOffsetY = getPageOffset(getCurCanvasId());
                }
                offsetY = m_canvasOffsetY;
                offsetX = 0;
            }
        } else {
            offsetY = 0;
            offsetX = 0;
        }
        boolean highlightFound = false;
        com.soldebex.pdf.l highlight = T2;
        for (int i = 0; i < pageCount; i++) {
            int base = i * 5;
            int page = (int) pageRects[base];
            Paint paint = H0;
            if (drawThumbnails) {
                // margins starts at zero. Whatever it holds after getPageThumbnail is treated as
                // padding around the bitmap.
                RectF margins = new RectF();
                Bitmap bitmap = getPageThumbnail(margins, page);
                if (bitmap != null) {
                    float bitmapWidth = bitmap.getWidth();
                    float bitmapHeight = bitmap.getHeight();
                    float pageLeft = (float) pageRects[base + 1];
                    float pageTop = (float) pageRects[base + 2];
                    float pageRight = (float) pageRects[base + 3];
                    float pageBottom = (float) pageRects[base + 4];
                    float pageWidth = pageRight - pageLeft;
                    float pageHeight = pageBottom - pageTop;
                    canvas.save();
                    float dx = offsetX;
                    float dy = offsetY;
                    try {
                        canvas.clipRect(pageLeft + dx, pageTop + dy, pageRight + dx, pageBottom + dy, Region.Op.INTERSECT);
                        float marginLeft = margins.left;
                        float marginRight = margins.right;
                        float marginTop = margins.top;
                        float marginBottom = margins.bottom;
                        // Stretch the bitmap together with its margins over the page rectangle.
                        float scaleX = pageWidth / (bitmapWidth + marginLeft + marginRight);
                        float imageLeft = pageLeft - marginLeft * scaleX;
                        float imageRight = marginRight * scaleX + pageRight;
                        float scaleY = pageHeight / (bitmapHeight + marginTop + marginBottom);
                        float imageTop = pageTop - marginTop * scaleY;
                        float imageBottom = marginBottom * scaleY + pageBottom;
                        float imageHeight = imageBottom - imageTop;
                        float imageWidth = imageRight - imageLeft;
                        // The destination is limited to the visible canvas window, and srcRect
                        // maps that same window back into bitmap pixels. Only the visible part of
                        // the bitmap is sampled.
                        float clipLeft = Math.max(visibleLeft, imageLeft);
                        float clipTop = Math.max(visibleTop, imageTop);
                        float clipRight = Math.min(viewportWidth + visibleLeft, imageRight);
                        float clipBottom = Math.min(viewportHeight + visibleTop, imageBottom);
                        srcRect.set((clipLeft - imageLeft) / imageWidth * bitmapWidth, (clipTop - imageTop) / imageHeight * bitmapHeight,
                                (clipRight - imageLeft) / imageWidth * bitmapWidth, (clipBottom - imageTop) / imageHeight * bitmapHeight);
                        dstRect.set(clipLeft + dx, clipTop + dy, clipRight + dx, clipBottom + dy);
                        matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);
                        // Filtering is turned back off because H0 is shared with the
                        // plain-rectangle path below.
                        paint.setFilterBitmap(true);
                        canvas.drawBitmap(bitmap, matrix, paint);
                        paint.setFilterBitmap(false);
                        if (debugEnabled) {
                            canvas.drawRect(dstRect, P0);
                        }
                    } finally {
                        // Restore runs in finally so the clip does not leak into later pages if
                        // drawing throws.
                        canvas.restore();
                    }
                    // A page drawn from a thumbnail skips the plain rectangle and never updates
                    // the highlight.
                    continue;
                }
            }
            float dx = offsetX;
            float rectLeft = (float) pageRects[base + 1] + dx;
            float dy = offsetY;
            float rectRight = (float) pageRects[base + 3] + dx;
            float rectBottom = (float) pageRects[base + 4] + dy;
            float rectTop = (float) pageRects[base + 2] + dy;
            canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, paint);
            if (page == highlight.b_2) {
                com.soldebex.pdf.l.b(highlight, true);
                com.soldebex.pdf.l.a(highlight, rectLeft, rectTop, rectRight, rectBottom);
                highlightFound = true;
            }
        }
        // The highlight is hidden when its page was not drawn as a plain rectangle in this pass.
        if (!highlightFound) {
            com.soldebex.pdf.l.b(highlight, false);
        }
    }

    public final void releaseDocReadLock() {
        long nativePtr = viewCtrlHandle;
        // With no native object the read unlock is skipped. This path never changes l3 or
        // triggers a pending render.
        if (nativePtr == 0L) {
            return;
        }
        // Errors are printed and not rethrown.
        try {
            DocUnlockRead(nativePtr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a scroll move by trying, in order, two-finger scrolling during annotation creation,
     * the tool manager, page sliding, and then anchored free scrolling.
     */
    public final void handleScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        // Nothing happens while the gesture tracker reports state 1 or the page slider is locked.
        if (boundsAnimator.update() != 1) {
            com.soldebex.pdf.PageSlideState pageSlider = this.slideState;
            if (!pageSlider.locked) {
                ToolManager toolManager = this.currentToolManager;
                // Two-finger scrolling while an annotation is being created
                if (toolManager != null && toolManager.isCreatingAnnotation() && moveEvent.getPointerCount() == 2 && !twoFingerScrollBlocked) {
                    // Classification happens once; after an axis or SCALE is chosen this block is
                    // skipped for the rest of the gesture.
                    if (multiTouchGesture == GestureType2.UNKNOWN) {
                        // 16 dp in pixels, using 160 dpi as the baseline; at 480 dpi this is 3 *
                        // 16 = 48 px of accumulated travel.
                        float threshold = Resources.getSystem().getDisplayMetrics().densityDpi / 160.0F * 16.0F;
                        twoFingerDistanceX += distanceX;
                        twoFingerDistanceY += distanceY;
                        float finger0Dx = moveEvent.getX(0) - lastFinger0X;
                        float finger1Dx = moveEvent.getX(1) - lastFinger1X;
                        float finger0Dy = moveEvent.getY(0) - this.lastFinger0Y;
                        float finger1Dy = moveEvent.getY(1) - lastFinger1Y;
                        lastFinger0X = moveEvent.getX(0);
                        lastFinger1X = moveEvent.getX(1);
                        this.lastFinger0Y = moveEvent.getY(0);
                        lastFinger1Y = moveEvent.getY(1);
                        // Fingers moving in opposite directions do not count as a scroll
                        if (finger0Dx <= 0.0F && finger1Dx >= 0.0F || finger0Dx >= 0.0F && finger1Dx <= 0.0F) {
                            twoFingerDistanceX = 0.0F;
                        }
                        if (finger0Dy <= 0.0F && finger1Dy >= 0.0F || finger0Dy >= 0.0F && finger1Dy <= 0.0F) {
                            twoFingerDistanceY = 0.0F;
                        }
                        // Horizontal must beat the threshold and also the vertical total; vertical
                        // only needs the threshold. The accumulated total replaces this event's
                        // distance so the travel gathered while classifying is not lost.
                        if (Math.abs(twoFingerDistanceX) > threshold && Math.abs(twoFingerDistanceX) > Math.abs(twoFingerDistanceY)) {
                            multiTouchGesture = GestureType2.HORIZONTAL_SCROLL;
                            distanceX = twoFingerDistanceX;
                        } else if (Math.abs(twoFingerDistanceY) > threshold) {
                            multiTouchGesture = GestureType2.VERTICAL_SCROLL;
                            distanceY = twoFingerDistanceY;
                        }
                    }
                    // Only a classified two-finger scroll moves the view here, and it is locked to
                    // its one axis.
                    if (!pageSlider.sliding && isScrolling()) {
                        GestureType2 gesture = multiTouchGesture;
                        if (gesture != GestureType2.HORIZONTAL_SCROLL) {
                            distanceX = 0.0F;
                        }
                        if (gesture != GestureType2.VERTICAL_SCROLL) {
                            distanceY = 0.0F;
                        }
                        scrollBy((int) distanceX, (int) distanceY);
                    }
                }
                ToolManager moveHandler = this.currentToolManager;
                // The tool manager sees the move first and consumes it by returning true; it gets
                // distances that the two-finger branch may have replaced or zeroed.
                if ((moveHandler == null || !moveHandler.onMove(downEvent, moveEvent, distanceX, distanceY)) && pdfDoc != null) {
                    if (pageSlidingEnabled && !isContinuousMode(presentationMode)) {
                        // Records the scroll origin once, when a slide has not yet begun; X stays
                        // 0 unless the canvas slides or sliding is continuous.
                        if (!pageSlider.sliding) {
                            pageSlider.scrollOffsetX = !pageSlider.slideCanvas && !maintainZoomEnabled ? 0 : getScrollX();
                            pageSlider.scrollOffsetY = getScrollY();
                            ArrayList listeners = this.g2;
                            if (listeners != null) {
                                // The size is read once, so listeners added during a callback are
                                // not called for this change.
                                int size = listeners.size();
                                int index = 0;
                                while (index < size) {
                                    Object listener = listeners.get(index);
                                    index++;
                                    ((ScrollOffsetListener) listener).onScrollOffsetChanged(pageSlider.scrollOffsetX, pageSlider.scrollOffsetY);
                                }
                            }
                        }
                        PDFViewCtrl ctrl = pageSlider.ctrl;
                        slide: {
                            // Sliding needs the slider enabled and at least one page.
                            if (pageSlider.enabled && pageSlider.pageCount != 0) {
                                float x = moveEvent.getX();
                                float y = moveEvent.getY();
                                int scrollX = ctrl.getScrollX();
                                Handler handler = ctrl.u3;
                                OverScroller hScroller = ctrl.e_2;
                                com.soldebex.pdf.PageSlideState slider = ctrl.slideState;
                                OverScroller vScroller = ctrl.f_2;
                                com.soldebex.pdf.l edgeState = ctrl.T2;
                                int scrollY = ctrl.getScrollY();
                                // delta is previous minus current, so it has the sign of the
                                // scroll; travel is measured from the down point and is positive
                                // for a rightward or downward drag.
                                float deltaX = pageSlider.lastX - x;
                                float deltaY = pageSlider.lastY - y;
                                float travelX = x - pageSlider.downX;
                                float travelY = y - pageSlider.downY;
                                pageSlider.lastX = x;
                                pageSlider.lastY = y;
                                // In continuous sliding the canvas is resized and the slide origin
                                // moves to the current canvas page on the sliding axis.
                                if (ctrl.maintainZoomEnabled) {
                                    ctrl.E1();
                                    if (isVerticalMode(ctrl.presentationMode)) {
                                        ctrl.slideOffsetY = ctrl.pageOffsetY = ctrl.getPageOffset(ctrl.getCurCanvasId());
                                    } else {
                                        ctrl.slideOffsetX = ctrl.pageOffsetX = ctrl.getPageOffset(ctrl.getCurCanvasId());
                                    }
                                }
                                boolean slideCanvas = pageSlider.slideCanvas;
                                int offsetX;
                                // Scroll position relative to the current page's start; a sliding
                                // canvas without continuous sliding is already page-relative.
                                if (slideCanvas && !ctrl.maintainZoomEnabled) {
                                    offsetX = scrollX;
                                } else {
                                    offsetX = scrollX - ctrl.slideOffsetX;
                                }
                                int targetScrollX;
                                if (!slideCanvas && !ctrl.maintainZoomEnabled) {
                                    targetScrollX = ctrl.getScrollX();
                                } else {
                                    targetScrollX = ctrl.slideOffsetX + Math.abs(pageSlider.slideDistance);
                                }
                                boolean slideCanvasY;
                                int offsetY;
                                if ((slideCanvasY = pageSlider.slideCanvas) && !ctrl.maintainZoomEnabled) {
                                    offsetY = scrollY;
                                } else {
                                    offsetY = scrollY - ctrl.slideOffsetY;
                                }
                                int targetScrollY;
                                if (!slideCanvasY && !ctrl.maintainZoomEnabled) {
                                    targetScrollY = ctrl.getScrollY();
                                } else {
                                    int slideOffsetY = ctrl.slideOffsetY;
                                    targetScrollY = Math.abs(pageSlider.slideDistance) + slideOffsetY;
                                }
                                // Start sliding once the drag pushes past the edge of the current page
                                if (!pageSlider.sliding) {
                                    // A slide starts only after 3 px of travel along the dominant
                                    // axis, and only when the view already sits at the page edge
                                    // in that direction, within 1 px.
                                    if (!isVerticalMode(ctrl.presentationMode) && Math.abs(travelX) > Math.abs(travelY)) {
                                        if (travelX >= 3.0F) {
                                            if (offsetX <= 1.0F) {
                                                // The jump to the target scroll happens at most once
                                                // per slide because snapped stays set, and never in
                                                // continuous sliding.
                                                if (scrollX != targetScrollX && !ctrl.maintainZoomEnabled && !pageSlider.snapped) {
                                                    pageSlider.snapped = true;
                                                    ctrl.super$scrollTo(targetScrollX, 0);
                                                }
                                                pageSlider.sliding = true;
                                            }
                                        } else if (travelX <= -3.0F && offsetX + ctrl.viewportWidth >= ctrl.getViewCanvasWidth() - 1.0F) {
                                            if (scrollX != targetScrollX && !ctrl.maintainZoomEnabled && !pageSlider.snapped) {
                                                pageSlider.snapped = true;
                                                ctrl.super$scrollTo(targetScrollX, 0);
                                            }
                                            pageSlider.sliding = true;
                                        }
                                    } else if (isVerticalMode(ctrl.presentationMode) && Math.abs(travelY) > Math.abs(travelX)) {
                                        if (travelY >= 3.0F) {
                                            if (offsetY <= 1.0F) {
                                                if (scrollY != targetScrollY && !ctrl.maintainZoomEnabled && !pageSlider.snapped) {
                                                    pageSlider.snapped = true;
                                                    ctrl.super$scrollTo(0, targetScrollY);
                                                }
                                                pageSlider.sliding = true;
                                            }
                                        } else if (travelY <= -3.0F && offsetY + ctrl.viewportHeight >= ctrl.getViewCanvasHeight() - 1.0F) {
                                            if (scrollY != targetScrollY && !ctrl.maintainZoomEnabled && !pageSlider.snapped) {
                                                pageSlider.snapped = true;
                                                ctrl.super$scrollTo(0, targetScrollY);
                                            }
                                            pageSlider.sliding = true;
                                        }
                                    } else if (pageSlider.sliding) {
                                        break slide;
                                    }
                                }
                                int moved;
                                if (pageSlider.sliding) {
                                    pageSlider.preparePage(pageSlider.slidePage);
                                    if (pageSlider.needsPrevious(pageSlider.curPage, pageSlider.slidePage)) {
                                        pageSlider.preparePage(pageSlider.previousPage(pageSlider.slidePage));
                                    }
                                    if (pageSlider.needsNext(pageSlider.curPage, pageSlider.slidePage)) {
                                        pageSlider.preparePage(pageSlider.nextPage(pageSlider.slidePage));
                                    }
                                    if (isVerticalMode(ctrl.presentationMode)) {
                                        if (deltaY < 0.0F) {
                                            pageSlider.slidingDown = false;
                                            int step;
                                            if (targetScrollY > 0) {
                                                // Clamped so the scroll never goes below zero:
                                                // targetScrollY 30 and deltaY -50 give a step of
                                                // -30.
                                                step = Math.max(-targetScrollY, (int) deltaY);
                                                pageSlider.slideDistance += step;
                                            } else {
                                                int curPage = pageSlider.curPage;
                                                // At the top, edge feedback appears only on page 1
                                                // or 2, scaled by drag over view size: -60 px over a
                                                // 1200 px view gives 0.05.
                                                if (curPage == 1 || curPage == 2) {
                                                    ToolManager edgeHandler = ctrl.currentToolManager;
                                                    if (edgeHandler != null) {
                                                        edgeHandler.onPullEdgeEffects(-1, Math.abs(deltaY) / ctrl.viewportHeight);
                                                    }
                                                }
                                                step = 0;
                                            }
                                            // Zero duration applies the step at once instead of
                                            // animating it; a step of 0 still restarts the
                                            // scroller.
                                            vScroller.startScroll(0, ctrl.getScrollY(), 0, step, 0);
                                            moved = 1;
                                        } else if (!(deltaY > 0.0F)) {
                                            moved = 0;
                                        } else {
                                            pageSlider.slidingDown = true;
                                            int remaining;
                                            int scrollOffset;
                                            if (ctrl.maintainZoomEnabled) {
                                                remaining = ctrl.tilingRegionHeight - ctrl.viewportHeight - (int) slider.edgeGap;
                                                scrollOffset = ctrl.getScrollY();
                                            } else {
                                                remaining = (pageSlider.slideCanvas ? ctrl.e1 : ctrl.tilingRegionHeight) - targetScrollY;
                                                scrollOffset = ctrl.viewportHeight;
                                            }
                                            // Room left before the far edge. Non-continuous
                                            // example: canvas 5000, target 3000, view 1200 leaves
                                            // 800, so a deltaY of 50 steps 50.
                                            int available = remaining - scrollOffset;
                                            int step;
                                            if (available > 0) {
                                                step = Math.min(available, (int) deltaY);
                                                pageSlider.slideDistance += step;
                                            } else {
                                                if (pageSlider.curPage == pageSlider.pageCount) {
                                                    ToolManager edgeHandler = ctrl.currentToolManager;
                                                    if (edgeHandler != null) {
                                                        edgeHandler.onPullEdgeEffects(1, Math.abs(deltaY) / ctrl.viewportHeight);
                                                        edgeState.setPulled(true);
                                                    }
                                                }
                                                step = 0;
                                            }
                                            vScroller.startScroll(0, ctrl.getScrollY(), 0, step, 0);
                                            moved = 1;
                                        }
                                        // Set once the scroll is more than one view height from
                                        // the start page, and never cleared here.
                                        if (!pageSlider.movedPastPage && Math.abs(ctrl.getPageOffset(pageSlider.startPage) - ctrl.getScrollY()) > ctrl.viewportHeight) {
                                            pageSlider.movedPastPage = true;
                                        }
                                    } else {
                                        if (deltaX < 0.0F) {
                                            pageSlider.slidingRight = false;
                                            int step;
                                            if (targetScrollX > 0) {
                                                step = Math.max(-targetScrollX, (int) deltaX);
                                                pageSlider.slideDistance += step;
                                            } else {
                                                boolean reversed = ctrl.rightToLeft;
                                                int curPage = pageSlider.curPage;
                                                // In right-to-left layout the first and last pages swap edges
                                                if (!reversed ? curPage == 1 || curPage == 2 : curPage == pageSlider.pageCount) {
                                                    ToolManager edgeHandler = ctrl.currentToolManager;
                                                    if (edgeHandler != null) {
                                                        edgeHandler.onPullEdgeEffects(-1, Math.abs(deltaX) / ctrl.viewportWidth);
                                                        // setPulled is only ever set at the last page's
                                                        // edge: forward in vertical and left-to-right
                                                        // layouts, backward in right-to-left.
                                                        if (ctrl.rightToLeft) {
                                                            edgeState.setPulled(true);
                                                        }
                                                    }
                                                }
                                                step = 0;
                                            }
                                            hScroller.startScroll(ctrl.getScrollX(), 0, step, 0, 0);
                                            moved = 1;
                                        } else if (!(deltaX > 0.0F)) {
                                            moved = 0;
                                        } else {
                                            pageSlider.slidingRight = true;
                                            int remaining;
                                            int scrollOffset;
                                            if (ctrl.maintainZoomEnabled) {
                                                remaining = ctrl.tilingRegionWidth - ctrl.viewportWidth - (int) slider.edgeGap;
                                                scrollOffset = ctrl.getScrollX();
                                            } else {
                                                remaining = (pageSlider.slideCanvas ? ctrl.a1 : ctrl.tilingRegionWidth) - targetScrollX;
                                                scrollOffset = ctrl.viewportWidth;
                                            }
                                            int available = remaining - scrollOffset;
                                            int step;
                                            if (available > 0) {
                                                step = Math.min(available, (int) deltaX);
                                                pageSlider.slideDistance += step;
                                            } else {
                                                boolean reversed = ctrl.rightToLeft;
                                                int curPage = pageSlider.curPage;
                                                if (!reversed ? curPage == pageSlider.pageCount : curPage == 1 || curPage == 2) {
                                                    ToolManager edgeHandler = ctrl.currentToolManager;
                                                    if (edgeHandler != null) {
                                                        edgeHandler.onPullEdgeEffects(1, Math.abs(deltaX) / ctrl.viewportWidth);
                                                        if (!ctrl.rightToLeft) {
                                                            edgeState.setPulled(true);
                                                        }
                                                    }
                                                }
                                                step = 0;
                                            }
                                            hScroller.startScroll(ctrl.getScrollX(), 0, step, 0, 0);
                                            moved = 1;
                                        }
                                        if (!pageSlider.movedPastPage && Math.abs(ctrl.getPageOffset(pageSlider.startPage) - ctrl.getScrollX()) > ctrl.viewportWidth) {
                                            pageSlider.movedPastPage = true;
                                        }
                                    }
                                    // Progress BEGIN is posted once per slide; pending message 0
                                    // is removed first so only one is queued.
                                    if (!pageSlider.progressStarted) {
                                        ctrl.c2 = e.BEGIN;
                                        handler.removeMessages(0);
                                        handler.sendEmptyMessage(0);
                                        pageSlider.progressStarted = true;
                                    }
                                    // Keeps visiblePage within 1..pageCount; pageCount is nonzero
                                    // because of the check above.
                                    int visiblePage = pageSlider.visiblePage;
                                    if (visiblePage <= 0) {
                                        pageSlider.visiblePage = 1;
                                        visiblePage = 1;
                                    }
                                    int pageCount = pageSlider.pageCount;
                                    if (visiblePage > pageCount) {
                                        pageSlider.visiblePage = pageCount;
                                    }
                                } else {
                                    moved = 0;
                                }
                                // Any nonzero delta redraws, even when the step was clamped to
                                // zero at an edge.
                                if (moved != 0) {
                                    ctrl.invalidate();
                                }
                            }
                        }
                        // When this returns true the rest of the move is skipped, including free
                        // scrolling.
                        if (shouldStopScroll()) {
                            return;
                        }
                    }
                    // The scroll is started from this move's position, not the down position, the
                    // first time after scrollStartPending is set.
                    if (scrollStartPending) {
                        storeTouchState(moveEvent.getX(), moveEvent.getY());
                        scrollStartPending = false;
                    }
                    // A two-finger move while creating an annotation leaves an active slide
                    // running; any other move ends it before free scrolling.
                    if (pageSlider.sliding) {
                        ToolManager annotationHandler = this.currentToolManager;
                        if (annotationHandler != null && annotationHandler.isCreatingAnnotation() && moveEvent.getPointerCount() == 2) {
                            return;
                        }
                    }
                    pageSlider.sliding = false;
                    float x = moveEvent.getX();
                    float y = moveEvent.getY();
                    double pagePtX = flingVelocityY;
                    double pagePtY = this.pagePtY;
                    int pageNum = firstVisiblePage2;
                    // Keep the anchored page point under the finger
                    double[] screenPt = ConvPagePtToScreenPt(viewCtrlHandle, pagePtX, pagePtY, pageNum);
                    float scrollDx = (float) screenPt[0] - x;
                    float scrollDy = (float) screenPt[1] - y;
                    if (directionalLockEnabled) {
                        m direction = G2;
                        // The direction is picked once per gesture and needs a 1.4 ratio: dy 15
                        // against dx 10 locks vertical, dy 14 does not. NONE keeps both axes free
                        // for the rest of the gesture.
                        if (direction == m.UNKNOWN) {
                            if (Math.abs(distanceY) > Math.abs(distanceX) * 1.4F) {
                                direction = m.VERTICAL;
                                G2 = direction;
                            } else if (Math.abs(distanceX) > Math.abs(distanceY) * 1.4F) {
                                direction = m.HORIZONTAL;
                                G2 = direction;
                            } else {
                                direction = m.NONE;
                                G2 = direction;
                            }
                        }
                        switch (direction) {
                            case VERTICAL:
                                scrollDx = 0.0F;
                                break;
                            case HORIZONTAL:
                                scrollDy = 0.0F;
                                break;
                            default:
                                break;
                        }
                    }
                    // The casts truncate toward zero, so sub-pixel remainders are dropped on every
                    // move.
                    scrollBy((int) scrollDx, (int) scrollDy);
                }
            }
        }
    }

    /**
     * Draws one tile's part of tileRegion, with src in tile-local coordinates and dst in canvas
     * coordinates plus the given offset. Both rects share a size, so the bitmap is never scaled.
     */
    public final void drawTile(Canvas canvas, RenderTile tile, int offsetX, int offsetY) {
        // The callers set a3 to the tile's visible part and Y2 to the page rect before each call.
        android.graphics.Rect tileRegion = this.a3;
        int srcLeft = tileRegion.left - tile.left;
        int srcTop = tileRegion.top - tile.top;
        int srcRight = tileRegion.width() + srcLeft;
        int srcBottom = tileRegion.height() + srcTop;
        android.graphics.Rect src = D0;
        src.set(srcLeft, srcTop, srcRight, srcBottom);
        android.graphics.Rect canvasRect = this.Y2;
        int dstLeft = canvasRect.left + tileRegion.left + offsetX;
        int dstTop = canvasRect.top + tileRegion.top + offsetY;
        // Only type 1 tiles get their shift added.
        if (tile.type == 1) {
            dstLeft += tile.shiftX;
            dstTop += tile.shiftY;
        }
        int dstRight = tileRegion.width() + dstLeft;
        int dstBottom = tileRegion.height() + dstTop;
        android.graphics.Rect dst = E0;
        dst.set(dstLeft, dstTop, dstRight, dstBottom);
        int type = tile.type;
        Paint paint = H0;
        int drawnAsVector;
        if (type == 1) {
            if (tile.useAltPaint) {
                paint = I0;
            }
            // Without a bitmap the tile content is drawn directly onto the canvas
            if (tile.bitmap == null) {
                double zoom = getZoom();
                int left = canvasRect.left + tile.left + offsetX;
                int top = canvasRect.top + tile.top + offsetY;
                // Without a bitmap the whole tile area is used as dst, not just the region, and
                // drawing is clipped to it.
                dst.set(left, top, tile.width + left, tile.height + top);
                canvas.save();
                try {
                    canvas.clipRect(dst);
                    tile.content.render(canvas, left, top, zoom, zoom, zoom, zoom);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    canvas.restore();
                }
                drawnAsVector = 1;
            } else {
                drawnAsVector = 0;
            }
        } else {
            drawnAsVector = 0;
        }
        // Type 1 tiles drawn without a bitmap skip drawBitmap.
        if (drawnAsVector == 0) {
            canvas.drawBitmap(tile.bitmap, src, dst, paint);
        }
        if (debugEnabled) {
            int tileType = tile.type;
            // Type 0 debug output labels the tile id with "-t" and crosses its rect, then returns.
            if (tileType == 0) {
                canvas.drawText(String.valueOf(tile.id) + "-t", dst.left, dst.bottom, Q0);
                canvas.drawRect(dst, K0);
                float lineLeft = dst.left;
                float lineTop = dst.top;
                float lineRight = dst.right;
                float lineBottom = dst.bottom;
                Paint linePaint = L0;
                canvas.drawLine(lineLeft, lineTop, lineRight, lineBottom, linePaint);
                canvas.drawRect(dst, linePaint);
                return;
            }
            if (tileType == 1) {
                // Type 1 debug outlines show whether the tile was drawn without a bitmap or from
                // one.
                canvas.drawRect(dst, drawnAsVector != 0 ? M0 : N0);
            }
        }
    }

    /**
     * True only after two-finger movement was classified onto one axis; SCALE and UNKNOWN give
     * false.
     */
    public final boolean isScrolling() {
        GestureType2 gesture = multiTouchGesture;
        return gesture == GestureType2.HORIZONTAL_SCROLL || gesture == GestureType2.VERTICAL_SCROLL;
    }

    /**
     * Ends the current gesture on finger up.
     */
    public final void handleUp(MotionEvent event, GestureType gestureType) {
        com.soldebex.pdf.PageSlideState pageSlider = this.slideState;
        boolean slideHandled;
        if (pageSlider.sliding && pdfDoc != null) {
            // A slide in progress is finished with zero velocity and reported as PAGE_SLIDING, so
            // onScrollEnd never runs after a slide.
            slideHandled = pageSlider.finishSlide(0.0F, 0.0F);
            gestureType = GestureType.PAGE_SLIDING;
        } else {
            slideHandled = false;
        }
        ToolManager toolManager = this.currentToolManager;
        // onScrollEnd runs only for SCROLLING: with a tool manager when it does not consume the
        // up, without one when no slide handled it.
        if ((toolManager != null ? !toolManager.onUp(event, gestureType) : !slideHandled) && gestureType == GestureType.SCROLLING) {
            onScrollEnd();
        }
    }

    // A move that started or continues a page slide does not also scroll freely.
    private boolean shouldStopScroll() {
        return slideState.sliding;
    }

    // A scroll that ends without a fling snaps as the end of a fling does in computeScroll,
    // unless a page traversal is active.
    private void onScrollEnd() {
        if (!slideState.traversalActive) {
            slideState.snap();
        }
    }

    /**
     * Replaces the document: clears cached tiles, optionally hands the document to the native
     * view, then resets the view and requests layout.
     */
    public final void setDocHelper(PDFDoc newDoc, boolean skipNative) throws PDFNetException {
        // Rendering is stopped before tiles are dropped so no render of the old document lands
        // after the reset.
        cancelRendering();
        ReentrantLock docLock = this.h_2;
        // Tile reset and cache clear happen under the document lock.
        docLock.lock();
        try {
            renderedTiles.reset(2);
            k_2.clear();
        } finally {
            docLock.unlock();
        }
        // With skipNative the document is assigned without telling the native view.
        if (!skipNative) {
            try {
                // On native failure the document field is cleared and the view redrawn before
                // rethrowing, so the view never keeps a document the native side rejected.
                SetDoc(viewCtrlHandle, newDoc.handle);
                pdfDoc = newDoc;
            } catch (Exception e) {
                pdfDoc = null;
                invalidate();
                throw new PDFNetException("", 0L, "PDFViewCtrl.java", "setDocHelper", e.getMessage());
            }
        } else {
            pdfDoc = newDoc;
        }
        // With skipNative false, a null document fails when reading handle inside the try and
        // surfaces as the wrapped exception; the null check below is reached only with skipNative
        // true.
        if (newDoc != null) {
            resetView();
            ToolManager toolManager = this.currentToolManager;
            if (toolManager != null) {
                // The ready flag is set and onControlReady called each time a non-null document is
                // set, only when a tool manager exists.
                toolManagerReady = true;
                toolManager.onControlReady();
            }
            e2 = true;
            w = true;
            A1 = true;
            super.requestLayout();
            return;
        }
        ExceptionThrower.throwPdfNetException("", 0L, "PDFViewCtrl.java", "setDocHelper", "PDFDoc is null");
    }

    // The new document keeps none of the old one's hidden annotations or snapshot rects, so E()
    // takes a new snapshot.
    private void resetView() {
        k0.clear();
        i0.clear();
    }

    /**
     * Any exception from the native check is reported as false, so callers cannot tell a failed
     * check from a document mismatch.
     */
    public final boolean n0(long docHandle) {
        try {
            return DownloaderIsCorrectDoc(viewCtrlHandle, docHandle);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Converts the document behind the given uri and opens it; returns null when a file uri
     * points to a missing file.
     */
    public final DocumentConversion n1(Uri uri, ConversionOptions options) {
        DocumentConversion conversion;
        // Content uris are read as a stream through a ContentUriSource, which stays stored in b_2;
        // other uris must name an existing file path.
        if ("content".equals(uri.getScheme())) {
            conversion = Convert.a(b_2 = new ContentUriSource(getContext(), uri, 0), options);
        } else {
            String path = uri.getPath();
            if (!new File(path).exists()) {
                return null;
            }
            // Without options the native call gets a 0 handle.
            long optionsHandle = options != null ? ((Obj) options.obj).a : 0L;
            conversion = new DocumentConversion(Convert.UniversalConversion(path, optionsHandle));
            System.identityHashCode(options);
        }
        // The conversion is opened even when Convert produced it without checking the source
        // first.
        o1(conversion);
        A(k3);
        return conversion;
    }

    /**
     * Applies the page view mode; with {@code force} it is applied again even when unchanged.
     */
    public final void o(g mode, boolean force) {
        // An unchanged mode is skipped unless forced.
        if (getPageViewMode() == mode && !force) {
            return;
        }
        OverScroller scroller = this.d_2;
        // Only a running fling is stopped. Its scroll position is then re-based before the layout
        // changes.
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
            if (v && pdfDoc != null) {
                int scrollX = getScrollX();
                int scrollY = getScrollY();
                boolean vertical = u(presentationMode);
                boolean continuous = maintainZoomEnabled;
                if (vertical) {
                    // In continuous layout the offset canvasOffsetY is refreshed from the current canvas
                    // before it is subtracted.
                    if (continuous) {
                        canvasOffsetY = H0(getCurCanvasId());
                    }
                    if (scrollY >= canvasOffsetY && f1()) {
                        scrollY -= canvasOffsetY;
                    }
                } else {
                    if (continuous) {
                        canvasOffsetX = H0(getCurCanvasId());
                    }
                    if (scrollX >= canvasOffsetX && f1()) {
                        scrollX -= canvasOffsetX;
                    }
                }
                int dx = scrollX - v1();
                int dy = scrollY - w1();
                // scrollBy runs only for a nonzero shift.
                if (dx != 0 || dy != 0) {
                    scrollBy(dx, dy);
                }
            }
        }
        // The native mode is set before currentViewMode is stored, and layout is requested afterwards.
        SetPageViewMode(viewCtrlHandle, mode.getValue());
        this.currentViewMode = mode;
        super.requestLayout();
        // keep the zoom inside the relative limits for the new mode
        if (pdfDoc != null && zoomLimitMode == k.RELATIVE) {
            double zoom = getZoom();
            // refZoom is recomputed on every mode change and refZoomForMaxLimit is derived from it. For example, minZoomLimit =
            // 0.5 and refZoom = 2 give a minimum zoom of 1.0 in non-continuous layout.
            double clampedRef = refZoomForMaxLimit = b(refZoom = b1());
            boolean continuous = maintainZoomEnabled;
            double minFactor = minZoomLimit;
            double minZoom;
            double maxZoom;
            if (continuous) {
                minZoom = minFactor * minPageRefZoom;
                maxZoom = maxZoomLimit * maxPageRefZoom;
            } else {
                minZoom = minFactor * refZoom;
                maxZoom = clampedRef * maxZoomLimit;
            }
            // Only the first violated limit is applied. P1 then takes over, so J() and scrollTo
            // are skipped.
            if (zoom < minZoom) {
                P1(minZoom);
                return;
            }
            if (zoom > maxZoom) {
                P1(maxZoom);
                return;
            }
        }
        J();
        scrollTo(v1(), w1());
    }

    public final double[] o0(int page) {
        return GetPageRectsOnCanvas(viewCtrlHandle, page);
    }

    public final void o1(DocumentConversion conversion) {
        // The stored x2 and y2 values are reset before each open, including opens that fail.
        x2 = 0;
        y2 = 0;
        T();
        try {
            OpenUniversalDocumentNoDoc(viewCtrlHandle, conversion.a);
            T2.a = conversion;
            Y1 = true;
        } catch (Exception ex) {
            CopyOnWriteArrayList list = W1;
            if (list != null) {
                // Every listener in W1 must be a BaseViewerFragment, or this cast throws inside
                // the catch block. Each listener gets FAILED with 0 and the exception message,
                // which may be null.
                for (com.soldebex.pdf.c listener : (CopyOnWriteArrayList<com.soldebex.pdf.c>) list) {
                    c state = c.FAILED;
                    String message = ex.getMessage();
                    ((BaseViewerFragment) listener).onDownloadEvent(state, 0, message);
                }
            }
        }
        // Layout is requested whether or not the open succeeded.
        super.requestLayout();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        com.soldebex.pdf.f handler = this.currentToolManager;
        // Configuration changes are forwarded only while currentToolManager is set.
        if (handler != null) {
            handler.onConfigurationChanged(configuration);
        }
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        // With no document there is nothing to draw, and renderLock is not taken.
        if (this.pdfDoc == null) {
            return;
        }

        boolean lockTaken = false;
        try {
            this.renderLock.lock();
            lockTaken = true;
            boolean vMode = isVerticalMode(presentationMode);
            int curCanvasId = getCurCanvasId();
            int scrollX = this.getScrollX();
            int scrollY = this.getScrollY();

            // move the scroll position into the coordinates of the current canvas
            if (this.canScrollContent()) {
                // In continuous mode the canvas offset is recomputed from the current canvas
                // before the scroll is made relative to it.
                boolean continuous = this.maintainZoomEnabled;
                if (vMode) {
                    if (continuous) {
                        this.canvasOffsetY = this.getPageOffset(curCanvasId);
                    }
                    scrollY -= this.canvasOffsetY;
                }
                else {
                    if (continuous) {
                        this.canvasOffsetX = this.getPageOffset(curCanvasId);
                    }
                    scrollX -= this.canvasOffsetX;
                }
            }

            int result = this.boundsAnimator.update();
            SparseArray animatedRects = this.boundsAnimator.resultBounds;
            SparseArray bitmapCache = this.i0;
            // A result of 2 ends the layout change. docState is reset, and the cached rects of the
            // indexed pages are returned to the pool before their keys are removed.
            if (result == 2) {
                slideState.reset();

                ArrayList pageIndexes = this.j0;
                int size = pageIndexes.size();
                for (int index = 0; index < size; index++) {
                    int key = (Integer) pageIndexes.get(index);
                    android.graphics.Rect r = (android.graphics.Rect) bitmapCache.get(key, null);
                    if (r != null) {
                        Defaults.DEFAULT_CONFIG.release(r);
                        bitmapCache.remove(key);
                    }
                }
            }

            // Only one message 0 is queued at a time, and none while scrolling. hasMessages
            // prevents duplicates when frames come faster than the handler runs.
            if (!this.u0()) {
                if (!this.isScrolling2 && !this.y3.hasMessages(0)) {
                    this.y3.sendEmptyMessage(0);
                }
            }

            SparseArray canvasRenderers = this.renderedTiles.canvasRenderers;
            PageRenderer renderer1 = (PageRenderer) canvasRenderers.get(curCanvasId);
            // Outside continuous mode, the renderer for the current canvas is created on demand
            // and then looked up again.
            if (renderer1 == null && !isContinuousMode(presentationMode)) {
                int renderer2 = this.getCurCanvasId();
                if (canvasRenderers.get(renderer2) == null) {
                    this.renderedTiles.createRenderer(renderer2);
                }
                renderer1 = (PageRenderer) canvasRenderers.get(curCanvasId);
            }

            int primaryCanvases;
            if (renderer1 != null) {
                this.V0[0] = renderer1;
                primaryCanvases = 1;
            } else {
                primaryCanvases = 0;
            }

            // thumbnails of the shown page and its neighbours while the layout changes
            boolean drawBackdrop;
            // While the view state is active, thumbnails of the centre page or the stored page and
            // its neighbours are drawn first, behind the tiles.
            if (this.slideState.active) {
                int backdropPage = this.slideState.page;
                if (this.slideState.followCenterPage) {
                    if (vMode) {
                        backdropPage = this.getVerticalCenterCanvasId();
                    } else {
                        backdropPage = this.getHorizontalCenterCanvasId();
                    }
                }

                boolean lastDraw = this.drawThumbnailForCanvas(canvas, backdropPage, !this.isScrolling2);
                if (!renderedTiles.hasFlag(2)) {
                    this.drawFullResTile(canvas, backdropPage);
                }

                if (this.slideState.hasLeftPage(backdropPage, backdropPage)) {
                    int leftPage = this.slideState.getLeftPage(backdropPage);
                    lastDraw |= this.drawThumbnailForCanvas(canvas, leftPage, !this.isScrolling2);
                    if (!renderedTiles.hasFlag(2)) {
                        this.drawFullResTile(canvas, leftPage);
                    }
                }

                if (this.slideState.hasRightPage(backdropPage, backdropPage)) {
                    int rightPage = this.slideState.getRightPage(backdropPage);
                    lastDraw |= this.drawThumbnailForCanvas(canvas, rightPage, !this.isScrolling2);
                    if (!renderedTiles.hasFlag(2)) {
                        this.drawFullResTile(canvas, rightPage);
                    }
                }

                // When none of the thumbnails reported true, docState is marked as not running.
                if (!lastDraw) {
                    com.soldebex.pdf.PageSlideState.setRunning(slideState, false);
                }
                drawBackdrop = true;
            } else {
                drawBackdrop = false;
            }

            int offsetX = 0;
            int offsetY = 0;
            if (this.canScrollContent()) {
                if (isVerticalMode(presentationMode)) {
                    if (maintainZoomEnabled) {
                        this.canvasOffsetY = getPageOffset(curCanvasId);
                    }
                    offsetY = this.canvasOffsetY;
                } else {
                    if (maintainZoomEnabled) {
                        this.canvasOffsetX = getPageOffset(curCanvasId);
                    }
                    offsetX = this.canvasOffsetX;
                }
            }

            // While scrolling, only backgrounds are drawn and the snapshot map is emptied. It is
            // then refilled from the pages this frame covers completely.
            if (this.isScrolling2) {
                this.drawPageBackgrounds(canvas, scrollX, scrollY, scrollX, scrollY, false);
                bitmapCache.clear();
            }

            // While the layout animates, per-canvas tile drawing is skipped. The animated branch
            // below draws thumbnails and the snapshot instead.
            if (result == 1) {
                primaryCanvases = 0;
            }

            for (int i = 0; i < primaryCanvases; ++i) {
                boolean needsBackground;
                if (this.renderedTiles.hasFlag(2) || drawBackdrop) {
                    needsBackground = true;
                } else {
                    W2.set(scrollX, scrollY, viewportWidth + scrollX, viewportHeight + scrollY);
                    if (this.isScrolling2) {
                        offsetX = -scrollX;
                        offsetY = -scrollY;
                    }

                    double[] pageRects = GetPageRects(this.viewCtrlHandle, W2.left, W2.top, W2.right, W2.bottom);
                    needsBackground = false;
                    // entries of five: page number, left, top, right, bottom
                    for (int k = 0; k < pageRects.length; k += 5) {
                        int pageNum = (int) pageRects[k];
                        // Adding 0.5 before the int cast rounds non-negative coordinates to the
                        // nearest pixel, so 10.4 becomes 10 and 10.6 becomes 11.
                        X2.set((int) (pageRects[k + 1] + 0.5), (int) (pageRects[k + 2] + 0.5),
                                (int) (pageRects[k + 3] + 0.5), (int) (pageRects[k + 4] + 0.5));
                        // Intersect below shrinks X2 in place, so the full page rectangle is
                        // copied first. The cached rectangle and the page-local clip both need the
                        // unclipped left and top.
                        Y2.set(X2);
                        if (!X2.intersect(W2)) {
                            continue;
                        }

                        int pageLeft = Y2.left;
                        int pageTop = Y2.top;
                        // The visible part of the page, in the page's own coordinates. For
                        // example, a page at (100,200)-(700,1000) seen through a view of
                        // (0,0)-(600,800) gives drawRect (100,200,600,800) and a clip of
                        // (0,0,500,600).
                        Z2.set(X2.left - pageLeft, X2.top - pageTop,
                                X2.right - pageLeft, X2.bottom - pageTop);
                        // Coverage is the sum of each tile's intersection with the clip. The page
                        // counts as complete only when that sum reaches the visible area.
                        int visibleArea = X2.width() * X2.height();
                        int coveredArea = 0;

                        Iterator tiles = this.renderedTiles.getTileSet(pageNum, 0).tiles.values().iterator();
                        while (tiles.hasNext()) {
                            AnnotationItem tile = (AnnotationItem) tiles.next();
                            a3.set(tile.x, tile.y, tile.x + tile.width, tile.y + tile.height);
                            if (a3.intersect(Z2)) {
                                coveredArea += a3.width() * a3.height();
                                this.drawTile(canvas, tile, offsetX, offsetY);
                            }
                        }

                        ArrayList items = this.renderedTiles.getOverlayItems(pageNum);
                        int itemCount = items.size();
                        for (int j = 0; j < itemCount; j++) {
                            AnnotationItem item = (AnnotationItem) items.get(j);
                            a3.set(item.x, item.y, item.x + item.width, item.y + item.height);
                            // Overlay items are drawn on top of the tiles unless their id is in
                            // k0. They do not count toward tile coverage.
                            if (!this.k0.contains(item.id)) {
                                this.drawTile(canvas, item, offsetX, offsetY);
                            }
                        }

                        // A page that is only partly covered by tiles needs the background pass. A
                        // fully covered page that is drawn while scrolling is recorded as part of
                        // the snapshot instead.
                        if (visibleArea > coveredArea) {
                            needsBackground = true;
                        } else if (this.isScrolling2) {
                            // remember which part of the page the snapshot covers
                            android.graphics.Rect cached = Defaults.DEFAULT_CONFIG.obtain();
                            // Stored relative to the view rectangle, which is the snapshot's
                            // coordinate space. With W2 at (0,300) and the page at
                            // (100,250,700,1050), the stored rect is (100,-50,700,750).
                            cached.set(Y2.left - W2.left, Y2.top - W2.top,
                                    Y2.right - W2.left, Y2.bottom - W2.top);
                            bitmapCache.put(pageNum, cached);
                        }
                    }
                }

                // When a page needs a background, the background is drawn once for each canvas
                // after all of its pages, but not while scrolling or showing the backdrop.
                if (!this.isScrolling2 && needsBackground && !drawBackdrop) {
                    this.drawPageBackgrounds(canvas, scrollX, scrollY, scrollX, scrollY, true);
                }
            }

            // Without a renderer, only page backgrounds are drawn.
            if (renderer1 == null) {
                this.drawPageBackgrounds(canvas, scrollX, scrollY, scrollX, scrollY, false);
            }

            if (!this.isScrolling2) {
                if (result == 1) {
                    // animated layout change: draw thumbnails and the snapshot into the animated rects
                    this.snapshotLock.lock();
                    try {
                        this.H0.setFilterBitmap(true);
                        for (int index = 0; index < animatedRects.size(); index++) {
                            int key = animatedRects.keyAt(index);
                            RectF animatedRect = (RectF) animatedRects.get(key);
                            this.f3.set(animatedRect);
                            Bitmap thumbnail = this.getThumbnailBitmap(this.d3, key);
                            if (thumbnail != null) {
                                canvas.drawBitmap(thumbnail, null, this.f3, this.H0);
                            } else {
                                canvas.drawRect(this.f3.left, this.f3.top, this.f3.right,
                                        this.f3.bottom, this.H0);
                            }

                            android.graphics.Rect cached = (android.graphics.Rect) bitmapCache.get(key);
                            if (cached != null) {
                                this.e3.set(cached);
                                // CENTER keeps the cached part's aspect ratio and centres it in
                                // the animated rect. The clip keeps it from drawing outside that
                                // rect.
                                this.C0.setRectToRect(this.e3, this.f3, Matrix.ScaleToFit.CENTER);
                                canvas.save();
                                try {
                                    canvas.clipRect(this.f3.left, this.f3.top, this.f3.right,
                                            this.f3.bottom);
                                    this.snapshotLock.lock();
                                    try {
                                        Bitmap snapshot = this.snapshotBitmap;
                                        if (snapshot != null) {
                                            canvas.drawBitmap(snapshot, this.C0, this.H0);
                                        }
                                    } finally {
                                        this.snapshotLock.unlock();
                                    }
                                    if (internalLogging) {
                                        // Debug frame colour depends on the key modulo 4. A
                                        // remainder of 1 uses S0, 2 uses T0, 3
                                        // uses U0, and everything else uses
                                        // R0, including 0 and negative keys.
                                        Paint debugPaint = key % 4 == 1 ? this.S0 : this.R0;
                                        if (key % 4 == 2) {
                                            debugPaint = this.T0;
                                        }
                                        if (key % 4 == 3) {
                                            debugPaint = this.U0;
                                        }
                                        canvas.drawRect(this.f3, debugPaint);
                                    }
                                } finally {
                                    canvas.restore();
                                }
                            }
                        }
                        this.H0.setFilterBitmap(false);
                        // Keeps frames coming for as long as the animation reports result 1.
                        this.postInvalidateOnAnimation();
                    } finally {
                        this.snapshotLock.unlock();
                    }
                } else {
                    // The double-tap notification fires once, on the first non-animated,
                    // non-scrolling frame after it was requested.
                    if (this.doubleTapZoomPending) {
                        this.doubleTapZoomPending = false;
                        ToolManager2 listener = this.currentToolManager;
                        if (listener != null) {
                            listener.onDoubleTapZoomAnimationEnd();
                        }
                    }

                    this.snapshotLock.lock();
                    try {
                        drawSnapshot:
                        if (this.snapshotBitmap != null && bitmapCache.size() > 0) {
                            int viewX = this.getScrollX();
                            int viewY = this.getScrollY();
                            RectF visible = new RectF(viewX, viewY, viewportWidth + viewX, viewportHeight + viewY);
                            int canvasX = 0;
                            int canvasY = 0;
                            if (this.canScrollContent()) {
                                if (isVerticalMode(presentationMode)) {
                                    canvasY = this.getPageOffset(this.currentPage);
                                } else {
                                    canvasX = this.getPageOffset(this.currentPage);
                                }
                                // If the current canvas does not reach the visible area, nothing
                                // of the snapshot can show, so the snapshot block is left.
                                if (!RectF.intersects(new RectF(canvasX, canvasY, canvasX + tilingRegionWidth, tilingRegionHeight + canvasY), visible)) {
                                    break drawSnapshot;
                                }
                            }

                            // shift of the thumbnails against the snapshot
                            int shiftX;
                            int shiftY;
                            boolean continuous = this.maintainZoomEnabled;
                            // Thumbnails are moved by the view-state offset while the backdrop
                            // shows and the layout is moving. In continuous mode the canvas origin
                            // is taken out of that offset.
                            if (drawBackdrop && (continuous || this.slideState.zooming || this.slideState.scrolling || this.slideState.flinging)) {
                                shiftX = this.slideState.offsetX - (continuous ? canvasX : 0);
                                shiftY = this.slideState.offsetY - (continuous ? canvasY : 0);
                            } else {
                                shiftX = 0;
                                shiftY = 0;
                            }

                            // Page rects are queried in canvas-local coordinates. The canvas
                            // origin is added back when each target rect is built.
                            int left = viewX - canvasX;
                            int top = viewY - canvasY;
                            double[] pageRects = GetPageRects(this.viewCtrlHandle, left, top, left + viewportWidth, top + viewportHeight);
                            if (pageRects == null) {
                                break drawSnapshot;
                            }

                            boolean backdropDrawn = false;
                            for (int k = 0; k < pageRects.length; k += 5) {
                                int pageNum = (int) pageRects[k];
                                android.graphics.Rect cached = (android.graphics.Rect) bitmapCache.get(pageNum);
                                if (cached == null) {
                                    continue;
                                }

                                this.e3.set(cached.left, cached.top, cached.right, cached.bottom);
                                float originX = canvasX;
                                float originY = canvasY;
                                // The target is the page's rect in view coordinates, moved by the
                                // thumbnail shift so the snapshot stays aligned with the backdrop.
                                this.f3.set((float) pageRects[k + 1] + originX - shiftX,
                                        (float) pageRects[k + 2] + originY - shiftY,
                                        (float) pageRects[k + 3] + originX - shiftX,
                                        (float) pageRects[k + 4] + originY - shiftY);
                                this.C0.setRectToRect(this.e3, this.f3, Matrix.ScaleToFit.CENTER);
                                canvas.save();
                                try {
                                    // intersect also trims f3 to the canvas area before
                                    // it becomes the clip. A miss is only logged.
                                    if (this.canScrollContent() && !this.f3.intersect(new RectF(originX, originY,
                                            canvasX + tilingRegionWidth, tilingRegionHeight + canvasY))) {
                                        Log.e("DRAW", "these should intersect");
                                    }
                                    canvas.clipRect(this.f3.left, this.f3.top,
                                            this.f3.right, this.f3.bottom);
                                    this.snapshotLock.lock();
                                    try {
                                        Bitmap snapshot = this.snapshotBitmap;
                                        if (snapshot != null) {
                                            canvas.drawBitmap(snapshot, this.C0, this.H0);
                                        }
                                    } finally {
                                        this.snapshotLock.unlock();
                                    }
                                    if (internalLogging) {
                                        Paint debugPaint = pageNum % 4 == 1 ? this.S0 : this.R0;
                                        if (pageNum % 4 == 2) {
                                            debugPaint = this.T0;
                                        }
                                        if (pageNum % 4 == 3) {
                                            debugPaint = this.U0;
                                        }
                                        canvas.drawRect(this.f3, debugPaint);
                                    }
                                } finally {
                                    canvas.restore();
                                }
                                backdropDrawn = RectF.intersects(visible, this.f3) | backdropDrawn;
                            }

                            // the snapshot is no longer visible
                            if (!backdropDrawn) {
                                bitmapCache.clear();
                            }
                        }
                    } finally {
                        this.snapshotLock.unlock();
                    }
                }
            }

            // Edge effects are drawn only outside continuous mode. A true return from the listener
            // asks for another frame.
            if (this.pageSlidingActive && !isContinuousMode(presentationMode)) {
                boolean invalidate;
                if (this.currentToolManager == null) {
                    invalidate = false;
                } else if (isVerticalMode(presentationMode)) {
                    invalidate = this.currentToolManager.onDrawEdgeEffects(canvas, this.getScrollX(), this.h1);
                } else {
                    invalidate = this.currentToolManager.onDrawEdgeEffects(canvas, this.d1, this.getScrollY());
                }

                if (invalidate) {
                    this.postInvalidateOnAnimation();
                }
            }

            // The render lock is released here, before the listener draws, so the listener's
            // drawing never runs while renderLock is held. lockTaken is cleared so the finally
            // block does not unlock a second time; any exception thrown earlier still releases the
            // lock there.
            this.renderLock.unlock();
            lockTaken = false;

            if (this.currentToolManager != null) {
                // Once the layout is ready, the listener overlay is drawn only while scrolling.
                if (this.u0() && !this.isScrolling2) {
                    return;
                }

                boolean translated;
                // While scrolling, the canvas is moved back by the scroll offset before the
                // listener draws on it.
                if (this.isScrolling2) {
                    canvas.save();
                    canvas.translate(-this.getScrollX(), -this.getScrollY());
                    translated = true;
                } else {
                    translated = false;
                }
                this.currentToolManager.onDraw(canvas, this.B0);
                if (translated) {
                    canvas.restore();
                }
            }
        }
        catch (Exception e) {
            // Every exception ends the frame quietly; only exceptions that carry a message are
            // logged.
            if (e.getMessage() != null) {
                if (debugEnabled) {
                    String message = "OnDraw Error: " + e.getMessage();
                    // Goes through the native logger at level 4 when debugLogging is set;
                    // otherwise it goes to logcat.
                    logMessage(4, getCallerLineNumber(true), message);
                } else {
                    Log.e("PDFNet", "onDraw Error: " + e.getMessage());
                }
            }
        }
        finally {
            if (lockTaken) {
                this.renderLock.unlock();
            }
        }
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent motionEvent) {
        // The last pointer position is written under lock W, as V may be read from another thread.
        ReentrantLock lock = W;
        lock.lock();
        PointF point = V;
        point.x = motionEvent.getX();
        point.y = motionEvent.getY();
        lock.unlock();

        com.soldebex.pdf.f listener = currentToolManager;
        if (listener != null && listener.onGenericMotionEvent(motionEvent)) {
            return true;
        }
        return super.onGenericMotionEvent(motionEvent);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        com.soldebex.pdf.f listener = currentToolManager;
        if (listener != null) {
            return listener.onKeyUp(keyCode, event);
        }
        return false;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The pending vertical scroll and the keep flag are taken and cleared at the start, so
        // they apply to this layout only, even when it returns early.
        int savedPendingY = D2;
        boolean savedKeepPage = E2;
        D2 = 0;
        E2 = false;
        int viewWidth = right - left;
        int viewHeight = bottom - top;
        Handler layoutHandler = x3;

        // When the size is unchanged, a document is set and no new document or forced relayout is
        // pending, only message 0 is re-posted if e2 is set. The listener's onLayout is not called
        // on this path.
        if (viewportWidth == viewWidth && viewportHeight == viewHeight && pdfDoc != null && !w && !A1) {
            if (e2) {
                layoutHandler.removeMessages(0);
                layoutHandler.sendEmptyMessage(0);
                return;
            }
        } else {
            viewportHeight = viewHeight;
            viewportWidth = viewWidth;

            PDFDoc doc = pdfDoc;
            if (doc != null && viewWidth > 0 && viewHeight > 0) {
                A1 = false;

                // Errors from the native resize are ignored, so layout continues with the new
                // size.
                try {
                    OnSize(viewCtrlHandle, viewWidth, viewHeight, viewWidth, false);
                } catch (Exception ex) {
                }

                // w marks a newly set document: modes are applied, the scroll is reset to the
                // origin, the zoom bounds are recomputed and onSetDoc fires, all only once.
                if (w) {
                    w = false;
                    setPagePresentationMode(presentationMode);
                    setPageViewMode(currentViewMode);
                    scrollTo(0, 0);

                    refZoom = b1();
                    refZoomForMaxLimit = b(refZoom);
                    minPageRefZoom = c1();
                    maxPageRefZoom = b(minPageRefZoom);
                    b2 = getCurrentPage();
                    a2 = b2;
                    com.soldebex.pdf.f listener = currentToolManager;
                    if (listener != null) {
                        listener.onSetDoc();
                    }
                }

                J();

                // The saved vertical offset is applied through the native scroll before the view
                // is scrolled to the native position.
                if (savedPendingY != 0) {
                    OnScroll(viewCtrlHandle, 0, savedPendingY, false);
                }

                scrollTo(v1(), w1());
                A1();
            } else if (doc == null) {
                tilingRegionWidth = 0;
                tilingRegionHeight = 0;
                a1 = 0;
                e1 = 0;
            }

            // In RELATIVE mode minZoomLimit and maxZoomLimit act as multipliers of the reference zoom. For example,
            // with minZoomLimit = 0.5 and refZoom = 2.0 the lowest allowed zoom is 1.0. maintainZoomEnabled uses the per-page
            // bounds minPageRefZoom and maxPageRefZoom instead.
            if (changed && pdfDoc != null && zoomLimitMode == k.RELATIVE) {
                final double currentZoom = getZoom();

                refZoom = b1();
                refZoomForMaxLimit = b(refZoom);
                minPageRefZoom = c1();
                maxPageRefZoom = b(minPageRefZoom);

                double scaledMin, scaledMax;
                if (maintainZoomEnabled) {
                    scaledMin = minZoomLimit * minPageRefZoom;
                    scaledMax = maxZoomLimit * maxPageRefZoom;
                } else {
                    scaledMin = minZoomLimit * refZoom;
                    scaledMax = maxZoomLimit * refZoomForMaxLimit;
                }

                if (currentZoom < scaledMin) {
                    // With maintainZoomEnabled set, re-fitting only happens from a fit mode, and the mode is then
                    // switched to ZOOM.
                    if (maintainZoomEnabled) {
                        final g currentMode = preferredViewMode;
                        if (currentMode == g.FIT_PAGE
                                || currentMode == g.FIT_WIDTH
                                || currentMode == g.FIT_HEIGHT) {
                            O1(currentMode, viewportWidth / 2, viewportHeight / 2, savedKeepPage);
                            setPageViewMode(g.ZOOM);
                        }
                    } else {
                        // o2 is used only if it is a fit mode; otherwise the reference view mode
                        // is used.
                        g fallback = o2;
                        if (fallback != g.FIT_PAGE
                                && fallback != g.FIT_WIDTH
                                && fallback != g.FIT_HEIGHT) {
                            fallback = getPageRefViewMode();
                        }
                        O1(fallback, viewportWidth / 2, viewportHeight / 2, savedKeepPage);
                    }
                }
                // Too large a zoom is clamped to the scaled maximum about the view centre.
                if (currentZoom > scaledMax) {
                    Q1(viewportWidth / 2, viewportHeight / 2, scaledMax, savedKeepPage, savedKeepPage);
                }
                A1();
            }

            if (viewportHeight > 0 && viewportWidth > 0 && pdfDoc != null) {
                // Removing before sending keeps at most one message 0 queued.
                layoutHandler.removeMessages(0);
                layoutHandler.sendEmptyMessage(0);
                com.soldebex.pdf.f listener = currentToolManager;
                // onControlReady fires once per control, guarded by k2.
                if (listener != null && !k2) {
                    k2 = true;
                    listener.onControlReady();
                }
                T2.e();
            }

            com.soldebex.pdf.f listener = currentToolManager;
            if (listener != null) {
                listener.onLayout(changed, left, top, right, bottom);
            }
        }
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // The view always takes the full spec sizes, whatever the measure mode.
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec));

        int cnt = getChildCount();
        for (int i = 0; i < cnt; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                measureChild(child, widthSpec, heightSpec);
            }
        }
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        com.soldebex.pdf.f listener = currentToolManager;
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        // With no document, or while t2 is false, the event is consumed without reaching any
        // detector or listener.
        if (pdfDoc == null || !t2) {
            return true;
        }

        // Any pending message 0 on C3 and D3 is run at once rather than later, so its work
        // finishes before this touch is processed.
        Handler firstHandler = C3;
        if (firstHandler.hasMessages(0)) {
            firstHandler.removeMessages(0);
            firstHandler.dispatchMessage(firstHandler.obtainMessage(0));
        }

        Handler secondHandler = D3;
        if (secondHandler.hasMessages(0)) {
            secondHandler.removeMessages(0);
            secondHandler.dispatchMessage(secondHandler.obtainMessage(0));
        }

        // Vendor-specific stylus action codes
        if (motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS && !s2) {
            if (motionEvent.getAction() == 211) {
                com.soldebex.pdf.f listener = currentToolManager;
                if (listener != null) {
                    listener.onDown(motionEvent);
                }
            } else if (motionEvent.getAction() == 213) {
                com.soldebex.pdf.f listener = currentToolManager;
                if (listener != null) {
                    listener.onMove(motionEvent, motionEvent, -1.0F, -1.0F);
                }
            } else if (motionEvent.getAction() == 212) {
                com.soldebex.pdf.f listener = currentToolManager;
                if (listener != null) {
                    listener.onUp(motionEvent, h.OTHER);
                }
            }
        }

        boolean handled = s3.onTouchEvent(motionEvent);

        // A MOVE the gesture detector did not claim still reaches the listener, with -1 distances
        // because no scroll delta is known.
        if (!handled && motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            com.soldebex.pdf.f listener = currentToolManager;
            if (listener != null) {
                listener.onMove(motionEvent, motionEvent, -1.0F, -1.0F);
            }
        }

        if (motionEvent.getPointerCount() > 1
                && (motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
            com.soldebex.pdf.f listener = currentToolManager;
            if (listener != null) {
                listener.onPointerDown(motionEvent);
            }
        }
        // A0 is cleared here, so the long-press check below sees it true only if it was set again
        // while this event was processed.
        A0 = false;

        com.soldebex.pdf.f listener = currentToolManager;
        // Quick scale is turned off while the listener is creating an annotation, so a
        // double-tap-and-drag is not taken as a zoom.
        boolean notCreating = listener == null || !listener.isCreatingAnnotation();
        boolean inQuickScale = r2 && notCreating;
        ScaleGestureDetector scaleDetector = t3;
        scaleDetector.setQuickScaleEnabled(inQuickScale);

        // P1 records whether the finger is above or below N1 on each move; it is only updated once
        // N1 has been set.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && N1 != null) {
            if (motionEvent.getY() < N1.y) {
                P1 = true;
                if (debugEnabled) {
                    Log.d("com.soldebex.pdf.PDFViewCtrl", "scale: ABOVE");
                }
            } else {
                P1 = false;
                if (debugEnabled) {
                    Log.d("com.soldebex.pdf.PDFViewCtrl", "scale: BELOW");
                }
            }
        }

        scaleDetector.setStylusScaleEnabled(s2);
        boolean scaleHandled = scaleDetector.onTouchEvent(motionEvent);

        Handler longPressHandler = A3;
        // A copy of the DOWN event is kept in z0, and message 1 is scheduled 500 ms after the down
        // time. It is cancelled by UP, by any event the gesture detector handled, or when A0 is
        // set.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            longPressHandler.removeMessages(1);
            z0 = MotionEvent.obtain(motionEvent);
            longPressHandler.sendEmptyMessageAtTime(1, motionEvent.getDownTime() + 500L);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || handled || A0) {
            longPressHandler.removeMessages(1);
        }

        boolean result = handled | scaleHandled;

        // On UP the drag direction is reset, and exactly one gesture kind is reported, in priority
        // order: scrolling, pinch (needs both q0 and r0), double tap, fling, then OTHER.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            G2 = m.UNKNOWN;
            if (o0) {
                m1(motionEvent, h.SCROLLING);
                o0 = false;
                q0 = false;
                return result;
            } else if (q0 && r0) {
                m1(motionEvent, h.PINCH);
                q0 = false;
                return result;
            } else if (s0) {
                s0 = false;
                m1(motionEvent, h.DOUBLE_TAP);
                return result;
            } else if (p0) {
                m1(motionEvent, h.FLING);
                return result;
            } else {
                m1(motionEvent, h.OTHER);
            }
        }
        return result;
    }

    /**
     * Enables addition and editing of floating widget annotations.
     */
    public final void p0() {
        EnableFloatingAnnotTiles(viewCtrlHandle, r3, 33);
        Q2 = true;
    }

    /**
     * Opens a document from a url.
     *
     * @param url      a string of the url.
     * @param username user name passed to the native open call, or null if none.
     * @param password password passed to the native open call, or null if none.
     * @param options  options passed to the native open call, or null if none.
     */
    public final void p1(String url, String username, String password, TaggedHolder2 options) {
        x2 = 0;
        y2 = 0;
        T();
        try {
            // A null options holder is passed as a zero pointer, and a null user name or password
            // as an empty string.
            long optPtr = options == null ? 0L : ((Obj) options.first).a;
            String user = username == null ? "" : username;
            String pass = password == null ? "" : password;
            OpenURL(viewCtrlHandle, url, user, pass, optPtr);
            // Y1 is set only after OpenURL returns without throwing.
            Y1 = true;
        } catch (Exception ex) {
            // On failure every registered listener gets a FAILED event carrying the exception
            // message, and no exception reaches the caller.
            CopyOnWriteArrayList listeners = W1;
            if (listeners != null) {
                for (com.soldebex.pdf.c listener : (CopyOnWriteArrayList<com.soldebex.pdf.c>) listeners) {
                    ((BaseViewerFragment) listener).onDocumentLoadingEvent(c.FAILED, 0, ex.getMessage());
                }
            }
        }
    }

    /**
     * Zooms to the given ratio around the focus point. Coordinates are relative to the view port.
     *
     * @param x    the horizontal coordinate of focus point relative to the view port, in pixels.
     * @param y    the vertical coordinate of focus point relative to the view port, in pixels.
     * @param zoom the zoom ratio.
     * @return true if the zoom operation was successful.
     */
    public final boolean q(float x, float y, double zoom) {
        E(x, y);
        j0.clear();
        // SetZoom reads its focus from w1 and x1 rather than x and y; E(x, y) runs before it and
        // the zoom is clamped by C first.
        double clampedZoom = C(zoom);
        boolean zoomed = SetZoom(viewCtrlHandle, (int) w1, (int) x1, clampedZoom, false);
        J();
        scrollTo(v1(), w1());
        return zoomed;
    }

    /**
     * Enables an ExternalAnnotManager for managing annotations.
     *
     * @param externalFilePath the path passed to the native manager.
     * @param mode             the undo mode used for undo redo operations.
     * @return the ExternalAnnotManager or null.
     */
    public final ExternalAnnotManager q0(String externalFilePath, a mode) {
        long nativePtr = viewCtrlHandle;
        // A zero native handle means the control is destroyed, and the call reports an error
        // instead of creating a manager.
        if (nativePtr != 0L) {
            long ptr = GetExternalAnnotManager(nativePtr, externalFilePath, mode.getValue());
            ExternalAnnotManager manager = new ExternalAnnotManager();
            manager.handle = ptr;
            // The new manager replaces any earlier one kept in c_2.
            c_2 = manager;
            return manager;
        }
        ExceptionThrower.throwPdfNetException("", 0L, "PDFViewCtrl.java", "enableExternalAnnotManager", "PDFViewCtrl is destroyed");
        return null;
    }

    public final boolean q1() {
        // True only outside continuous modes, and only when the tiling region matches the view
        // size or slideState.b is set.
        return !T0(presentationMode)
                && ((viewportWidth == tilingRegionWidth && viewportHeight == tilingRegionHeight)
                || slideState.b);
    }

    /**
     * Navigates to a new page.
     *
     * @param pageop the page operation: -2 first, -1 previous, 0 the given page, 1 next, 2 last.
     * @param page   page number, used only when <i>pageop</i> is 0.
     * @param anim   whether to scroll to the page with an animation.
     * @return false if page navigation was unsuccessful.
     */
    public final boolean r(int pageop, int page, boolean anim) {
        OverScroller scroller = d_2;
        try {
            if (pdfDoc == null) {
                return false;
            }
            int oldPage = getCurrentPage();
            boolean continuous = T0(presentationMode);
            boolean result;
            // Any pageop other than -2 to 2 fails without moving.
            switch (pageop) {
                case -2:
                    result = GotoFirstPage(viewCtrlHandle);
                    break;
                case -1:
                    result = GotoPreviousPage(viewCtrlHandle);
                    break;
                case 0:
                    result = SetCurrentPage(viewCtrlHandle, page);
                    break;
                case 1:
                    result = GotoNextPage(viewCtrlHandle);
                    break;
                case 2:
                    result = GotoLastPage(viewCtrlHandle);
                    break;
                default:
                    result = false;
                    break;
            }
            if (!result) {
                return false;
            }
            // A running fling or animated scroll is stopped so it cannot override the new
            // position.
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }
            if (!continuous) {
                tilingRegionWidth = GetTilingRegionWidth(viewCtrlHandle);
                tilingRegionHeight = GetTilingRegionHeight(viewCtrlHandle);
                if (!r) {
                    com.soldebex.pdf.PageSlideState viewState = slideState;
                    // The reference zoom bounds are recomputed on a page change. The exception is
                    // a one-page step in a facing mode while viewState.G is set, which keeps them.
                    if (oldPage != page && !maintainZoomEnabled
                            && (!viewState.G
                            || getPagePresentationMode() != f.FACING_COVER
                            && getPagePresentationMode() != f.FACING
                            && getPagePresentationMode() != f.FACING_COVER_VERT
                            && getPagePresentationMode() != f.FACING_VERT
                            || Math.abs(oldPage - page) != 1)) {
                        refZoom = b1();
                        refZoomForMaxLimit = b(refZoom);
                    }
                    c2 = e.END;

                    y3.removeMessages(0);
                    y3.sendEmptyMessage(0);
                    viewState.f_2 = false;
                    int newPage = getCurrentPage();
                    E1();

                    com.soldebex.pdf.f listener = currentToolManager;
                    if (listener != null) {
                        listener.onPageTurning(viewState.y, newPage);
                    }
                }
            }

            int oldFacing = N0(oldPage);
            int newFacing = N0(page);
            SparseIntArray vMap = N2;
            SparseIntArray hMap = M2;
            // In maintainZoomEnabled mode the scroll position is stored per facing-page key, so coming back to a
            // facing restores where it was left.
            if (maintainZoomEnabled && oldFacing != newFacing) {
                hMap.put(oldFacing, v1());
                vMap.put(oldFacing, w1());
            }

            if (!r) {
                // Integer.MIN_VALUE marks a facing with no stored position, which falls back to
                // the native position.
                int hPos = hMap.get(newFacing, Integer.MIN_VALUE);
                int vPos = vMap.get(newFacing, Integer.MIN_VALUE);
                if (!continuous && maintainZoomEnabled && newFacing != oldFacing
                        && hPos != Integer.MIN_VALUE && vPos != Integer.MIN_VALUE) {
                    scrollTo(hPos, vPos);
                } else if (anim) {
                    scroller.startScroll(getScrollX(), getScrollY(), v1() - getScrollX(), w1() - getScrollY());
                } else {
                    scrollTo(v1(), w1());
                }
                invalidate();
            }

            if (maintainZoomEnabled) {
                g mode = preferredViewMode;
                // Outside the fit modes the page's reference zoom is taken as 1.0. minPageRefZoom can only
                // shrink and maxPageRefZoom only grow, so the bounds cover every page visited.
                double pageZoom = mode == g.FIT_PAGE || mode == g.FIT_WIDTH || mode == g.FIT_HEIGHT
                        ? GetRefZoomForPage(viewCtrlHandle, mode.getValue(), page) : 1.0;
                minPageRefZoom = Math.min(minPageRefZoom, pageZoom);

                mode = preferredViewMode;
                pageZoom = mode == g.FIT_PAGE || mode == g.FIT_WIDTH || mode == g.FIT_HEIGHT
                        ? GetRefZoomForPage(viewCtrlHandle, mode.getValue(), page) : 1.0;
                maxPageRefZoom = Math.max(maxPageRefZoom, pageZoom);
                maxPageRefZoom = b(maxPageRefZoom);
                return result;
            }
            refZoom = b1();
            refZoomForMaxLimit = b(refZoom);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Enables a mode for handling annotation undo and redo.
     */
    public final void r0() {
        EnableUndoRedo(viewCtrlHandle);
        P2 = true;
    }

    public final void r1() {
        C2 = true;
        com.soldebex.pdf.f listener = currentToolManager;
        if (listener != null) {
            listener.onPause();
        }
        // C2 is set and the listener paused before Z0 runs.
        Z0();
    }

    /**
     * Draws the view into the given bitmap, with child views other than videos hidden.
     *
     * @param bitmap the bitmap to draw into.
     * @return true if the snapshot was drawn.
     */
    public final boolean s(Bitmap bitmap) {
        int childCount = getChildCount();
        int[] visibilities;
        // Child visibilities are saved, and every child except VideoView is hidden for the draw.
        if (childCount > 0) {
            visibilities = new int[childCount];
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                visibilities[i] = child.getVisibility();
                if (!(child instanceof VideoView)) {
                    child.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            visibilities = null;
        }

        Drawable background = getBackground();
        try {
            if (background != null) {
                // The background is removed so it is not drawn into the bitmap.
                setBackground(null);
            }
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
            // r stays true only for the draw, and is reset in finally even if the draw fails.
            r = true;
            draw(canvas);
            return true;
        } catch (Exception ex) {
            return false;
        } catch (OutOfMemoryError oom) {
            if (internalLogging) {
                i(4, d(true), "Taking snapshot ran out of memory");
            } else {
                Log.e("PDFNet", "Taking snapshot ran out of memory");
            }
            w3.scheduleUpdate();
            return false;
        } finally {
            r = false;
            if (background != null) {
                setBackground(background);
            }
            // Visibilities are restored by index, which assumes the child list did not change
            // during the draw.
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    View child = getChildAt(i);
                    if (!(child instanceof VideoView)) {
                        child.setVisibility(visibilities[i]);
                    }
                }
            }
        }
    }

    /**
     * Runs a PDF action natively. When the action navigates, it re-applies the zoom rules and
     * keeps the same page point at the top-left corner of the view.
     */
    public final void executeAction( ActionParameter parameter ) {
        int currentPage = getCurrentPage();
        Obj obj = parameter.action.getObj();
        HashSet set = new HashSet<>();
        // Zoom from before the action. It survives only while maintain-zoom is on; otherwise it is
        // replaced by the zoom the action produced.
        double zoom = getZoom();
        ExecuteAction( viewCtrlHandle, parameter.handle );
        if( v( obj, set ) ) {
            if( !maintainZoomEnabled ) {
                zoom = getZoom();
            }
            int[] visiblePages = GetVisiblePages( viewCtrlHandle );
            // Page numbers start at 1. A value of -1 means no page is visible, and then no anchor
            // point is saved or restored.
            int firstPage = visiblePages.length > 0 ? visiblePages[0] : -1;
            double pageY;
            double pageX;
            // Remember which page point sits at the top-left corner of the view
            if( firstPage > 0 ) {
                double[] pagePt = ConvScreenPtToPagePt( viewCtrlHandle, 0.0, 0.0, firstPage );
                pageX = pagePt[0];
                pageY = pagePt[1];
            } else {
                pageX = 0.0;
                pageY = 0.0;
            }
            // Page-change listeners are told only when the action really moved to another page.
            int newPage = getCurrentPage();
            if( newPage != currentPage ) {
                r( 0, newPage, false );
            }
            k limitType = zoomLimitMode;
            k relative = k.RELATIVE;
            double minZoom;
            // With RELATIVE limits, the limit is a factor on the reference zoom: minZoomLimit 0.5
            // and refZoom 1.6 give a minimum of 0.8. Any other type uses the limit as the zoom
            // itself. The reference zooms used here are from before the action; they are
            // recomputed only at the end.
            if( limitType == relative ) {
                boolean maintain = maintainZoomEnabled;
                minZoom = minZoomLimit * ( maintain ? minPageRefZoom : refZoom );
            } else {
                minZoom = minZoomLimit;
            }
            double maxZoom;
            if( limitType == relative ) {
                boolean maintain = maintainZoomEnabled;
                maxZoom = maxZoomLimit * ( maintain ? maxPageRefZoom : refZoomForMaxLimit );
            } else {
                maxZoom = maxZoomLimit;
            }
            // The minimum is tested first, so if the two limits cross, the minimum wins.
            if( zoom < minZoom ) {
                zoom = minZoom;
            } else if( zoom > maxZoom ) {
                zoom = maxZoom;
            }
            setZoomCentered( zoom );
            if( firstPage > 0 ) {
                double[] screenPt = ConvPagePtToScreenPt( viewCtrlHandle, pageX, pageY, firstPage );
                double screenX = screenPt[0];
                double screenY = screenPt[1];
                // The saved page point's new screen position is the distance still to scroll. For
                // example, a point now at (40, -120) moves the view 40 right and 120 up, putting
                // the point back in the corner.
                scrollTo( v1() + ( int ) screenX, w1() + ( int ) screenY );
            }
            // Refreshed after the new layout so the next clamp works from current reference zooms.
            refZoomForMaxLimit = clampToMinZoom( refZoom = getRefZoom() );
        }
    }

    public final void prepareAnnotsAt( int page ) {
        try {
            double x = toPixels( 15.0F );
            double y = toPixels( 7.0F );
            // Failures are only printed, so this never throws to the caller.
            PrepareAnnotsForMouse( viewCtrlHandle, page, x, y );
            return;
        } catch ( Exception e ) {
            e.printStackTrace();
            return;
        }
    }

    @Override
    public final void scrollBy( int x, int y ) {
        try {
            // The native viewer gets the delta first. Its failures are ignored so the view still
            // moves.
            OnScroll( viewCtrlHandle, x, y, false );
        } catch ( Exception e ) {
            // scrolling goes on even if the native side fails
        }
        // In maintain-zoom mode, the canvas offset along the layout axis is re-read from the
        // current canvas on every scroll.
        if( maintainZoomEnabled ) {
            if( isVerticalMode( presentationMode ) ) {
                canvasOffsetY = getPageOffset( getCurCanvasId() );
            } else {
                canvasOffsetX = getPageOffset( getCurCanvasId() );
            }
        }
        // The real view scroll is the logical scroll plus the canvas offset.
        if( canScrollContent() ) {
            super.scrollTo( v1() + canvasOffsetX, w1() + canvasOffsetY );
        } else {
            super.scrollTo( v1(), w1() );
        }
        // Waits until any fling, scale and zoom animation is over, so the update does not run on
        // every frame.
        if( d_2.isFinished() && !u0 && boundsAnimator.update() != 1 ) {
            requestRender();
        }
    }

    @Override
    public final void scrollTo( int x, int y ) {
        try {
            // The native side expects a delta measured from the view scroll without the canvas
            // offset.
            OnScroll( viewCtrlHandle, x - v1(), y - w1(), false );
        } catch ( Exception e ) {
            // scrolling goes on even if the native side fails
        }
        if( maintainZoomEnabled ) {
            if( isVerticalMode( presentationMode ) ) {
                canvasOffsetY = getPageOffset( getCurCanvasId() );
            } else {
                canvasOffsetX = getPageOffset( getCurCanvasId() );
            }
        }
        if( canScrollContent() ) {
            super.scrollTo( v1() + canvasOffsetX, w1() + canvasOffsetY );
        } else {
            super.scrollTo( v1(), w1() );
        }
        // Unlike scrollBy, this also updates during a fling or scale; only a zoom animation holds
        // it back.
        if( boundsAnimator.update() != 1 ) {
            requestRender();
        }
    }

    public void setActionCompletedListener( PageListener listener ) {
        this.actionCompletedListener = listener;
    }

    public void setAntiAliasing( boolean enabled ) {
        SetAntiAliasing( viewCtrlHandle, enabled );
        updateAll( true );
    }

    public void setBuiltInPageSlidingAnimationDuration( int duration ) {
    }

    public void setBuiltInPageSlidingEnabled( boolean enabled ) {
        // Enabling also activates sliding; disabling turns both off.
        this.pageSlidingEnabled = enabled;
        pageSlidingActive = enabled;
    }

    public void setBuiltInPageSlidingState( boolean active ) {
        // Through these setters, the active state can be turned on only while sliding is enabled.
        if( pageSlidingEnabled ) {
            this.pageSlidingActive = active;
        }
    }

    public void setBuiltInPageSlidingThreshSpeed( int speed ) {
    }

    public void setBuiltInZoomAnimationDuration( int duration ) {
    }

    public void setCaching( boolean caching ) {
        SetCaching( viewCtrlHandle, caching );
    }

    public void setColorPostProcessMapFile( Filter mapFile ) {
        SetColorPostProcessMapFile( viewCtrlHandle, mapFile.handle );
        pageColor = -5422;
        H0.setColor( -5422 );
        updateAll( false );
    }

    public void setColorPostProcessMode( int mode ) {
        // An unchanged mode does nothing, so repeated calls cause no redraw.
        if( mode != getColorPostProcessMode() ) {
            SetColorPostProcessMode( viewCtrlHandle, mode );
            Paint paint = H0;
            // Mode 3 inverts RGB and keeps alpha, e.g. 0xFF204060 becomes 0xFFDFBF9F. It always
            // inverts from backgroundColorArgb, so choosing it twice never flips back. Modes other
            // than 0 and 3 leave the paint color as it is.
            if( mode == 3 ) {
                // inverted colors: show the page background inverted as well
                int color = backgroundColorArgb;
                paint.setColor( pageColor = Color.argb( Color.alpha( color ), 255 - Color.red( color ), 255 - Color.green( color ),
                        255 - Color.blue( color ) ) );
            } else if( mode == 0 ) {
                paint.setColor( pageColor = backgroundColorArgb );
            }
            updateAll( false );
        }
    }

    public void setDebug( boolean enabled ) {
        N3 = enabled;
        debugEnabled = enabled;
        internalLogging = enabled || enabled;
    }

    public void setDefaultPageColor( int color ) {
        int red = Color.red( color );
        int green = Color.green( color );
        int blue = Color.blue( color );
        int argb = Color.argb( Color.alpha( color ), red, green, blue );
        // Compared against pageColor, which may hold an inverted color. Setting the current
        // background again therefore still takes effect while colors are inverted.
        if( pageColor != argb ) {
            // Only RGB reaches the native side; alpha stays on the Java side. Components above 127
            // become negative bytes but keep their bit pattern.
            SetDefaultPageColor( viewCtrlHandle, ( byte ) red, ( byte ) green, ( byte ) blue );
            pageColor = argb;
            // Stored as the background too, so color mode 0 later restores this color.
            backgroundColorArgb = argb;
            H0.setColor( argb );
            updateAll( false );
        }
    }

    public void setDirectionalLockEnabled( boolean enabled ) {
        directionalLockEnabled = enabled;
    }

    /**
     * The open document is closed first, so a null doc leaves the view empty. Installing the new
     * one happens under docLock.
     */
    public void setDoc( PDFDoc doc ) {
        try {
            closeDocument();
            ReentrantLock lock = this.h_2;
            lock.lock();
            try {
                if( doc != null ) {
                    try {
                        long handlerPtr = PDFDoc.GetSecurityHandler( doc.handle );
                        SecurityHandler handler = new SecurityHandler( handlerPtr, doc );
                        // A zero native handle means the document has no security handler.
                        if( handler.handle == 0L ) {
                            handler = null;
                        }
                        boolean showDialog;
                        try {
                            if( handler != null ) {
                                // With a handler, permission 2 decides: granted loads the
                                // document, denied shows the password dialog instead.
                                if( SecurityHandler.GetPermission( handler.handle, 2 ) ) {
                                    setDocHelper( doc, false );
                                    showDialog = false;
                                } else {
                                    showDialog = true;
                                }
                            } else {
                                // Without a handler, initialising with no password decides:
                                // success loads the document, failure asks for a password.
                                boolean initialized = PDFDoc.InitSecurityHandler( doc.handle, null );
                                showDialog = !initialized;
                                if( initialized ) {
                                    setDocHelper( doc, false );
                                }
                            }
                        } catch ( Throwable throwable ) {
                            // The handler is closed on every path. A failure while closing during
                            // an error is attached to that error instead of replacing it.
                            if( handler != null ) {
                                try {
                                    handler.close();
                                } catch ( Throwable throwable1 ) {
                                    throwable.addSuppressed( throwable1 );
                                }
                            }
                            throw throwable;
                        }
                        if( handler != null ) {
                            handler.close();
                        }
                        if( showDialog ) {
                            OverlayListener dialog = this.l2;
                            if( dialog == null ) {
                                // One dialog is created on first need and reused; each new
                                // document resets its attempt count.
                                dialog = new OverlayListener( getContext(), this );
                                this.l2 = dialog;
                            }
                            dialog.document = doc;
                            dialog.attemptCount = 0;
                            dialog.show();
                        }
                    } catch ( Exception e ) {
                        // Any failure here, including from loading, reaches the caller as
                        // PDFNetException.
                        throw new PDFNetException( "", 0L, "PDFViewCtrl", "setDoc", e.getMessage() );
                    }
                }
            } finally {
                lock.unlock();
            }
        } catch ( Throwable undeclared ) {
            // Rethrows whatever was caught unchanged, without declaring checked exceptions.
            throw sneakyThrow( undeclared );
        }
    }

    public void setDrawAnnotations( boolean drawAnnots ) {
        SetDrawAnnotations( viewCtrlHandle, drawAnnots );
        updateAll( true );
    }

    public void setErrorReportListener( ErrorReportListener listener ) {
    }

    public void setFieldHighlightColor( ColorPt color ) {
        SetFieldHighlightColor( viewCtrlHandle, color.handle );
        updateAll( true );
    }

    public void setGamma( double exponent ) {
        SetGamma( viewCtrlHandle, exponent );
        updateAll( true );
    }

    public void setHScrollPos( int pos ) {
        // setScrollX goes through the overridden scrollTo, so the native viewer learns of the
        // move.
        setScrollX( pos );
    }

    public void setHighlightFields( boolean highlightFormFields ) {
        SetHighlightFields( viewCtrlHandle, highlightFormFields );
        updateAll( true );
    }

    public void setHorizontalAlign( int align ) {
        SetHorizontalAlign( viewCtrlHandle, align );
    }

    public void setImageSmoothing( boolean enabled ) {
        SetImageSmoothing( viewCtrlHandle, enabled );
        updateAll( false );
    }

    public void setInteractionEnabled( boolean enabled ) {
        this.t2 = enabled;
    }

    public void setLongPressEnabled( boolean enabled ) {
        this.longPressEnabled = enabled;
    }

    public void setMaintainZoomEnabled( boolean enabled ) {
        // Vertical non-continuous modes cannot keep zoom, so the request is turned into false
        // rather than rejected.
        if( isVerticalMode( presentationMode ) ) {
            Log.e( "com.soldebex.pdf.PDFViewCtrl",
                    "Non-continuous vertical mode is not available in maintain zoom mode, turning off maintain zoom mode..." );
            enabled = false;
        }
        maintainZoomEnabled = enabled;
        long ptr = this.viewCtrlHandle;
        // While maintain-zoom is on, the native reference view mode stays ZOOM; setPageRefViewMode
        // enforces the same rule.
        if( enabled ) {
            SetPageRefViewMode( ptr, g.ZOOM.getValue() );
            return;
        }
        SetPageRefViewMode( ptr, preferredViewMode.getValue() );
    }

    public void setMinimumRefZoomForMaximumZoomLimit( double zoom ) {
        G1 = zoom;
        // The cached max reference zooms depend on this minimum and are recomputed.
        refZoomForMaxLimit = clampToMinZoom( refZoom );
        maxPageRefZoom = clampToMinZoom( maxPageRefZoom );
    }

    public void setOCGContext( com.soldebex.pdf.ocg.Context context ) {
        long ptr = this.viewCtrlHandle;
        // A null context is passed as handle 0.
        if( context == null ) {
            SetOCGContext( ptr, 0L );
            return;
        }
        SetOCGContext( ptr, context.handle );
    }

    public void setOverprint( PdfxMode mode ) {
        SetOverprint( viewCtrlHandle, mode.getValue() );
        updateAll( true );
    }

    public void setPageBorderVisibility( boolean visible ) {
        SetPageBorderVisibility( viewCtrlHandle, visible );
    }

    public void setPageBox( int box ) {
        SetPageBox( viewCtrlHandle, box );
    }

    public void setPagePresentationMode( f mode ) {
        OverScroller scroller = this.d_2;
        // Maintain-zoom is switched off before the same-mode check, so this happens even when the
        // mode is unchanged. Every exception in this method is swallowed.
        if( maintainZoomEnabled && isVerticalMode( mode ) ) {
            Log.e( "com.soldebex.pdf.PDFViewCtrl",
                    "Non-continuous vertical mode is not available in maintain zoom mode, turning off maintain zoom mode..." );
            try {
                setMaintainZoomEnabled( false );
            } catch ( Exception e ) {
            }
        }
        try {
            if( mode == this.presentationMode ) {
                return;
            }
            // A running fling is stopped before the layout changes.
            if( !scroller.isFinished() ) {
                scroller.forceFinished( true );
                // With v, the canvas offset is taken out of the scroll so only
                // the logical position is kept, e.g. scrollY 2500 with offset 2000 becomes 500.
                if( v && pdfDoc != null ) {
                    int scrollX = getScrollX();
                    int scrollY = getScrollY();
                    boolean vertical = isVerticalMode( mode );
                    boolean maintain = maintainZoomEnabled;
                    if( vertical ) {
                        if( maintain ) {
                            canvasOffsetY = getPageOffset( getCurCanvasId() );
                        }
                        if( scrollY >= canvasOffsetY && canScrollContent() ) {
                            scrollY -= canvasOffsetY;
                        }
                    } else {
                        if( maintain ) {
                            canvasOffsetX = getPageOffset( getCurCanvasId() );
                        }
                        if( scrollX >= canvasOffsetX && canScrollContent() ) {
                            scrollX -= canvasOffsetX;
                        }
                    }
                    int dx = scrollX - v1();
                    int dy = scrollY - w1();
                    if( dx != 0 || dy != 0 ) {
                        scrollBy( dx, dy );
                    }
                }
            }
            // These canvas values belong to the old layout and are cleared before the new mode
            // applies.
            startCanvasX = 0;
            endCanvasX = 0;
            canvasOffsetX = 0;
            canvasSpanX = 0;
            startCanvasY = 0;
            endCanvasY = 0;
            canvasOffsetY = 0;
            canvasSpanY = 0;
            this.presentationMode = mode;
            // the native side knows no vertical variants; they are passed as their base modes
            SetPagePresentationMode( viewCtrlHandle,
                    mode == f.SINGLE_VERT ? f.SINGLE.getValue()
                    : mode == f.FACING_VERT ? f.FACING.getValue()
                    : mode == f.FACING_COVER_VERT ? f.FACING_COVER.getValue() : mode.getValue() );
            super.requestLayout();
            // With relative limits, the reference zooms depend on the layout, so they are
            // recomputed and the current zoom is clamped to them. A clamp returns right after
            // setting the zoom, skipping refreshLayout and the scroll below.
            if( pdfDoc != null && zoomLimitMode == k.RELATIVE ) {
                double zoom = getZoom();
                refZoomForMaxLimit = clampToMinZoom( refZoom = getRefZoom() );
                double maintainedMax = maxPageRefZoom = clampToMinZoom( minPageRefZoom = getZoomRefValue() );
                boolean maintain = maintainZoomEnabled;
                double minLimit = minZoomLimit;
                double minZoom;
                double maxZoom;
                if( maintain ) {
                    minZoom = minLimit * minPageRefZoom;
                    maxZoom = maxZoomLimit * maintainedMax;
                } else {
                    minZoom = minLimit * refZoom;
                    double maxLimit = maxZoomLimit;
                    maxZoom = refZoomForMaxLimit * maxLimit;
                }
                if( zoom < minZoom ) {
                    setZoomCentered( minZoom );
                    return;
                }
                if( zoom > maxZoom ) {
                    setZoomCentered( maxZoom );
                    return;
                }
            }
            // Re-scrolling to the same position brings the native side and the canvas offsets in
            // line with the new layout.
            updateLayoutAfterResize();
            scrollTo( v1(), w1() );
        } catch ( Exception e ) {
        }
    }

    public void setPageRefViewMode( g mode ) {
        // Raises instead of switching, keeping the reference mode ZOOM while maintain-zoom is on.
        if( mode != g.ZOOM && maintainZoomEnabled ) {
            ExceptionThrower.throwPdfNetException( "", 0L, "PDFViewCtrl", "setPageRefViewMode",
                    "Page Ref View Mode cannot be other than PAGE_VIEW_ZOOM when maintain zoom level feature is enabled." );
            return;
        }
        SetPageRefViewMode( viewCtrlHandle, mode.getValue() );
    }

    public void setPageTransparencyGrid( boolean showGrid ) {
        SetPageTransparencyGrid( viewCtrlHandle, showGrid );
    }

    public void setPageViewMode( g mode ) {
        try {
            setPageViewModeInternal( mode, false );
        } catch ( Exception e ) {
        }
    }

    public void setPathHinting( boolean enabled ) {
        SetPathHinting( viewCtrlHandle, enabled );
        updateAll( true );
    }

    public void setPreferredViewMode( g mode ) {
        preferredViewMode = mode;
    }

    public void setProgressiveRendering( boolean enabled ) {
        this.progressiveRendering = enabled;
    }

    public void setQuickScaleEnabled( boolean enabled ) {
        this.r2 = enabled;
    }

    /**
     * Shifting by 20 turns megabytes into bytes, e.g. 64 becomes 67108864.
     */
    public void setRenderedContentCacheSize( long sizeMb ) {
        // size is given in megabytes
        SetMemInfo( viewCtrlHandle, 0.0, sizeMb << 20 );
    }

    public void setRenderingListener( DialogHost listener ) {
        this.renderingListener = listener;
    }

    public void setRequiredFieldBorderColor( ColorPt color ) {
        SetRequiredFieldBorderColor( viewCtrlHandle, color.handle );
        updateAll( true );
    }

    public void setRightToLeftLanguage( boolean enabled ) {
        // Only a real change relays out the pages and redraws.
        if( enabled != rightToLeft ) {
            rightToLeft = enabled;
            SetRightToLeftLanguage( viewCtrlHandle, enabled );
            updateLayoutAfterResize();
            updateAll( true );
        }
    }

    public void setSignatureHighlightColor( ColorPt color ) {
        SetSignatureHighlightColor( viewCtrlHandle, color.handle );
        updateAll( true );
    }

    public void setSnappingMode( int mode ) {
        SetSnappingMode( viewCtrlHandle, mode );
    }

    public void setStylusScaleEnabled( boolean enabled ) {
        this.s2 = enabled;
    }

    @Deprecated
    public void setTextSearchListener( TextSearchListener listener ) {
        textSearchListener = listener;
    }

    public void setTextSelectionMode( SelectionMode mode ) {
        SetTextSelectionMode( viewCtrlHandle, mode.getValue() );
    }

    public void setToolManager( ToolManager toolManager ) {
        this.currentToolManager = (com.soldebex.pdf.f) toolManager;
    }

    public void setUniversalDocumentProgressIndicatorListener( TouchListener listener ) {
        this.progressIndicatorListener = listener;
    }

    public void setUrlExtraction( boolean enabled ) {
        SetUrlExtraction( viewCtrlHandle, enabled );
    }

    public void setVScrollPos( int pos ) {
        setScrollY( pos );
    }

    public void setVerticalAlign( int align ) {
        SetVerticalAlign( viewCtrlHandle, align );
    }

    public void setZoomEnabled( boolean enabled ) {
        zoomAllowed = enabled;
    }

    public void setZoomingInAddingAnnotationEnabled( boolean enabled ) {
        zoomingInAddingAnnotationEnabled = enabled;
    }

    // Draws the page thumbnails (or plain rectangles when no bitmap is available) of a canvas;
    // each page occupies five entries: page number, left, top, right, bottom.
    public final boolean t(Canvas canvas, int canvasId, boolean useBitmaps) {
        // Returns whether the highlighted page was drawn as a rectangle. Any exception is logged
        // with the canvas id and yields false.
        Paint sidePaint = J0;
        com.soldebex.pdf.l highlight = T2;
        Matrix matrix = C0;
        RectF srcRect = F0;
        RectF insets = this.d3;
        com.soldebex.pdf.PageSlideState state = this.slideState;
        RectF dstRect = G0;
        boolean vertical = u(presentationMode);
        Exception error;
        outerError: {
            innerError: {
                int offsetX;
                double[] rects;
                boolean highlighted;
                int index;
                int count;
                int offsetY;
                int pageY;
                int pageX;
                try {
                    if (vertical) {
                        pageX = 0;
                    } else {
                        pageX = H0(canvasId);
                    }
                    if (vertical) {
                        pageY = H0(canvasId);
                    } else {
                        pageY = 0;
                    }
                    rects = (double[]) V2.get(canvasId);
                    // No rectangles are recorded for this canvas, so nothing is drawn.
                    if (rects == null) {
                        return false;
                    }
                    // Entries come in groups of five; a trailing partial group is ignored.
                    count = rects.length / 5;
                    int curCanvas = state.z;
                    if (maintainZoomEnabled) {
                        if (vertical) {
                            int fallbackX;
                            if (canvasId == curCanvas) {
                                fallbackX = state.H;
                                offsetY = state.v + state.I - pageY;
                            } else if (canvasId < curCanvas) {
                                offsetY = state.v + state.I - pageY;
                                fallbackX = 0;
                            } else {
                                fallbackX = 0;
                                offsetY = 0;
                            }
                            if (canvasId < curCanvas) {
                                fallbackX = Math.max(0, D(rects) - viewportWidth);
                            }
                            // M2 holds a stored horizontal offset per canvas, with
                            // Integer.MIN_VALUE meaning none. For every canvas except the current
                            // one, a stored value replaces the computed one.
                            if (canvasId == curCanvas || (offsetX = M2.get(canvasId, Integer.MIN_VALUE)) == Integer.MIN_VALUE) {
                                offsetX = fallbackX;
                            }
                        } else {
                            if (canvasId == curCanvas) {
                                offsetX = state.v + state.H - pageX;
                                offsetY = state.I;
                            } else if (canvasId < curCanvas && !rightToLeft || canvasId > curCanvas && rightToLeft) {
                                offsetX = state.v + state.H - pageX;
                                offsetY = 0;
                            } else {
                                offsetY = 0;
                                offsetX = 0;
                            }
                            if (canvasId < curCanvas) {
                                int maxY;
                                int viewHeight;
                                try {
                                    maxY = e(rects);
                                    viewHeight = viewportHeight;
                                } catch (Exception caught) {
                                    error = caught;
                                    break outerError;
                                }
                                // Canvases before the current one start at e(rects) minus viewportHeight,
                                // clamped at 0, unless N2 holds a stored value.
                                offsetY = Math.max(0, maxY - viewHeight);
                            }
                            if (canvasId != curCanvas) {
                                // N2 plays the role of M2 for the vertical offset, with the same
                                // Integer.MIN_VALUE sentinel.
                                int storedOffsetY = N2.get(canvasId, Integer.MIN_VALUE);
                                if (storedOffsetY != Integer.MIN_VALUE) {
                                    offsetY = storedOffsetY;
                                }
                            }
                        }
                    } else if (!state.B && !state.C && !state.D || canvasId != curCanvas) {
                        offsetY = 0;
                        offsetX = 0;
                    } else {
                        offsetX = state.H;
                        offsetY = state.I;
                    }
                    index = 0;
                    highlighted = false;
                } catch (Exception caught) {
                    error = caught;
                    break innerError;
                }
                while (true) {
                    int base;
                    double pageValue;
                    drawEntry: {
                        finish: {
                            try {
                                if (index < count) {
                                    base = index * 5;
                                    pageValue = rects[base];
                                    break drawEntry;
                                }
                                // The side fill below runs only without maintainZoomEnabled, for the current
                                // canvas, while state.B is set and state.c is not.
                                if (maintainZoomEnabled) {
                                    break finish;
                                }
                                if (canvasId != state.z || !state.B) {
                                    break finish;
                                }
                                if (state.c) {
                                    break finish;
                                }
                            } catch (Exception caught) {
                                error = caught;
                                break;
                            }
                            // Fill the areas of the neighbouring canvases with the background paint.
                            android.graphics.Rect rect = this.c3;
                            try {
                                if (vertical) {
                                    int height = viewportHeight;
                                    rect.set(0, pageY + height, viewportWidth, (height << 1) + pageY);
                                } else {
                                    int width = viewportWidth;
                                    rect.set(pageX + width, 0, (width << 1) + pageX, viewportHeight);
                                }
                                canvas.drawRect(rect, sidePaint);
                                if (vertical) {
                                    rect.set(0, pageY - viewportHeight, viewportWidth, pageY);
                                } else {
                                    rect.set(pageX - viewportWidth, 0, pageX, viewportHeight);
                                }
                                canvas.drawRect(rect, sidePaint);
                            } catch (Exception caught) {
                                error = caught;
                                break;
                            }
                        }
                        try {
                            return highlighted;
                        } catch (Exception caught) {
                            error = caught;
                            break;
                        }
                    }
                    int pageNum = (int) pageValue;
                    Paint thumbPaint = H0;
                    try {
                        Bitmap bitmap;
                        int savedOffsetY;
                        int drawn;
                        if (useBitmaps && (bitmap = f(insets, pageNum)) != null) {
                            float bitmapWidth = bitmap.getWidth();
                            float bitmapHeight = bitmap.getHeight();
                            float rectLeft = (float) rects[base + 1];
                            float rectTop = (float) rects[base + 2];
                            float rectRight = (float) rects[base + 3];
                            float rectBottom = (float) rects[base + 4];
                            float rectWidth = rectRight - rectLeft;
                            float rectHeight = rectBottom - rectTop;
                            // The clip applied below is undone by restore in the finally block,
                            // even when drawing throws. Without that, later pages would be clipped
                            // to this one.
                            canvas.save();
                            float pageXf = pageX;
                            float shiftedLeft = rectLeft + pageXf;
                            try {
                                boolean continuous;
                                // When maintainZoomEnabled is set the page rectangles are placed without
                                // subtracting the offsets. Otherwise the offsets shift them.
                                float clipLeft = shiftedLeft - ((continuous = maintainZoomEnabled) ? 0 : offsetX);
                                float pageYf;
                                float clipTop = rectTop + (pageYf = pageY) - (continuous ? 0 : offsetY);
                                float clipRight = rectRight + pageXf - (continuous ? 0 : offsetX);
                                float shiftedBottom = rectBottom + pageYf;
                                int clipOffsetY;
                                if (continuous) {
                                    clipOffsetY = 0;
                                } else {
                                    clipOffsetY = offsetY;
                                }
                                canvas.clipRect(clipLeft, clipTop, clipRight, shiftedBottom - clipOffsetY, Region.Op.INTERSECT);
                                float left = insets.left;
                                float right = insets.right;
                                float top = insets.top;
                                float bottom = insets.bottom;
                                // The insets are bitmap pixels lying outside the page area.
                                // Example: a 120 px wide bitmap with 10 px insets on each side has
                                // 100 px of page content. Drawn into a 200-unit rect the scale is
                                // 2, so the full bitmap reaches 20 units past each side of the
                                // rect.
                                float scaleX = rectWidth / (bitmapWidth - left - right);
                                float fullLeft = rectLeft - left * scaleX;
                                float fullRight = right * scaleX + rectRight;
                                float scaleY = rectHeight / (bitmapHeight - top - bottom);
                                float fullTop = rectTop - top * scaleY;
                                float fullBottom = bottom * scaleY + rectBottom;
                                float fullHeight = fullBottom - fullTop;
                                float fullWidth = fullRight - fullLeft;
                                // The full bitmap extent is intersected with the viewport, which
                                // is viewportWidth by viewportHeight starting at the offsets. Only that slice is mapped
                                // back to bitmap pixels and sampled.
                                float max = Math.max(offsetX, fullLeft);
                                float max1 = Math.max(offsetY, fullTop);
                                float min = Math.min(viewportWidth + offsetX, fullRight);
                                float min1 = Math.min(viewportHeight + offsetY, fullBottom);
                                float srcLeft = (max - fullLeft) / fullWidth * bitmapWidth;
                                float srcTop = (max1 - fullTop) / fullHeight * bitmapHeight;
                                float srcRight = (min - fullLeft) / fullWidth * bitmapWidth;
                                float srcBottom = (min1 - fullTop) / fullHeight * bitmapHeight;
                                boolean continuousNow;
                                float dstLeft = max + pageXf - ((continuousNow = maintainZoomEnabled) ? 0 : offsetX);
                                float dstTop = max1 + pageYf - (continuousNow ? 0 : offsetY);
                                float dstRight = min + pageXf - (continuousNow ? 0 : offsetX);
                                float shiftedMaxBottom = min1 + pageYf;
                                // offsetY is zeroed just below when maintainZoomEnabled is set, so the destination
                                // bottom ignores it. savedOffsetY keeps the real value: the
                                // fallback rectangle uses it, and it is put back at the end of
                                // each iteration.
                                savedOffsetY = offsetY;
                                if (continuousNow) {
                                    offsetY = 0;
                                }
                                float dstBottom = shiftedMaxBottom - offsetY;
                                srcRect.set(srcLeft, srcTop, srcRight, srcBottom);
                                dstRect.set(dstLeft, dstTop, dstRight, dstBottom);
                                // setRectToRect returns false for an empty source rect, which
                                // happens when the intersection above is empty. The page then
                                // falls through to the plain rectangle below.
                                if (matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER)) {
                                    // Filtering is switched on only for the scaled bitmap. The
                                    // same paint fills the fallback rectangles, so it is reset
                                    // right after.
                                    thumbPaint.setFilterBitmap(true);
                                    canvas.drawBitmap(bitmap, matrix, thumbPaint);
                                    thumbPaint.setFilterBitmap(false);
                                    if (debugEnabled) {
                                        canvas.drawRect(dstRect, P0);
                                    }
                                    drawn = 1;
                                } else {
                                    drawn = 0;
                                }
                            } finally {
                                canvas.restore();
                            }
                        } else {
                            savedOffsetY = offsetY;
                            drawn = 0;
                        }
                        if (drawn == 0) {
                            float rawLeft = (float) rects[base + 1];
                            float pageXf = pageX;
                            boolean continuous = maintainZoomEnabled;
                            float drawLeft = rawLeft + pageXf - (continuous ? 0 : offsetX);
                            float rawTop = (float) rects[base + 2];
                            float pageYf = pageY;
                            float drawTop = rawTop + pageYf - (continuous ? 0 : savedOffsetY);
                            float drawRight = (float) rects[base + 3] + pageXf - (continuous ? 0 : offsetX);
                            base += 4;
                            float drawBottom = (float) rects[base] + pageYf - (continuous ? 0 : savedOffsetY);
                            canvas.drawRect(drawLeft, drawTop, drawRight, drawBottom, thumbPaint);
                            // The return value becomes true only when the page equal to
                            // highlight.b_2 is drawn as a plain rectangle, whose bounds are then
                            // stored in highlight. A page drawn from a bitmap never sets it.
                            if (pageNum == highlight.b_2) {
                                com.soldebex.pdf.l.b(highlight, true);
                                com.soldebex.pdf.l.a(highlight, drawLeft, drawTop, drawRight, drawBottom);
                                highlighted = true;
                            }
                        }
                        index++;
                        // This undoes the temporary zeroing from the bitmap path. Without it,
                        // every page after a bitmap drawn with maintainZoomEnabled set would clip and place itself
                        // against a vertical offset of 0.
                        offsetY = savedOffsetY;
                    } catch (Exception caught) {
                        error = caught;
                        break;
                    }
                }
            }
        }
        // Every exception path in the method ends here.
        Log.e("PDFNet", ConcatHelper.builder(canvasId, "drawThumbnailForCanvas error for canvas ", ": ").append(error.toString()).toString());
        return false;
    }

    // Maps a scroll position to the page shown there.
    public final int t0(int position) {
        f pagePresentationMode = getPagePresentationMode();
        boolean vertical = u(pagePresentationMode);
        int pageStep = 1;
        int reversed;
        // Mirroring applies only to horizontal layouts with rightToLeft set.
        if (!vertical && rightToLeft) {
            reversed = 1;
        } else {
            reversed = 0;
        }
        int pageCount = getPageCount();
        // With maintainZoomEnabled set, the result is found by binary search over rows, comparing H0 of each row's
        // probe page with the position.
        if (maintainZoomEnabled) {
            int low;
            int step;
            int firstOffset;
            int lastPage;
            if (pagePresentationMode != f.FACING && pagePresentationMode != f.FACING_VERT) {
                if (pagePresentationMode != f.FACING_COVER && pagePresentationMode != f.FACING_COVER_VERT) {
                    low = 1;
                    step = 1;
                    firstOffset = 1;
                    lastPage = pageCount;
                } else {
                    // Cover layout: there are (pageCount + 2) / 2 rows, probed at page 2 * row +
                    // 1. lastPage gains one when S0(pageCount) holds and is used only for
                    // mirroring.
                    int rowCount = (pageCount + 2) / 2;
                    if (S0(pageCount)) {
                        pageCount++;
                    }
                    lastPage = pageCount;
                    pageCount = rowCount;
                    low = 1;
                    firstOffset = 1;
                    step = 2;
                }
            } else {
                // Facing layout: there are (pageCount + 1) / 2 rows, probed at page 2 * row + 2.
                // lastPage is pageCount + 1 only when S0(pageCount) holds.
                lastPage = pageCount + 1;
                int rowCount = lastPage / 2;
                if (S0(pageCount)) {
                    pageCount = rowCount;
                    low = 1;
                    step = 2;
                    firstOffset = 2;
                } else {
                    lastPage = pageCount;
                    step = 2;
                    firstOffset = 2;
                    pageCount = rowCount;
                    low = 1;
                }
            }
            // Binary search for the first row starting after the position.
            while (low != pageCount) {
                int mid = (low + pageCount) / 2;
                int page = step * mid + firstOffset;
                if (reversed != 0) {
                    // Mirroring maps probe page p to lastPage - p + 1.
                    page = lastPage - page + 1;
                }
                if (H0(page) <= position) {
                    low = mid + 1;
                    continue;
                }
                pageCount = mid;
            }
            // The row index becomes a page: low for single pages, 2 * low for facing, 2 * low - 1
            // for cover. Example: single pages start at 0, 1000 and 2000 and the position is 1500.
            // Page 3 starts past it and page 2 does not, so low ends at 2 and page 2 is returned.
            int result = low * step - (2 - firstOffset) * (step - 1);
            if (reversed != 0) {
                return lastPage - result + 1;
            }
            return result;
        }
        // Without maintainZoomEnabled, the position plus 0.5 is divided by the canvas step. The step is viewportHeight
        // vertically, or viewportWidth plus state.k horizontally.
        float center = position + 0.5F;
        int curCanvasId = getCurCanvasId();
        f singleMode = f.SINGLE;
        com.soldebex.pdf.PageSlideState state = this.slideState;
        // + binds tighter than <<, so facing gives (row + 1) * 2 and cover one less. Example: with
        // a step of 1020 and position 2500 the row is 2, giving canvas 3 for single, 6 for facing
        // and 5 for cover. Modes not listed keep getCurCanvasId().
        if (pagePresentationMode != singleMode && pagePresentationMode != f.SINGLE_VERT) {
            if (pagePresentationMode != f.FACING && pagePresentationMode != f.FACING_VERT) {
                if (pagePresentationMode == f.FACING_COVER || pagePresentationMode == f.FACING_COVER_VERT) {
                    int lastCanvas = S0(getPageCount()) ? getPageCount() + 1 : getPageCount();
                    curCanvasId = Math.max(1, Math.min(((int) (center / (vertical ? viewportHeight : viewportWidth + state.k)) + 1 << 1) - 1, lastCanvas));
                }
            } else {
                // Facing results are clamped to the range 2 to lastCanvas.
                int lastCanvas = S0(getPageCount()) ? getPageCount() : getPageCount() + 1;
                curCanvasId = Math.max(2, Math.min((int) (center / (vertical ? viewportHeight : viewportWidth + state.k)) + 1 << 1, lastCanvas));
            }
        } else {
            curCanvasId = Math.max(1, Math.min((int) (center / (vertical ? viewportHeight : viewportWidth + state.k)) + 1, getPageCount()));
        }
        // The mirrored result is total - canvas + pageStep. total is bumped by one in the listed
        // cases, and pageStep is 2 only for FACING.
        if (reversed != 0) {
            int total = getPageCount();
            if (getPagePresentationMode() == f.FACING) {
                if (!S0(total)) {
                    total++;
                }
                pageStep = 2;
            } else if (getPagePresentationMode() == f.FACING_COVER && S0(total)) {
                total++;
            }
            return total - curCanvasId + pageStep;
        }
        return curCanvasId;
    }

    /**
     * Exceptions are printed and swallowed, so the caller never learns of a failure.
     */
    public final void t1(int page) {
        try {
            PrepareWords(viewCtrlHandle, page);
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }

    public final boolean u0() {
        return m_2 && !m0();
    }

    /**
     * Releases cached rendering memory. M stays true and the bitmap pool disabled for the whole
     * purge; finally restores both even if Q or PurgeMemory throws.
     */
    public final void u1() {
        ReentrantLock lock = this.snapshotLock;
        M = true;
        BitmapPool pool = BitmapPoolHolder.pool;
        pool.enabled = false;
        pool.flush();
        RenderCache.shared.clear();
        try {
            Q();
            PurgeMemory(viewCtrlHandle);
            // snapshotBitmap is cleared while holding snapshotLock.
            lock.lock();
            snapshotBitmap = null;
            lock.unlock();
        } finally {
            pool.enabled = true;
            M = false;
        }
    }

    public final void v0(String pattern, boolean matchCase, boolean wholeWord, boolean searchUp, int startPage) {
        StringBuilder builder = new StringBuilder(pattern);
        char[] chars = pattern.toCharArray();
        int length = pattern.length();
        // index is shared by whichever listener loop runs; only one of the two ever does.
        int index = 0;
        // Bring bidirectional text into visual order before searching.
        if (Bidi.requiresBidi(chars, 0, length)) {
            // -2 is Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT: the paragraph direction follows the
            // first strong character, and is left-to-right when there is none.
            Bidi bidi = new Bidi(pattern, -2);
            builder = new StringBuilder();
            for (int run = 0; run < bidi.getRunCount(); run++) {
                String runText = pattern.substring(bidi.getRunStart(run), bidi.getRunLimit(run));
                // Odd levels are right-to-left runs. Only their characters are reversed; the order
                // of the runs is kept.
                if (bidi.getRunLevel(run) % 2 == 1) {
                    runText = new StringBuffer(runText).reverse().toString();
                }
                builder.append(runText);
            }
        }
        String query = builder.toString();
        P();
        // With no document the search is not started, and every listener receives INVALID_INPUT
        // instead.
        if (pdfDoc != null) {
            synchronized (this) {
                S1++;
            }
            com.soldebex.pdf.e listener = U1;
            if (listener != null) {
                // Every registered listener must be a FindTextOverlay whose host is a controls.h,
                // or the casts throw ClassCastException. Each one has its k counter raised and the
                // search progress bar shown.
                FindTextOverlay overlay = (FindTextOverlay) listener;
                overlay.k++;
                SearchHost host = overlay.a;
                if (host != null) {
                    com.soldebex.pdf.controls.j toolbarHost = ((com.soldebex.pdf.controls.h) host).a.h1;
                    if (toolbarHost != null) {
                        SearchToolbar toolbar = toolbarHost.j_2;
                        if (toolbar != null) {
                            toolbar.setSearchProgressBarVisible(true);
                        }
                    }
                }
            }
            ArrayList list = V1;
            if (list != null) {
                int size = list.size();
                while (index < size) {
                    Object item = list.get(index);
                    index++;
                    FindTextOverlay overlay = (FindTextOverlay) (com.soldebex.pdf.e) item;
                    overlay.k++;
                    SearchHost host = overlay.a;
                    if (host != null) {
                        com.soldebex.pdf.controls.j toolbarHost = ((com.soldebex.pdf.controls.h) host).a.h1;
                        if (toolbarHost != null) {
                            SearchToolbar toolbar = toolbarHost.j_2;
                            if (toolbar != null) {
                                toolbar.setSearchProgressBarVisible(true);
                            }
                        }
                    }
                }
            }
            // TaskRunnable(27) runs on a new thread kept in K3. It is started before the search
            // call is issued.
            TaskRunnable task = new TaskRunnable(27);
            task.target = this;
            (K3 = new Thread(task)).start();
            try {
                FindTextAsync(viewCtrlHandle, query, matchCase, wholeWord, searchUp, false, startPage);
                return;
            } catch (Exception ex) {
                synchronized (this) {
                    return;
                }
            }
        }
        com.soldebex.pdf.e listener = U1;
        if (listener != null) {
            i result = i.INVALID_INPUT;
            ((FindTextOverlay) listener).l(result);
        }
        ArrayList list = V1;
        if (list != null) {
            int size = list.size();
            while (index < size) {
                Object item = list.get(index);
                index++;
                com.soldebex.pdf.e other = (com.soldebex.pdf.e) item;
                i result = i.INVALID_INPUT;
                ((FindTextOverlay) other).l(result);
            }
        }
    }

    /**
     * Rounds half up by adding 0.5 before the cast. The cast truncates toward zero, so 12.5
     * becomes 13 and -0.7 becomes 0.
     */
    public final int v1() {
        return (int) (GetHScrollPos(viewCtrlHandle) + 0.5);
    }

    /**
     * The list is created lazily, and a listener already present is not added twice.
     */
    public final void w(Callback listener) {
        CopyOnWriteArrayList listeners = this.d2;
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            this.d2 = listeners;
        }
        if (!listeners.contains(listener)) {
            this.d2.add(listener);
        }
    }

    /**
     * Returns the pages shown for page, clamped to the range 1 to getPageCount(). Single modes
     * give one page. Facing modes give [page - 1, page], left page first, and collapse to one
     * entry when both clamp to the same page: with 8 pages, 5 gives [4, 5], while 1 gives [1] and
     * 20 gives [8]. Other modes return an empty list.
     */
    public final ArrayList w0(int page) {
        ArrayList list = new ArrayList<>();
        if (getPagePresentationMode() != f.SINGLE && getPagePresentationMode() != f.SINGLE_VERT) {
            if (getPagePresentationMode() == f.FACING || getPagePresentationMode() == f.FACING_COVER
                    || getPagePresentationMode() == f.FACING_VERT || getPagePresentationMode() == f.FACING_COVER_VERT) {
                int current = Math.max(1, Math.min(page, getPageCount()));
                list.add(Integer.valueOf(current));
                int previous = Math.max(1, Math.min(page - 1, getPageCount()));
                if (previous != current) {
                    list.add(0, Integer.valueOf(previous));
                }
            }
            return list;
        }
        list.add(Integer.valueOf(Math.max(1, Math.min(page, getPageCount()))));
        return list;
    }

    /**
     * Same rounding as v1, for the vertical position.
     */
    public final int w1() {
        return (int) (GetVScrollPos(viewCtrlHandle) + 0.5);
    }

    /**
     * The list is created lazily, and an observer already present is not added twice.
     */
    public final void x(ViewCtrlObserver observer) {
        CopyOnWriteArrayList list = S2;
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            S2 = list;
        }
        if (!list.contains(observer)) {
            S2.add(observer);
        }
    }

    /**
     * Returns 28 when the lookup throws.
     */
    public final int x0(double x, double y) {
        try {
            return GetAnnotTypeUnder(viewCtrlHandle, x, y);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 28;
        }
    }

    /**
     * The list is created lazily like d2 and S2, but there is no contains check, so the same
     * callback can be added twice.
     */
    public final void y(com.soldebex.pdf.d callback) {
        CopyOnWriteArrayList list = Z1;
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            Z1 = list;
        }
        list.add(callback);
    }

    /**
     * Hit-tests at view coordinates with tolerances c(15) and c(7). Returns null when no document
     * is open or the call throws.
     */
    public final Annot y0(int x, int y) {
        if (pdfDoc != null) {
            double distance = c(15.0F);
            double minDistance = c(7.0F);
            try {
                return new Annot(GetAnnotationAt(viewCtrlHandle, x, y, distance, minDistance), this);
            } catch (Exception ex) {
                return null;
            }
        }
        return null;
    }

    /**
     * Redo goes through the external annotation manager when one is set, otherwise through viewCtrlHandle.
     */
    public final String y1() {
        ExternalAnnotManager manager = this.c_2;
        if (manager != null) {
            return ExternalAnnotManager.Redo(manager.handle);
        }
        return Redo(viewCtrlHandle);
    }

    /**
     * The list is created on first use. A listener already present, by equals(), is not added
     * again, so repeat calls are harmless.
     */
    public final void addRenderListener(RenderListener listener) {
        ArrayList listeners = this.renderListeners;
        if (listeners == null) {
            listeners = new ArrayList<>();
            this.renderListeners = listeners;
        }
        if (!listeners.contains(listener)) {
            this.renderListeners.add(listener);
        }
    }

    /**
     * Never returns null. Callers get an empty list when nothing is found or the native lookup
     * fails.
     */
    public final ArrayList getAnnotationListAt(int x, int y, int width, int height) {
        ArrayList list = new ArrayList<>();
        try {
            // A null array from the native call throws inside the loop and is caught, which gives
            // an empty list. A failure partway through keeps only the annotations wrapped so far.
            for (long annotPtr : GetAnnotationListAt(viewCtrlHandle, x, y, width, height)) {
                list.add(new Annot(annotPtr, this));
            }
        } catch (Exception e) {
            // failures leave the list with whatever was collected so far
        }
        return list;
    }

    /**
     * collection must be non-null, because its impl is read before the native call.
     */
    public final void refreshAndUpdate(ViewChangeCollection collection) {
        RefreshAndUpdate(viewCtrlHandle, collection.impl);
    }

    /**
     * This is the only non-static native here. It receives the callback object and returns several
     * handles in one array.
     */
    private long[] PDFViewCtrlCreate(RenderCallback cb_object) { return ViewCtrlCore.PDFViewCtrlCreate(cb_object); }

    private static void Destroy(long viewctrl) { ViewCtrlCore.Destroy(viewctrl); }

    private static void CloseDoc(long viewctrl) { ViewCtrlCore.CloseDoc(viewctrl); }

    /**
     * All six data handles are passed together in one call, so the order of the longs matters.
     */
    private static void DestroyRenderData(long viewctrl, long data1, long data2, long data3, long data4, long data5, long data6) { ViewCtrlCore.DestroyRenderData(viewctrl, data1, data2, data3, data4, data5, data6); }

    private static void OnSize(long viewctrl, int new_w, int new_h, int old_w, boolean is_fling) { ViewCtrlCore.OnSize(viewctrl, new_w, new_h, old_w, is_fling); }

    private static void OnScroll(long viewctrl, int x_amount, int y_amount, boolean shift_down) { ViewCtrlCore.OnScroll(viewctrl, x_amount, y_amount, shift_down); }

    private static void RequestRender(long viewctrl) { ViewCtrlCore.RequestRender(viewctrl); }

    private static long SetJavaScriptEventCallback(long viewctrl, JavaScriptEventProc callback, Object userdata) { return ViewCtrlCore.SetJavaScriptEventCallback(viewctrl, callback, userdata); }

    private static native void Update(long viewctrl, long vct, int direction);

    private static native void Update(long viewctrl, long vct);

    private static void Update(long viewctrl, boolean refresh_update_structure) { ViewCtrlCore.Update(viewctrl, refresh_update_structure); }

    private static void UpdatePageLayout(long viewctrl) { ViewCtrlCore.UpdatePageLayout(viewctrl); }

    private static native void RefreshAndUpdate(long ptr, long c);

    /**
     * The view pointer comes second here, unlike most natives, which take it first. Swapping the
     * arguments still compiles, since both are long.
     */
    private static native void ExecuteAction(long action, long viewctrl);

    private static int[] GetVisiblePages(long viewctrl) { return ViewCtrlCore.GetVisiblePages(viewctrl); }

    private static native long GetAnnotationAt(long viewctrl, int screenPosX, int screenPosY, double canvasPosX, double canvasPosY);

    private static int GetPagesCount(long viewctrl) { return ViewCtrlCore.GetPagesCount(viewctrl); }

    private static int GetPageRefViewMode(long viewctrl) { return ViewCtrlCore.GetPageRefViewMode(viewctrl); }

    private static void SetPageRefViewMode(long viewctrl, int mode) { ViewCtrlCore.SetPageRefViewMode(viewctrl, mode); }

    private static double GetRefZoom(long viewctrl, int pageid) { return ViewCtrlCore.GetRefZoom(viewctrl, pageid); }

    private static native double GetRefZoomForPage(long viewctrl, int pageid, int refpageid);

    private static int GetPagePresentationMode(long viewctrl) { return ViewCtrlCore.GetPagePresentationMode(viewctrl); }

    private static void SetPagePresentationMode(long viewctrl, int page_presentation_mode) { ViewCtrlCore.SetPagePresentationMode(viewctrl, page_presentation_mode); }

    private static int GetPageViewMode(long viewctrl) { return ViewCtrlCore.GetPageViewMode(viewctrl); }

    private static void SetPageViewMode(long viewctrl, int mode) { ViewCtrlCore.SetPageViewMode(viewctrl, mode); }

    private static void SetCaching(long viewctrl, boolean v) { ViewCtrlCore.SetCaching(viewctrl, v); }

    private static native void SetupThumbnails(long viewctrl, boolean use_embedded, boolean disable_rendering, boolean disable_caching, int embed_req_sz, long placeholder, double oversample_amt);

    private static native void GetThumbAsync(long ptr, long c, long pdfpage);

    private static void CancelAllThumbRequests(long ptr) { ViewCtrlCore.CancelAllThumbRequests(ptr); }

    private static native boolean DownloaderUpdatePage(long ptr, long downloader, int pageid, int page_num);

    private static native void DownloaderUpdateThumb(long ptr, long downloader, int pageid, int page_num);

    private static native void DownloaderUpdateOutline(long ptr, long downloader);

    private static native void DownloaderOpened(long ptr, long downloader);

    private static native void DownloaderFinishedDownload(long ptr, long downloader);

    private static native void UpdateField(long viewctrl, long field);

    private static native void EnableUndoRedo(long p);

    private static native String Undo(long ptr);

    private static native String Redo(long ptr);

    private static native boolean CanUndo(long ptr);

    private static native boolean CanRedo(long ptr);

    private static native String GetNextUndoInfo(long p);

    private static native String GetNextRedoInfo(long p);

    private static native void DoProgressiveRender(long ctrl);

    private static native boolean WereWordsPrepared(long ptr, int pg_num);

    private static native void PrepareWords(long ptr, int page);

    private static native void PrepareAnnotsForMouse(long ptr, int pg_num, double x, double y);

    private static native boolean WereAnnotsForMousePrepared(long ptr, int pg_num);

    private static boolean IsFinishedRendering(long ptr, boolean show_thumbs) { return ViewCtrlCore.IsFinishedRendering(ptr, show_thumbs); }

    private static void CancelRenderingAsync(long canvas) { ViewCtrlCore.CancelRenderingAsync(canvas); }

    private static void CancelRendering(long canvas) { ViewCtrlCore.CancelRendering(canvas); }

    private static void PurgeMemory(long canvas) { ViewCtrlCore.PurgeMemory(canvas); }

    private static native void SetOCGContext(long canvas, long ocgc);

    private static native long GetOCGContext(long canvas);

    private static native void SetGamma(long canvas, double exp);

    private static void SetColorPostProcessMode(long canvas, int mode) { ViewCtrlCore.SetColorPostProcessMode(canvas, mode); }

    private static int GetColorPostProcessMode(long canvas) { return ViewCtrlCore.GetColorPostProcessMode(canvas); }

    private static native void SetColorPostProcessColors(long canvas, int min_col, int max_col);

    private static native void SetColorPostProcessMapFile(long canvas, long bitmap_raw);

    private static native long GetPostProcessedColor(long canvas, long unprocessed_color);

    private static native void SetTextSelectionMode(long ctrl, int mode);

    private static boolean SmartZoom(long ptr, int x, int y) { return ViewCtrlCore.SmartZoom(ptr, x, y); }

    private static native boolean Select(long ptr, double x1, double y1, double x2, double y2);

    private static native boolean SelectByRect(long ptr, double x1, double y1, double x2, double y2);

    private static native boolean SelectByStructWithSmartSnapping(long ptr, double x1, double y1, double x2, double y2);

    private static native boolean SelectByHighlights(long ptr, long highlights);

    private static native boolean SelectBySelection(long ptr, long selection);

    private static native boolean HasSelection(long ptr);

    private static native void ClearSelection(long ptr);

    private static native double[] SelectionGetQuads(long ptr);

    private static native String SelectionGetAsUnicode(long ptr);

    private static native int GetSelectionBeginPage(long ptr);

    private static native int GetSelectionEndPage(long ptr);

    private static native boolean HasSelectionOnPage(long ptr, int page_num);

    private static native boolean IsThereTextInRect(long ptr, double x1, double y1, double x2, double y2);

    private static native double[] SnapToNearestInDocFromPageSpace(long ptr, double mouse_x, double mouse_y, int page_number);

    private static native double[] SnapToNearestInDoc(long ptr, double mouse_x, double mouse_y);

    private static native long GetSelection(long ptr, int page_num);

    private static double[] GetPageRects(long ctrl, double start_x, double start_y, double end_x, double end_y) { return ViewCtrlCore.GetPageRects(ctrl, start_x, start_y, end_x, end_y); }

    private static double[] GetPageRectsOnCanvas(long ctrl, int canvas_num) { return ViewCtrlCore.GetPageRectsOnCanvas(ctrl, canvas_num); }

    private static double[] ConvPagePtToScreenPt(long ctrl, double page_pt_x, double page_pt_y, int page_num) { return ViewCtrlCore.ConvPagePtToScreenPt(ctrl, page_pt_x, page_pt_y, page_num); }

    private static double[] ConvPagePtToCanvasPt(long ctrl, double page_pt_x, double page_pt_y, int page_num) { return ViewCtrlCore.ConvPagePtToCanvasPt(ctrl, page_pt_x, page_pt_y, page_num); }

    private static double[] ConvScreenPtToPagePt(long ctrl, double screen_pt_x, double screen_pt_y, int page_num) { return ViewCtrlCore.ConvScreenPtToPagePt(ctrl, screen_pt_x, screen_pt_y, page_num); }

    private static double[] ConvScreenPtToCanvasPt(long ctrl, double screen_pt_x, double screen_pt_y) { return ViewCtrlCore.ConvScreenPtToCanvasPt(ctrl, screen_pt_x, screen_pt_y); }

    private static double[] ConvCanvasPtToScreenPt(long ctrl, double canvas_pt_x, double canvas_pt_y) { return ViewCtrlCore.ConvCanvasPtToScreenPt(ctrl, canvas_pt_x, canvas_pt_y); }

    private static native void SetFieldHighlightColor(long ptr, long field_color);

    private static native void SetSignatureHighlightColor(long ptr, long sig_color);

    private static native void SetRequiredFieldBorderColor(long ptr, long border_color);

    /**
     * Java bytes are signed, so channel values above 127 must be cast down. For example, (byte)
     * 255 is -1 and (byte) 200 is -56.
     */
    private static native void SetBackgroundColor(long ptr, byte red, byte green, byte blue, byte alpha);

    /**
     * The same signed-byte rule applies: pass (byte) 255 for a full channel.
     */
    private static native void SetDefaultPageColor(long ptr, byte red, byte green, byte blue);

    private static native void SetPageTransparencyGrid(long ptr, boolean show);

    private static void SetMemInfo(long ptr, double total_app_mem, double total_device_mem) { ViewCtrlCore.SetMemInfo(ptr, total_app_mem, total_device_mem); }

    private static double GetCanvasHeight(long ptr) { return ViewCtrlCore.GetCanvasHeight(ptr); }

    private static double GetCanvasWidth(long ptr) { return ViewCtrlCore.GetCanvasWidth(ptr); }

    private static native long GetDeviceTransform(long ptr, int pageNum);

    private static native long[] GetAllCanvasPixelSizes(long ctrl);

    private static int GetPageNumberFromScreenPt(long vctl, double x, double y) { return ViewCtrlCore.GetPageNumberFromScreenPt(vctl, x, y); }

    private static boolean GotoNextPage(long ptr) { return ViewCtrlCore.GotoNextPage(ptr); }

    private static boolean GotoPreviousPage(long ptr) { return ViewCtrlCore.GotoPreviousPage(ptr); }

    private static boolean GotoFirstPage(long ptr) { return ViewCtrlCore.GotoFirstPage(ptr); }

    private static boolean GotoLastPage(long ptr) { return ViewCtrlCore.GotoLastPage(ptr); }

    private static boolean SetCurrentPage(long a, int pg) { return ViewCtrlCore.SetCurrentPage(a, pg); }

    private static int GetCurrentPage(long vctl) { return ViewCtrlCore.GetCurrentPage(vctl); }

    private static boolean SetZoom(long ptr, double zoom, boolean center_about_current_view_pos) { return ViewCtrlCore.SetZoom(ptr, zoom, center_about_current_view_pos); }

    private static boolean SetZoom(long ptr, int x_in_screen_pts, int y_in_screen_pts, double zoom, boolean center_about_current_view_pos) { return ViewCtrlCore.SetZoom(ptr, x_in_screen_pts, y_in_screen_pts, zoom, center_about_current_view_pos); }

    private static double GetZoom(long ptr) { return ViewCtrlCore.GetZoom(ptr); }

    private static int GetRotation(long ptr) { return ViewCtrlCore.GetRotation(ptr); }

    private static native void SetSnappingMode(long ptr, int new_snap_mode);

    private static native void RotateClockwise(long ptr);

    private static native void RotateCounterClockwise(long ptr);

    private static native void SetPathHinting(long ctrl, boolean path_hinting);

    private static void SetImageSmoothing(long ctrl, boolean smooth_images) { ViewCtrlCore.SetImageSmoothing(ctrl, smooth_images); }

    private static native void SetAntiAliasing(long viewctrl, boolean aa_enabled);

    private static native void SetHighlightFields(long ctrl, boolean highlight_fields);

    private static native void SetDrawAnnotations(long ctrl, boolean show_annots);

    private static native void SetUrlExtraction(long ptr, boolean e);

    private static native void SetPageBorderVisibility(long a, boolean show);

    private static double GetVScrollPos(long ctrl) { return ViewCtrlCore.GetVScrollPos(ctrl); }

    private static double GetHScrollPos(long ctrl) { return ViewCtrlCore.GetHScrollPos(ctrl); }

    private static native void SetRightToLeftLanguage(long ptr, boolean is_right_to_left_language);

    private static native long GetExternalAnnotManager(long ptr, String field_name, int page_num);

    private static native void ShowAnnotation(long ptr, long annot);

    private static native void HideAnnotation(long ptr, long annot);

    private static native long GetScreenRectForAnnot(long ptr, long annot, int page_num);

    private static native LinkInfo GetLinkAt(long ptr, int x, int y);

    /**
     * The view pointer is both the first and the last argument, so the two longs must not be
     * confused with each other.
     */
    private static native void OpenURL(long ptr, String url, String engine_type, String post_data, long viewctrl);

    private static native long[] GetAnnotationsOnPage(long ctrl, int page_number);

    private static native void TakeSnapshot(long viewctrl, String file_path);

    private static void SetDoc(long ctrl, long doc) { ViewCtrlCore.SetDoc(ctrl, doc); }

    private static native void OpenUniversalDocumentNoDoc(long ptr, long context);

    private static void DocLockRead(long a) { ViewCtrlCore.DocLockRead(a); }

    private static boolean DocTryLockRead(long a, int try_ms) { return ViewCtrlCore.DocTryLockRead(a, try_ms); }

    private static void DocUnlockRead(long c) { ViewCtrlCore.DocUnlockRead(c); }

    private static void DocLock(long a, boolean try_lock) { ViewCtrlCore.DocLock(a, try_lock); }

    private static boolean DocTryLock(long a, int try_ms) { return ViewCtrlCore.DocTryLock(a, try_ms); }

    private static void DocUnlock(long c) { ViewCtrlCore.DocUnlock(c); }

    private static native void FindTextAsync(long ctrl, String query, boolean case_sensitive,
                                             boolean wholeWord, boolean regular_expressions, boolean direction,
                                             int starting_page);

    private static native double GetFindTextProgress(long ctrl);

    private static native void CancelFindText(long ctrl);

    private static int[] GetPageSpacing(long ctrl) { return ViewCtrlCore.GetPageSpacing(ctrl); }

    private static void SetPageSpacing(long ctrl, int padding_to_left_of_page, int padding_on_page_top, int padding_to_right_of_page, int padding_on_page_bottom) { ViewCtrlCore.SetPageSpacing(ctrl, padding_to_left_of_page, padding_on_page_top, padding_to_right_of_page, padding_on_page_bottom); }

    private static int GetCurCanvasId(long viewctrl) { return ViewCtrlCore.GetCurCanvasId(viewctrl); }

    private static native boolean DownloaderIsCorrectDoc(long viewctrl, long doc);

    private static native void EnableFloatingAnnotTiles(long viewctrl, long annot, int converted_pg_number);

    private static native long[] GetAnnotationListAt(long viewctrl, int x, int y, int width, int height);

    private static native int GetAnnotTypeUnder(long viewctrl, double canvasx, double canvasy);

    private static int GetTilingRegionHeight(long ptr) { return ViewCtrlCore.GetTilingRegionHeight(ptr); }

    private static int GetTilingRegionWidth(long ptr) { return ViewCtrlCore.GetTilingRegionWidth(ptr); }

    private static void SetPageBox(long ptr, int new_page_box) { ViewCtrlCore.SetPageBox(ptr, new_page_box); }

    private static int GetPageBox(long ptr) { return ViewCtrlCore.GetPageBox(ptr); }

    private static void SetOverprint(long ptr, int setting) { ViewCtrlCore.SetOverprint(ptr, setting); }

    private static native void SetHorizontalAlign(long ptr, int value);

    private static native void SetVerticalAlign(long ptr, int value);

    private static native void SetDevicePixelDensity(long ctrl, double dpi_x, double dpi_y);

    // Rethrows any Throwable without declaring it; callers write "throw sneakyThrow(t)".
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Short names that callers use for the members above.
    public final void super$scrollTo(int x, int y) { super.scrollTo(x, y); }
    public final int H0(int pageIndex) { return getPageOffset(pageIndex); }
    public final void J() { updateLayoutAfterResize(); }
    public final int J0(int pos) { return getPageSpacingOffset(pos); }
    public final void M1(double xres, double yres) { setPixelDensity(xres, yres); }
    public final int N0(int pageIndex) { return getFacingPageIndex(pageIndex); }
    public final void N1(int top, int bottom, int left, int right) { setPageSpacing(top, bottom, left, right); }
    public final void O1(g viewMode, int x, int y, boolean animate) { setViewModeAnimated(viewMode, x, y, animate); }
    public final void P() { cancelFindText(); }
    public final void P1(double zoom) { setZoomCentered(zoom); }
    public final void Q() { cancelRendering(); }
    public final void Q1(int x, int y, double zoom, boolean manual, boolean animate) { zoomToPoint(x, y, zoom, manual, animate); }
    public final void S1(k limitType) { setPageViewModeInternal(limitType); }
    public final void T() { closeDocument(); }
    public final void T1(boolean horz, boolean colorPost, boolean visited, int filter, long x, double y) { setupThumbnailState(horz, colorPost, visited, filter, x, y); }
    public final double[] W(double x, double y, int pageNum) { return pagePtToScrollPt(x, y, pageNum); }
    public final double[] X(double x, double y, int pageNum) { return convPagePtToScreenPt(x, y, pageNum); }
    public final boolean Y0() { return isDocLoaded(); }
    public final void Z0() { resetDocState(); }
    public final double b(double zoom) { return clampToMinZoom(zoom); }
    public final double b1() { return getRefZoom(); }
    public final float c(float dp) { return dpToPx(dp); }
    public final float toPixels(float dp) { return dpToPx(dp); }
    public final double c1() { return getZoomRefValue(); }
    public final void d2(Annot annot, int pageNum) { updateAnnot(annot, pageNum); }
    public final int e(double[] rects) { return getPageNumberFromRects(rects); }
    public final void e0(Task2 task) { runWithDocLock(task); }
    public final Bitmap f(RectF outRect, int pageNum) { return getRotatedThumbnail(outRect, pageNum); }
    public final Bitmap getPageThumbnail(RectF outRect, int pageNum) { return getRotatedThumbnail(outRect, pageNum); }
    public final void f0(boolean cancelRendering) { docLock(cancelRendering); }
    public final boolean f1() { return canScrollContent(); }
    public final void g0() { docLockRead(); }
    public final void lockDocRead() { docLockRead(); }
    public final void acquireDocReadLock() { docLockRead(); }
    public final void g2(boolean all) { updateAll(all); }
    public final void h0(Task2 task) { runLocked(task); }
    public final void h1(MotionEvent e) { dispatchLongPress(e); }
    public final void h2() { relayoutAndRestoreZoom(); }
    public final boolean i1(ScaleGestureDetector detector) { return handleScale(detector); }
    public final boolean j0(int timeout) { return tryLockDocRead(timeout); }
    public final boolean j1(ScaleGestureDetector detector) { return handleScaleBegin(detector); }
    public final void k0() { releaseDocLock(); }
    public final void docUnlock() { releaseDocLock(); }
    public final void k1(ScaleGestureDetector detector) { onScale(detector); }
    public final void l0() { releaseDocReadLock(); }
    public final void docUnlockRead() { releaseDocReadLock(); }
    public final void releaseDocLockRead() { releaseDocReadLock(); }
    public final boolean m0() { return isScrolling(); }
    public final void m1(MotionEvent e, h type) { handleUp(e, GestureType.valueOf(type.name())); }
    public final boolean moveByPages(int pageop, int page, boolean anim) { return r(pageop, page, anim); }
    public final void setPageViewModeInternal(g mode, boolean force) { o(mode, force); }
    public final boolean drawThumbnailForCanvas(Canvas canvas, int canvasId, boolean useBitmaps) { return t(canvas, canvasId, useBitmaps); }
    public final int getCanvasIdAtOffset(int position) { return t0(position); }
    public final ArrayList getVisiblePages2(int page) { return w0(page); }
    public final double[] getPageRectsOnCanvas(int page) { return o0(page); }
    public final void drawPageBackgrounds(Canvas canvas, int left, int top, int queryLeft, int queryTop, boolean thumbs) { drawPageRects(canvas, left, top, queryLeft, queryTop, thumbs); }
    public static boolean isContinuousMode(f mode) { return T0(mode); }
    public static boolean isEvenFlag(int value) { return S0(value); }
    public static boolean isVerticalMode(f mode) { return u(mode); }
    public static int getCallerLineNumber(boolean getCaller) { return d(getCaller); }
    public static int callerId(boolean getCaller) { return d(getCaller); }
    public static void logMessage(int level, int lineNumber, String text) { i(level, lineNumber, text); }
    public static void log(int level, int lineNumber, String text) { i(level, lineNumber, text); }
    public static String readStream(InputStream stream) { return x1(stream); }
    public final int getHScrollPosition() { return v1(); }
    public final int getVScrollPosition() { return w1(); }
    public final void requestRender() { A1(); }
    public final void requestRendering() { A1(); }
    public final double clampZoom(double zoom) { return C(zoom); }
    public final void updateSnapshot(float focusX, float focusY) { E(focusX, focusY); }
    public final double getRefZoomValue() { return c1(); }
    public final Bitmap getThumbnailBitmap(RectF outRect, int pageNum) { return getRotatedThumbnail(outRect, pageNum); }
    public final void setPageViewMode2(g mode, boolean force) { o(mode, force); }
}
