/*
 * Tests the purchase path from JavaScript to the store and back. An order goes in as JSON through
 * JSBridge.sdkPsy, the server receives the order request, McPoyActivity runs the billing flow
 * against the BillingClient class, and the result is then verified with the server, consumed and
 * reported. Each test first sets what the store will do (deliverNextPurchase, addStorePurchase)
 * and only then drives the app, because the store reads those settings when a flow starts or when
 * purchases are queried. The SERVER call history is shared, so counts are taken before each action
 * and the assertions compare the difference.
 */
package rogue.dungeon.rpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.mc.sdk.R;
import com.mc.sdk.helper.McBdHelper;
import com.mc.sdk.ui.McPoyActivity;

import demo.JSBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Collections;

public class PayTest extends AppTest {
    /**
     * The fields checked later come back in the server's order under other keys: price 0.99 stays
     * price, goodsId g1 becomes goodsID, and roleID r1 stays roleID.
     */
    private static final String PSY = "{\"price\":\"0.99\",\"serverName\":\"S1\",\"serverId\":\"1\",\"roleName\":\"Hero\","
            + "\"roleID\":\"r1\",\"roleLevel\":\"5\",\"goodsName\":\"Gems\",\"goodsId\":\"g1\",\"cpOrder\":\"cp1\"}";

    /** Logs in and pays from JS; returns the purchase screen. */
    private McPoyActivity pay() {
        login();
        later();
        JSBridge.sdkPsy(PSY);
        // The screen is fetched only after the order request has reached the server, and after
        // settle() has let the main thread catch up, so that the activity start has been recorded
        // when next() looks for it.
        waitFor(() -> SERVER.services().contains("sdk.hdycsdk.fororder"));
        settle();
        return next(main, McPoyActivity.class);
    }

    /**
     * Counts every call with exactly this service name, repeats included, so a single extra call
     * shows up as a difference of one.
     */
    private static long count(String service) {
        return SERVER.services().stream().filter(service::equals).count();
    }

    @Test
    public void aPaidPurchaseIsVerifiedConsumedAndReported() throws Exception {
        // This must come before pay(), because the store reads the flag and clears it when
        // launchBillingFlow runs, so only this one flow delivers a purchase.
        BillingClient.deliverNextPurchase();
        long verified = count("sdk.hdycsdk.notification");
        McPoyActivity poy = pay();
        assertEquals("0", reply("sdkPsyBack").optString("status"));
        assertTrue(poy.isFinishing());
        // The last order in the list is the one this test's pay() just created.
        JSONObject order = SERVER.orders().get(SERVER.orders().size() - 1);
        assertEquals("0.99", order.getString("price"));
        assertEquals("g1", order.getString("goodsID"));
        assertEquals("r1", order.getString("roleID"));
        // Exactly one new verification call: a second verification of the same purchase would make
        // the difference 2.
        assertEquals(verified + 1, count("sdk.hdycsdk.notification"));
        // The store removes a purchase only when it is consumed by its token, so an empty store
        // proves the purchase was consumed.
        assertTrue(BillingClient.storePurchases().isEmpty());
        assertFalse(logs("AppsFlyer", "af_purchase").isEmpty());
        assertFalse(logs("AppEventsLogger", "purchase 0.99 USD").isEmpty());
    }

    @Test
    public void anUnpaidPurchaseIsACancel() {
        // No purchase is delivered here, so the store's flow answers USER_CANCELED, which must
        // come back to JS as status "1" with the cancel toast.
        McPoyActivity poy = pay();
        assertEquals("1", reply("sdkPsyBack").optString("status"));
        assertEquals(poy.getString(R.string.mc_zf_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(poy.isFinishing());
    }

    @Test
    public void aRefusedVerificationKeepsThePurchase() {
        launch();
        BillingClient.deliverNextPurchase();
        Intent unknownOrder = new Intent().putExtra("sku", "sku_g1").putExtra("orderId", "ORD-unknown");
        // The screen is started directly with an order id the server does not know, which skips
        // pay() and the order request.
        McPoyActivity poy = Robolectric.buildActivity(McPoyActivity.class, unknownOrder).setup().get();
        waitFor(poy::isFinishing);
        assertEquals(poy.getString(R.string.mc_zf_fail), ShadowToast.getTextOfLatestToast());
        // The purchase stays in the store because it is not consumed when verification is refused.
        assertEquals(1, BillingClient.storePurchases().size());
    }

    @Test
    public void leftoverPurchasesAreVerifiedOrConsumedOnResume() throws Exception {
        // pay() ends as a cancel here, but it still leaves a server order whose order_id the first
        // leftover purchase carries as its account id.
        pay();
        String orderId = SERVER.orders().get(SERVER.orders().size() - 1).optString("order_id");
        BillingClient.addStorePurchase("sku_g1", orderId);
        // A null account id makes the purchase's getAccountIdentifiers() return null, so this
        // leftover has no order to check against.
        BillingClient.addStorePurchase("sku_g1", null);
        long verified = count("sdk.hdycsdk.notificationSupplement");
        // McBdHelper checks once a process: the next start of the app resumes MainActivity.
        setStatic(McBdHelper.class, "gHelper", null);
        // Pausing and resuming the main activity is the start that runs the leftover check.
        mainController.pause().resume();
        waitFor(() -> BillingClient.storePurchases().isEmpty());
        // Two leftovers give only one supplement call: only the purchase tied to a known order
        // goes to the server, yet both are consumed, because the store ends up empty.
        assertEquals(verified + 1, count("sdk.hdycsdk.notificationSupplement"));
        assertFalse(logs("AppsFlyer", "af_purchase").isEmpty());
    }

    @Test
    public void aRefusedLeftoverIsRetriedFiveTimesThenConsumed() throws Exception {
        // The leftover is stored before launch(), so the check at start finds it.
        BillingClient.addStorePurchase("sku_g1", "ORD-unknown");
        long verified = count("sdk.hdycsdk.notificationSupplement");
        launch();
        waitFor(() -> BillingClient.storePurchases().isEmpty());
        // Six calls are expected: the first attempt plus five retries, 1 + 5 = 6, after which the
        // purchase is consumed anyway because the store ends up empty.
        assertEquals(verified + 6, count("sdk.hdycsdk.notificationSupplement"));
    }

    @Test
    public void storeErrorsShowTheirTexts() throws Exception {
        launch();
        Intent order = new Intent().putExtra("sku", "sku_g1").putExtra("orderId", "ORD-1");
        McPoyActivity poy = Robolectric.buildActivity(McPoyActivity.class, order).setup().get();
        // showErrorDialog is private, so it is reached through reflection and checked by the text
        // it logs.
        Method showError = McPoyActivity.class.getDeclaredMethod("showErrorDialog", int.class, String.class);
        showError.setAccessible(true);
        String failed = poy.getString(R.string.mc_zf_developer_error) + "\n" + poy.getString(R.string.mc_error_code);
        // codes[i] pairs with texts[i]. For example, -3 gives the developer-error text, a newline,
        // the error-code label and "-3". Codes 2, 3 and 101 give their text alone, with no code.
        // Codes 5, 6 and 8 share the developer-error text.
        int[] codes = {-3, -2, -1, 2, 3, 4, 5, 6, 8, 101, 7};
        String[] texts = {failed + "-3", poy.getString(R.string.mc_gg_billing_unavailable) + "\n" + poy.getString(R.string.mc_error_code) + "-2",
                poy.getString(R.string.mc_zf_end_connection) + "\n" + poy.getString(R.string.mc_error_code) + "-1",
                poy.getString(R.string.mc_zf_end_connection), poy.getString(R.string.mc_gg_billing_unavailable),
                poy.getString(R.string.mc_zf_no_item) + "\n" + poy.getString(R.string.mc_error_code) + "4",
                failed + "5", failed + "6", failed + "8", poy.getString(R.string.mc_zf_no_item), "Owned\n" + poy.getString(R.string.mc_error_code) + "7"};
        for (int i = 0; i < codes.length; i++) {
            // Only code 7 passes a message, and its text begins with that message, "Owned",
            // instead of a string resource.
            showError.invoke(poy, codes[i], codes[i] == 7 ? "Owned" : "");
            // The i-th logged sendHandlerMessage is matched to the i-th call, so any such log
            // written earlier in the test would shift every comparison.
            assertEquals(Collections.singletonList("PsyUi -->>> sendHandlerMessage:" + texts[i]),
                    logs("McSDK", "PsyUi -->>> sendHandlerMessage:").subList(i, i + 1));
        }
    }
}
