/*
 * Small string checks and a resource lookup. Empty means null or zero length, so a string of
 * spaces counts as non-empty.
 */
package com.mc.sdk.utils;

import android.content.Context;

public class StringUtil {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True only when every value is non-null and non-empty.
     */
    public static boolean isAllNotEmpty(String... values) {
        // With no arguments the loop never runs, and the result is true.
        for (String value : values) {
            if (isEmpty(value)) {
                return false;
            }
        }
        return true;
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
