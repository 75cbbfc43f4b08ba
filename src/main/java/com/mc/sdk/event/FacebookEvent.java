/*
 * Static helpers that report registration, login-day, purchase and custom events to Facebook App
 * Events, each creating a new AppEventsLogger from McApplication's Context on every call.
 */
package com.mc.sdk.event;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.mc.sdk.app.McApplication;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Facebook事件类
 */

public class FacebookEvent {

    public static void wcRegistration(String registrationMethod) {//参数表示玩家是通过什么方法进行注册的
        AppEventsLogger logger = AppEventsLogger.newLogger(McApplication.getContext());
        Bundle params = new Bundle();
        params.putString("fb_registration_method", registrationMethod);
        logger.logEvent("fb_mobile_complete_registration", params);
    }

    //玩家登录天数上报
    public static void playerLoginDays(String day){
        AppEventsLogger facebookLogger = AppEventsLogger.newLogger(McApplication.getContext());
        // The day string itself becomes the event name, sent with no parameters; e.g. "3" is
        // logged as an event named 3.
        facebookLogger.logEvent(day);
    }

    //其他登陆天数上报
    public static void otherPlayerLoginDays(String loginday){
        AppEventsLogger logger = AppEventsLogger.newLogger(McApplication.getContext());
        Bundle parameters = new Bundle();
        parameters.putString("LoginDays",loginday);

        logger.logEvent("other_Days_login", parameters);

    }
    //充值上报
    public static void superPurchase(BigDecimal amount, Currency currency){
        AppEventsLogger logger = AppEventsLogger.newLogger(McApplication.getContext());
        Bundle parameters = new Bundle();
        // fb_currency is always USD here, whatever currency goes to logPurchase, and fb_content
        // carries the amount as text, e.g. 9.99 becomes "9.99".
        parameters.putString("fb_currency", "USD");
        parameters.putString("fb_content",String.valueOf(amount));
        logger.logPurchase(amount, currency,parameters);
    }

    //自定义事件上报

    public static void customSuperEvent(String eventName,String content){
        AppEventsLogger logger = AppEventsLogger.newLogger(McApplication.getContext());
        Bundle parameters = new Bundle();
        parameters.putString("fb_content",content);
        // content is attached under fb_content, and the event name is used exactly as given.
        logger.logEvent(eventName, parameters);

    }
}
