/*
 * Points requests at the translation endpoint, McApi.MC_TRANSLATE, overridable through
 * mc.sdk.host.
 */
package com.mc.sdk.http.server;

import com.hjq.http.config.IRequestServer;
import com.mc.sdk.param.McApi;

public class TranServer implements IRequestServer {

    @Override
    public String getHost() {
        return McApi.MC_TRANSLATE;
    }
}
