/*
 * Receives binder transactions for the Cast framework's ISessionManagerListener interface and
 * forwards them to a SessionListener2. onTransact switches on the transaction code. Code 1 replies
 * with the listener wrapped as a binder. Codes 2 to 10 read a wrapped session, sometimes followed
 * by a string, int or boolean, and call the matching listener callback only when the unwrapped
 * session is a CastSession. Code 11 replies with a fixed integer, and any other code is reported
 * as not handled. The listener and the accepted session class are fixed at construction.
 */
package unnamed;

import android.os.Parcel;

public final class SessionManagerListenerStub extends AbstractOptions {
    /**
     * May be null; callbacks are then skipped, but the transaction is still answered as
     * successful.
     */
    public final SessionListener2 listener;
    /**
     * Always CastSession.class; sessions of any other type are acknowledged but never delivered.
     */
    public final Class sessionClass;

    public SessionManagerListenerStub(SessionListener2 sessionListener) {
        super("com.google.android.gms.cast.framework.ISessionManagerListener", 2);
        this.listener = sessionListener;
        this.sessionClass = CastSession.class;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply) {
        SessionManagerListenerStub sessionManagerListenerStub;
        Class cls;
        SessionBase session;
        switch (code) {
            case 1:
                SessionListener2 sessionListener = this.listener;
                // The reply holds the no-exception header followed by the listener's binder.
                BinderObjectWrapper listenerWrapper = new BinderObjectWrapper(sessionListener);
                reply.writeNoException();
                ParcelUtils.writeStrongBinder(reply, listenerWrapper);
                return true;
            case 2:
                IObjectWrapper startingWrapper = BinderObjectWrapper.asInterface(parcel.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(parcel);
                session = (SessionBase) BinderObjectWrapper.unwrap(startingWrapper);
                cls = this.sessionClass;
                // isInstance is false for null, so an unwrapped null session is dropped here
                // without a callback.
                if (cls.isInstance(session)) {
                    sessionManagerListenerStub = this;
                    if (sessionManagerListenerStub.listener != null) {
                        sessionManagerListenerStub.listener.onSessionStarting((SessionBase) cls.cast(session));
                    }
                    reply.writeNoException();
                    return true;
                }
                break;
            case 3:
                IObjectWrapper startedWrapper = BinderObjectWrapper.asInterface(parcel.readStrongBinder());
                // The string is passed through as read and may be null.
                String readString = parcel.readString();
                ParcelUtils.enforceNoDataAvail(parcel);
                session = (SessionBase) BinderObjectWrapper.unwrap(startedWrapper);
                cls = this.sessionClass;
                if (cls.isInstance(session)) {
                    sessionManagerListenerStub = this;
                    if (sessionManagerListenerStub.listener != null) {
                        sessionManagerListenerStub.listener.onSessionStarted((SessionBase) cls.cast(session), readString);
                    }
                    reply.writeNoException();
                    return true;
                }
                break;
            case 4:
                IObjectWrapper startFailedWrapper = BinderObjectWrapper.asInterface(parcel.readStrongBinder());
                // The int is passed to the callback unchanged.
                int startError = parcel.readInt();
                ParcelUtils.enforceNoDataAvail(parcel);
                session = (SessionBase) BinderObjectWrapper.unwrap(startFailedWrapper);
                cls = this.sessionClass;
                if (cls.isInstance(session)) {
                    sessionManagerListenerStub = this;
                    if (sessionManagerListenerStub.listener != null) {
                        sessionManagerListenerStub.listener.onSessionStartFailed((SessionBase) cls.cast(session), startError);
                    }
                    reply.writeNoException();
                    return true;
                }
                break;
            case 5:
                IObjectWrapper endingWrapper = BinderObjectWrapper.asInterface(parcel.readStrongBinder());
                ParcelUtils.enforceNoDataAvail(parcel);
                session = (SessionBase) BinderObjectWrapper.unwrap(endingWrapper);
                cls = this.sessionClass;
                if (cls.isInstance(session)) {
                    sessionManagerListenerStub = this;
                    if (sessionManagerListenerStub.listener != null) {
                        sessionManagerListenerStub.listener.onSessionEnding((SessionBase) cls.cast(session));
                    }
                    reply.writeNoException();
                    return true;
                }
                break;
            case 6:
                IObjectWrapper endedWrapper = BinderObjectWrapper.asInterface(parcel.readStrongBinder());
                int endError = parcel.readInt();
                ParcelUtils.enforceNoDataAvail(parcel);
                session = (SessionBase) BinderObjectWrapper.unwrap(endedWrapper);
                cls = this.sessionClass;
                if (cls.isInstance(session)) {
                    sessionManagerListenerStub = this;
                    if (sessionManagerListenerStub.listener != null) {
                        sessionManagerListenerStub.listener.onSessionEnded((SessionBase) cls.cast(session), endError);
                    }
                    reply.writeNoException();
                    return true;
                }
                break;
            case 7:
                IObjectWrapper resumingWrapper = BinderObjectWrapper.asInterface(parcel.readStrongBinder());
                String readString2 = parcel.readString();
                ParcelUtils.enforceNoDataAvail(parcel);
                session = (SessionBase) BinderObjectWrapper.unwrap(resumingWrapper);
                cls = this.sessionClass;
                if (cls.isInstance(session)) {
                    sessionManagerListenerStub = this;
                    if (sessionManagerListenerStub.listener != null) {
                        sessionManagerListenerStub.listener.onSessionResuming((SessionBase) cls.cast(session), readString2);
                    }
                    reply.writeNoException();
                    return true;
                }
                break;
            case 8:
                IObjectWrapper resumedWrapper = BinderObjectWrapper.asInterface(parcel.readStrongBinder());
                int marker = ParcelUtils.INIT_MARKER;
                // Any nonzero int reads as true: 0 gives false, while 1 or 5 give true.
                boolean wasSuspended = parcel.readInt() != 0;
                ParcelUtils.enforceNoDataAvail(parcel);
                session = (SessionBase) BinderObjectWrapper.unwrap(resumedWrapper);
                cls = this.sessionClass;
                if (cls.isInstance(session)) {
                    sessionManagerListenerStub = this;
                    if (sessionManagerListenerStub.listener != null) {
                        sessionManagerListenerStub.listener.onSessionResumed((SessionBase) cls.cast(session), wasSuspended);
                    }
                    reply.writeNoException();
                    return true;
                }
                break;
            case 9:
                IObjectWrapper resumeFailedWrapper = BinderObjectWrapper.asInterface(parcel.readStrongBinder());
                // The int is passed to onSessionResumeFailed unchanged.
                int resumeError = parcel.readInt();
                ParcelUtils.enforceNoDataAvail(parcel);
                session = (SessionBase) BinderObjectWrapper.unwrap(resumeFailedWrapper);
                cls = this.sessionClass;
                if (cls.isInstance(session)) {
                    sessionManagerListenerStub = this;
                    if (sessionManagerListenerStub.listener != null) {
                        sessionManagerListenerStub.listener.onSessionResumeFailed((SessionBase) cls.cast(session), resumeError);
                    }
                    reply.writeNoException();
                    return true;
                }
                break;
            case 10:
                IObjectWrapper suspendedWrapper = BinderObjectWrapper.asInterface(parcel.readStrongBinder());
                // The int is passed to onSessionSuspended unchanged.
                int suspendReason = parcel.readInt();
                ParcelUtils.enforceNoDataAvail(parcel);
                session = (SessionBase) BinderObjectWrapper.unwrap(suspendedWrapper);
                cls = this.sessionClass;
                if (cls.isInstance(session)) {
                    sessionManagerListenerStub = this;
                    if (sessionManagerListenerStub.listener != null) {
                        sessionManagerListenerStub.listener.onSessionSuspended((SessionBase) cls.cast(session), suspendReason);
                    }
                    reply.writeNoException();
                    return true;
                }
                break;
            case 11:
                reply.writeNoException();
                // The fixed integer follows the no-exception header and is written whether or not
                // a listener is set.
                reply.writeInt(12451000);
                return true;
            default:
                // Unknown codes write nothing to the reply and report the transaction as not
                // handled.
                return false;
        }
        // Reached only when the session fails the CastSession check, so the transaction is
        // acknowledged without any callback.
        reply.writeNoException();
        return true;
    }
}
