/*
 * Validates login, email and verification-code input. Each method runs its checks in order and
 * stops at the first failure; there it logs a warning, shows one localized toast through
 * ToastUtil, and returns false. True means every check passed.
 */
package com.mc.sdk.utils;

import android.content.Context;
import android.util.Patterns;

import com.mc.sdk.R;

/**
 * Description :检查账号 or 密码 有效性
 */
public class UserCheckUtil
{
    private static final String TAG = "UserCheckUtil";
    
    /**
     * Account and password must be non-empty, and the password must be 6 to 10 characters
     * inclusive. For example, "abc12" (5) and "abcdef12345" (11) are rejected, while "abc123"
     * passes.
     */
    public static boolean checkInputIsOk(Context context, String account, String pwd)
    {
        if (StringUtil.isEmpty(account)) {
            McLogUtil.w(TAG, "输入账号为空....");
            ToastUtil.toast(context, StringUtil.getString(context, R.string.mc_zh_null));
            return false;
        }
        if (StringUtil.isEmpty(pwd)) {
            McLogUtil.w(TAG, "输入密码为空...");
            ToastUtil.toast(context, StringUtil.getString(context, R.string.mc_mm_null));
            return false;
        }
        if (pwd.length() > 10
                || pwd.length() < 6) {
            McLogUtil.w(TAG, "密码长度不符合（6-10位）");
            ToastUtil.toast(context, StringUtil.getString(context, R.string.mc_mm_length));
            return false;
        }
        return true;
    }
    
    /**
     * An email passes only when it is non-empty and matches Patterns.EMAIL_ADDRESS as a whole,
     * because matches() tests the entire string rather than a substring.
     */
    public static boolean checkEmail(Context context, String email)
    {
        if (StringUtil.isEmpty(email)
                || (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
        ) {
            McLogUtil.w(TAG, "邮箱格式错误");
            ToastUtil.toast(context, StringUtil.getString(context, R.string.mc_email_fail));
            return false;
        }
        return true;
    }
    
    /**
     * Applies the same email rule as checkEmail, then requires a non-empty code, then the 6-to-10
     * password length. An empty password gets the length message rather than a separate
     * empty-password one.
     */
    public static boolean checkEmailCode(Context context, String email, String code, String pwd)
    {
        if (StringUtil.isEmpty(email)
                || (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
        ) {
            McLogUtil.w(TAG, "邮箱格式错误");
            ToastUtil.toast(context, StringUtil.getString(context, R.string.mc_email_fail));
            return false;
        }
        if (StringUtil.isEmpty(code)) {
            McLogUtil.w(TAG, "验证码不能为空");
            ToastUtil.toast(context, StringUtil.getString(context, R.string.mc_yzm_null));
            return false;
        }
        // Because of short-circuit evaluation, the length is read only after isEmpty has returned
        // false.
        if (StringUtil.isEmpty(pwd)
                || pwd.length() > 10
                || pwd.length() < 6) {
            McLogUtil.w(TAG, "密码长度不符合（6-10位）");
            ToastUtil.toast(context, StringUtil.getString(context, R.string.mc_mm_length));
            return false;
        }
        return true;
    }
    
    /**
     * Same as checkEmailCode without the password step, for input that carries only an email and a
     * code.
     */
    public static boolean checkEmailAndCode(Context context, String email, String code)
    {
        if (StringUtil.isEmpty(email)
                || (!Patterns.EMAIL_ADDRESS.matcher(email).matches())
        ) {
            McLogUtil.w(TAG, "邮箱格式错误");
            ToastUtil.toast(context, StringUtil.getString(context, R.string.mc_email_fail));
            return false;
        }
        if (StringUtil.isEmpty(code)) {
            McLogUtil.w(TAG, "验证码不能为空");
            ToastUtil.toast(context, StringUtil.getString(context, R.string.mc_yzm_null));
            return false;
        }
        return true;
    }
    
}
