/*
 * Works out, for each page, where small markers should be drawn beside markup annotations and in
 * what color, and hands each page's finished list back to the view. The constructor starts a
 * worker thread running DelayedTask. collectPageIndicators reads one page's annotations, filters
 * them with isIndicatorNeeded and turns each kept one into a window-coordinate IndicatorPoint
 * through addIndicator. pendingPages is what the threads agree on: a page's result is posted only
 * if the page is still listed when collection ends. clearPages removes single visible pages, or
 * clears everything and sets cancelled, so running work stops or discards its result. Weak
 * references let the context, view control and tool manager be collected, and a collected context
 * also counts as cancellation.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.util.SparseArray;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.Rect;
import com.soldebex.pdf.annots.Ink;
import com.soldebex.pdf.annots.Line;
import com.soldebex.pdf.annots.Markup;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.tools.ToolManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class OffscreenIndicators {
    /**
     * Held weakly so this helper never keeps them alive; a cleared context makes isCancelled true,
     * and a cleared view control makes collectPageIndicators and clearPages return at once.
     */
    public final WeakReference<Context> contextRef;
    public final WeakReference<PDFViewCtrl> viewCtrlRef;
    public final WeakReference<ToolManager> toolManagerRef;

    public final Bitmap insideBitmap;
    public final Bitmap outsideBitmap;
    /**
     * Both paints get alpha 178 of 255, about 70 percent opacity, in the constructor; only the
     * outside paint is also given a dark gray color.
     */
    public final Paint insidePaint = new Paint();
    public final Paint outsidePaint = new Paint();

    /**
     * Indicator lists keyed by page number; every access shown here holds this map's own monitor,
     * and clearPages drops single visible pages or the whole cache.
     */
    public final SparseArray<ArrayList<IndicatorPoint>> indicatorCache = new SparseArray<>();
    /**
     * Monitor that clearPages(true) notifies after setting cancelled, waking any thread waiting on
     * it so that thread can see the cancellation.
     */
    public final Object lock = new Object();
    /**
     * Page numbers whose indicators are still wanted, guarded by its own monitor.
     * collectPageIndicators gives up as soon as its page leaves this list and posts a result only
     * when it is the one that removes the page.
     */
    public final ArrayList<Integer> pendingPages = new ArrayList<>();

    public PDFViewCtrl.f listener;

    /**
     * Eight dp converted to pixels for the current display.
     */
    public final int indicatorPadding;
    /**
     * Set by clearPages(true); isCancelled reports it, and the loops in the collection path check
     * it to stop early.
     */
    public boolean cancelled;

    public int mode = 0;

    public boolean enabled = true;

    // Creates the indicator helper and starts the worker thread.
    public OffscreenIndicators(ToolManager toolManager) {
        this.toolManagerRef = new WeakReference<>(toolManager);

        // The view control is required: without it the constructor fails, since there would be no
        // context to decode resources from.
        PDFViewCtrl ctrl = toolManager.getPDFViewCtrl();
        if (ctrl == null) {
            ErrorLogger.throwNullPointer("PDFfViewCtrl can't be null");
            // Throwing null raises a NullPointerException, so construction stops here even if the
            // logger call returns normally.
            throw null;
        }
        Context context = ctrl.getContext();
        this.contextRef = new WeakReference<>(context);
        this.viewCtrlRef = new WeakReference<>(toolManager.getPDFViewCtrl());

        insideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.indicator_inside);
        indicatorPadding = (int) DeviceUtils2.convertDpToPixel(context, 8.0f);
        insidePaint.setAlpha(178);

        outsideBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.indicator_outside);
        outsidePaint.setAlpha(178);
        outsidePaint.setColor(context.getResources().getColor(R.color.dark_gray));

        // The worker starts as soon as the object is built, running DelayedTask with kind 4 and
        // this instance.
        Thread indicatorThread = new Thread(new DelayedTask(4, this));
        indicatorThread.start();
    }

    /**
     * Finds one anchor point on the annotation, converts it to window coordinates and appends an
     * IndicatorPoint with the annotation's color to indicatorList. The anchor starts at a
     * rotation-dependent corner of the rectangle and is refined for ink, line and circle
     * annotations; any other type keeps the corner. collectPageIndicators calls it only while its
     * ctrl.j0(100) call has returned true. Nothing is appended if cancellation is seen at any
     * check.
     */
    public final void addIndicator(PDFViewCtrl ctrl, ArrayList<IndicatorPoint> indicatorList, Annot annot, Page page, int pageNum) throws PDFNetException {
        // the point of the annotation an indicator is placed at
        double xa;
        double ya;

        Rect annotRect = ctrl.E0(annot, pageNum);
        double x1;
        double y1;
        double x2;
        double y2;
        // If any coordinate read throws, annotRect.a() is still called, a second failure from it
        // is attached as suppressed, and the first error is rethrown; on success a() is called
        // once right after the reads.
        try {
            x1 = Rect.GetX1(annotRect.a);
            y1 = Rect.GetY1(annotRect.a);
            x2 = Rect.GetX2(annotRect.a);
            y2 = Rect.GetY2(annotRect.a);
        } catch (Throwable t) {
            try {
                annotRect.a();
            } catch (Throwable closeError) {
                t.addSuppressed(closeError);
            }
            throw t;
        }
        annotRect.a();

        // the starting corner depends on the page rotation
        xa = x2;
        ya = y2;
        // Worked corners: rotation 0 keeps (x2, y2), 90 gives (x1, y2), 180 gives (x1, y1) and 270
        // gives (x2, y1).
        if (Page.GetRotation(page.a) == Page.e_90 || Page.GetRotation(page.a) == Page.e_180) {
            xa = x1;
        }
        if (Page.GetRotation(page.a) == Page.e_270 || Page.GetRotation(page.a) == Page.e_180) {
            ya = y1;
        }

        int geometryType = Annot.GetType(annot.a);
        switch (geometryType) {
            case Annot.e_Ink: {
                Annot inkAnnot = new Ink(annot.f());

                // one coordinate is compared with a fixed bound, the other with the last accepted point
                double bound;
                // Example for rotation 0: with y1 = 100 and y2 = 200, bound is 100 + 100 * 0.85 =
                // 185 and xa restarts at x1, so the loop keeps the point with the largest x among
                // those above y = 185. If no point qualifies, the anchor stays at (x1, y2).
                switch (Page.GetRotation(page.a)) {
                    case Page.e_90:
                        bound = Math.min(x1, x2) + (Math.abs(x1 - x2) * 0.15);
                        ya = y1;
                        break;
                    case Page.e_180:
                        bound = Math.min(y1, y2) + (Math.abs(y1 - y2) * 0.15);
                        xa = x2;
                        break;
                    case Page.e_270:
                        bound = Math.min(x1, x2) + (Math.abs(x1 - x2) * 0.85);
                        ya = y2;
                        break;
                    default:
                        bound = Math.min(y1, y2) + (Math.abs(y1 - y2) * 0.85);
                        xa = x1;
                }
                for (int pathNum = 0, pathCount = Ink.GetPathCount(inkAnnot.a); pathNum < pathCount; pathNum++) {
                    // Cancellation is checked per path and per point so a long stroke list can be
                    // abandoned midway; returning here adds no indicator.
                    if (isCancelled()) {
                        return;
                    }
                    for (int pointNum = 0, pointCount = Ink.GetPointCount(inkAnnot.a, pathNum); pointNum < pointCount; pointNum++) {
                        if (isCancelled()) {
                            return;
                        }
                        double pointX = Ink.GetPointx(inkAnnot.a, pathNum, pointNum);
                        double pointY = Ink.GetPointy(inkAnnot.a, pathNum, pointNum);
                        switch (Page.GetRotation(page.a)) {
                            case Page.e_90:
                                if (pointX < bound && pointY > ya) {
                                    xa = pointX;
                                    ya = pointY;
                                }
                                break;
                            case Page.e_180:
                                if (pointY < bound && pointX < xa) {
                                    xa = pointX;
                                    ya = pointY;
                                }
                                break;
                            case Page.e_270:
                                if (pointX > bound && pointY < ya) {
                                    xa = pointX;
                                    ya = pointY;
                                }
                                break;
                            default:
                                if (pointY > bound && pointX > xa) {
                                    xa = pointX;
                                    ya = pointY;
                                }
                        }
                    }
                }
                break;
            }
            case Annot.e_Line:
                // Only one coordinate is taken from the endpoints; the other keeps its corner
                // value. For rotation 0 the endpoint with the larger y supplies xa, e.g. (10, 50)
                // and (90, 20) give xa = 10; on a tie the second point is used.
                Line line = new Line(annot.f());
                DoublePoint pt1 = line.x();
                DoublePoint pt2 = line.w();
                switch (Page.GetRotation(page.a)) {
                    case Page.e_90:
                        if (pt1.x < pt2.x) {
                            ya = pt1.y;
                        } else {
                            ya = pt2.y;
                        }
                        break;
                    case Page.e_180:
                        if (pt1.y < pt2.y) {
                            xa = pt1.x;
                        } else {
                            xa = pt2.x;
                        }
                        break;
                    case Page.e_270:
                        if (pt1.x > pt2.x) {
                            ya = pt1.y;
                        } else {
                            ya = pt2.y;
                        }
                        break;
                    default:
                        if (pt1.y > pt2.y) {
                            xa = pt1.x;
                        } else {
                            xa = pt2.x;
                        }
                }
                break;
            case Annot.e_Circle:
                // Point on the ellipse: (x - h)^2 / rx + (y - k)^2 / ry = 1, rx and ry being the squared half axes
                double h = (x1 + x2) / 2.0; // center x
                double k = (y1 + y2) / 2.0; // center y
                double rx = (Math.abs(x1 - x2) * Math.abs(x1 - x2)) / 4.0; // squared half width
                double ry = (Math.abs(y1 - y2) * Math.abs(y1 - y2)) / 4.0; // squared half height
                // The anchor sits on the ellipse at 15 or 85 percent across one axis, and the
                // other coordinate is solved from the equation. Example for rotation 0 with x and
                // y both spanning 0 to 100: h = k = 50, rx = ry = 2500, ya = 85, so xa = 50 +
                // sqrt(2500 * (1 - 1225 / 2500)) ≈ 85.7.
                switch (Page.GetRotation(page.a)) {
                    case Page.e_90:
                        xa = Math.min(x1,x2) + (Math.abs(x1-x2) * 0.15);
                        ya = k + Math.sqrt(ry * (1.0 - (xa - h)*(xa - h) / rx));
                        break;
                    case Page.e_180:
                        ya = Math.min(y1,y2) + (Math.abs(y1-y2) * 0.15);
                        xa = h - Math.sqrt(rx * (1.0 - (ya - k)*(ya - k) / ry));
                        break;
                    case Page.e_270:
                        xa = Math.min(x1,x2) + (Math.abs(x1-x2) * 0.85);
                        ya = k - Math.sqrt(ry * (1.0 - (xa - h)*(xa - h) / rx));
                        break;
                    default:
                        ya = Math.min(y1,y2) + (Math.abs(y1-y2) * 0.85);
                        xa = h + Math.sqrt(rx * (1.0 - (ya - k)*(ya - k) / ry));
                }
                break;
        }

        double windowX;
        double windowY;
        // Both branches turn page coordinates into window coordinates; when T0 holds for the
        // presentation mode the current scroll offsets are added to the result of X, otherwise the
        // result of W is used as is.
        if (PDFViewCtrl.T0(ctrl.getPagePresentationMode())) {
            double[] point = ctrl.X(xa, ya, pageNum);
            windowX = point[0] + ctrl.getScrollX();
            windowY = point[1] + ctrl.getScrollY();
        } else {
            double[] point = ctrl.W(xa, ya, pageNum);
            windowX = point[0];
            windowY = point[1];
        }

        // A last cancellation check, so a run cancelled during the work above appends nothing.
        if (!isCancelled()) {
            int color = DeviceUtils2.toColor(annot.d());
            IndicatorPoint indicator = new IndicatorPoint();
            indicator.color = color;
            indicator.x = (float) windowX;
            indicator.y = (float) windowY;
            indicatorList.add(indicator);
        }
    }

    /**
     * Filters annotations in order: false when the tool manager is gone, the annotation is invalid
     * or not markup, flag 1 is set, it is free text or a text note, or AnnotVisibility reports it
     * invisible. Otherwise the tool manager's annotation manager decides if present, else the
     * answer is true only for non-empty contents not hidden by DeviceUtils2.shouldHideIndicator.
     * Any exception gives false.
     */
    public final boolean isIndicatorNeeded(Annot annot) {
        long annotHandle = annot.a;

        ToolManager toolManager = toolManagerRef.get();
        if (toolManager == null) {
            return false;
        }

        try {
            int type = Annot.GetType(annotHandle);

            if (!Annot.IsValid(annotHandle) || !Annot.IsMarkup(annotHandle)) {
                return false;
            }
            if (Annot.GetFlag(annotHandle, 1)) {
                return false;
            }
            if (type == Annot.e_FreeText) {
                return false;
            }
            if (type == Annot.e_Text) {
                return false;
            }
            if (AnnotVisibility.isInvisible(annot)) {
                return false;
            }

            // let the annotation manager decide when there is one, otherwise fall back on the contents
            if (toolManager.getAnnotManager() != null) {
                return toolManager.getAnnotManager().shouldShowIndicator(annot);
            } else {
                Annot markup = new Markup(annot.f());
                String contents = Annot.GetContents(markup.a);
                if (contents != null && !contents.equals("") && !DeviceUtils2.shouldHideIndicator(markup)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    // Checks whether this runnable has been cancelled.
    public final boolean isCancelled() {
        // A collected context counts as cancellation, so work stops once the context has been
        // garbage-collected.
        return cancelled || contextRef.get() == null;
    }

    /**
     * Collects indicator points for one page and posts them if the page is still pending. Each
     * document read runs only when ctrl.j0(100) returned true, and ctrl.l0() is called in a
     * finally block exactly in that case, keeping the two balanced even on exceptions. The page
     * lookup and each annotation get separate j0 calls.
     */
    public final void collectPageIndicators(Integer pageNum) {
        PDFViewCtrl ctrl = viewCtrlRef.get();
        if (null == ctrl) {
            return;
        }
        PDFDoc doc = ctrl.getDoc();
        if (null == doc) {
            return;
        }
        if (isCancelled()) {
            return;
        }

        ArrayList<IndicatorPoint> indicatorList = new ArrayList<>();

        // Collect all the indicator annotations for this page
        Page page = null;
        ArrayList<Annot> annotations = null;
        boolean locked = false;
        try {
            // If this returns false, annotations stays null and the loop is skipped, so a
            // still-pending page is posted with an empty list.
            locked = ctrl.j0(100);
            if (locked) {
                page = doc.g(pageNum);
                if (page != null && Page.IsValid(page.a)) {
                    annotations = ctrl.A0(pageNum);
                }
            }
        } catch (PDFNetException pdfnetException) {
            ErrorReporter.getInstance().getClass();
            ErrorReporter.report(pdfnetException);
        } finally {
            if (locked) {
                ctrl.l0();
            }
        }
        if (annotations != null) {
            for (Annot annot : annotations) {
                if (isCancelled()) {
                    return;
                }
                // Rechecked before every annotation: once clearPages has removed the page, the run
                // ends without posting anything.
                synchronized (pendingPages) {
                    if (!pendingPages.contains(pageNum)) {
                        return;
                    }
                }
                boolean annotLocked = false;
                try {
                    annotLocked = ctrl.j0(100);
                    // An annotation whose j0 call returns false is skipped without retry.
                    if (annotLocked) {
                        if (annot == null || !Annot.IsValid(annot.a)) {
                            // continue still passes through finally, so l0() runs for this
                            // annotation.
                            continue;
                        }
                        if (!isIndicatorNeeded(annot)) {
                            continue;
                        }
                        if (isCancelled()) {
                            return;
                        }
                        addIndicator(ctrl, indicatorList, annot, page, pageNum);
                    }
                } catch (PDFNetException pdfnetException) {
                    ErrorReporter.getInstance().getClass();
                    ErrorReporter.report(pdfnetException);
                } finally {
                    if (annotLocked) {
                        ctrl.l0();
                    }
                }
            }
        }
        // Hand the result over if the page is still pending
        boolean removedFromPending = false;
        // The check and the removal share one lock, so a clearPages call cannot come between them;
        // if the page was already removed the collected list is dropped.
        synchronized (pendingPages) {
            if (pendingPages.contains(pageNum)) {
                // pageNum is an Integer, so this is remove(Object) and deletes the page number,
                // not the element at that index.
                pendingPages.remove(pageNum);
                removedFromPending = true;
            }
        }
        if (removedFromPending) {
            ArrayList<IndicatorPoint> storedPoints = indicatorList;
            // IndicatorResultTask with kind 0 receives the page number and the list through
            // ctrl.post.
            ctrl.post(new IndicatorResultTask(this, pageNum, storedPoints, 0));
        }
    }

    /**
     * Clears workload for the current visible pages
     * or clears everything
     */
    public final void clearPages(boolean clear) {
        PDFViewCtrl ctrl = viewCtrlRef.get();
        if (ctrl == null) {
            return;
        }

        // Full clear: empties the cache and the pending list, then sets cancelled and notifies
        // lock, so running collection and anything waiting on lock can both stop.
        if (clear) {
            synchronized (indicatorCache) {
                indicatorCache.clear();
            }
            synchronized (pendingPages) {
                pendingPages.clear();
            }
            cancelled = true;
            synchronized (lock) {
                lock.notifyAll();
            }
        } else {
            // Partial clear touches only pages visible during the transition; other pages keep
            // their cache entries and pending state, and cancelled is left unchanged.
            int[] visPages = ctrl.getVisiblePagesInTransition();
            for (int pageNumber : visPages) {
                synchronized (indicatorCache) {
                    indicatorCache.remove(pageNumber);
                }
                synchronized (pendingPages) {
                    // The cast selects remove(Object); a bare int would remove by index.
                    pendingPages.remove((Integer) pageNumber);
                }
            }
        }
    }
}
