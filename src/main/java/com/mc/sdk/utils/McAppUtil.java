/*
 * Static helpers around the host app and device. They read version, metadata, locale and country
 * from the package and resources, check installed packages, and launch other apps through intents
 * (store page, browser, messaging app, mail). They also copy to the clipboard, restart the app and
 * log signing-key hashes. The methods are independent of one another, and most catch and print
 * their exceptions so callers get a default value.
 */
package com.mc.sdk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.webkit.URLUtil;

import com.mc.sdk.param.McParams;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class McAppUtil {
    /**
     * Returns 0 when the package lookup fails. On API 28+ it returns the full long version code,
     * and below that the int versionCode.
     */
    public static long getAppVersionCode(Context mContext) {
        long appVersionCode = 0L;

        try {
            PackageManager mPackageManager = mContext.getApplicationContext().getPackageManager();
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(mContext.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return mPackageInfo.getLongVersionCode();
            }
            appVersionCode = mPackageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            McLogUtil.i("[AppTool]", e.getMessage());
        }
        return appVersionCode;
    }

    public static String getAppVersionName(Context mContext) {
        // "0.0.1" survives only when the lookup fails; a manifest without a versionName yields
        // null.
        String versionName = "0.0.1";

        try {
            PackageManager mPackageManager = mContext.getApplicationContext().getPackageManager();
            PackageInfo mPackageInfo = mPackageManager.getPackageInfo(mContext.getPackageName(), 0);
            versionName = mPackageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            McLogUtil.i("[AppTool]", e.getMessage());
        }

        return versionName;
    }

    public static void launchAppDetail(Context mContext, String appPkg) {
        if(StringUtil.isEmpty(appPkg)){
            return;
        }
        try {
            // The market: URI is pinned to the store app's package. If that app is absent,
            // startActivity throws and the catch below absorbs it.
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            // NEW_TASK allows starting from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAppPackName(Context mContext) {
        return mContext.getPackageName();
    }

    /**
     * A linear, case-insensitive scan of installed packages; a null appPkg never matches, giving
     * false. On API 30+ the list holds only packages visible to this app.
     */
    public static boolean hasApplication(Context context, String appPkg) {
        PackageManager pManager = context.getPackageManager();
        List<PackageInfo> paklist = pManager.getInstalledPackages(0);
        for (int i = 0; i < paklist.size(); i++) {
            String pakName = paklist.get(i).packageName;
            if (pakName.equalsIgnoreCase(appPkg))
                return true;
        }
        return false;
    }

    public static boolean isInstallGooglePlay(Context context) {
        return hasApplication(context, "com.android.vending");
    }

    public static boolean isInstallFacebook(Context context) {
        return hasApplication(context, "com.facebook.katana");
    }

    public static void copyToClipboard(final Context mContext, final CharSequence str) {
        int sdk = Build.VERSION.SDK_INT;

        try {
            // Below API 11 the older text clipboard service is used. On failure the empty catch
            // below leaves the clipboard unchanged and reports nothing.
            if (sdk >= Build.VERSION_CODES.HONEYCOMB) {
                final ClipboardManager clipboard = (ClipboardManager) mContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData
                        .newPlainText("key", str));
            } else {
                @SuppressWarnings("deprecation")
                final android.text.ClipboardManager clipboard = (android.text.ClipboardManager) mContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(str);
            }
        } catch (Exception ex) {

        }

    }

    public static void restartApp(Activity activity) {
        try {
            if (activity == null) {
                return;
            }
            // If no launch intent exists, the NullPointerException is caught and nothing happens.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // CLEAR_TASK together with NEW_TASK discards the current task, so the launcher
            // activity starts fresh; finish then ends the caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Api语言
     *
     * @param mContext
     * @return language
     */
    public static String getLanguage(Context mContext) {
        // Chinese is decided by script first, then country. zh-Hans gives "zh" and zh-Hant gives
        // "zh_ft", so zh-Hant-CN still gives "zh_ft". Without a script, CN gives "zh" and any
        // other country, such as TW or HK, gives "zh_ft". ja maps to "jp", ko to "kr", and
        // everything else to "en".
        Locale locale = mContext.getResources().getConfiguration().locale;
        McLogUtil.i("McAppUtil.getLanguage", "locale:" + locale.getLanguage() + "_" + locale.getCountry());
        if (locale.getLanguage().equals("zh")) {
            if(locale.toLanguageTag().contains("zh-Hans")){
                return "zh";
            }else if(locale.toLanguageTag().contains("zh-Hant")){
                return "zh_ft";
            }else{
                if ("CN".equals(locale.getCountry())) {
                    return "zh";
                } else {
                    return "zh_ft";
                }
            }

        }


        if ("ja".equals(locale.getLanguage())) {
            return "jp";
        }
        if ("ko".equals(locale.getLanguage())) {
            return "kr";

        }

        return "en";
    }

    public static String getCountry(Context context) {
        Locale locale;
        Resources res = context.getResources();
        // From API 24 the configuration holds a locale list; its first entry is the primary
        // locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = res.getConfiguration().getLocales().get(0);
        } else {
            locale = res.getConfiguration().locale;
        }
        return locale.getCountry();
    }

    public static String getMetaDataValue(Context mContext, String key) {
        String result = "";
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // Returns "" when the package lookup fails and null when the key is absent.
            result = appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getTrueTimeNow() {
        // Formats the current time in the default time zone and locale as yyyy-MM-dd HH:mm:ss.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curUTCDate = new Date(System.currentTimeMillis());

        String time = sdf.format(curUTCDate);
        System.out.println("当前时区时间---" + time);
        return time;
    }

    // 打开浏览器
    public static void openSuperBrowser(Context mContext,String url) {
        try {
            // Empty or malformed URLs, as judged by URLUtil.isValidUrl, are dropped silently.
            if(StringUtil.isEmpty(url) || !URLUtil.isValidUrl(url)){
                return;
            }
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                anfe.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打开Messenger
    public static void openMessenger(Context mContext,String url) {
        try{
            // When the messaging package is installed, its handler activity is targeted directly.
            // Otherwise, or if starting it fails, McParams.MessengerUrl opens in a browser
            // instead.
            if (hasApplication(mContext, "com.facebook.orca")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName("com.facebook.orca","com.facebook.messenger.intents.IntentHandlerActivity");
                mContext.startActivity(intent);
            } else {
                openSuperBrowser(mContext,McParams.MessengerUrl);
            }
        }catch (Exception e) {
            e.printStackTrace();
            openSuperBrowser(mContext,McParams.MessengerUrl);
        }
    }

    // 发邮件
    public static void openMail(Context mContext,String email) {
        Intent data = new Intent(Intent.ACTION_SENDTO);
        // The mailto: scheme restricts handlers to mail apps; the address goes in EXTRA_EMAIL as a
        // one-element array.
        data.setData(Uri.parse("mailto:"));// 只有邮件应用会响应
        data.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        try {
            mContext.startActivity(data);
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }

    //获取 FB 分享需要的  KeyHash
    public static void getHashKey(Context mContext) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Logs the Base64 SHA-1 digest of each signing certificate, one log line per
            // signature.
            for (Signature signature : packageInfo.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                McLogUtil.e("==== KeyHash ==== ", Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
