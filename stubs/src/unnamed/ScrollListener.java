package unnamed;

/** Stand-in for the PDF SDK's internal (renamed) canvas-size listener. */
public interface ScrollListener {
    void onCanvasSizeChanged();
}
