/*
 * Runs repository-backed actions asynchronously and returns each one as a FutureInterface.
 * loadDocument, handleUriEvent and openUri each create a task bound to this handler, plus the URI
 * and input event where given. Each launches it with Launcher.async on a new scope built from the
 * default dispatcher, then wraps the result with FutureAdapters.asFuture. Each call creates its
 * own scope.
 */
package unnamed;

import android.net.Uri;
import android.view.InputEvent;

public final class UriActionHandler {
    public final ActionRepository repository;

    public UriActionHandler(ActionRepository repository) {
        this.repository = repository;
    }

    public FutureInterface loadDocument() {
        return FutureAdapters.asFuture(Launcher.async(ScopeUtils.create(DefaultsHolder.dispatcher), null, new SuspendTask(this, null, 5), 3));
    }

    public FutureInterface loadSnapshot(SnapshotRequest request) {
        throw null;
    }

    public FutureInterface saveSnapshot(SnapshotSaveRequest request) {
        throw null;
    }

    public FutureInterface handleUriEvent(Uri uri, InputEvent event) {
        // A null URI throws at once, before any task is launched.
        uri.getClass();
        return FutureAdapters.asFuture(Launcher.async(ScopeUtils.create(DefaultsHolder.dispatcher), null, new UriEventTask(this, uri, event, null, 8), 3));
    }

    public FutureInterface openUri(Uri uri) {
        uri.getClass();
        return FutureAdapters.asFuture(Launcher.async(ScopeUtils.create(DefaultsHolder.dispatcher), null, new FetchResourceAction(this, uri, null, 12), 3));
    }

    public FutureInterface observeEvents(EventRequest request) {
        throw null;
    }

    public FutureInterface observeState(StateRequest request) {
        throw null;
    }
}
