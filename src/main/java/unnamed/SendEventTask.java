/*
 * Task that, when run, sends one event request on the client's media channel with the stored event
 * type, timestamp and JSON payload.
 */
package unnamed;

import org.json.JSONObject;

public final class SendEventTask extends MediaClientTask {
    public final CastMediaClient client;
    public final int eventType;
    public final JSONObject payload;
    public final long timestamp;

    public SendEventTask(CastMediaClient client, int eventType, long timestamp, JSONObject payload) {
        super(client, false);
        this.eventType = eventType;
        this.timestamp = timestamp;
        this.payload = payload;
        this.client = client;
    }

    @Override
    public final void run() {
        JSONObject payload2;
        MediaChannel request = this.client.channel;
        RequestContext requestId = this.createRequestContext();
        long timestamp = this.timestamp;
        payload2 = this.payload;
        int eventType = this.eventType;
        // Each run creates a new request context; the fourth argument is always 0.
        request.sendRequest(requestId, eventType, timestamp, 0, payload2);
    }
}
