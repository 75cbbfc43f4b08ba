/*
 * Reports a translation result: the translated text, or a failure with no details.
 */
package com.mc.sdk.callback;

public interface McTransCallBack {
    void onTransFail();

    void onTransSuccess(String translation);
}
