package unnamed;

/**
 * Stand-in for the PDF SDK's tile bitmap pool (renamed): PDFViewCtrl turns it off while memory is
 * purged and empties it. Tile bitmaps go through BitmapRecycler, so this pool holds none itself.
 */
public class BitmapPool {
    public boolean enabled = true;

    public void clear() {
        BitmapRecycler.instance.recycleAll();
    }

    public void flush() {
        clear();
    }
}
