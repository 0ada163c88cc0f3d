/*
 * Callback interface receiving integer progress updates, retry notices and a completion notice.
 */
package unnamed;

public interface PlaybackEventSink {
    public void onProgress(int i);

    public void onRetry();

    public void onComplete();
}
