/*
 * Drives subscription purchases, plan upgrades and entitlement checks through the billing library,
 * and reports results through IASHelperListener. Each static entry point builds a throwaway
 * instance whose billing client connects at once. A purchase looks up the product named by
 * planType and opens the billing screen. An upgrade picks the stored plan after the current one
 * and replaces the user's first subscription with it. Completed purchases reach a
 * PurchasesUpdatedListener, pass a signature check, are consumed, and are then acknowledged if the
 * Purchase was not already; the callbacks share isAcknowledged, planType and productDetail, so one
 * instance carries one flow's state.
 */
package com.draratec.tgcplus.teachcoplus.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.orhanobut.hawk.Hawk;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.models.Plan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

import draratec.com.framework.constants.DraratecServiceConstants;


/**
 * Instances come from the two static factories, which keep no reference, or from the public
 * one-argument constructor, which serves the entitlement refresh and receipt upload.
 */
public class IASHelper {

    private final String TAG = "IASHelper";

    private final BillingClient mBillingClient;
    /**
     * Copied from the latest signature-checked Purchase in an update listener, then read in the
     * consume callbacks to decide whether an acknowledge call is still needed.
     */
    private boolean isAcknowledged;
    /**
     * Receives the result callbacks. Only the purchase and upgrade constructors set it, so it
     * stays null on instances from the one-argument constructor.
     */
    private IASHelperListener IASHelperListener;
    /**
     * In a purchase it is the product id to buy. In an upgrade it starts null and is overwritten
     * with the id of the product found for the next plan, which is then passed to the upgrade
     * callbacks.
     */
    private String planType;
    /**
     * Holds the upgrade target's ProductDetails between the product query and the purchases query
     * whose callback launches the upgrade screen.
     */
    private ProductDetails productDetail;

    /**
     * Several methods can fire for one flow, for example onFoundProductDetails before the billing
     * screen opens, then onPurchaseAcknowledged before onConsumedAcknowledged.
     */
    public interface IASHelperListener {
        void onFoundProductDetails(ProductDetails productDetails);

        void onBillingSetupFailure();

        void onConsumedAcknowledged();

        /**
         * Called after an upgrade purchase needed an acknowledge and the acknowledge succeeded;
         * onUpgradeConsumedAcknowledged is called instead when the purchase was already
         * acknowledged.
         */
        void onSaveUpgradeConsumedAcknowledged(String receipt, String planType, String purchaseToken);

        void onUpgradeConsumedAcknowledged(String receipt, String planType, String purchaseToken);

        void onPurchaseAcknowledged(String receipt, String purchaseToken);

        void onFailure();

        void onPurchaseAcknowledgedFailure();
    }

    private final Context context;

    /**
     * Purchase constructor: building the instance starts the whole purchase flow, because the
     * connection starts here and its setup callback queries the product and opens the billing
     * screen.
     */
    private IASHelper(Context context, IASHelperListener IASHelperListener, String planType) {
        this.context = context;
        this.IASHelperListener = IASHelperListener;
        this.planType = planType;

        // The listener attached here receives every purchase update for this client's lifetime,
        // which is why the upgrade constructor builds its own client with a different listener.
        mBillingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(getPurchaseUpdatedListener()).build();

        // A freshly built client is not yet connected, so this check passes and the connection
        // starts.
        if (!mBillingClient.isReady()) {
            Log.d(TAG, "BillingClient: Start connection...");
            startConnection();
        }
    }

    /**
     * Handles the result of a new-subscription billing screen. For each Purchase whose signature
     * checks out, it records isAcknowledged, reports the order id and token, then starts
     * consumePurchase. A bad signature or a thrown exception reports onPurchaseAcknowledgedFailure
     * for that Purchase, and the loop moves on to the next.
     */
    private PurchasesUpdatedListener getPurchaseUpdatedListener() {
        return new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult o, List<Purchase> list) {
                int responseCode = o.getResponseCode();

                // Response codes 0 and 5 both take the purchase path; a null list under these
                // codes does nothing and calls no listener method.
                if (responseCode == 0 || responseCode == 5) {
                    if (list != null) {
                        for (Purchase purchase : list) {
                            try {
                                // Checks the Purchase's original JSON and signature against the
                                // embedded public key; an exception from the check goes to the
                                // catch below, which also closes the client.
                                boolean signatureValid = SigValidator.validate("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArGDA2IxNmQ4BBot258CyGTVP7cy+K/M9kBhLKjuNSYBnyMXyOhHwsMDpYfYkRohK8vWmTTKrd9cu3lf66qd+P6mvNIiQOnDSBHccAWFdmv4uPgaTq3z33bnqs/xyuQccGcEP30xO129WkgkXb3/GaLjDYtMOYvlkSATMEbSt9SALMCw7cVMWxJyWOqWMZXAl8sq/jX+KfjoXAuogvWfEO0VmFENueCFqriKpFa8airf5pPgkOK0XVn0+HDufDn6FuDJaDDEC5CIOslx+Cr+eUJfV4XjV64KaFfwurkF83dJFLsOaCbXlrU84LViVfyf26UQXPqXQ6vJBACpkql87UQIDAQAB", purchase.getOriginalJson(), purchase.getSignature());

                                if (signatureValid) {
                                    isAcknowledged = purchase.isAcknowledged();
                                    String receipt = purchase.getOrderId();
                                    // An empty order id becomes null, so callers see one
                                    // missing-receipt value instead of two.
                                    if(TextUtils.isEmpty(receipt)){
                                        receipt = null;
                                    }
                                    // Reported before consuming, so the listener has the receipt
                                    // and token even if the consume fails later.
                                    IASHelperListener.onPurchaseAcknowledged(receipt, purchase.getPurchaseToken());
                                    consumePurchase(purchase);
                                } else {
                                    IASHelperListener.onPurchaseAcknowledgedFailure();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                mBillingClient.endConnection();
                                IASHelperListener.onPurchaseAcknowledgedFailure();
                            }
                        }
                    }
                } else {
                    // Any other code, such as a cancelled screen, closes the client and calls
                    // onFailure.
                    mBillingClient.endConnection();
                    IASHelperListener.onFailure();
                }
            }
        };
    }

    /**
     * Runs the same checks as the purchase listener, but a valid Purchase goes straight to
     * consumeUpgradePurchase with its receipt and makes no early listener call. A bad signature
     * closes the client before failure is reported.
     */
    private PurchasesUpdatedListener getUpgradePurchaseUpdatedListener() {
        return new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult o, List<Purchase> list) {
                int responseCode = o.getResponseCode();

                if (responseCode == 0 || responseCode == 5) {
                    if (list != null) {
                        for (Purchase purchase : list) {
                            try {
                                boolean signatureValid = SigValidator.validate("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArGDA2IxNmQ4BBot258CyGTVP7cy+K/M9kBhLKjuNSYBnyMXyOhHwsMDpYfYkRohK8vWmTTKrd9cu3lf66qd+P6mvNIiQOnDSBHccAWFdmv4uPgaTq3z33bnqs/xyuQccGcEP30xO129WkgkXb3/GaLjDYtMOYvlkSATMEbSt9SALMCw7cVMWxJyWOqWMZXAl8sq/jX+KfjoXAuogvWfEO0VmFENueCFqriKpFa8airf5pPgkOK0XVn0+HDufDn6FuDJaDDEC5CIOslx+Cr+eUJfV4XjV64KaFfwurkF83dJFLsOaCbXlrU84LViVfyf26UQXPqXQ6vJBACpkql87UQIDAQAB", purchase.getOriginalJson(), purchase.getSignature());

                                if (signatureValid) {
                                    isAcknowledged = purchase.isAcknowledged();
                                    String receipt = purchase.getOrderId();
                                    if(TextUtils.isEmpty(receipt)){
                                        receipt = null;
                                    }
                                    // The receipt is carried through the consume and acknowledge
                                    // steps so the final upgrade callback can hand it over with
                                    // the token.
                                    consumeUpgradePurchase(purchase, receipt);
                                } else {
                                    mBillingClient.endConnection();
                                    IASHelperListener.onPurchaseAcknowledgedFailure();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                mBillingClient.endConnection();
                                IASHelperListener.onPurchaseAcknowledgedFailure();
                            }
                        }
                    }
                } else {
                    // A non-success code only closes the client; unlike the purchase listener, no
                    // listener method is called.
                    mBillingClient.endConnection();
                }
            }
        };
    }

    /**
     * Connects the purchase client and, once setup succeeds, queries subscription details for
     * planType alone.
     */
    private void startConnection() {

        // Start the setup; the listener is called once setup completes.
        mBillingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult o) {
                // On a failed setup, the listener hears onBillingSetupFailure before the client is
                // closed.
                if (o.getResponseCode() == 0) {
                    QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(planType).setProductType("subs").build();
                    QueryProductDetailsParams augmentedSkuDetailsParams1 = QueryProductDetailsParams.newBuilder()
                            .setProductList(Collections.singletonList(product)).build();
                    mBillingClient.queryProductDetailsAsync(augmentedSkuDetailsParams1, new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(BillingResult o, List<ProductDetails> ur) {
                            List<ProductDetails> productDetails = ur;
                            // An error code, an empty list or no id matching planType ends the
                            // flow silently: no listener method is called and the connection stays
                            // open.
                            if (o.getResponseCode() == 0) {
                                if (productDetails.size() > 0) {
                                    for (int i = 0; i < productDetails.size(); i++) {
                                        String planName = productDetails.get(i).getProductId();
                                        // The match ignores case, so a planType of "Gold" matches
                                        // a product id "gold". Only the first match is reported
                                        // and launched, and the return stops the loop.
                                        if (planType.equalsIgnoreCase(planName)) {
                                            IASHelperListener.onFoundProductDetails(productDetails.get(i));
                                            launchBillingFLow(productDetails.get(i));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    });

                } else {
                    IASHelperListener.onBillingSetupFailure();
                    mBillingClient.endConnection();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "onBillingServiceDisconnected: ");
            }
        });
    }

    /**
     * Connects the upgrade client, works out the next plan from the cached plan list, fetches its
     * details, then fetches the user's subscriptions so the first one can be replaced. A failed
     * setup does nothing and calls no listener method.
     */
    private void startUpgradeConnection(String currentPlan) {

        // Start the setup; the listener is called once setup completes.
        mBillingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult o) {
                if (o.getResponseCode() == 0) {
                    List<String> skuList = new ArrayList<>();

                    try {

                        // PLANS is read from Hawk storage. If it is absent or null, skuList stays
                        // empty and skuList.get(0) below throws; the catch prints the stack trace
                        // and calls no listener method.
                        if (Hawk.contains("PLANS")) {
                            List<Plan> planList = Hawk.get("PLANS");

                            if (planList != null) {
                                for (int i = 0; i < planList.size(); i++) {
                                    // The part of each store id after "plus" is the key matched
                                    // against currentPlan. For example, an id "abcplusmonthly"
                                    // yields "monthly", and a currentPlan "ABC_Monthly" lowercases
                                    // to "abc_monthly", which contains it. An id without "plus"
                                    // has no index 1, so the split throws into the catch.
                                    String plan = planList.get(i).getPlan_app_store_id().split("plus")[1];
                                    if (currentPlan.toLowerCase().contains(plan)) {
                                        // The target is the plan stored right after the match, so
                                        // list order defines the upgrade path. A match on the last
                                        // plan makes i + 1 out of range, and the catch ends the
                                        // attempt.
                                        skuList.add(planList.get(i + 1).getPlan_app_store_id());
                                        break;
                                    }
                                }
                            }
                        }

                        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(skuList.get(0)).setProductType("subs").build();
                        QueryProductDetailsParams augmentedSkuDetailsParams1 = QueryProductDetailsParams.newBuilder()
                                .setProductList(Collections.singletonList(product)).build();
                        mBillingClient.queryProductDetailsAsync(augmentedSkuDetailsParams1, new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(BillingResult o, List<ProductDetails> ur) {
                                List<ProductDetails> productDetails = ur;
                                if (o.getResponseCode() == 0) {
                                    if (productDetails.size() > 0) {
                                        for (int i = 0; i < productDetails.size(); i++) {
                                            String planName = productDetails.get(i).getProductId();
                                            // The query names one product id, so this loop
                                            // normally runs once: planType becomes that product's
                                            // id for the upgrade callbacks, and productDetail
                                            // keeps the details for the purchases callback.
                                            planType = planName;
                                            productDetail = productDetails.get(i);
                                            IASHelperListener.onFoundProductDetails(productDetail);

                                            // Lists the user's current subscriptions; an error, a
                                            // null list or an empty list launches nothing.
                                            QueryPurchasesParams augmentedPurchasesParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();

                                            mBillingClient.queryPurchasesAsync(augmentedPurchasesParams, new PurchasesResponseListener() {
                                                @Override
                                                public void onQueryPurchasesResponse(BillingResult o, List<Purchase> list) {
                                                    if (o.getResponseCode() == 0) {
                                                        if(list != null) {
                                                            if(list.size() > 0) {
                                                                // Only the first subscription returned is replaced;
                                                                // its purchase token becomes the old token in the
                                                                // update params.
                                                                Purchase purchase = list.get(0);
                                                                launchUpgradeBillingFLow(productDetail, purchase);
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "onBillingServiceDisconnected: ");
            }
        });
    }

    /**
     * Opens the billing screen for a subscription using its first offer. The context must be an
     * Activity because it is cast for launchBillingFlow, and the product must have at least one
     * subscription offer. Does nothing when the client is not connected.
     */
    public void launchBillingFLow(ProductDetails productDetails) {
        if (mBillingClient.isReady()) {
            String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
            BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails).setOfferToken(offerToken).build();

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(productDetailsParams)).build();
            mBillingClient.launchBillingFlow((Activity) context, billingFlowParams);
        }
    }

    /**
     * Works like launchBillingFLow but adds SubscriptionUpdateParams, which carry the old
     * subscription's purchase token and replacement mode 1, so the screen replaces that
     * subscription instead of adding a second one.
     */
    private void launchUpgradeBillingFLow(ProductDetails productDetails, Purchase purchase) {
        if (mBillingClient.isReady()) {
            String oldToken = purchase.getPurchaseToken();
            BillingFlowParams.SubscriptionUpdateParams subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(oldToken).setSubscriptionReplacementMode(1).build();

            String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
            BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails).setOfferToken(offerToken).build();

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSubscriptionUpdateParams(subscriptionUpdateParams)
                    .setProductDetailsParamsList(Collections.singletonList(productDetailsParams)).build();
            mBillingClient.launchBillingFlow((Activity) context, billingFlowParams);
        }
    }

    /**
     * Entry point for a new subscription; the constructor starts the entire flow, so the new
     * instance is discarded.
     */
    public static void startSubscriptionPurchase(Context context, IASHelperListener listener, String planType) {
        new IASHelper(context, listener, planType);
    }

    /**
     * Entry point for an upgrade; putting the String before the listener selects the private
     * upgrade constructor rather than the purchase one.
     */
    public static void startSubscriptionUpgrade(Context context, String currentPlan, IASHelperListener listener) {
        new IASHelper(context, currentPlan, listener);
    }

    /**
     * Upgrade constructor: leaves planType unset until the product query fills it, and starts the
     * upgrade connection right away.
     */
    private IASHelper(Context context, String currentPlan, IASHelperListener listener) {
        this.context = context;
        this.IASHelperListener = listener;

        // Uses the upgrade listener, so purchases finished on this client go to
        // consumeUpgradePurchase.
        mBillingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(getUpgradePurchaseUpdatedListener()).build();

        if (!mBillingClient.isReady()) {
            Log.d(TAG, "BillingClient: Start upgrade connection...");
            startUpgradeConnection(currentPlan);
        }
    }

    /**
     * Builds a client without connecting it and without a listener or planType; getPurchaseToken
     * and sendPurchaseToken connect it themselves.
     */
    public IASHelper(Context context) {
        this.context = context;

        mBillingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(getUpgradePurchaseUpdatedListener()).build();
    }

    /**
     * Refreshes the entitlement flags in stored app state from the user's first subscription. A
     * Purchase that passes the signature check, belongs to this app's package and is auto-renewing
     * sets every flag to active; any other Purchase clears them. When no Purchase is available,
     * the caller's globalEntitlment and entitlement are stored instead. Each branch saves state
     * and posts a sticky RefreshTrialHeader event.
     */
    public void getPurchaseToken(int globalEntitlment, int entitlement) {

        // Acts only when the client is not yet connected; on an already connected client the call
        // does nothing.
        if (!mBillingClient.isReady()) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    Log.d(TAG, "onBillingServiceDisconnected: ");
                }

                @Override
                public void onBillingSetupFinished(BillingResult o) {
                    if (o.getResponseCode() == 0) {

                        QueryPurchasesParams augmentedPurchasesParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();

                        mBillingClient.queryPurchasesAsync(augmentedPurchasesParams, new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult o, List<Purchase> list) {
                                if (o.getResponseCode() == 0) {
                                    if (list != null) {
                                        if (!list.isEmpty()) {
                                            // Only the first subscription returned is examined.
                                            Purchase purchase = list.get(0);

                                            String packageName = purchase.getPackageName();
                                            boolean isAutoRenewing = purchase.isAutoRenewing();

                                            // All three checks must hold. For example, a validly
                                            // signed Purchase from this package with auto-renew
                                            // turned off still takes the else branch.
                                            if (hasValidSignature(purchase) && packageName.equals(context.getPackageName()) && isAutoRenewing) {
                                                DraraTecPlusApplication.getInstance().getAppStateInfo().setGlobalEntitlement(1);
                                                DraraTecPlusApplication.getInstance().getAppStateInfo().setEntitlement(1);
                                                DraraTecPlusApplication.getInstance().getAppStateInfo().setEntitled(true);
                                                DraraTecPlusApplication.getInstance().getAppStateInfo().setActiveSubscription(true);
                                                DraraTecPlusApplication.getInstance().saveAppStateInfo();
                                                GlobalBus.getBus().postSticky(new BusEvents.RefreshTrialHeader());
                                            } else {
                                                // A subscription that fails any check overrides the
                                                // caller's values: global entitlement -2,
                                                // entitlement 0, not entitled and no active
                                                // subscription.
                                                DraraTecPlusApplication.getInstance().getAppStateInfo().setGlobalEntitlement(-2);
                                                DraraTecPlusApplication.getInstance().getAppStateInfo().setEntitlement(0);
                                                DraraTecPlusApplication.getInstance().getAppStateInfo().setEntitled(false);
                                                DraraTecPlusApplication.getInstance().getAppStateInfo().setActiveSubscription(false);
                                                DraraTecPlusApplication.getInstance().saveAppStateInfo();
                                                GlobalBus.getBus().postSticky(new BusEvents.RefreshTrialHeader());
                                            }
                                        } else {
                                            // No subscriptions, so the caller's values are used.
                                            // Entitled is set to true only when entitlement is 1;
                                            // otherwise the stored entitled flag keeps its earlier
                                            // value.
                                            DraraTecPlusApplication.getInstance().getAppStateInfo().setGlobalEntitlement(globalEntitlment);
                                            DraraTecPlusApplication.getInstance().getAppStateInfo().setEntitlement(entitlement);
                                            if (entitlement == 1)
                                                DraraTecPlusApplication.getInstance().getAppStateInfo().setEntitled(true);
                                            DraraTecPlusApplication.getInstance().saveAppStateInfo();
                                            GlobalBus.getBus().postSticky(new BusEvents.RefreshTrialHeader());
                                        }
                                    } else {
                                        // Same fallback for a null list.
                                        DraraTecPlusApplication.getInstance().getAppStateInfo().setGlobalEntitlement(globalEntitlment);
                                        DraraTecPlusApplication.getInstance().getAppStateInfo().setEntitlement(entitlement);
                                        if (entitlement == 1)
                                            DraraTecPlusApplication.getInstance().getAppStateInfo().setEntitled(true);
                                        DraraTecPlusApplication.getInstance().saveAppStateInfo();
                                        GlobalBus.getBus().postSticky(new BusEvents.RefreshTrialHeader());
                                    }
                                } else {
                                    // Same fallback when the purchases query returns an error
                                    // code.
                                    DraraTecPlusApplication.getInstance().getAppStateInfo().setGlobalEntitlement(globalEntitlment);
                                    DraraTecPlusApplication.getInstance().getAppStateInfo().setEntitlement(entitlement);
                                    if (entitlement == 1)
                                        DraraTecPlusApplication.getInstance().getAppStateInfo().setEntitled(true);
                                    DraraTecPlusApplication.getInstance().saveAppStateInfo();
                                    GlobalBus.getBus().postSticky(new BusEvents.RefreshTrialHeader());
                                }
                            }
                        });
                    } else {
                        // Same fallback when setup fails, so the caller's values are stored even
                        // without a billing connection.
                        DraraTecPlusApplication.getInstance().getAppStateInfo().setGlobalEntitlement(globalEntitlment);
                        DraraTecPlusApplication.getInstance().getAppStateInfo().setEntitlement(entitlement);
                        if (entitlement == 1)
                            DraraTecPlusApplication.getInstance().getAppStateInfo().setEntitled(true);
                        DraraTecPlusApplication.getInstance().saveAppStateInfo();
                        GlobalBus.getBus().postSticky(new BusEvents.RefreshTrialHeader());
                    }
                }
            });
        }
    }


    /**
     * Wraps the signature check so that any exception counts as an invalid signature instead of
     * escaping the billing callback.
     */
    private boolean hasValidSignature(Purchase purchase) {
        try {
            return SigValidator.validate("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArGDA2IxNmQ4BBot258CyGTVP7cy+K/M9kBhLKjuNSYBnyMXyOhHwsMDpYfYkRohK8vWmTTKrd9cu3lf66qd+P6mvNIiQOnDSBHccAWFdmv4uPgaTq3z33bnqs/xyuQccGcEP30xO129WkgkXb3/GaLjDYtMOYvlkSATMEbSt9SALMCw7cVMWxJyWOqWMZXAl8sq/jX+KfjoXAuogvWfEO0VmFENueCFqriKpFa8airf5pPgkOK0XVn0+HDufDn6FuDJaDDEC5CIOslx+Cr+eUJfV4XjV64KaFfwurkF83dJFLsOaCbXlrU84LViVfyf26UQXPqXQ6vJBACpkql87UQIDAQAB", purchase.getOriginalJson(), purchase.getSignature());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Acknowledge Upgrade purchase
    private void acknowledgeUpgradePurchase(final String receipt, final String planType, final String purchaseToken) {
        // On codes 0 or 5, the client is closed and onSaveUpgradeConsumedAcknowledged receives the
        // receipt, plan and token. Other codes call nothing and leave the connection open. A null
        // token throws before any request is made.
        if (purchaseToken != null) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {

                @Override
                public void onAcknowledgePurchaseResponse(BillingResult o) {
                    if (o.getResponseCode() == 0 || o.getResponseCode() == 5) {
                        mBillingClient.endConnection();
                        IASHelperListener.onSaveUpgradeConsumedAcknowledged(receipt, planType, purchaseToken);
                    }
                }
            });
        } else {
            throw new IllegalArgumentException("Purchase token must be set");
        }
    }

    // Acknowledge purchase
    private void acknowledgePurchase(final String purchaseToken) {
        // Acknowledges a plain purchase. Success closes the client and calls
        // onConsumedAcknowledged; other codes call nothing; a null token throws.
        if (purchaseToken != null) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {

                @Override
                public void onAcknowledgePurchaseResponse(BillingResult o) {
                    if (o.getResponseCode() == 0 || o.getResponseCode() == 5) {
                        mBillingClient.endConnection();
                        IASHelperListener.onConsumedAcknowledged();
                    }
                }
            });
        } else {
            throw new IllegalArgumentException("Purchase token must be set");
        }
    }

    /**
     * Consumes the Purchase, then acknowledges the token s from the consume callback only if
     * isAcknowledged is false. A consume failure closes the client and calls onFailure. A null
     * token throws before the consume starts.
     */
    public void consumePurchase(final Purchase purchase) {
        final String purchaseToken = purchase.getPurchaseToken();

        if (purchaseToken != null) {
            ConsumeParams builder = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
            mBillingClient.consumeAsync(builder, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult o, String s) {
                    if (o.getResponseCode() == 0 || o.getResponseCode() == 5) {
                        // isAcknowledged comes from the latest Purchase the listener handled, so
                        // the listener sets it before starting this consume.
                        if (!isAcknowledged) {
                            acknowledgePurchase(s);
                        } else {
                            mBillingClient.endConnection();
                            IASHelperListener.onConsumedAcknowledged();
                        }
                    } else {
                        mBillingClient.endConnection();
                        IASHelperListener.onFailure();
                    }
                }
            });
        } else {
            throw new IllegalArgumentException("Purchase token must be set");
        }
    }

    /**
     * Upgrade counterpart of consumePurchase. The receipt and the planType field, which holds the
     * target product id from the upgrade query, pass on to the acknowledge step or straight to
     * onUpgradeConsumedAcknowledged.
     */
    public void consumeUpgradePurchase(Purchase purchase, final String receipt) {
        final String purchaseToken = purchase.getPurchaseToken();

        if (purchaseToken != null) {
            ConsumeParams builder = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
            mBillingClient.consumeAsync(builder, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult o, String s) {
                    if (o.getResponseCode() == 0 || o.getResponseCode() == 5) {
                        // When the purchase still needs acknowledging, the final callback comes
                        // from acknowledgeUpgradePurchase rather than from here.
                        if (!isAcknowledged) {
                            acknowledgeUpgradePurchase(receipt, planType, s);
                        } else {
                            mBillingClient.endConnection();
                            IASHelperListener.onUpgradeConsumedAcknowledged(receipt, planType, s);
                        }
                    } else {
                        mBillingClient.endConnection();
                        IASHelperListener.onFailure();
                    }
                }
            });
        } else {
            throw new IllegalArgumentException("Purchase token must be set");
        }
    }

    /**
     * Uploads the order id of the user's first subscription to the receipt endpoint. Like
     * getPurchaseToken, it runs only when the client is not connected. A failed setup, a failed
     * query or no subscriptions ends it silently.
     */
    public void sendPurchaseToken() {
        if (!mBillingClient.isReady()) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    Log.d(TAG, "onBillingServiceDisconnected: ");
                }

                @Override
                public void onBillingSetupFinished(BillingResult o) {
                    if (o.getResponseCode() == 0) {

                        QueryPurchasesParams augmentedPurchasesParams = QueryPurchasesParams.newBuilder().setProductType("subs").build();

                        mBillingClient.queryPurchasesAsync(augmentedPurchasesParams, new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(BillingResult o, List<Purchase> list) {
                                if (o.getResponseCode() == 0) {
                                    if (list != null) {
                                        if (list.size() > 0) {
                                            Purchase purchase = list.get(0);

                                            // The bearer token and web user id are read inside the
                                            // callback, so the values current at upload time are
                                            // sent.
                                            String accessToken = DraraTecPlusApplication.getInstance().getBearerToken();

                                            String webUserId = DraraTecPlusApplication.getInstance().getAppStateInfo().getWebUserID();

                                            JSONObject info = null;
                                            try {
                                                JSONObject paramsObj = new JSONObject();
                                                paramsObj.put("web_user_id", webUserId);

                                                String receipt = purchase.getOrderId();
                                                if(TextUtils.isEmpty(receipt)){
                                                    receipt = null;
                                                }

                                                // org.json's put with a null value removes the key,
                                                // so a missing order id produces a body without
                                                // receipt_token, for example
                                                // {"info":{"web_user_id":"42"}}.
                                                paramsObj.put("receipt_token", receipt);
                                                info = new JSONObject();
                                                info.put("info", paramsObj);

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                // A JSON error stops the upload before any request
                                                // is built.
                                                return;
                                            }

                                            // Posts the JSON body with a bearer Authorization
                                            // header at high priority.
                                            ANRequest.Builder postRequestBuilder = AndroidNetworking.post(DraratecServiceConstants.DRARATEC_PLUS_RECEIPT_URL);
                                            postRequestBuilder.addHeaders("Content-Type", "application/json; charset=utf-8");
                                            postRequestBuilder.addHeaders("Accept", "application/json");
                                            postRequestBuilder.addHeaders("Authorization", "Bearer " + accessToken);

                                            postRequestBuilder.addStringBody(info.toString());
                                            postRequestBuilder.setPriority(Priority.HIGH);

                                            final ANRequest request = postRequestBuilder.build();

                                            request.getAsOkHttpResponse(new OkHttpResponseListener() {

                                                @Override
                                                public void onError(ANError error) {

                                                }

                                                @Override
                                                public void onResponse(final Response okHttpResponse) {
                                                    // The response is closed right away. Only its status
                                                    // code is read afterward on the main thread and is
                                                    // not used further, and network errors are ignored.
                                                    okHttpResponse.close();
                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            int code = okHttpResponse.code();
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        });

                    }
                }
            });
        }
    }
}
