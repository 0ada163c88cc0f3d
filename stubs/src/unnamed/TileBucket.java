package unnamed;

import java.util.LinkedHashMap;

/** Stand-in for the PDF SDK's tile set of one page and layer (renamed). */
public class TileBucket {
    public final LinkedHashMap tiles = new LinkedHashMap();
    public final LinkedHashMap items = new LinkedHashMap();
}
