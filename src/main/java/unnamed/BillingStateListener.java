/*
 * Callbacks for losing the billing connection and for the end of setup with its result.
 */
package unnamed;

public interface BillingStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(ResponseInfo res);
}
