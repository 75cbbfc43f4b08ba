// Stand-in for the EasyHttp library (not served here): the settings every request uses.
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public final class EasyConfig {
    private static EasyConfig sConfig;
    final OkHttpClient client;
    IRequestServer server;
    IRequestHandler handler;
    boolean logEnabled;
    int retryCount;
    final Map<String, String> headers = new HashMap<>();

    private EasyConfig(OkHttpClient client) {
        this.client = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    static EasyConfig getInstance() {
        return sConfig;
    }

    public EasyConfig setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        return this;
    }

    public EasyConfig setServer(IRequestServer server) {
        this.server = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        this.handler = handler;
        return this;
    }

    public EasyConfig setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public EasyConfig setHeaders(HashMap<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    public void into() {
        sConfig = this;
    }
}
