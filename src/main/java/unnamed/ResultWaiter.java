/*
 * Runs one of four fixed lookups for the AppContext held by owner and reports through a shared
 * AtomicReference. Kinds 0 and 1 read a long or string config flag for the current settings id,
 * store it, and notify the reference's monitor for a caller waiting on it. Kind 2 and every other
 * value open and prepare an upload session. They then pass the reference, with a metadata bundle
 * or an SGTM client list, to a BalloonShowRunnable run asynchronously.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class ResultWaiter implements Runnable {
    public final int kind;
    /**
     * Serves both as the result holder and as the lock that waiting callers block on.
     */
    public final AtomicReference reference;
    public final DelegateHolder owner;

    /**
     * Fails fast on a null owner; the four-argument constructor stores owner without that check
     * and ignores its boolean.
     */
    public ResultWaiter(DelegateHolder owner, AtomicReference reference, int kind) {
        this.kind = kind;
        this.reference = reference;
        Objects.requireNonNull(owner);
        this.owner = owner;
    }

    public ResultWaiter(DelegateHolder owner, AtomicReference reference, int kind, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.reference = reference;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AtomicReference arLong = reference;
                // The lookup runs while holding the reference's monitor, and notify sits in
                // finally, so a waiter is woken even when the lookup throws; the reference then
                // keeps its prior value.
                synchronized (arLong) {
                    try {
                        AppContext appContext = (AppContext) owner.delegate;
                        Settings sd = appContext.getSettingsHolder();
                        String id = sd.getId();
                        long value = appContext.config.getLong(id, FlagRegistry.LONG_FLAG);
                        arLong.set(value);
                    } finally {
                        // notify wakes a single thread waiting on this reference.
                        arLong.notify();
                    }
                }
                break;
            }
            case 1: {
                AtomicReference arString = reference;
                synchronized (arString) {
                    try {
                        AppContext appContext = (AppContext) owner.delegate;
                        Settings sd = appContext.getSettingsHolder();
                        String id = sd.getId();
                        String value = appContext.config.getString(id, FlagRegistry.STRING_FLAG);
                        arString.set(value);
                    } finally {
                        arString.notify();
                    }
                }
                break;
            }
            case 2: { // Bundle result
                DelegatingHolder holder = owner;
                AppContext appContext = (AppContext) holder.delegate;
                AppMetadata metadata = appContext.metadata;
                AppContext.requireNotNull(metadata);
                Bundle bundle = metadata.bundleHolder.toBundle();
                AppContext appContextAgain = (AppContext) holder.delegate;
                UploadSession uploader = appContextAgain.getUploader();
                AtomicReference resultRef = reference;
                // open and prepare run on this thread before getCurrentInfo; the reference is
                // handed to the task instead of being set here.
                uploader.open();
                uploader.prepare();
                ParcelableApplicationInfo info = uploader.getCurrentInfo(false);
                BalloonShowRunnable task = new BalloonShowRunnable(uploader, resultRef, info, bundle, 9, false);
                uploader.runAsync(task);
                break;
            }
            default: {
                AppContext appContext = (AppContext) owner.delegate;
                UploadSession uploader = appContext.getUploader();
                ParcelableIntList list = ParcelableIntList.of(ClientType.SGTM_CLIENT);
                AtomicReference resultRef = reference;
                uploader.open();
                uploader.prepare();
                ParcelableApplicationInfo info = uploader.getCurrentInfo(false);
                BalloonShowRunnable task = new BalloonShowRunnable(uploader, resultRef, info, list, 10, false);
                uploader.runAsync(task);
                break;
            }
        }
    }
}
