/*
 * Routes both start and stop to the target's update, so they refresh it the same way; reset does
 * nothing.
 */
package unnamed;

public final class PlaybackCallbackAdapter implements PlaybackCallback {
    public final CallbackTarget target;

    public PlaybackCallbackAdapter(CallbackTarget callbackTarget) {
        this.target = callbackTarget;
    }

    @Override // unnamed.PlaybackCallback
    public final void onStart() {
        this.target.update();
    }

    @Override // unnamed.PlaybackCallback
    public final void onStop() {
        this.target.update();
    }

    @Override // unnamed.PlaybackCallback
    public final void onReset() {
    }
}
