/*
 * Per-client session state: an empty item set, a timeout value, a timeout task bound to this
 * session, and an active flag that starts false.
 */
package unnamed;

import java.util.HashSet;

public final class Session {
    public final CastMediaClient owner;
    public final HashSet items;
    public final long timeout;
    public final TimeoutTask timer;
    public boolean active = false;

    public Session(CastMediaClient castMediaClient, long j) {
        this.owner = castMediaClient;
        this.items = new HashSet();
        this.timeout = j;
        this.timer = new TimeoutTask(1, this);
    }
}
