/*
 * Looks up string and bool resources by name in the host app's package and copies the SDK's
 * configured values into McParams. Run initMcSdkData before reading the app id, client ids, key or
 * log flags, which stay null or false until then.
 */
package com.mc.sdk.param;

import android.content.Context;

import com.mc.sdk.utils.McLogUtil;

public class McStringData {

    public static int getStringId(Context context, String name) {
        // getIdentifier returns 0 when no such resource exists, and getString(0) then throws
        // Resources.NotFoundException.
        return context.getResources().getIdentifier(name,"string", context.getPackageName());
    }
    public static int getBooleanId(Context context, String name) {
        return context.getResources().getIdentifier(name,"bool", context.getPackageName());
    }
    public static String getStringRes(Context context, String name) {
        return context.getResources().getString(getStringId(context,name));
    }
    public static boolean getBooleanRes(Context context, String name) {
        return context.getResources().getBoolean(getBooleanId(context,name));
    }
    public static  void initMcSdkData(Context context){
        // One try covers all five reads, so a missing resource skips the remaining assignments
        // while earlier ones keep their values.
        try {
            McParams.SDK_APP_ID = getStringRes(context, "mc_sdk_app_id");
            McParams.GOOGLE_CLIENT_ID = getStringRes(context, "mc_sdk_google_client_id");
            McParams.APPS_FLYER_KEY = getStringRes(context, "mc_sdk_appsflyer_key");
            McParams.httpLogEnable = getBooleanRes(context, "mc_sdk_http_Log_enabled");
            McParams.sdkLogEnable = getBooleanRes(context, "mc_sdk_Log_enabled");
            McLogUtil.d("McStringData","AppId:"+ McParams.SDK_APP_ID +"\nserver_client_id:"+ McParams.GOOGLE_CLIENT_ID+"\nphoneLanguage:"+McParams.phoneLanguage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
