/*
 * Captures the Choreographer of the constructing thread; a static IndexedFactory built with 12 is
 * shared by all instances.
 */
package unnamed;

import android.view.Choreographer;

public final class FrameClock {
    public static final IndexedFactory pool = new IndexedFactory(12);

    public final Choreographer choreographer;

    public FrameClock() {
        this.choreographer = Choreographer.getInstance();
    }
}
