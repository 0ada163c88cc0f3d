/*
 * Callback told that a PDF view's visibility changed, given both the previous and the new
 * visibility value.
 */
package unnamed;

public interface PDFViewVisibilityListener {
    void onPDFViewVisibilityChanged(int oldViewVisibility, int newViewVisibility);
}
