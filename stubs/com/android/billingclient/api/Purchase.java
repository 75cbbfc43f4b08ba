// Part of the store billing stand-in: one purchase the store holds until it is consumed.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Purchase {
    private final String sku;
    private final String purchaseToken = UUID.randomUUID().toString();
    private final String obfuscatedAccountId;

    Purchase(String sku, String obfuscatedAccountId) {
        this.sku = sku;
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        try {
            return new JSONObject().put("productId", sku).put("purchaseToken", purchaseToken)
                    .put("obfuscatedAccountId", obfuscatedAccountId).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A fixed text here, unlike the Play Billing Library, which returns the store's signature of
     * the purchase JSON.
     */
    public String getSignature() {
        return "stub-signature";
    }

    public boolean isAcknowledged() {
        return false;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return obfuscatedAccountId == null ? null : new AccountIdentifiers(obfuscatedAccountId);
    }
}
