/*
 * Callbacks for one transfer, identified by an int id and its payload; only onError must be
 * implemented, and every other event defaults to doing nothing.
 */
package unnamed;

public interface TransferListener {

    void onError(int id, ReportPayload payload, Exception exception);

    default void onStarted(int id, ReportPayload payload) {
    }

    default void onResumed(int id, ReportPayload payload) {
    }

    default void onProgress(int id, ReportPayload payload, int bytes) {
    }

    default void onCancelled(int id, ReportPayload payload) {
    }

    default void onCompleted(int id, ReportPayload payload) {
    }
}
