package com.soldebex.pdf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for the PDF SDK's native view core, the functions that PDFViewCtrl declares native
 * (the SDK's native library is not served). PDFViewCtrl's native methods that the viewer reaches
 * hand on to the methods of the same name here.
 *
 * It lays the document's pages out (PDFDoc reads their sizes from the file) on a canvas, at a
 * zoom in pixels per point: rows of one page (single modes) or two (facing modes, the cover
 * mode's first page alone), centred, with the page spacing around and between them. Continuous
 * modes put every row on the canvas; the others only the current page's row. It keeps the
 * scroll position on that canvas, the zoom (fit modes compute it from the view size) and the
 * current page, and converts between screen, canvas and page points. It renders no tiles: each
 * page is the plain rectangle PDFViewCtrl paints in its page colour (white).
 */
public final class ViewCtrlCore {
    private static final Map<Long, ViewCtrlCore> VIEWS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong();

    private final ReentrantLock docLock = new ReentrantLock();
    private PDFDoc doc;
    private int viewWidth, viewHeight;
    private int presentationMode = 1;
    private int viewMode;
    private int refViewMode;
    private double zoom = 1.0;
    private double scrollX, scrollY;
    private int currentPage = 1;
    /** Column space, row space, horizontal padding, vertical padding, in pixels. */
    private final int[] spacing = {5, 5, 5, 5};
    private int pageBox;
    private int colorMode;
    // the layout at the current zoom: page rectangles by page number (1-based), the canvas size
    private double[][] rects = new double[0][];
    private double canvasWidth, canvasHeight;

    private static ViewCtrlCore of(long handle) {
        ViewCtrlCore view = VIEWS.get(handle);
        if (view == null) {
            throw new IllegalStateException("no view " + handle);
        }
        return view;
    }

    // ---- life cycle ----

    public static long[] PDFViewCtrlCreate(Object renderCallback) {
        long handle = NEXT.incrementAndGet();
        VIEWS.put(handle, new ViewCtrlCore());
        return new long[]{handle, 0L};
    }

    public static void Destroy(long view) {
        VIEWS.remove(view);
    }

    public static void DestroyRenderData(long view, long d1, long d2, long d3, long d4, long d5, long d6) {
    }

    public static void SetDoc(long view, long docHandle) {
        ViewCtrlCore v = of(view);
        PDFDoc d = PDFDoc.of(docHandle);
        if (d == null) {
            throw new IllegalStateException("no document " + docHandle);
        }
        v.doc = d;
        v.currentPage = 1;
        v.scrollX = 0;
        v.scrollY = 0;
        v.layout();
    }

    public static void CloseDoc(long view) {
        ViewCtrlCore v = of(view);
        v.doc = null;
        v.layout();
    }

    public static long SetJavaScriptEventCallback(long view, Object callback, Object userData) {
        return 0L;
    }

    // ---- document lock (one lock, for readers and writers alike) ----

    public static void DocLock(long view, boolean cancelRendering) {
        of(view).docLock.lock();
    }

    public static boolean DocTryLock(long view, int milliseconds) {
        return tryLock(of(view).docLock, milliseconds);
    }

    public static void DocUnlock(long view) {
        of(view).docLock.unlock();
    }

    public static void DocLockRead(long view) {
        of(view).docLock.lock();
    }

    public static boolean DocTryLockRead(long view, int milliseconds) {
        return tryLock(of(view).docLock, milliseconds);
    }

    public static void DocUnlockRead(long view) {
        of(view).docLock.unlock();
    }

    private static boolean tryLock(ReentrantLock lock, int milliseconds) {
        try {
            return lock.tryLock(milliseconds, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    // ---- modes, size, spacing ----

    public static void OnSize(long view, int width, int height, int oldWidth, boolean fling) {
        ViewCtrlCore v = of(view);
        int page = v.currentPage;
        v.viewWidth = width;
        v.viewHeight = height;
        v.applyViewMode(page);
    }

    public static void SetPagePresentationMode(long view, int mode) {
        ViewCtrlCore v = of(view);
        int page = v.currentPage;
        v.presentationMode = mode;
        v.applyViewMode(page);
    }

    public static int GetPagePresentationMode(long view) {
        return of(view).presentationMode;
    }

    public static void SetPageViewMode(long view, int mode) {
        ViewCtrlCore v = of(view);
        v.viewMode = mode;
        v.applyViewMode(v.currentPage);
    }

    public static int GetPageViewMode(long view) {
        return of(view).viewMode;
    }

    public static void SetPageRefViewMode(long view, int mode) {
        of(view).refViewMode = mode;
    }

    public static int GetPageRefViewMode(long view) {
        return of(view).refViewMode;
    }

    public static void SetPageSpacing(long view, int colSpace, int rowSpace, int horizontalPad, int verticalPad) {
        ViewCtrlCore v = of(view);
        v.spacing[0] = colSpace;
        v.spacing[1] = rowSpace;
        v.spacing[2] = horizontalPad;
        v.spacing[3] = verticalPad;
        v.layout();
    }

    public static int[] GetPageSpacing(long view) {
        return of(view).spacing.clone();
    }

    /**
     * The box is only stored: layout always sizes pages by their crop box (Page.shownWidth and
     * shownHeight), while the SDK lays pages out by the box chosen here.
     */
    public static void SetPageBox(long view, int box) {
        of(view).pageBox = box;
    }

    public static int GetPageBox(long view) {
        return of(view).pageBox;
    }

    public static void UpdatePageLayout(long view) {
        of(view).layout();
    }

    // ---- zoom ----

    public static double GetZoom(long view) {
        return of(view).zoom;
    }

    /** The zoom the fit mode gives the current page in this view. */
    public static double GetRefZoom(long view, int mode) {
        ViewCtrlCore v = of(view);
        return v.fitZoom(mode, v.currentPage);
    }

    public static boolean SetZoom(long view, double zoom, boolean centerAboutCurrentView) {
        ViewCtrlCore v = of(view);
        return v.zoomAbout(zoom, v.viewWidth / 2.0, v.viewHeight / 2.0);
    }

    public static boolean SetZoom(long view, int x, int y, double zoom, boolean centerAboutCurrentView) {
        return of(view).zoomAbout(zoom, x, y);
    }

    /**
     * The SDK's smart zoom fits the block of content under the point; this one only toggles
     * between the fit-width zoom and twice it. With a fit zoom of 0.8, a zoom of 0.8 becomes 1.6,
     * and any other zoom goes back to 0.8, kept about (x, y).
     */
    public static boolean SmartZoom(long view, int x, int y) {
        ViewCtrlCore v = of(view);
        double fit = v.fitZoom(1, v.currentPage);
        return v.zoomAbout(Math.abs(v.zoom - fit) < 0.01 ? fit * 2 : fit, x, y);
    }

    /**
     * Always 0, because this class keeps no view rotation, while the SDK reports how far the view
     * is turned. A page's own /Rotate still shows, through Page's shown width and height.
     */
    public static int GetRotation(long view) {
        return 0;
    }

    // ---- scrolling and pages ----

    public static void OnScroll(long view, int dx, int dy, boolean shift) {
        ViewCtrlCore v = of(view);
        v.scrollX += dx;
        v.scrollY += dy;
        v.clampScroll();
        v.updateCurrentPage();
    }

    public static double GetHScrollPos(long view) {
        return of(view).scrollX;
    }

    public static double GetVScrollPos(long view) {
        return of(view).scrollY;
    }

    public static int GetTilingRegionWidth(long view) {
        return (int) Math.ceil(of(view).canvasWidth);
    }

    public static int GetTilingRegionHeight(long view) {
        return (int) Math.ceil(of(view).canvasHeight);
    }

    public static double GetCanvasWidth(long view) {
        return of(view).canvasWidth;
    }

    public static double GetCanvasHeight(long view) {
        return of(view).canvasHeight;
    }

    public static int GetPagesCount(long view) {
        PDFDoc d = of(view).doc;
        return d == null ? 0 : d.getPageCount();
    }

    public static int GetCurrentPage(long view) {
        ViewCtrlCore v = of(view);
        return v.doc == null ? 0 : v.currentPage;
    }

    public static boolean SetCurrentPage(long view, int page) {
        return of(view).goTo(page);
    }

    public static boolean GotoFirstPage(long view) {
        return of(view).goTo(1);
    }

    public static boolean GotoLastPage(long view) {
        return of(view).goTo(GetPagesCount(view));
    }

    public static boolean GotoNextPage(long view) {
        ViewCtrlCore v = of(view);
        return v.goTo(v.lastOfRow(v.currentPage) + 1);
    }

    public static boolean GotoPreviousPage(long view) {
        ViewCtrlCore v = of(view);
        return v.goTo(v.firstOfRow(v.currentPage) - 1);
    }

    /** The canvas of page-by-page modes is named by its first page; continuous modes have one. */
    public static int GetCurCanvasId(long view) {
        ViewCtrlCore v = of(view);
        return v.continuous() ? 1 : v.firstOfRow(v.currentPage);
    }

    public static int[] GetVisiblePages(long view) {
        ViewCtrlCore v = of(view);
        double[] found = v.pagesIn(v.scrollX, v.scrollY, v.scrollX + v.viewWidth, v.scrollY + v.viewHeight);
        int[] pages = new int[found.length / 5];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = (int) found[i * 5];
        }
        return pages;
    }

    /** The pages that meet the canvas window, five values each: page, left, top, right, bottom. */
    public static double[] GetPageRects(long view, double x1, double y1, double x2, double y2) {
        return of(view).pagesIn(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
    }

    /**
     * The canvas number is ignored and the pages of the current layout are returned. In a
     * page-by-page mode that is only the current row, so asking for another canvas still gives the
     * current row's pages.
     */
    public static double[] GetPageRectsOnCanvas(long view, int canvas) {
        ViewCtrlCore v = of(view);
        return v.pagesIn(0, 0, v.canvasWidth, v.canvasHeight);
    }

    /** The page under the screen point, or the nearest one to it; -1 without pages. */
    public static int GetPageNumberFromScreenPt(long view, double x, double y) {
        ViewCtrlCore v = of(view);
        return v.nearestPage(x + v.scrollX, y + v.scrollY);
    }

    // ---- points ----

    public static double[] ConvCanvasPtToScreenPt(long view, double x, double y) {
        ViewCtrlCore v = of(view);
        return new double[]{x - v.scrollX, y - v.scrollY};
    }

    public static double[] ConvScreenPtToCanvasPt(long view, double x, double y) {
        ViewCtrlCore v = of(view);
        return new double[]{x + v.scrollX, y + v.scrollY};
    }

    public static double[] ConvPagePtToCanvasPt(long view, double x, double y, int page) {
        return of(view).pageToCanvas(x, y, page);
    }

    public static double[] ConvPagePtToScreenPt(long view, double x, double y, int page) {
        ViewCtrlCore v = of(view);
        double[] c = v.pageToCanvas(x, y, page);
        return new double[]{c[0] - v.scrollX, c[1] - v.scrollY};
    }

    /** A page below 1 means the page under the point, or the current page. */
    public static double[] ConvScreenPtToPagePt(long view, double x, double y, int page) {
        ViewCtrlCore v = of(view);
        double cx = x + v.scrollX;
        double cy = y + v.scrollY;
        if (page < 1) {
            page = v.pageAt(cx, cy);
            if (page < 1) {
                page = v.currentPage;
            }
        }
        double[] r = v.rect(page);
        if (r == null) {
            return new double[]{0, 0};
        }
        Page p = v.doc.getPage(page);
        return new double[]{(cx - r[0]) / v.zoom, p.shownHeight() - (cy - r[1]) / v.zoom};
    }

    // ---- rendering: nothing is rendered into tiles; pages are plain ----

    public static void RequestRender(long view) {
    }

    public static boolean IsFinishedRendering(long view, boolean showThumbnails) {
        return true;
    }

    public static void CancelRendering(long view) {
    }

    public static void CancelRenderingAsync(long view) {
    }

    public static void CancelAllThumbRequests(long view) {
    }

    public static void PurgeMemory(long view) {
    }

    public static void Update(long view, boolean refreshStructure) {
    }

    public static void SetCaching(long view, boolean caching) {
    }

    public static void SetImageSmoothing(long view, boolean smooth) {
    }

    public static void SetOverprint(long view, int setting) {
    }

    public static void SetMemInfo(long view, double appMemory, double deviceMemory) {
    }

    public static void SetColorPostProcessMode(long view, int mode) {
        of(view).colorMode = mode;
    }

    public static int GetColorPostProcessMode(long view) {
        return of(view).colorMode;
    }

    // ---- layout ----

    private boolean continuous() {
        return presentationMode == 2 || presentationMode == 4 || presentationMode == 6;
    }

    private boolean facing() {
        return presentationMode >= 3;
    }

    private int firstOfRow(int page) {
        if (!facing()) {
            return page;
        }
        if (presentationMode >= 5) {
            // cover modes: page 1 alone, then 2-3, 4-5, ...
            return page <= 1 ? 1 : page - (page % 2 == 0 ? 0 : 1);
        }
        return page - (page % 2 == 0 ? 1 : 0);
    }

    private int lastOfRow(int page) {
        int count = doc == null ? 0 : doc.getPageCount();
        if (!facing()) {
            return page;
        }
        int first = firstOfRow(page);
        return presentationMode >= 5 && first == 1 ? 1 : Math.min(first + 1, count);
    }

    private List<int[]> rows() {
        List<int[]> rows = new ArrayList<>();
        int count = doc == null ? 0 : doc.getPageCount();
        for (int page = 1; page <= count; ) {
            int last = lastOfRow(page);
            rows.add(new int[]{page, last});
            page = last + 1;
        }
        return rows;
    }

    /** Lays the pages out at the current zoom, centred on a canvas at least as large as the view. */
    private void layout() {
        int count = doc == null ? 0 : doc.getPageCount();
        rects = new double[count + 1][];
        List<int[]> rows = new ArrayList<>();
        for (int[] row : rows()) {
            if (continuous() || (currentPage >= row[0] && currentPage <= row[1])) {
                rows.add(row);
            }
        }
        double contentWidth = 0;
        double contentHeight = 0;
        double[] rowWidth = new double[rows.size()];
        double[] rowHeight = new double[rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            for (int page = rows.get(i)[0]; page <= rows.get(i)[1]; page++) {
                Page p = doc.getPage(page);
                rowWidth[i] += p.shownWidth() * zoom + (page > rows.get(i)[0] ? spacing[0] : 0);
                rowHeight[i] = Math.max(rowHeight[i], p.shownHeight() * zoom);
            }
            contentWidth = Math.max(contentWidth, rowWidth[i]);
            contentHeight += rowHeight[i] + (i > 0 ? spacing[1] : 0);
        }
        contentWidth += 2 * spacing[2];
        contentHeight += 2 * spacing[3];
        canvasWidth = Math.max(contentWidth, viewWidth);
        canvasHeight = Math.max(contentHeight, viewHeight);
        double top = (canvasHeight - contentHeight) / 2 + spacing[3];
        for (int i = 0; i < rows.size(); i++) {
            double left = (canvasWidth - rowWidth[i]) / 2;
            for (int page = rows.get(i)[0]; page <= rows.get(i)[1]; page++) {
                Page p = doc.getPage(page);
                double w = p.shownWidth() * zoom;
                double h = p.shownHeight() * zoom;
                double y = top + (rowHeight[i] - h) / 2;
                rects[page] = new double[]{left, y, left + w, y + h};
                left += w + spacing[0];
            }
            top += rowHeight[i] + spacing[1];
        }
        clampScroll();
    }

    private double[] rect(int page) {
        return page >= 1 && page < rects.length ? rects[page] : null;
    }

    private void clampScroll() {
        scrollX = Math.max(0, Math.min(scrollX, canvasWidth - viewWidth));
        scrollY = Math.max(0, Math.min(scrollY, canvasHeight - viewHeight));
    }

    private double[] pagesIn(double x1, double y1, double x2, double y2) {
        List<double[]> found = new ArrayList<>();
        for (int page = 1; page < rects.length; page++) {
            double[] r = rects[page];
            if (r != null && r[0] < x2 && r[2] > x1 && r[1] < y2 && r[3] > y1) {
                found.add(new double[]{page, r[0], r[1], r[2], r[3]});
            }
        }
        double[] flat = new double[found.size() * 5];
        for (int i = 0; i < found.size(); i++) {
            System.arraycopy(found.get(i), 0, flat, i * 5, 5);
        }
        return flat;
    }

    /** The page whose rectangle holds the canvas point, or -1. */
    private int pageAt(double x, double y) {
        for (int page = 1; page < rects.length; page++) {
            double[] r = rects[page];
            if (r != null && x >= r[0] && x <= r[2] && y >= r[1] && y <= r[3]) {
                return page;
            }
        }
        return -1;
    }

    private int nearestPage(double x, double y) {
        int best = -1;
        double bestDistance = Double.MAX_VALUE;
        for (int page = 1; page < rects.length; page++) {
            double[] r = rects[page];
            if (r == null) {
                continue;
            }
            double dx = x < r[0] ? r[0] - x : x > r[2] ? x - r[2] : 0;
            double dy = y < r[1] ? r[1] - y : y > r[3] ? y - r[3] : 0;
            if (dx * dx + dy * dy < bestDistance) {
                bestDistance = dx * dx + dy * dy;
                best = page;
            }
        }
        return best;
    }

    private double[] pageToCanvas(double x, double y, int page) {
        double[] r = rect(page);
        if (r == null) {
            return new double[]{0, 0};
        }
        Page p = doc.getPage(page);
        return new double[]{r[0] + x * zoom, r[1] + (p.shownHeight() - y) * zoom};
    }

    /** The current page: the one under the middle of the view, else the nearest one to it. */
    private void updateCurrentPage() {
        if (!continuous() || rects.length <= 1) {
            return;
        }
        int page = nearestPage(scrollX + viewWidth / 2.0, scrollY + viewHeight / 2.0);
        if (page > 0) {
            currentPage = page;
        }
    }

    private boolean goTo(int page) {
        int count = doc == null ? 0 : doc.getPageCount();
        if (page < 1 || page > count) {
            return false;
        }
        currentPage = page;
        if (!continuous()) {
            layout();
            scrollY = 0;
        } else {
            scrollY = rects[page][1] - spacing[3];
        }
        clampScroll();
        return true;
    }

    private double fitZoom(int mode, int page) {
        Page p = doc == null ? null : doc.getPage(Math.max(1, page));
        if (p == null || viewWidth <= 0 || viewHeight <= 0) {
            return zoom;
        }
        double width = 0;
        for (int i = firstOfRow(page); i <= lastOfRow(page); i++) {
            width += doc.getPage(i).shownWidth();
        }
        double byWidth = (viewWidth - 2.0 * spacing[2] - (lastOfRow(page) - firstOfRow(page)) * spacing[0]) / width;
        double byHeight = (viewHeight - 2.0 * spacing[3]) / p.shownHeight();
        switch (mode) {
            case 1:
                return byWidth;
            case 2:
                return byHeight;
            default:
                return Math.min(byWidth, byHeight);
        }
    }

    /** In a fit mode the zoom follows the view; the page keeps its place at the top of the view. */
    private void applyViewMode(int page) {
        if (doc == null) {
            layout();
            return;
        }
        if (viewMode >= 0 && viewMode <= 2 && viewWidth > 0 && viewHeight > 0) {
            zoom = fitZoom(viewMode, page);
        }
        currentPage = page;
        layout();
        double[] r = rect(page);
        if (r != null && continuous()) {
            scrollY = r[1] - spacing[3];
        }
        clampScroll();
    }

    /** Sets the zoom keeping the page point under the screen point (x, y) in place. */
    private boolean zoomAbout(double newZoom, double x, double y) {
        if (doc == null || newZoom <= 0 || Double.isNaN(newZoom)) {
            return false;
        }
        double cx = x + scrollX;
        double cy = y + scrollY;
        int page = pageAt(cx, cy);
        if (page < 1) {
            page = currentPage;
        }
        double[] r = rect(page);
        double px = r == null ? 0 : (cx - r[0]) / zoom;
        double py = r == null ? 0 : (cy - r[1]) / zoom;
        zoom = newZoom;
        layout();
        r = rect(page);
        if (r != null) {
            scrollX = r[0] + px * zoom - x;
            scrollY = r[1] + py * zoom - y;
        }
        clampScroll();
        updateCurrentPage();
        return true;
    }
}
