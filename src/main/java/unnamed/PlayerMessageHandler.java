/*
 * Handler callback whose type picks one of three kinds of target. Type 0 drives a media source:
 * message 0 prepares its data manager, and a preparation failure comes back as message 1. Message
 * 1 reports the error once to the playback handler and hands it to the manager's event handler.
 * Type 1 applies download state updates and notifies the download manager's listeners. Any other
 * type walks a route's listener entries and delivers pending flags, stopping early when a new
 * message 0 is queued.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.media3.exoplayer.ExoPlaybackException;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public final class PlayerMessageHandler implements Handler.Callback {
    public final int type;
    public final Object target;

    public PlayerMessageHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        int type = this.type;
        boolean handled = true;
        Object target = this.target;
        switch (type) {
            case 0:
                SourceHolder sourceHolder = (SourceHolder) target;
                MediaDataManager mediaDataManager = sourceHolder.mediaDataManager;
                // Once an error has been reported, every message is left unhandled, so a failed
                // source does no further preparation.
                if (sourceHolder.errorReported) {
                    return false;
                }
                int what = message.what;
                if (what == 0) {
                    try {
                        if (false) {
                            throw (ExoPlaybackException) null;
                        }
                        mediaDataManager.prepare();
                        return true;
                    } catch (ExoPlaybackException e) {
                        // The failure is wrapped in an IOException and sent back as message 1
                        // rather than handled here, so reporting goes through the what == 1 branch
                        // below.
                        sourceHolder.loaderHandler.obtainMessage(1, new IOException(e)).sendToTarget();
                        return true;
                    }
                } else if (what != 1) {
                    return false;
                } else {
                    // errorReported is set before message 3 is sent, so only the first error
                    // reaches the playback handler.
                    if (!sourceHolder.errorReported) {
                        sourceHolder.errorReported = true;
                        sourceHolder.playbackHandler.sendEmptyMessage(3);
                    }
                    Object obj = message.obj;
                    int level = MainHandlerFactory.level;
                    IOException error = (IOException) obj;
                    mediaDataManager.eventHandler.post(new IndexedRunnable(20, mediaDataManager, error));
                    return true;
                }
            case 1:
                DownloadManager2 downloadManager = (DownloadManager2) target;
                CopyOnWriteArraySet listeners = downloadManager.listeners;
                int messageType = message.what;
                if (messageType == 0) {
                    // Message 0 replaces the download list with an unmodifiable view of
                    // message.obj and calls onStop on each listener. Listeners are notified again
                    // only when updateStopState returns true.
                    downloadManager.downloads = Collections.unmodifiableList((List) message.obj);
                    boolean updateStopState = downloadManager.updateStopState();
                    Iterator stopIterator = listeners.iterator();
                    while (stopIterator.hasNext()) {
                        SessionListener3 listener = (SessionListener3) stopIterator.next();
                        listener.onStop(downloadManager);
                    }
                    if (updateStopState) {
                        downloadManager.notifyListeners();
                    }
                } else if (messageType == 1) {
                    int delta = message.arg1;
                    int newActiveCount = message.arg2;
                    // arg1 is subtracted from stateVersion and arg2 becomes activeCount. onStart
                    // fires only when both are 0: stateVersion 2 with arg1 2 and arg2 0 fires it,
                    // while arg2 1 does not.
                    int stateVersion = downloadManager.stateVersion -= delta;
                    downloadManager.activeCount = newActiveCount;
                    if (newActiveCount == 0 && stateVersion == 0) {
                        Iterator startIterator = listeners.iterator();
                        while (startIterator.hasNext()) {
                            SessionListener3 listener = (SessionListener3) startIterator.next();
                            listener.onStart(downloadManager);
                        }
                    }
                } else if (messageType == 2) {
                    LoadOutcome loadOutcome = (LoadOutcome) message.obj;
                    downloadManager.downloads = Collections.unmodifiableList(loadOutcome.items);
                    DownloadState downloadState = loadOutcome.status;
                    boolean updateStopState = downloadManager.updateStopState();
                    // A finished outcome sends onExit with its status to each listener; an
                    // unfinished one sends onEnter.
                    if (loadOutcome.finished) {
                        Iterator exitIterator = listeners.iterator();
                        while (exitIterator.hasNext()) {
                            SessionListener3 listener = (SessionListener3) exitIterator.next();
                            listener.onExit(downloadManager, downloadState);
                        }
                    } else {
                        Iterator enterIterator = listeners.iterator();
                        while (enterIterator.hasNext()) {
                            SessionListener3 listener = (SessionListener3) enterIterator.next();
                            listener.onEnter(downloadManager, downloadState);
                        }
                    }
                    if (updateStopState) {
                        downloadManager.notifyListeners();
                    }
                } else {
                    // An unknown message type goes to Preconditions2.fail and, if that returns, is
                    // reported as unhandled.
                    Preconditions2.fail();
                    handled = false;
                }
                return handled;
            default:
                RouteWrapper routeWrapper = (RouteWrapper) target;
                Iterator entryIterator = routeWrapper.entries.iterator();
                while (entryIterator.hasNext()) {
                    ListenerEntry entry = (ListenerEntry) entryIterator.next();
                    IterationCallback callback = (IterationCallback) routeWrapper.callback;
                    // Only entries that are not released and have pending work are delivered. The
                    // builder is swapped for a fresh one and the flag is cleared before the
                    // callback, so the listener receives exactly the flags gathered up to this
                    // point.
                    if (!entry.released && entry.needsIteration) {
                        EventFlags flags = entry.flagsBuilder.build();
                        entry.flagsBuilder = new ResourceHolder(5, false);
                        entry.needsIteration = false;
                        callback.onIteration(entry.listener, flags);
                    }
                    // Checked after every entry: once another message 0 is queued, the walk stops
                    // and the remaining entries keep needsIteration set.
                    if (((MessageQueue) routeWrapper.queue).handler.hasMessages(0)) {
                        break;
                    }
                }
                return true;
        }
    }
}
