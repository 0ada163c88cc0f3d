package unnamed;

/**
 * Stand-in for the PDF SDK's note zoom controller (renamed), with the zoom levels and state that
 * ZoomGestureListener steps through. Nothing in the app shows a note pager.
 */
public class AnnotNoteController implements PagerListener {
    public static float[] zoomLevels = {1.0f};
    public static int maxZoomIndex = 0;
    public float scale = 1.0f;
    public float levelScale = 1.0f;
    public float threshold = 1.25f;
    public int zoomIndex;
    public boolean zoomingIn;

    public void applyZoom(PagerView view) {
    }
}
