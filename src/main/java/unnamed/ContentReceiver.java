/*
 * Single-method callback that receives a ContentPayload and returns a ContentPayload.
 */
package unnamed;

public interface ContentReceiver {
    public ContentPayload onReceiveContent(ContentPayload payload);
}
