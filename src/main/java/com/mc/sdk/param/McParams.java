/*
 * Holds SDK-wide mutable state as public static fields: device and install identifiers, account
 * and role details, login and binding flags, page links and log switches. Nothing here is
 * synchronized or persisted, so values last only for the process and any code may overwrite them.
 * McStringData fills the app id, client id, key and two log flags from resources; the rest start
 * from the defaults shown or Java's null, false and 0.
 */
package com.mc.sdk.param;

public class McParams {
    /**
     * 邮箱
     */
    public static String EMAIL = "support@sample-sdk.example";
    /**
     * 设备Id
     */
    public static String AndroidId;
    /**
     * 设备广告id
     */
    public static String GaId;
    /**
     * 渠道包
     */
    public static String bundleId;
    public static boolean enableHeartReport = true;
    /**
     * ApsFlyer注册的afid
     */
    public static String afId;

    public static String manufacturer;
    public static long vCode;
    public static String osVersion;
    public static String userPwd;
    public static String userName;
    public static String userUid;
    /**
     * Role and server fields default to empty strings rather than null, so string concatenation
     * before any assignment yields empty text instead of the word null.
     */
    public static String roleId = "";
    public static String roleLevel = "";
    public static String roleName = "";
    public static String serverId = "";
    public static String serverName = "";
    public static String payLevel = "";
    public static String PlaySession = "";
    public static String PsyChannel = "23";
    public static String PsyType = "google";
    public static boolean UpdateNow;
    public static String APPS_FLYER_KEY;
    public static String SDK_APP_ID;
    public static String GOOGLE_CLIENT_ID;
    /**
     * 平台服google登录
     */
    public static String PlatformGoogleLogin = "5";
    public static boolean BIND_GOOGLE;
    /**
     * 平台服Fb登录
     */
    public static String PlatformFbLogin = "3";
    public static boolean BIND_FACEBOOK;
    //分享好友地址
    public static String FanUrl = "https://www.facebook.com/SampleGame-000000000000000";
    //客服地址
    public static String MessengerUrl = "https://m.me/000000000000000";
    //网页地址
    public static String WorkUrl = "https://www.sample-sdk.example/service.html?platform=and";
    //google登录
    public static boolean isGoogleLogin;
    //是否开启facebookLogin
    public static boolean openFacebookLogin = true;
    //fb登录
    public static boolean isFacebookLogin;

    public static String fieldString = "id,name,email,token_for_business";
    //是否切换
    public static boolean changeUser;
    //绑定邮箱
    public static boolean BIND_EMAIL;
    //绑定邮箱成功
    public static boolean BIND_EMAIL_SUCCESS;
    //是否验证google支付状态
    public static boolean isCheckGoogleOrder = true;
    /**
     * Starts as zh_ft and is only printed by McStringData during init, not loaded from resources
     * there.
     */
    public static String phoneLanguage =  "zh_ft";
    public static boolean httpLogEnable;
    public static boolean sdkLogEnable;
    public static boolean allLogEnable;
}
