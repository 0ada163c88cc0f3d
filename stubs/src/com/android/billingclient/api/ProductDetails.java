// Stand-in for the Play billing library: no store is present, so the client connects at once,
// finds no purchases and no products, and every purchase attempt answers "billing unavailable".
package com.android.billingclient.api;

import java.util.List;

/** A store product with its subscription offers; the stand-in store holds none. */
public final class ProductDetails {
    private final String productId;
    private final List<SubscriptionOfferDetails> offers;

    ProductDetails(String productId, List<SubscriptionOfferDetails> offers) {
        this.productId = productId;
        this.offers = offers;
    }

    public String getProductId() { return productId; }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return offers; }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) { this.offerToken = offerToken; }

        public String getOfferToken() { return offerToken; }
    }
}
