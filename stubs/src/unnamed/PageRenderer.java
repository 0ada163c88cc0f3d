package unnamed;

/** Stand-in for the PDF SDK's per-canvas renderer (renamed), a render buffer of one canvas. */
public class PageRenderer extends PageBuffer {
    public final int canvasId;

    public PageRenderer(int canvasId) {
        this.canvasId = canvasId;
    }
}
