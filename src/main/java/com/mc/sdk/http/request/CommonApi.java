/*
 * Request with an empty path carrying a JSON data string, a service name and a client id, each set
 * through a setter that returns this for chaining.
 */
package com.mc.sdk.http.request;

import com.hjq.http.config.IRequestApi;

public class CommonApi implements IRequestApi {
    private String data;
    private String service;
    private String clientid;
    public CommonApi setData(String dataJson){
        this.data = dataJson;
        return this;
    }
    public CommonApi setService(String dataService){
        this.service = dataService;
        return this;
    }
    public CommonApi setAppId(String dataAppid){
        this.clientid = dataAppid;
        return this;
    }
    @Override
    public String getApi() {
        return "";
    }
}
