// Plain stand-in for Google Play services' availability result.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
