/*
 * Switches the app's resource locale. changeAppLanguage maps a language key to a Locale through a
 * three-entry table and writes it into the activity's resource configuration. An empty key means
 * "zh". A key outside the table yields the device default locale when its language matches an
 * entry's language, otherwise English.
 */
package com.mc.sdk.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

/**
 * @ClassName LanguageUtil
 * @Description 语言工具类，用来跟随系统切换语言
 **/
public class LanguageUtil {

    private static final String ENGLISH = "en";
    private static final String CHINESE = "zh";
    private static final String TRADITIONAL_CHINESE = "zh_rTW";
    /**
     * Keys must match exactly, so spellings such as "zh_TW" or "EN" miss the table and take the
     * fallback path.
     */
    private static final HashMap<String, Locale> LANGUAGES_LIST = new HashMap<String, Locale>(3) {{
        put(ENGLISH, Locale.ENGLISH);               //英文
        put(CHINESE, Locale.SIMPLIFIED_CHINESE);    //简体中文
        put(TRADITIONAL_CHINESE, Locale.TRADITIONAL_CHINESE);   //繁体中文
    }};

    /**
     * 修改app应用语言
     * @param context context
     * @param language 语言类型
     */
    public static void changeAppLanguage(Activity context, String language, Class<?> clazz) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        // Both null and empty input become the simplified Chinese key.
        String setLanguage = StringUtil.isEmpty(language)  ? CHINESE : language;

        Locale locale = getLocaleByLanguage(setLanguage);

        configuration.setLocale(locale);

        McLogUtil.e("TTTTTTT",locale.getDisplayName()+"__"+locale.getLanguage()+"__"+locale.toString());

        // Only this Resources object is updated; views already inflated keep their text until
        // recreated.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 根据语言类型，获取当前对应的语言（Locale）
     * @param language 语言类型
     * @return Locale
     */
    private static Locale getLocaleByLanguage(String language) {
        if (isContainsKeyLanguage(language)) {
            McLogUtil.e("TTTTTTT","001");
            return LANGUAGES_LIST.get(language);
        } else {
            // For key "fr" on a device set to zh_TW, the "zh" entries match language "zh", so
            // zh_TW is returned unchanged. On a device set to French nothing matches, and English
            // is returned.
            Locale locale = Locale.getDefault();
            Iterator<String> iterator = LANGUAGES_LIST.keySet().iterator();

            while (iterator.hasNext()) {
                Locale lang = LANGUAGES_LIST.get(iterator.next());
                // Every table value is a non-null constant, so this check does not fire as the
                // table stands.
                Objects.requireNonNull(lang);
                if (TextUtils.equals(lang.getLanguage(), locale.getLanguage())) {
                    return locale;
                }
            }
        }
        McLogUtil.e("TTTTTTT","002");
        McLogUtil.e("TTTTTTT","003");
        return Locale.ENGLISH;

    }

    /**
     * 是否包含指定的语言
     * @param language 语言
     * @return true 包含，false 不包含
     */
    private static boolean isContainsKeyLanguage(String language) {
        return LANGUAGES_LIST.containsKey(language);
    }



}
