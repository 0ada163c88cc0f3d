// Stand-in for the Play billing library: no store is present, so setting up the connection answers
// "billing unavailable" (as on a device without the store), the client finds no purchases and no
// products, and every purchase attempt answers "billing unavailable".
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the store describes it in JSON; the stand-in store holds none. */
public class Purchase {
    private final String originalJson, signature;
    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson() { return originalJson; }

    public String getSignature() { return signature; }

    public String getPurchaseToken() { return json.optString("token", json.optString("purchaseToken")); }

    public String getOrderId() { return json.optString("orderId", null); }

    public String getPackageName() { return json.optString("packageName"); }

    public boolean isAcknowledged() { return json.optBoolean("acknowledged", true); }

    public boolean isAutoRenewing() { return json.optBoolean("autoRenewing"); }
}
