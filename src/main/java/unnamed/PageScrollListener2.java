/*
 * Reacts to the end of a transition by scrolling the PDF view across by the vertical toolbar
 * container's width and down by the toolbar's height, or by the negatives of both when not
 * forward. A visible page overlay is shifted by the same toolbar height in the same direction. All
 * other transition callbacks do nothing.
 */
package unnamed;

import android.view.View;

import com.soldebex.pdf.PDFViewCtrl;

public final class PageScrollListener2 implements TransitionCallbacks {
    public final TabbedViewerFragment fragment;
    public final boolean forward;

    public PageScrollListener2(TabbedViewerFragment tabbedViewerFragment, boolean z) {
        this.fragment = tabbedViewerFragment;
        this.forward = z;
    }

    @Override
    public final void onTransitionEnd(Transition2 transition) {
        TabbedViewerFragment f = this.fragment;
        BaseViewerFragment g = f.getViewerFragment();
        if (g != null) {
            PDFViewCtrl viewCtrl = g.pdfViewCtrl;
            // Scrolling needs the viewer fragment, its view control and the toolbar; if any is
            // missing the transition end changes nothing.
            if (viewCtrl != null && f.toolbar != null) {
                View container = f.verticalToolbarContainer;
                // The forward and backward branches move by exact opposites, so a forward
                // transition followed by a backward one restores the scroll position.
                if (this.forward) {
                    viewCtrl.scrollBy(container.getWidth(), f.toolbar.getHeight());
                    View uvm = g.pageOverlay;
                    // Only a visible overlay is shifted; a hidden one keeps its offset.
                    if (uvm != null && uvm.getVisibility() == View.VISIBLE) {
                        g.pageOverlay.offsetBy(f.toolbar.getHeight());
                    }
                } else {
                    viewCtrl.scrollBy(-container.getWidth(), -f.toolbar.getHeight());
                    View uvm = g.pageOverlay;
                    if (uvm != null && uvm.getVisibility() == View.VISIBLE) {
                        g.pageOverlay.offsetBy(-f.toolbar.getHeight());
                    }
                }
            }
        }
    }

    /**
     * A paused, resumed or cancelled transition leaves the scroll position untouched.
     */
    @Override
    public final void onTransitionPause() {
    }

    @Override
    public final void onTransitionStart(Transition2 transition) {
    }

    @Override
    public final void onTransitionResume() {
    }

    @Override
    public final void onTransitionCancel(Transition2 transition) {
    }
}
