/*
 * Reports a play_session heartbeat event. getDataJson assembles the same envelope shape as other
 * track events from McParams identity, device and session values. It adds role and server
 * properties only once those are all known. getResult posts the JSON to the EsEventApi server on a
 * ThreadPoolManager thread and only logs the reply. Every value is read from static McParams
 * fields at call time, so those must be filled before calling for the event to carry them.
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

import java.util.UUID;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class McHeartProxy {
    private final String mTag = "McHeartProxy";

    /**
     * Lazily created singleton via the holder idiom; the JVM guarantees a single thread-safe
     * initialization.
     */
    private static final class LoadHolder {
        static final McHeartProxy M_UTILITY = new McHeartProxy();
    }

    public static McHeartProxy getInstance() {
        return LoadHolder.M_UTILITY;
    }

    /**
     * getDataJson runs twice inside the task, once for the api data and once for the body, so the
     * copies differ in #uuid and the payload is logged twice per call.
     */
    public void getResult(Activity activity) {
        try {
            ThreadPoolManager.getInstance().execute(() ->
                    EasyHttp.post((LifecycleOwner) activity)
                            .server(new EsEventApi())
                            .api(new EventApi().setData(getDataJson()))
                            .body(new JsonBody(getDataJson()))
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
            // Only catches submission failures; request errors are logged by onFail.
            e.printStackTrace();
        }
    }



    public String getDataJson() {
        try {
            JSONObject jsonObject = new JSONObject();

            JSONObject deviceJson = new JSONObject();

            JSONObject propertiesJson = new JSONObject();

            jsonObject.put("#account_id", McParams.userUid);
            jsonObject.put("#appid", McParams.SDK_APP_ID);
            jsonObject.put("#event_name", "play_session");
            jsonObject.put("#ip", "");
            jsonObject.put("#time", McAppUtil.getTrueTimeNow());
            jsonObject.put("#type", "track");
            jsonObject.put("#uuid", UUID.randomUUID().toString());
            // The play session value sits at the top level of the envelope rather than inside
            // properties.
            jsonObject.put("#play_session", McParams.PlaySession);

            deviceJson.put("#device_id", McParams.AndroidId);
            deviceJson.put("#afid", McParams.afId);
            deviceJson.put("#gaid", McParams.GaId);
            deviceJson.put("#device_model", McDeviceUtil.getPhoneModel());
            deviceJson.put("#app_version", McParams.vCode);
            deviceJson.put("#os_version", McParams.osVersion);
            deviceJson.put("#manufacturer", McParams.manufacturer);
            deviceJson.put("#os", "Android");
            deviceJson.put("#bundle_id", McParams.bundleId);
            deviceJson.put("#lib_version", "0.2.2");

            jsonObject.put("#device",deviceJson);

            // properties is added only when all five role and server fields pass
            // StringUtil.isAllNotEmpty. For example, a set roleId with an empty serverName sends
            // no properties at all.
            if (StringUtil.isAllNotEmpty(McParams.roleId, McParams.roleName, McParams.roleLevel
                        , McParams.serverId, McParams.serverName)
                ) {
                propertiesJson.put("role_id", McParams.roleId);
                propertiesJson.put("role_name", McParams.roleName);
                propertiesJson.put("role_level", McParams.roleLevel);
                // payLevel is outside the check above, so it is written whatever its value; if it
                // is null, JSONObject.put leaves no pay_level key.
                propertiesJson.put("pay_level", McParams.payLevel);
                propertiesJson.put("server_id", McParams.serverId);
                propertiesJson.put("server_name", McParams.serverName);

                jsonObject.put("properties",propertiesJson);
            }


            // Logs the full payload, including device and account identifiers, on every heartbeat.
            McLogUtil.i(mTag, "getDataJson :" + jsonObject);

            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // An empty string is returned on JSONException, and that empty string is what gets
            // posted.
            return "";
        }
    }
}
