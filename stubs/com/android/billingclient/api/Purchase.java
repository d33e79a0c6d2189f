// Stand-in for Play Billing Library 4 (com.android.billingclient:billing): Purchase, read from the
// store's purchase JSON like the real one.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        // Reads only productId, while Play Billing also reads a productIds array.
        if (json.has("productId")) {
            skus.add(json.optString("productId"));
        }
        return skus;
    }

    public String getPurchaseToken() {
        // Reads only purchaseToken, while Play Billing first tries a token field.
        return json.optString("purchaseToken");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    /** null when the purchase carries neither obfuscated id, as in Play Billing. */
    public AccountIdentifiers getAccountIdentifiers() {
        String account = json.optString("obfuscatedAccountId", null);
        String profile = json.optString("obfuscatedProfileId", null);
        if (account == null && profile == null) {
            return null;
        }
        return new AccountIdentifiers(account, profile);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
