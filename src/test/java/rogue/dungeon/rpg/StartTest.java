/*
 * Tests what the user sees at start and how JavaScript controls it: the splash screen and engine
 * view, SDK init succeeding against the server, init failing without a network, the update dialog
 * that sends the user to the Play Store, and the splash calls from JSBridge. Each test sets its
 * conditions (internet, offered version) before launch(), because the init runs during the launch.
 */
package rogue.dungeon.rpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.mc.sdk.R;
import com.mc.sdk.param.McParams;
import com.mc.sdk.ui.dialog.McUpDialog;

import demo.JSBridge;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    @Test
    public void startShowsSplashAndEngineAndInitsTheSdk() {
        launch();
        assertTrue(MainActivity.mSplashDialog.isShowing());
        View content = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // The first child of the content view is the engine view, which is an AbsoluteLayout.
        assertTrue(content instanceof AbsoluteLayout);
        assertEquals("onInitSuccess:", logs("JSBridge_tz", "onInit").get(0));
        assertTrue(SERVER.services().contains("sdk.dungeons.initsdk"));
        assertTrue(SERVER.services().contains("sdk.hdycsdk.versionUpdate"));
        assertEquals("1000063", McParams.SDK_APP_ID);
    }

    @Test
    public void withoutNetworkInitFailsWithTheNetworkToast() {
        // Must come before launch(), because the network is checked during the init that launch()
        // starts.
        setInternet(false);
        launch();
        assertEquals("onInitFail:" + main.getString(R.string.mc_network_err), logs("JSBridge_tz", "onInit").get(0));
        assertEquals(main.getString(R.string.mc_network_err), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogThatOpensTheStore() {
        // A newer version 102 is offered for another package id, so the init ends as "Up" and the
        // store link must use the offered package id, not the app's own.
        SERVER.offerVersion(102, "rogue.dungeon.rpg.jp");
        launch();
        assertEquals("onInitFail:Up", logs("JSBridge_tz", "onInit").get(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof McUpDialog);
        dialog.findViewById(R.id.tv_update).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=rogue.dungeon.rpg.jp", store.getDataString());
        // The intent is addressed to the Play Store app itself, not to any app that can open
        // market links.
        assertEquals("com.android.vending", store.getPackage());
        // Login is refused while the update is pending.
        JSBridge.sdkLogin();
        assertEquals("1", reply("sdkLoginBack").optString("status"));
    }

    @Test
    public void jsDrivesTheSplash() throws Exception {
        launch();
        SplashDialog splash = MainActivity.mSplashDialog;
        ViewGroup layout = (ViewGroup) splash.findViewById(android.R.id.content);
        // The splash layout, as used below: the first child of the content is the root, whose
        // child 0 is the tip text and child 1 the percent text.
        ViewGroup root = (ViewGroup) layout.getChildAt(0);
        TextView tip = (TextView) root.getChildAt(0);
        TextView percent = (TextView) root.getChildAt(1);

        JSBridge.setFontColor("#FF000000");
        JSBridge.setTips(new JSONArray("[\"Tip one\",\"Tip two\"]"));
        JSBridge.bgColor("#FF336699");
        JSBridge.loading(42.7);
        settle();
        // The font colour is applied to the percent text.
        assertEquals(0xFF000000, percent.getCurrentTextColor());
        assertEquals("Tip one", tip.getText().toString());
        assertEquals(0xFF336699, ((ColorDrawable) root.getBackground()).getColor());
        // 42.7 is shown as "42%", so the fraction is dropped; rounding would give 43.
        assertEquals("42%", percent.getText().toString());
        // After three seconds of main-looper time the tip has moved from the first entry of the
        // list to the second.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals("Tip two", tip.getText().toString());

        JSBridge.showTextInfo(false);
        settle();
        // GONE rather than INVISIBLE, so the tip no longer takes up space.
        assertEquals(View.GONE, tip.getVisibility());
        JSBridge.hideSplash();
        settle();
        assertFalse(splash.isShowing());
    }
}
