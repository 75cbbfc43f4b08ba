/*
 * Two-outcome result callback: a failure message or a success data string.
 */
package com.mc.sdk.callback;

public interface McHttpCallback {
    void onFail(String message);

    void onSuccess(String data);
}
