// Stand-in for Play Billing Library 4 (com.android.billingclient:billing): ConsumeResponseListener.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
