/*
 * Runs one of two heartbeat jobs under the controller's lock, chosen by the type code. Code 0
 * reads all stored heartbeats, queues a follow-up task on the storage executor, and returns the
 * heartbeats as gzip-compressed, Base64-encoded JSON text. Any other code records the current date
 * with the current user agent through a StoreHeartbeatAction queued on the same executor, and
 * returns null. Both jobs get storage from the controller's storageProvider, and each holds the
 * storage lock while queuing work.
 */
package unnamed;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatStorageTask implements Callable {
    public final int type;
    public final HeartbeatController heartbeatController;

    public HeartbeatStorageTask(HeartbeatController controller, int i) {
        this.type = i;
        this.heartbeatController = controller;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        JSONObject jSONObject;
        switch (this.type) {
            case 0:
                HeartbeatController heartbeatController = this.heartbeatController;
                synchronized (heartbeatController) {
                    HeartbeatStorage storage = (HeartbeatStorage) heartbeatController.storageProvider.get();
                    ArrayList arrayList = storage.getAllHeartbeats();
                    synchronized (storage) {
                        storage.executor.execute(new DispatchingFunction(7, storage));
                    }
                    // Each entry becomes an object with the user agent under "agent" and its used
                    // dates as an array under "dates".
                    JSONArray jSONArray = new JSONArray();
                    for (int i = 0; i < arrayList.size(); i++) {
                        HeartBeatResult result = (HeartBeatResult) arrayList.get(i);
                        jSONObject = new JSONObject();
                        jSONObject.put("agent", result.userAgent);
                        jSONObject.put("dates", new JSONArray(result.usedDates));
                        jSONArray.put(jSONObject);
                    }
                    jSONObject = new JSONObject();
                    jSONObject.put("heartbeats", jSONArray);
                    jSONObject.put("version", "2");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // 11 = URL_SAFE | NO_WRAP | NO_PADDING
                    try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11)) {
                        // The gzip stream writes into the Base64 stream, which writes into the
                        // byte buffer; closing them in this nesting order flushes the gzip trailer
                        // and the last Base64 characters before the buffer is read below.
                        try (GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream)) {
                            gZIPOutputStream.write(jSONObject.toString().getBytes("UTF-8"));
                        }
                    }
                    // The buffer is read only after both streams are closed, because before that
                    // it would lack the tail of the encoding.
                    return byteArrayOutputStream.toString("UTF-8");
                }
            default:
                HeartbeatController controller = this.heartbeatController;
                synchronized (controller) {
                    HeartbeatStorage storage = (HeartbeatStorage) controller.storageProvider.get();
                    // The time is taken once, so the stored date reflects a single instant.
                    long currentTimeMillis = System.currentTimeMillis();
                    String userAgent = ((UserAgentSource) controller.userAgentProvider.get()).getUserAgent();
                    synchronized (storage) {
                        String date = storage.formatDate(currentTimeMillis);
                        StringWrapper stringWrapper = new StringWrapper(userAgent);
                        storage.executor.execute(new StoreHeartbeatAction(storage, date, userAgent, stringWrapper));
                    }
                }
                // The recording job has no result, so callers receive null.
                return null;
        }
    }
}
