// Stand-in for Play Billing Library 4 (com.android.billingclient:billing): SkuDetails.
package com.android.billingclient.api;

import java.util.Locale;

public class SkuDetails {
    private final String sku;
    private final String currencyCode;
    private final long priceAmountMicros;

    SkuDetails(String sku, String currencyCode, long priceAmountMicros) {
        this.sku = sku;
        this.currencyCode = currencyCode;
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        // Gives a string such as "USD 0.99", while Play Billing returns the store's own formatted
        // price.
        return String.format(Locale.ENGLISH, "%s %.2f", currencyCode, priceAmountMicros / 1000000d);
    }

    public String getPriceCurrencyCode() {
        return currencyCode;
    }

    public long getOriginalPriceAmountMicros() {
        return priceAmountMicros;
    }
}
