// Stand-in for the Play billing library: no store is present, so setting up the connection answers
// "billing unavailable" (as on a device without the store), the client finds no purchases and no
// products, and every purchase attempt answers "billing unavailable".
package com.android.billingclient.api;

import java.util.List;

/** A store product with its subscription offers; the stand-in store holds none. */
public final class ProductDetails {
    private final String productId;
    private final String title;
    private final List<SubscriptionOfferDetails> offers;

    ProductDetails(String productId, String title, List<SubscriptionOfferDetails> offers) {
        this.productId = productId;
        this.title = title;
        this.offers = offers;
    }

    public String getProductId() { return productId; }

    public String getTitle() { return title; }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return offers; }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final String offerId;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, String offerId, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.offerId = offerId;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() { return offerToken; }

        /** Null for the base plan. */
        public String getOfferId() { return offerId; }

        public PricingPhases getPricingPhases() { return pricingPhases; }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> phases;

        PricingPhases(List<PricingPhase> phases) { this.phases = phases; }

        public List<PricingPhase> getPricingPhaseList() { return phases; }
    }

    public static final class PricingPhase {
        private final String formattedPrice;
        private final String priceCurrencyCode;
        private final long priceAmountMicros;

        PricingPhase(String formattedPrice, String priceCurrencyCode, long priceAmountMicros) {
            this.formattedPrice = formattedPrice;
            this.priceCurrencyCode = priceCurrencyCode;
            this.priceAmountMicros = priceAmountMicros;
        }

        public String getFormattedPrice() { return formattedPrice; }

        public String getPriceCurrencyCode() { return priceCurrencyCode; }

        public long getPriceAmountMicros() { return priceAmountMicros; }
    }
}
