/*
 * Passes annotation toolbar callbacks from ToolManager on to the host fragment's
 * toolbarController, doing nothing when the host has none. The toolbar height also comes from that
 * controller, with -1 when there is none. annotationToolbarHeight returns -1 without consulting
 * the host.
 */
package unnamed;

import com.soldebex.pdf.Annot;
import com.soldebex.pdf.tools.ToolManager;

public final class ToolbarListenerAdapter implements ToolManager.AnnotationToolbarListener {
    public final BaseViewerFragment host;

    public ToolbarListenerAdapter(BaseViewerFragment host) {
        super();
        this.host = host;
    }

    @Override
    public final int annotationToolbarHeight() {
        return -1;
    }

    @Override
    public final void inkEditSelected(Annot annot, int idx) {
        com.soldebex.pdf.controls.i controller = this.host.toolbarController;
        // The controller is read from the host on each call, so callbacks that arrive while it is
        // null are dropped.
        if(controller != null) {
            controller.u(annot, idx);
        }
    }

    @Override
    public final void openAnnotationToolbar(ToolManager.ToolMode mode) {
        com.soldebex.pdf.controls.i controller = this.host.toolbarController;
        if(controller != null) {
            controller.w(mode);
        }
    }

    @Override
    public final void openEditToolbar(ToolManager.ToolMode mode) {
        com.soldebex.pdf.controls.i controller = this.host.toolbarController;
        if(controller != null) {
            controller.f(mode);
        }
    }

    @Override
    public final int toolbarHeight() {
        com.soldebex.pdf.controls.j controller = this.host.toolbarController;
        if(controller != null) {
            return controller.g0();
        }

        return -1;
    }

}
