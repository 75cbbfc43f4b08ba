/*
 * Exercises the JSBridge calls outside login and bind: role report and heartbeat, analytics
 * events, Facebook sharing, browser and customer service, translation, exit and restart, language,
 * and the video render target. Results are read from the Back replies, the shared server's events
 * and roles, analytics log lines, toasts, dialogs and intents started from MainActivity.
 */
package rogue.dungeon.rpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.AbsoluteLayout;

import com.mc.sdk.R;
import com.mc.sdk.param.McParams;
import com.mc.sdk.ui.dialog.McComDialog;
import com.mc.sdk.ui.dialog.ServicesDialog;

import demo.JSBridge;

import eldetia.game.browser.video.VideoTextureHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

public class GameTest extends AppTest {

    /**
     * Filters the shared server's event list by #event_name; it holds events from every test, so
     * play_session is compared by count before and after.
     */
    private static List<JSONObject> events(String name) {
        return SERVER.events().stream().filter(e -> name.equals(e.optString("#event_name"))).collect(Collectors.toList());
    }

    @Test
    public void theRoleIsReportedAndTheHeartbeatCarriesIt() {
        login();
        later();
        JSBridge.sdkSubmitRole("{\"roleID\":\"r7\",\"roleLevel\":\"12\",\"roleName\":\"Mage\",\"serverId\":\"3\","
                + "\"serverName\":\"North\",\"payLevel\":\"2\"}");
        assertEquals("0", reply("sdkSubmitRoleBack").optString("status"));
        // The role reaches the server after the JS reply, so it is polled for rather than read at
        // once.
        waitFor(() -> SERVER.roles().stream().anyMatch(r -> "r7".equals(r.optString("roleID"))));
        JSONObject role = SERVER.roles().stream().filter(r -> "r7".equals(r.optString("roleID"))).findFirst().get();
        assertEquals("Mage", role.optString("roleName"));
        assertEquals("2", role.optString("payLevel"));

        int beats = events("play_session").size();
        // 30 s of simulated time makes at least one heartbeat due; the newest play_session must
        // carry the reported role ID.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> events("play_session").size() > beats);
        JSONObject beat = events("play_session").get(events("play_session").size() - 1);
        assertEquals("r7", beat.optJSONObject("properties").optString("role_id"));

        // Destroying the activity must stop the heartbeat: 90 more simulated seconds add no
        // play_session event.
        mainController.pause().stop().destroy();
        settle();
        int stopped = events("play_session").size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        settle();
        assertEquals(stopped, events("play_session").size());
    }

    @Test
    public void eventsReachTheAnalyticsAndTheReceiver() {
        launch();
        JSBridge.sdkEvent("level_up", "{\"level\":\"5\",\"empty\":\"\"}");
        waitFor(() -> !events("level_up").isEmpty());
        JSONObject properties = events("level_up").get(0).optJSONObject("properties");
        assertEquals("5", properties.optString("level"));
        // The empty property is dropped before sending, so only level reaches the server.
        assertFalse(properties.has("empty"));
        assertFalse(logs("AppsFlyer", "level_up").isEmpty());
        // AppsFlyer, AppEventsLogger and FirebaseAnalytics each log the event under their own tag;
        // the AppEventsLogger line must also carry fb_content=0.
        assertTrue(logs("AppEventsLogger", "level_up").get(0).contains("fb_content=0"));
        assertFalse(logs("FirebaseAnalytics", "level_up").isEmpty());
    }

    @Test
    public void linksAndPhotosAreSharedToFacebook() {
        launch();
        JSBridge.share("{\"type\":\"link\",\"urlOrBase64Image\":\"https://example.com/game\"}");
        assertEquals("0", reply("sdkShareBack").optString("status"));

        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Builds a 4×4 PNG as a base64 data URI, the form a photo share takes.
        String photo = "{\"type\":\"photo\",\"urlOrBase64Image\":\"data:image/png;base64,"
                + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP) + "\"}";
        JSBridge.share(photo);
        // Without com.facebook.katana installed, a photo share only shows the install tip and
        // sends no reply; once the package is installed, the same call gives the second reply,
        // with status 0.
        waitFor(() -> main.getString(R.string.mc_install_tips).equals(ShadowToast.getTextOfLatestToast()));

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(main.getPackageManager()).installPackage(facebook);
        JSBridge.share(photo);
        waitFor(() -> replies("sdkShareBack").size() == 2);
        assertEquals("0", replies("sdkShareBack").get(1).optString("status"));

        JSBridge.share("{\"type\":\"link\",\"urlOrBase64Image\":\"\"}");
        // An empty link is refused with the content error toast.
        waitFor(() -> main.getString(R.string.mc_content_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theBrowserAndCustomerServiceOpen() {
        launch();
        JSBridge.sdkToBrowser("https://example.com/news");
        assertEquals("0", reply("sdkToBrowserBack").optString("status"));
        // The URL is handed on unchanged as the data of the started intent.
        assertEquals("https://example.com/news", shadowOf(main).getNextStartedActivity().getDataString());
        later();
        JSBridge.sdkToBrowser("");
        // An empty URL fails with a toast instead of a reply; later() puts 1.5 s between the two
        // calls.
        waitFor(() -> main.getString(R.string.mc_open_browser_fail).equals(ShadowToast.getTextOfLatestToast()));

        JSBridge.sdkShowCusService("");
        assertEquals("0", reply("sdkShowCusServiceBack").optString("status"));
        Dialog service = ShadowDialog.getLatestDialog();
        assertTrue(service instanceof ServicesDialog);
        // Each icon in the service dialog opens its McParams link; the email icon opens
        // ACTION_SENDTO with McParams.EMAIL as recipient.
        service.findViewById(R.id.iv_fb).performClick();
        assertEquals(McParams.FanUrl, shadowOf(main).getNextStartedActivity().getDataString());
        service.findViewById(R.id.iv_me).performClick();
        assertEquals(McParams.MessengerUrl, shadowOf(main).getNextStartedActivity().getDataString());
        service.findViewById(R.id.iv_q).performClick();
        assertEquals(McParams.WorkUrl, shadowOf(main).getNextStartedActivity().getDataString());
        service.findViewById(R.id.iv_email).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(McParams.EMAIL, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // After checkActivities(true) an intent no installed app resolves is not started, so the
        // second email tap records nothing.
        shadowOf(main.getApplication()).checkActivities(true);
        service.findViewById(R.id.iv_email).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void textIsTranslated() {
        launch();
        JSBridge.sdkTranslateForGoogle("{\"txt\":\"hello\",\"targetLanguage\":\"jp\"}");
        JSONObject back = reply("sdkTranslateForGoogleBack");
        assertEquals("0", back.optString("status"));
        // The server's translation of hello into jp comes back as [jp] hello; empty text answers
        // status 1.
        assertEquals("[jp] hello", back.optString("result"));
        later();
        JSBridge.sdkTranslateForGoogle("{\"txt\":\"\",\"targetLanguage\":\"jp\"}");
        waitFor(() -> replies("sdkTranslateForGoogleBack").size() == 2);
        assertEquals("1", replies("sdkTranslateForGoogleBack").get(1).optString("status"));
    }

    @Test
    public void backAsksThenExits() {
        launch();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        // Back asks through an McComDialog; only tv_sure finishes the activity.
        assertTrue(exit instanceof McComDialog);
        exit.findViewById(R.id.tv_sure).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void jsExitsTheGame() {
        launch();
        JSBridge.sdkExitGame();
        assertEquals("0", reply("sdkExitGameBack").optString("status"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void jsRestartsTheGame() {
        launch();
        JSBridge.sdkExitGameAndRestart();
        settle();
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Compares the flags exactly, so any added or missing flag fails.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                restart.getFlags());
    }

    @Test
    public void theGameLanguageIsSetAndReadBack() {
        launch();
        JSBridge.sdkGetSysLang();
        // Robolectric's default locale gives en.
        assertEquals("en", reply("sdkGetSysLangBack").optString("language"));
        JSBridge.sdkSetGameLang("jp");
        assertEquals("0", reply("sdkSetGameLangBack").optString("status"));
        JSBridge.sdkGetGameLang();
        assertEquals("jp", reply("sdkGetGameLangBack").optString("language"));
        // Setting the game language jp switches the activity locale to ja, and sdkGetGameLang
        // returns jp.
        assertEquals("ja", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    @Config(qualifiers = "ko")
    public void theSystemLanguageIsMappedForTheGame() {
        launch();
        JSBridge.sdkGetSysLang();
        // With the ko qualifier, the system language is reported to the game as kr.
        assertEquals("kr", reply("sdkGetSysLangBack").optString("language"));
    }

    @Test
    public void videoHasARenderTargetInTheEngineView() {
        launch();
        AbsoluteLayout container = new AbsoluteLayout(main);
        VideoTextureHolder holder = new VideoTextureHolder(main, container);
        // The holder adds its TextureView through posted work, so settle must run before the
        // container is counted.
        settle();
        assertEquals(1, container.getChildCount());
        boolean[] created = {false};
        holder.addListener(() -> created[0] = holder.getSurface() != null);
        // Calls the texture callback directly with 320×200; the listener must already find a
        // surface when it is told.
        holder.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 200);
        assertTrue(created[0]);
        assertTrue(holder.isFrameReady());
        int width = main.getResources().getDisplayMetrics().widthPixels;
        // Until setWidth is called, the frame is as wide as the display, not 320; each capture
        // clears isFrameReady.
        assertEquals(width, holder.captureFrame().getWidth());
        assertFalse(holder.isFrameReady());
        holder.setWidth(320);
        assertEquals(320, holder.captureFrame().getWidth());
        holder.setHeight(200);
        assertEquals(200, holder.captureFrame().getHeight());

        holder.dispose();
        settle();
        // dispose removes the view through posted work too, and leaves no surface.
        assertEquals(0, container.getChildCount());
        assertNull(holder.getSurface());
    }
}
