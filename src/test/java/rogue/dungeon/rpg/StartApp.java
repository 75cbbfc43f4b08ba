/*
 * Boots the whole app in one JUnit run and prints what happens instead of asserting anything. It
 * starts the local SdkServer and points the app at it through a system property, gives the
 * emulated device an active network with internet, and then builds MainActivity. It then pumps the
 * main looper until the SDK's init answer appears under the JSBridge_tz tag, or until 15 seconds
 * have passed. At the end it prints the services the server saw and stops the server.
 */
package rogue.dungeon.rpg;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import sdkserver.SdkServer;

/**
 * Starts the app as a device would, with Robolectric as the Android host: the server stand-in on
 * 127.0.0.1, a device with internet, McApplication, then MainActivity. It prints the log until the
 * SDK's init has answered. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        SdkServer server = SdkServer.start();
        // Set before MainActivity is built, so the app's first requests already use this host.
        System.setProperty(SdkServer.HOST_PROPERTY, server.host());
        // Sends android.util.Log output to standard output, which is how the log gets printed.
        ShadowLog.stream = System.out;
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The internet capability is attached to the active network; StartTest shows that without
        // internet the init fails with the network toast.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("MainActivity created; splash showing: " + MainActivity.mSplashDialog.isShowing()
                + "; engine view: " + ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).getClass().getSimpleName());
        // A wall-clock limit of 15 seconds. If init never answers, the loop simply ends and the
        // test still passes.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && ShadowLog.getLogsForTag("JSBridge_tz").stream()
                .noneMatch(l -> l.msg.startsWith("onInit"))) {
            // Idling runs the tasks posted to the main thread, such as the answers from the store
            // classes, and the 20 ms sleep gives the background requests time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("Server saw: " + server.services());
        server.stop();
    }
}
