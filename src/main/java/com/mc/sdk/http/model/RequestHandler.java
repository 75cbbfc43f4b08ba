/*
 * Converts an HTTP response into its body text for the request proxies, and hands failures back to
 * them unchanged.
 */
package com.mc.sdk.http.model;

import android.app.Application;

import com.hjq.http.config.IRequestHandler;
import com.mc.sdk.R;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns a response into the body text the proxies parse, and a failure into the exception their
 * onFail gets.
 */
public class RequestHandler implements IRequestHandler {
    private final Application mApplication;

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSucceed(Response response) throws Exception {
        ResponseBody body = response.body();
        // A non-2xx status and a missing body both become an IOException. Its message is the
        // localized failure text plus the status code, e.g. "text (404)" for a 404 response.
        if (!response.isSuccessful() || body == null) {
            throw new IOException(mApplication.getString(R.string.mc_http_request_fail) + " (" + response.code() + ")");
        }
        return body.string();
    }

    @Override
    public Exception requestFail(Exception e) {
        // The failure is returned as it is, with no wrapping and no extra text.
        return e;
    }
}
