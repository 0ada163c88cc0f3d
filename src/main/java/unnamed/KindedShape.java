/*
 * Implements many small callback and provider interfaces in one class. An int kind, chosen at
 * construction, decides the behavior of the methods that differ per instance, and shared instances
 * for several kinds are exposed as constants. Most interface methods are fixed no-ops or
 * pass-throughs. The class also offers getContentLength, which asks a server for the size of a
 * URL's content.
 */
package unnamed;

import androidx.compose.ui.graphics.Shape;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public final class KindedShape implements MessageFactory, ResultConsumer, ComponentFactory, IoInitializer, Resettable, PairListener, Shape, ValueSupplier, RecordExtractor, Provider2, FlagSupplier, ResultFactory {
    public static final KindedShape KIND_1 = new KindedShape(1);
    public static final KindedProvider PROVIDER_KIND_1 = new KindedProvider(1);
    public static final KindedProvider PROVIDER_KIND_0 = new KindedProvider(0);
    public static final StateHolder STATE_HOLDER = new StateHolder();
    public static final KindedShape KIND_4 = new KindedShape(4);
    public static final KindedShape KIND_5 = new KindedShape(5);
    public static final KindedShape KIND_6 = new KindedShape(6);
    public static final KindedShape KIND_7 = new KindedShape(7);
    public static final KindedShape KIND_8 = new KindedShape(8);
    public static final KindedShape KIND_9 = new KindedShape(9);
    public static final KindedShape KIND_28 = new KindedShape(28);
    public static final KindedShape KIND_29 = new KindedShape(29);
    /**
     * Read only by accept, toString and get; the other methods behave the same for every kind.
     */
    public final int kind;

    @Override
    public ComponentBase createComponent() {
        return new DefaultComponent(false);
    }

    @Override
    public void accept(Object object) {
        // Kind 10 wraps the throwable in an Exception and every other kind wraps it in a
        // RuntimeException before reporting, so the reported type shows which instance handled it.
        switch (kind) {
            case 10:
                Throwable th = (Throwable) object;
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                Exception exception = new Exception(th);
                tracker.getClass();
                AnalyticsTracker.report(exception);
                return;
            default:
                Throwable th2 = (Throwable) object;
                AnalyticsTracker defaultTracker = AnalyticsTracker.getInstance();
                RuntimeException runtimeException = new RuntimeException(th2);
                defaultTracker.getClass();
                AnalyticsTracker.report(runtimeException);
                return;
        }
    }

    @Override
    public void load() throws IOException {
        byte b;
        // Double-checked initialization. outerLock lets only one thread compute at a time, and
        // valueLock guards reads and writes of initialized and cachedValue. A computeValue that
        // throws leaves initialized false, so the next load tries again.
        synchronized (Preconditions2.outerLock) {
            Object obj = Preconditions2.valueLock;
            synchronized (obj) {
                b = Preconditions2.initialized ? (byte) 1 : (byte) 0;
            }
            if (b == 0) {
                long value = Preconditions2.computeValue();
                synchronized (obj) {
                    Preconditions2.cachedValue = value;
                    Preconditions2.initialized = true;
                }
            }
        }
    }

    @Override
    public void onReady(DataEvent dataEvent, DataState dataState) {
    }

    @Override
    public Object extract(DataRecord source) {
        return source.value;
    }

    @Override // java.lang.Object
    public String toString() {
        switch (kind) {
            // Only kind 21 gets a readable name; all other kinds use Object's default form.
            case 21:
                return "RectangleShape";
            default:
                return super.toString();
        }
    }

    @Override
    public String lookup(String str, String str2) {
        return null;
    }

    @Override
    public void reset() {
    }

    @Override
    public Object get() {
        // Every kind returns null.
        switch (kind) {
            case 24:
                return null;
            case 26:
                return null;
            default:
                return null;
        }
    }

    @Override
    public Object readFlagValue() {
        List entries = FlagRegistry.entries;
        FlagsHolder.holder.get();
        // Returns the value read from FlagKeys.stringKey, cast to String.
        return (String) FlagKeys.stringKey.read();
    }

    public KindedShape(int i) {
        this.kind = i;
    }

    public KindedShape(int i, Object o) {
        this.kind = i;
    }

    /**
     * Returns the Content-Length header parsed as a long. It returns -1 when the header is absent
     * or anything fails: a request error, missing headers, or a value that is not a number, such
     * as "12abc".
     */
    public static long getContentLength(ContentRecord torrentInfo) {
        ColorScheme client = new ColorScheme();
        RequestBuilder builder = new RequestBuilder();
        builder.setUrl(torrentInfo.url);
        Request request = new Request(builder);
        ApiResponse response = null;
        try {
            response = new HttpCall(client, request).execute();
            ApiResponse headers = response.headers;
            Objects.requireNonNull(headers);
            String header = ApiResponse.getHeader(headers, "Content-Length");
            long parseLong = header != null ? Long.parseLong(header) : -1L;
            response.close();
            return parseLong;
        } catch (Exception e) {
            // On failure the response is closed only if execute() had returned one; on success it
            // is closed before returning.
            if (response != null) {
                response.close();
            }
            e.printStackTrace();
            return -1L;
        }
    }
}
