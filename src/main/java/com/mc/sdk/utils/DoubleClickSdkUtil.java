/*
 * Debounces clicks using the last two click times. Each call shifts the array left, stores the
 * current uptime and reports a double click when the older time lies within the window. The
 * no-array overloads share one static array across all callers, while the array overloads let a
 * caller keep its own history.
 */
package com.mc.sdk.utils;

import android.os.SystemClock;

/**
 * 公用防抖：防重复提交
 */
public final class DoubleClickSdkUtil  {

    /** 最近两次点击的时间 */
    private static final long[] TIME_ARRAY = new long[2];

    /**
     * 防重复提交
     * @return true双击，false不是双击
     */
    public static boolean isOnDoubleClick() {
        return isOnDoubleClick(1000);
    }

    public static boolean isOnDoubleClick(int timer) {
        //System.arraycopy(源数组,要复制的起始位置,目的数组,放置的起始位置,复制的个数);
        // 把数组整体左移一位，空出最后一位记录本次点击时间
        System.arraycopy(TIME_ARRAY, 1, TIME_ARRAY, 0, TIME_ARRAY.length - 1);
        //获得当前系统已经启动到现在的时间
        TIME_ARRAY[TIME_ARRAY.length - 1] = SystemClock.uptimeMillis();
        //判断上一次点击是否在 timer 毫秒之内
        return TIME_ARRAY[0] >= (SystemClock.uptimeMillis() - timer);
    }

    public static boolean isOnDoubleClickUi(long[] timeArray) {
        return isOnDoubleClick(1000,timeArray);
    }

    /**
     * With timer 1000, clicks at 5000 and 5600 ms give {5000,5600}, and 5000 >= 4600 returns true.
     * A click at 7000 then gives {5600,7000}, and 5600 < 6000 returns false. An array of length 1
     * makes every call return true.
     */
    public static boolean isOnDoubleClick(int timer, long[] timeArray) {
        System.arraycopy(timeArray, 1, timeArray, 0, timeArray.length - 1);
        timeArray[timeArray.length - 1] = SystemClock.uptimeMillis();
        return timeArray[0] >= (SystemClock.uptimeMillis() - timer);
    }

}
