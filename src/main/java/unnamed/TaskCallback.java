/*
 * Receives start, success and error notifications, each for a CanvasPainter.
 */
package unnamed;

public interface TaskCallback {
    void onError(CanvasPainter background);

    void onStart(CanvasPainter background);

    void onSuccess(CanvasPainter background);
}
