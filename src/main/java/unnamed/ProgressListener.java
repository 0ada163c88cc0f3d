/*
 * Callback that receives a progress value and the total it is measured against, both as longs.
 */
package unnamed;

public interface ProgressListener {
    void onProgressUpdated(long progress, long total);
}
