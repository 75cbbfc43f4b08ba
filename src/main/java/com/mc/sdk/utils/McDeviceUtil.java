/*
 * Provides device identity strings. getUdid returns an ID persisted in device_id.xml prefs,
 * creating it on first call from ANDROID_ID or a random UUID. getPhoneModel joins manufacturer,
 * brand and model from Build, also storing the manufacturer in McParams.
 */
package com.mc.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.mc.sdk.param.McParams;

import java.util.UUID;

public class McDeviceUtil {
    public static String getUdid(Context mContext) {
        String deviceId = "";
        // deviceId was just set to "", so this branch runs on every call and the stored value is
        // read each time.
        if (StringUtil.isEmpty(deviceId)) {
            SharedPreferences sp = mContext.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
            deviceId = sp.getString("device_id", "");
            if (StringUtil.isEmpty(deviceId)) {
                final String androidId = Settings.Secure
                        .getString(mContext.getContentResolver(),
                                Settings.Secure.ANDROID_ID);

                try {

                    // An empty ANDROID_ID, or the one fixed value listed here, is replaced by a
                    // random UUID. Such an ID is regenerated whenever the prefs file is cleared.
                    if (StringUtil.isEmpty(androidId)
                            || "9774d56d682e549c".equals(androidId)) {
                        deviceId = UUID.randomUUID().toString();
                    } else {
                        deviceId = androidId;

                    }
                } catch (Exception ex) {
                    // Fallback text is a double between 1000000 and 2000000, such as
                    // "1523401.77...".
                    deviceId = String.valueOf(Math.random() * 1000000 + 1000000);
                }
            }
            if (StringUtil.isEmpty(deviceId)) {
                deviceId = "0000000000000000";
            }

            // Written back on every call, including when the value came from prefs.
            sp.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }
    /**
     * 设备类型
     */
    public static String getPhoneModel() {
        String brand = "";
        String model = "";

        if (!StringUtil.isEmpty(Build.BRAND)) {
            brand = Build.BRAND;
            // The manufacturer is refreshed only when BRAND is non-empty; otherwise the earlier
            // McParams value, possibly null, is appended, and null appends as "null".
            McParams.manufacturer = Build.MANUFACTURER;
        }

        if (!StringUtil.isEmpty(Build.MODEL)) {
            model = Build.MODEL;
        }
        StringBuffer sbu = new StringBuffer();
        sbu.append(McParams.manufacturer).append(" ").append(brand).append(" ").append(model);
        String deviceModel = sbu.toString();
        if (!StringUtil.isEmpty(deviceModel)) {
            return deviceModel;
        }
        return "";
    }
}
