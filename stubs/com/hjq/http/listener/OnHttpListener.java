// Stand-in for the EasyHttp library (not served here): each call reaches it on the main thread.
package com.hjq.http.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {
    void onStart(Call call);

    void onSucceed(T result);

    void onFail(Exception e);

    void onEnd(Call call);
}
