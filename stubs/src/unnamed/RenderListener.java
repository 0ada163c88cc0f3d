package unnamed;

/** Stand-in for the PDF SDK's internal (renamed) render listener. */
public interface RenderListener {
    void onRender(int[] pages, int first, int second, int third);
}
