/*
 * Points requests at McApi.BASE_URL, which the mc.sdk.host system property can replace.
 */
package com.mc.sdk.http.server;

import com.hjq.http.config.IRequestServer;
import com.mc.sdk.param.McApi;

/**
 * 正式服服务器
 */
public class ReleaseServer implements IRequestServer {

    @Override
    public String getHost() {
        return McApi.BASE_URL;
    }
}
