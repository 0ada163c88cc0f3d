/*
 * Runs a media session's pending play/pause handling when a message with what equal to 1 arrives,
 * but only while this handler's owner is still the callback registered on the session.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class CallbackHandler extends Handler {
    public final SessionCallbackHolder owner;

    public CallbackHandler(SessionCallbackHolder owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        SessionRef token;
        SessionCallbackHolder holder;
        CallbackHandler handler;
        synchronized (this.owner.mLock) {
            token = this.owner.mSessionImpl.get();
            holder = this.owner;
            handler = holder.mCallbackHandler;
        }
        // Each field is read under its own object's lock. The message is dropped if the session
        // now has another callback or the owner has no handler. The message object is the current
        // caller only during the play/pause handling.
        if (token != null) {
            ImplHolder session2 = (ImplHolder) token;
            SessionCallbackHolder callback;
            synchronized (session2.lock) {
                callback = session2.callback;
            }
            if (holder != callback || handler == null) {
                return;
            }
            PlaybackMessage messageImpl = (PlaybackMessage) msg.obj;
            token.setCurrentCaller(messageImpl);
            this.owner.handleMediaPlayPauseIfPendingOnHandler(token, handler);
            token.setCurrentCaller(null);
        }
    }
}
