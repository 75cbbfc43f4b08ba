/*
 * Recovers unfinished in-app purchases from Google Play Billing, one purchase at a time.
 * checkGoogleOrder builds a single BillingClient and connects; on a good setup, owned in-app
 * purchases are queried into purchasesList. queryPurchases handles the head of that list:
 * acknowledged purchases, or ones without an account id, are consumed directly. Other purchases go
 * to the server through realVerifyCharge, which loopVerifyCharge retries; they are consumed once
 * verified, once orderState is "1", or when the retry limit is reached. Each consume path removes
 * the head and calls queryPurchases again until the list is empty, and details of the current
 * purchase sit in shared fields of the single instance.
 */
package com.mc.sdk.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.mc.sdk.McSdk;
import com.mc.sdk.callback.McHttpCallback;
import com.mc.sdk.param.McApi;
import com.mc.sdk.param.McParams;
import com.mc.sdk.ui.http.McPoyProxy;
import com.mc.sdk.utils.McLogUtil;
import com.mc.sdk.utils.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class McBdHelper {

    private static final String TAG = "McBdHelper";
    private static McBdHelper gHelper;
    private static final Object OBJECT = new Object();
    private Activity mHelperActivity;
    /**
     * Created once by checkGoogleOrder and reused afterwards.
     */
    BillingClient mBillingClient;
    /**
     * These fields are copied from the head of purchasesList by queryPurchases and describe the
     * purchase currently being handled.
     */
    String mPurchaseToken;
    String mPurchaseJson;
    String mSignature;
    boolean mIsAcknowledged;
    String mObfuscatedAccountId;
    /**
     * Verification retries for the current purchase; queryPurchases resets it to 0 before the
     * first check, and loopVerifyCharge compares it with 5.
     */
    int loopCount = 0;

    public static McBdHelper getInstance() {
        if (gHelper == null) {
            synchronized (OBJECT) {
                if (gHelper == null) {
                    gHelper = new McBdHelper();
                }
            }
        }
        return gHelper;
    }


    public void checkGoogleOrder(Activity activity) {
        McLogUtil.d(TAG, "LD checkGoogleOrder");
        if (activity == null)
            return;
        // Kept for realVerifyCharge, which stops when no activity has been stored.
        mHelperActivity = activity;

        // A client is built only when none exists, so repeated calls neither rebuild nor
        // reconnect.
        if (mBillingClient == null) {


            // The update listener is empty, so only purchases already owned are handled, through
            // the query after setup.
            PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
            };

            mBillingClient = BillingClient.newBuilder(activity).setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();

            McLogUtil.d(TAG, "LD : BillingClient: Start connection...");
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {

                    int responseCode = billingResult.getResponseCode();
                    // Only an OK setup result starts the query; other codes and disconnects leave
                    // this session without a check.
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        // The billing client is ready. You can query purchases here.

                        if (mBillingClient.isReady()) {
                            queryPurchasesList();
                        }
                    }
                }
            });
        }

    }

    private void queryPurchasesList() {
        McLogUtil.d(TAG, "LD queryPurchasesList");
        if (mBillingClient != null) {
            if (mBillingClient.isReady()) {
                McLogUtil.d(TAG, "LD queryPurchasesList1");
                // Queries in-app (not subscription) purchases; the returned list replaces
                // purchasesList whatever the result code, then the head is processed.
                mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,  (billingResult, list) -> {
                    purchasesList = list;
                    queryPurchases();
                });
            }
        }
    }

    /**
     * Work queue: after each consume the head is removed and queryPurchases runs again on what is
     * left.
     */
    List<Purchase> purchasesList;

    private void queryPurchases() {
        try {
            McLogUtil.i(TAG, "LD queryPurchases");
            if (purchasesList != null && purchasesList.size() > 0) {
                McLogUtil.i(TAG, "LD queryPurchases.size() > 0"+purchasesList.size());
                // Each pass handles only index 0; later entries wait until earlier ones are
                // removed.
                Purchase purchase = purchasesList.get(0);
                mPurchaseToken = purchase.getPurchaseToken();
                mPurchaseJson = purchase.getOriginalJson();
                mSignature = purchase.getSignature();
                mIsAcknowledged = purchasesList.get(0).isAcknowledged();
                if (purchase.getAccountIdentifiers() == null) {
                    mObfuscatedAccountId = "";
                } else {
                    if (!TextUtils.isEmpty(purchase.getAccountIdentifiers().getObfuscatedAccountId())) {
                        mObfuscatedAccountId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
                    } else {
                        mObfuscatedAccountId = "";
                    }
                }
                // Example: an acknowledged purchase is consumed; an unacknowledged one with an
                // account id is verified from loopCount 0; an unacknowledged one without an id is
                // consumed without a server check.
                if (mIsAcknowledged) {
                    McLogUtil.i(TAG, "LD queryPurchases_已确认/已验证,消耗");
                    consumeAsyncOrder(mPurchaseToken);
                } else if (!TextUtils.isEmpty(mObfuscatedAccountId)) {
                    McLogUtil.i(TAG, "LD queryPurchases_漏单，服务端验证");
                    loopCount = 0;
                    realVerifyCharge(mPurchaseToken, mPurchaseJson, mSignature, mObfuscatedAccountId);
                } else {
                    McLogUtil.i(TAG, "LD queryPurchases_谷歌订单号为空,消耗");
                    consumeAsyncOrder(mPurchaseToken);
                }
            } else {
                McLogUtil.i(TAG, "LD purchasesList = null");
                // Reached once the list is empty, including after every entry has been consumed
                // and removed.
                McParams.isCheckGoogleOrder = true;
            }
        } catch (Exception e) {
            // An exception is only logged, and processing of the remaining list stops.
            e.printStackTrace();
        }

    }

    // 消耗接口
    private void consumeAsyncOrder(final String purchaseToken) {
        // On OK, removes the head and continues; any other result, or an exception, makes one more
        // attempt through consumeAsyncOrder2. Index 0 is removed without matching the token,
        // relying on the token belonging to the head.
        try {
            if (mBillingClient == null) {
                return;
            }
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build();
            mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        McLogUtil.d(TAG, "LD consume_漏单消耗成功1");
                        if (purchasesList.size() > 0) {
                            purchasesList.remove(0);
                        }
                        queryPurchases();
                    } else {
                        consumeAsyncOrder2(purchaseToken);
                    }

                }
            });
        } catch (Exception e) {
            consumeAsyncOrder2(purchaseToken);
        }
    }

    /**
     * Second consume attempt: it removes the head and continues whatever the response, so a
     * purchase that fails both attempts is dropped for this run.
     */
    private void consumeAsyncOrder2(final String purchaseToken) {
        try {
            if (mBillingClient == null) {
                return;
            }
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build();
            mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    McLogUtil.d(TAG, "LD consume2_consumeAsyncOrder2");
                    if (purchasesList.size() > 0) {
                        purchasesList.remove(0);
                    }
                    queryPurchases();
                }
            });
        } catch (Exception e) {
            // An exception here also drops the head and moves on.
            if (purchasesList.size() > 0) {
                purchasesList.remove(0);
            }
            queryPurchases();
        }

    }


    //验证漏单
    private void realVerifyCharge(final String purchaseToken, final String originalJson, final String signature, final String ldOrderId) {
        McLogUtil.i(TAG, "LD realVerifyCharge");
        // Without an activity, nothing is verified or consumed, and processing of the list stops
        // here.
        if (mHelperActivity == null) {
            return;
        }


        // Sends the purchase JSON, signature and account id to the server; the reply decides
        // between consuming, retrying and reporting a purchase event through McSdk.
        McPoyProxy.getInstance().getResult(mHelperActivity, "realVerifyCharge", getPayJson(originalJson, signature, ldOrderId), "sdk.hdycsdk.notificationSupplement", new McHttpCallback() {
            @Override
            public void onSuccess(String responseMsg) {
                try {
                    McLogUtil.i(TAG, "LD realVerifyCharge onSuccessful:" + responseMsg);
                    JSONObject j = new JSONObject(responseMsg);
                    // A missing data, stateCode, status or payMoney key throws JSONException,
                    // which counts as a failed verification and retries.
                    JSONObject jdata = j.getJSONObject("data");

                    String stateCode = j.getString("stateCode");
                    String status = jdata.getString("status");
                    String payMoney = jdata.getString("payMoney");

                    // Success needs stateCode equal to McApi.HttpOk and status "success"; the
                    // purchase is then consumed and reported with payMoney and the account id.
                    if (!StringUtil.isEmpty(stateCode) && stateCode.equals(McApi.HttpOk)
                            && !StringUtil.isEmpty(status) && status.equals("success")) {
                        McLogUtil.i(TAG, "LD esVerifyCharge Verify_漏单验证成功1");
                        consumeAsyncOrder(purchaseToken);
                        McSdk.getInstance().mcEventPurchase(payMoney, ldOrderId);
                    } else {
                        // An orderState of "1" is consumed without a purchase event; an empty
                        // value becomes "0" and retries, and a missing key throws and also
                        // retries.
                        String orderState = jdata.getString("orderState");
                        orderState = !StringUtil.isEmpty(orderState) ? orderState : "0";
                        if (("1").equals(orderState)) {
                            McLogUtil.d(TAG, "LD esVerifyCharge Verify_orderState1");
                            consumeAsyncOrder(purchaseToken);
                        } else {
                            McLogUtil.d(TAG, "LD esVerifyCharge Verify_漏单验证失败2");
                            loopVerifyCharge(purchaseToken, originalJson, signature, ldOrderId);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    McLogUtil.i(TAG, "LD esVerifyCharge Verify_漏单验证失败3");
                    loopVerifyCharge(purchaseToken, originalJson, signature, ldOrderId);
                }
            }

            @Override
            public void onFail(String error) {
                try {
                    McLogUtil.i(TAG, "LD esVerifyCharge Verify_漏单验证失败4");
                    loopVerifyCharge(purchaseToken, originalJson, signature, ldOrderId);
                } catch (Exception e) {
                    e.printStackTrace();
                    McLogUtil.i(TAG, "LD esVerifyCharge Verify_漏单验证失败5");
                    loopVerifyCharge(purchaseToken, originalJson, signature, ldOrderId);
                }

            }
        });
    }

    // 验证失败，超过5次消耗
    private void loopVerifyCharge(final String purchaseToken, final String originalJson, final String signature, final String ldOrderId) {
        try {
            // Trace: queryPurchases sets 0, and each failure below 5 sends another request and
            // adds 1. The first check plus five retries therefore run, and the sixth failure sees
            // 5 and consumes.
            if (loopCount == 5) {
                consumeAsyncOrder(purchaseToken);
                return;
            }
            realVerifyCharge(purchaseToken, originalJson, signature, ldOrderId);
            loopCount++;
        } catch (Exception e) {
            e.printStackTrace();
            consumeAsyncOrder(purchaseToken);
        }
    }

    /**
     * Builds the request body with keys udid, data, sign and order_id; returns "" if building
     * fails.
     */
    private String getPayJson(String originalJson, String signature, String ldOrderId) {
        JSONObject params = new JSONObject();
        try {
            params.put("udid", McParams.AndroidId);
            params.put("data", originalJson);
            params.put("sign", signature);
            params.put("order_id", ldOrderId);
            return params.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The connection is closed only while the client is ready; mBillingClient stays set, so a
     * later checkGoogleOrder will not build or connect a new client.
     */
    public void onDestroy(Activity activity) {
        if (mBillingClient != null) {
            if (mBillingClient.isReady()) {
                McLogUtil.d(TAG, "LD ON_DESTROY");
                mBillingClient.endConnection();
            }
        }
    }
}
