package unnamed;

import android.os.Trace;

public abstract class AsyncTrace {
    public static void beginAsync(final int n, final String s) {
        Trace.beginAsyncSection(s, n);
    }

    public static void endAsync(final int n, final String s) {
        Trace.endAsyncSection(s, n);
    }

    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
