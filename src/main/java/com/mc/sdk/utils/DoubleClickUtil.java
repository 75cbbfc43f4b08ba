/*
 * Same two-slot debounce as DoubleClickSdkUtil, but with its own static history, so clicks counted
 * here never touch that class's array.
 */
package com.mc.sdk.utils;

import android.os.SystemClock;

/**
 * 公用防抖：防重复提交
 */
public final class DoubleClickUtil {
    /** 最近两次点击的时间 */
    private static final long[] TIME_ARRAY = new long[2];

    public static boolean isOnDoubleClick() {
        return isOnDoubleClick(1000);
    }

    /**
     * The slots start at 0, so the first call returns false once uptime exceeds timer.
     */
    public static boolean isOnDoubleClick(int timer) {
        System.arraycopy(TIME_ARRAY, 1, TIME_ARRAY, 0, TIME_ARRAY.length - 1);
        TIME_ARRAY[TIME_ARRAY.length - 1] = SystemClock.uptimeMillis();
        return TIME_ARRAY[0] >= (SystemClock.uptimeMillis() - timer);
    }
}
