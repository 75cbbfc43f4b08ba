/*
 * Ten callbacks: success and failure for init, login and Psy, cancel for login and Psy, plus
 * logout and exit.
 */
package com.mc.sdk.callback;

public interface McCallBack {
    void onExitGame();

    void onInitFail(String msg);

    void onInitSuccess();

    void onLogOut();

    void onLoginCancel();

    void onLoginFail(String msg);

    void onLoginSuccess(String data);

    void onPsyCancel();

    void onPsyFail(String msg);

    void onPsySuccess(String data);
}
