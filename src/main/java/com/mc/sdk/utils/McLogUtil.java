/*
 * Wraps android.util.Log for the SDK: each of the four level methods writes "method -->>> message"
 * under the fixed tag McSDK, and only when McParams.sdkLogEnable or McParams.allLogEnable is true
 * at call time.
 */
package com.mc.sdk.utils;

import android.util.Log;

import com.mc.sdk.param.McParams;

/**
 * Description :log 信息输出工具类
 */
public class McLogUtil
{
    private static final String TAG = "McSDK";
    
    /**
     * Both branches write the same line, so output appears when either flag is set. The flags are
     * read on every call, so changing them takes effect at once.
     */
    public static void i(String method, String msgInfo)
    {
        if(McParams.sdkLogEnable){
            Log.i(TAG, method + " -->>> " + msgInfo);
        }else if(McParams.allLogEnable){
            Log.i(TAG, method + " -->>> " + msgInfo);
        }
    }
    
    public static void e(String method, String msgInfo)
    {
        if (McParams.sdkLogEnable){
            Log.e(TAG, method + " -->>> " + msgInfo);
        }else if(McParams.allLogEnable){
            Log.e(TAG, method + " -->>> " + msgInfo);
        }
    }
    
    public static void w(String method, String msgInfo)
    {
        if (McParams.sdkLogEnable){
            Log.w(TAG, method + " -->>> " + msgInfo);
        }else if(McParams.allLogEnable){
            Log.w(TAG, method + " -->>> " + msgInfo);
        }
    }
    
    public static void d(String method, String msgInfo)
    {
        if (McParams.sdkLogEnable){
            Log.d(TAG, method + " -->>> " + msgInfo);
        }else if(McParams.allLogEnable){
            Log.d(TAG, method + " -->>> " + msgInfo);
        }
    }
}
