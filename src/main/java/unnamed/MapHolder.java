package unnamed;

import java.util.HashMap;

public final class MapHolder {
    public static final MapHolder INSTANCE = new MapHolder();
    static {
        // Reading the field forces StaticMaps to be initialized.
        HashMap map = StaticMaps.map;
    }
}
