// Plain stand-in for store billing that answers unpaid. It connects; it lists only the purchases
// that a test's own call (addStorePurchase) put in the store; it answers details for the SKUs
// asked; a purchase flow buys nothing (the listener hears USER_CANCELED) unless a test's own call
// (deliverNextPurchase) sets the next flow to deliver a purchase; consuming removes a purchase.
// Results reach the listeners on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private static final List<Purchase> STORE = Collections.synchronizedList(new ArrayList<>());
    private static boolean deliverNext;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** A test's own call: puts an unconsumed purchase in the store. */
    public static Purchase addStorePurchase(String sku, String obfuscatedAccountId) {
        Purchase purchase = new Purchase(sku, obfuscatedAccountId);
        STORE.add(purchase);
        return purchase;
    }

    /** A test's own call: the next purchase flow delivers a purchase instead of a cancel. */
    public static void deliverNextPurchase() {
        deliverNext = true;
    }

    /** A test's own call: the purchases the store still holds. */
    public static List<Purchase> storePurchases() {
        return new ArrayList<>(STORE);
    }

    /** A test's own call: an empty store and unpaid flows again. */
    public static void resetStore() {
        STORE.clear();
        deliverNext = false;
    }

    /**
     * The context is ignored here, unlike the Play Billing Library, which uses it to reach the
     * Play Store.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        // Here this always reports OK and never calls onBillingServiceDisconnected, unlike the
        // Play Billing Library, which binds to the Play Store service and can fail.
        MAIN.post(() -> stateListener.onBillingSetupFinished(ok()));
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * The type is ignored here and every stored purchase is listed, unlike the Play Billing
     * Library, which lists only purchases of that type.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = storePurchases();
        MAIN.post(() -> responseListener.onQueryPurchasesResponse(ok(), purchases));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        MAIN.post(() -> responseListener.onSkuDetailsResponse(ok(), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (deliverNext) {
            deliverNext = false;
            Purchase purchase = addStorePurchase(params.skuDetails.getSku(), params.obfuscatedAccountId);
            MAIN.post(() -> listener.onPurchasesUpdated(ok(), Collections.singletonList(purchase)));
        } else {
            MAIN.post(() -> listener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null));
        }
        return ok();
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean removed;
        synchronized (STORE) {
            removed = STORE.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        }
        BillingResult result = removed ? ok() : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Not owned");
        MAIN.post(() -> responseListener.onConsumeResponse(result, params.purchaseToken));
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
