/*
 * Fetches a buy-intent Bundle from the billing service when run as a Callable, and turns any
 * exception into an error Bundle instead of throwing it. The binder is read from service.i while
 * holding the service.a lock, so a binder that is already null is reported as
 * SERVICE_RESET_TO_NULL. A DeadObjectException maps to the disconnected response. Any other
 * exception maps to the service-error response. Both failure responses are tagged
 * LAUNCH_BILLING_FLOW_EXCEPTION.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;

import java.util.concurrent.Callable;

public final class BuyIntentCallable implements Callable
{
    public final l50 service;
    public final int apiVersion;
    public final String sku;
    public final String type;
    public final Bundle extras;

    public BuyIntentCallable(l50 billingClient, int subscriptionsSupportedCached, String sku, String type, DrmLicenseSession drmLicenseSession, Bundle extras)
    {
        this.service = billingClient;
        this.apiVersion = subscriptionsSupportedCached;
        this.sku = sku;
        this.type = type;
        this.extras = extras;
    }

    @Override
    public final Object call()
    {
        l50 service = this.service;
        int apiVersion = this.apiVersion;
        String sku = this.sku;
        String type = this.type;
        Bundle extras = this.extras;
        try
        {
            BillingServiceBinder billingServiceBinder;
            synchronized (service.a)
            {
                billingServiceBinder = service.i;
            }
            if (billingServiceBinder == null) {
                return BillingResultBundles.createErrorBundle(BillingResponses.serviceDisconnected, BillingErrorCode.SERVICE_RESET_TO_NULL);
            }
            String packageName = service.g.getPackageName();
            // The cast assumes every binder stored in service.i is a BillingServiceProxy. The
            // Bundle it returns becomes the callable's result unchanged.
            return ((BillingServiceProxy) billingServiceBinder).getBuyIntent(apiVersion, packageName, sku, type, extras);
        } catch (DeadObjectException e) {
            ResponseInfo responseInfo = BillingResponses.serviceDisconnected;
            BillingErrorCode billingErrorCode = BillingErrorCode.LAUNCH_BILLING_FLOW_EXCEPTION;
            String details = ExceptionDetails.describe(e);
            var bundle = BillingResultBundles.createErrorBundle(responseInfo, billingErrorCode);
            // Details are attached only when describe produced text, so ADDITIONAL_LOG_DETAILS is
            // never set to null.
            if (details != null) {
                bundle.putString("ADDITIONAL_LOG_DETAILS", details);
            }
            return bundle;
        } catch (Exception e2) {
            ResponseInfo responseInfo = BillingResponses.serviceError;
            BillingErrorCode billingErrorCode = BillingErrorCode.LAUNCH_BILLING_FLOW_EXCEPTION;
            String details = ExceptionDetails.describe(e2);
            var bundle = BillingResultBundles.createErrorBundle(responseInfo, billingErrorCode);
            if (details != null) {
                bundle.putString("ADDITIONAL_LOG_DETAILS", details);
            }
            return bundle;
        }
    }
}
