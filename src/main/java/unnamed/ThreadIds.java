/*
 * Static helper returning the id of whichever thread calls it.
 */
package unnamed;

public abstract class ThreadIds {

    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }

}
