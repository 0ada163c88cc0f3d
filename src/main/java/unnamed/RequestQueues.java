/*
 * Holds two lists, requests and responses, both empty at creation, along with the RedactionMode
 * passed in.
 */
package unnamed;

import java.util.ArrayList;

public final class RequestQueues {
    public final ArrayList requests = new ArrayList();

    public final ArrayList responses = new ArrayList();

    public final RedactionMode owner;

    public RequestQueues(final RedactionMode rp) {
        this.owner = rp;
    }
}
