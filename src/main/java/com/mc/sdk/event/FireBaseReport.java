/*
 * Singleton wrapper around FirebaseAnalytics that logs events with optional string parameters.
 * initFireBase must run first to create the analytics instance. The logEvent overloads and the
 * fireReg, fireLogin and fireCustom helpers all write through that instance, and the helpers build
 * a FireBaseParams with fixed parameter names. initSdk only stores a Context.
 */
package com.mc.sdk.event;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mc.sdk.utils.McAppUtil;
import com.mc.sdk.utils.McLogUtil;

/**
 * 事件统计
 */
public class FireBaseReport {

    /**
     * Null until initFireBase runs; logging before that throws a NullPointerException.
     */
    private FirebaseAnalytics mFireBaseAnalytics;


    private static FireBaseReport sInstance = null;

    private FireBaseReport() {
    }

    public static FireBaseReport getInstance() {
        if (sInstance == null)
            sInstance = new FireBaseReport();
        return sInstance;
    }

    Context mContext;

    /**
     * 初始化SDK
     */
    public void initSdk( Context context) {
        try {
            McLogUtil.d( "FireBaseReport","initSdk");
            if (context != null) {
                mContext = context;
            }else{
                McLogUtil.d( "FireBaseReport","initSdk Fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void initFireBase(Context context) {
        mFireBaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    /**
     * 统计事件
     *
     * @param eventName
     * @param params
     */
    public void logEvent(final String eventName, final FireBaseParams params) {
        // A null params object sends the event with no Bundle. This overload catches nothing, so
        // an uninitialized analytics field throws to the caller.
        Bundle param = params == null ? null : params.getBundleParams();
        mFireBaseAnalytics.logEvent(eventName, param);
    }

    /**
     * 注册事件
     *
     * @param eventName
     * @param content   注册模式
     */
    public void fireReg(String eventName, String content) {
        try {
            FireBaseParams param = new FireBaseParams
                    .Builder()
                    .param1("method", content)
                    .build();
            // Goes through getInstance, which returns this same object once the singleton exists.
            // The try block catches failures from logEvent, including those thrown before
            // initFireBase has run.
            FireBaseReport.getInstance().logEvent(eventName, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登陆事件
     *
     * @param eventName
     * @param content   登陆模式
     */
    public void fireLogin(String eventName, String content) {
        try {
            FireBaseParams param = new FireBaseParams
                    .Builder()
                    .param1("start_date", McAppUtil.getTrueTimeNow())
                    .param2("content", content)
                    .build();
            FireBaseReport.getInstance().logEvent(eventName, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义事件
     *
     * @param eventName
     * @param content
     */
    public void fireCustom(String eventName, String content) {
        try {
            FireBaseParams param = new FireBaseParams
                    .Builder()
                    .param1("eventParam1", content)
                    .build();
            FireBaseReport.getInstance().logEvent(eventName, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 统计事件
     *
     * @param eventName
     */
    public void logEvent(final String eventName) {
        try {
            // Unlike the two-argument overload, this one catches and prints failures, so calling
            // it before initFireBase only prints a stack trace.
            mFireBaseAnalytics.logEvent(eventName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
