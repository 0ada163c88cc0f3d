/*
 * Wraps another StreamDataSource and records per-request transfer metrics while delegating every
 * call to it. open starts a fresh TransferMetrics with the session, URI and start time, read adds
 * up bytes, and any failure marks the request unsuccessful. close stamps the end time and hands
 * the metrics to the reporter. Because metrics is created in open, read and close need open to
 * have run first.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.HttpDataSource;

import java.util.Map;

public final class TrackingDataSource implements StreamDataSource {

    static {
        ClassLogger.forClass(TrackingDataSource.class);
    }

    public final MultiTask reporter;
    public final StreamDataSource upstream;
    public final PlaybackSessionInfo sessionInfo;
    public TransferMetrics metrics;

    public TrackingDataSource(PlaybackSessionInfo playbackSessionInfo,
                              StreamDataSource upstream,
                              MultiTask reporter) {
        this.sessionInfo = playbackSessionInfo;
        this.upstream = upstream;
        this.reporter = reporter;
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public Map getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public void addTransferListener(ContextMapBase transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(SourceSpec dataSpec) throws DataSourceException {
        long bytesRemaining;
        StreamDataSource dataSource = upstream;
        String uri = dataSpec.uri.toString();
        long startTimeMs = System.currentTimeMillis();
        TransferMetrics stats = new TransferMetrics();
        stats.sessionInfo = this.sessionInfo;
        stats.uri = uri;
        stats.startTimeMs = startTimeMs;
        stats.succeeded = true;
        // Replaces the previous request's metrics, so each open is reported separately at its
        // close.
        metrics = stats;

        try {
            bytesRemaining = dataSource.open(dataSpec);
            metrics.responseUri = dataSource.getUri().toString();
            // Negative response codes are stored as 0; e.g. -1 becomes 0.
            metrics.responseCode = Math.max(0, dataSource.getResponseCode());
        } catch (HttpDataSource.InvalidResponseCodeException ex) {
            metrics.succeeded = false;
            // HTTP status errors keep the server's code before the exception is rethrown.
            metrics.responseCode = ex.responseCode;
            throw ex;
        } catch (Exception ex) {
            metrics.succeeded = false;
            throw ex;
        }

        return bytesRemaining;
    }

    @Override
    public int read(byte[] bytes, int offset, int length) {
        int count;
        try {
            count = upstream.read(bytes, offset, length);
            // End of input returns a negative count, which adds nothing; e.g. -1 adds 0.
            metrics.bytesTransferred += Math.max(count, 0);
        } catch (Exception ex) {
            metrics.succeeded = false;
            throw ex;
        }
        return count;
    }

    @Override
    public int getResponseCode() {
        return upstream.getResponseCode();
    }

    @Override
    public void close() {
        MultiTask reporter = this.reporter;
        try {
            upstream.close();
        } catch (Exception ex) {
            metrics.succeeded = false;
            throw ex;
        } finally {
            metrics.endTimeMs = System.currentTimeMillis();
            // A null reporter skips only the reporting step.
            if (reporter != null) {
                reporter.reportStats(metrics);
            }
        }
    }
}
