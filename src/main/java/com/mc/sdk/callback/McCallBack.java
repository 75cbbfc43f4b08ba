package com.mc.sdk.callback;

/**
 * Game-facing callbacks. Each fail callback and onLoginSuccess carry one string.
 */
public interface McCallBack {
    void onExitGame();

    void onInitFail(String str);

    void onInitSuccess();

    void onLogOut();

    void onLoginCancel();

    void onLoginFail(String str);

    void onLoginSuccess(String str);

    void onPsyCancel();

    void onPsyFail(String str);

    void onPsySuccess(String str);
}
