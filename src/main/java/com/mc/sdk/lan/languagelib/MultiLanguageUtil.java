/*
 * Maps a stored language code to a Locale and writes that Locale into a context's Resources
 * configuration. updateLanguage saves the code under one SharedPreferences key and applies it to
 * both the activity and the application context. setConfiguration later reads the code back and
 * applies it again, so a context that is created afterwards gets the same locale. Codes that
 * getLocale does not map, including the follow-system default, fall back to the locale held as the
 * system one.
 */
package com.mc.sdk.lan.languagelib;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.mc.sdk.app.McApplication;
import com.mc.sdk.utils.SharePerUtils;

import java.util.Locale;

/**
 * Applies the game's chosen language (a LanguageType) to the activity and the application, and
 * keeps the choice so it is applied again after a restart or a configuration change.
 */
public class MultiLanguageUtil {
    private static final String KEY_LANGUAGE_TYPE = "languageType";
    private static final MultiLanguageUtil INSTANCE = new MultiLanguageUtil();
    /**
     * Captured when the class loads and replaced by saveSystemCurrentLanguage; getLocale returns
     * it for any code it does not map.
     */
    private Locale systemLocale = Locale.getDefault();

    public static MultiLanguageUtil getInstance() {
        return INSTANCE;
    }

    public void saveSystemCurrentLanguage() {
        systemLocale = Locale.getDefault();
    }

    /**
     * Applies the kept language to context.
     */
    public void setConfiguration(Context context) {
        // The cast needs the stored value to be an Integer. That holds because get uses getInt
        // whenever the default is an Integer, and updateLanguage stores an int.
        applyLocale(context, getLocale((Integer) SharePerUtils.get(context, KEY_LANGUAGE_TYPE, LanguageType.LANGUAGE_FOLLOW_SYSTEM)));
    }

    public void updateLanguage(Activity activity, int languageType) {
        SharePerUtils.put(activity, KEY_LANGUAGE_TYPE, languageType);
        Locale locale = getLocale(languageType);
        applyLocale(activity, locale);
        // The application context is updated as well, so strings read through it match the
        // activity. The step is skipped while getContext still returns null.
        if (McApplication.getContext() != null) {
            applyLocale(McApplication.getContext(), locale);
        }
    }

    private Locale getLocale(int languageType) {
        switch (languageType) {
            case LanguageType.SIMPLIFIED_CHINESE:
                return Locale.SIMPLIFIED_CHINESE;
            case LanguageType.LANGUAGE_CHINESE_TRADITIONAL:
                return Locale.TRADITIONAL_CHINESE;
            case LanguageType.LANGUAGE_KOREA:
                return Locale.KOREA;
            case LanguageType.JAPAN:
                return Locale.JAPAN;
            case LanguageType.ENGLISH:
                return Locale.ENGLISH;
            default:
                return systemLocale;
        }
    }

    private static void applyLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // Pushes the changed locale into the existing Resources in place; no new context is
        // created.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
