// Stand-in for the EasyHttp library (not served here): a JSON request body.
package com.hjq.http.body;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonBody {
    private final String json;

    public JsonBody(String json) {
        this.json = json;
    }

    public RequestBody toRequestBody() {
        return RequestBody.create(json, MediaType.get("application/json; charset=utf-8"));
    }
}
