/*
 * Posts a CommonApi request carrying data, service and the SDK app id through EasyHttp from a
 * ThreadPoolManager task, and translates the reply for a McHttpCallbackLoad. Unlike McProxy, it
 * forwards the request's start and end to startLoad and endLoad, so a caller can show and hide a
 * loading state around the call. A reply succeeds only when its stateCode equals McApi.HttpOk.
 * Otherwise onFail gets the server message, or a localized fallback string when that message is
 * empty.
 */
package com.mc.sdk.ui.http;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.mc.sdk.R;
import com.mc.sdk.app.McApplication;
import com.mc.sdk.callback.McHttpCallbackLoad;
import com.mc.sdk.http.request.CommonApi;
import com.mc.sdk.param.McApi;
import com.mc.sdk.param.McParams;
import com.mc.sdk.utils.McLogUtil;
import com.mc.sdk.utils.StringUtil;
import com.mc.sdk.utils.ThreadPoolManager;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class McLoadProxy {
    private final String mTag = "McLoadProxy";

    /**
     * Holder idiom gives one lazily created, thread-safe instance.
     */
    private static final class McLoadHolder {
        static final McLoadProxy M_UTILITY = new McLoadProxy();
    }

    public static McLoadProxy getInstance() {
        return McLoadHolder.M_UTILITY;
    }

    /**
     * tag only prefixes the log lines; the Activity must also be a LifecycleOwner for the cast
     * below.
     */
    public void getResult(Activity activity, String tag, String data
            , String service, final McHttpCallbackLoad httpCallBack) {
        try {
            ThreadPoolManager.getInstance().execute(() ->
                    EasyHttp.post((LifecycleOwner) activity)
                            .api(new CommonApi().setData(data)
                                    .setService(service)
                                    .setAppId(McParams.SDK_APP_ID))
                            .request(new OnHttpListener<String>() {
                                @Override
                                public void onStart(Call call) {
                                    // startLoad and endLoad bracket every request, including
                                    // failed ones, so a loading indicator is always closed.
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
                                        // A body that is not a JSON object throws here and reaches
                                        // onFail with the parser's message.
                                        JSONObject jsonObject = new JSONObject(result);

                                        // getString throws when stateCode or message is missing.
                                        // Such a reply goes to onFail with the parser's message,
                                        // not the localized fallback, even if stateCode is ok.
                                        String stateCode = jsonObject.getString("stateCode");
                                        String errorMsg = jsonObject.getString("message");

                                        // 成功
                                        if (!StringUtil.isEmpty(stateCode) && stateCode.equals(McApi.HttpOk)) {
                                            // The whole raw response string is passed on, not only
                                            // a data field, so callers parse it again.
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
                                        httpCallBack.onFail(e.getMessage());
                                    }
                                }

                                @Override
                                public void onFail(Exception e) {
                                    McLogUtil.i(mTag, tag + "_onFail:" + e.toString());
                                    // Transport failures pass the exception's toString, including
                                    // its class name, to the caller.
                                    httpCallBack.onFail(e.toString());
                                }
                            }));

        } catch (Exception e) {
            // Only catches failures while submitting to the pool.
            e.printStackTrace();
        }
    }

}
