/*
 * Fetches an update download URL from the server. getResult runs on a ThreadPoolManager worker and
 * posts a JSON body built by getUpJson (device id and game version from McParams) through
 * EasyHttp. It then parses the response and reports the outcome through McHttpCallback. onSuccess
 * receives the url only when state.code equals McApi.HttpOk and data.url is non-empty; bad codes,
 * empty urls and malformed JSON all end in onFail. Callers normally share the holder singleton,
 * though the public constructor also allows separate instances.
 */
package com.mc.sdk.ui.http;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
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

/**
 * 更新
 */
public class McUpProxy {
    private final String mTag = "McUpProxy";
    /**
     * Holder idiom: the nested class is loaded, and the single instance created, on the first call
     * to getInstance.
     */
    public static McUpProxy getInstance() {
        return McUpHolder.M_UTILITY;
    }

    private static final class McUpHolder {
        static final McUpProxy M_UTILITY = new McUpProxy();
    }

    public McUpProxy() {
    }

    public void getResult(Activity activity, String tag, String service, final McHttpCallback httpCallBack) {
        try{
            ThreadPoolManager.getInstance().execute(() -> {
                // The cast requires the activity to implement LifecycleOwner; EasyHttp ties the
                // request to that lifecycle.
                EasyHttp.post((LifecycleOwner) activity)
                        .api(new CommonApi().setData(getUpJson()).setService(service).setAppId(McParams.SDK_APP_ID))
                        .request(new OnHttpListener<String>() {
                            @Override
                            public void onSucceed(String result) {
                                try {
                                    McLogUtil.i(mTag,tag + "_onSucceed:" + result);
                                    // Expected shape is {"state":{"code":...},"data":{"url":...}}.
                                    // A missing object or key throws JSONException and ends in
                                    // onFail("0") below.
                                    JSONObject objectRe = new JSONObject(result);
                                    JSONObject stateJson = objectRe.getJSONObject("state");
                                    JSONObject data = objectRe.getJSONObject("data");
                                    String code = stateJson.getString("code");
                                    String url = data.getString("url");
                                    // Response-level failures all report "0", whether the code is
                                    // empty, differs from McApi.HttpOk, or the url is empty.
                                    if (StringUtil.isEmpty(code) || !code.equals(McApi.HttpOk)) {
                                        httpCallBack.onFail("0");
                                    }else{
                                        if(StringUtil.isEmpty(url)){
                                            httpCallBack.onFail("0");
                                        }else{
                                            httpCallBack.onSuccess(url);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    httpCallBack.onFail("0");
                                }
                            }

                            @Override
                            public void onFail(Exception e) {
                                McLogUtil.i(mTag,tag + "_onFail:" + e.toString());
                                // Transport failures pass the exception text rather than "0", so
                                // the callback can tell them apart from response errors.
                                httpCallBack.onFail(e.toString());
                            }

                            @Override
                            public void onStart(Call call) {
                            }

                            @Override
                            public void onEnd(Call call) {
                            }

                        });
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private String getUpJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("udid", McParams.AndroidId);
            json.put("gameversion", McParams.vCode);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when put throws; the request then carries an empty data string.
        return "";
    }

}
