/*
 * Posts a CommonApi request through EasyHttp from a ThreadPoolManager task and reports the outcome
 * to a McHttpCallback. Its success test is stricter than McProxy's: the top-level stateCode must
 * equal McApi.HttpOk and the nested data object's status must be exactly "success". Any other
 * reply goes to onFail with the server message or a localized fallback. The request's start and
 * end callbacks are left empty, so no loading state is driven from here.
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

public class McPoyProxy {
    private final String mTag = "McPoyProxy";

    /**
     * Holder idiom gives one lazily created, thread-safe instance.
     */
    private static final class PoyHolder {
        static final McPoyProxy M_UTILITY = new McPoyProxy();
    }


    public static McPoyProxy getInstance() {
        return PoyHolder.M_UTILITY;
    }


    /**
     * 在线程池中发起请求，仅当 stateCode 成功且 data.status 为 success 时回调成功
     */
    public void getResult(Activity activity, String tag, String data
            , String service, final McHttpCallback httpCallBack) {
        try {
            ThreadPoolManager.getInstance().execute(() ->
                    EasyHttp.post((LifecycleOwner) activity)
                            .api(new CommonApi().setData(data)
                                    .setService(service)
                                    .setAppId(McParams.SDK_APP_ID))
                            .request(new OnHttpListener<String>() {
                                // Start and end are deliberately not forwarded; McHttpCallback has
                                // no load hooks.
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
                                        JSONObject jsonObjectFirst = new JSONObject(result);
                                        // A server error without a "data" object reports its
                                        // message.
                                        JSONObject jsonObject = jsonObjectFirst.optJSONObject("data");

                                        // Both top-level keys are read with getString, so a reply
                                        // missing either one throws and takes the fallback branch
                                        // below.
                                        String stateCode = jsonObjectFirst.getString("stateCode");
                                        String errorMsg = jsonObjectFirst.getString("message");
                                        // With no data object, status becomes empty and the reply
                                        // fails even when stateCode is ok. A data object without a
                                        // status key makes getString throw instead.
                                        String status = jsonObject == null ? "" : jsonObject.getString("status");


                                        // 成功
                                        if (!StringUtil.isEmpty(stateCode) && stateCode.equals(McApi.HttpOk)
                                                && !StringUtil.isEmpty(status) && "success".equals(status)) {
                                            // For example, stateCode ok with data
                                            // {"status":"pending"} skips this branch and reports
                                            // the server's message to onFail.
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
                                        // Any missing key or unparsable body ends here with the
                                        // localized fallback instead of the parser's text, unlike
                                        // McLoadProxy.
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
            // Only catches failures while submitting to the pool; request errors arrive in onFail.
            e.printStackTrace();
        }
    }

}
