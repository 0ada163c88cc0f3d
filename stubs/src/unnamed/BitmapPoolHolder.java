package unnamed;

/** Stand-in for the PDF SDK's holder of the shared tile bitmap pool (renamed): the same pool. */
public class BitmapPoolHolder {
    public static final BitmapPool pool = BitmapPools.shared;
}
