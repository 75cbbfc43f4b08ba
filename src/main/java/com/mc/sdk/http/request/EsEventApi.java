/*
 * Acts as both server and API, so requests go to McApi.MC_ES_URL itself with no added path.
 */
package com.mc.sdk.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.mc.sdk.param.McApi;

public class EsEventApi implements IRequestServer, IRequestApi {
    @Override
    public String getHost() {
        return McApi.MC_ES_URL;
    }

    @Override
    public String getApi() {
        return "";
    }
}
