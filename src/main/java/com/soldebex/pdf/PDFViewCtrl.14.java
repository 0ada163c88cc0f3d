package com.soldebex.pdf;

import android.graphics.RectF;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import com.soldebex.common.PDFNetException;
import java.util.ArrayList;
import unnamed.RenderListener;

public class PDFViewCtrl extends ViewGroup {

    public ArrayList mRenderListeners;
    public boolean mStateFlag;
    public MotionEvent mMotionEvent;
    public float mSavedFloat;
    public int mPrimaryIndex;
    public int mSecondaryIndex;
    public int mTertiaryIndex;
    public final RectF mBoundsRect;
    public final SparseArray mSparseEntries;
    /**
     * Every native call below receives this value, and most take it as their first argument.
     */
    public long m_viewctrl; /* Pointer to the original (C++) ViewCtrl. */

    public static class LinkInfo {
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

    /**
     * The values 0, 1 and 2 are fixed per constant and exposed through getValue(), so reordering
     * the constants does not change them.
     */
    public enum TaskStatus {
        FINISHED(0),
        PROGRESS(1),
        FAILED(2);

        private final int value;

        TaskStatus(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * The list is created on first use. A listener already present, by equals(), is not added
     * again, so repeat calls are harmless.
     */
    public final void addRenderListener(RenderListener listener) {
        ArrayList listeners = this.mRenderListeners;
        if (listeners == null) {
            listeners = new ArrayList<>();
            this.mRenderListeners = listeners;
        }
        if (!listeners.contains(listener)) {
            this.mRenderListeners.add(listener);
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
            for (long annotPtr : GetAnnotationListAt(m_viewctrl, x, y, width, height)) {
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
        RefreshAndUpdate(m_viewctrl, collection.impl);
    }

    /**
     * This is the only non-static native here. It receives the callback object and returns several
     * handles in one array.
     */
    private native long[] PDFViewCtrlCreate(RenderCallback cb_object);

    private static native void Destroy(long viewctrl);

    private static native void CloseDoc(long viewctrl);

    /**
     * All six data handles are passed together in one call, so the order of the longs matters.
     */
    private static native void DestroyRenderData(long viewctrl, long data1, long data2, long data3, long data4, long data5, long data6);

    private static native void OnSize(long viewctrl, int new_w, int new_h, int old_w, boolean is_fling);

    private static native void OnScroll(long viewctrl, int x_amount, int y_amount, boolean shift_down);

    private static native void RequestRender(long viewctrl);

    private static native long SetJavaScriptEventCallback(long viewctrl, JavaScriptEventProc callback, Object userdata);

    private static native void Update(long viewctrl, long vct, int direction);

    private static native void Update(long viewctrl, long vct);

    private static native void Update(long viewctrl, boolean refresh_update_structure);

    private static native void UpdatePageLayout(long viewctrl);

    private static native void RefreshAndUpdate(long ptr, long c);

    /**
     * The view pointer comes second here, unlike most natives, which take it first. Swapping the
     * arguments still compiles, since both are long.
     */
    private static native void ExecuteAction(long action, long viewctrl);

    private static native int[] GetVisiblePages(long viewctrl);

    private static native long GetAnnotationAt(long viewctrl, int screenPosX, int screenPosY, double canvasPosX, double canvasPosY);

    private static native int GetPagesCount(long viewctrl);

    private static native int GetPageRefViewMode(long viewctrl);

    private static native void SetPageRefViewMode(long viewctrl, int mode);

    private static native double GetRefZoom(long viewctrl, int pageid);

    private static native double GetRefZoomForPage(long viewctrl, int pageid, int refpageid);

    private static native int GetPagePresentationMode(long viewctrl);

    private static native void SetPagePresentationMode(long viewctrl, int page_presentation_mode);

    private static native int GetPageViewMode(long viewctrl);

    private static native void SetPageViewMode(long viewctrl, int mode);

    private static native void SetCaching(long viewctrl, boolean v);

    private static native void SetupThumbnails(long viewctrl, boolean use_embedded, boolean disable_rendering, boolean disable_caching, int embed_req_sz, long placeholder, double oversample_amt);

    private static native void GetThumbAsync(long ptr, long c, long pdfpage);

    private static native void CancelAllThumbRequests(long ptr);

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

    private static native boolean IsFinishedRendering(long ptr, boolean show_thumbs);

    private static native void CancelRenderingAsync(long canvas);

    private static native void CancelRendering(long canvas);

    private static native void PurgeMemory(long canvas);

    private static native void SetOCGContext(long canvas, long ocgc);

    private static native long GetOCGContext(long canvas);

    private static native void SetGamma(long canvas, double exp);

    private static native void SetColorPostProcessMode(long canvas, int mode);

    private static native int GetColorPostProcessMode(long canvas);

    private static native void SetColorPostProcessColors(long canvas, int min_col, int max_col);

    private static native void SetColorPostProcessMapFile(long canvas, long bitmap_raw);

    private static native long GetPostProcessedColor(long canvas, long unprocessed_color);

    private static native void SetTextSelectionMode(long ctrl, int mode);

    private static native boolean SmartZoom(long ptr, int x, int y);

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

    private static native double[] GetPageRects(long ctrl, double start_x, double start_y, double end_x, double end_y);

    private static native double[] GetPageRectsOnCanvas(long ctrl, int canvas_num);

    private static native double[] ConvPagePtToScreenPt(long ctrl, double page_pt_x, double page_pt_y, int page_num);

    private static native double[] ConvPagePtToCanvasPt(long ctrl, double page_pt_x, double page_pt_y, int page_num);

    private static native double[] ConvScreenPtToPagePt(long ctrl, double screen_pt_x, double screen_pt_y, int page_num);

    private static native double[] ConvScreenPtToCanvasPt(long ctrl, double screen_pt_x, double screen_pt_y);

    private static native double[] ConvCanvasPtToScreenPt(long ctrl, double canvas_pt_x, double canvas_pt_y);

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

    private static native void SetMemInfo(long ptr, double total_app_mem, double total_device_mem);

    private static native double GetCanvasHeight(long ptr);

    private static native double GetCanvasWidth(long ptr);

    private static native long GetDeviceTransform(long ptr, int pageNum);

    private static native long[] GetAllCanvasPixelSizes(long ctrl);

    private static native int GetPageNumberFromScreenPt(long vctl, double x, double y);

    private static native boolean GotoNextPage(long ptr);

    private static native boolean GotoPreviousPage(long ptr);

    private static native boolean GotoFirstPage(long ptr);

    private static native boolean GotoLastPage(long ptr);

    private static native boolean SetCurrentPage(long a, int pg);

    private static native int GetCurrentPage(long vctl);

    private static native boolean SetZoom(long ptr, double zoom, boolean center_about_current_view_pos);

    private static native boolean SetZoom(long ptr, int x_in_screen_pts, int y_in_screen_pts, double zoom, boolean center_about_current_view_pos);

    private static native double GetZoom(long ptr);

    private static native int GetRotation(long ptr);

    private static native void SetSnappingMode(long ptr, int new_snap_mode);

    private static native void RotateClockwise(long ptr);

    private static native void RotateCounterClockwise(long ptr);

    private static native void SetPathHinting(long ctrl, boolean path_hinting);

    private static native void SetImageSmoothing(long ctrl, boolean smooth_images);

    private static native void SetAntiAliasing(long viewctrl, boolean aa_enabled);

    private static native void SetHighlightFields(long ctrl, boolean highlight_fields);

    private static native void SetDrawAnnotations(long ctrl, boolean show_annots);

    private static native void SetUrlExtraction(long ptr, boolean e);

    private static native void SetPageBorderVisibility(long a, boolean show);

    private static native double GetVScrollPos(long ctrl);

    private static native double GetHScrollPos(long ctrl);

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

    private static native void SetDoc(long ctrl, long doc);

    private static native void OpenUniversalDocumentNoDoc(long ptr, long context);

    private static native void DocLockRead(long a);

    private static native boolean DocTryLockRead(long a, int try_ms);

    private static native void DocUnlockRead(long c);

    private static native void DocLock(long a, boolean try_lock);

    private static native boolean DocTryLock(long a, int try_ms);

    private static native void DocUnlock(long c);

    private static native void FindTextAsync(long ctrl, String query, boolean case_sensitive,
                                             boolean wholeWord, boolean regular_expressions, boolean direction,
                                             int starting_page);

    private static native double GetFindTextProgress(long ctrl);

    private static native void CancelFindText(long ctrl);

    private static native int[] GetPageSpacing(long ctrl);

    private static native void SetPageSpacing(long ctrl, int padding_to_left_of_page, int padding_on_page_top, int padding_to_right_of_page, int padding_on_page_bottom);

    private static native int GetCurCanvasId(long viewctrl);

    private static native boolean DownloaderIsCorrectDoc(long viewctrl, long doc);

    private static native void EnableFloatingAnnotTiles(long viewctrl, long annot, int converted_pg_number);

    private static native long[] GetAnnotationListAt(long viewctrl, int x, int y, int width, int height);

    private static native int GetAnnotTypeUnder(long viewctrl, double canvasx, double canvasy);

    private static native int GetTilingRegionHeight(long ptr);

    private static native int GetTilingRegionWidth(long ptr);

    private static native void SetPageBox(long ptr, int new_page_box);

    private static native int GetPageBox(long ptr);

    private static native void SetOverprint(long ptr, int setting);

    private static native void SetHorizontalAlign(long ptr, int value);

    private static native void SetVerticalAlign(long ptr, int value);

    private static native void SetDevicePixelDensity(long ctrl, double dpi_x, double dpi_y);

    public enum PagePresentationMode {
        SINGLE(1),
        SINGLE_CONT(2),
        FACING(3),
        FACING_CONT(4),
        FACING_COVER(5),
        FACING_COVER_CONT(6),
        SINGLE_VERT(7),
        FACING_VERT(8),
        FACING_COVER_VERT(9);

        // maps native values back to constants
        private static SparseArray<PagePresentationMode> lookup;
        private final int value;

        static {
            int filler = 2 << 6;
            // The capacity of 9 matches the nine constants. The map is filled here, after every
            // constant exists, rather than in the constructor, where lookup would still be null.
            lookup = new SparseArray<>(9);
            PagePresentationMode[] modes = values();
            for (PagePresentationMode mode : modes) {
                lookup.put(mode.value, mode);
            }
        }

        PagePresentationMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Returns null for any value without a constant, such as 0 or 10, because SparseArray.get
         * yields null on a miss. This overloads, and does not replace, the built-in
         * valueOf(String).
         */
        public static PagePresentationMode valueOf(int value) {
            return lookup.get(value);
        }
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
    }

}
