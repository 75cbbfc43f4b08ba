/*
 * Reports whether a bind succeeded or was cancelled; there is no failure case.
 */
package com.mc.sdk.callback;

public interface McUserCallback {
    void onBindCancel();

    void onBindSuccess();
}
