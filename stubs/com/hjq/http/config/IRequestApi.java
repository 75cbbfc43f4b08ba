// Stand-in for the EasyHttp library (not served here): the path of a request, and, through its
// fields, the form it sends.
package com.hjq.http.config;

public interface IRequestApi {
    String getApi();
}
