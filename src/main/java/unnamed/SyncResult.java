/*
 * Outcomes of a sync attempt: success, transient or fatal error, or invalid payload.
 */
package unnamed;

public enum SyncResult {
    OK,
    TRANSIENT_ERROR,
    FATAL_ERROR,
    INVALID_PAYLOAD;

    private SyncResult() {
    }
}
