/*
 * Shows short toasts from any thread by posting off-main-thread calls to the main looper. It
 * reuses one shared Toast, so a new message replaces the previous text rather than queueing
 * another toast.
 */
package com.mc.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Description :自定义TOAST
 */
public class ToastUtil
{
    private static Toast toast;
    
    public static void toast(Context context, String text)
    {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            doShowToast(context, text);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> doShowToast(context, text));
        }
    }
    
    private static void doShowToast(Context context, String text)
    {
        if (toast == null) {
            // Built from the application context because the Toast outlives this call in a static
            // field.
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
    
}
