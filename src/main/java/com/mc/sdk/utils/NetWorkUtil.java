/*
 * Reports whether the device has a usable active network, choosing the platform API by SDK level:
 * the capabilities-based path on Android 10 and later, and the older NetworkInfo path below that.
 */
package com.mc.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Description : 检查网络状态
 */
public class NetWorkUtil
{
    
    public static boolean isNetWork(Context mContext)
    {
        boolean netState = false;
        // From Q on, a network counts only if it is active and declares the INTERNET capability. A
        // missing network or missing capabilities returns false early.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network activeNetwork = connMgr.getActiveNetwork();
            if (activeNetwork == null) {
                return false;
            }
            NetworkCapabilities actNw = connMgr.getNetworkCapabilities(activeNetwork);
            if (actNw == null) {
                return false;
            }
            netState = actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } else {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            // Below Q, a non-null active NetworkInfo that reports connected is enough.
            if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                netState = true;
            }
        }
        return netState;
    }
    
}
