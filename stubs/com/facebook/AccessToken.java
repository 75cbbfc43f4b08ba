// Plain stand-in for a Facebook access token. It keeps what the login screen returned about the
// user, which GraphRequest answers from.
package com.facebook;

import android.os.Bundle;

public class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String userId;
    final Bundle user;

    AccessToken(String token, String userId, Bundle user) {
        this.token = token;
        this.userId = userId;
        this.user = user;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
