package com.mc.sdk.ui.http;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonBody;
import com.hjq.http.listener.OnHttpListener;
import com.mc.sdk.http.request.EsEventApi;
import com.mc.sdk.http.request.EventApi;
import com.mc.sdk.param.McParams;
import com.mc.sdk.utils.McAppUtil;
import com.mc.sdk.utils.McDeviceUtil;
import com.mc.sdk.utils.McLogUtil;
import com.mc.sdk.utils.StringUtil;
import com.mc.sdk.utils.ThreadPoolManager;

import java.util.Iterator;
import java.util.UUID;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that posts tracking events to EsEventApi. Results are only logged and never reach the
 * caller.
 */
public class EsEventProxy {
    private final String mTag = "EsEventProxy";

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created once
     * and thread-safely.
     */
    private static final class LoadHolder {
        static final EsEventProxy M_UTILITY = new EsEventProxy();
    }

    public static EsEventProxy getInstance() {
        return LoadHolder.M_UTILITY;
    }

    public void getResult(Activity activity, String eventName, String value) {
        try {
            // The cast and request run inside the pool task. A non-LifecycleOwner activity
            // therefore fails there and is not caught by this try.
            ThreadPoolManager.getInstance().execute(() ->
                    EasyHttp.post((LifecycleOwner) activity)
                            .server(new EsEventApi())
                            .api(new EventApi().setData(getDataJson(eventName,value)))
                            .body(new JsonBody(getDataJson(eventName,value)))
                            .request(new OnHttpListener<String>() {
                                @Override
                                public void onStart(Call call) {

                                }

                                @Override
                                public void onEnd(Call call) {

                                }

                                @Override
                                public void onSucceed(String result) {
                                    McLogUtil.i(mTag, "getResult_onSucceed:" + result);
                                }

                                @Override
                                public void onFail(Exception e) {
                                    McLogUtil.i(mTag, "getResult_onFail:" + e.toString());
                                }
                            }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Builds one event payload with device info under #device. Any JSONException returns "" for
     * the whole payload.
     */
    public String getDataJson(String eventName,String value) {
        try {
            JSONObject jsonObject = new JSONObject();

            JSONObject jsonObject2 = new JSONObject();

            JSONObject jsonObject3 = new JSONObject();

            jsonObject.put("#account_id", McParams.userUid);
            jsonObject.put("#appid", McParams.SDK_APP_ID);
            jsonObject.put("#event_name", eventName);
            jsonObject.put("#ip", "");
            jsonObject.put("#time", McAppUtil.getTrueTimeNow());

            jsonObject.put("#type", "track");
            jsonObject.put("#uuid", UUID.randomUUID().toString());

            jsonObject2.put("#device_id", McParams.AndroidId);
            jsonObject2.put("#afid", McParams.afId);
            jsonObject2.put("#gaid", McParams.GaId);
            jsonObject2.put("#device_model", McDeviceUtil.getPhoneModel());
            jsonObject2.put("#app_version", McParams.vCode);
            jsonObject2.put("#os_version", McParams.osVersion);
            jsonObject2.put("#manufacturer", McParams.manufacturer);
            jsonObject2.put("#os", "Android");
            jsonObject2.put("#bundle_id", McParams.bundleId);
            jsonObject2.put("#lib_version", "0.2.2");

            jsonObject.put("#device",jsonObject2);

            // value must be a JSON object string; otherwise the whole payload becomes "". Entries
            // whose string form is empty are dropped, so {"a":"","b":1} yields properties {"b":1}.
            if(!StringUtil.isEmpty(value)){
                JSONObject jsonObjectBackup = new JSONObject(value);
                Iterator<String> keys = jsonObjectBackup.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!StringUtil.isEmpty(jsonObjectBackup.get(key).toString())) {
                        jsonObject3.put(key,jsonObjectBackup.opt(key));
                    }
                }
                // properties is absent when value is empty. It is present but empty when every
                // entry was dropped.
                jsonObject.put("properties",jsonObject3);
            }

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
