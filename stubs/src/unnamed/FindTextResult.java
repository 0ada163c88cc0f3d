package unnamed;

/** Stand-in for the PDF SDK's find-text result (renamed), wrapping a handle of the native core. */
public class FindTextResult {
    public final long handle;

    public FindTextResult(long handle) {
        this.handle = handle;
    }
}
