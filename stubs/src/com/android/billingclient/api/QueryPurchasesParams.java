// Stand-in for the Play billing library: no store is present, so setting up the connection answers
// "billing unavailable" (as on a device without the store), the client finds no purchases and no
// products, and every purchase attempt answers "billing unavailable".
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        public Builder setProductType(String productType) { return this; }

        public QueryPurchasesParams build() { return new QueryPurchasesParams(); }
    }
}
