package com.soldebex.pdf;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import com.soldebex.filters.Filter;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.SecurityHandler;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;
import unnamed.DialogHost;
import unnamed.ErrorReportListener;
import unnamed.ExceptionThrower;
import unnamed.OverlayListener;
import unnamed.PageListener;
import unnamed.TileManager;
import unnamed.TouchListener;

public class PDFViewCtrl extends ViewGroup {
    public static boolean sStackTraceEnabled;
    public static boolean debugLogging;
    public static boolean debugOutput;
    public PageViewMode preferredViewMode;
    public boolean layoutPending;
    public CopyOnWriteArrayList pageChangeListeners;
    public ArrayList offsetListeners;
    public PageListener actionCompletedListener;
    public OverlayListener overlayListener;
    public ToolManager toolManager;
    public int anchorX;
    public int anchorY;
    public boolean quickScaleEnabled;
    public boolean isScrolling;
    public float scrollOffsetX;
    public boolean isFlinging;
    public float scrollOffsetY;
    public float pagePtY;
    public boolean hasScrollRange;
    public float flingVelocityY;
    public int startCanvasX;
    public int endCanvasX;
    public int canvasOffsetX;
    public int canvasSpanX;
    public int startCanvasY;
    public int endCanvasY;
    public int canvasOffsetY;
    public int canvasSpanY;
    public final RectF pageRect;
    public final SparseArray pageRects;
    public final SparseArray pageCache;
    public double minRefZoomForMaxZoomLimit;
    /**
     * Held while a document is installed by setDoc.
     */
    public final ReentrantLock docLock;
    public boolean zoomAllowed;
    public boolean directionalLockEnabled;
    public boolean maintainZoomEnabled;
    public boolean zoomingInAddingAnnotationEnabled;
    public final RectF scrollBounds;
    public boolean blockScaleWhileAnnotating;
    public final boolean keepScrollPosition;
    public boolean isReversed;
    public boolean progressiveRendering;
    public boolean isScaling;
    public boolean controlReadyNotified;
    public TextSearchListener textSearchListener;
    public DialogHost renderingListener;
    public TouchListener progressIndicatorListener;
    public boolean autoJump;
    public double minZoomLimit;
    public double maxZoomLimit;
    public ZoomLimitType zoomLimitType;
    public double refZoom;
    public double maxRefZoom;
    public double maintainedRefZoom;
    public double maintainedMaxRefZoom;
    public PageViewMode pageViewMode;
    public PagePresentationMode pagePresentationMode;
    /**
     * The color the bitmap paint draws with; it may be an inverted form of backgroundColorArgb.
     */
    public int pageColor;
    /**
     * The chosen page color, kept so an inverted pageColor can be undone.
     */
    public int backgroundColorArgb;
    public final Paint bitmapPaint;
    public boolean longPressEnabled;
    public boolean stylusScaleEnabled;
    public PDFDoc document;
    public final TileManager tileManager;
    public final OverScroller scroller;
    public boolean interactionEnabled;
    public boolean pageSlidingActive;
    public boolean pageSlidingEnabled;
    public boolean rightToLeftLanguage;
    /**
     * Handle of the native viewer, passed to every native call.
     */
    public long nativePtr;

    public enum PagePresentationMode {
        SINGLE( 1 ),
        SINGLE_CONT( 2 ),
        FACING( 3 ),
        FACING_CONT( 4 ),
        FACING_COVER( 5 ),
        FACING_COVER_CONT( 6 ),
        /**
         * The vertical variants exist only on the Java side; they are sent to the native side as
         * SINGLE, FACING and FACING_COVER.
         */
        SINGLE_VERT( 7 ),
        FACING_VERT( 8 ),
        FACING_COVER_VERT( 9 );

        private static SparseArray<PagePresentationMode> lookup;
        private final int value;

        static {
            lookup = new SparseArray<>( 9 );
            PagePresentationMode[] modes = values();
            for( PagePresentationMode mode : modes ) {
                lookup.put( mode.value, mode );
            }
        }

        PagePresentationMode( int value ) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Maps a native value back to its constant; a value not in the table gives null. Values
         * must stay unique, or a later constant replaces an earlier one in the table.
         */
        public static PagePresentationMode valueOf( int value ) {
            return lookup.get( value );
        }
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

    public enum PageViewMode {
        FIT_PAGE( 0 ),
        FIT_WIDTH( 1 ),
        FIT_HEIGHT( 2 ),
        ZOOM( 3 ),
        NOT_DEFINED( -1 );

        private static SparseArray<PageViewMode> lookup = new SparseArray<>( 5 );
        private final int value;

        static {
            PageViewMode[] modes = values();
            for( PageViewMode mode : modes ) {
                lookup.put( mode.value, mode );
            }
        }

        PageViewMode( int value ) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Same lookup as above: unknown values give null, and -1 maps to NOT_DEFINED.
         */
        public static PageViewMode valueOf( int value ) {
            return lookup.get( value );
        }
    }

    public enum PdfxMode {
        OFF( 0 ),
        ON( 1 ),
        PDFX( 2 );

        private final int value;

        PdfxMode( int value ) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    public enum DocLoadStage {
        PAGE( 0 ),
        THUMB( 1 ),
        NAMED_DESTS( 2 ),
        OUTLINE( 3 ),
        FINISHED( 4 ),
        FAILED( 5 ),
        OPENED( 6 );

        private static SparseArray<DocLoadStage> lookup = new SparseArray<>( 7 );
        private final int value;

        static {
            DocLoadStage[] stages = values();
            for( DocLoadStage stage : stages ) {
                lookup.put( stage.value, stage );
            }
        }

        DocLoadStage( int value ) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Unknown stage values give null.
         */
        public static DocLoadStage valueOf( int value ) {
            return lookup.get( value );
        }
    }

    public enum SelectionMode {
        STRUCTURAL( 0 ),
        RECTANGULAR( 1 );

        private final int value;

        SelectionMode( int value ) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    public enum UndoMode {
        ADMIN_UNDO_OTHERS( 1 ),
        ADMIN_UNDO_OWN( 2 );

        private static final SparseArray<UndoMode> lookup = new SparseArray<>( 2 );
        private final int value;

        static {
            UndoMode[] modes = values();
            for( UndoMode mode : modes ) {
                lookup.put( mode.value, mode );
            }
        }

        UndoMode( int value ) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Unknown values give null.
         */
        public static UndoMode valueOf( int value ) {
            return lookup.get( value );
        }
    }

    public enum TaskStatus {
        FINISHED( 0 ),
        PROGRESS( 1 ),
        FAILED( 2 );

        private final int value;

        TaskStatus( int value ) {
            this.value = value;
        }

        public final int getValue() {
            return value;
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
        ExecuteAction( nativePtr, parameter.handle );
        if( isNavigationAction( obj, set ) ) {
            if( !maintainZoomEnabled ) {
                zoom = getZoom();
            }
            int[] visiblePages = GetVisiblePages( nativePtr );
            // Page numbers start at 1. A value of -1 means no page is visible, and then no anchor
            // point is saved or restored.
            int firstPage = visiblePages.length > 0 ? visiblePages[0] : -1;
            double pageY;
            double pageX;
            // Remember which page point sits at the top-left corner of the view
            if( firstPage > 0 ) {
                double[] pagePt = ConvScreenPtToPagePt( nativePtr, 0.0, 0.0, firstPage );
                pageX = pagePt[0];
                pageY = pagePt[1];
            } else {
                pageX = 0.0;
                pageY = 0.0;
            }
            // Page-change listeners are told only when the action really moved to another page.
            int newPage = getCurrentPage();
            if( newPage != currentPage ) {
                onPageChange( 0, newPage, false );
            }
            ZoomLimitType limitType = zoomLimitType;
            ZoomLimitType relative = ZoomLimitType.RELATIVE;
            double minZoom;
            // With RELATIVE limits, the limit is a factor on the reference zoom: minZoomLimit 0.5
            // and refZoom 1.6 give a minimum of 0.8. Any other type uses the limit as the zoom
            // itself. The reference zooms used here are from before the action; they are
            // recomputed only at the end.
            if( limitType == relative ) {
                boolean maintain = maintainZoomEnabled;
                minZoom = minZoomLimit * ( maintain ? maintainedRefZoom : refZoom );
            } else {
                minZoom = minZoomLimit;
            }
            double maxZoom;
            if( limitType == relative ) {
                boolean maintain = maintainZoomEnabled;
                maxZoom = maxZoomLimit * ( maintain ? maintainedMaxRefZoom : maxRefZoom );
            } else {
                maxZoom = maxZoomLimit;
            }
            // The minimum is tested first, so if the two limits cross, the minimum wins.
            if( zoom < minZoom ) {
                zoom = minZoom;
            } else if( zoom > maxZoom ) {
                zoom = maxZoom;
            }
            setZoomInternal( zoom );
            if( firstPage > 0 ) {
                double[] screenPt = ConvPagePtToScreenPt( nativePtr, pageX, pageY, firstPage );
                double screenX = screenPt[0];
                double screenY = screenPt[1];
                // The saved page point's new screen position is the distance still to scroll. For
                // example, a point now at (40, -120) moves the view 40 right and 120 up, putting
                // the point back in the corner.
                scrollTo( getViewScrollX() + ( int ) screenX, getViewScrollY() + ( int ) screenY );
            }
            // Refreshed after the new layout so the next clamp works from current reference zooms.
            maxRefZoom = toMaxRefZoom( refZoom = computeRefZoom() );
        }
    }

    public final void prepareAnnotsAt( int page ) {
        try {
            double x = toPixels( 15.0F );
            double y = toPixels( 7.0F );
            // Failures are only printed, so this never throws to the caller.
            PrepareAnnotsForMouse( nativePtr, page, x, y );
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
            OnScroll( nativePtr, x, y, false );
        } catch ( Exception e ) {
            // scrolling goes on even if the native side fails
        }
        // In maintain-zoom mode, the canvas offset along the layout axis is re-read from the
        // current canvas on every scroll.
        if( maintainZoomEnabled ) {
            if( isVerticalMode( pagePresentationMode ) ) {
                canvasOffsetY = getCanvasOffset( getCurCanvasId() );
            } else {
                canvasOffsetX = getCanvasOffset( getCurCanvasId() );
            }
        }
        // The real view scroll is the logical scroll plus the canvas offset.
        if( hasCanvasOffset() ) {
            super.scrollTo( getViewScrollX() + canvasOffsetX, getViewScrollY() + canvasOffsetY );
        } else {
            super.scrollTo( getViewScrollX(), getViewScrollY() );
        }
        // Waits until any fling, scale and zoom animation is over, so the update does not run on
        // every frame.
        if( scroller.isFinished() && !isScaling && !isZoomAnimating() ) {
            updateAfterScroll();
        }
    }

    @Override
    public final void scrollTo( int x, int y ) {
        try {
            // The native side expects a delta measured from the view scroll without the canvas
            // offset.
            OnScroll( nativePtr, x - getViewScrollX(), y - getViewScrollY(), false );
        } catch ( Exception e ) {
            // scrolling goes on even if the native side fails
        }
        if( maintainZoomEnabled ) {
            if( isVerticalMode( pagePresentationMode ) ) {
                canvasOffsetY = getCanvasOffset( getCurCanvasId() );
            } else {
                canvasOffsetX = getCanvasOffset( getCurCanvasId() );
            }
        }
        if( hasCanvasOffset() ) {
            super.scrollTo( getViewScrollX() + canvasOffsetX, getViewScrollY() + canvasOffsetY );
        } else {
            super.scrollTo( getViewScrollX(), getViewScrollY() );
        }
        // Unlike scrollBy, this also updates during a fling or scale; only a zoom animation holds
        // it back.
        if( !isZoomAnimating() ) {
            updateAfterScroll();
        }
    }

    public void setActionCompletedListener( PageListener listener ) {
        this.actionCompletedListener = listener;
    }

    public void setAntiAliasing( boolean enabled ) {
        SetAntiAliasing( nativePtr, enabled );
        updateWithFlag( true );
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
        SetCaching( nativePtr, caching );
    }

    public void setColorPostProcessMapFile( Filter mapFile ) {
        SetColorPostProcessMapFile( nativePtr, mapFile.handle );
        pageColor = -5422;
        bitmapPaint.setColor( -5422 );
        updateWithFlag( false );
    }

    public void setColorPostProcessMode( int mode ) {
        // An unchanged mode does nothing, so repeated calls cause no redraw.
        if( mode != getColorPostProcessMode() ) {
            SetColorPostProcessMode( nativePtr, mode );
            Paint paint = bitmapPaint;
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
            updateWithFlag( false );
        }
    }

    public void setDebug( boolean enabled ) {
        sStackTraceEnabled = enabled;
        debugLogging = enabled;
        debugOutput = enabled || enabled;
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
            SetDefaultPageColor( nativePtr, ( byte ) red, ( byte ) green, ( byte ) blue );
            pageColor = argb;
            // Stored as the background too, so color mode 0 later restores this color.
            backgroundColorArgb = argb;
            bitmapPaint.setColor( argb );
            updateWithFlag( false );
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
            closeDocInternal();
            ReentrantLock lock = this.docLock;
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
                            OverlayListener dialog = this.overlayListener;
                            if( dialog == null ) {
                                // One dialog is created on first need and reused; each new
                                // document resets its attempt count.
                                dialog = new OverlayListener( getContext(), this );
                                this.overlayListener = dialog;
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
        SetDrawAnnotations( nativePtr, drawAnnots );
        updateWithFlag( true );
    }

    public void setErrorReportListener( ErrorReportListener listener ) {
    }

    public void setFieldHighlightColor( ColorPt color ) {
        SetFieldHighlightColor( nativePtr, color.handle );
        updateWithFlag( true );
    }

    public void setGamma( double exponent ) {
        SetGamma( nativePtr, exponent );
        updateWithFlag( true );
    }

    public void setHScrollPos( int pos ) {
        // setScrollX goes through the overridden scrollTo, so the native viewer learns of the
        // move.
        setScrollX( pos );
    }

    public void setHighlightFields( boolean highlightFormFields ) {
        SetHighlightFields( nativePtr, highlightFormFields );
        updateWithFlag( true );
    }

    public void setHorizontalAlign( int align ) {
        SetHorizontalAlign( nativePtr, align );
    }

    public void setImageSmoothing( boolean enabled ) {
        SetImageSmoothing( nativePtr, enabled );
        updateWithFlag( false );
    }

    public void setInteractionEnabled( boolean enabled ) {
        this.interactionEnabled = enabled;
    }

    public void setLongPressEnabled( boolean enabled ) {
        this.longPressEnabled = enabled;
    }

    public void setMaintainZoomEnabled( boolean enabled ) {
        // Vertical non-continuous modes cannot keep zoom, so the request is turned into false
        // rather than rejected.
        if( isVerticalMode( pagePresentationMode ) ) {
            Log.e( "com.soldebex.pdf.PDFViewCtrl",
                    "Non-continuous vertical mode is not available in maintain zoom mode, turning off maintain zoom mode..." );
            enabled = false;
        }
        maintainZoomEnabled = enabled;
        long ptr = this.nativePtr;
        // While maintain-zoom is on, the native reference view mode stays ZOOM; setPageRefViewMode
        // enforces the same rule.
        if( enabled ) {
            SetPageRefViewMode( ptr, PageViewMode.ZOOM.getValue() );
            return;
        }
        SetPageRefViewMode( ptr, pageViewMode.getValue() );
    }

    public void setMinimumRefZoomForMaximumZoomLimit( double zoom ) {
        minRefZoomForMaxZoomLimit = zoom;
        // The cached max reference zooms depend on this minimum and are recomputed.
        maxRefZoom = toMaxRefZoom( refZoom );
        maintainedMaxRefZoom = toMaxRefZoom( maintainedMaxRefZoom );
    }

    public void setOCGContext( com.soldebex.pdf.ocg.Context context ) {
        long ptr = this.nativePtr;
        // A null context is passed as handle 0.
        if( context == null ) {
            SetOCGContext( ptr, 0L );
            return;
        }
        SetOCGContext( ptr, context.handle );
    }

    public void setOverprint( PdfxMode mode ) {
        SetOverprint( nativePtr, mode.getValue() );
        updateWithFlag( true );
    }

    public void setPageBorderVisibility( boolean visible ) {
        SetPageBorderVisibility( nativePtr, visible );
    }

    public void setPageBox( int box ) {
        SetPageBox( nativePtr, box );
    }

    public void setPagePresentationMode( PagePresentationMode mode ) {
        OverScroller scroller = this.scroller;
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
            if( mode == this.pagePresentationMode ) {
                return;
            }
            // A running fling is stopped before the layout changes.
            if( !scroller.isFinished() ) {
                scroller.forceFinished( true );
                // With keepScrollPosition, the canvas offset is taken out of the scroll so only
                // the logical position is kept, e.g. scrollY 2500 with offset 2000 becomes 500.
                if( keepScrollPosition && document != null ) {
                    int scrollX = getScrollX();
                    int scrollY = getScrollY();
                    boolean vertical = isVerticalMode( mode );
                    boolean maintain = maintainZoomEnabled;
                    if( vertical ) {
                        if( maintain ) {
                            canvasOffsetY = getCanvasOffset( getCurCanvasId() );
                        }
                        if( scrollY >= canvasOffsetY && hasCanvasOffset() ) {
                            scrollY -= canvasOffsetY;
                        }
                    } else {
                        if( maintain ) {
                            canvasOffsetX = getCanvasOffset( getCurCanvasId() );
                        }
                        if( scrollX >= canvasOffsetX && hasCanvasOffset() ) {
                            scrollX -= canvasOffsetX;
                        }
                    }
                    int dx = scrollX - getViewScrollX();
                    int dy = scrollY - getViewScrollY();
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
            this.pagePresentationMode = mode;
            // the native side knows no vertical variants; they are passed as their base modes
            SetPagePresentationMode( nativePtr,
                    mode == PagePresentationMode.SINGLE_VERT ? PagePresentationMode.SINGLE.getValue()
                    : mode == PagePresentationMode.FACING_VERT ? PagePresentationMode.FACING.getValue()
                    : mode == PagePresentationMode.FACING_COVER_VERT ? PagePresentationMode.FACING_COVER.getValue() : mode.getValue() );
            super.requestLayout();
            // With relative limits, the reference zooms depend on the layout, so they are
            // recomputed and the current zoom is clamped to them. A clamp returns right after
            // setting the zoom, skipping refreshLayout and the scroll below.
            if( document != null && zoomLimitType == ZoomLimitType.RELATIVE ) {
                double zoom = getZoom();
                maxRefZoom = toMaxRefZoom( refZoom = computeRefZoom() );
                double maintainedMax = maintainedMaxRefZoom = toMaxRefZoom( maintainedRefZoom = computeMaintainedRefZoom() );
                boolean maintain = maintainZoomEnabled;
                double minLimit = minZoomLimit;
                double minZoom;
                double maxZoom;
                if( maintain ) {
                    minZoom = minLimit * maintainedRefZoom;
                    maxZoom = maxZoomLimit * maintainedMax;
                } else {
                    minZoom = minLimit * refZoom;
                    double maxLimit = maxZoomLimit;
                    maxZoom = maxRefZoom * maxLimit;
                }
                if( zoom < minZoom ) {
                    setZoomInternal( minZoom );
                    return;
                }
                if( zoom > maxZoom ) {
                    setZoomInternal( maxZoom );
                    return;
                }
            }
            // Re-scrolling to the same position brings the native side and the canvas offsets in
            // line with the new layout.
            refreshLayout();
            scrollTo( getViewScrollX(), getViewScrollY() );
        } catch ( Exception e ) {
        }
    }

    public void setPageRefViewMode( PageViewMode mode ) {
        // Raises instead of switching, keeping the reference mode ZOOM while maintain-zoom is on.
        if( mode != PageViewMode.ZOOM && maintainZoomEnabled ) {
            ExceptionThrower.raise( "", 0L, "PDFViewCtrl", "setPageRefViewMode",
                    "Page Ref View Mode cannot be other than PAGE_VIEW_ZOOM when maintain zoom level feature is enabled." );
            return;
        }
        SetPageRefViewMode( nativePtr, mode.getValue() );
    }

    public void setPageTransparencyGrid( boolean showGrid ) {
        SetPageTransparencyGrid( nativePtr, showGrid );
    }

    public void setPageViewMode( PageViewMode mode ) {
        try {
            setPageViewModeInternal( mode, false );
        } catch ( Exception e ) {
        }
    }

    public void setPathHinting( boolean enabled ) {
        SetPathHinting( nativePtr, enabled );
        updateWithFlag( true );
    }

    public void setPreferredViewMode( PageViewMode mode ) {
        preferredViewMode = mode;
    }

    public void setProgressiveRendering( boolean enabled ) {
        this.progressiveRendering = enabled;
    }

    public void setQuickScaleEnabled( boolean enabled ) {
        this.quickScaleEnabled = enabled;
    }

    /**
     * Shifting by 20 turns megabytes into bytes, e.g. 64 becomes 67108864.
     */
    public void setRenderedContentCacheSize( long sizeMb ) {
        // size is given in megabytes
        SetMemInfo( nativePtr, 0.0, sizeMb << 20 );
    }

    public void setRenderingListener( DialogHost listener ) {
        this.renderingListener = listener;
    }

    public void setRequiredFieldBorderColor( ColorPt color ) {
        SetRequiredFieldBorderColor( nativePtr, color.handle );
        updateWithFlag( true );
    }

    public void setRightToLeftLanguage( boolean enabled ) {
        // Only a real change relays out the pages and redraws.
        if( enabled != rightToLeftLanguage ) {
            rightToLeftLanguage = enabled;
            SetRightToLeftLanguage( nativePtr, enabled );
            relayoutPages();
            updateWithFlag( true );
        }
    }

    public void setSignatureHighlightColor( ColorPt color ) {
        SetSignatureHighlightColor( nativePtr, color.handle );
        updateWithFlag( true );
    }

    public void setSnappingMode( int mode ) {
        SetSnappingMode( nativePtr, mode );
    }

    public void setStylusScaleEnabled( boolean enabled ) {
        this.stylusScaleEnabled = enabled;
    }

    @Deprecated
    public void setTextSearchListener( TextSearchListener listener ) {
        textSearchListener = listener;
    }

    public void setTextSelectionMode( SelectionMode mode ) {
        SetTextSelectionMode( nativePtr, mode.getValue() );
    }

    public void setToolManager( ToolManager toolManager ) {
        this.toolManager = toolManager;
    }

    public void setUniversalDocumentProgressIndicatorListener( TouchListener listener ) {
        this.progressIndicatorListener = listener;
    }

    public void setUrlExtraction( boolean enabled ) {
        SetUrlExtraction( nativePtr, enabled );
    }

    public void setVScrollPos( int pos ) {
        setScrollY( pos );
    }

    public void setVerticalAlign( int align ) {
        SetVerticalAlign( nativePtr, align );
    }

    public void setZoomEnabled( boolean enabled ) {
        zoomAllowed = enabled;
    }

    public void setZoomingInAddingAnnotationEnabled( boolean enabled ) {
        zoomingInAddingAnnotationEnabled = enabled;
    }
}
