package unnamed;

/** Stand-in for the PDF SDK's text selection of a page (renamed), wrapping a native handle. */
public class PageSelection {
    public final long handle;

    public PageSelection(long handle) {
        this.handle = handle;
    }
}
