package unnamed;

import java.util.HashMap;

public abstract class FontWeightMap {
    /**
     * The keywords bolder and lighter map to 1 and -1, outside the 100 to 900 range of the other
     * entries.
     */
    public static final HashMap<String, Integer> WEIGHTS = new HashMap<>(13);
    
    static {
        (WEIGHTS).put("normal", 400);
        (WEIGHTS).put("bold", 700);
        (WEIGHTS).put("bolder", 1);
        (WEIGHTS).put("lighter", -1);
        (WEIGHTS).put("100", 100);
        (WEIGHTS).put("200", 200);
        (WEIGHTS).put("300", 300);
        (WEIGHTS).put("400", 400);
        (WEIGHTS).put("500", 500);
        (WEIGHTS).put("600", 600);
        (WEIGHTS).put("700", 700);
        (WEIGHTS).put("800", 800);
        (WEIGHTS).put("900", 900);
    }
}
