/*
 * Holds the clocks, event store and config of a process-wide runtime and builds transport jobs for
 * a backend. initialize must run before getInstance, since the holder field stays null until then
 * and getInstance reports "Not initialized!". The constructor also queues a task on the executor
 * of the download storage.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class TransportRuntime {
    public static volatile ClosableHolder instance;
    public final RuntimeConfig config;
    public final EventStore eventStore;
    public final Clock uptimeClock;
    public final Clock wallClock;

    public TransportRuntime(Clock uptimeClock, Clock wallClock, EventStore eventStore, RuntimeConfig config, DownloadStorage downloadStorage) {
        this.uptimeClock = uptimeClock;
        this.wallClock = wallClock;
        this.eventStore = eventStore;
        this.config = config;
        ((Executor)downloadStorage.executor).execute(new PurchasesPageRunnable(27, downloadStorage));
    }

    public static TransportRuntime getInstance() {
        ClosableHolder holder = TransportRuntime.instance;
        if(holder != null) {
            // The runtime itself is read from the holder's fallback supplier on each call.
            return (TransportRuntime)holder.fallback.get();
        }

        Preconditions.fail("Not initialized!");
        return null;
    }

    public static void initialize(Context context) {
        // The outer check skips the lock once the holder is set; the inner check stops two racing
        // threads from both building one.
        if(TransportRuntime.instance == null) {
            synchronized(TransportRuntime.class) {
                if(TransportRuntime.instance == null) {
                    StatementWrapper statementWrapper = new StatementWrapper(19);
                    context.getClass();
                    statementWrapper.context = context;
                    TransportRuntime.instance = statementWrapper.build();
                    return;
                }
            }
        }
    }

    public final TransportJob createJob(Backend backend) {
        // A Backend gets a read-only view of its supported encodings, and any other value gets a
        // single "proto" encoding.
        Set encodings = backend instanceof Backend ? Collections.unmodifiableSet(Backend.SUPPORTED_ENCODINGS) : Collections.singleton(new Encoding("proto"));
        PlayerController builder = PreloadRequest.builder();
        backend.getClass();
        builder.backendName = "cct";
        String name = backend.name;
        String extension = backend.extension;
        // Extras are built only when name or extension is non-null; a null extension contributes
        // an empty string, and the joined text is encoded as UTF-8 bytes.
        byte[] extras = extension == null && name == null ? null : Strings.concat("1$", name, "\\", (extension == null ? "" : extension)).getBytes(Charset.forName("UTF-8"));
        builder.extras = extras;
        PreloadRequest request = builder.build();
        return new TransportJob(encodings, request, this);
    }
}
