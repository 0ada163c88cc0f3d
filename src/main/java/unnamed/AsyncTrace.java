/*
 * Thin wrappers over android.os.Trace async sections. A section is closed by endAsync with the
 * same name and cookie that beginAsync used.
 */
package unnamed;

import android.os.Trace;

public abstract class AsyncTrace {
    public static void beginAsync(final int cookie, final String sectionName) {
        Trace.beginAsyncSection(sectionName, cookie);
    }

    public static void endAsync(final int cookie, final String sectionName) {
        Trace.endAsyncSection(sectionName, cookie);
    }

    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
