/*
 * Listener extending BaseListener with one callback that receives the changed time as a long.
 */
package unnamed;

public interface TimeListener extends BaseListener {
    void onTimeChanged(long j);
}
