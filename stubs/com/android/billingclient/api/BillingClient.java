// Stand-in for Play Billing Library 4 (com.android.billingclient:billing): BillingClient. A local
// store that connects at once, prices every queried one-time product at USD 0.99, and answers every
// billing flow unpaid (USER_CANCELED, no purchase). Answers arrive on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    /** What a billing flow ends in. The store has none: unpaid. Only tests install one. */
    interface FlowAnswer {
        Purchase pay(BillingFlowParams params);
    }

    static FlowAnswer flowAnswer;
    /** Purchases the store holds unconsumed, across clients as on a device. */
    static final List<Purchase> owned = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, "");
    }

    /**
     * Reports OK at once without binding to the Play Store billing service, as the real client
     * does.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        // Each requested one-time SKU is priced at USD 0.99 (990000 micros), while the real client
        // returns only products set up in Play. Other types get an empty list.
        if (SkuType.INAPP.equals(params.type)) {
            for (String sku : params.skus) {
                details.add(new SkuDetails(sku, "USD", 990000L));
            }
        }
        main.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        // No purchase screen is shown, unlike the real client. The flow ends at once, cancelled
        // unless a test has installed flowAnswer.
        main.post(() -> {
            Purchase purchase = flowAnswer == null ? null : flowAnswer.pay(params);
            if (purchase == null) {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            } else {
                owned.add(purchase);
                List<Purchase> bought = new ArrayList<>();
                bought.add(purchase);
                listener.onPurchasesUpdated(result(BillingResponseCode.OK), bought);
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> list = new ArrayList<>(owned);
        main.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), list));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase found = null;
        for (Purchase p : owned) {
            if (p.getPurchaseToken().equals(params.purchaseToken)) {
                found = p;
            }
        }
        int code = found != null && owned.remove(found) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> responseListener.onConsumeResponse(result(code), params.purchaseToken));
    }
}
