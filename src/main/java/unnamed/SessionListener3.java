/*
 * Callback interface for DownloadManager2 events; every method has an empty default, so
 * implementers override only what they need.
 */
package unnamed;

public interface SessionListener3 {
    default void onStart(DownloadManager2 manager) {}
    default void onStop(DownloadManager2 manager) {}
    default void onEnter(DownloadManager2 manager, DownloadState state) {}
    default void onExit(DownloadManager2 manager, DownloadState state) {}

    default void onVisibilityChanged(DownloadManager2 manager, boolean visibility) {}
}
