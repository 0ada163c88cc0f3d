// Stand-in for the Play billing library: no store is present, so setting up the connection answers
// "billing unavailable" (as on a device without the store), the client finds no purchases and no
// products, and every purchase attempt answers "billing unavailable".
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        public Builder setProductList(List<Product> products) { return this; }

        public QueryProductDetailsParams build() { return new QueryProductDetailsParams(); }
    }

    public static final class Product {
        public static Builder newBuilder() { return new Builder(); }

        public static class Builder {
            public Builder setProductId(String productId) { return this; }

            public Builder setProductType(String productType) { return this; }

            public Product build() { return new Product(); }
        }
    }
}
