package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** Tests only: turns the billing stand-in's store to paid, and gives it purchases left unconsumed. */
public final class PaidStore {
    private static int tokens;

    /** From now on every billing flow is paid: a purchase of the flow's product for its SDK order. */
    public static void payFlows() {
        BillingClient.flowAnswer = params -> purchase(params.skuDetails.getSku(), params.obfuscatedAccountId);
    }

    /** A purchase the store holds unconsumed; orderId null: a point purchase (no obfuscated ids). */
    public static void own(String sku, String orderId) throws JSONException {
        BillingClient.owned.add(purchase(sku, orderId));
    }

    public static int owned() {
        return BillingClient.owned.size();
    }

    public static void reset() {
        BillingClient.flowAnswer = null;
        BillingClient.owned.clear();
    }

    private static Purchase purchase(String sku, String orderId) {
        try {
            JSONObject json = new JSONObject().put("productId", sku).put("purchaseToken", "token" + (++tokens))
                    .put("purchaseState", 0);
            if (orderId != null) {
                json.put("obfuscatedAccountId", orderId).put("obfuscatedProfileId", orderId);
            }
            return new Purchase(json.toString(), "signature");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
