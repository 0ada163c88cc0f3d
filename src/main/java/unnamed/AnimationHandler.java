/*
 * Subclass of DatabaseEventBus whose only behaviour is passing its Handler to the superclass
 * constructor.
 */
package unnamed;

import android.os.Handler;

public final class AnimationHandler extends DatabaseEventBus {

    public AnimationHandler(Handler handler) {
        super(handler);
    }


}
