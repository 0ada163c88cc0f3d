/*
 * Each download runs on its own plain thread and lives only in this process's memory, with no
 * download service, database or notification, unlike the library, which shows notifications that
 * its customisers can adjust.
 */
package com.novoda.downloadmanager.lib;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the download library (com.novoda:download-manager, not served), with only the
 * members the app calls. Each download is its own batch (batch id = download id). Files are
 * fetched over HTTP with OkHttp into the given file, resumed with a Range header after a pause,
 * and each step is broadcast as the library does (BATCH_FIRST_TIME_START, BATCH_STATE_EVENT,
 * BATCH_COMPLETE, BATCH_FAILED with the BATCH_ID extra). Statuses are the system ones: 1 pending,
 * 2 running, 4 paused, 8 successful, 16 failed.
 */
public class SystemDownloadManager {
    static final String[] COLUMNS = {"_id", "batch_id", "uri", "local_filename", "local_uri", "status", "batch_status", "reason", "total_size", "bytes_so_far"};
    /** Shared by every instance: the library keeps its downloads in one store. */
    static final Map<Long, Row> ROWS = new LinkedHashMap<>();
    static final OkHttpClient HTTP = new OkHttpClient();
    static long lastId;
    private final Context context;

    /**
     * The resolver is ignored here, so rows are gone when the process ends; the library keeps its
     * downloads in a database reached through a content provider.
     */
    public SystemDownloadManager(Context context, ContentResolver resolver) {
        this.context = context.getApplicationContext();
    }

    /** The library's entry point: no app caller uses it (the app enqueues elsewhere). */
    public long enqueue(Uri uri, File file) {
        Row r = new Row();
        synchronized (ROWS) {
            r.id = ++lastId;
            ROWS.put(r.id, r);
        }
        r.uri = uri.toString();
        r.file = file;
        start(r);
        return r.id;
    }

    public DownloadCursor query(DownloadQuery query) {
        DownloadCursor cursor = new DownloadCursor(COLUMNS);
        synchronized (ROWS) {
            for (Row r : ROWS.values()) {
                if (matches(query.batchIds, r.id) && matches(query.downloadIds, r.id)) {
                    cursor.addRow(new Object[]{r.id, r.id, r.uri, r.file.getPath(), Uri.fromFile(r.file).toString(),
                            r.status, r.status, r.reason, r.total, r.bytes});
                }
            }
        }
        return cursor;
    }

    public void remove(long... ids) {
        for (long id : ids) {
            Row r;
            synchronized (ROWS) {
                r = ROWS.remove(id);
            }
            if (r != null) {
                r.thread = null;
                r.file.delete();
            }
        }
    }

    public void pause(long batchId) {
        Row r = row(batchId);
        if (r != null && r.status < DownloadManager.STATUS_PAUSED) {
            r.thread = null;
            r.status = DownloadManager.STATUS_PAUSED;
            send(r, "BATCH_STATE_EVENT");
        }
    }

    public void resume(long batchId) {
        Row r = row(batchId);
        if (r != null && r.status == DownloadManager.STATUS_PAUSED) {
            start(r);
            send(r, "BATCH_STATE_EVENT");
        }
    }

    private static boolean matches(long[] ids, long id) {
        if (ids == null) {
            return true;
        }
        for (long i : ids) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }

    private static Row row(long id) {
        synchronized (ROWS) {
            return ROWS.get(id);
        }
    }

    private void start(Row r) {
        r.status = DownloadManager.STATUS_RUNNING;
        r.thread = new Thread(() -> run(r), "download-" + r.id);
        r.thread.start();
    }

    private void run(Row r) {
        Thread self = Thread.currentThread();
        r.file.getParentFile().mkdirs();
        Request.Builder request = new Request.Builder().url(r.uri);
        if (r.file.length() > 0) {
            request.header("Range", "bytes=" + r.file.length() + "-");
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            boolean append = response.code() == 206;
            r.bytes = append ? r.file.length() : 0;
            long length = response.body().contentLength();
            r.total = length < 0 ? -1 : r.bytes + length;
            if (!r.started) {
                r.started = true;
                send(r, "BATCH_FIRST_TIME_START");
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(r.file, append)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (r.thread != self) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    r.bytes += n;
                }
            }
            r.status = DownloadManager.STATUS_SUCCESSFUL;
            send(r, "BATCH_COMPLETE");
        } catch (IOException e) {
            // Any I/O or HTTP error fails the batch at once with ERROR_UNKNOWN, where the library
            // waits and retries after network failures.
            if (r.thread == self) {
                r.status = DownloadManager.STATUS_FAILED;
                r.reason = DownloadManager.ERROR_UNKNOWN;
                send(r, "BATCH_FAILED");
            }
        }
    }

    private void send(Row r, String action) {
        Intent intent = new Intent("com.novoda.downloadmanager.action." + action);
        intent.putExtra("com.novoda.downloadmanager.extra.BATCH_ID", r.id);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    static final class Row {
        long id;
        String uri;
        File file;
        volatile int status = DownloadManager.STATUS_PENDING;
        int reason;
        long total = -1;
        volatile long bytes;
        boolean started;
        volatile Thread thread;
    }
}
