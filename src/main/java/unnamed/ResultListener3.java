/*
 * Callback that receives a media source together with its timeline.
 */
package unnamed;

public interface ResultListener3 {
    void onResult(MediaSource mediaSource, Timeline timeline);
}
