package unnamed;

/** Stand-in for the PDF SDK's internal (renamed) scroll-offset listener. */
public interface OffsetListener {
    void onScrollOffsetChanged(int x, int y);
}
