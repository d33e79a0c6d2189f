// Stand-in for Play Billing Library 4 (com.android.billingclient:billing): BillingFlowParams.
package com.android.billingclient.api;

public class BillingFlowParams {
    SkuDetails skuDetails;
    String obfuscatedAccountId;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String id) {
            params.obfuscatedAccountId = id;
            return this;
        }

        /**
         * Ignores the id, while Play Billing sends it with the purchase.
         */
        public Builder setObfuscatedProfileId(String id) {
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
