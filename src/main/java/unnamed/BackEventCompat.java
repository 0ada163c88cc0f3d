/*
 * Copies a platform BackEvent's touch X, touch Y, progress and swipe edge into final fields. Each
 * value is read once through BackEventHelper.INSTANCE when the object is built, so later reads
 * never go back to the event. toString prints all four values.
 */
package unnamed;

import android.window.BackEvent;

public final class BackEventCompat {
    public final float touchX;
    public final float touchY;
    public final float progress;
    public final int swipeEdge;

    public BackEventCompat(BackEvent backEvent) {
        // getClass() throws NullPointerException at once for a null event, before any helper call
        // is made.
        backEvent.getClass();
        float touchX = BackEventHelper.INSTANCE.touchX(backEvent);
        float touchY = BackEventHelper.INSTANCE.touchY(backEvent);
        float progress = BackEventHelper.INSTANCE.progress(backEvent);
        int swipeEdge = BackEventHelper.INSTANCE.swipeEdge(backEvent);
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BackEventCompat{touchX=");
        sb.append(this.touchX);
        sb.append(", touchY=");
        sb.append(this.touchY);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", swipeEdge=");
        return ConfigFlagUtil.appendInt(sb, this.swipeEdge, '}');
    }
}
