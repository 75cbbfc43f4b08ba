/*
 * Reads the current display width from the context's resources, so the value changes with
 * orientation.
 */
package com.mc.sdk.utils;

import android.content.Context;

public class ScreenUtils {
    /**
     * The screen width in pixels.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
