/*
 * Holds the event-name strings the SDK reports for activation, login, binding and browser steps,
 * each built by putting a common tag in front of a short step name. The values are fixed when the
 * class initializes, because each key is concatenated from tag at that moment.
 */
package com.mc.sdk.event;

public class EventKey {

    /**
     * This prefix is shared by every key below. The fields are concatenated during class
     * initialization, so giving tag a new value later does not change keys already built; e.g.
     * eventKey2 stays "azMc_active_suc".
     */
    public static String tag = "azMc_";


    //激活相关
    public static String eventKey1 = tag+"active_start";//激活开始
    /**
     * Start, success and failure keys come in groups that share one stem, so a step's outcomes
     * differ only in the trailing suffix.
     */
    public static String eventKey2 = tag+"active_suc";//激活成功
    public static String eventKey3 = tag+"active_fail";//激活失败


    //快开登录相关

    public static String eventKey4 = tag+"game_start_login";//（游戏开始调用login方法）
    /**
     * Login flow keys follow the order request_start, request_suc, request_fail, then
     * suc_callback, the last marking the result handed back to the game. Field names carry only a
     * number, so the string value is what identifies an event in reports.
     */
    public static String eventKey5 = tag+"qkLogin_request_start";//（发起快开登录请求）
    public static String eventKey6 = tag+"qkLogin_request_suc";//（快开登录返回成功）
    public static String eventKey7 = tag+"qkLogin_request_fail";//（快开登录返回失败）
    public static String eventKey8 = tag+"qkLogin_suc_callback";//（快开登录成功回调给游戏）


    // 自动登陆
    public static String eventKey9 = tag+"autologin_request_start";//发起自动登陆请求
    public static String eventKey10 = tag+"autologin_request_suc";//自动登陆返回成功
    public static String eventKey11 = tag+"autologin_request_fail";//自动登陆返回失败
    public static String eventKey12 = tag+"autologin_suc_callback";//自动登陆成功回调给游戏


    //登陆面板相关
    public static String eventKey13 = tag+"login_ui_show";//登陆面板显示
    public static String eventKey14 = tag+"login_ui_click_close";//登陆面板关闭
    public static String eventKey15 = tag+"login_ui_click_forgot";//登陆面板忘记密码
    public static String eventKey16 = tag+"login_ui_click_google";//登陆面板谷歌登陆
    public static String eventKey17 = tag+"login_ui_click_facebook";//登陆面板facebook登陆
    /**
     * This guest button key does not use the login_ui_click_ stem its neighbours share, so
     * filtering by that stem will miss it.
     */
    public static String eventKey18 = tag+"yk_btn_click";//登陆面板游客登陆
    public static String eventKey19 = tag+"login_ui_click_account";//登陆面板帐号登陆


    // 账号登陆
    public static String eventKey20 = tag+"zh_request_start";//发起账号登陆请求
    public static String eventKey21 = tag+"zh_request_suc";//账号登陆返回成功
    public static String eventKey22 = tag+"zh_request_fail";//账号登陆返回失败
    public static String eventKey23 = tag+"zhlogin_suc_callback";//账号登陆成功回调给游戏

    //游客登录
    public static String eventKey24 = tag+"yk_request_start";//游客登录请求
    public static String eventKey25 = tag+"yk_request_suc";//游客登录返回成功
    public static String eventKey26 = tag+"yk_request_fail";//游客登录返回失败
    public static String eventKey27 = tag+"yklogin_suc_callback";//游客登录成功回调给游戏


    //谷歌登陆
    public static String eventKey28 = tag+"login_ui_google_login_start";//登陆面板谷歌登陆开始
    public static String eventKey29 = tag+"login_ui_google_login_suc";//登陆面板谷歌登陆成功
    public static String eventKey30 = tag+"login_ui_google_login_fail";//登陆面板谷歌登陆失败

    //第三方登录
    public static String eventKey31 = tag+"third_login_request_start";//第三方登录请求
    public static String eventKey32 = tag+"third_login_request_suc";//第三方登录成功
    public static String eventKey33 = tag+"third_login_request_fail";//第三方登录失败
    public static String eventKey34 = tag+"third_login_suc_callback";//第三方登录成功回调给游戏

    //FB登陆
    public static String eventKey35 = tag+"login_ui_fb_login_start";//登陆fb
    public static String eventKey36 = tag+"login_ui_fb_login_suc";//登陆fb成功
    public static String eventKey37 = tag+"login_ui_fb_login_fail";//登陆fb失败


    //游戏点击游客账号动出绑定面板相关
    public static String eventKey38 = tag+"game_start_bind";//（游戏开始调用bind方法）
    public static String eventKey39 = tag+"bind_ui_show";//（绑定界面展示）
    public static String eventKey40 = tag+"bind_ui_click_google";//（绑定界面点击google）
    public static String eventKey41 = tag+"bind_ui_click_fb";//（绑定界面点击fb）
    public static String eventKey42 = tag+"bind_ui_click_email";//（绑定界面点击邮箱）

    //谷歌绑定
    public static String eventKey43 = tag+"bind_ui_google_login_start";//谷歌绑定
    public static String eventKey44 = tag+"bind_ui_google_login_suc";//（绑定google成功）
    public static String eventKey45 = tag+"bind_ui_google_login_fail";//（绑定google失败）

    public static String eventKey46 = tag+"google_bind_request_start";//（发起google绑定请求）
    public static String eventKey47 = tag+"google_bind_request_suc";//（google绑定请求返回成功）
    public static String eventKey48 = tag+"google_bind_request_fail";//（google绑定请求返回失败）

    //绑定界面fb登陆
    public static String eventKey61 = tag+"bind_ui_fb_login_start";//fb绑定
    /**
     * Numbering jumps here: eventKey61 to eventKey63 sit between eventKey48 and eventKey49, so
     * field numbers do not follow file order.
     */
    public static String eventKey62 = tag+"bind_ui_fb_login_suc";//（绑定fb成功）
    public static String eventKey63 = tag+"bind_ui_fb_login_fail";//（绑定fb失败）


    //fb绑定
    public static String eventKey49 = tag+"fb_bind_request_start";//（发起fb绑定请求）
    public static String eventKey50 = tag+"fb_bind_request_suc";//（fb绑定请求返回成功）
    public static String eventKey51 = tag+"fb_bind_request_fail";//（fb绑定请求返回失败）


    //邮箱绑定
    public static String eventKey52 = tag+"email_bind_ui_show";//（邮箱绑定窗口）
    /**
     * The email group has a ui_show key before its request keys, which the google and fb bind
     * request groups do not have.
     */
    public static String eventKey53 = tag+"email_bind_request_start";//（邮箱绑定请求开始）
    public static String eventKey54 = tag+"email_bind_request_suc";//（邮箱绑定请求返回成功）
    public static String eventKey55 = tag+"email_bind_request_fail";//（邮箱绑定请求返回失败）

    //绑定界面关闭和返回
    public static String eventKey56 = tag+"bind_ui_click_close";//绑定界面点击关闭
    /**
     * Close and back are reported separately for the bind panel and the email bind panel, giving
     * four distinct keys.
     */
    public static String eventKey57 = tag+"bind_ui_click_back";//绑定界面点击返回
    public static String eventKey58 = tag+"email_bind_ui_click_close";//邮箱绑定界面点击关闭
    public static String eventKey59 = tag+"email_bind_ui_click_back";//邮箱绑定界面点击返回


    /**
     * This key stands alone outside any group, and its number is not the highest in the file.
     */
    public static String eventKey60 = tag+"game_start_browser";//（游戏开始调用浏览器）

}
