/*
 * Plays two roles depending on what the constructor receives. As a factory, it holds a two-element
 * MessageFactory2 array and sends each message type to the first factory that supports it. As a
 * session listener, it holds a MultiTypeHolder: each callback casts the session to RemoteSession,
 * records a SessionEvent built from a ChunkConfig, and then either sends the session proto (ended
 * and failure callbacks) or attaches the session to the holder's SessionHelper. Calling a method
 * of the other role fails with a ClassCastException.
 */
package unnamed;

import android.text.TextUtils;

public final class CompositeMessageFactory implements MessageFactory2, SessionListener2 {

    // Either a two-element MessageFactory2 array or the MultiTypeHolder receiving session events.
    public final Object factories;


    /**
     * Stores the argument without checking it, so a wrong type surfaces only when a method casts
     * it.
     */
    public CompositeMessageFactory(Object factories) {
        this.factories = factories;
    }

    @Override
    public boolean supports(Class cls) {
        // Checks both factories in index order and stops at the first match; false only when
        // neither supports the type.
        for (int i = 0; i < 2; i++) {
            if (((MessageFactory2[]) this.factories)[i].supports(cls)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public MessageTypeInfo getSchema(Class messageType) {
        // The first supporting factory wins, so if both support a type, index 0 supplies the
        // schema.
        for (int i = 0; i < 2; i++) {
            MessageFactory2 factory = ((MessageFactory2[]) this.factories)[i];
            if (factory.supports(messageType)) {
                return factory.getSchema(messageType);
            }
        }
        // Reached only when neither factory supports the type; the return below satisfies the
        // compiler after the throw helper.
        ExceptionThrower.throwUnsupported("No factory is available for message type: " + messageType.getName());
        return null;
    }

    @Override
    public void onSessionEnded(ManagedSession session, int i) {
        RemoteSession castSession = (RemoteSession) session;
        ChunkConfig chunkConfig = new ChunkConfig(9, 26);
        chunkConfig.errorCode = i;
        MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.factories;
        // The event's finalState is true only when the holder's SessionStatus state equals 2 at
        // the time the session ends.
        chunkConfig.finalState = ((SessionStatus) multiTypeHolder.buffer).state == 2;
        multiTypeHolder.addSessionEvent(new SessionEvent(chunkConfig));
        // Ending sends the accumulated session proto right away instead of attaching the session
        // to the helper.
        multiTypeHolder.sendSessionProto();
    }

    @Override
    public void onSessionEnding(ManagedSession session) {
        RemoteSession castSession = (RemoteSession) session;
    }

    @Override
    public void onSessionResumeFailed(ManagedSession session, int i) {
        RemoteSession castSession = (RemoteSession) session;
        // Like the other failure callbacks, this copies the error code into the event and sends
        // the proto without touching the helper.
        ChunkConfig chunkConfig = new ChunkConfig(8, 26);
        chunkConfig.errorCode = i;
        SessionEvent sessionEvent = new SessionEvent(chunkConfig);
        MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.factories;
        multiTypeHolder.addSessionEvent(sessionEvent);
        multiTypeHolder.sendSessionProto();
    }

    @Override
    public void onSessionResumed(ManagedSession session, boolean z) {
        RemoteSession castSession = (RemoteSession) session;
        ChunkConfig chunkConfig = new ChunkConfig(4, 26);
        SessionEvent sessionEvent = new SessionEvent(chunkConfig);
        MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.factories;
        multiTypeHolder.addSessionEvent(sessionEvent);
        SessionHelper sessionHelper = (SessionHelper) multiTypeHolder.helper;
        ViewDragCallback.checkNotNull(sessionHelper);
        // A resumed session is attached again so the helper follows the current session.
        sessionHelper.attach(castSession);
    }

    @Override
    public void onSessionResuming(ManagedSession session, String str) {
        RemoteSession castSession = (RemoteSession) session;
        ChunkConfig chunkConfig = new ChunkConfig(7, 26);
        SessionEvent sessionEvent = new SessionEvent(chunkConfig);
        MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.factories;
        multiTypeHolder.addSessionEvent(sessionEvent);
        SessionHelper sessionHelper = (SessionHelper) multiTypeHolder.helper;
        ViewDragCallback.checkNotNull(sessionHelper);
        sessionHelper.attach(castSession);
        SessionHelper sessionHelper2 = (SessionHelper) multiTypeHolder.helper;
        ViewDragCallback.checkNotNull(sessionHelper2);
        String str2 = sessionHelper2.activeId;
        // The first reported id is adopted; a later, different id ends the helper with 4. For
        // example, activeId "a" and str "b" calls end(4), while "a" and "a" leaves everything
        // unchanged.
        if (str2 == null) {
            sessionHelper2.activeId = str;
            return;
        }
        if (!TextUtils.equals(str, str2)) {
            sessionHelper2.end(4);
        }
    }

    @Override
    public void onSessionStartFailed(ManagedSession session, int i) {
        RemoteSession castSession = (RemoteSession) session;
        ChunkConfig chunkConfig = new ChunkConfig(5, 26);
        // Start failures carry their error code and are sent at once, since no session is attached
        // afterwards.
        chunkConfig.errorCode = i;
        SessionEvent sessionEvent = new SessionEvent(chunkConfig);
        MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.factories;
        multiTypeHolder.addSessionEvent(sessionEvent);
        multiTypeHolder.sendSessionProto();
    }

    @Override
    public void onSessionStarted(ManagedSession session, String str) {
        RemoteSession castSession = (RemoteSession) session;
        int shifted = 5 << 4;
        ChunkConfig chunkConfig = new ChunkConfig(4, 26);
        SessionEvent sessionEvent = new SessionEvent(chunkConfig);
        MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.factories;
        multiTypeHolder.addSessionEvent(sessionEvent);
        SessionHelper sessionHelper = (SessionHelper) multiTypeHolder.helper;
        ViewDragCallback.checkNotNull(sessionHelper);
        sessionHelper.attach(castSession);
        SessionHelper sessionHelper2 = (SessionHelper) multiTypeHolder.helper;
        ViewDragCallback.checkNotNull(sessionHelper2);
        String str2 = sessionHelper2.activeId;
        // Uses the same id logic as onSessionResuming: adopt the id when none is set, and end with
        // 4 on a mismatch.
        if (str2 == null) {
            sessionHelper2.activeId = str;
            return;
        }
        if (!TextUtils.equals(str, str2)) {
            sessionHelper2.end(4);
        }
    }

    @Override
    public void onSessionStarting(ManagedSession session) {
        RemoteSession castSession = (RemoteSession) session;
        ChunkConfig chunkConfig = new ChunkConfig(2, 26);
        MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.factories;
        // Captures whether the status state is 2 before the session is attached.
        chunkConfig.finalState = ((SessionStatus) multiTypeHolder.buffer).state == 2;
        multiTypeHolder.addSessionEvent(new SessionEvent(chunkConfig));
        SessionHelper sessionHelper = (SessionHelper) multiTypeHolder.helper;
        ViewDragCallback.checkNotNull(sessionHelper);
        sessionHelper.attach(castSession);
        // Gives the starting session the holder's target as its options.
        castSession.options = (SessionOptions) multiTypeHolder.target;
    }

    @Override
    public void onSessionSuspended(ManagedSession session, int i) {
        RemoteSession castSession = (RemoteSession) session;
        ChunkConfig chunkConfig = new ChunkConfig(6, 26);
        chunkConfig.errorCode = i;
        SessionEvent sessionEvent = new SessionEvent(chunkConfig);
        MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.factories;
        multiTypeHolder.addSessionEvent(sessionEvent);
        SessionHelper sessionHelper = (SessionHelper) multiTypeHolder.helper;
        ViewDragCallback.checkNotNull(sessionHelper);
        // Suspension records the reason code and reattaches the session but does not send the
        // proto.
        sessionHelper.attach(castSession);
    }
}
