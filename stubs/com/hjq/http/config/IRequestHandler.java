// Stand-in for the EasyHttp library (not served here): turns a response into the result the
// listener gets, and a failure into the exception it gets.
package com.hjq.http.config;

import okhttp3.Response;

public interface IRequestHandler {
    Object requestSucceed(Response response) throws Exception;

    Exception requestFail(Exception e);
}
