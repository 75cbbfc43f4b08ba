/*
 * Success and fail callback with added startLoad and endLoad hooks around a load.
 */
package com.mc.sdk.callback;

public interface McHttpCallbackLoad {
    void endLoad();

    void onFail(String message);

    void onSuccess(String data);

    void startLoad();
}
