/*
 * Request carrying one JSON data string, set by chained setData, with an empty path appended.
 */
package com.mc.sdk.http.request;

import com.hjq.http.config.IRequestApi;

public class TranApi implements IRequestApi {
    private String data;
    public TranApi setData(String dataJson){
        this.data = dataJson;
        return this;
    }
    @Override
    public String getApi() {
        return "";
    }
}
