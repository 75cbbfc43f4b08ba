/*
 * Connects the JavaScript game, run through ConchJNI, to the Mc SDK, the share helper and
 * MainActivity's splash dialog. JS calls the static methods here, and most of them post their work
 * to the main-thread Handler m_Handler, then call the SDK with the shared mCallback, with
 * shareCallback or with an inline callback. Each result becomes a JSON object whose "type" is the
 * request name plus "Back" and whose "status" is mostly "0" for success and "1" for failure or
 * cancel. CallBackToJS then runs it as sdkCallback('...') in JS. mMainActivity must be set before
 * the guarded SDK methods do anything, a successful login fills userId, and sdkLoginOut sets
 * isNeedShowLoginUi.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mc.sdk.McSdk;
import com.mc.sdk.bean.McPsyBean;
import com.mc.sdk.bean.McRoleBean;
import com.mc.sdk.callback.McCallBack;
import com.mc.sdk.callback.McTransCallBack;
import com.mc.sdk.callback.McUserCallback;
import com.mc.sdk.callback.ShareCallback;
import com.mc.sdk.helper.FacebookShareHelper;
import com.mc.sdk.utils.McAppUtil;
import com.mc.sdk.utils.StringUtil;

import eldetia.game.browser.ConchJNI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rogue.dungeon.rpg.MainActivity;

/**
 * Every member is static, so the process has one bridge, one activity reference and one set of SDK
 * callbacks.
 */
public class JSBridge {

    private static final String TAG = "JSBridge_tz";
    /**
     * Sent unchanged as the "channel" field of each successful login result.
     */
    private static final String GAME_CHANNEL = "mxzcgoogle1000063";

    /**
     * This Handler is bound to the main looper, so every posted runnable runs on the UI thread in
     * posting order. CallBackToJS posts again, so a result reaches JS only after the runnable that
     * built it has finished.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Never assigned in this class. It has to be set from outside first, or the guarded SDK
     * methods below only log and return.
     */
    public static Activity mMainActivity = null;
    /**
     * Holds the uid of the most recent successful login. sdkShowRewardBack adds it to its result
     * only when it is non-empty.
     */
    private static String userId = "";
    /**
     * Written by sdkLoginOut: it is true for any status other than "0", including null.
     */
    private static boolean isNeedShowLoginUi = false;

    /********************************************************************** 其它接口 ****************************************************************/
    public static void hideSplash() {
        // Posted because the splash dialog is a view and must be touched on the main thread.
        // MainActivity.mSplashDialog must exist by the time the runnable runs.
        m_Handler.post(() -> MainActivity.mSplashDialog.dismissSplash());
    }

    public static void setFontColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on other strings. The parse runs inside the posted runnable, so
        // a bad string fails there and not in the caller.
        m_Handler.post(() -> MainActivity.mSplashDialog.setFontColor(Color.parseColor(color)));
    }

    public static void setTips(final JSONArray tips) {
        m_Handler.post(() -> {
            try {
                // Each element is read as text with getString, so the number 3 becomes "3". A
                // JSONException drops the whole update and setTips is not called.
                String[] arr = new String[tips.length()];
                for (int i = 0; i < tips.length(); i++) {
                    arr[i] = tips.getString(i);
                }
                MainActivity.mSplashDialog.setTips(arr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    public static void bgColor(String color) {
        m_Handler.post(() -> MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color)));
    }

    public static void loading(double per) {
        // The cast truncates toward zero, so 42.9 shows as 42 and -0.5 shows as 0.
        m_Handler.post(() -> MainActivity.mSplashDialog.setPercent((int) per));
    }

    public static void showTextInfo(final boolean isShow) {
        m_Handler.post(() -> MainActivity.mSplashDialog.showTextInfo(isShow));
    }

    /********************************************************************** SDK接口****************************************************************/
    /**
     * 初始化，直接回调成功
     */
    public static void sdkInit() {
        // No SDK call is made here: the real mcInit runs from onCreate, and JS gets status "0"
        // once this posted runnable runs.
        m_Handler.post(() -> sdkInitBack("0"));
    }

    public static void sdkInitBack(String status) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "sdkInitBack");
            object.put("status", status);
            CallBackToJS(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录
     */
    public static void sdkLogin() {
        if (mMainActivity != null) {
            m_Handler.post(() -> {
                // The result comes back later through mCallback, whose login events call
                // sdkLoginBack.
                McSdk.getInstance().mcLogin(mMainActivity, mCallback);
                Log.d(TAG, "sdkLogin");
            });
        } else {
            Log.d(TAG, "sdkLogin_mMainActivity is null");
        }
    }

    /**
     * Any status other than "1" counts as success. In that case data must parse as JSON with
     * username, uid and sid strings; otherwise getString throws, the exception is caught and
     * nothing reaches JS.
     */
    public static void sdkLoginBack(String resStatus, String data) {
        if (mMainActivity != null) {
            Log.d(TAG, "sdkLoginBack");
            JSONObject object = new JSONObject();
            try {
                object.put("type", "sdkLoginBack");
                // Login failure and cancel both arrive with "1" and an empty data string, which is
                // never parsed.
                if ("1".equals(resStatus)) {
                    //登录失败
                    object.put("status", "1");
                } else {
                    JSONObject loginData = new JSONObject(data);
                    String userName = loginData.getString("username");
                    String uid = loginData.getString("uid");
                    // userId is stored before sid is read, so it changes even when a missing sid
                    // then aborts the result.
                    userId = uid;
                    String sid = loginData.getString("sid");
                    object.put("status", "0");
                    object.put("channel", GAME_CHANNEL);
                    object.put("uid", uid);
                    // The SDK's sid is passed to JS under the key "session".
                    object.put("session", sid);
                    object.put("username", userName);
                    object.put("version", McAppUtil.getAppVersionName(mMainActivity));
                    // bind is always sent as "0".
                    object.put("bind", "0");
                }
                CallBackToJS(object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //SDK登出
    public static void sdkLoginOut(final String status) {
        if (mMainActivity != null) {
            m_Handler.post(() -> {
                isNeedShowLoginUi = !"0".equals(status);
                // Completion comes back through mCallback.onLogOut, which sends sdkLoginOutBack.
                McSdk.getInstance().mcLogout(mMainActivity, mCallback);
                Log.d(TAG, "sdkLoginOut:" + status);
            });
        } else {
            Log.d(TAG, "sdkLoginOut_mMainActivity is null");
        }
    }

    public static void sdkLoginOutBack() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "sdkLoginOutBack");
            object.put("status", "0");
            CallBackToJS(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报角色数据
     */
    public static void sdkSubmitRole(final String data) {
        if (mMainActivity != null) {
            m_Handler.post(() -> {
                try {
                    JSONObject object = new JSONObject(data);
                    // roleID maps to roleId and payLevel maps to roleVip. Any missing key makes
                    // getString throw before mcUpRole, and then no result is sent to JS.
                    McRoleBean mcRoleBean = new McRoleBean();
                    mcRoleBean.roleId = object.getString("roleID");
                    mcRoleBean.roleLevel = object.getString("roleLevel");
                    mcRoleBean.roleName = object.getString("roleName");
                    mcRoleBean.serverId = object.getString("serverId");
                    mcRoleBean.serverName = object.getString("serverName");
                    mcRoleBean.roleVip = object.getString("payLevel");
                    McSdk.getInstance().mcUpRole(mMainActivity, mcRoleBean);
                    // Success is reported as soon as mcUpRole returns, without waiting for any SDK
                    // confirmation.
                    sdkSubmitRoleBack();
                    Log.d(TAG, "sdkSubmitRole:" + data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        } else {
            Log.d(TAG, "sdkSubmitRole_mMainActivity is null");
        }

    }

    public static void sdkSubmitRoleBack() {
        Log.d(TAG, "sdkSubmitRoleBack");
        JSONObject object = new JSONObject();
        try {
            object.put("type", "sdkSubmitRoleBack");
            object.put("status", "0");
            CallBackToJS(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付
     * price、serverName、serverId、roleName、roleID、roleLevel、goodsName、goodsId、cpOrder
     */
    public static void sdkPsy(final String jsonData) {
        if (mMainActivity != null) {
            m_Handler.post(() -> {
                try {
                    JSONObject object = new JSONObject(jsonData);
                    //1.从JSON数据中读出所有的内容  2.将内容封装到实体类对象 3.调用SDK方法
                    McPsyBean mcPsyBean = new McPsyBean();
                    mcPsyBean.amount = object.getString("price");
                    mcPsyBean.serverName = object.getString("serverName");
                    mcPsyBean.serverId = object.getString("serverId");
                    mcPsyBean.roleName = object.getString("roleName");
                    mcPsyBean.roleId = object.getString("roleID");
                    mcPsyBean.roleLevel = object.getString("roleLevel");
                    mcPsyBean.description = object.getString("goodsName");
                    mcPsyBean.goodsId = object.getString("goodsId");
                    mcPsyBean.gameOrderId = object.getString("cpOrder");
                    // goodsId is written both to goodsId and to appExt2.
                    mcPsyBean.appExt2 = object.getString("goodsId");
                    mcPsyBean.notifyUrl = "";
                    //调用sdk支付方法
                    McSdk.getInstance().mcPoy(mMainActivity, mcPsyBean, mCallback);
                    Log.d(TAG, "sdkPsy:" + jsonData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        } else {
            Log.d(TAG, "sdkPsy_mMainActivity is null");
        }
    }

    public static void sdkPsyBack(String status) {
        Log.d(TAG, "sdkPsyBack");
        JSONObject object = new JSONObject();
        try {
            object.put("type", "sdkPsyBack");
            object.put("status", status);
            CallBackToJS(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定账号
     */
    public static void sdkBind() {
        if (mMainActivity != null) {
            m_Handler.post(() -> {
                // Binding uses its own callback rather than mCallback: success maps to "0" and
                // cancel maps to "1".
                McSdk.getInstance().mcSdkUserBind(mMainActivity, new McUserCallback() {
                    @Override
                    public void onBindSuccess() {
                        sdkBindBack("0");
                    }

                    @Override
                    public void onBindCancel() {
                        sdkBindBack("1");
                    }

                });
                Log.d(TAG, "sdkBind:");
            });
        } else {
            Log.d(TAG, "sdkBind_mMainActivity is null");
        }
    }

    public static void sdkBindBack(String status) {
        Log.d(TAG, "sdkBindBack");
        JSONObject object = new JSONObject();
        try {
            object.put("type", "sdkBindBack");
            object.put("status", status);
            CallBackToJS(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //分享
    public static void share(final String jsonStr) {
        // A null activity and an empty jsonStr both take the else branch and only log.
        if (mMainActivity != null && !StringUtil.isEmpty(jsonStr)) {
            m_Handler.post(() -> {
                try {
                    Log.d(TAG, "share:" + jsonStr);
                    // jsonStr goes to the share helper as it is, and the outcome returns through
                    // shareCallback.
                    FacebookShareHelper.getInstance().SdkToShareFb(mMainActivity, jsonStr, shareCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            Log.d(TAG, "share_mMainActivity is null");
        }
    }

    /**
     * Success maps to "0", while an error and a cancel both map to "1", so JS can't tell them
     * apart by status.
     */
    static ShareCallback shareCallback = new ShareCallback() {
        @Override
        public void onShareSuccess() {
            Log.d(TAG, "onShareSuccess");
            sdkShareBack("0");
        }

        @Override
        public void onShareError(String message) {
            Log.d(TAG, "onShareError：" + message);
            sdkShareBack("1");
        }

        @Override
        public void onShareCancel() {
            Log.d(TAG, "onShareCancel");
            sdkShareBack("1");
        }
    };

    public static void sdkShareBack(String status) {
        Log.d(TAG, "sdkShareBack");
        JSONObject object = new JSONObject();
        try {
            object.put("type", "sdkShareBack");
            object.put("status", status);
            CallBackToJS(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //激励广告展示，当前为空实现
    public static void showRewardedAd() {
        if (mMainActivity != null) {
            m_Handler.post(() -> {
            });
        } else {
            Log.d(TAG, "showRewardedAd_mMainActivity is null");
        }
    }

    //收到广告播放完毕的回调
    public static void sdkShowRewardBack(final int reward, final String status) {
        // This method posts before it builds the JSON, and CallBackToJS posts again, so the result
        // reaches JS after two main-thread hops.
        m_Handler.post(() -> {
            Log.d(TAG, "sdkShowRewardBack");
            JSONObject object = new JSONObject();
            try {
                object.put("type", "sdkShowRewardBack");
                object.put("status", status);
                // mode is always "3".
                object.put("mode", "3");
                if (!StringUtil.isEmpty(userId)) {
                    object.put("userId", userId);
                }
                // reward is stored as an int under "code", while status stays a string.
                object.put("code", reward);
                CallBackToJS(object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    //获取系统语言
    public static void sdkGetSysLang() {
        if (mMainActivity != null) {
            m_Handler.post(() -> {
                Log.d(TAG, "sdkGetSysLang");
                try {
                    //获取语言，此语言用于设置游戏语言
                    String sysLang = McSdk.getInstance().getPhoneLanguage(mMainActivity);
                    sdkGetSysLangBack(sysLang);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } else {
            Log.d(TAG, "sdkGetSysLang_mMainActivity is null");
        }
    }

    public static void sdkGetSysLangBack(String lang) {
        Log.d(TAG, "sdkGetSysLangBack");
        JSONObject object = new JSONObject();
        try {
            object.put("type", "sdkGetSysLangBack");
            object.put("status", "0");
            object.put("language", lang);
            CallBackToJS(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置用户隐私协议状态
    public static void sdkSetXieyiState(final String xieyiValue) {
        // Answers with type sdkSetXieyiStateBack and status "0" without calling the SDK.
        if (mMainActivity != null) {
            m_Handler.post(() -> {
                Log.d(TAG, "sdkSetXieyiState");
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "sdkSetXieyiStateBack");
                    object.put("status", "0");
                    CallBackToJS(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            Log.d(TAG, "sdkSetXieyiState_mMainActivity is null");
        }
    }

    //获取用户隐私协议状态，固定返回1
    public static void sdkGetXieyiState() {
        if (mMainActivity != null) {
            m_Handler.post(() -> {
                Log.d(TAG, "sdkGetXieyiState");
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "sdkGetXieyiStateBack");
                    object.put("status", "0");
                    object.put("xieyiValue", "1");
                    CallBackToJS(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } else {
            Log.d(TAG, "sdkGetXieyiState_mMainActivity is null");
        }
    }

    public static void sdkGetGameLang() {
        if (mMainActivity != null) {
            m_Handler.post(() -> {
                Log.d(TAG, "sdkGetGameLang");
                // Returns the same value sdkGetSysLang gives: the language set through
                // sdkSetGameLang, else the phone's. Unlike sdkGetSysLang, an exception from the SDK
                // is not caught.
                String langValue = McSdk.getInstance().getPhoneLanguage(mMainActivity);
                sdkGetGameLangBack(langValue);
            });
        } else {
            Log.d(TAG, "sdkGetGameLang_mMainActivity is null");
        }
    }

    public static void sdkGetGameLangBack(String lang) {
        Log.d(TAG, "sdkGetGameLangBack");
        JSONObject object = new JSONObject();
        try {
            object.put("type", "sdkGetGameLangBack");
            object.put("status", "0");
            object.put("language", lang);
            CallBackToJS(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sdkSetGameLang(final String lang) {
        if (mMainActivity != null) {
            m_Handler.post(() -> {
                //将设置的语言传给SDK
                McSdk.getInstance().mcSetSdkLanguage(mMainActivity, lang);
                Log.d(TAG, "sdkSetGameLang:" + lang);
                sdkSetGameLangBack();
            });
        } else {
            Log.d(TAG, "sdkSetGameLang_mMainActivity is null");
        }
    }

    public static void sdkSetGameLangBack() {
        Log.d(TAG, "sdkSetGameLangBack");
        JSONObject object = new JSONObject();
        try {
            object.put("type", "sdkSetGameLangBack");
            object.put("status", "0");
            CallBackToJS(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //退出游戏
    public static void sdkExitGame() {
        // CallBackToJS only queues the exit result. When this runs on the main thread,
        // runOnUiThread calls finish at once, before that queued result has reached JS.
        try {
            Log.e(TAG, "sdkExitGame");
            JSONObject object = new JSONObject();
            try {
                object.put("type", "sdkExitGameBack");
                object.put("status", "0");
                CallBackToJS(object.toString());
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
            // mMainActivity is not null-checked here. A null activity throws, the outer catch
            // takes it, and nothing is finished.
            mMainActivity.runOnUiThread(() -> mMainActivity.finish());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sdkExitGameAndRestart() {
        try {
            Log.e(TAG, "sdkExitGameAndRestart");
            JSONObject object = new JSONObject();
            try {
                object.put("type", "sdkExitGameAndRestartBack");
                object.put("status", "0");
                CallBackToJS(object.toString());
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
            mMainActivity.runOnUiThread(() -> {
                // The launcher intent for this package is used, so the app restarts at its launch
                // activity.
                Intent intent = mMainActivity.getPackageManager()
                        .getLaunchIntentForPackage(mMainActivity.getPackageName());
                // The launch intent's own flags (a new task) are kept.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mMainActivity.startActivity(intent);
                // The process is killed right after startActivity returns, so any relaunched
                // instance runs in a new process where static fields such as userId and
                // mMainActivity start over.
                android.os.Process.killProcess(android.os.Process.myPid());
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上报事件
    public static void sdkEvent(String eventName) {
        if (mMainActivity != null) {
            // Unlike the two-argument form, this overload makes no SDK call.
            m_Handler.post(() -> Log.d(TAG, "sdkEvent:" + eventName));
        } else {
            Log.d(TAG, "sdkEvent1_mMainActivity is null");
        }

    }

    public static void sdkEvent(final String eventName, final String jsonStr) {
        if (mMainActivity != null) {
            m_Handler.post(() -> {
                // The event is sent twice: mcCustomEvent gets only its name, and mcEsEventReport
                // gets both the name and jsonStr.
                McSdk.getInstance().mcCustomEvent(eventName);
                Log.d(TAG, "sdkEvent1:" + eventName);
                McSdk.getInstance().mcEsEventReport(mMainActivity, eventName, jsonStr);
                Log.d(TAG, "sdkEvent2:" + eventName + "_" + jsonStr);
            });
        } else {
            Log.d(TAG, "sdkEvent2_mMainActivity is null");
        }
    }

    //SDK跳转网页
    public static void sdkToBrowser(final String url) {
        if (mMainActivity != null) {
            m_Handler.post(() -> {
                McSdk.getInstance().mcSdkGoBrowser(mMainActivity, url);
                Log.d(TAG, "sdkToBrowser:" + url);
                // Reports "0" as soon as mcSdkGoBrowser returns.
                sdkToBrowserBack();
            });
        } else {
            Log.d(TAG, "sdkToBrowser_mMainActivity is null");
        }
    }

    public static void sdkToBrowserBack() {
        Log.d(TAG, "sdkToBrowserBack");
        JSONObject object = new JSONObject();
        try {
            object.put("type", "sdkToBrowserBack");
            object.put("status", "0");
            CallBackToJS(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //SDK跳转客服页面
    public static void sdkShowCusService(String type) {
        if (mMainActivity != null) {
            m_Handler.post(() -> {
                Log.d(TAG, "sdkShowCusService:");
                McSdk.getInstance().mcShowSdkService(mMainActivity);
                sdkShowCusServiceBack();
            });
        } else {
            Log.d(TAG, "sdkShowCusService_mMainActivity is null");
        }
    }

    /**
     * Behaves like the one-argument form, which ignores its type parameter.
     */
    public static void sdkShowCusService() {
        if (mMainActivity != null) {
            m_Handler.post(() -> {
                Log.d(TAG, "sdkShowCusService:");
                McSdk.getInstance().mcShowSdkService(mMainActivity);
                sdkShowCusServiceBack();
            });
        } else {
            Log.d(TAG, "sdkToBrowser_mMainActivity is null");
        }
    }

    public static void sdkShowCusServiceBack() {
        Log.d(TAG, "sdkShowCusServiceBack");
        JSONObject object = new JSONObject();
        try {
            object.put("type", "sdkShowCusServiceBack");
            object.put("status", "0");
            CallBackToJS(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //谷歌翻译
    public static void sdkTranslateForGoogle(final String jsonStr) {
        if (mMainActivity != null) {
            try {
                m_Handler.post(() -> {
                    Log.d(TAG, "sdkTranslateForGoogle");
                    try {
                        // jsonStr must hold "txt" and "targetLanguage" string fields.
                        JSONObject obj = new JSONObject(jsonStr);
                        String txt = obj.getString("txt");
                        String targetLanguage = obj.getString("targetLanguage");
                        McSdk.getInstance().mcTranslateForGoogle(mMainActivity, txt, targetLanguage, new McTransCallBack() {
                            @Override
                            public void onTransSuccess(String translation) {
                                // The translated text goes under "result" with status "0".
                                sdkTranslateForGoogleBack(translation, "0");
                            }

                            @Override
                            public void onTransFail() {
                                // On failure, result is the string "1", the same as status.
                                sdkTranslateForGoogleBack("1", "1");
                            }
                        });
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "sdkTranslateForGoogle_mMainActivity is null");
        }
    }

    public static void sdkTranslateForGoogleBack(String res, String status) {
        Log.d(TAG, "sdkShowCusServiceBack");
        JSONObject object = new JSONObject();
        try {
            object.put("type", "sdkTranslateForGoogleBack");
            object.put("status", status);
            object.put("result", res);
            CallBackToJS(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******************************************************************** SDK接口end ************************************************************/

    /**
     * 在js中定义callback回调用于监听native端的事件
     * 用ConchJNI，调取js的回调方法
     * ConchJNI.RunJS()
     */
    private static void CallBackToJS(final String jsonResult) {
        m_Handler.post(() -> {
            Log.d(TAG, "CallBackToJS");
            //转义反斜杠和单引号，保证放入单引号JS字符串后内容不变
            String escaped = jsonResult.replace("\\", "\\\\").replace("'", "\\'");
            // sdkCallback must exist in the game's JS, because this string is run there as a
            // script.
            ConchJNI.RunJS(String.format("sdkCallback('%s')", escaped));        //游戏根据回调参数获取状态信息，然后进行相应的页面交互
        });
    }

    /***************************************************************** android 生命周期回调 ********************************************************************/
    public static void onCreate(Activity mainActiv) {
        // The SDK and share helper are initialised only if mMainActivity was already set before
        // this call. mainActiv only gates entry and is not stored.
        if (mainActiv != null) {
            Log.d(TAG, "onCreate");
            if (mMainActivity != null) {
                m_Handler.post(() -> {
                    //初始化sdk
                    Log.d(TAG, "sdkInit");
                    // mCallback's init events only log, so JS learns of init through sdkInit, not
                    // from this call.
                    McSdk.getInstance().mcInit(mMainActivity, mCallback);
                    FacebookShareHelper.getInstance().initFacebookShare(mMainActivity);
                });
            } else {
                Log.d(TAG, "sdkInit_mMainActivity is null");
            }

        }
    }

    /**
     * These lifecycle forwards run on the caller's thread, not through m_Handler, and use the
     * activity passed in rather than mMainActivity.
     */
    public static void onResume(Activity mainActiv) {
        if (mainActiv != null) {
            McSdk.getInstance().mcOnResume(mainActiv);
            Log.d(TAG, "onResume");
        }
    }

    public static void onPause(Activity mainActiv) {
        if (mainActiv != null) {
            McSdk.getInstance().mcOnPause(mainActiv);
            Log.d(TAG, "onPause");
        }
    }

    public static void onNewIntent(Activity mainActiv, Intent intent) {
        if (mainActiv != null && intent != null) {
            // Only the intent is forwarded, and mainActiv just gates the call.
            McSdk.getInstance().mcOnNewIntent(intent);
            Log.d(TAG, "onNewIntent");
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        // The result is passed to the SDK and then to the share helper, with no null check on
        // data.
        McSdk.getInstance().mcOnActivityResult(requestCode, resultCode, data);
        FacebookShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onDestroy(Activity mainActiv) {
        if (mainActiv != null) {
            McSdk.getInstance().mcOnDestroy(mainActiv);
            Log.d(TAG, "onDestroy");
        }
    }

    public static void onBackPressed(Activity mainActiv) {
        if (mainActiv != null) {
            // The back press goes to mcExit with mCallback. If the SDK then reports onExitGame,
            // the activity is finished there.
            McSdk.getInstance().mcExit(mainActiv, mCallback);
            Log.d(TAG, "onBackPressed");
        }
    }


    /**************************************************************** end ************************************************************************************/

    static McCallBack mCallback = new McCallBack() {
        // mCallback is shared by mcInit, mcLogin, mcLogout, mcPoy and mcExit. Init events only
        // log, since sdkInit has already answered JS.
        @Override
        public void onInitSuccess() {

            Log.d(TAG, "onInitSuccess:");
            //cp需要在这个回调中开始游戏
        }

        @Override
        public void onInitFail(String msg) {
            Log.d(TAG, "onInitFail:" + msg);
            //初始化失败
        }

        @Override
        public void onLoginSuccess(String data) {
            Log.d(TAG, "onLoginSuccess:");
            //登录成功回调
            sdkLoginBack("0", data);
        }

        @Override
        public void onLoginFail(String msg) {
            Log.d(TAG, "onLoginFail:" + msg);
            // Failure and cancel both send status "1" with empty data.
            sdkLoginBack("1", "");
        }

        @Override
        public void onLoginCancel() {
            Log.d(TAG, "onLoginCancel:");
            sdkLoginBack("1", "");

        }

        @Override
        public void onPsySuccess(String data) {
            Log.d(TAG, "onPsySuccess:" + data);
            //支付成功，但是cp需要以服务端的回调为建议

            sdkPsyBack("0");
        }

        @Override
        public void onPsyFail(String msg) {
            Log.d(TAG, "onPayFail:" + msg);
            //支付失败
            sdkPsyBack("1");
        }

        @Override
        public void onPsyCancel() {
            Log.d(TAG, "onPayCancel:");
            //取消支付
            sdkPsyBack("1");
        }

        @Override
        public void onLogOut() {
            Log.d(TAG, "onLogOut:");
            // Any logout the SDK reports is answered with status "0".
            sdkLoginOutBack();
        }

        @Override
        public void onExitGame() {
            try {
                Log.d(TAG, "onExitGame:");
                //退出游戏
                if (mMainActivity != null) {
                    // Finishes directly without posting, and unlike sdkExitGame it sends no
                    // sdkExitGameBack to JS.
                    mMainActivity.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
