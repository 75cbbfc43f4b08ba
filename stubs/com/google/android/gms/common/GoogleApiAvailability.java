// Plain stand-in for Google Play services' availability check: the services are always there.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS here, whereas the real check reports missing or outdated Play services.
        return ConnectionResult.SUCCESS;
    }

    public boolean isUserResolvableError(int status) {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int status, int requestCode) {
        return null;
    }
}
