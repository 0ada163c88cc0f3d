// Stand-in for the Play billing library: no store is present, so the client connects at once,
// finds no purchases and no products, and every purchase attempt answers "billing unavailable".
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases);
}
