/*
 * Request with an empty path whose chained setData returns the same instance.
 */
package com.mc.sdk.http.request;

import com.hjq.http.config.IRequestApi;

public class EventApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }
    public EventApi setData(String dataJson){

        return this;
    }
}
