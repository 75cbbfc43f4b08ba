// Stand-in for the EasyHttp library (not served here): the host a request goes to.
package com.hjq.http.config;

public interface IRequestServer {
    String getHost();
}
