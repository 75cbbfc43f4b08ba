/*
 * Wraps one private SharedPreferences file with typed get and put helpers and a fixed set of
 * account keys. get and put choose the SharedPreferences method from the runtime type of the value
 * or default, so a key must be read with a default of the same type it was written with. All
 * writes use apply, which saves in the background.
 */
package com.mc.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's values and the saved account, in one SharedPreferences file.
 */
public class SharePerUtils {
    private static final String FILE_NAME = "mc_sdk";
    private static final String USER_NAME = "userName";
    private static final String USER_PWD = "userPwd";
    private static final String SHOW_NAME = "showName";

    /**
     * Looked up by name on every call; the framework keeps one instance per file name.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, of the same type as defaultObject, or defaultObject when none is stored.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            // If the key was stored as another type, getInt throws ClassCastException.
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // Any other default, including a String or null, reads the value as a String. A non-string
        // default becomes its toString, e.g. a Double of 1.5 gives "1.5".
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Doubles and other types are stored as their text, so get returns them as Strings.
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    /**
     * Overwrites the single saved account, so only the latest one is kept here.
     */
    public static void saveAccount(Context context, String userName, String pwd, String showName) {
        sp(context).edit().putString(USER_NAME, userName).putString(USER_PWD, pwd)
                .putString(SHOW_NAME, showName).apply();
    }

    public static boolean haveAccount(Context context) {
        // An account counts as saved when its name is non-empty; the password is not checked.
        return !StringUtil.isEmpty(userName(context));
    }

    public static String userName(Context context) {
        return sp(context).getString(USER_NAME, "");
    }

    public static String userPwd(Context context) {
        return sp(context).getString(USER_PWD, "");
    }
}
