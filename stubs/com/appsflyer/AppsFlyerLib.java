// Plain stand-in for AppsFlyer ad attribution: the UID is stable for the device and each event is
// logged under its own tag. Nothing is attributed.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    public static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs here, unlike AppsFlyer, which starts attribution; the listener is never called.
     */
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.i(TAG, "init " + devKey);
        return this;
    }

    public void setDebugLog(boolean enabled) {
    }

    public void start(Context context) {
        Log.i(TAG, "start");
    }

    public void setCustomerUserId(String userId) {
        Log.i(TAG, "customerUserId " + userId);
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("appsflyer_stub", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + UUID.randomUUID().getMostSignificantBits();
            sp.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        // Only logged here; AppsFlyer sends the event to its servers.
        Log.i(TAG, eventName + " " + eventValues);
    }
}
