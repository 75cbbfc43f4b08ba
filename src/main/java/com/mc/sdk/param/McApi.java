package com.mc.sdk.param;

/**
 * HttpOk is a non-final string, so compare response codes as text with equals.
 */
public class McApi {
    /**
     * 默认请求成功的字段
     */
    public static String HttpOk = "1";
    /**
     * Set the system property mc.sdk.host (for example http://127.0.0.1:8080) to send every
     * request to that server instead: the account server at /, the event receiver at /es and the
     * translation endpoint at /translate.
     */
    private static final String HOST = System.getProperty("mc.sdk.host");
    public static final String BASE_URL = HOST != null ? HOST + "/" : "https://android.sample-sdk.example/";
    /**
     * Unlike BASE_URL, this has no trailing slash, and EsEventApi adds an empty path to it.
     */
    public static final String MC_ES_URL = HOST != null ? HOST + "/es" : "https://receiver.sample-sdk.example";
    /**
     * These are service names, not URLs, so keep them apart from the host constants.
     */
    public static final String MC_SUPER_BD = "sdk.hdycsdk.notificationSupplement";
    public static final String MC_SUPER_LOGIN = "sdk.hdycsdk.guestLogin";
    public static final String MC_JH_GAME = "sdk.dungeons.initsdk";
    public static final String MC_PSY_TZ = "sdk.hdycsdk.notification";
    public static final String MC_QK_LOGIN = "sdk.hdycsdk.quickLoginNew";
    /**
     * 邮箱验证码接口
     */
    public static final String MC_EMAIL_CODE = "sdk.hdycsdk.sendEmailCode";
    /**
     * 邮箱绑定
     */
    public static final String MC_EMAIL_BIND = "sdk.hdycsdk.bindEmail";
    /**
     * 邮箱修改密码
     */
    public static final String MC_EMAIL_PWD = "sdk.hdycsdk.updatePwdByEmail";
    /**
     * 三方登录
     */
    public static final String MC_THIRD_LOGIN = "sdk.hdycsdk.silentLogin";
    /**
     * 三方登录绑定
     */
    public static final String MC_BIND_THIRD = "sdk.hdycsdk.silentLoginBind";
    /**
     * 上传角色信息
     */
    public static final String MC_UPLOAD_GAME = "sdk.hdycsdk.entergame";
    /**
     * 下单接口
     */
    public static final String MC_FOR_ORDER = "sdk.hdycsdk.fororder";
    /**
     * 版本更新接口
     */
    public static final String MC_UP_GAME = "sdk.hdycsdk.versionUpdate";
    /**
     * google翻译
     */
    public static final String MC_TRANSLATE = HOST != null ? HOST + "/translate" : "https://wap.sample-sdk.example/google/googleTranslate.php";
}
