/*
 * Writes each message passed to setTag as one line on its target, which is a PrintStream when mode
 * is 0 and a PrintWriter for any other mode.
 */
package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class LineWriterAdapter extends ParcelAndViewUtils {
    public final int mode;
    public final Object target;

    public LineWriterAdapter(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override // unnamed.ParcelAndViewUtils
    public final void setTag(String message) {
        int i = this.mode;
        Object obj = this.target;
        // The target is cast on every call, so a target that does not match the mode fails with
        // ClassCastException in setTag, not at construction.
        switch (i) {
            case 0:
                ((PrintStream) obj).println((Object) message);
                return;
            default:
                ((PrintWriter) obj).println((Object) message);
                return;
        }
    }
}
