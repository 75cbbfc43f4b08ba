/*
 * Base for Robolectric tests of the whole app: one SdkServer starts when the class loads and its
 * host is published as a system property. Before each test the device gets a new ID and internet,
 * and static state in the SDK, billing and Facebook classes is reset, much of it by reflection.
 * Helpers launch MainActivity, call JSBridge, and poll the main looper until callbacks show up as
 * ConchJNI log lines, which replies parses back into JSON; waitFor, settle and later are how every
 * test lets time pass.
 */
package rogue.dungeon.rpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.android.billingclient.api.BillingClient;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.mc.sdk.helper.McBdHelper;
import com.mc.sdk.R;
import com.mc.sdk.param.McParams;
import com.mc.sdk.ui.McBindActivity;
import com.mc.sdk.utils.DoubleClickSdkUtil;
import com.mc.sdk.utils.HeartUtil;

import demo.JSBridge;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import sdkserver.SdkServer;

/**
 * Runs the app as StartApp does: one server stand-in for the whole run, a device with internet,
 * MainActivity, and the game's JS calls through JSBridge, whose replies are read from ConchJNI's
 * log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server and everything it records serve every test in the run; startServer
     * turns any start failure into an IllegalStateException while the class initialises.
     */
    protected static final SdkServer SERVER = startServer();
    protected MainActivity main;
    protected ActivityController<MainActivity> mainController;

    private static SdkServer startServer() {
        try {
            SdkServer server = SdkServer.start();
            // Set before any test runs, so code reading SdkServer.HOST_PROPERTY reaches this
            // server.
            System.setProperty(SdkServer.HOST_PROPERTY, server.host());
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void resetDevice() throws Exception {
        // Each test is a new device, with its own guest account on the server.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString());
        setInternet(true);
        // McParams flags are static and would otherwise carry one test's user change, update and
        // order-check state into the next.
        McParams.changeUser = false;
        McParams.UpdateNow = false;
        McParams.isCheckGoogleOrder = true;
        // Stops a heartbeat left running by an earlier test and resets the billing store, so
        // neither leaks into this one.
        HeartUtil.stopHeart();
        BillingClient.resetStore();
        // Clears any version offer an earlier test left on the shared server.
        SERVER.offerVersion(0, "");
        // Nulling gHelper and Profile.current, emptying TRACKERS and zeroing TIME_ARRAY undo
        // static state from earlier tests; getDeclaredField throws if one of these fields is
        // renamed.
        setStatic(McBdHelper.class, "gHelper", null);
        ((List<?>) getStatic(ProfileTracker.class, "TRACKERS")).clear();
        setStatic(Profile.class, "current", null);
        Arrays.fill((long[]) getStatic(DoubleClickSdkUtil.class, "TIME_ARRAY"), 0);
        // Moves the simulated clock 1.5 s, so the test's first call does not follow any earlier
        // one at the same instant.
        later();
    }

    /** Requests still on their way finish in the test that made them. */
    @After
    public void finishRequests() {
        settle();
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        // setAccessible opens private fields; static fields take null as the instance.
        field.setAccessible(true);
        return field.get(null);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static void setInternet(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A new NetworkCapabilities has none set, so with on false the active network is reported
        // without internet rather than absent.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (on) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Time passes, as between two taps of a person. */
    protected static void later() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
    }

    protected MainActivity launch() {
        // setup() runs create, start and resume; the activity counts as launched only once
        // JSBridge_tz has logged a line starting with onInit.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        waitFor(() -> !logs("JSBridge_tz", "onInit").isEmpty());
        return main;
    }

    protected static void waitFor(BooleanSupplier condition) {
        // Polls for up to ten wall-clock seconds: each round runs main-looper tasks due in the
        // next 10 ms of simulated time, then sleeps 10 ms of real time so background threads can
        // post back; the assert fails the test on timeout.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Runs whatever was already queued when the condition came true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work that was started finish and post back. */
    protected static void settle() {
        // The condition only becomes true by wall clock, so this idles the looper for 300 ms of
        // real time.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static List<String> logs(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).filter(m -> m.startsWith(start))
                .collect(Collectors.toList());
    }

    /** Every reply of this type that JSBridge sent to JS, as JSON. */
    protected static List<JSONObject> replies(String type) {
        // Each line reads sdkCallback('<json>') with quotes and backslashes escaped; the substring
        // drops the prefix and the two closing characters, then both escapes are undone, so
        // sdkCallback('{"type":"a","m":"it\'s"}') yields {"type":"a","m":"it's"}.
        return logs("ConchJNI", "sdkCallback('").stream()
                .map(m -> m.substring("sdkCallback('".length(), m.length() - 2).replace("\\'", "'").replace("\\\\", "\\"))
                .map(AppTest::json).filter(j -> type.equals(j.optString("type"))).collect(Collectors.toList());
    }

    /** The one reply of this type, once it has come. */
    protected static JSONObject reply(String type) {
        // Fails if the type came more than once, so tests expecting several replies use replies
        // and count instead.
        waitFor(() -> !replies(type).isEmpty());
        assertEquals(1, replies(type).size());
        return replies(type).get(0);
    }

    protected static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            // Keeps the unparsable text in the message, showing which log line failed.
            throw new IllegalStateException(text, e);
        }
    }

    /** A new device logs in from the game's JS. */
    protected JSONObject login() {
        launch();
        // Returns the first sdkLoginBack; reply asserts it is the only one, so this suits only the
        // start of a test.
        JSBridge.sdkLogin();
        return reply("sdkLoginBack");
    }

    protected McBindActivity openBind() {
        // Spaced 1.5 s from the previous call; settle gives the SDK time to start McBindActivity,
        // which next then builds from the recorded intent.
        later();
        JSBridge.sdkBind();
        settle();
        return next(main, McBindActivity.class);
    }

    /** Logs in, then binds email to the account with the code the server made. */
    protected McBindActivity bindEmail(String email) {
        login();
        McBindActivity bind = openBind();
        bind.findViewById(R.id.itb_email).performClick();
        ((EditText) bind.findViewById(R.id.et_email)).setText(email);
        bind.findViewById(R.id.tv_code_resend).performClick();
        // The success toast shows that the code was sent, so only then can SERVER.lastEmailCode
        // hold it.
        waitFor(() -> bind.getString(R.string.mc_yzm_success).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.et_code)).setText(SERVER.lastEmailCode());
        bind.findViewById(R.id.tv_submit).performClick();
        // Waits for the reply without reading it, so callers may still use reply to check there is
        // exactly one.
        waitFor(() -> !replies("sdkBindBack").isEmpty());
        return bind;
    }

    /** What the Google sign-in screen returns for an account. */
    protected static Intent googleAccount(String id) {
        // The token is made from the ID, so g-1 gives token-g-1 and distinct accounts get distinct
        // tokens.
        return new Intent().putExtra(GoogleSignInAccount.EXTRA_ID, id).putExtra(GoogleSignInAccount.EXTRA_ID_TOKEN, "token-" + id);
    }

    /** What the Facebook login screen returns for a user. */
    protected static Intent facebookUser(String id) {
        // The business token is made from the ID the same way: f-1 gives business-f-1.
        return new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token").putExtra(LoginManager.EXTRA_USER_ID, id)
                .putExtra("name", "Player " + id).putExtra("token_for_business", "business-" + id);
    }

    /** Taps view id, and the screen that opens for a result returns data. */
    protected static void signIn(Activity activity, int id, Intent data) {
        activity.findViewById(id).performClick();
        // Feeds data back as RESULT_OK to the intent the tap started for a result; if the tap
        // started nothing, getNextStartedActivityForResult yields null and this throws.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    /** The activity from started, as Android would create it. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails unless the next activity started from from is of the expected class; the new
        // activity is then built and set up on its own, apart from from's lifecycle.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
