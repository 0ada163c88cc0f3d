/*
 * Routes CastEventCallback events to a target chosen by kind. Kind 3 treats target as a
 * CastSession and relays every event except onStop to a copy of its listeners. Kinds 0, 1 and 2
 * each react to a single event by calling one method on a volume controller, a linker or a sink. A
 * method whose switch has no case for the current kind does nothing. Kind and target type must
 * agree, because each branch casts target without checking it.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

public final class MultiCallbackAdapter extends CastEventCallback {
    public final Object target;
    /**
     * Selects the switch branch in each callback; only the values 0 to 3 have any effect.
     */
    public final int kind;

    public MultiCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public void onStateChanged(int progress) {
        switch (this.kind) {
            case 3:
                CastSession castSession= (CastSession) target;
                // Iterating a HashSet copy lets listeners add or remove themselves from
                // castSession.listeners during dispatch without disturbing this loop. The copy
                // also drops duplicates and gives no fixed call order.
                HashSet<CastEventCallback> callbacks = new HashSet(castSession.listeners);

                final Iterator iterator = callbacks.iterator();
                while(iterator.hasNext()) {
                    final CastEventCallback callback = (CastEventCallback)iterator.next();
                    callback.onStateChanged(progress);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBuffered(int progress) {
        switch (this.kind) {
            case 3:
                CastSession castSession= (CastSession) target;
                // The session runs handleDisconnection and then notifySessionEnded before any
                // listener receives onBuffered.
                castSession.handleDisconnection(progress);
                castSession.notifySessionEnded(progress);

                HashSet<CastEventCallback> callbacks = new HashSet(castSession.listeners);

                final Iterator iterator = callbacks.iterator();
                while(iterator.hasNext()) {
                    final CastEventCallback callback = (CastEventCallback)iterator.next();
                    callback.onBuffered(progress);

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMetadata(AppMetadata metadata) {
        switch (this.kind) {
            case 3:
                CastSession castSession= (CastSession) target;
                // Every listener receives the same metadata object reference.
                HashSet<CastEventCallback> callbacks = new HashSet(castSession.listeners);

                final Iterator iterator = callbacks.iterator();
                while(iterator.hasNext()) {
                    final CastEventCallback callback = (CastEventCallback)iterator.next();
                    callback.onMetadata(metadata);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFlush() {
        switch (this.kind) {
            case 3:
                CastSession castSession= (CastSession) target;
                HashSet<CastEventCallback> callbacks = new HashSet(castSession.listeners);

                final Iterator iterator = callbacks.iterator();
                while(iterator.hasNext()) {
                    final CastEventCallback callback = (CastEventCallback)iterator.next();
                    callback.onFlush();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete() {
        switch (this.kind) {
            case 0:
                // Kind 0 ignores every event except onComplete, where it calls syncVolume on the
                // controller.
                CastVolumeController controller = (CastVolumeController) target;
                controller.syncVolume();
                break;
            case 1:
                // Kind 1 also acts only on onComplete.
                CastLinker linker = (CastLinker) target;
                linker.notifyChanged();
                break;
            case 3:
                CastSession castSession= (CastSession) target;
                HashSet<CastEventCallback> callbacks = new HashSet(castSession.listeners);

                final Iterator iterator = callbacks.iterator();
                while(iterator.hasNext()) {
                    final CastEventCallback callback = (CastEventCallback)iterator.next();
                    callback.onComplete();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onStop() {
        switch (this.kind) {
            case 2:
                // Kind 2 is the only kind that acts on onStop; kind 3 sessions do not forward
                // onStop to their listeners.
                CastSink sink = (CastSink) target;
                sink.handleStop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgress(int progress) {
        switch (this.kind) {
            case 3:
                CastSession castSession= (CastSession) target;
                // Same fan-out as onStateChanged, with progress passed unchanged to each listener.
                HashSet<CastEventCallback> callbacks = new HashSet(castSession.listeners);

                final Iterator iterator = callbacks.iterator();
                while(iterator.hasNext()) {
                    final CastEventCallback callback = (CastEventCallback)iterator.next();
                    callback.onProgress(progress);
                }
                break;
            default:
                break;
        }
    }
}
