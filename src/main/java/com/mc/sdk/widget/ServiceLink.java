/*
 * Supplies the customer-service tip text with four trailing newlines. It also converts HTML
 * strings to Spanned, using the flag-taking Html.fromHtml on Android 7.0 and later and the
 * single-argument form before that.
 */
package com.mc.sdk.widget;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import com.mc.sdk.R;

public class ServiceLink {
    public String getServiceText(Context mContext) {
        return mContext.getResources().getString(R.string.kf_tips) +
                "\n\n\n\n";
    }

    /**
     * 解析html文本，在不同系统版本处理兼容问题
     */
    public static Spanned fromHtml(String htmlSource) {
        // Flags 0 equal Html.FROM_HTML_MODE_LEGACY.
        return fromHtml(htmlSource, 0);
    }

    public static Spanned fromHtml(String htmlSource, int flags) {
        // A null source yields an empty Spanned instead of reaching Html.fromHtml.
        if (htmlSource == null)
            return new SpannableString("");
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(htmlSource, flags);
        } else {
            // Below N the flags argument is ignored.
            return Html.fromHtml(htmlSource);
        }
    }
}
