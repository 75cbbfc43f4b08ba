/*
 * Wraps the AppsFlyer attribution library as a lazily created singleton that turns game actions
 * into named AppsFlyer events. initAppFly registers a listener that only logs attribution and
 * conversion results, then starts the library with the given key. initSdk separately stores the
 * Context that every event call later passes to logEvent, so both must run before the event
 * methods. Each event method builds a fresh map of values and sends it through eventTrack, and
 * every step catches and prints exceptions so reporting failures never reach the caller.
 */
package com.mc.sdk.event;

import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.mc.sdk.param.McParams;
import com.mc.sdk.utils.McLogUtil;
import com.mc.sdk.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class AppFlyEvent {
    private final String LOG_TAG = "AppFlyEvent";
    private static AppFlyEvent instance;
    /**
     * Set only by initSdk and read by eventTrack; it stays null if initSdk was never called or was
     * given null.
     */
    Context mContext;

    private AppFlyEvent() {}

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static AppFlyEvent getInstance() {
        if (instance == null)
        {
            instance = new AppFlyEvent();
        }

        return instance;
    }

    /**
     * 初始化SDK
     */
    public void initSdk( Context context) {
        try {
            McLogUtil.d( "AppFlyEvent","initSdk");
            if (context != null) {
                mContext = context;
            }else{
                McLogUtil.d( "AppFlyEvent","initSdk Fail");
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
    public void initAppFly(Context context, String appsFlyerKey) {
        // Each callback only prints every key and value of the result map, or the error text,
        // through McLogUtil; nothing is kept.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet())
                    McLogUtil.d(LOG_TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                McLogUtil.d(LOG_TAG, "error onAttributionFailure : " + errorMessage);
            }

            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet())
                    McLogUtil.d(LOG_TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                McLogUtil.d(LOG_TAG, "error getting conversion data: " + errorMessage);
            }
        };
        // The key and listener are registered with init before start is called with the same
        // context.
        AppsFlyerLib.getInstance().init(appsFlyerKey, conversionListener, context);
        // Set to true to see logs under "adb logcat | grep AppsFlyer" command line
        AppsFlyerLib.getInstance().setDebugLog(false);
        // Initialize and start the SDK

        AppsFlyerLib.getInstance().start(context);
    }


    /**
     * 设置用户ID
     */
    public void setUserId(String userId){
        AppsFlyerLib.getInstance().setCustomerUserId(userId);
    }



    /**
     * 获取AppsFlyer的内部UID
     */
    public String getFlyerId(Context context) {
        // Caches the AppsFlyer UID in the shared McParams.afId; if the library returns an empty
        // value, "" is returned and the next call asks the library again.
        if (StringUtil.isEmpty(McParams.afId)) {
            McParams.afId = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
            if (StringUtil.isEmpty(McParams.afId)) {
                return "";
            }
        }

        return McParams.afId;
    }


    /**
     * 教程完成
     */
    public void successTutorialSuperPost() {
        try {
            Map<String, Object> eventValue = new HashMap<>();
            // An empty map is still sent, so the event carries no extra values.
            eventTrack("af_tutorial_completion", eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册统计
     *
     * @param username   username
     * @param authorUid  authorUid
     * @param loginWay   loginWay
     */
    public void registerSuperPost(String username, String authorUid, String loginWay) {
        try {
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("userName", username);
            eventValue.put("userId", authorUid);
            eventValue.put("mode", loginWay);
            eventTrack("af_complete_registration", eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保留天数
     *
     * @param eventName   事件名
     * @param loginDays   登录天数
     */
    public void keepSuperPost(String eventName, String loginDays) {
        try {
            Map<String, Object> eventValue = new HashMap<>();
            // The event name comes from the caller, so one method serves any retention milestone,
            // with only loginDays attached.
            eventValue.put("loginDays", loginDays);
            //保留天数
            eventTrack(eventName, eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 充值
     *
     * @param price
     * @param tranId
     * @param currency
     */
    public void czSuperPost(String price, String tranId, String currency) {
        try {
            Map<String, Object> eventValue = new HashMap<>();
            // The same price string fills both af_price and af_revenue, e.g. "4.99" is reported as
            // price 4.99 and revenue 4.99, with the currency code and transaction id alongside.
            eventValue.put("af_price", price);
            eventValue.put("af_revenue", price);
            eventValue.put("af_currency", currency);
            eventValue.put("af_order_id", tranId);
            eventTrack("af_purchase", eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 自定义事件
     *
     * @param eventName
     */
    public void customSuperEvent(String eventName) {
        try {
            Map<String, Object> eventValue = new HashMap<>();
            eventTrack(eventName, eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void eventTrack(String eventName, Map<String, Object> eventValue) {
        try {
            // Uses the Context saved by initSdk, not one passed in; any exception thrown here is
            // printed and dropped.
            AppsFlyerLib.getInstance().logEvent(mContext, eventName, eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
