// Plain stand-in for Google Play services' advertising id: one id per device, kept in preferences.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // A UUID in this app's preferences; the real id comes from Play services, off the main
        // thread only.
        SharedPreferences sp = context.getSharedPreferences("gms_stub", Context.MODE_PRIVATE);
        String id = sp.getString("ad_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("ad_id", id).apply();
        }
        return new Info(id);
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
