// Stand-in for the not-served swipe-reveal-layout library: see SwipeRevealLayout.java.
// Keeps the open/closed state of each row by id across view recycling (1 open, 0 closed).
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.Map;

public class ViewBinderHelper {
    /**
     * In the library these are private, the map synchronized and openOnlyOne set through
     * setOpenOnlyOne; here both are public fields and the map is a plain HashMap.
     */
    public Map<String, Integer> mapStates = new HashMap<>();
    public boolean openOnlyOne;
    private final Map<String, SwipeRevealLayout> mapLayouts = new HashMap<>();

    public void bind(SwipeRevealLayout layout, String id) {
        mapLayouts.values().remove(layout);
        mapLayouts.put(id, layout);
        layout.mBinder = this;
        layout.mId = id;
        Integer state = mapStates.get(id);
        if (state != null && state == 1)
            layout.open(false);
        else
            layout.close(false);
    }

    public void openLayout(String id) {
        setState(id, true);
        SwipeRevealLayout layout = mapLayouts.get(id);
        if (layout != null)
            layout.open(true);
    }

    public void closeLayout(String id) {
        setState(id, false);
        SwipeRevealLayout layout = mapLayouts.get(id);
        if (layout != null)
            layout.close(true);
    }

    void setState(String id, boolean open) {
        if (open && openOnlyOne) {
            for (String key : mapStates.keySet())
                mapStates.put(key, 0);
            for (Map.Entry<String, SwipeRevealLayout> e : mapLayouts.entrySet())
                if (!e.getKey().equals(id))
                    e.getValue().close(true);
        }
        mapStates.put(id, open ? 1 : 0);
    }
}
