/*
 * Share outcome callback: success, cancel, or error with a message.
 */
package com.mc.sdk.callback;

public interface ShareCallback {
    void onShareCancel();

    void onShareError(String message);

    void onShareSuccess();
}
