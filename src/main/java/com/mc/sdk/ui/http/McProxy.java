/*
 * Generic request path: posts a CommonApi carrying data, service and the SDK app id through
 * EasyHttp on a ThreadPoolManager task, then reports to a McHttpCallback. Success requires only
 * that the top-level stateCode equal McApi.HttpOk, and the raw response string goes to onSuccess.
 * A failed reply sends the server message, or a localized fallback when the message is empty or
 * the reply cannot be parsed. Transport errors send the exception text. The request's start and
 * end are not forwarded.
 */
package com.mc.sdk.ui.http;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.mc.sdk.R;
import com.mc.sdk.app.McApplication;
import com.mc.sdk.callback.McHttpCallback;
import com.mc.sdk.http.request.CommonApi;
import com.mc.sdk.param.McApi;
import com.mc.sdk.param.McParams;
import com.mc.sdk.utils.McLogUtil;
import com.mc.sdk.utils.StringUtil;
import com.mc.sdk.utils.ThreadPoolManager;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class McProxy {
    private final String mTag = "McProxy";

    /**
     * Holder idiom gives one lazily created, thread-safe instance.
     */
    private static final class McHolder {
        static final McProxy M_UTILITY = new McProxy();
    }


    public static McProxy getInstance() {
        return McHolder.M_UTILITY;
    }


    /**
     * 在线程池中发起请求，并将结果回调给 httpCallBack
     */
    public void getResult(Activity activity, String tag, String data
            , String service, final McHttpCallback httpCallBack) {
        try {
            // The Activity is cast to LifecycleOwner for EasyHttp, so it must implement that
            // interface or the task throws on the pool thread.
            ThreadPoolManager.getInstance().execute(() ->
                    EasyHttp.post((LifecycleOwner) activity)
                            .api(new CommonApi().setData(data)
                                    .setService(service)
                                    .setAppId(McParams.SDK_APP_ID))
                            .request(new OnHttpListener<String>() {
                                @Override
                                public void onStart(Call call) {

                                }

                                @Override
                                public void onEnd(Call call) {

                                }

                                @Override
                                public void onSucceed(String result) {
                                    try {
                                        McLogUtil.i(mTag, tag + "_onSucceed:" + result);
                                        JSONObject jsonObject = new JSONObject(result);

                                        // Both keys are read before the check. A reply such as one
                                        // with only a stateCode that equals McApi.HttpOk and no
                                        // message key still throws and ends in the fallback
                                        // failure.
                                        String stateCode = jsonObject.getString("stateCode");
                                        String errorMsg = jsonObject.getString("message");


                                        // 成功
                                        if (!StringUtil.isEmpty(stateCode) && stateCode.equals(McApi.HttpOk)) {
                                            // The whole raw response string is passed on, so
                                            // callers extract any data themselves.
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
                                        // Parse failures show the same localized fallback as an
                                        // empty message, hiding the parser's text from the caller.
                                        httpCallBack.onFail(McApplication.getContext()
                                                .getResources().getString(R.string.mc_http_request_fail));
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
