/*
 * Posts data as a TranApi request to the TranServer host through EasyHttp on a ThreadPoolManager
 * task, driving a McHttpCallbackLoad. It handles the reply the same way McLoadProxy does: load
 * start and end are forwarded, and the stateCode is checked against McApi.HttpOk. Unlike
 * McLoadProxy, it attaches no service or app id to the request. JSON errors report the parser's
 * message rather than the localized fallback.
 */
package com.mc.sdk.ui.http;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.mc.sdk.R;
import com.mc.sdk.app.McApplication;
import com.mc.sdk.callback.McHttpCallbackLoad;
import com.mc.sdk.http.request.TranApi;
import com.mc.sdk.http.server.TranServer;
import com.mc.sdk.param.McApi;
import com.mc.sdk.utils.McLogUtil;
import com.mc.sdk.utils.StringUtil;
import com.mc.sdk.utils.ThreadPoolManager;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class McTranProxy {
    private final String mTag = "McTranProxy";

    /**
     * Holder idiom gives one lazily created, thread-safe instance.
     */
    private static final class McTranHolder {
        static final McTranProxy M_UTILITY = new McTranProxy();
    }

    public static McTranProxy getInstance() {
        return McTranHolder.M_UTILITY;
    }

    /**
     * tag only prefixes log lines; the Activity must be a LifecycleOwner for the cast below.
     */
    public void getResult(Activity activity, String tag, String data

            , final McHttpCallbackLoad httpCallBack) {
        try {
            ThreadPoolManager.getInstance().execute(() ->
                    EasyHttp.post((LifecycleOwner) activity)
                            .server(new TranServer())
                            .api(new TranApi().setData(data))
                            .request(new OnHttpListener<String>() {
                                @Override
                                public void onStart(Call call) {
                                    // startLoad and endLoad bracket every request, successful or
                                    // not.
                                    httpCallBack.startLoad();
                                }

                                @Override
                                public void onEnd(Call call) {
                                    httpCallBack.endLoad();
                                }

                                @Override
                                public void onSucceed(String result) {
                                    try {
                                        McLogUtil.i(mTag, tag + "_onSucceed:" + result);
                                        JSONObject jsonObject = new JSONObject(result);

                                        // getString throws when stateCode or message is missing,
                                        // sending the parser's message to onFail even when
                                        // stateCode is ok.
                                        String stateCode = jsonObject.getString("stateCode");
                                        String errorMsg = jsonObject.getString("message");

                                        // 成功
                                        if (!StringUtil.isEmpty(stateCode) && stateCode.equals(McApi.HttpOk)) {
                                            // The whole raw response string is handed to the
                                            // caller.
                                            httpCallBack.onSuccess(result);
                                        } else {
                                            //失败.统一用一个显示
                                            if(StringUtil.isEmpty(errorMsg)){
                                                httpCallBack.onFail(McApplication.getContext()
                                                        .getResources().getString(R.string.mc_http_request_fail));
                                            }else{
                                                httpCallBack.onFail(errorMsg);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // The caller receives the JSON parser's own message, not a
                                        // localized string.
                                        httpCallBack.onFail(e.getMessage());
                                    }
                                }

                                @Override
                                public void onFail(Exception e) {
                                    McLogUtil.i(mTag, tag + "_onFail:" + e.toString());
                                    // Transport failures pass the exception's toString to the
                                    // caller.
                                    httpCallBack.onFail(e.toString());
                                }
                            }));

        } catch (Exception e) {
            // Only catches failures while submitting the task to the pool.
            e.printStackTrace();
        }
    }

}
