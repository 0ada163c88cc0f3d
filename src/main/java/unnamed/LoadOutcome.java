/*
 * Value holder for a load result: its download state, whether loading finished, and the items
 * loaded.
 */
package unnamed;

import java.util.ArrayList;

public final class LoadOutcome {
    public final DownloadState status;
    public final boolean finished;
    public final ArrayList items;

    public LoadOutcome(DownloadState status, boolean finished, ArrayList items, Exception error) {
        this.status = status;
        this.finished = finished;
        this.items = items;
    }
}
