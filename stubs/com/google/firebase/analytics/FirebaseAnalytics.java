// Plain stand-in for Firebase Analytics: it logs each event it is given under its own tag.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    public static final String TAG = "FirebaseAnalytics";

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        // Only logged; nothing reaches Firebase.
        Log.i(TAG, name + (params == null ? "" : " " + params));
    }
}
