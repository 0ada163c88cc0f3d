/*
 * Queues files for the Android media scanner and marks the matching content row as scanned when
 * each scan finishes. requestScan records the request in pending by path, then connects or scans
 * at once; onMediaScannerConnected scans everything pending, and onScanCompleted removes the entry
 * and updates the row. pending is shared by requests and scanner callbacks, so each access to it
 * locks on the connection.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.Collection;
import java.util.HashMap;

public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
    public final MediaScannerConnection connection;
    public final PathConverter uriHolder;
    public final ContentResolver resolver;
    /**
     * Maps a file path to its request entry; a second request for the same path replaces the
     * first.
     */
    public final HashMap pending = new HashMap();

    public MediaScanner(ContentResolver contentResolver, Context context, PathConverter uriHolder) {
        this.resolver = contentResolver;
        this.connection = new MediaScannerConnection(context, (MediaScannerConnection.MediaScannerConnectionClient) this);
        this.uriHolder = uriHolder;
    }

    public final void requestScan(ContentRecord record) {
        new StringBuilder("requestScan() for ").append(record.path);

        // The entry keeps the id in timestamp, the path in name and the MIME type in value, as the
        // callbacks read them back.
        TimestampedValue entry = new TimestampedValue(record.id, record.path, record.mimeType);

        synchronized (this.connection) {

            pending.put(record.path, entry);

            // While disconnected the scan is deferred: connect() leads to onMediaScannerConnected,
            // which scans every pending entry.
            if (!this.connection.isConnected()) {
                this.connection.connect();
            } else {
                this.connection.scanFile(record.path, record.mimeType);
            }
        }
    }

    @Override
    public final void onMediaScannerConnected() {

        synchronized (this.connection) {

            for (TimestampedValue entry : (Collection<TimestampedValue>) pending.values()) {
                this.connection.scanFile(entry.name, entry.value);
            }
        }
    }

    @Override
    public final void onScanCompleted(String path, Uri scanUri) {
        TimestampedValue value;

        synchronized (this.connection) {
            value = (TimestampedValue) this.pending.remove(path);
        }

        if (value == null) {
            new StringBuilder("Missing request for path ").append(path);
            return;
        }

        ContentValues values = new ContentValues();
        values.put("scanned", 1);

        if (scanUri != null) {
            values.put("mediaprovider_uri", scanUri.toString());
        }

        // The row URI is the converter's base URI with the request id appended, so id 42 gives
        // base/42.
        Uri uri = ContentUris.withAppendedId((Uri) uriHolder.baseUri, value.timestamp);
        final int updateCount = resolver.update(uri, values, null, null);

        // If no content row was updated but the scanner produced a media entry, that entry is
        // deleted.
        if (updateCount == 0 && scanUri != null) {
            ContentResolver contentresolver = resolver;
            contentresolver.delete(scanUri, null, null);
        }
    }
}
