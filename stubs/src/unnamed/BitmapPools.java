package unnamed;

/** Stand-in for the PDF SDK's holder of the shared tile bitmap pool (renamed). */
public class BitmapPools {
    public static final BitmapPool shared = new BitmapPool();
}
