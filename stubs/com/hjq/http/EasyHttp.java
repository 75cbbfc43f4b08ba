// Working stand-in for the EasyHttp library (not served here), over OkHttp. A POST goes to the
// server's host (the request's own, else the configured one) plus the api's path. Its body is the
// JsonBody when one is given, else the api object's fields as a form. The configured headers go on
// every request, a failed call is tried again up to the retry count, and the listener hears
// onStart, then onSucceed or onFail, then onEnd, on the main thread.
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.body.JsonBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class EasyHttp {
    private static final String TAG = "EasyHttp";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static PostRequest post(LifecycleOwner owner) {
        // The owner is ignored, so unlike the real library the request is not cancelled when its
        // owner is destroyed.
        return new PostRequest();
    }

    public static final class PostRequest {
        private IRequestServer server;
        private IRequestApi api;
        private JsonBody body;

        public PostRequest server(IRequestServer server) {
            this.server = server;
            return this;
        }

        public PostRequest api(IRequestApi api) {
            this.api = api;
            return this;
        }

        public PostRequest body(JsonBody body) {
            this.body = body;
            return this;
        }

        public void request(OnHttpListener<String> listener) {
            EasyConfig config = EasyConfig.getInstance();
            String url = (server != null ? server : config.server).getHost() + api.getApi();
            Request.Builder builder = new Request.Builder().url(url)
                    .post(body != null ? body.toRequestBody() : formOf(api));
            for (Map.Entry<String, String> header : config.headers.entrySet()) {
                if (header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
            Call call = config.client.newCall(builder.build());
            if (config.logEnabled) {
                Log.d(TAG, "POST " + url);
            }
            MAIN.post(() -> listener.onStart(call));
            enqueue(config, call, config.retryCount, listener);
        }
    }

    private static void enqueue(EasyConfig config, Call call, int retriesLeft, OnHttpListener<String> listener) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                if (retriesLeft > 0) {
                    enqueue(config, failed.clone(), retriesLeft - 1, listener);
                } else {
                    finish(call, null, config.handler.requestFail(e), listener);
                }
            }

            @Override
            public void onResponse(Call done, Response response) {
                try (Response r = response) {
                    String result = (String) config.handler.requestSucceed(r);
                    if (config.logEnabled) {
                        Log.d(TAG, "answer " + result);
                    }
                    finish(call, result, null, listener);
                } catch (Exception e) {
                    finish(call, null, config.handler.requestFail(e), listener);
                }
            }
        });
    }

    private static void finish(Call call, String result, Exception error, OnHttpListener<String> listener) {
        MAIN.post(() -> {
            if (error == null) {
                listener.onSucceed(result);
            } else {
                listener.onFail(error);
            }
            listener.onEnd(call);
        });
    }

    /**
     * The api object's own fields, by name, that hold a value.
     */
    private static RequestBody formOf(IRequestApi api) {
        FormBody.Builder form = new FormBody.Builder();
        for (Field field : api.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(api);
                if (value != null) {
                    form.add(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return form.build();
    }
}
