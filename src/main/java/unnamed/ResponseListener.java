/*
 * Callback contract that adds onResult, which receives a ResponseData, to BaseListener.
 */
package unnamed;

public interface ResponseListener extends BaseListener {
    void onResult(ResponseData data);
}
