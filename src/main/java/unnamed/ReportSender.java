/*
 * Schedules crash reports for delivery through a transport and tracks a rate-limit value tied to a
 * bounded single-thread executor. The configured capacity sizes the executor's work queue.
 * computeRate raises or lowers currentRate in whole interval steps, depending on whether that
 * queue is full.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ReportSender {
    public final double capacity;
    public final long createdAtMs;
    public int currentRate;
    public final DispatchTask listener;
    public long lastUpdateMs;
    public final ThreadPoolExecutor executor;
    public final ArrayBlockingQueue queue;
    public final double refillRate;
    public final long intervalMs;
    public final int queueCapacity;
    public final MultiTypeHolder transport;

    public ReportSender(MultiTypeHolder multiTypeHolder, RateLimitConfig rateLimitConfig, DispatchTask dispatchTask) {
        double configCapacity = rateLimitConfig.capacity;
        double configRefillRate = rateLimitConfig.refillRate;
        long interval = rateLimitConfig.intervalSeconds * 1000L;
        this.capacity = configCapacity;
        this.refillRate = configRefillRate;
        this.intervalMs = interval;
        this.transport = multiTypeHolder;
        this.listener = dispatchTask;
        this.createdAtMs = SystemClock.elapsedRealtime();
        // Capacity is truncated to an int, so 10.7 becomes 10, and that size bounds the executor's
        // queue.
        int size = (int) configCapacity;
        this.queueCapacity = size;
        this.queue = new ArrayBlockingQueue(size);
        ArrayBlockingQueue arrayBlockingQueue = this.queue;
        // One core and one maximum thread, so queued tasks run one at a time in arrival order.
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, arrayBlockingQueue);
        this.currentRate = 0;
        this.lastUpdateMs = 0L;
    }

    public final void sendReport(CrashReportWithSession crashReportWithSession, ErrorCallback errorCallback) {
        StringBuilder sb = new StringBuilder();
        sb.append("Sending report through Google DataTransport: ");
        sb.append(crashReportWithSession.sessionId);
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", sb.toString(), null);
        }
        // Reports sent within two seconds of creation are flagged
        boolean startingUp = SystemClock.elapsedRealtime() - this.createdAtMs < 2000;
        ReportData report = crashReportWithSession.report;
        // The event goes out at HIGHEST priority, and the listener receives the startup flag, this
        // sender and the error callback for the outcome.
        ReportEvent event = new ReportEvent(null, report, EventPriority.HIGHEST, null);
        SendResultListener listener = new SendResultListener(startingUp, this, errorCallback, crashReportWithSession);
        this.transport.schedule(event, listener);
    }

    public final int computeRate() {
        // The first call starts the clock, so it sees zero elapsed steps.
        if (this.lastUpdateMs == 0) {
            this.lastUpdateMs = System.currentTimeMillis();
        }
        int elapsedSteps = (int) ((System.currentTimeMillis() - this.lastUpdateMs) / this.intervalMs);
        int size = this.queue.size();
        int capacityLimit = this.queueCapacity;
        int rate = this.currentRate;
        // A full queue raises the rate by the elapsed steps, capped at 100; otherwise the rate
        // falls by them, floored at 0. With a 60000 ms interval and 150000 ms elapsed there are 2
        // steps: rate 5 becomes 7 when the queue is full and 3 when it is not.
        int min = size == capacityLimit ? Math.min(100, elapsedSteps + rate) : Math.max(0, rate - elapsedSteps);
        // The timestamp moves only when the rate changes, so partial intervals keep adding up.
        if (this.currentRate != min) {
            this.currentRate = min;
            this.lastUpdateMs = System.currentTimeMillis();
        }
        return min;
    }
}
