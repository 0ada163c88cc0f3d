/*
 * Supplies a fixed rectangle as a transition's epicenter; the mode chosen at construction decides
 * whether an empty rectangle is returned as is (mode 0) or replaced by null.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public final class EpicenterRectCallback extends Transition.EpicenterCallback {
    public final int mode;
    public final Rect epicenter;

    public EpicenterRectCallback(int mode, Rect epicenter) {
        this.mode = mode;
        this.epicenter = epicenter;
    }

    @Override // android.transition.Transition.EpicenterCallback
    public final Rect onGetEpicenter(Transition transition) {
        Rect rect;
        switch(this.mode) {
            case 0:
                rect = this.epicenter;
                break;
            default:
                rect = this.epicenter;
                // Any mode other than 0 returns null for a rect with zero width or height.
                if (rect.isEmpty()) {
                    return null;
                }
                return rect;
        }
        return rect;
    }
}
