// Plain stand-in for the Facebook SDK's set-up.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static boolean initialized;

    public static void sdkInitialize(Context context) {
        initialized = true;
    }

    /**
     * Empty here, unlike the Facebook SDK.
     */
    public static void fullyInitialize() {
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
