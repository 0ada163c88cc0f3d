/*
 * Stateless singleton that turns Z drawing support on or off for a canvas through CanvasHelper,
 * depending on the flag.
 */
package unnamed;

import android.graphics.Canvas;

public final class CanvasRenderer {

    public static final CanvasRenderer INSTANCE = new CanvasRenderer();

    public final void drawCanvas(Canvas canvas, boolean enableZ) {
        if (enableZ) {
            CanvasHelper.enableZ(canvas);
        } else {
            CanvasHelper.disableZ(canvas);
        }
    }


}
