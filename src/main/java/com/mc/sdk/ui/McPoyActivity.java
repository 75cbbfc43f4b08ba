/*
 * Runs one in-app purchase through Google Play Billing for the SKU and order id passed in the
 * launching intent, then reports the outcome to McSdk when the activity finishes. After the
 * billing client connects, it first queries purchases the store still holds. Acknowledged ones and
 * ones without an account id are consumed directly; the others are sent to the server's supplement
 * endpoint and then consumed, and each consume leads back to the query. Only when the query
 * returns no purchases does it look up the SKU details and launch the billing flow. A new purchase
 * is verified by the server and consumed, then the activity closes through a Handler message;
 * errors become a toast or dialog that also closes it.
 */
package com.mc.sdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.mc.sdk.McSdk;
import com.mc.sdk.R;
import com.mc.sdk.callback.McHttpCallback;
import com.mc.sdk.param.McApi;
import com.mc.sdk.param.McParams;
import com.mc.sdk.ui.http.McPoyProxy;
import com.mc.sdk.utils.McLogUtil;
import com.mc.sdk.utils.StringUtil;
import com.mc.sdk.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PurchasesUpdatedListener so the client built in initGoogle delivers the results of
 * launchBillingFlow to onPurchasesUpdated on this instance.
 */
public class McPoyActivity extends AppCompatActivity implements PurchasesUpdatedListener {

	private final String mTag = "PsyUi";
	private Context mContext;
	/**
	 * Product id from the intent extra "sku"; the SKU lookup requests only this id and picks the
	 * returned entry whose id matches it.
	 */
	private String gSku;
	/**
	 * Order id from the extra "orderId"; it is attached to the billing flow as the account id,
	 * sent with a new purchase for verification, and passed back in finish().
	 */
	private String esOrderId;
	BillingClient mBillingClient;
	/**
	 * Lets queryAndPayPurchases start the SKU lookup and billing flow at most once per activity,
	 * even though queryPurchases can reach the payment step again after later consumes.
	 */
	private boolean showPayUi = true;
	/**
	 * What finish() reports to the game: a failure unless the server verified the purchase or the
	 * user cancelled.
	 */
	private int psyState = McSdk.PSY_FAIL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_google);
		// Must be set before initData, because its failure path calls getStringId, which reads
		// resources through mContext.
		mContext = this;
		initData();
	}

	private void initData() {
		gSku = getIntent().getStringExtra("sku");
		esOrderId = getIntent().getStringExtra("orderId");
		// Both extras must be non-empty; otherwise a toast is shown and finish() reports the
		// default failure state with whatever order id was read.
		if (StringUtil.isAllNotEmpty(gSku, esOrderId)) {
			initGoogle();
		} else {
			ToastUtil.toast(this, getStringId(R.string.mc_zf_param_null));
			finish();
		}
	}

	private void initGoogle() {
		McLogUtil.d(mTag, "initGoogle");
		mBillingClient = BillingClient
				.newBuilder(this)
				.setListener(this)
				.enablePendingPurchases()
				.build();
		startConnection();
	}

	/**
	 * Connects the existing client when it is not ready yet; when there is no client, or it
	 * already reports ready, a fresh one is built through initGoogle, which calls back here.
	 */
	public void startConnection() {
		if (mBillingClient != null && !mBillingClient.isReady()) {
			McLogUtil.d(mTag, "BillingClient: Start connection...");
			mBillingClient.startConnection(billingClientStateListener);
		} else {
			initGoogle();
		}
	}

	/**
	 * The setup result drives the flow: OK with a ready client moves on to queryPurchases; any
	 * other code goes to showErrorDialog; a lost connection shows a message dialog whose button
	 * finishes the activity.
	 */
	BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
		@Override
		public void onBillingSetupFinished(BillingResult billingResult) {
			McLogUtil.i(mTag, "onBillingSetupFinished code = " + billingResult.getResponseCode() + " ,  msg = " + billingResult.getDebugMessage());
			if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
				if (mBillingClient.isReady()) {
					queryPurchases();
				} else {
					sendHandlerMessage(getStringId(R.string.mc_zf_init_fail));
				}
			} else {
				showErrorDialog(billingResult.getResponseCode(), billingResult.getDebugMessage());
			}
		}

		@Override
		public void onBillingServiceDisconnected() {
			sendHandlerMessage(getStringId(R.string.mc_zf_end_connection));
		}
	};

	/**
	 * 查询
	 */
	private void queryPurchases() {
		// Runs after setup and again after each consume of a purchase found here; an unready
		// client sends control back to startConnection.
		McLogUtil.d(mTag, "queryPurchases");
		if (mBillingClient != null && mBillingClient.isReady()) {
			McLogUtil.d(mTag, "queryPurchases1");
			mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult, purchases) -> {
				// The branch depends only on the list size: any held purchase is settled first,
				// and the billing flow for gSku starts only when the query returns none.
				if (purchases.size() > 0) {
					McLogUtil.d(mTag, "queryPurchases.size()" + purchases.size());
					for (int i = 0; i < purchases.size(); i++) {
						// Each acknowledged purchase is consumed with the first flag set, so its
						// consume triggers another query; with several purchases the loop starts
						// several consumes at once.
						if (purchases.get(i).isAcknowledged()) {
							McLogUtil.d(mTag, "queryPurchases_已确认/已验证,消耗");
							consumeAsyncOrder(true, purchases.get(i).getPurchaseToken());
						} else {
							try {
								Purchase purchase = purchases.get(i);
								String token = purchase.getPurchaseToken();
								String originalJson = purchase.getOriginalJson();
								String signatureBase64 = purchase.getSignature();
								String tOrderid = "";
								// pay() stores the order id as the purchase's account id, so a
								// non-empty value is sent as order_id to the supplement endpoint;
								// purchases without it are consumed with no server call.
								if (purchase.getAccountIdentifiers() != null && !TextUtils.isEmpty(purchase.getAccountIdentifiers().getObfuscatedAccountId())) {
									tOrderid = purchase.getAccountIdentifiers().getObfuscatedAccountId();
								}
								if (!TextUtils.isEmpty(tOrderid)) {
									McLogUtil.d(mTag, "queryPurchases_漏单，服务端验证");
									vBuDanCharge(token, originalJson, signatureBase64, tOrderid);
								} else {
									McLogUtil.d(mTag, "queryPurchases_谷歌订单号为空,消耗");
									consumeAsyncOrder(true, token);// 消耗
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
				} else {
					McLogUtil.d(mTag, "本地无待处理订单,调支付2");
					queryAndPayPurchases(gSku);
				}
			});
		} else {
			startConnection();
		}
	}

	/**
	 * 开始支付
	 */
	private void queryAndPayPurchases(final String gSId) {
		if (null != mBillingClient) {
			if (showPayUi) {
				// Cleared before the asynchronous lookup, so a second call arriving while it runs
				// does nothing.
				showPayUi = false;
				List<String> skuList = new ArrayList<>();
				skuList.add(gSId);
				SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
				params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

				mBillingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
					McLogUtil.i(mTag, "onSkuDetailsResponse code = " + billingResult.getResponseCode() + " ,  msg = " + billingResult.getDebugMessage() + " , skuDetailsList = " + skuDetailsList);
					if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
						showErrorDialog(billingResult.getResponseCode(), billingResult.getDebugMessage());
						return;
					}
					SkuDetails oSkuDetails = null;
					if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
						for (SkuDetails skuDetails : skuDetailsList) {
							McLogUtil.i(mTag, "onSkuDetailsResponse skuDetails = " + skuDetails.toString());
							if (gSId.equals(skuDetails.getSku())) {
								oSkuDetails = skuDetails;
							}
						}
						if (oSkuDetails != null) {
							pay(oSkuDetails);
						} else {
							// 101 is not a billing response code; showErrorDialog maps it to the
							// no-item message, covering both an empty list and a list without
							// gSku.
							showErrorDialog(101, "");//未上架
						}
					} else {
						showErrorDialog(101, "");//未上架
					}
				});
			}
		}
	}

	/**
	 * 支付
	 */
	private void pay(SkuDetails skuDetails) {
		if (mBillingClient != null && mBillingClient.isReady()) {
			// The order id goes into the purchase's account id, which is what queryPurchases reads
			// back on a later run.
			BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
					.setSkuDetails(skuDetails).setObfuscatedAccountId(esOrderId)
					.build();
			BillingResult billingResult = mBillingClient.launchBillingFlow(this, purchaseParams);
			int responseCode = billingResult.getResponseCode();
			// Only the immediate launch result is checked here; the purchase itself arrives later
			// in onPurchasesUpdated.
			if (responseCode != BillingClient.BillingResponseCode.OK) {
				showErrorDialog(responseCode, "");
			}
		} else {
			showErrorDialog(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE, "");
		}
	}

	/**
	 * 支付回调
	 */
	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
		McLogUtil.i(mTag, "onPurchasesUpdated code = " + billingResult.getResponseCode() + " ,  msg = " + billingResult.getDebugMessage());
		// Every purchase is verified against the current esOrderId rather than an id read from the
		// purchase. An OK result with a null list takes the error path, where the default branch
		// of showErrorDialog shows the debug message with code 0.
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
			for (Purchase pu : list) {
				vCharge(pu.getPurchaseToken(), pu.getOriginalJson(), pu.getSignature(), esOrderId);
			}
		} else {
			showErrorDialog(billingResult.getResponseCode(), billingResult.getDebugMessage());
		}
	}


	/**
	 *
	 * 消耗
	 *
	 * @param isLouDan    如果是漏单,消耗成功,重新查一次
	 * @param purchaseToken 查询结果 Purchase 里的参数
	 */
	public void consumeAsyncOrder(final boolean isLouDan, final String purchaseToken) {
		// With the first flag true the token came from queryPurchases, so success queries again to
		// handle the next purchase or reach payment. With it false the purchase was just verified,
		// so success closes the activity after 300 ms through message 1. A non-OK result is
		// retried once through consumeAsyncOrder2.
		if (null != mBillingClient) {
			ConsumeParams consumeParams = ConsumeParams
					.newBuilder().setPurchaseToken(purchaseToken)
					.build();
			ConsumeResponseListener listener = new ConsumeResponseListener() {
				@Override
				public void onConsumeResponse(BillingResult billingResult,
											  String outToken) {
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						McLogUtil.d(mTag, "consume_消耗成功");
						if (isLouDan) {
							McLogUtil.d(mTag, "consume_漏单消耗成功1");
							queryPurchases();
						} else {
							McLogUtil.d(mTag, "consume_正常支付，消耗成功1");
							mHandlers.sendEmptyMessageDelayed(1, 300);
						}
					} else {
						// 再消耗一次
						consumeAsyncOrder2(isLouDan, purchaseToken);
					}
				}
			};
			mBillingClient.consumeAsync(consumeParams, listener);
		}
	}

	/**
	 * 消耗
	 * 再消耗一次
	 */
	public void consumeAsyncOrder2(final boolean isLouDan, final String purchaseToken) {
		// Works like consumeAsyncOrder but treats success and failure alike, continuing the same
		// way either time, so a token is never tried more than twice.
		if (null != mBillingClient) {
			ConsumeParams consumeParams = ConsumeParams
					.newBuilder().setPurchaseToken(purchaseToken)
					.build();
			ConsumeResponseListener listener = new ConsumeResponseListener() {
				@Override
				public void onConsumeResponse(BillingResult billingResult,
											  String outToken) {
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						McLogUtil.d(mTag, "consume2_消耗成功");
						if (isLouDan) {
							McLogUtil.d(mTag, "consume2_漏单消耗成功1");
							queryPurchases();
						} else {
							McLogUtil.d(mTag, "consume2_正常支付，消耗成功1");
							mHandlers.sendEmptyMessageDelayed(1, 300);
						}
					} else {
						if (isLouDan) {
							McLogUtil.d(mTag, "consume2_漏单消耗失败2");
							queryPurchases();
						} else {
							McLogUtil.d(mTag, "consume2_正常支付，消耗失败2");
							mHandlers.sendEmptyMessageDelayed(1, 300);
						}
					}
				}
			};
			mBillingClient.consumeAsync(consumeParams, listener);
		}
	}

	/**
	 * 验证
	 * @param esToken   token
	 * @param originalJson    json
	 * @param signature    sign
	 * @param ldOrderId    订单
	 */
	private void vCharge(final String esToken, String originalJson, String signature, String ldOrderId) {
		// Posts the purchase to the notification endpoint through McPoyProxy; it counts as
		// verified only when stateCode equals McApi.HttpOk and data.status is "success".
		McLogUtil.i(mTag, "vCharge");
		McPoyProxy.getInstance().getResult(this, "vCharge", getPayJson(originalJson, signature, ldOrderId), "sdk.hdycsdk.notification", new McHttpCallback() {
			@Override
			public void onSuccess(String jsonStr) {
				try {
					McLogUtil.i("vCharge", "onSuccessful:" + jsonStr);
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject json = jsonObject.getJSONObject("data");
					// getJSONObject and getString throw JSONException when "data", "stateCode",
					// "status" or "payMoney" is missing, and that catch handles it like a rejected
					// verification.
					String stateCode = jsonObject.getString("stateCode");
					String status = json.getString("status");// 验证状态
					String payMoney = json.getString("payMoney");
					if (!StringUtil.isEmpty(stateCode) && stateCode.equals(McApi.HttpOk) && !StringUtil.isEmpty(status) && "success".equals(status)) {
						McLogUtil.i(mTag, "V_正常支付流程,订单验证成功1");
						// The consume runs asynchronously and later posts message 1; psyState
						// becomes success so finish() reports it, and the purchase event gets
						// payMoney and the order id.
						consumeAsyncOrder(false, esToken);
						psyState = McSdk.PSY_SUCCESS;
						McSdk.getInstance().mcEventPurchase(payMoney, ldOrderId);
					} else {
						// A rejected verification does not consume the purchase, so it stays with
						// the store where a later queryPurchases can still find it; psyState stays
						// at failure.
						McLogUtil.i(mTag, "V_正常支付流程，验证失败2");
						ToastUtil.toast(mContext, mContext.getResources().getString(R.string.mc_zf_fail));
						mHandlers.sendEmptyMessageDelayed(1, 300);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					McLogUtil.i(mTag, "V_正常支付流程，验证失败3");
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.mc_zf_fail));
					mHandlers.sendEmptyMessageDelayed(1, 300);
				}
			}

			@Override
			public void onFail(String jsonStr) {
				// Network failure closes the activity after the toast, just as a rejection does.
				try {
					McLogUtil.i(mTag, "V_正常支付流程，验证失败4");
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.mc_zf_fail));
					mHandlers.sendEmptyMessageDelayed(1, 300);
				} catch (Exception e) {
					e.printStackTrace();
					McLogUtil.i(mTag, "V_正常支付流程，验证失败5");
					ToastUtil.toast(mContext, mContext.getResources().getString(R.string.mc_zf_fail));
					mHandlers.sendEmptyMessageDelayed(1, 300);
				}
			}
		});
	}

	//支付参数
	public String getPayJson(String originalJson, String signature, String ldOrderId) {
		// Builds the request body for both verification endpoints: device id, the purchase's
		// original JSON and signature, and the order id. If a put throws, the empty string is sent
		// instead.
		JSONObject payJson = new JSONObject();
		try {
			payJson.put("udid", McParams.AndroidId); // 设备
			payJson.put("data", originalJson);
			payJson.put("sign", signature);
			payJson.put("order_id", ldOrderId);
			return payJson.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 漏单验证
	 * @param esToken   token
	 * @param originalJson    json
	 * @param signature    sign
	 * @param tOrderid    订单号
	 */
	private void vBuDanCharge(final String esToken, String originalJson, String signature, String tOrderid) {
		// Verifies purchases found by queryPurchases. Every outcome, including rejection, parse
		// errors and network failure, consumes the token with the first flag set, so each path
		// returns to queryPurchases once consuming ends; psyState is never changed here.
		McLogUtil.i(mTag, "vBuDanCharge");
		McPoyProxy.getInstance().getResult(this, "vBuDanCharge", getPayJson(originalJson, signature, tOrderid), "sdk.hdycsdk.notificationSupplement", new McHttpCallback() {
			@Override
			public void onSuccess(String jsonStr) {
				try {
					McLogUtil.i("vBuDanCharge", "onSuccessful:" + jsonStr);
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONObject json = jsonObject.getJSONObject("data");
					String stateCode = jsonObject.getString("stateCode");
					String status = json.getString("status");// 验证状态
					String payMoney = json.getString("payMoney");
					if (!StringUtil.isEmpty(stateCode) && stateCode.equals(McApi.HttpOk) && !StringUtil.isEmpty(status) && "success".equals(status)) {
						McLogUtil.i(mTag, "LdV_漏单验证成功1");
						consumeAsyncOrder(true, esToken);
						// Only a verified purchase fires the purchase event, and it uses the order
						// id read from the purchase rather than esOrderId.
						McSdk.getInstance().mcEventPurchase(payMoney, tOrderid);
					} else {
						McLogUtil.i(mTag, "LdV_漏单验证失败2");
						consumeAsyncOrder(true, esToken);//消耗
					}
				} catch (JSONException e) {
					e.printStackTrace();
					McLogUtil.i(mTag, "LdV_漏单验证失败3");
					consumeAsyncOrder(true, esToken);//消耗
				}
			}

			@Override
			public void onFail(String jsonStr) {
				try {
					McLogUtil.i(mTag, "LdV_漏单验证失败4");
					consumeAsyncOrder(true, esToken);//消耗
				} catch (Exception e) {
					e.printStackTrace();
					McLogUtil.i(mTag, "LdV_漏单验证失败5");
					consumeAsyncOrder(true, esToken);//消耗
				}
			}
		});
	}

	public void sendHandlerMessage(String errorMsg) {
		McLogUtil.d(mTag, "sendHandlerMessage:" + errorMsg);
		// Message 2 carries the dialog text to handleUiMessage. The handler was created on the
		// main thread, so the dialog is shown there even when this is called from a billing
		// callback.
		Message msg = new Message();
		msg.obj = errorMsg;
		msg.what = 2;
		mHandlers.sendMessage(msg);
	}

	public void handleUiMessage(Message msg) {
		// Message 1 only finishes; message 2 shows a dialog whose single button finishes, and if
		// building it throws, the activity finishes at once.
		switch (msg.what) {
			case 1:
				finish();
				break;
			case 2:
				try {
					String hintMsg = null;
					if (null != msg.obj) {
						hintMsg = (String) msg.obj;
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getStringId(R.string.mc_tip_title));
					builder.setMessage(hintMsg);
					builder.setPositiveButton(getStringId(R.string.mc_sure), (dialog, which) -> {
						dialog.dismiss();
						finish();
					});
					// Not cancelable, so the only way out of the dialog is its button, which goes
					// through finish().
					builder.setCancelable(false);
					AlertDialog dialogText = builder.create();
					if (!isFinishing() && !dialogText.isShowing()) {
						dialogText.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}
				break;
		}
	}

	/**
	 * Reads through mContext, so it works only after onCreate has set that field.
	 */
	public String getStringId(int id) {
		return mContext.getResources().getString(id);
	}

	//错误码
	private void showErrorDialog(int code, String msg) {
		// User cancel is the only code that sets psyState to cancel and closes without a dialog;
		// every other code, 101 included, ends in a message dialog.
		if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
			psyState = McSdk.PSY_CANCEL;
			ToastUtil.toast(this, getStringId(R.string.mc_zf_cancel));
			mHandlers.sendEmptyMessageDelayed(1, 300);
		} else {
			String errorMsg = "";
			// Listed codes map to fixed text plus an optional suffix; DEVELOPER_ERROR shows the
			// developer-error text, a newline, the error-code label and "5". ITEM_ALREADY_OWNED
			// (7) is not listed, so it falls to default and ends with the label followed by 7.
			switch (code) {
				case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
					errorMsg = getStringId(R.string.mc_zf_developer_error) + "\n" + getStringId(R.string.mc_error_code) + "-3";
					break;
				case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
					errorMsg = getStringId(R.string.mc_gg_billing_unavailable) + "\n" + getStringId(R.string.mc_error_code) + "-2";
					break;
				case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
					errorMsg = getStringId(R.string.mc_zf_end_connection) + "\n" + getStringId(R.string.mc_error_code) + "-1";
					break;
				case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
					errorMsg = getStringId(R.string.mc_zf_end_connection);
					break;
				case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
					errorMsg = getStringId(R.string.mc_gg_billing_unavailable);
					break;
				case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
					errorMsg = getStringId(R.string.mc_zf_no_item) + "\n" + getStringId(R.string.mc_error_code) + "4";
					break;
				case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
					errorMsg = getStringId(R.string.mc_zf_developer_error) + "\n" + getStringId(R.string.mc_error_code) + "5";
					break;
				case BillingClient.BillingResponseCode.ERROR:
					errorMsg = getStringId(R.string.mc_zf_developer_error) + "\n" + getStringId(R.string.mc_error_code) + "6";
					break;
				case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
					errorMsg = getStringId(R.string.mc_zf_developer_error) + "\n" + getStringId(R.string.mc_error_code) + "8";
					break;
				case 101:
					errorMsg = getStringId(R.string.mc_zf_no_item);
					break;
				default:
					// The billing debug message is used when present; otherwise the generic
					// developer-error text is used, and either way the numeric code is appended.
					if (StringUtil.isEmpty(msg)) {
						errorMsg = getString(R.string.mc_zf_developer_error) + "\n" + getStringId(R.string.mc_error_code) + code;
					} else {
						errorMsg = msg + "\n" + getStringId(R.string.mc_error_code) + code;
					}
					break;
			}
			sendHandlerMessage(errorMsg);
		}
	}

	/**
	 * Initialized with the other instance fields before onCreate runs, so any callback can post to
	 * it. The weak reference means messages that arrive after the activity has been garbage
	 * collected are ignored.
	 */
	private final McHandler mHandlers = new McHandler(this);
	private static class McHandler extends Handler {
		private final WeakReference<McPoyActivity> mActivity;
		McHandler(McPoyActivity activity) {
			mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final McPoyActivity activity = mActivity.get();
			if (activity != null) {
				activity.handleUiMessage(msg);
			}
		}
	}

	/**
	 * Confirm-to-leave dialog: the positive button marks the payment cancelled and closes after
	 * 300 ms; the negative one only dismisses it, and the purchase flow continues.
	 */
	public void showDialogView(String message) {
		try {
			android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setTitle(getStringId(R.string.mc_zf_cancel));
			builder.setMessage(message);

			builder.setPositiveButton(getStringId(R.string.mc_sure), (dialog, which) -> {
				dialog.dismiss();
				psyState = McSdk.PSY_CANCEL;
				mHandlers.sendEmptyMessageDelayed(1, 300);
			});

			builder.setNegativeButton(getStringId(R.string.mc_zf_close), (dialog, which) -> dialog.dismiss());

			android.app.AlertDialog alertDialog = builder.create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();

		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here, so it never closes the activity directly; leaving goes through
		// the dialog or a failed attempt to show it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				showDialogView(getStringId(R.string.mc_zf_cancel));
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The connection is ended only when the client reports ready.
		if (mBillingClient != null && mBillingClient.isReady()) {
			McLogUtil.d(mTag, "onDestroy");
			mBillingClient.endConnection();
		}
	}

	@Override
	public void finish() {
		// Reporting happens inside finish, so every close path, including the dialog buttons and
		// delayed message 1, reports the current psyState with esOrderId; the fade animations
		// replace the default transition.
		super.finish();
		McSdk.getInstance().mcPsyBack(psyState, esOrderId);
		overridePendingTransition(R.anim.dialog_fade_in, R.anim.dialog_fade_out);
	}

}
