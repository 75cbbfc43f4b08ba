/*
 * Sends analytics track events. getDataJson builds a JSON envelope from the event name, the global
 * McParams identity and device values, and optional caller properties. getResult posts that JSON
 * through EasyHttp to the EsEventApi server from a ThreadPoolManager task. The server reply is
 * only logged, so callers get no result back. The Activity is cast to LifecycleOwner for EasyHttp,
 * so it must implement that interface.
 */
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

public class EsEventProxy {
    private final String mTag = "EsEventProxy";

    /**
     * Holder idiom: the JVM creates the single instance lazily and thread-safely on the first
     * getInstance call.
     */
    private static final class LoadHolder {
        static final EsEventProxy M_UTILITY = new EsEventProxy();
    }

    public static EsEventProxy getInstance() {
        return LoadHolder.M_UTILITY;
    }

    /**
     * getDataJson runs twice inside the task, once for the api data and once for the body, so the
     * two copies carry different #uuid values and may differ in #time.
     */
    public void getResult(Activity activity, String eventName, String value) {
        try {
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
            // Only catches exceptions thrown while submitting the task to the pool; request errors
            // arrive in onFail and errors inside the lambda surface on the pool thread.
            e.printStackTrace();
        }
    }



    /**
     * Returns the event JSON string, or an empty string if building it or parsing value throws
     * JSONException. value must be a JSON object string or empty. For example,
     * {"level":"5","note":""} yields properties {"level":"5"}, and an empty value leaves out
     * properties entirely.
     */
    public String getDataJson(String eventName,String value) {
        try {
            JSONObject jsonObject = new JSONObject();

            JSONObject deviceJson = new JSONObject();

            JSONObject propertiesJson = new JSONObject();

            jsonObject.put("#account_id", McParams.userUid);
            jsonObject.put("#appid", McParams.SDK_APP_ID);
            jsonObject.put("#event_name", eventName);
            jsonObject.put("#ip", "");
            jsonObject.put("#time", McAppUtil.getTrueTimeNow());

            jsonObject.put("#type", "track");
            jsonObject.put("#uuid", UUID.randomUUID().toString());

            deviceJson.put("#device_id", McParams.AndroidId);
            deviceJson.put("#afid", McParams.afId);
            deviceJson.put("#gaid", McParams.GaId);
            deviceJson.put("#device_model", McDeviceUtil.getPhoneModel());
            deviceJson.put("#app_version", McParams.vCode);
            deviceJson.put("#os_version", McParams.osVersion);
            deviceJson.put("#manufacturer", McParams.manufacturer);
            deviceJson.put("#os", "Android");
            deviceJson.put("#bundle_id", McParams.bundleId);
            // The library version is a fixed literal, the same one McHeartProxy sends.
            deviceJson.put("#lib_version", "0.2.2");

            jsonObject.put("#device",deviceJson);

            if(!StringUtil.isEmpty(value)){
                JSONObject valueJson = new JSONObject(value);
                Iterator<String> keys = valueJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Values whose string form is empty are dropped. A JSON null stringifies to
                    // "null" and is kept, and nested objects or arrays are copied through opt
                    // unchanged.
                    if (!StringUtil.isEmpty(valueJson.get(key).toString())) {
                        propertiesJson.put(key,valueJson.opt(key));
                    }
                }
                // properties is present whenever value was non-empty, even if every key was
                // filtered out, in which case it is an empty object.
                jsonObject.put("properties",propertiesJson);
            }

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
