/*
 * Lazily created singleton that a host game calls for SDK init, login, Google payment, logout and
 * exit dialogs, role upload, lifecycle hooks, analytics events, translation and UI language. Most
 * state lives in static McParams fields shared with other screens. The instance keeps the last
 * Activity passed in and the callbacks that later screens answer through, such as loginCallback
 * and psyCallback. mcInit must run first: it fills the device fields, starts the version check
 * that decides between onInitSuccess and the update lock, and creates mcSqlite, which the
 * login-success methods write to. Network calls go through proxy classes with McHttpCallback
 * listeners; most login failures fall back to opening McLoginActivity.
 */
package com.mc.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.mc.sdk.bean.McPsyBean;
import com.mc.sdk.bean.McRoleBean;
import com.mc.sdk.callback.McCallBack;
import com.mc.sdk.callback.McHttpCallback;
import com.mc.sdk.callback.McHttpCallbackLoad;
import com.mc.sdk.callback.McTransCallBack;
import com.mc.sdk.callback.McUserCallback;
import com.mc.sdk.db.McSqlite;
import com.mc.sdk.event.AppFlyEvent;
import com.mc.sdk.event.EventKey;
import com.mc.sdk.event.FacebookEvent;
import com.mc.sdk.event.FireBaseReport;
import com.mc.sdk.helper.McBdHelper;
import com.mc.sdk.lan.languagelib.LanguageType;
import com.mc.sdk.lan.languagelib.MultiLanguageUtil;
import com.mc.sdk.param.McApi;
import com.mc.sdk.param.McParams;
import com.mc.sdk.param.McStringData;
import com.mc.sdk.ui.McBindActivity;
import com.mc.sdk.ui.McLoginActivity;
import com.mc.sdk.ui.McPoyActivity;
import com.mc.sdk.ui.dialog.McComDialog;
import com.mc.sdk.ui.dialog.McUpDialog;
import com.mc.sdk.ui.dialog.ServicesDialog;
import com.mc.sdk.ui.http.EsEventProxy;
import com.mc.sdk.ui.http.McLoadProxy;
import com.mc.sdk.ui.http.McProxy;
import com.mc.sdk.ui.http.McTranProxy;
import com.mc.sdk.ui.http.McUpProxy;
import com.mc.sdk.ui.load.McLoading;
import com.mc.sdk.utils.DoubleClickSdkUtil;
import com.mc.sdk.utils.HeartUtil;
import com.mc.sdk.utils.MD5;
import com.mc.sdk.utils.McAppUtil;
import com.mc.sdk.utils.McDeviceUtil;
import com.mc.sdk.utils.McLogUtil;
import com.mc.sdk.utils.NetWorkUtil;
import com.mc.sdk.utils.SharePerUtils;
import com.mc.sdk.utils.StringUtil;
import com.mc.sdk.utils.ThreadPoolManager;
import com.mc.sdk.utils.ToastUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class McSdk {
    /**
     * Single instance, created on the first getInstance call.
     */
    private static McSdk mcSdk;

    /**
     * Lock guarding creation of mcSdk.
     */
    private static final Object OBJECT = new Object();
    /**
     * Activity from the most recent call to mcInit, mcLogin, mcPoy, mcLogout or mcExit. showSdkUi,
     * mcActive and the event methods use it, so they act on whichever screen called last.
     */
    private Activity mMcActivity;
    private static final String TAG = "mcSdk";

    public McCallBack initCallback;
    /**
     * Set only by mcLogin when the network is up. It is public so other screens can report
     * results. mcQuickLoginSuccess, mcLoginSuccess and showSdkUi's failure path call it without a
     * null check, so mcLogin must have run first.
     */
    public McCallBack loginCallback;
    /**
     * Set by mcSdkUserBind before the bind screen opens.
     */
    public McUserCallback accountCallBack;
    /**
     * Set by mcTranslateForGoogle before any failure can be reported.
     */
    public McTransCallBack transCallBack;
    /**
     * Set by mcPoy and cleared by mcPsyBack, so each payment delivers at most one result.
     */
    public McCallBack psyCallback;
    /**
     * State codes passed to mcPsyBack. Any value other than PSY_SUCCESS or PSY_CANCEL is treated
     * as failure.
     */
    public static final int PSY_SUCCESS = 0;
    public static final int PSY_FAIL = 1;
    public static final int PSY_CANCEL = 2;
    /**
     * Built only at logout, and only when McParams.isGoogleLogin is set.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Created near the end of mcInit's network branch. It stays unset if an earlier step there
     * throws or the network is down.
     */
    McSqlite mcSqlite;

    /**
     * Double-checked creation: the lock is taken only while mcSdk is still null.
     */
    public static McSdk getInstance() {
        if (mcSdk == null) {
            synchronized (OBJECT) {
                if (mcSdk == null) {
                    mcSdk = new McSdk();
                }
            }
        }
        return mcSdk;
    }

    public void mcInit(Activity paramActivity,
                       McCallBack paramInitCallBack) {
        // A null callback is skipped only here; the later paths call initCallback directly.
        if (paramActivity == null) {
            if (paramInitCallBack != null) {
                paramInitCallBack.onInitFail("参数为空");
            }
            return;
        }
        this.mMcActivity = paramActivity;
        this.initCallback = paramInitCallBack;
        // Without a network, a toast and onInitFail are the only effects, so no device fields are
        // filled.
        if (NetWorkUtil.isNetWork(mMcActivity)) {
            try {
                // Cleared so the first mcLogin tries quick or auto login instead of going straight
                // to the login screen.
                McParams.changeUser = false;
                McStringData.initMcSdkData(mMcActivity);
                McParams.afId = AppFlyEvent.getInstance().getFlyerId(mMcActivity);
                McParams.vCode = McAppUtil.getAppVersionCode(mMcActivity);
                McParams.bundleId = McAppUtil.getAppPackName(mMcActivity);
                McParams.AndroidId = McDeviceUtil.getUdid(mMcActivity);
                // Returns at once; the ad id may arrive on a pool thread after the requests below
                // are built.
                getGoogleAdId(mMcActivity);
                McParams.osVersion = "Android " + Build.VERSION.RELEASE;
                // A new random session id on every init.
                McParams.PlaySession = UUID.randomUUID().toString();
                final String language = McAppUtil.getLanguage(mMcActivity);
                McParams.phoneLanguage = language;
                // Reset before upSdk so that only a fresh update answer can lock login again.
                McParams.UpdateNow = false;//是否强制更新
                // mcActive and upSdk run their requests asynchronously. Init success or failure is
                // reported only by upSdk's callbacks, never by mcActive.
                mcActive();
                upSdk(mMcActivity);
                mcSqlite = new McSqlite(mMcActivity);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception thrown above this point skips the version check, so onInitFail is
                // the only result.
                initCallback.onInitFail(e.getMessage());
            }

        } else {
            ToastUtil.toast(mMcActivity, mMcActivity.getResources().getString(R.string.mc_network_err));
            initCallback.onInitFail(mMcActivity.getResources().getString(R.string.mc_network_err));
        }
    }

    /**
     * The advertising id is cached in SharedPreferences under "GoogleAiD". It is fetched only
     * while the cache is empty, and mcOnResume calls this again so a failed fetch is retried.
     */
    private void getGoogleAdId(final Activity mActivity) {
        if (mActivity == null) {
            return;
        }
        McParams.GaId = (String) SharePerUtils.get(mActivity, "GoogleAiD", "");
        if (StringUtil.isEmpty(McParams.GaId)) {
            // Runs on the pool because getAdvertisingIdInfo blocks and may not be called on the
            // main thread.
            ThreadPoolManager.getInstance().execute(() -> {
                AdvertisingIdClient.Info aid;
                try {
                    aid = AdvertisingIdClient.getAdvertisingIdInfo(mActivity);
                } catch (IOException | GooglePlayServicesNotAvailableException |
                         GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                    aid = null;
                }
                // A null result or an empty id leaves the cache empty, so the fetch runs again
                // next time.
                if (aid != null) {
                    McParams.GaId = aid.getId();
                    if (!StringUtil.isEmpty(McParams.GaId)) {
                        SharePerUtils.put(mActivity, "GoogleAiD", McParams.GaId);
                    }
                }
            });

        }

    }

    /**
     * 更新检查
     *
     * @param paramActivity
     */
    private void upSdk(final Activity paramActivity) {
        // Any non-empty answer means an update is required, and the answer is passed on as the
        // store target. An empty answer, a thrown exception or onFail all end in onInitSuccess, so
        // a failed version check never blocks the game.
        McUpProxy.getInstance().getResult(paramActivity, "upSdk",
                "sdk.hdycsdk.versionUpdate",
                new McHttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            if (!StringUtil.isEmpty(data)) {
                                // UpdateNow is set before reporting "Up", so a later mcLogin also
                                // fails with "Up" instead of logging in.
                                McParams.UpdateNow = true;
                                initCallback.onInitFail("Up");
                                showUpDialog(paramActivity, data);
                            } else {
                                McParams.UpdateNow = false;
                                initCallback.onInitSuccess();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            McParams.UpdateNow = false;
                            initCallback.onInitSuccess();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        try {
                            McParams.UpdateNow = false;
                            initCallback.onInitSuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The dialog's button opens the app detail page for pkg. If the dialog cannot be shown, init
     * falls back to success and the update lock is lifted.
     */
    private void showUpDialog(final Activity paramActivity, final String pkg) {
        try {
            new McUpDialog(paramActivity, () -> McAppUtil.launchAppDetail(paramActivity, pkg)).show();
        } catch (Exception e) {
            e.printStackTrace();
            initCallback.onInitSuccess();
            McParams.UpdateNow = false;
        }

    }


    /**
     * Sends start events, then posts the device id to the init endpoint. On success, each optional
     * config value is copied into McParams only when its key is present and non-empty, so missing
     * keys keep earlier values. A failed request only logs eventKey3.
     */
    public void mcActive() {
        mcCustomEvent(EventKey.eventKey1);
        mcEsEventReport(mMcActivity, "sdk_active_start", "");
        McProxy.getInstance().getResult(mMcActivity, "mcActive",
                getInitJson(), "sdk.dungeons.initsdk", new McHttpCallback() {

                    @Override
                    public void onFail(String message) {
                        try {
                            mcCustomEvent(EventKey.eventKey3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            // getJSONObject throws when "data" is absent, which skips every
                            // assignment and the success events below.
                            JSONObject jsonObject = object.getJSONObject("data");
                            if (jsonObject.has("work_url") && !StringUtil.isEmpty(jsonObject.getString("work_url"))) {
                                McParams.WorkUrl = jsonObject.getString("work_url");
                            }
                            if (jsonObject.has("fbmsg") && !StringUtil.isEmpty(jsonObject.getString("fbmsg"))) {
                                McParams.MessengerUrl = jsonObject.getString("fbmsg");
                            }
                            if (jsonObject.has("fbfans") && !StringUtil.isEmpty(jsonObject.getString("fbfans"))) {
                                McParams.FanUrl = jsonObject.getString("fbfans");
                            }
                            if (jsonObject.has("email") && !StringUtil.isEmpty(jsonObject.getString("email"))) {
                                McParams.EMAIL = jsonObject.getString("email");
                            }
                            if (jsonObject.has("fb_isopen") && !StringUtil.isEmpty(jsonObject.getString("fb_isopen"))) {
                                // Only the string "1" enables Facebook login; any other non-empty
                                // value disables it.
                                McParams.openFacebookLogin = "1".equals(jsonObject.getString("fb_isopen"));
                            }
                            if (jsonObject.has("enableHeartReport") && !StringUtil.isEmpty(jsonObject.getString("enableHeartReport"))) {
                                // Read by mcOnResume, mcOnStop and mcOnDestroy to start or stop
                                // the heartbeat.
                                McParams.enableHeartReport = "1".equals(jsonObject.getString("enableHeartReport"));
                            }

                            mcEsEventReport(mMcActivity, "sdk_active_success", "");
                            mcCustomEvent(EventKey.eventKey2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });


    }

    /**
     * The body holds only the device id. Returns an empty string if building it fails.
     */
    private String getInitJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("udid", McParams.AndroidId);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return object.toString();
    }

    /**
     * Decision order: null activity, double tap, update lock, network, then account choice.
     * Example: changeUser false, a saved account with a name and password, leads to mcAutoLogin. A
     * saved account missing its password, or no saved account at all, leads to mcQuickLogin.
     */
    public void mcLogin(Activity paramActivity,
                        McCallBack paramLoginCallback) {
        mcCustomEvent(EventKey.eventKey4);
        if (paramActivity == null) {
            paramLoginCallback.onLoginFail("参数为空");
            return;
        }
        // A repeated tap returns with no callback at all.
        if (DoubleClickSdkUtil.isOnDoubleClick()) {
            return;
        }
        // Set by upSdk when an update is required.
        if (McParams.UpdateNow) {
            paramLoginCallback.onLoginFail("Up");
            return;
        }
        this.mMcActivity = paramActivity;
        if (NetWorkUtil.isNetWork(mMcActivity)) {
            // The callback is replaced only on this branch; without a network the earlier
            // loginCallback stays.
            loginCallback = paramLoginCallback;
            // Set by mcLogout's confirm button. Cleared here, so the login screen opens only on
            // the first login after a logout.
            if (McParams.changeUser) {
                McLogUtil.i(TAG, "mcLogin :changeUser");
                McParams.changeUser = false;
                showSdkUi();
            } else {
                if (!SharePerUtils.haveAccount(mMcActivity)) {
                    McLogUtil.i(TAG, "mcLogin :no haveAccount");
                    mcQuickLogin(mMcActivity);
                } else {
                    McLogUtil.i(TAG, "mcLogin :Auto login");
                    if (StringUtil.isAllNotEmpty(SharePerUtils.userName(mMcActivity),
                            SharePerUtils.userPwd(mMcActivity))) {
                        mcAutoLogin(mMcActivity, SharePerUtils.userName(mMcActivity),
                                SharePerUtils.userPwd(mMcActivity));
                    } else {
                        mcQuickLogin(mMcActivity);
                    }

                }
            }
        } else {
            ToastUtil.toast(mMcActivity, mMcActivity.getResources().getString(R.string.mc_network_err));
            paramLoginCallback.onLoginFail("网络不可用");
        }

    }

    /**
     * Posts the device id with clickGuest "0". A failed request or an unusable answer opens the
     * login screen, so the player always ends on a screen or a logged-in callback.
     */
    private void mcQuickLogin(Activity mActivity) {
        if (mActivity == null) {
            loginCallback.onLoginFail("参数为空");
            return;
        }
        mcCustomEvent(EventKey.eventKey5);
        McProxy.getInstance().getResult(mActivity, "QkLogin",
                getQuickLoginJson("0"), "sdk.hdycsdk.quickLoginNew", new McHttpCallback() {
                    @Override
                    public void onFail(final String message) {
                        try {
                            mcCustomEvent(EventKey.eventKey7);
                            ToastUtil.toast(mActivity, message);
                            showSdkUi();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showSdkUi();
                        }

                    }

                    @Override
                    public void onSuccess(String data) {
                        mcCustomEvent(EventKey.eventKey6);
                        // eventKey8 is sent only after the account was saved and loginCallback
                        // told.
                        if (mcQuickLoginSuccess(mActivity, data, "Quick")) {
                            mcCustomEvent(EventKey.eventKey8);
                        } else {
                            showSdkUi();
                        }
                    }
                });
    }

    /**
     * Saves the account that a quick, guest or third-party login answered and reports it to
     * loginCallback. Returns false when the answer holds no usable account.
     */
    public boolean mcQuickLoginSuccess(Activity mActivity, String data, String type) {
        String userName;
        String sid;
        String password;
        try {

            // Malformed JSON or a missing "data" object returns false, and the caller then opens
            // the login screen.
            JSONObject object = new JSONObject(data);
            JSONObject jsonObject = object.getJSONObject("data");
            userName = jsonObject.optString("user_name");
            sid = jsonObject.optString("sid");
            password = jsonObject.optString("password");
            // The uid and bind flags are written even when the check below then returns false.
            McParams.userUid = jsonObject.optString("uid");
            if (jsonObject.has("isBindEmail")) {
                // optInt gives 0 for a missing or non-numeric value, so the string is never empty.
                // Example: "1" or 1 sets the flag true; 0 or "x" sets it false. When the key is
                // absent, the flag keeps its old value.
                String bindValue = String.valueOf(jsonObject.optInt("isBindEmail"));
                if (!StringUtil.isEmpty(bindValue)) {
                    McParams.BIND_EMAIL = !StringUtil.isEmpty(bindValue) && "1".equals(bindValue);
                }
            }
            if (jsonObject.has("isBindFb")) {
                String bindValue = String.valueOf(jsonObject.optInt("isBindFb"));
                if (!StringUtil.isEmpty(bindValue)) {
                    McParams.BIND_FACEBOOK = !StringUtil.isEmpty(bindValue) && "1".equals(bindValue);
                }
            }
            if (jsonObject.has("isBindGoogle")) {
                String bindValue = String.valueOf(jsonObject.optInt("isBindGoogle"));
                if (!StringUtil.isEmpty(bindValue)) {
                    McParams.BIND_GOOGLE = !StringUtil.isEmpty(bindValue) && "1".equals(bindValue);
                }
            }
            // Name, password and sid must all be non-empty, or nothing is saved.
            if (!StringUtil.isAllNotEmpty(userName, password, sid)) {
                return false;
            } else {
                //登录、注册
                McParams.userName = userName;
                // McParams.userName and userUid are set before mcUserRegister, which reads them
                // for its events.
                McParams.userPwd = password;
                McSdk.getInstance().mcUserRegister(type);
                // Needs mcSqlite, which exists only after mcInit succeeded.
                mcSqlite.insertData(McParams.userName, McParams.userPwd);
                SharePerUtils.saveAccount(mActivity, McParams.userName, McParams.userPwd, McParams.userName);


            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        // The callback gets JSON with the server's user name, the sid and the uid, for example
        // {"username":"a","sid":"b","uid":"c"}.
        try {
            JSONObject object = new JSONObject();
            object.put("username", userName);
            object.put("sid", sid);
            object.put("uid", McParams.userUid);
            loginCallback.onLoginSuccess(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * clickGuest is passed through unchanged. The gaid key is left out while the ad id has not
     * been fetched yet.
     */
    public String getQuickLoginJson(String clickGuest) {
        JSONObject object = new JSONObject();
        try {
            object.put("udid", McParams.AndroidId);
            object.put("clickGuest", clickGuest);
            if (!StringUtil.isEmpty(McParams.GaId)) {
                object.put("gaid", McParams.GaId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return object.toString();
    }


    /**
     * Logs in with the saved name and password. A failure or an unusable answer opens the login
     * screen, as mcQuickLogin does.
     */
    private void mcAutoLogin(final Activity mActivity, final String userName, final String userPwd) {
        if (mActivity == null) {
            loginCallback.onLoginFail("参数为空");
            return;
        }
        mcCustomEvent(EventKey.eventKey9);
        McProxy.getInstance().getResult(mActivity, "AutoLogin",
                getLoginJson(userName, userPwd), "sdk.hdycsdk.guestLogin", new McHttpCallback() {
                    @Override
                    public void onFail(final String message) {
                        try {
                            mcCustomEvent(EventKey.eventKey11);
                            ToastUtil.toast(mActivity, message);
                            showSdkUi();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showSdkUi();
                        }

                    }

                    @Override
                    public void onSuccess(String data) {
                        mcCustomEvent(EventKey.eventKey10);
                        // eventKey12 is sent only when mcLoginSuccess saved the account and called
                        // loginCallback.
                        if (mcLoginSuccess(mActivity, data, userName, userPwd)) {
                            mcCustomEvent(EventKey.eventKey12);
                        } else {
                            showSdkUi();
                        }
                    }
                });
    }

    /**
     * Saves the account that logged in with its name and password and reports it to
     * loginCallback. Returns false when the answer holds no usable account.
     */
    public boolean mcLoginSuccess(Activity mActivity, String data, String userName, String userPwd) {
        try {
            JSONObject object = new JSONObject(data);
            JSONObject jsonObject = object.getJSONObject("data");
            // The login-days events are sent before the answer is checked, so they go out even
            // when this returns false.
            mcEventUserLogin(jsonObject.optString("login_days"));
            /*
             登陆、注册
             */
            McParams.userUid = jsonObject.optString("uid");
            // The account is saved locally and in mcSqlite before the user_name and sid check
            // below. A false return therefore still leaves it stored.
            McParams.userName = userName;
            McParams.userPwd = userPwd;
            SharePerUtils.saveAccount(mActivity, McParams.userName, McParams.userPwd, McParams.userName);
            mcSqlite.insertData(McParams.userName, McParams.userPwd);
            //取用户名
            final String gameUserName = jsonObject.optString("user_name");
            final String sid = jsonObject.optString("sid");
            // Unlike mcQuickLoginSuccess, all three flags are overwritten here: a missing key
            // gives optInt 0, which sets the flag false.
            String email = String.valueOf(jsonObject.optInt("isBindEmail"));
            String fb = String.valueOf(jsonObject.optInt("isBindFb"));
            String google = String.valueOf(jsonObject.optInt("isBindGoogle"));
            McParams.BIND_EMAIL = !StringUtil.isEmpty(email) && "1".equals(email);
            McParams.BIND_FACEBOOK = !StringUtil.isEmpty(fb) && "1".equals(fb);
            McParams.BIND_GOOGLE = !StringUtil.isEmpty(google) && "1".equals(google);
            // The callback reports the server's user_name, not the name used to log in.
            if (!StringUtil.isAllNotEmpty(gameUserName, sid)) {
                return false;
            } else {
                try {
                    JSONObject loginData = new JSONObject();
                    loginData.put("username", gameUserName);
                    loginData.put("sid", sid);
                    loginData.put("uid", McParams.userUid);
                    loginCallback.onLoginSuccess(loginData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * A Google or Facebook account (platform McParams.PlatformGoogleLogin or PlatformFbLogin) for
     * silentLogin, or for silentLoginBind to the account logged in now.
     */
    public String getThirdJson(String platform, String thirdId, String token) {
        // username is the account logged in now, so a bind request names that account. Returns an
        // empty string if building the body fails.
        JSONObject object = new JSONObject();
        try {
            object.put("udid", McParams.AndroidId);
            object.put("username", McParams.userName);
            object.put("platform", platform);
            object.put("thirdId", thirdId);
            object.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return object.toString();
    }

    public String getLoginJson(String username, String password) {
        JSONObject object = new JSONObject();
        try {
            object.put("udid", McParams.AndroidId);
            object.put("username", username);
            // Only the MD5 digest of the stored password is sent.
            object.put("passwd", MD5.getMD5String(password));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return object.toString();
    }

    /**
     * 显示Ui
     */
    private void showSdkUi() {
        // On any start failure the login callback receives "Up".
        try {
            mMcActivity.startActivity(new Intent(mMcActivity, McLoginActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
            loginCallback.onLoginFail("Up");
        }

    }


    /**
     * The double-tap check runs before the null check. Without a network there is only a toast:
     * psyCallback stays set and no result is delivered.
     */
    public void mcPoy(Activity paramActivity, McPsyBean psyModel,
                      McCallBack paramPayCallBack) {
        if (DoubleClickSdkUtil.isOnDoubleClick()) {
            return;
        }
        if (paramActivity == null) {
            paramPayCallBack.onInitFail("参数为空");
            return;
        }
        this.mMcActivity = paramActivity;
        psyCallback = paramPayCallBack;
        if (NetWorkUtil.isNetWork(mMcActivity)) {
            onCheckGooglePlayServices(mMcActivity, psyModel);
        } else {
            ToastUtil.toast(mMcActivity,
                    mMcActivity.getResources().getString(R.string.mc_network_err));
        }
    }

    /**
     * Available services lead to the order request. A user-fixable problem shows Google's error
     * dialog with request code 200. Any other status ends with no dialog and no callback.
     */
    private void onCheckGooglePlayServices(Activity paramActivity, McPsyBean esPayModel) {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(paramActivity);
        if (status == ConnectionResult.SUCCESS) {
            createOrder(mMcActivity, esPayModel);
        } else {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(status)) {
                Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(paramActivity, status, 200);
                Objects.requireNonNull(dialog).show();
            }
        }
    }

    /**
     * Static; the body combines the payment bean with the logged-in user and McParams.PsyChannel
     * and PsyType. appExt1 is sent as "extends" and appExt2 as "payType_id". A JSONException is
     * logged, and the fields added so far are still returned.
     */
    private static String getChargeJson(McPsyBean psyModel) {
        JSONObject object = new JSONObject();
        try {
            object.put("udid", McParams.AndroidId);
            object.put("platform", "android");
            object.put("username", McParams.userName);
            object.put("price", psyModel.getAmount());
            object.put("payChannel", McParams.PsyChannel);
            object.put("serverId", psyModel.serverId);
            object.put("serverName", psyModel.serverName);
            object.put("goodsID", psyModel.goodsId);
            object.put("goodsName", psyModel.description);
            object.put("roleID", psyModel.roleId);
            object.put("roleName", psyModel.roleName);
            object.put("roleLevel", psyModel.roleLevel);
            object.put("extends", psyModel.appExt1);
            object.put("cpOrder", psyModel.gameOrderId);
            object.put("notifyURL", psyModel.notifyUrl);
            object.put("type", McParams.PsyType);
            object.put("payType_id", psyModel.appExt2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private void createOrder(final Activity paramActivity,
                             final McPsyBean esPayModel) {
        if (paramActivity == null) {
            return;
        }
        // McLoadProxy calls startLoad and endLoad around the request, which shows and hides the
        // loading view.
        McLoadProxy.getInstance().getResult(paramActivity, "createOrder", getChargeJson(esPayModel),
                "sdk.hdycsdk.fororder", new McHttpCallbackLoad() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String stateCode = jsonObject.getString("stateCode");
                            // Only a stateCode equal to McApi.HttpOk continues; any other code
                            // reports nothing to psyCallback.
                            if (!StringUtil.isEmpty(stateCode) && stateCode.equals(McApi.HttpOk)) {
                                JSONObject object = new JSONObject(data).getJSONObject("data");
                                String orderId = object.optString("order_id");
                                // The server's order id is written into the bean and also handed
                                // on to the purchase screen.
                                esPayModel.purchaseSerial = orderId;
                                String googleSku = object.optString("googlesku");

                                // The purchase needs a Google product id; an empty one ends the
                                // payment as PSY_FAIL.
                                if (!StringUtil.isEmpty(googleSku)) {
                                    goBuy(paramActivity, esPayModel.amount, googleSku, orderId);
                                } else {
                                    ToastUtil.toast(paramActivity, paramActivity.getResources().getString(R.string.mc_zf_param_null));
                                    mcPsyBack(PSY_FAIL, "googlesku");
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.toast(paramActivity, e.getMessage());
                            mcPsyBack(PSY_FAIL, e.getMessage());
                        }

                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtil.toast(paramActivity, message);
                        mcPsyBack(PSY_FAIL, message);
                    }

                    @Override
                    public void startLoad() {
                        McLoading.showLoading(paramActivity, paramActivity.getResources().getString(R.string.mc_zf_create_order), false);
                    }

                    @Override
                    public void endLoad() {
                        McLoading.stopLoading();
                    }
                });

    }

    /**
     * The purchase continues in McPoyActivity with the sku, price and order id as extras. A
     * failure to start it is only logged.
     */
    private void goBuy(Activity activity, String price, String sku, String orderId) {
        try {
            Intent intent = new Intent(activity, McPoyActivity.class);
            intent.putExtra("sku", sku);
            intent.putExtra("price", price);
            intent.putExtra("orderId", orderId);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the end of the current mcPoy to its callback, once.
     */
    public void mcPsyBack(int state, String msg) {
        // The callback is read and cleared before use. Example: after onPsySuccess has been
        // delivered, a second call finds null and returns, so one payment never gets two results.
        McCallBack callBack = psyCallback;
        psyCallback = null;
        if (callBack == null) {
            return;
        }
        if (state == PSY_SUCCESS) {
            callBack.onPsySuccess(msg);
        } else if (state == PSY_CANCEL) {
            callBack.onPsyCancel();
        } else {
            callBack.onPsyFail(msg);
        }
    }

    /**
     * Confirm clears the role, server and uid fields and sets changeUser, so the next mcLogin
     * opens the login screen. The saved account and McParams.userName are not cleared. Cancel
     * closes the dialog without calling the callback.
     */
    public void mcLogout(final Activity paramActivity,
                         final McCallBack paramLogoutCallBack) {
        if (DoubleClickSdkUtil.isOnDoubleClick()) {
            return;
        }
        if (paramActivity == null) {
            paramLogoutCallBack.onInitFail("参数为空");
            return;
        }
        this.mMcActivity = paramActivity;
        String logoutTip = mMcActivity.getResources().getString(R.string.mc_logout_msg);
        new McComDialog(mMcActivity, logoutTip, new McComDialog.OnButtonClickListener() {

            @Override
            public void onClickConfirm() {
                McParams.changeUser = true;
                McParams.roleId = "";
                McParams.roleName = "";
                McParams.roleLevel = "";
                McParams.serverId = "";
                McParams.serverName = "";
                McParams.userUid = "";
                // A Google sign-out happens only when the session was a Google login, so the next
                // Google login asks for an account again.
                if (McParams.isGoogleLogin) {
                    McParams.isGoogleLogin = false;
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .build();
                    mGoogleSignInClient = GoogleSignIn.getClient(paramActivity, gso);
                    mGoogleSignInClient.signOut();
                }
                paramLogoutCallBack.onLogOut();

            }


            @Override
            public void onClickCancel() {

            }

        }).show();


    }

    /**
     * Confirm calls onExitGame; cancel only closes the dialog.
     */
    public void mcExit(final Activity paramActivity,
                       final McCallBack paramExitCallBack) {
        if (DoubleClickSdkUtil.isOnDoubleClick()) {
            return;
        }
        if (paramActivity == null) {
            paramExitCallBack.onInitFail("参数为空");
            return;
        }
        this.mMcActivity = paramActivity;
        String exitTip = mMcActivity.getResources().getString(R.string.mc_exit_msg);
        new McComDialog(mMcActivity, exitTip, new McComDialog.OnButtonClickListener() {

            @Override
            public void onClickConfirm() {
                paramExitCallBack.onExitGame();

            }

            @Override
            public void onClickCancel() {

            }

        }).show();
    }


    public void mcUpRole(Activity paramActivity,
                         McRoleBean roleModel) {
        if (paramActivity == null) {
            return;
        }
        // Both results are ignored. getRoleJson has already copied the role into McParams, so
        // those fields change even if the upload fails.
        McProxy.getInstance().getResult(paramActivity, "upRoleInfo", getRoleJson(roleModel),
                "sdk.hdycsdk.entergame", new McHttpCallback() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onFail(String message) {

                    }
                });

    }

    /**
     * Each role value is put into the body and also stored in McParams, where logout clears it.
     * Returns an empty string if building the body fails.
     */
    private String getRoleJson(McRoleBean esRoleModel) {
        JSONObject object = new JSONObject();
        try {
            object.put("imeiCode", McParams.AndroidId);
            object.put("uid", esRoleModel.uId);
            object.put("userName", McParams.userName);
            object.put("roleID", esRoleModel.roleId);
            McParams.roleId = esRoleModel.roleId;
            object.put("roleName", esRoleModel.roleName);
            McParams.roleName = esRoleModel.roleName;
            object.put("roleLevel", esRoleModel.roleLevel);
            McParams.roleLevel = esRoleModel.roleLevel;
            object.put("serverId", esRoleModel.serverId);
            McParams.serverId = esRoleModel.serverId;
            object.put("serverName", esRoleModel.serverName);
            McParams.serverName = esRoleModel.serverName;
            object.put("payLevel", esRoleModel.roleVip);
            McParams.payLevel = esRoleModel.roleVip;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return object.toString();
    }


    public void mcOnStart(Activity paramActivity) {

    }

    public void mcOnReStart(Activity paramActivity) {

    }

    /**
     * 更新语言
     */
    public void mcOnResume(Activity paramActivity) {
        // On each resume, the language is refreshed and missing device ids are filled in again.
        // The ad id fetch is retried, and the heartbeat starts if mcActive enabled it.
        try {
            McParams.phoneLanguage = McAppUtil.getLanguage(paramActivity);
            if (McParams.isCheckGoogleOrder && !StringUtil.isEmpty(McParams.SDK_APP_ID)) {
                // The flag is cleared before the check, so each request to check Google orders
                // runs once. It also waits until McParams.SDK_APP_ID is set.
                McParams.isCheckGoogleOrder = false;
                McBdHelper.getInstance().checkGoogleOrder(paramActivity);
            }
            if (StringUtil.isEmpty(McParams.AndroidId)) {
                McParams.AndroidId = McDeviceUtil.getUdid(paramActivity);
            }
            if (StringUtil.isEmpty(McParams.afId)) {
                McParams.afId = AppFlyEvent.getInstance().getFlyerId(paramActivity);
            }
            if (McParams.enableHeartReport) {
                HeartUtil.startHeart(paramActivity);
            }
            getGoogleAdId(paramActivity);
            McLogUtil.i(TAG, "mcOnResume");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void mcOnPause(Activity paramActivity) {
    }

    /**
     * Stops the heartbeat started in mcOnResume. Exceptions are ignored.
     */
    public void mcOnStop(Activity paramActivity) {
        try {
            if (McParams.enableHeartReport) {
                HeartUtil.stopHeart();
            }
        } catch (Exception e) {
        }
    }

    public void mcOnDestroy(Activity paramActivity) {
        try {
            McLogUtil.i(TAG, "mcOnDestroy");
            // Passes the destroy on to McBdHelper, then stops the heartbeat if it was enabled.
            McBdHelper.getInstance().onDestroy(paramActivity);
            if (McParams.enableHeartReport) {
                HeartUtil.stopHeart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void mcOnActivityResult(int requestCode,
                                   int resultCode, Intent data) {
    }

    public void mcOnNewIntent(Intent paramIntent) {

    }


    /**
     * Skips a null activity or an empty event name.
     */
    public void mcEsEventReport(Activity activity, String event, String eventMessage) {
        if (activity == null) {
            return;
        }
        if (StringUtil.isEmpty(event)) {
            return;
        }

        McLogUtil.d(TAG, "mcEsEventReport:" + event);
        EsEventProxy.getInstance().getResult(activity, event, eventMessage);
    }

    /**
     * days is the server's login_days string. "2", "3", "7" and "14" send day-named events, and
     * "30" sends MLY_Login. Any other value, including an empty string, sends other_DayS_login
     * with the raw value. Example: "5" gives other_DayS_login with "5".
     */
    public void mcEventUserLogin(String days) {
        try {
            mcEsEventReport(mMcActivity, "sdk_login_success", "");
            FireBaseReport.getInstance().fireLogin("login", McParams.userName);
            AppFlyEvent.getInstance().customSuperEvent("af_login");
            FacebookEvent.customSuperEvent("mc_Login", "0");
            switch (days) {
                case "2":
                    FacebookEvent.playerLoginDays("DayS_2_login");
                    AppFlyEvent.getInstance().keepSuperPost("DayS_2_login", days);
                    FireBaseReport.getInstance().fireCustom("DayS_2_login", days);
                    break;
                case "3":
                    FacebookEvent.playerLoginDays("DayS_3_login");
                    AppFlyEvent.getInstance().keepSuperPost("DayS_3_login", days);
                    FireBaseReport.getInstance().fireCustom("DayS_3_login", days);
                    break;
                case "7":
                    FacebookEvent.playerLoginDays("DayS_7_login");
                    AppFlyEvent.getInstance().keepSuperPost("DayS_7_login", days);
                    FireBaseReport.getInstance().fireCustom("DayS_7_login", days);
                    break;
                case "14":
                    FacebookEvent.playerLoginDays("DayS_14_login");
                    AppFlyEvent.getInstance().keepSuperPost("DayS_14_login", days);
                    FireBaseReport.getInstance().fireCustom("DayS_14_login", days);
                    break;
                case "30":
                    FacebookEvent.playerLoginDays("MLY_Login");
                    AppFlyEvent.getInstance().keepSuperPost("MLY_Login", days);
                    FireBaseReport.getInstance().fireCustom("MLY_Login", days);
                    break;
                default:
                    FacebookEvent.otherPlayerLoginDays(days);
                    AppFlyEvent.getInstance().keepSuperPost("other_DayS_login", days);
                    FireBaseReport.getInstance().fireCustom("other_DayS_login", days);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads McParams.userName and userUid, so callers set them first. type names the login kind,
     * such as "Quick".
     */
    public void mcUserRegister(String type) {
        try {
            mcEsEventReport(mMcActivity, "sdk_register_success", "");
            AppFlyEvent.getInstance().registerSuperPost(McParams.userName, McParams.userUid, type);
            FacebookEvent.wcRegistration(type);
            FireBaseReport.getInstance().fireReg("sign_up", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * point must parse as a BigDecimal; otherwise the exception skips every event here. The
     * currency is always USD. Example: "4.99" also sends custom event "Buy4_99", and "10" sends
     * "Buy10".
     */
    public void mcEventPurchase(String point, String purchaseSerial) {
        try {
            FacebookEvent.superPurchase(new BigDecimal(point), Currency.getInstance("USD"));
            AppFlyEvent.getInstance().czSuperPost(point, purchaseSerial, "USD");
            if (point.contains(".")) {
                mcCustomEvent("Buy" + point.replace(".", "_"));
            } else {
                mcCustomEvent("Buy" + point);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * The same name goes to AppsFlyer, Facebook and Firebase in that order; an exception stops the
     * later ones.
     */
    public void mcCustomEvent(String event) {
        try {
            AppFlyEvent.getInstance().customSuperEvent(event);
            FacebookEvent.customSuperEvent(event, "0");
            FireBaseReport.getInstance().logEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null activity or callback returns silently. The callback is stored before the bind screen
     * opens on the UI thread.
     */
    public void mcSdkUserBind(Activity activity, McUserCallback callBack) {
        if (activity == null || callBack == null) {
            return;
        }
        if (DoubleClickSdkUtil.isOnDoubleClick()) {
            return;
        }
        accountCallBack = callBack;
        activity.runOnUiThread(() -> {
            mcCustomEvent(EventKey.eventKey38);
            activity.startActivity(new Intent(activity, McBindActivity.class));
        });
    }

    public void mcShowSdkService(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            // The dialog's listener does nothing.
            new ServicesDialog(activity, () -> {

            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void mcSdkGoBrowser(Activity activity, String url) {
        if (activity == null) {
            return;
        }
        try {
            if (DoubleClickSdkUtil.isOnDoubleClick()) {
                return;
            }
            // eventKey60 is sent whether or not the URL is empty.
            mcCustomEvent(EventKey.eventKey60);
            if (!StringUtil.isEmpty(url))
                McAppUtil.openSuperBrowser(activity, url);
            else
                ToastUtil.toast(activity, activity.getString(R.string.mc_open_browser_fail));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void mcTranslateForGoogle(Activity activity, String info, String language, McTransCallBack callBack) {
        if (activity == null) {
            return;
        }
        if (callBack == null) {
            return;
        }
        try {
            // Stored before the double-tap check so that a repeated tap is still reported as
            // failure.
            transCallBack = callBack;
            if (DoubleClickSdkUtil.isOnDoubleClick()) {
                transCallBack.onTransFail();
                return;
            }
            // An empty target language defaults to "en".
            if (StringUtil.isEmpty(language)) {
                language = "en";
            }
            if (!StringUtil.isEmpty(info))
                translateSdk(activity, info, language, callBack);
            else {
                transCallBack.onTransFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The body carries the device id, McParams.SDK_APP_ID, the target language and the text.
     * Returns an empty string if building it fails.
     */
    private String getTranJson(String language, String info) {
        JSONObject object = new JSONObject();
        try {
            object.put("udid", McParams.AndroidId);
            object.put("gameid", McParams.SDK_APP_ID);
            object.put("targetLanguage", language);
            object.put("text", info);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return object.toString();
    }

    private void translateSdk(Activity paramActivity, String info, String language, McTransCallBack callBack) {
        McTranProxy.getInstance().getResult(paramActivity, "translate", getTranJson(language, info), new McHttpCallbackLoad() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // getString throws when stateCode, message or data is missing, and the catch
                    // reports failure.
                    String code = object.getString("stateCode");
                    String message = object.getString("message");
                    String trans = object.getString("data");
                    // Success needs a stateCode equal to McApi.HttpOk and a non-empty translation.
                    // Otherwise the server message is shown, or a fixed string when the message is
                    // empty.
                    if (StringUtil.isEmpty(code) || !code.equals(McApi.HttpOk) || StringUtil.isEmpty(trans)) {
                        if (!StringUtil.isEmpty(message)) {
                            ToastUtil.toast(paramActivity, message);
                        } else {
                            ToastUtil.toast(paramActivity, StringUtil.getString(paramActivity, R.string.mc_tran_fail));
                        }
                        callBack.onTransFail();
                    } else {
                        callBack.onTransSuccess(trans);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callBack.onTransFail();
                }
            }

            @Override
            public void onFail(String message) {
                try {
                    ToastUtil.toast(paramActivity, message);
                    callBack.onTransFail();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void startLoad() {
                McLoading.showLoading(paramActivity, "", true);

            }

            @Override
            public void endLoad() {
                McLoading.stopLoading();
            }
        });
    }


    /**
     * A language saved by mcSetSdkLanguage under "gameLanguage" takes priority over the device
     * language. The result is also stored in McParams.phoneLanguage and returned.
     */
    public String getPhoneLanguage(Context context) {
        try {
            String gameLanguage = (String) SharePerUtils.get(context, "gameLanguage", "");
            if (StringUtil.isEmpty(gameLanguage)) {
                McParams.phoneLanguage = McAppUtil.getLanguage(context);
                Log.d(TAG, "getPhoneLanguage01：" + McParams.phoneLanguage);
            } else {
                // Logs the previous value before it is replaced on the next line.
                Log.d(TAG, "getPhoneLanguage02：" + McParams.phoneLanguage);
                McParams.phoneLanguage = (String) SharePerUtils.get(context, "gameLanguage", "");
            }
            Log.d(TAG, "getPhoneLanguage03：" + McParams.phoneLanguage);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getPhoneLanguage04：" + McParams.phoneLanguage);
            McParams.phoneLanguage = McAppUtil.getLanguage(context);
        }
        return McParams.phoneLanguage;
    }

    /**
     * The code is stored in McParams and saved under "gameLanguage", so getPhoneLanguage returns
     * it later. Only "zh", "zh_ft", "kr", "jp" and "en" switch the SDK's resources. Example: "fr"
     * is stored, but the screens keep their current language.
     */
    public void mcSetSdkLanguage(Activity mainActivity, String lan) {
        try {
            if (mainActivity == null || StringUtil.isEmpty(lan)) {
                return;
            }
            McLogUtil.e(TAG, "mcSetSdkLanguage_" + lan);
            McParams.phoneLanguage = lan;
            SharePerUtils.put(mainActivity, "gameLanguage", lan);
            if ("zh".equals(lan)) {//zh中文 zh_ft繁体 kr韩语 jp日文 en英文
                MultiLanguageUtil.getInstance().updateLanguage(mainActivity, LanguageType.SIMPLIFIED_CHINESE);
            } else if ("zh_ft".equals(lan)) {
                MultiLanguageUtil.getInstance().updateLanguage(mainActivity, LanguageType.LANGUAGE_CHINESE_TRADITIONAL);
            } else if ("kr".equals(lan)) {
                MultiLanguageUtil.getInstance().updateLanguage(mainActivity, LanguageType.LANGUAGE_KOREA);
            } else if ("jp".equals(lan)) {
                MultiLanguageUtil.getInstance().updateLanguage(mainActivity, LanguageType.JAPAN);
            } else if ("en".equals(lan)) {
                MultiLanguageUtil.getInstance().updateLanguage(mainActivity, LanguageType.ENGLISH);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
