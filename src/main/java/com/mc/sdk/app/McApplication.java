/*
 * Starts the SDK when the app process starts: stores the application context in a static field for
 * getContext, chooses the language, loads SDK string data, starts the Firebase, AppsFlyer and
 * Facebook SDKs, then builds the shared HTTP configuration. The steps in onCreate run in that
 * order because initHttpConfig reads McParams.phoneLanguage, which getPhoneLanguage sets.
 * attachBaseContext and onConfigurationChanged hand the context to MultiLanguageUtil for its
 * language configuration.
 */
package com.mc.sdk.app;

import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.hjq.http.EasyConfig;
import com.mc.sdk.event.AppFlyEvent;
import com.mc.sdk.event.FireBaseReport;
import com.mc.sdk.http.model.RequestHandler;
import com.mc.sdk.http.server.ReleaseServer;
import com.mc.sdk.lan.languagelib.MultiLanguageUtil;
import com.mc.sdk.param.McParams;
import com.mc.sdk.param.McStringData;
import com.mc.sdk.utils.McAppUtil;
import com.mc.sdk.utils.McLogUtil;
import com.mc.sdk.utils.SharePerUtils;
import com.mc.sdk.utils.StringUtil;

import java.util.HashMap;

import okhttp3.OkHttpClient;

public class McApplication extends MultiDexApplication {
    /**
     * Null until onCreate runs, so getContext returns null before then.
     */
    private static Context mAppContext;
    HashMap<String, String> headers = new HashMap<>();

    public static Context getContext() {
        return mAppContext;
    }

    @Override
    public void onCreate() {
        mAppContext = getApplicationContext();
        super.onCreate();
        getPhoneLanguage();
        McStringData.initMcSdkData(mAppContext);
        initEvent();
        initHttpConfig();
    }

    private void getPhoneLanguage() {
        try {
            // A saved game language wins; an empty saved value falls back to the device language.
            if (StringUtil.isEmpty((String) SharePerUtils.get(mAppContext, "gameLanguage", ""))) {
                McParams.phoneLanguage = McAppUtil.getLanguage(mAppContext);
            } else {
                McParams.phoneLanguage = (String) SharePerUtils.get(mAppContext, "gameLanguage", "");
            }
            // Any non-empty saved clickNum turns on all logging, which also turns on HTTP logging
            // in initHttpConfig.
            if (!StringUtil.isEmpty((String) SharePerUtils.get(this, "clickNum", ""))) {
                McParams.allLogEnable = true;
            }
        } catch (Exception e) {
            McLogUtil.i("McParams.phoneLanguage2", McParams.phoneLanguage);
            e.printStackTrace();
            McParams.phoneLanguage = McAppUtil.getLanguage(mAppContext);
        }
        McLogUtil.i("McParams.phoneLanguage", McParams.phoneLanguage);
    }

    private void initEvent() {
        FireBaseReport.getInstance().initSdk(this);
        FireBaseReport.getInstance().initFireBase(this);
        FirebaseApp.initializeApp(this);
        AppFlyEvent.getInstance().initSdk(this);
        AppFlyEvent.getInstance().initAppFly(this, McParams.APPS_FLYER_KEY);
        FacebookSdk.sdkInitialize(this);
        AppEventsLogger.activateApp(this);
    }

    private void initHttpConfig() {
        this.headers.put("LANGUAGE", McParams.phoneLanguage);
        boolean logEnabled = McParams.httpLogEnable || McParams.allLogEnable;
        ReleaseServer releaseServer = new ReleaseServer();
        // One retry is configured, and at this point the headers map holds only the LANGUAGE
        // entry.
        EasyConfig.with(new OkHttpClient.Builder().build()).setLogEnabled(logEnabled).setServer(releaseServer).setHandler(new RequestHandler(this)).setRetryCount(1).setHeaders(this.headers).into();
    }

    @Override
    protected void attachBaseContext(Context base) {
        MultiLanguageUtil.getInstance().saveSystemCurrentLanguage();
        super.attachBaseContext(base);
        // Gets the incoming base context, since the application context cannot be used before
        // super.attachBaseContext has run.
        MultiLanguageUtil.getInstance().setConfiguration(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MultiLanguageUtil.getInstance().setConfiguration(getApplicationContext());
    }
}
