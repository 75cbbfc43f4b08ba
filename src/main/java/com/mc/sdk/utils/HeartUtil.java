/*
 * Sends a heartbeat report through McHeartProxy every 30 seconds while started. startHeart stores
 * the activity and, only when stopped, schedules the first run after one second. Each run
 * reschedules itself before reporting. stopHeart sets the flag and removes pending runs. The
 * Handler is bound to the looper of the thread that first loads the class.
 */
package com.mc.sdk.utils;

import android.app.Activity;
import android.os.Handler;

import com.mc.sdk.ui.http.McHeartProxy;

public class HeartUtil {
    private static Activity mActivity;
    static final Handler HANDLER = new Handler();
    // 心跳是否已停止
    static  boolean stopHeart = true;
    // 心跳任务，每30秒执行一次
    private static final Runnable RUNNABLE = new Runnable() {
        @Override
        public void run() {
            // 30秒后再次执行
            HANDLER.postDelayed(RUNNABLE, 30000);
            doConnect(true);
        }
    };

    /**
     * 开启心跳
     */
    public static void startHeart(Activity activity) {
        // The activity is replaced even while running, so later reports use the newest one.
        mActivity = activity;

        // The flag prevents a second chain, which would double the report rate.
        if (stopHeart){
            stopHeart = false;
            // 1秒后开始心跳
            HANDLER.postDelayed(RUNNABLE, 1000);
            McLogUtil.e("zxy","startHeart");
        }
    }
    /**
     * 关闭心跳
     */
    public static void stopHeart() {
        stopHeart = true;
        HANDLER.removeCallbacks(RUNNABLE);
        McLogUtil.e("zxy","stopHeart");
        // Passing false makes doConnect do nothing.
        doConnect(false);
    }

    /**
     * 通知请求接口
     *
     * @param startHeart
     *            true 发送 false 不处理
     */
    private static void doConnect(final boolean startHeart) {
        if (startHeart) {
                try {
                    //心跳上报
                    McHeartProxy.getInstance().getResult(mActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
